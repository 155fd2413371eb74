package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.equipment.suaccess.SlotMoSU_Access;
import se.elnolia.cello.equipment.suaccess.SubrackMoSU_Access;
import se.elnolia.cello.equipment.suaccess.SubrackProdTypeMoSU_Access;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.su.util.versionhandler.SU_AccessVersionHandler;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.mohandler.slot.SlotMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

/*
 * This class is a data container for subrack specific data.
 */
public class SubrackDataContainer {

	/**
	 * All three values stay null until set. A failed MO read or a missing fan configuration source
	 * leaves the matching field null.
	 */
	private Integer myFanConfiguration = null;
	private Integer mySwitchModuleNumber = null;
	private Integer myIntegratedHardware = null;

	/**
	 * SubrackDataContainer Constructor.<br>
	 * <br/>
	 * Fetches data for fanconfiguration, switchmodule number and integrated
	 * hardware.
	 * 
	 * @param aSubrackMoSU_Access The subrack MO to read data from
	 * @param anIntegratedHardware The integrated hardware value
	 */
	public SubrackDataContainer(SubrackMoSU_Access aSubrackMoSU_Access, Integer anIntegratedHardware) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(
					this.getClass(),
					20,
					"SubrackDataContainer(SubrackMoBackupRestoreAccess aSubrackMoBackupRestoreAccess) ",
					"aSubrackMoSU_Access: " + aSubrackMoSU_Access);
		}
		// Each setter catches its own MoAccessException. A failure in one read does not stop the
		// next, so the object can be built with some fields still null.
		setSwitchModuleNumber(aSubrackMoSU_Access);
		setFanConfiguration(aSubrackMoSU_Access);
		setIntegratedHardware(anIntegratedHardware);
	}

	/**
	 * SubrackDataContainer Constructor.<br>
	 * <br/>
	 * Assigns aSmn, aFanConfiguration and anIntegratedHardware to
	 * corresponding local variables.
	 * 
	 * @param aSmn The switch module number
	 * @param aFanConfiguration The fan configuration
	 * @param anIntegratedHardware The integrated hardware value
	 */
	public SubrackDataContainer(String aSmn, String aFanConfiguration,
			String anIntegratedHardware) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(
					this.getClass(),
					20,
					"SubrackDataContainer(String aSmn, String aFanConfiguration, String anIntegratedHardware) ",
					"aSmn: " + aSmn + "\n\taFanConfiguration: "
							+ aFanConfiguration
							+ "\n\tanIntegratedHardware: "
							+ anIntegratedHardware);
		}
		// new Integer(String) throws NumberFormatException for a null or non-numeric argument. It
		// is not caught here, so construction fails as a whole.
		this.mySwitchModuleNumber = new Integer(aSmn);
		this.myFanConfiguration = new Integer(aFanConfiguration);
		this.myIntegratedHardware = new Integer(anIntegratedHardware);

	}

	/**
	 * Fetches fanconfiguration.
	 * 
	 * @return myFanConfiguration as Integer
	 */
	public Integer getFanConfiguration() {

		return myFanConfiguration;
	}

	/**
	 * Fetches switchmodule number.
	 * 
	 * @return mySwitchModuleNumber as Integer
	 */
	public Integer getSwitchModuleNumber() {

		return mySwitchModuleNumber;
	}

	/**
	 * Fetches integrated hardware.
	 * 
	 * @return myIntegratedHardware as Integer
	 */
	public Integer getIntegratedHardware() {

		return myIntegratedHardware;
	}

	/**
	 * This method is used to determine if two fan configurations are equal. <br>
	 * <br/>
	 * Configurations count as equal when both are HPS fans or both are not.
	 * Values 0 and 1 are non HPS fans, all other values are HPS fans.
	 * 
	 * @param anInFanConfiguration
	 *            Integer containing fanconfiguration.
	 */
	public boolean isEqualFanConfiguration(Integer anInFanConfiguration){
		// Only the HPS class is compared, not the exact value. For example 0 and 1 are equal, 2
		// and 5 are equal, and 1 and 2 are not. A null on either side throws NullPointerException
		// from isHPS_Fan.
		if (isHPS_Fan(myFanConfiguration))
			if (isHPS_Fan(anInFanConfiguration))
				return true;
			else 
				return false;
		else if (isHPS_Fan(anInFanConfiguration))
			return false;
		else 
			return true;
	}
	
	private boolean isHPS_Fan(Integer anInFanConfiguration){
		// Any value other than 0 or 1 counts as HPS, including negative values.
		if (anInFanConfiguration.intValue() != 0 && anInFanConfiguration.intValue() != 1)
			return true;
		else return false;
	}

	/**
	 * Fetches switchmodule number and assigns it to the sought variable.
	 * Tracing if error occurs.
	 * 
	 * @param aSubrackMoBackupRestoreAccess
	 *            The subrack MO to read from.
	 * 
	 */
	private void setSwitchModuleNumber(
			SubrackMoSU_Access aSubrackMoBackupRestoreAccess) {
		try {
			// On MoAccessException the field keeps its earlier value, which is null when called
			// from the constructor.
			int theSwitchModuleNumber = aSubrackMoBackupRestoreAccess
					.getSwitchModuleNumber(null);
			mySwitchModuleNumber = new Integer(theSwitchModuleNumber);
			if (Trace.valid(this.getClass(), 20)) {
				Trace.debug(
						this.getClass(),
						20,
						"setSwitchModuleNumber( SubrackMoBackupRestoreAccess aSubrackMoBackupRestoreAccess ) ",
						"mySwitchModuleNumber set to: "
								+ mySwitchModuleNumber);
			}
		} catch (MoAccessException e) {
			// The exception is only traced and not rethrown, so callers must check
			// getSwitchModuleNumber() for null.
			Trace.warning(
					this.getClass(),
					"setSwitchModuleNumber( SubrackMoBackupRestoreAccess aSubrackMoBackupRestoreAccess )",
					"Exception caught when trying to get SwitchModuleNumber."
							+ "\n\texception: " + e);

		}
	}

	/**
	 * Fetches the fan configuration and assigns it to the sought variable.
	 * Tracing if error occurs.
	 * 
	 * @param aSubrackMo
	 *            The subrack MO to read from.
	 * 
	 */
	private void setFanConfiguration(SubrackMoSU_Access aSubrackMo) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"setFanConfiguration(SubrackMoSU_Access aSubrackMo )",
					"aSubrackMo: " + aSubrackMo);
		}
		try {
			SubrackProdTypeMoSU_Access theSubrackProdTypeMoSU_Access = (SubrackProdTypeMoSU_Access) aSubrackMo
					.getSubrackProdTypeRef(null);
			// The SubrackProdType MO is the preferred source. The FRO fallback is used only when
			// the subrack supports SU_2. Otherwise myFanConfiguration stays null with no trace.
			if (theSubrackProdTypeMoSU_Access != null) {
				myFanConfiguration = new Integer(
						theSubrackProdTypeMoSU_Access.getFanConfiguration(null));
				if (Trace.valid(this.getClass(), 22)) {
					Trace.debug(
							this.getClass(),
							22,
							"setFanConfiguration(SubrackMoSU_Access aSubrackMo ) ",
							"Subrack connected to SubrackProdType MO. myFanConfiguration set to: "
									+ myFanConfiguration);
				}
			} else if (SU_AccessVersionHandler.getInstance().isSupported(
					"SU_2", aSubrackMo)) {
				myFanConfiguration = new Integer(
						aSubrackMo.getFanConfigurationFromFro(null));
				if (Trace.valid(this.getClass(), 22)) {
					Trace.debug(
							this.getClass(),
							22,
							"setFanConfiguration(SubrackMoBackupRestoreAccess aSubrackMoBackupRestoreAccess ) ",
							"Subrack not connected to SubrackProdType MO. myFanConfiguration set to: "
									+ myFanConfiguration);
				}
			}
		} catch (MoAccessException e) {
			Trace.warning(this.getClass(),
					"setFanConfiguration(SubrackProdTypeMo aSubrackProdTypeMo)",
					"Exception caught when trying to fetch fanConfiguration from SubrackProdType MO."
							+ "\n\texception: " + e);
		}
	}

	/**
	 * Assigns anIntegratedHardware to the sought variable.
	 * 
	 * @param anIntegratedHardware
	 *            The integrated hardware value.
	 * 
	 */
	private void setIntegratedHardware(Integer anIntegratedHardware) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"setIntegratedHardware(Integer anIntegratedHardware )",
					"anIntegratedHardware: " + anIntegratedHardware);
		}
		myIntegratedHardware = anIntegratedHardware;
	}


	/**
	 * Reads integrated hardware from every slot that supports SU_3. The value from the last such
	 * slot is the one returned.
	 */
	private int getIntegratedHardwareValueFromSlots(MoIterator aSlotMoIterator)
			throws MoAccessException {
		// Stays 0 when the iterator is empty or no slot supports SU_3.
		int theIntegratedHardwareValue = 0;
		MoIterator theSlotMoIterator = aSlotMoIterator;
		SlotMO_HandlerInterface theSlotMO_HandlerInterface = ServiceFinder
				.getSlotMO_HandlerInterface();
		while (theSlotMoIterator.hasMoreElements()) {
			ManagedObject aSlotMO_Access = theSlotMoIterator.nextMo();
			if (aSlotMO_Access instanceof SlotMoSU_Access) {
				SlotMoSU_Access theSlotMoSU_Access = (SlotMoSU_Access) aSlotMO_Access;
				if (theSlotMO_HandlerInterface.isSU_VersionSupported(
						"SU_3", theSlotMoSU_Access)) {
					theIntegratedHardwareValue = theSlotMoSU_Access
							.getIntegratedHardware(null);
					if (theSlotMoSU_Access.getIntegratedHardware(null) == 1) {
						theIntegratedHardwareValue = 1;
					}
				}
			}
		}
		return theIntegratedHardwareValue;
	}

}
