package se.elnolia.cello.upgradepackage.main;

import java.util.Iterator;
import java.util.Vector;

import se.elnolia.cello.configurationversion.service.CelloConfigurationServiceListenerInterface;
import se.elnolia.cello.managedelement.meaccess.UpgradePackageAccess;
import se.elnolia.cello.moframework.BooleanAttribute;
import se.elnolia.cello.moframework.IntegerAttribute;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.ManagedObjectBase;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.ReferenceAttribute;
import se.elnolia.cello.moframework.SequenceAttribute;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.moframework.ValueOutOfRangeException;
import se.elnolia.cello.productinventory.UpgradePackageProductData;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.TransactionServiceImpl;
import se.elnolia.cello.upgradepackage.install.InstallClientInterface;
import se.elnolia.cello.upgradepackage.main.handler.actionhandler.ActionHandler;
import se.elnolia.cello.upgradepackage.main.handler.actionhandler.ControllerClientInterface;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.main.moaccess.UpdateClientInterface;
import se.elnolia.cello.upgradepackage.shrink.ShrinkClientInterface;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.ConfigurationServiceClientInterface;
import se.elnolia.cello.upgradepackage.upgrade.UpgradeClientInterface;
import se.elnolia.cello.upgradepackage.util.datacontainer.UpLoadModuleListChangeInformation;
import se.elnolia.cello.upgradepackage.util.eventhandler.EventClientInterface;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.util.transaction.Transaction;
import se.elnolia.cello.upgradepackage.verify.VerifyClientInterface;

/**
 * Management object class for UpgradePackage. This UpgradePackageMoImpl class
 * extends class ManagedObjectBase and as such has been made transactional. <br>
 * @see ManagedObjectBase
 */
