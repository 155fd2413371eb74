package se.elnolia.cello.pmapp;

import java.util.ListResourceBundle;

/** PM property file of the test's FRO type: two counters, the second a PDF counter of three values. */
public class TestPmCounters extends ListResourceBundle {
	/**
	 * Register 5, 6, 7, 8 gives pmCounterA=5 (entry 0) and pmCounterB=6 7 8 (entries 1 to 3).
	 */
	protected Object[][] getContents() {
		return new Object[][] {
			{"moType", "TestPmMo"},
			{"froType", "7E01"},
			{"serviceName", "TestPmFro"},
			{"pvFirstWanted", "1"},
			{"pvSecondWanted", ""},
			{"pvThirdWanted", ""},
			{"pmCounterA", "0"},
			{"pmCounterB", "1:1,3"},
		};
	}
}
