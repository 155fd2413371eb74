/*
 * Removes one stored configuration version by name and then tidies the CMA-level disk state.
 * remove first raises the deleting main activity and the blocking detailed activity. It then
 * refuses a startable or rollback-listed CV, asks the node to delete the CV through the OSA CV
 * management proxy, and deletes the CV's CMA directory. After that it deletes every other CMA
 * entry whose name the node no longer reports, drops the CV's pre-upgrade relation and fires a CV
 * removed event. Each helper turns unexpected throwables into ConfigurationVersionException or its
 * subtype RemoverException, and the finally block in remove returns both activities to idle
 * whatever the outcome.
 */
package se.elnolia.cello.configurationversion.delete;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;
import java.util.TreeSet;

import se.elnolia.cello.configurationversion.base.CV_SubFunctionController;
import se.elnolia.cello.configurationversion.file.base.FilePath;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.ExecutingBlockingActionEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.ExecutionFailedEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.IdleEvent;
import se.elnolia.cello.configurationversion.main.event.mainactivity.DeletingCV_Event;
import se.elnolia.cello.configurationversion.main.event.mainactivity.MainIdleEvent;
import se.elnolia.cello.configurationversion.main.event.storedconfigurationversions.CV_RemovedEvent;
import se.elnolia.cello.configurationversion.main.exception.CVDeleteNotAllowedException;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.main.handler.CV_AttributeRollbackListHandler;
import se.elnolia.cello.configurationversion.main.handler.CV_AttributeStartableConfigurationVersionHandler;
import se.elnolia.cello.configurationversion.main.handler.CV_AttributeStoredConfigurationVersionsHandler;
import se.elnolia.cello.configurationversion.preupgrade.CV_PreUpgradeRelationHandler;
import se.elnolia.cello.configurationversion.util.handler.SignalHandler;
import se.elnolia.cello.configurationversion.util.progresshandler.CV_ProgressInformationHandler;
import se.elnolia.cello.configurationversion.util.progresshandler.NotifyingConfigurationVersionPropertyName;
import se.elnolia.cello.configurationversion.verify.base.VerifyProperties;
import se.elnolia.cello.moframework.FroNotAccessibleException;
import se.elnolia.cello.su.froproxy.cv.interfaces.OsaCvMgmntProxyAccess;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Purpose: Function controller class for CV Removal
 */
public class Remover extends CV_SubFunctionController {


	/**
	 * Hands the activity-events flag to the superclass constructor; here the value is only traced.
	 */
	public Remover(boolean aIsActivityEventsToBeSent) {

		super(aIsActivityEventsToBeSent);

		if (Trace.valid(this.getClass(), 20)) {

			Trace.debug(this.getClass(), 20,
				"Remover(boolean anIsActivityEventsToBeSent)",
				"anIsActivityEventsToBeSent: " + aIsActivityEventsToBeSent);
		}
	}


	/**
	 * Implicitly calls the superclass no-argument constructor, so no activity-events flag is
	 * passed.
	 */
	public Remover() {

		if (Trace.valid(this.getClass(), 20)) {

			Trace.debug(this.getClass(), 20,	"Remover( )");
		}
	}

