package se.elnolia.cello.pmapp;

import java.util.ListResourceBundle;

/** PM property file of an FRO type whose FRO sends its counters in split agent indications. */
public class TestPmCountersSplit extends ListResourceBundle {
	/**
	 * pmErrors is entry 0, pmDrops entry 1 and pmSizes entries 2 to 5: six counters in all.
	 */
	protected Object[][] getContents() {
		return new Object[][] {
			{"moType", "SplitPmMo"},
			{"froType", "7E03"},
			{"serviceName", "SplitPmFro"},
			{"pvFirstWanted", "1"},
			{"pvSecondWanted", ""},
			{"pvThirdWanted", ""},
			{"pmErrors", "0"},
			{"pmDrops", "1"},
			{"pmSizes", "2:2,5"},
		};
	}
}
