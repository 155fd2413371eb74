package se.elnolia.cello.upgradepackage.trace.writers;

import java.util.Properties;

/**
 * Abstract class for all classes that writes direct to serialport, file or messageLog.
 */
public abstract class UpgradeTraceWriter {

	/**
	 * @return true if SU_SIM is yes, false otherwise.
	 */
	protected boolean isInSuSimEnvironment() {
		// Same check as in TraceLogWriter, which redeclares it. Only the exact value "yes" of
		// SU_SIM gives true.
		boolean returnValue = false;
		
		Properties props = new Properties(System.getProperties());
		String value = props.getProperty("SU_SIM");
		if (value != null)
			if(value.equals("yes"))
				returnValue = true;
		
		return returnValue;
	}

}