	/**
	 * The steps run in a fixed order and a failure skips all the steps after it. The permission
	 * check comes before any request, so a refused CV is left untouched. The node delete comes
	 * before the disk delete, so a failed node request leaves the CMA files in place.
	 */
	public void remove(String aCV_Name) throws ConfigurationVersionException {

		if (Trace.valid(this.getClass(), 20)) {

			Trace.debug(this.getClass(), 20,
				"remove(String aCV_Name)",
				"aCV_Name: " + aCV_Name);

		}

    try {

    	setMainActivity(NotifyingConfigurationVersionPropertyName.MainActivity,
				new DeletingCV_Event(this));

    	setDetailedActivity(
    		NotifyingConfigurationVersionPropertyName.DetailedActivity,
    		new ExecutingBlockingActionEvent(this));

			verifyThatRemovalOfCV_IsAllowed(aCV_Name);

    	// Send the osaCvDeleteCvReq() via OsaCvMgmntProxyAccess
    	sendOsaCvDeleteCvReq(aCV_Name);
    				
    	// The CV's own directory is removed here by name, independently of what the node reports
    	// in the sweep that follows.
    	deleteCMA_CV_DiskFiles(aCV_Name);

    	// Entries on CMA level that have no corresponding CV on the Node
    	// are removed as well.
    	concistencyCheck();

      // Remove the pre-upgrade relation of the CV
      handlePreUpgradedCV_UP_Relation(aCV_Name);

      // Listeners hear of the removal only after the node, disk, sweep and pre-upgrade relation
      // steps have all succeeded.
      CV_ProgressInformationHandler.instance().firePropertyChange(
    		NotifyingConfigurationVersionPropertyName.StoredConfigurationVersions,
    		new CV_RemovedEvent(this, aCV_Name));
		}
		catch (ConfigurationVersionException e) {
 			// Checked failures from the steps are rethrown unchanged after the detailed activity
 			// is marked failed; the finally block then replaces that with idle.
 			setDetailedActivity(NotifyingConfigurationVersionPropertyName.DetailedActivity,
				new ExecutionFailedEvent(this));
			throw e;
    }
    catch (Throwable t) {

			Trace.error(this.getClass(), "remove(String aCV_Name)", "\n\taCV_Name: "
				+ aCV_Name +
				"\n\tThrowable caught.", t);

  		setDetailedActivity(NotifyingConfigurationVersionPropertyName.DetailedActivity,
				new ExecutionFailedEvent(this));

      // Any other throwable, already traced with its stack, is wrapped in a RemoverException that
      // names the class, method and CV. Callers therefore see only the
      // ConfigurationVersionException family.
      throw new RemoverException(
      	"Class name: " + this.getClass().getName() +
				"\n\tremove(String aCV_Name)" +
				"\n\taCV_Name: " + aCV_Name +
				"\n\tThrowable caught." +
				"\n\tThrowable: " + t +
				"\n\tThrowable data: " + t.toString());
		}
		finally {

			// Runs on success and on failure alike, so a failed removal reports failed and then
			// idle, in that order.
			setDetailedActivity(NotifyingConfigurationVersionPropertyName.DetailedActivity,
			new IdleEvent(this));

			setMainActivity(NotifyingConfigurationVersionPropertyName.MainActivity,
			new MainIdleEvent(this));
		}
	}


	/**
	 * Any failure from the pre-upgrade relation handler becomes a ConfigurationVersionException
	 * carrying only t.toString(), and the original stack survives only in the error trace. This
	 * step runs after the node and disk deletion, so a failure here leaves the CV already removed
	 * while no removed event is fired.
	 */
	private void handlePreUpgradedCV_UP_Relation(String aCV_Name)
		throws ConfigurationVersionException {

		if (Trace.valid(this.getClass(), 22)) {

			Trace.debug(this.getClass(), 22,
				"handlePreUpgradedCV_UP_Relation(String aCV_Name)",
				"aCV_Name: " + aCV_Name);
		}

	  try {

			// Remove the relation corresponding to the CV

			 CV_PreUpgradeRelationHandler.getInstance().removeCV(aCV_Name);
		}
		catch (Throwable t) {

		  Trace.error(
		  	this.getClass(),
		  	"handlePreUpgradedCV_UP_Relation(UpgradePackageMo aCurrentUpgradePackageMo, String aCV_Name)",
			  "Throwable caught",
			  t);

			throw new ConfigurationVersionException(t.toString());
		}
	}

	/**
	 * Zero counts as success and returns without creating a SignalHandler. Any other value, such
	 * as a nonzero code from the delete request, is handed to SignalHandler.checkResult.
	 */
	private void checkResult(int aResult) throws ConfigurationVersionException {

		if (Trace.valid(this.getClass(), 20)) {

			Trace.debug(this.getClass(), 20,
				"checkResult(int aResult)",
				"aResult: " + aResult);
		}

		if (aResult != 0) {

			SignalHandler sh = new SignalHandler();

			sh.checkResult(aResult);
		}
	}