public class UpgradePackageMoImpl extends ManagedObjectBase
	implements UpgradePackageMoExtended, VerifyClientInterface,
		UpgradeClientInterface, InstallClientInterface,
		ConfigurationServiceClientInterface, PropertyChangeListener,
		UpgradePackageProductData, UpdateClientInterface, UpgradePackageAccess,
		CelloConfigurationServiceListenerInterface, ControllerClientInterface,
		ShrinkClientInterface, EventClientInterface {

  private boolean myIsForcedPreUpgrade = false;
  private BooleanAttribute myIsUP_ToBeTreatedAsA_SelectiveUP = null;
  private MoData data;
  private SequenceAttribute loadModules;
  private StringAttribute installUserAttr;
  private StringAttribute installPasswordAttr;
  private StringAttribute ftpServerIpAddressAttr;
  private SequenceAttribute nonSupportedPIUsLockedByUpgrade = null;
  private SequenceAttribute nonSupportedPIUsLockedBeforeUpgrade = null;
  private BooleanAttribute myIsSU_CV_ForPiuUpgradeCreated;
  private IntegerAttribute myMaxTimeBetweenUpgradeEvents = null;
  private SequenceAttribute mySU_LMs = null;
  private SequenceAttribute myDynamicClassPath = null;

  /**
   * Sets the isForcedPreUpgrade flag used when runInstall is called <br>
   * <br>
   *
   * @param anIsForcedPreUpgrade
   *          boolean, the new flag value.
   */
  public void setForcedPreUpgrade(boolean anIsForcedPreUpgrade,
      Coordinator aCoordinator)
      throws MoAccessException {
    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20,
          "setForcedPreUpgrade(boolean anIsForcedPreUpgrade, " +
          "Coordinator aCoordinator)",
          "anIsForcedPreUpgrade: " + anIsForcedPreUpgrade
          + "\n\taCoordinator: "
          + SuLib.toString(aCoordinator));
    }
    // Only the field is set; the coordinator is traced but never used, so the value does not take
    // part in the transaction and is not rolled back with it.
    myIsForcedPreUpgrade = anIsForcedPreUpgrade;
  }

  /**
   * Sets the ftpServerIpAddress. <br>
   * @param anFTP_ServerIP_Address  String, ftpServerIpAddress.
   * @param anActionHandler         Not used in this implementation.
   */
  public void setFTP_ServerIP_Address(String anFTP_ServerIP_Address,
      ActionHandler anActionHandler, Coordinator aCoordinator)
      throws MoAccessException {
    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20,
          "setFTP_ServerIP_Address(String anFTP_ServerIP_Address, " +
          "ActionHandler anActionHandler, " +
          "Coordinator aCoordinator)",
          "anFTP_ServerIP_Address: " + anFTP_ServerIP_Address
          + "\n\tanActionHandler: " + anActionHandler
          + "\n\taCoordinator: "
          + SuLib.toString(aCoordinator));
    }
    // Write access must be taken in the caller's transaction before the attribute changes, so a
    // rollback by the caller also undoes the change. This method never commits.
    data.handleTransaction(aCoordinator, MoData.WRITE_ACCESS);
    ftpServerIpAddressAttr.setValue(anFTP_ServerIP_Address);
  }

  /**
   * Sets the password that we need to use to log in to an FTP server. <br>
   * @param anFTP_ServerPassword     String, password.
   * @param anActionHandler          Not used in this implementation.
   */
  public void setFTP_ServerPassword(String anFTP_ServerPassword,
      ActionHandler anActionHandler, Coordinator aCoordinator)
      throws MoAccessException {
    if (Trace.valid(getClass(), 20)) {
      // The password is masked in the trace output, while the user ID and address in the
      // neighbouring setters are traced as given.
      Trace.debug(getClass(), 20,
          "setFTP_ServerIP_Address(String setFTP_ServerPassword, " +
          "ActionHandler anActionHandler, " +
          "Coordinator aCoordinator)",
          "anFTP_ServerPassword: *****"
          + "\n\tanActionHandler: " + anActionHandler
          + "\n\taCoordinator: "
          + SuLib.toString(aCoordinator));
    }
    data.handleTransaction(aCoordinator, MoData.WRITE_ACCESS);
    installPasswordAttr.setValue(anFTP_ServerPassword);
  }

  /**
   * Sets the user ID so that we can log in to an FTP server. <br>
   * @param anFTP_ServerUserID  String, user id.
   * @param anActionHandler     Not used in this implementation.
   */
  public void setFTP_ServerUserID(String anFTP_ServerUserID,
      ActionHandler anActionHandler, Coordinator aCoordinator)
      throws MoAccessException {
    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20,
          "setFTP_ServerUserID(String anFTP_ServerUserID, " +
          "ActionHandler anActionHandler, " +
          "Coordinator aCoordinator)",
          "anFTP_ServerUserID: " + anFTP_ServerUserID
          + "\n\tanActionHandler: " + anActionHandler
          + "\n\taCoordinator: "
          + SuLib.toString(aCoordinator));
    }
    data.handleTransaction(aCoordinator, MoData.WRITE_ACCESS);
    installUserAttr.setValue(anFTP_ServerUserID);
  }

  /**
   * Sets the value of myIsSU_CV_ForPiuUpgradeCreated to anIsSU_CV_ForPiuUpgradeCreated <br>
   * @param anIsSU_CV_ForPiuUpgradeCreated  boolean, the new value.
   */
  public void setIsSU_CV_ForPiuUpgradeCreated(boolean anIsSU_CV_ForPiuUpgradeCreated) {
    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20,
          "setIsSU_CV_ForPiuUpgradeCreated ( boolean anIsSU_CV_ForPiuUpgradeCreated )",
          "anIsSU_CV_ForPiuUpgradeCreated: " + anIsSU_CV_ForPiuUpgradeCreated);
    }

    Control control = null;
    Coordinator coordinator = null;
    try {
      // This setter creates and commits its own transaction with a timeout of 3600, unlike the
      // setters that join a caller's Coordinator. Every failure is traced and rolled back but not
      // rethrown, so callers cannot tell whether the value was stored.
      control = TransactionServiceImpl.instance().getTransactionFactory().create(3600);
      coordinator = control.getCoordinator();

      data.handleTransaction(coordinator, MoData.WRITE_ACCESS);
      myIsSU_CV_ForPiuUpgradeCreated.setValue(anIsSU_CV_ForPiuUpgradeCreated);

      control.getTerminator().commit();
    } catch (Exception aEx) {
      Trace.error(getClass(),
          "setIsSU_CV_ForPiuUpgradeCreated ( boolean anIsSU_CV_ForPiuUpgradeCreated )",
          "Exception caught when trying to set attribute 'myIsSU_CV_ForPiuUpgradeCreated' to: " + anIsSU_CV_ForPiuUpgradeCreated, aEx);
      rollbackIfNeeded(control);
    }
  }

  /**
   * Sets the value of myIsUP_ToBeTreatedAsA_SelectiveUP in a transaction of
   * its own. Failures are traced and the transaction is rolled back. <br>
   *
   * @param anIsUP_ToBeTreatedAsA_SelectiveUP  boolean, the new value.
   */
  public void setIsUP_ToBeTreatedAsA_SelectiveUP( boolean anIsUP_ToBeTreatedAsA_SelectiveUP ) throws MoAccessException {

    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20,
          "setIsUP_ToBeTreatedAsA_SelectiveUP( boolean anIsUP_ToBeTreatedAsA_SelectiveUP )",
          "\n\tanIsUP_ToBeTreatedAsA_SelectiveUP: "
          + anIsUP_ToBeTreatedAsA_SelectiveUP);
    }

    Control control = null;
    Coordinator coordinator = null;

    try {
      // Like setIsSU_CV_ForPiuUpgradeCreated, this runs in its own transaction and swallows every
      // exception after rollback, even though the method declares MoAccessException.
      control = TransactionServiceImpl.instance().getTransactionFactory().create(3600);
      coordinator = control.getCoordinator();

      data.handleTransaction(coordinator, MoData.WRITE_ACCESS);
      myIsUP_ToBeTreatedAsA_SelectiveUP.setValue(anIsUP_ToBeTreatedAsA_SelectiveUP);

      control.getTerminator().commit();
    } catch (Exception aEx) {
      Trace.error(getClass(),
          "setIsUP_ToBeTreatedAsA_SelectiveUP ( boolean anIsUP_ToBeTreatedAsA_SelectiveUP )",
          "Exception caught when trying to set attribute 'myIsUP_ToBeTreatedAsA_SelectiveUP' to: " + anIsUP_ToBeTreatedAsA_SelectiveUP, aEx);

      rollbackIfNeeded(control);
    }
  }
    
  /**
   * Replaces the load module references of this UpgradePackage and informs
   * listeners when the resulting load module list has changed.
   */
  public void setLoadModules(ManagedObject[] aLoadModules) {
    ManagedObject[] oldLoadModuleList = null;
    ManagedObject[] newLoadModuleList = null;
    Control control = null;
    Coordinator coordinator = null;

    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20, "setLoadModules ( ManagedObject[ ] aLoadModules )",  "aLoadModules: " + SuLib.toString(aLoadModules));
   }

    try {
      // A null array leaves the attribute untouched and fires no event, while an empty array
      // clears all references and fires an event if modules were present before.
      if (aLoadModules != null) {
        if (Trace.valid(getClass(), 22)) {
          Trace.debug(getClass(), 22, "setLoadModules ( ManagedObject[ ] aLoadModules )", "Number of Load Modules: " + aLoadModules.length);
        }

        // The old list is read before the write transaction starts, so the comparison after commit
        // sees the state before this call; reading it after handleTransaction would risk seeing
        // the partly rebuilt list.
        oldLoadModuleList = getLoadModuleList(null);
        control = TransactionServiceImpl.instance().getTransactionFactory().create(3600);
        coordinator = control.getCoordinator();

        data.handleTransaction(coordinator, MoData.WRITE_ACCESS);
        ReferenceAttribute loadModuleReference = null;

        // Delete old references in Attribute
        this.loadModules.setValue(new ReferenceAttribute[] {});

        for (int i = 0; i < aLoadModules.length; i++){
          loadModuleReference =
  		      new ReferenceAttribute("loadModuleList", false);
          loadModuleReference.setValue(aLoadModules[i]);
          loadModules.addElement(loadModuleReference);
        }

        control.getTerminator().commit();

        // The new list is read only after commit, so listeners notified below never see a list
        // that could still be rolled back.
        newLoadModuleList = getLoadModuleList(null, loadModules.getValue(null));

        // The change event is fired only when the set of local distinguished names differs, so
        // setting the same modules again (even in another order) notifies no one.
        if (!loadModuleListsEqual(oldLoadModuleList, newLoadModuleList)) {
          // Inform that the load module list has changed
          ProgressInformationHandler.instance().firePropertyChange(
        		  NotifyingSystemUpgradePropertyName.LoadModuleListChanged,  new UpLoadModuleListChangeInformation(this, -1));
        }
      }
    } catch (Exception aEx) {
      Trace.error(getClass(), "setLoadModules ( ManagedObject[ ] aLoadModules )",
          "Exception caught when trying to set the attribute loadModules." +
          "\n\tException message: " + aEx.toString(),  aEx);

      rollbackIfNeeded(control);
    }
  }

  /**
   * Compares two array of load modules and returns a boolean indicating if
   * they have identical member (LoadModules)
   * @param theOldLoadModules   ManagedObject[], array to compare with.
   * @param theNewLoadModules   ManagedObject[], array to compare with.
   * @return boolean            True if members are equals, otherwise false.
   */
  private boolean loadModuleListsEqual(ManagedObject[] theOldLoadModules, ManagedObject[] theNewLoadModules) {
    if(Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20,
          "loadModuleListsEqual(ManagedObject[] theOldLoadModules, ManagedObject[] theNewLoadModules)",
          "theOldLoadModules: " + SuLib.toString(theOldLoadModules) +
          "\n\ttheNewLoadModules: " + SuLib.toString(theNewLoadModules));
    }
    boolean equal = true;

    // Null and an empty array are different cases here: null against an empty array gives false,
    // while two empty arrays give true because the loop below never runs.
    if (theOldLoadModules == null) {
      if (theNewLoadModules == null) {
        // Old list and new list are the same (null)
        equal = true;
      }
      else {
        // Only the old list is null.
        equal = false;
      }
      // Done in both cases.
      return equal;
    }

    // Old load module list is != null (but maybe empty).
    if (theNewLoadModules == null) {
      // Only the new list is null.
      return false;
    }

    // Both old and new list are != null ( but maybe size 0)

    // If length differs then the lists are not equal.
    if (theOldLoadModules.length != theNewLoadModules.length) {
      return false;
    }

    // Both lists have equal length; two empty lists are equal.
    equal = true;
    ManagedObject oldModule = null;
    ManagedObject newModule = null;
    // For each old module the inner loop searches for a new module with the same local
    // distinguished name; the outer loop stops at the first old module with no match. The cost is
    // length squared, e.g. 50 modules give up to 2500 name comparisons.
    for (int i = 0; i < theOldLoadModules.length; i++) {
      oldModule = theOldLoadModules[i];

      equal = false;
      for (int j = 0; j < theNewLoadModules.length; j++) {
        newModule = theNewLoadModules[j];

        // When a match is found we need to compare the next element.
        if(oldModule.getLocalDistinguishedName().equals(newModule.getLocalDistinguishedName())) {
          equal = true;
          // A match was found for oldModule.
          break;
        }
      }
      if(!equal) {
        // No equal newModule was found for oldModule.
        break;
      }
    }

    return equal;
  }


  /**
   * Replaces the DynamicClassPath references with the given load modules,
   * within the given transaction. Failures are traced only.
   */
  public void setDynamicClassPath(ManagedObject[] aLoadModules, Coordinator transactionCoordinator) {

    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20, "setDynamicClassPath(ManagedObject[] aLoadModules, Coordinator aCoordinator)",
          "aLoadModules: " + SuLib.toString(aLoadModules));
    }

    try {
      if (aLoadModules != null) {
        if (Trace.valid(getClass(), 22)) {
          Trace.debug(getClass(), 22, "setDynamicClassPath(ManagedObject[] aLoadModules)", "Number of Load Modules: " + aLoadModules.length);
        }

        // This joins the caller's transaction and never commits or rolls back; the caller owns its
        // outcome. A Throwable is only traced, so the caller may commit a partly rebuilt reference
        // list.
        data.handleTransaction(transactionCoordinator, MoData.WRITE_ACCESS);
        ReferenceAttribute loadModuleReference = null;

        // Delete old references in Attribute
        this.myDynamicClassPath.setValue(new ReferenceAttribute[] {});

        for (int i = 0; i < aLoadModules.length; i++){
          loadModuleReference =
  		      new ReferenceAttribute("DynamicClassPath", false);
          loadModuleReference.setValue(aLoadModules[i]);
          myDynamicClassPath.addElement(loadModuleReference);
        }
      }
    } catch (Throwable th) {
      Trace.error(getClass(), "setDynamicClassPath(ManagedObject[] aLoadModules)",
          "Throwable caught when trying to set the attribute myDynamicClassPath." +
          "\n\tThrowable message: " + th,  th);
    }
  }



  /**
   * Sets the attribute mySU_LMs of UpgradePackage to point to the
   * given SU_LM managed objects.
   *
   */
  public void setSU_LMs(ManagedObject[] aSU_LM_MOs) {

    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20, "setSU_LMs(ManagedObject[] aSU_LM_MOs)", "aSU_LM_MOs: "
          + SuLib.toString(aSU_LM_MOs));
    }

    Control control = null;
    Coordinator coordinator = null;

    try {
      if (aSU_LM_MOs != null) {
        if (Trace.valid(getClass(), 22)) {
          Trace.debug(getClass(), 22, "setSU_LMs(ManagedObject[] aSU_LM_MOs)", "Number of Load Modules: " + aSU_LM_MOs.length);
        }

        // Unlike the other self-transacting setters, this one uses the Transaction helper to
        // create the transaction and to roll it back.
        control = Transaction.create();
        coordinator = Transaction.getCoordinator(control);
        data.handleTransaction(coordinator, MoData.WRITE_ACCESS);
        ReferenceAttribute loadModuleReference = null;

        // Delete old references in Attribute
        this.mySU_LMs.setValue(new ReferenceAttribute[] {});

        for (int i = 0; i < aSU_LM_MOs.length; i++){
          loadModuleReference =
  		      new ReferenceAttribute("SU_LMs", false);
          loadModuleReference.setValue(aSU_LM_MOs[i]);
          mySU_LMs.addElement(loadModuleReference);
        }

        control.getTerminator().commit();
      }
    } catch (Throwable aEx) {
      Trace.error(getClass(),
          "setSU_LMs(ManagedObject[] aSU_LM_MOs)",
          "Exception caught when trying to set the attribute mySU_LMs." +
          "\n\taSU_LM_MOs: " + SuLib.toString(aSU_LM_MOs) +
          "\n\tThrowable message: " + aEx,
          aEx);

      // Rollback runs on every Throwable, including one thrown before a transaction existed, when
      // control is still null.
      Transaction.rollback(control);
    }
  }


