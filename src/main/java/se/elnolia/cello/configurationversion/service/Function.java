/*
 * Declares a closed set of named function constants, each built once at class load with its
 * display name passed to the Enumer base class.
 */
package se.elnolia.cello.configurationversion.service;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Enumer;

	public class Function extends Enumer {

		
        public static Function create = new Function("Create");
        public static Function delete = new Function("Delete");
        public static Function install = new Function("Install");
        public static Function healthCheck = new Function ("HealthCheck");
        public static Function readReferringCV = new Function("ReadReferringCV");
        public static Function readSupportedUpgradeTypeStatus = new Function("ReadSupportedUpgradeTypeStatus");
        public static Function setRequestedTypeOfUP = new Function("SetRequestedTypeOfUP");
        public static Function shrink = new Function("Shrink");
        public static Function upgrade = new Function("Upgrade");
        public static Function update = new Function("Update");
        public static Function verifyUpgrade = new Function("VerifyUpgrade");
        public static Function none = new Function("None");
       
		/**
		 * Because the constructor is private, the constants declared above are the only Function
		 * instances. The "None" constant stands for the absence of a function.
		 */
		private Function(String name) {
			super(name);
			
		}

	}