	// Gets the CV:s that exist in the Node and the CV:s that exist on CMA
	// level, by the names in the CV directory. Entries on CMA level that do
	// not exist on the Node are deleted as well.
	private void concistencyCheck() throws ConfigurationVersionException {

		if (Trace.valid(this.getClass(), 20)) {

			Trace.debug(this.getClass(), 20,
				"concistencyCheck()");
		}

		try {

			CV_AttributeStoredConfigurationVersionsHandler sh =
				new CV_AttributeStoredConfigurationVersionsHandler();

			Collection nodeCV_Names = sh.getCV_Names();

			VerifyProperties vp = new VerifyProperties();

			// The path is built exactly like the prefix in deleteCMA_CV_DiskFiles, so every name
			// listed here maps back to the directory that method deletes.
			String outputFiles2 = vp.cvCMA_FileDisk +
					vp.getCV_CMA_CV_Path();

			File cmaFile = new File(outputFiles2);

			File [] files = null;

			// A TreeSet keeps the names unique and sorted, so stray entries are deleted in name
			// order.
			Collection inconsistentCVs = new TreeSet();

			// listFiles returns null when the path is missing or is not a directory; the set then
			// stays empty and nothing is deleted.
			files = cmaFile.listFiles();

			if (files != null) {

				for (int i = 0; i < files.length; i++) {

					inconsistentCVs.add(files[i].getName());
				}
			}

			if (Trace.valid(this.getClass(), 22)) {

				Trace.debug(this.getClass(), 22,
					"concistencyCheck()",
					"Node CVs: " + nodeCV_Names + "\n\tCVs on CMA level: " + inconsistentCVs);
			}

			Iterator i = nodeCV_Names.iterator();

			String cvName = null;

			while (i.hasNext()) {

				cvName = (String) i.next();
				// For example, node names {A, B} and CMA entries {A, B, C} leave {C}. Names the
				// node has but the disk lacks change nothing, because removing an absent element
				// is a no-op.
				inconsistentCVs.remove(cvName);
			}

			if (Trace.valid(this.getClass(), 22)) {

				Trace.debug(this.getClass(), 22,
					"concistencyCheck()",
					"Inconsistent CVs (exist on CMA level but not on Node): " + inconsistentCVs);
			}

			String cvDiskName = null;
			i = inconsistentCVs.iterator();

			while (i.hasNext()) {

				cvDiskName = (String) i.next();

				// Each stray entry is deleted once; a directory that cannot be deleted is only
				// warned about and stays.
				deleteCMA_CV_DiskFiles(cvDiskName);
			}
		}
		catch (Throwable t) {

			Trace.error(
		  	this.getClass(),
		  	"concistencyCheck()",
			  "Throwable caught." + t);

      // A failure while deleting any single stray entry stops the sweep, so the entries after it
      // stay. Such failures, including ConfigurationVersionException itself, are rewrapped as a
      // new ConfigurationVersionException.
      throw new ConfigurationVersionException(
      	"Class name: " + this.getClass().getName() +
				"\n\tconcistencyCheck()" +
				"\n\tThrowable caught." +
				"\n\tThrowable: " + t +
				"\n\tThrowable data: " + t.toString());
		}
	}


	/**
	 * Empties the directory through FilePath before deleting the directory itself, because
	 * File.delete removes only empty directories.
	 */
	private void deleteCMA_CV_DiskFiles(String aCV_Name)
		throws ConfigurationVersionException {

		if (Trace.valid(this.getClass(), 20)) {

			Trace.debug(this.getClass(), 20,
				"deleteCMA_CV_DiskFiles(String aCV_Name)",
				"aCV_Name: " + aCV_Name);

		}

    try {

      VerifyProperties vp = new VerifyProperties();

      // Now delete the files and directory

      String sourceFilePath = vp.cvCMA_FileDisk +
				vp.getCV_CMA_CV_Path() + "/" + aCV_Name;

      new FilePath().removeFilesInDirectory(sourceFilePath);

      // Deletes the directory

      File dir = new File(sourceFilePath);

      // An existing directory that refuses deletion is only warned about; that does not fail the
      // call.
      if (dir.exists() && dir.delete() == false) {

					Trace.warning(
						this.getClass(),
						"deleteCreatedFiles(String aCV_Name)",
						"Failed to delete the directory: " + sourceFilePath +
						"\n\taCV_Name: " + aCV_Name);
      }
  		else {

			  if (Trace.valid(this.getClass(), 20)) {

					Trace.debug(this.getClass(), 20,
						"deleteCreatedFiles(String aCV_Name)",
						"aCV_Name: " + aCV_Name + "\n\tNo directory did exist on CMA level for this CV.");

				}
			}
		}
		catch (Throwable t) {

			Trace.error(
		  	this.getClass(),
		  	"deleteCMA_CV_DiskFiles(String aCV_Name)",
			  "Throwable caught." +
				"\n\taCV_Name: " + aCV_Name +
				t);

      // Failures from the property lookup or the file helper are rewrapped as
      // ConfigurationVersionException naming the CV.
      throw new ConfigurationVersionException(
      	"Class name: " + this.getClass().getName() +
				"\n\tdeleteCMA_CV_DiskFiles(String aCV_Name)" +
				"\n\taCV_Name: " + aCV_Name +
				"\n\tThrowable caught." +
				"\n\tThrowable: " + t +
				"\n\tThrowable data: " + t.toString());
		}
	}


