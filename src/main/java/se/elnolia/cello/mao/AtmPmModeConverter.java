/*
 * Maps ATM PM mode values between MAO and FRO numbering: 3 becomes 4 and 4 becomes 6 toward FRO,
 * reversed back; others pass unchanged.
 */
package se.elnolia.cello.mao;

public class AtmPmModeConverter {
    public static int convertToFroAtmPmMode(int mAOValue) {

	int result = mAOValue;
	switch (mAOValue) {

	    case 3:
	    {
		result = 4;
		break;
	    }
	    case 4:
	    {
		result = 6;
		break;
	    }
	}
	return result;
    }

    public static int convertFromFroAtmPmMode(int froValue) {

	int result = froValue;
	switch (froValue) {

	    case 4:
	    {
		result = 3;
		break;
	    }
	    case 6:
	    {
		result = 4;
		break;
	    }
	}

	return result;
    }
}
