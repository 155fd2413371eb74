package se.elnolia.cello.pmapp;

import java.util.ListResourceBundle;

/** PM property file of an FRO type that serves another MO type. */
public class TestPmCountersOtherMo extends ListResourceBundle {
	/**
	 * Its moType OtherMo differs from the type it is started for, so startProxy fails.
	 */
	protected Object[][] getContents() {
		return new Object[][] {
			{"moType", "OtherMo"},
			{"froType", "7E02"},
			{"serviceName", "OtherPmFro"},
			{"pvFirstWanted", "1"},
			{"pvSecondWanted", ""},
			{"pvThirdWanted", ""},
			{"pmOther", "0"},
		};
	}
}