/**
 * Set max time between upgrade events <br>
 * @param aMaxTimeBetweenUpgradeEvents  int, the time between upgrade events (1 - 60).
 * @throws MoAccessException <br>
 */
	public void setMaxTimeBetweenUpgradeEvents(int aMaxTimeBetweenUpgradeEvents,
			Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"setMaxTimeBetweenUpgradeEvents(int aMaxTimeBetweenUpgradeEvents, "
							+ "Coordinator aCoordinator)",
					"aMaxTimeBetweenUpgradeEvents: "
							+ aMaxTimeBetweenUpgradeEvents
							+ "\n\taCoordinator: "
							+ SuLib.toString(aCoordinator));
		}

		// The allowed range is 1 to 60 inclusive, so 0 and 61 are rejected and 1 and 60 are
		// accepted. The check runs before write access is taken, so a rejected value never joins
		// the caller's transaction.
		int lMin = 1;
		int lMax = 60;
		try {
			if ((aMaxTimeBetweenUpgradeEvents < lMin)
					|| (aMaxTimeBetweenUpgradeEvents > lMax)) {
				throw new ValueOutOfRangeException(
						"Attribute 'maxTimeBetweenUpgradeEvents' Valid value range is: "
								+ lMin + " - " + lMax + "."
								+ "\n\tAttempt to set it to value "
								+ aMaxTimeBetweenUpgradeEvents + ".", getType());
			}
			// This joins the caller's transaction and does not commit; the caller decides the
			// outcome. Both exception kinds are traced and then rethrown unchanged.
			data.handleTransaction(aCoordinator, MoData.WRITE_ACCESS);
			this.myMaxTimeBetweenUpgradeEvents
					.setValue(aMaxTimeBetweenUpgradeEvents);
		} catch (ValueOutOfRangeException aVOORE) {
			if (Trace.valid(getClass(), 22)) {
				Trace
						.debug(
								getClass(),
								22,
								"setMaxTimeBetweenUpgradeEvents(int aMaxTimeBetweenUpgradeEvents, Coordinator aCoordinator)",
								"Attribute 'maxTimeBetweenUpgradeEvents' Valid value range is: "
										+ lMin + " - " + lMax + "."
										+ "\n\tAttempt to set it to value "
										+ aMaxTimeBetweenUpgradeEvents + ".");
			}
			// Re-throw the exception, this exception is expected to be caught
			// at a higher level.
			throw aVOORE;
		} catch (MoAccessException aMoEx) {
			Trace.error(getClass(),
					"setMaxTimeBetweenUpgradeEvents(int aMaxTimeBetweenUpgradeEvents, Coordinator aCoordinator)",
					"Exception caught when trying to set attribute 'maxTimeBetweenUpgradeEvents' to: "
							+ aMaxTimeBetweenUpgradeEvents, aMoEx);
			// Re-throw the exception, this exception is expected to be caught
			// at a higher level.
			throw aMoEx;
		}
	}

  /**
   * Clears the current upgrade package reference of the configuration
   * version, so that no UP is active anymore. The aNonActiveUP value is
   * only traced. <br>
   */
    public void setNonActiveUP(int aNonActiveUP, Coordinator aCoordinator)
          throws MoAccessException
    {
      if (Trace.valid(getClass(), 20))
      {
        Trace.debug(getClass(), 20,
                    "setNonActiveUP(int aNonActiveUP, Coordinator aCoordinator)",
                    "aNonActiveUP: " + aNonActiveUP + "\n\taCoordinator: " +
                    aCoordinator);
      }
      // set the reference to "null" to know that no UP is active anymore
      ServiceFinder.getConfigurationVersionMO_HandlerInterface()
          .upgradeSetCurrentUpgradePackage(null, aCoordinator);
    } // setNonActiveUP(int aNonActiveUP, Coordinator aCoordinator)

    /**
     * Sets the PIUs that are to be locked before the upgrade is started.
     * @param aNonSupportedPIUs, the list of PIU which need to be locked before upgrade is started
     * @throws Exception
     */
    public void setNonSupportedPIUsLockedBeforeUpgrade(Vector aNonSupportedPIUs) throws Exception {
      if (Trace.valid(getClass(), 20)) {
        Trace.debug(getClass(), 20,
                    "setLockedPIUsBeforeUpgradeWasRequested ( Vector aNonSupportedPIUs )",
                    "aNonSupportedPIUs: " + aNonSupportedPIUs);
      }
      Control control = null;
      Coordinator coordinator = null;

      try {
        if(aNonSupportedPIUs != null) {
          // This method creates and commits its own transaction. Unlike the boolean setters it
          // rethrows the original exception after attempting rollback, so callers see the failure.
          control = TransactionServiceImpl.instance().getTransactionFactory().create(3600);
          coordinator = control.getCoordinator();

          // Checks the coordinator object.
          data.handleTransaction(coordinator, MoData.WRITE_ACCESS);
          ReferenceAttribute loadModuleReference = null;
          Iterator it = aNonSupportedPIUs.iterator();

          // Delete old references in Attribute
          nonSupportedPIUsLockedBeforeUpgrade.setValue(new ReferenceAttribute[] {});

          while(it.hasNext()) {
            loadModuleReference =
      		      new ReferenceAttribute("nonSupportedPIUsLockedBeforeUpgrade", false);
            loadModuleReference.setValue((ManagedObject)it.next());
            nonSupportedPIUsLockedBeforeUpgrade.addElement(loadModuleReference);
          }

          control.getTerminator().commit();
        }
      } catch (Exception aEx) {
        Trace.error(getClass(), "setLockedPIUsBeforeUpgradeWasRequested ( Vector aNonSupportedPIUs )",
            "Exception caught when trying to set the attribute nonSupportedPIUsLockedBeforeUpgrade." +
            "\n\tException message: " + aEx.toString(),  aEx);

        try {
          if(control != null) {
            control.getTerminator().rollback();
          }
        } catch (Exception aEx2) {
          Trace.error(getClass(), "setLockedPIUsBeforeUpgradeWasRequested ( Vector aNonSupportedPIUs )",
              "Exception caught when trying to rollback the attempt to set the nonSupportedPIUsLockedBeforeUpgrade attribute." +
              "\n\tException message: " + aEx.toString(),  aEx2);
        }
        // Let caller handle the exception.
        throw aEx;
      }
    }

    /**
     * Sets the PIUs that are locked by the upgrade.
     * @param aNonSupportedPIUs, the Vector of PIUs locked by the upgrade
     * @throws Exception
     */
      public void setNonSupportedPIUsLockedByUpgrade(Vector aNonSupportedPIUs) throws Exception {
        if (Trace.valid(getClass(), 20)) {
          Trace.debug(getClass(), 20,
                      "setLockedPIUsBeforeUpgradeWasRequested ( Vector aNonSupportedPIUs )",
                      "aNonSupportedPIUs: " + aNonSupportedPIUs);
        }
        Control control = null;
        Coordinator coordinator = null;

        try {
          if(aNonSupportedPIUs != null) {
            // Same pattern as setNonSupportedPIUsLockedBeforeUpgrade, applied to
            // nonSupportedPIUsLockedByUpgrade: own transaction, full replacement, rollback and
            // rethrow on failure, and no change when the Vector is null.
            control = TransactionServiceImpl.instance().getTransactionFactory().create(3600);
            coordinator = control.getCoordinator();

            // Checks the coordinator object.
            data.handleTransaction(coordinator, MoData.WRITE_ACCESS);
            ReferenceAttribute loadModuleReference = null;
            Iterator it = aNonSupportedPIUs.iterator();

            // Delete old references in Attribute
            nonSupportedPIUsLockedByUpgrade.setValue(new ReferenceAttribute[] {});

            while(it.hasNext()) {
              loadModuleReference =
        		      new ReferenceAttribute("nonSupportedPIUsLockedByUpgrade", false);
              loadModuleReference.setValue((ManagedObject)it.next());
              nonSupportedPIUsLockedByUpgrade.addElement(loadModuleReference);
            }

            control.getTerminator().commit();
          }
        } catch (Exception aEx) {
          Trace.error(getClass(), "setLockedPIUsBeforeUpgradeWasRequested ( Vector aNonSupportedPIUs )",
              "Exception caught when trying to set the attribute nonSupportedPIUsLockedByUpgrade." +
              "\n\tException message: " + aEx.toString(),  aEx);

          try {
            if(control != null) {
              control.getTerminator().rollback();
            }
          } catch (Exception aEx2) {
            Trace.error(getClass(), "setLockedPIUsBeforeUpgradeWasRequested ( Vector aNonSupportedPIUs )",
                "Exception caught when trying to rollback the attempt to set the nonSupportedPIUsLockedByUpgrade attribute." +
                "\n\tException message: " + aEx.toString(),  aEx2);
          }
          // Let caller handle the exception.
          throw aEx;
        }
      }
}
