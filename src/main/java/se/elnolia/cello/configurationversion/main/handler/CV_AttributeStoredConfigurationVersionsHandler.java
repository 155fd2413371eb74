/*
 * Builds the storedConfigurationVersions attribute value by asking the CV management proxy, found
 * through the service locator, for its list of stored CVs. Each entry becomes a Struct holding
 * name, id, type, puId, operator, comment, date and status message. get() is the single read path:
 * getAndNotify, getCV_Names and getCV_Type all call it, so every call sends a fresh list request.
 * Each successful read also passes the set of stored names to the pre-upgrade relation handler for
 * synchronisation. When constructed with the listener flag, the handler re-reads and notifies the
 * attribute on CV added or removed events.
 */
package se.elnolia.cello.configurationversion.main.handler;

import java.util.Collection;
import java.util.HashSet;
import java.util.TreeSet;

import se.elnolia.cello.configurationversion.main.event.storedconfigurationversions.CV_AddedEvent;
import se.elnolia.cello.configurationversion.main.event.storedconfigurationversions.CV_RemovedEvent;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.preupgrade.CV_PreUpgradeRelationHandler;
import se.elnolia.cello.configurationversion.util.progresshandler.CV_ProgressInformationHandler;
import se.elnolia.cello.configurationversion.util.progresshandler.NotifyingConfigurationVersionPropertyName;
import se.elnolia.cello.moframework.FroNotAccessibleException;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.moframework.StructImpl;
import se.elnolia.cello.property.PropertyChangeEvent;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.su.froproxy.cv.interfaces.CV_ListResultInformation;
import se.elnolia.cello.su.froproxy.cv.interfaces.CelloCvData;
import se.elnolia.cello.su.froproxy.cv.interfaces.OsaCvMgmntProxyAccess;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.swmanagement.ConfigurationVersionMo;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Handler for CV:s stored in the CV function part.
 * 
 * See attribute storedConfigurationVersions in class <code>ConfigurationVersionMo</code>. Has knowledge about
 * the structure of the result from OSA CV_LIST_CV_REQ and maps those data to this attribute.
 */

public class CV_AttributeStoredConfigurationVersionsHandler extends CV_FRO_AttributeHandler implements PropertyChangeListener {

