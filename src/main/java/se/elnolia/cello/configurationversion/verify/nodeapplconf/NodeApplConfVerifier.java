package se.elnolia.cello.configurationversion.verify.nodeapplconf;

import java.util.HashMap;
import java.util.Iterator;

import se.elnolia.cello.configurationversion.file.nodeinformation.create.NodeInformationDataFileCreator;
import se.elnolia.cello.configurationversion.file.nodeinformation.proxy.NodeInformationProxy;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.main.exception.UnexpectedXML_FileContentException;
import se.elnolia.cello.configurationversion.util.file.factory.BackupRestoreDomProxyFactory;
import se.elnolia.cello.configurationversion.verify.base.DiffResult;
import se.elnolia.cello.configurationversion.verify.base.Differ;
import se.elnolia.cello.configurationversion.verify.base.VerifyException;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Enumer;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Verifies the ApplicationConfiguration.xml file
 */
public class NodeApplConfVerifier {

	/**
	 * Constructor
	 */
	public NodeApplConfVerifier() {
		// Built only when tracing is enabled at level 20, to avoid string work otherwise.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, new StringBuffer().append("NodeApplConfVerifier( )").toString());
		}
	}

	/**
	 * Compares the values in the ApplicationConfiguration.xml file with the
	 * values in the V_F file
	 * 
	 * @param aPathToRestoreFiles
	 *            the path to the ApplicationConfiguration.xml file
	 * @return the NodeApplConfDiffInformation object containing all information
	 *         from the comparison
	 * @throws VerifyException
	 *             If the properties from the ApplicationConfigurationFile
	 *             cannot be retrieved.
	 * @throws UnexpectedXML_FileContentException -
	 *             If the XML file (masterXmlFile) has a .xml file structure
	 *             that is not handled by this application.
	 */
	public NodeApplConfDiffInformation getApplicationConfigurationDifferenceInfo(final String aPathToRestoreFiles) throws VerifyException,
			UnexpectedXML_FileContentException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getApplicationConfigurationDifferenceInfo( )",
					new StringBuffer().append("aPathToRestoreFiles: ").append(aPathToRestoreFiles).toString());
		}

		try {
			final NodeInformationDataFileCreator dataFileCreator = new NodeInformationDataFileCreator();
			// The V_F side is built here, while the node side is read from the restore path below.
			final NodeInformationProxy nodeInformationProxyFromV_F = dataFileCreator.createDom();
			final String cvVersion = nodeInformationProxyFromV_F.getVersion();

			// Reads the restore files at the given path; failures surface through the catch blocks
			// below.
			final NodeInformationProxy nodeInformationProxyFromNode = BackupRestoreDomProxyFactory.getInstance().getNodeInformationProxy(aPathToRestoreFiles);

			NodeApplConfDiffInformation differenceInfo = new NodeApplConfDiffInformation();

			// The version name Enumer is turned into its String value so that the String-name
			// overload is chosen. The version check goes into the same result object as the data
			// entries.
			differenceInfo = compareData(differenceInfo, nodeInformationProxyFromNode.getVersionType(), nodeInformationProxyFromNode.getVersionName().getValue(),
					nodeInformationProxyFromNode.getVersion(), cvVersion);

			// The four-argument overload walks both maps and adds its entries to the result object
			// that already holds the version check.
			return compareData(differenceInfo, nodeInformationProxyFromNode.getApplicationDatasType(), nodeInformationProxyFromNode.getApplicationDatas(),
					nodeInformationProxyFromV_F.getApplicationDatas());
		} catch (final UnexpectedXML_FileContentException unexpectedXML_FileContentException) {
			// Rethrown unchanged so that it reaches the caller as declared and is not wrapped in a
			// VerifyException.
			throw unexpectedXML_FileContentException;
		} catch (final ConfigurationVersionException configurationVersionException) {
			// Exception is wrapped in a Verify exception
			throw new VerifyException(configurationVersionException.toString());
		} catch (final Throwable throwable) {
			// Any other failure, including Errors, is logged with its stack trace and then
			// reported only as a VerifyException carrying text.
			Trace.error(this.getClass(), "getApplicationConfigurationDifferenceInfo(String aPathToRestoreFiles)", "Throwable caught.", throwable);

			throw new VerifyException(new StringBuffer().append("Class name: ").append(this.getClass().getName()).append(
					"\n\tgetApplicationConfigurationDifferenceInfo(String aPathToRestoreFiles)").append("\n\tThrowable caught.").append("\n\tThrowable: ").append(
					throwable).append("\n\tThrowable data: ").append(throwable.toString()).toString());
		}
	}

	/**
	 * Compares the values in the ApplicationConfiguration.xml file with the
	 * values in the V_F file for a specific type of information ( Pairs,
	 * Properties, Attributes ).
	 * 
	 * @param aNodeApplConfDiffInformation
	 *            the NodeApplConfDiffInformation object containing all
	 *            information from the comparison of this specific type of
	 *            information
	 * @param aType
	 *            the type of information ( Pairs, Properties, Attributes )
	 * @param aCV_Datas
	 *            the information in the V_F file
	 * @param aNodeDatas
	 *            the information from the node
	 * @return the NodeApplConfDiffInformation object containing all information
	 *         from the comparison of this specific type of information
	 */
	private NodeApplConfDiffInformation compareData(NodeApplConfDiffInformation aNodeApplConfDiffInformation, final Enumer aType, final HashMap aCV_Datas,
			final HashMap aNodeDatas) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(
					this.getClass(),
					20,
					"compareData(NodeApplConfDiffInformation aNodeApplConfDiffInformation, Enumer aType, HashMap aCV_Datas, HashMap aNodeDatas)",
					new StringBuffer().append("aNodeApplConfDiffInformation: ").append(aNodeApplConfDiffInformation).append(
							"\n\taType: ").append(aType).append("\n\taCV_Datas: ").append(aCV_Datas).append("\n\taNodeDatas: ").append(aNodeDatas).toString());
		}

		// Search for information that is present in the V_F file
		final Iterator cvIterator = aCV_Datas.keySet().iterator();

		// First pass: every key in the first map is either compared by value or recorded as
		// missing from the second map.
		while (cvIterator.hasNext()) {
			final String nameCV_Value = (String) cvIterator.next();

			// Only keys present in both maps reach the value comparison; Differ alone decides how
			// those are classified.
			if (aNodeDatas.containsKey(nameCV_Value)) {
				// Is present in the node
				aNodeApplConfDiffInformation = compareData(aNodeApplConfDiffInformation, aType, nameCV_Value, (String) aCV_Datas.get(nameCV_Value),
						(String) aNodeDatas.get(nameCV_Value));
			} else // It is not present in the node
			{
				aNodeApplConfDiffInformation.addNotPresentInNode(new MasterApplConfInfo(aType, nameCV_Value, (String) aCV_Datas.get(nameCV_Value)));
			}
		}

		// Search for information that is present in the node
		final Iterator nodeDatasIterator = aNodeDatas.keySet().iterator();

		// Second pass: only keys missing from the first map are recorded. Keys found in both were
		// already handled, so no key is classified twice.
		while (nodeDatasIterator.hasNext()) {
			final String nameNodeValue = (String) nodeDatasIterator.next();

			if (aCV_Datas.containsKey(nameNodeValue)) {
				// The information is present in the V_F file
			} else // The information is not present in the V_F file.
			{
				// The stored value comes from the second map, because the first map has no entry
				// for this key.
				aNodeApplConfDiffInformation.addNotPresentInCV(new MasterApplConfInfo(aType, nameNodeValue, (String) aNodeDatas.get(nameNodeValue)));
			}
		}

		// The same instance that came in is returned; callers use the return value only for
		// chaining.
		return aNodeApplConfDiffInformation;
	}

	/**
	 * Compare the information.
	 * 
	 * @param aNodeApplConfDiffInformation
	 *            the NodeApplConfDiffInformation object containing all
	 *            information from the comparison of this specific type of
	 *            information
	 * @param aType
	 *            the type of information ( Pairs, Properties, Attributes )
	 * @param anAttributeName
	 *            the name of the attribute
	 * @param aCV_Value
	 *            the value in the V_F file
	 * @param aNodeValue
	 *            the value in the node
	 * @return the NodeApplConfDiffInformation object containing all information
	 *         from the comparison of this specific type of information
	 */
	private NodeApplConfDiffInformation compareData(NodeApplConfDiffInformation aNodeApplConfDiffInformation, final Enumer aType, final String anAttributeName,
			final String aCV_Value, final String aNodeValue) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(
					this.getClass(),
					20,
					"compareData(NodeApplConfDiffInformation aNodeApplConfDiffInformation, Enumer aType, String anAttributeName, String aCV_Value, String aNodeValue)",
					new StringBuffer().append("aNodeApplConfDiffInformation: ").append(aNodeApplConfDiffInformation).append("\n\taType: ").append(
							aType).append("\n\tanAttributeName: ").append(anAttributeName).append("\n\taCV_Value: ").append(aCV_Value).append("\n\taNodeValue: ")
							.append(aNodeValue).toString());
		}

		// Compare the values
		final DiffResult theDiffResult = Differ.diff(aCV_Value, aNodeValue);

		// A Discard result is also counted as matching further down, so it never appears as a
		// difference.
		if (theDiffResult.equals(DiffResult.Matching)) // If they match
		{
			aNodeApplConfDiffInformation.addMatching(new MasterApplConfInfo(aType, anAttributeName, aCV_Value));
		} else // The information doesn't match
		if (theDiffResult.equals(DiffResult.NotMatching)) {
			// Only this branch keeps both values, using the compared-info type.
			aNodeApplConfDiffInformation.addNotMatching(new ComparedApplConfInfo(aType, anAttributeName, aCV_Value, aNodeValue));
		} else // The value is not present in the node
		if (theDiffResult.equals(DiffResult.NotPresentInCompared)) {
			aNodeApplConfDiffInformation.addNotPresentInNode(new MasterApplConfInfo(aType, anAttributeName, aCV_Value));
		} else if (theDiffResult.equals(DiffResult.NotPresentInMaster)) {
			// Here the node value, not the V_F value, is stored as the master value.
			aNodeApplConfDiffInformation.addNotPresentInCV(new MasterApplConfInfo(aType, anAttributeName, aNodeValue));
		} else if (theDiffResult.equals(DiffResult.Discard)) {
			aNodeApplConfDiffInformation.addMatching(new MasterApplConfInfo(aType, anAttributeName, aCV_Value));
		} else {
			// An unknown result is only logged and the entry is left out of all four lists, so the
			// totals can be smaller than the number of keys.
			Trace.warning(getClass(), "compareData(NodeApplConfDiffInformation aNodeApplConfDiffInformation, Enumer aType, String anAttributeName, "
					+ "String aCV_Value, String aNodeValue)", "Unexpected result from diff.\n\taNodeApplConfDiffInformation: " + aNodeApplConfDiffInformation
					+ "\n\taType: " + aType + "\n\tanAttributeName: " + anAttributeName + "\n\taCV_Value: " + aCV_Value + "\n\taNodeValue: " + aNodeValue
					+ "theDiffResult: " + theDiffResult);
		}

		return aNodeApplConfDiffInformation;
	}
}