	private void sendOsaCvDeleteCvReq(String aCV_Name)
		throws FroNotAccessibleException, ConfigurationVersionException {

		if (Trace.valid(this.getClass(), 20)) {

			Trace.debug(this.getClass(), 20,
				"sendOsaCvDeleteCvReq(String aCV_Name)",
				"aCV_Name: " + aCV_Name);

		}

		try {

			// The proxy is looked up through the service locator on every call, not cached.
			OsaCvMgmntProxyAccess proxy = (OsaCvMgmntProxyAccess) ServiceLocatorFacade.getRepository().getService(OsaCvMgmntProxyAccess.class);

			// The proxy's int result goes through checkResult, so only a nonzero code reaches
			// SignalHandler.
			checkResult(proxy.sendOsaCvDeleteCvReq(aCV_Name));
		}
		catch (ConfigurationVersionException e) {

			if (Trace.valid(this.getClass(), 22)) {

				Trace.debug(this.getClass(), 22,
					"sendOsaCvDeleteCvReq(String aCV_Name)",
					"ConfigurationVersionException caught." +
					"\n\taCV_Name: " + aCV_Name +
					"\n\tThrowable data: " + e.toString());
			}

			// Exceptions from checkResult pass through unchanged.
			throw e;
    }
    catch (FroNotAccessibleException e) {

			if (Trace.valid(this.getClass(), 22)) {

				Trace.debug(this.getClass(), 22,
					"sendOsaCvDeleteCvReq(String aCV_Name)",
					"FroNotAccessibleException caught." +
					"\n\taCV_Name: " + aCV_Name +
					"\n\tThrowable data: " + e.toString());
			}

      // A FroNotAccessibleException from the lookup or the send is converted here, so it leaves
      // this method as a RemoverException and not as itself.
      throw new RemoverException(
      	"Class name: " + this.getClass().getName() +
				"\n\tsendOsaCvDeleteCvReq(String aCV_Name)" +
				"\n\taCV_Name: " + aCV_Name +
				"\n\tFroNotAccessibleException caught." +
				"\n\tFroNotAccessibleException: " + e +
				"\n\tFroNotAccessibleException data: " + e.toString());
		}
		catch (Throwable t) {

			if (Trace.valid(this.getClass(), 22)) {

				Trace.debug(this.getClass(), 22,
					"sendOsaCvDeleteCvReq(String aCV_Name)",
					"Throwable caught." +
					"\n\taCV_Name: " + aCV_Name +
					"\n\tThrowable data: " + t.toString());
			}

      // Any remaining throwable, such as a failed cast of the looked-up service, also becomes a
      // RemoverException naming the CV.
      throw new RemoverException(
      	"Class name: " + this.getClass().getName() +
				"\n\tsendOsaCvDeleteCvReq(String aCV_Name)" +
				"\n\taCV_Name: " + aCV_Name +
				"\n\tThrowable caught." +
				"\n\tThrowable: " + t +
				"\n\tThrowable data: " + t.toString());
		}
	}


	/**
	 * The startable check runs first, so a CV that is both startable and in the rollback list is
	 * reported as startable. Nothing has been sent or deleted when either refusal is thrown.
	 */
	private void verifyThatRemovalOfCV_IsAllowed(String aCV_Name)
		throws ConfigurationVersionException {

		if (Trace.valid(this.getClass(), 20)) {

			Trace.debug(this.getClass(), 20,
				"verifyThatRemovalOfCV_IsAllowed(String aCV_Name)",
				"aCV_Name: " + aCV_Name);

		}

		// When the CV is configured as startable the delete operation is not allowed

		CV_AttributeStartableConfigurationVersionHandler ah =
			new CV_AttributeStartableConfigurationVersionHandler();

		if (ah.isConfiguredAsStartable(aCV_Name)) {

			throw new CVDeleteNotAllowedException(
				"ConfigurationVersion",
				"The startable cv can't be deleted");
		}

		// When the CV is configured in the rollback list the delete operation is not allowed

		CV_AttributeRollbackListHandler rh =
			new CV_AttributeRollbackListHandler();

		if (rh.isConfiguredInRollbackList(aCV_Name)) {

			throw new CVDeleteNotAllowedException(
				"ConfigurationVersion",
				"The cv in rollbacklist can't be deleted");
		}

	}

}