	/**
	 * Constructor.
	 */
	public CV_AttributeStoredConfigurationVersionsHandler() {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "CV_AttributeStoredConfigurationVersionsHandler( )");
		}
	}

	/**
	 * Constructor.
	 */
	public CV_AttributeStoredConfigurationVersionsHandler(final boolean anAddAsPropertyChangeListener) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"CV_AttributeStoredConfigurationVersionsHandler(boolean anAddAsPropertyChangeListener)",
					"anAddAsPropertyChangeListener: " + anAddAsPropertyChangeListener);
		}
		// Registration is optional, and a failure to register is only logged. The handler is still
		// created but will then not react to CV added or removed events.
		if (anAddAsPropertyChangeListener) {
			try {
				CV_ProgressInformationHandler.instance().addPropertyChangeListener(
						NotifyingConfigurationVersionPropertyName.StoredConfigurationVersions, this);
			} catch (Throwable t) {
				Trace.error(this.getClass(), "CV_AttributeStoredConfigurationVersionsHandler(boolean anAddAsPropertyChangeListener)", "Throwable caught when trying to add this instance as a listener on property change for StoredConfigurationVersions.", t);
			}
		}

	}

	/**
	 * Get attribute value.
	 * 
	 * Will fail if OSA CV_LIST_CV_REQ fails.
	 * 
	 * @return Value of relevant attribute(s).
	 * @throws ConfigurationVersionException
	 *             If it fails to get value.
	 */
	public Struct[] get() throws ConfigurationVersionException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "get()");
		}

		OsaCvMgmntProxyAccess theOsaCvMgmntProxyAccess = null;
		CV_ListResultInformation theCV_ListResultInformation = null;
		try {
			// The proxy interface Class is loaded on the first call and kept in the static field,
			// so later calls reuse it.
			theOsaCvMgmntProxyAccess = (OsaCvMgmntProxyAccess) ServiceLocatorFacade.getRepository().getService(
					osaCvMgmntProxyAccessClass == null ? (osaCvMgmntProxyAccessClass = loadClass("se.elnolia.cello.su.froproxy.cv.interfaces.OsaCvMgmntProxyAccess")) : osaCvMgmntProxyAccessClass);
			theCV_ListResultInformation = theOsaCvMgmntProxyAccess.sendOsaCvListCvReq();
			// A non-zero result makes checkResult throw ConfigurationVersionException. The second
			// catch below rethrows that exception unchanged instead of wrapping it.
			checkResult(theCV_ListResultInformation.result);
			// The result size follows numberOfCvs, not storedCVs.length. For example, numberOfCvs
			// 2 with five stored entries gives a two-element result. If numberOfCvs is larger than
			// the array, indexing throws and the Throwable catch wraps the error.
			final int theNrOfCVs = theCV_ListResultInformation.numberOfCvs;
			CelloCvData[] theCelloCvData = theCV_ListResultInformation.storedCVs;
			Struct[] theStructs;
			theStructs = new Struct[theNrOfCVs];
			String theTempCV_Name;
			Collection theTheExistingCV_Names = new HashSet();
			for (int i = 0; i < theNrOfCVs; i++) {
				theTempCV_Name = theCelloCvData[i].name;
				// The value order must match the field names in
				// ConfigurationVersionMo.storedCVNames. The status is cast to int and turned into
				// text by the proxy's getResultMsg.
				theStructs[i] = new StructImpl(ConfigurationVersionMo.storedCVNames,
						new Object[] { theCelloCvData[i].name, theCelloCvData[i].id, theCelloCvData[i].type,
								theCelloCvData[i].puId, theCelloCvData[i].operator, theCelloCvData[i].comment,
								theCelloCvData[i].date,
								theOsaCvMgmntProxyAccess.getResultMsg((int) theCelloCvData[i].status) });
				// The HashSet collapses repeated names, so the synchronisation sees each name once
				// even if the list repeats one.
				theTheExistingCV_Names.add(theTempCV_Name);
			}
			// This runs only after the whole list has been mapped. Its failures are reduced to
			// warnings and never make get() fail.
			synchExistingCVsWithPreUpgradedCVs(theTheExistingCV_Names);
			return theStructs;
		} catch (FroNotAccessibleException anException) {
			// An unreachable proxy is converted to ConfigurationVersionException carrying the
			// original exception text.
			throw new ConfigurationVersionException(anException.toString());
		} catch (ConfigurationVersionException anException) {
			throw anException;
		} catch (Throwable t) {
			// Any other failure, including runtime errors while mapping entries, is logged
			// together with the proxy and result objects and then wrapped.
			Trace.error(this.getClass(), "get()",
					"Throwable caught when trying to get value of attribute 'storedConfigurationVersions'."
							+ "\n\ttheOsaCvMgmntProxyAccess: " + theOsaCvMgmntProxyAccess
							+ "\n\ttheCV_ListResultInformation: " + theCV_ListResultInformation, t);

			throw new ConfigurationVersionException(
					"Throwable caught when trying to get value of attribute 'storedConfigurationVersions'."
							+ "\n\tThrowable: " + t.toString());
		}
	}

	/**
	 * Keeps get() apart from errors in the pre-upgrade relation handler: every Throwable raised
	 * there becomes a warning trace.
	 */
	private void synchExistingCVsWithPreUpgradedCVs(final Collection aCV_Names) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "synchExistingCVsWithPreUpgradedCVs(String aCV_Names)");
		}
		try {
			CV_PreUpgradeRelationHandler.getInstance().synchExistingCVsWithPreUpgradedCVs(aCV_Names);
		} catch (Throwable t) {
			Trace.warning(this.getClass(), "synchExistingCVsWithPreUpgradedCVs(String aCV_Names)",
					"Failed to synch existing CVs with pre upgraded CVs\n\tMessage: " + t);
		}
	}

	/**
	 * Get attribute value and notify AVC.
	 * 
	 * Will fail if OSA CV_LIST_CV_REQ fails.
	 * 
	 * @throws ConfigurationVersionException
	 *             If it fails to get value.
	 */
	public void getAndNotify() throws ConfigurationVersionException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getAndNotify()");
		}

		try {
			String[] theAttributeNames = { "storedConfigurationVersions" };
			Struct[] theAttributeValues = get();
			// The name and value arrays are index-aligned, so the whole Struct array is the single
			// value for the single attribute name. If get() throws, nothing is notified.
			super.notify(theAttributeNames, new Object[] { theAttributeValues });
		} catch (ConfigurationVersionException anException) {
			throw anException;
		}
	}

	/**
	 * Return collection of stored CV_Names.
	 */
	public java.util.Collection getCV_Names() throws ConfigurationVersionException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getCV_Names()");
		}
		try {
			Struct[] theAttributeValues = get();

			// A TreeSet gives sorted names without duplicates. For example, stored names B, A, B
			// yield [A, B].
			java.util.Collection theCV_Names = new java.util.TreeSet();
			for (int i = 0; i < theAttributeValues.length; i++) {
				theCV_Names.add(theAttributeValues[i].getValue("name"));
			}
			return theCV_Names;
		} catch (Throwable t) {
			// Every failure, including a ConfigurationVersionException from get(), is wrapped into
			// a new ConfigurationVersionException whose message holds the original text.
			Trace.error(this.getClass(), "getCV_Names()", "Throwable caught." + t);
			throw new ConfigurationVersionException("Class name: " + this.getClass().getName()
					+ "\n\tgetCV_Names()" + "\n\tThrowable caught." + "\n\tThrowable: " + t + "\n\tThrowable data: "
					+ t.toString());
		}
	}

	/**
	 * Return the type of a stored CV.
	 */
	public String getCV_Type(final String aCV_Name) throws ConfigurationVersionException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getCV_Type(String aCV_Name)", "aCV_Name: " + aCV_Name);
		}
		try {

			final Struct[] theAttributeValues = get();

			Struct theStruct = null;
			String theCV_Type = null;

			// This is a linear search, and the first entry whose name equals aCV_Name wins. With
			// duplicate names, the earlier entry's type is returned. A null aCV_Name never
			// matches.
			for (int i = 0; i < theAttributeValues.length; i++) {
				theStruct = theAttributeValues[i];
				if (((String) theStruct.getValue("name")).equals(aCV_Name)) {
					theCV_Type = (String) theStruct.getValue("type");
					if (Trace.valid(this.getClass(), 22)) {
						Trace.debug(this.getClass(), 22, "getCV_Type(String aCV_Name)",
								"Returns CV type: " + theCV_Type);
					}
					return theCV_Type;
				}
			}
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "getCV_Type(String aCV_Name)", "Returns CV type: null");
			}
			// Null means no stored CV has that name, which is not treated as an error.
			return null;
		} catch (ConfigurationVersionException t) {
			throw t;
		} catch (Throwable t) {
			Trace.error(this.getClass(), "getCV_Type(String aCV_Name)", "aCV_Name: " + aCV_Name
					+ "\n\tThrowable caught when trying to get the type of a CV.", t);
			throw new ConfigurationVersionException(
					"Throwable caught when trying to get the type of a CV.\n\tThrowable: " + t.toString());
		}
	}

	/**
	 * Re-reads the stored CVs and notifies AVC when a CV has been added or removed.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "propertyChange(PropertyChangeEvent evt)", "evt: " + evt);
		}
		try {
			// Only CV_AddedEvent and CV_RemovedEvent values trigger a re-read. Any other value is
			// logged at info level and ignored.
			if (evt.getNewValue() instanceof CV_AddedEvent) {
				if (Trace.valid(this.getClass(), 22)) {
					Trace.debug(this.getClass(), 22, "propertyChange(PropertyChangeEvent evt)",
							"A CV has been added,\n\tname of added CV: " + ((CV_AddedEvent) evt.getNewValue()).cvName);
				}
				getAndNotify(); // Only re-read content at notify of CV added.
				return;
			} else {
				if (evt.getNewValue() instanceof CV_RemovedEvent) {
					if (Trace.valid(this.getClass(), 22)) {
						Trace.debug(this.getClass(), 22, "propertyChange(PropertyChangeEvent evt)",
								"A CV has been removed,\n\tname of removed CV: "
										+ ((CV_RemovedEvent) evt.getNewValue()).cvName);
					}
					getAndNotify(); // Only re-read content at notify of CV
									// removed.
					return;
				} else {
					Trace.info(this.getClass(), "propertyChange(PropertyChangeEvent evt)",
							"Unknown type of property change value received (ignored)." + "evt: " + evt);
					return;
				}
			}
		} catch (ConfigurationVersionException t) {
			// When the re-read fails, no notification is sent and the exception does not reach the
			// code that fired the event.
			; // Failure to re-read is ignored.
		}
	}

	/**
	 * class reference
	 */
	static Class osaCvMgmntProxyAccessClass;

	/**
	 * class reference helper
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// A missing class surfaces as NoClassDefFoundError with the ClassNotFoundException as
			// its cause, so callers need no checked exception.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
}
