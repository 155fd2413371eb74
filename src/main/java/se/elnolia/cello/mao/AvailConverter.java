package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.ValueOutOfRangeException;

public class AvailConverter {

    private int availabilityStatus;
	
	private static int result = 0;

    private static final int CELLO_AVAIL_IN_TEST = 0;

    private static final int CELLO_AVAIL_FAILED = 1;

    private static final int CELLO_AVAIL_POWER_OFF = 2;

    private static final int CELLO_AVAIL_OFF_LINE = 3;

    private static final int CELLO_AVAIL_OFF_DUTY = 4;

    private static final int CELLO_AVAIL_DEPENDENCY = 5;

    private static final int CELLO_AVAIL_DEGRADED = 6;

    private static final int CELLO_AVAIL_NOT_INSTALLED = 7;

    private static final int CELLO_AVAIL_LOG_FULL = 8;
    
    private static final int CELLO_AVAIL_DEPENDENCY_LOCKED = 51;

    private static final int CELLO_AVAIL_DEPENDENCY_FAILED = 52;

	private static final int CELLO_AVAIL_DEPENDENCY_SHUTTINGDOWN = 53;

    private static final int CELLO_AVAIL_NO_STATUS = 99;

    /**
     * Maps Cello status codes to bit values: codes 0 to 8 become 1 << code, for example 3 gives 8.
     * Codes 51 to 53 combine the dependency bit 32 with another bit, for example 51 gives 32 + 512
     * = 544. Code 99 gives 0, and unknown codes pass through unchanged. The result is held in a
     * local variable, so concurrent calls do not interfere. The method never actually throws
     * ValueOutOfRangeException.
     */
    public static int convert(int availabilityStatusInt)
	    throws ValueOutOfRangeException {
		int result;

		switch (availabilityStatusInt) {
		case CELLO_AVAIL_IN_TEST:
			result = 1; 
		    break;
		case CELLO_AVAIL_FAILED:
			result = 2;	
		    break;
		case CELLO_AVAIL_POWER_OFF:
			result = 4;	
		    break;
		case CELLO_AVAIL_OFF_LINE:
			result = 8;	
		    break;
		case CELLO_AVAIL_OFF_DUTY:
			result = 16;	
		    break;
		case CELLO_AVAIL_DEPENDENCY:
			result = 32;	
		    break;
		case CELLO_AVAIL_DEGRADED:
			result = 64;	
		    break;
		case CELLO_AVAIL_NOT_INSTALLED:
			result = 128;	
		    break;
		case CELLO_AVAIL_LOG_FULL:
			result = 256;	
		    break;
		case CELLO_AVAIL_DEPENDENCY_LOCKED:
			result = 544;	
		    break;
		case CELLO_AVAIL_DEPENDENCY_FAILED:
			result = 1056;	
		    break;
		case CELLO_AVAIL_DEPENDENCY_SHUTTINGDOWN:
			result = 2080;	
		    break;
		case CELLO_AVAIL_NO_STATUS:
			result = 0;	
		    break;
		default:
		    result = availabilityStatusInt;
		}

	return result;
    }

}
