/*
 * Registers one generic alarm mapping for the configuration-version-corrupt alarm id from
 * GeneratedAlarmDefinitions when initiate is called.
 */
package se.elnolia.cello.su;

import se.elnolia.cello.mao.AlarmHandler;

public class FroAlarmMappings {
	static void initiate() {
		initGenericAlarms();
	}

	private static void initGenericAlarms() {
		AlarmHandler.registerGenericAlarmMapping(
				GeneratedAlarmDefinitions.ALARM_CONFIGURATION_VERSION_CORRUPT_196, 0,
				1543);
	}
}
