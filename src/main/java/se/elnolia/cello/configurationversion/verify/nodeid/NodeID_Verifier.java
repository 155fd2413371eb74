package se.elnolia.cello.configurationversion.verify.nodeid;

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
 * Verifies the Application or Contextual file
 */
public class NodeID_Verifier {

	/**
	 * Constructor
	 */
	public NodeID_Verifier() {
		// Built only when tracing is enabled at level 20.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, new StringBuffer().append("NodeID_Verifier( )").toString());
		}
	}

	/**
	 * Compares the node identity information ( version, FDN, site, IP address )
	 * from the restore files with the information in the V_F file.
	 * 
	 * @param aPathToRestoreFiles
	 *            the path to the Application or Contextual file
	 * @return the NodeID_DiffInformation object containing all information from
	 *         the comparison
	 * @throws VerifyException
	 *             If the node information cannot be retrieved.
	 * @throws UnexpectedXML_FileContentException -
	 *             If the XML file (masterXmlFile) has a .xml file structure
	 *             that is not handled by this application.
	 */
	public NodeID_DiffInformation getNodeID_DifferenceInfo(final String aPathToRestoreFiles) throws VerifyException,
			UnexpectedXML_FileContentException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getNodeID_DifferenceInfo(String aPathToRestoreFiles)",
					new StringBuffer().append("aPathToRestoreFiles: ").append(aPathToRestoreFiles).toString());
		}

		try {
			final NodeInformationDataFileCreator dataFileCreator = new NodeInformationDataFileCreator();
			// The V_F side supplies the expected values, and the node side is read from the
			// restore path below.
			final NodeInformationProxy nodeInformationProxyFromV_F = dataFileCreator.createDom();
			final String cvVersion = nodeInformationProxyFromV_F.getVersion();

			final NodeInformationProxy nodeInformationProxyFromNode = BackupRestoreDomProxyFactory.getInstance().getNodeInformationProxy(aPathToRestoreFiles);

			// The initial instance of the NodeIDDiffInformation
			NodeID_DiffInformation nodeID_DiffInformation = new NodeID_DiffInformation();
			// Each identity item is compared once, in the order version, FDN, site, IP address,
			// and all go into one result object.
			nodeID_DiffInformation = compareData(nodeID_DiffInformation, nodeInformationProxyFromNode.getVersionType(), nodeInformationProxyFromNode.getVersionName(),
					nodeInformationProxyFromNode.getVersion(), cvVersion);

			// Type and name come from the node proxy, and the value is checked against the V_F
			// FDN.
			nodeID_DiffInformation = compareData(nodeID_DiffInformation, nodeInformationProxyFromNode.getFDN_Type(), nodeInformationProxyFromNode.getFDN_Name(),
					nodeInformationProxyFromNode.getFDN(), nodeInformationProxyFromV_F.getFDN());
			nodeID_DiffInformation = compareData(nodeID_DiffInformation, nodeInformationProxyFromNode.getSiteType(), nodeInformationProxyFromNode.getSiteName(),
					nodeInformationProxyFromNode.getSite(), nodeInformationProxyFromV_F.getSite());

			// The last comparison's return value is the method's result.
			return compareData(nodeID_DiffInformation, nodeInformationProxyFromNode.getIP_AddressType(), nodeInformationProxyFromNode.getIP_AddressName(),
					nodeInformationProxyFromNode.getIP_Address(), nodeInformationProxyFromV_F.getIP_Address());
		} catch (final UnexpectedXML_FileContentException unexpectedXML_FileContentException) {
			// Rethrown unchanged, not wrapped in a VerifyException.
			throw unexpectedXML_FileContentException;
		} catch (final ConfigurationVersionException configurationVersionException) {
			// Exception is wrapped in a Verify exception
			throw new VerifyException(configurationVersionException.toString());
		} catch (final Throwable throwable) {
			// Any other failure, including Errors, is logged and then turned into a
			// VerifyException carrying text only.
			Trace.error(this.getClass(), "getNodeID_DifferenceInfo(String aPathToRestoreFiles)", "Throwable caught.", throwable);

			throw new VerifyException(new StringBuffer().append("Class name: ").append(this.getClass().getName()).append(
					"\n\tgetNodeID_DifferenceInfo(String aPathToRestoreFiles)").append("\n\tThrowable caught.").append("\n\tThrowable: ").append(throwable).append("\n\tThrowable data: ").append(throwable.toString()).toString());
		}
	}

	/**
	 * Compare the information.
	 * 
	 * @param aNodeID_DiffInformation
	 *            the NodeID_DiffInformation object containing all information
	 *            from the comparison of this specific type of information
	 * @param aType
	 *            the type of information ( MoInstance )
	 * @param anAttributeName
	 *            the name of the attribute
	 * @param aCV_Value
	 *            the value in the V_F file
	 * @param aNodeValue
	 *            the value in the node
	 * @return the NodeID_DiffInformation object containing all information from
	 *         the comparison of this specific type of information
	 */
	private NodeID_DiffInformation compareData(NodeID_DiffInformation aNodeID_DiffInformation, final Enumer aType, final Enumer anAttributeName, final String aCV_Value,
			final String aNodeValue) {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"compareData(NodeID_DiffInformation aNodeID_DiffInformation, String aMasterValue, String aNodeValue)",
					new StringBuffer().append("aNodeID_DiffInformation: ").append(aNodeID_DiffInformation).append("\n\taType: ").append(
							aType).append("\n\tanAttributeName: ").append(anAttributeName).append("\n\taCV_Value: ").append(aCV_Value).append("\n\taNodeValue: ")
							.append(aNodeValue).toString());
		}

		// Compare the values
		final DiffResult theDiffResult = Differ.diff(aCV_Value, aNodeValue);

		// Discard is also treated as matching below, so it is never reported as a difference.
		if (theDiffResult.equals(DiffResult.Matching)) // If they match
		{
			aNodeID_DiffInformation.addMatching(new MasterNodeID_Info(aType, anAttributeName, aCV_Value));
		} else // The information doesn't match
		if (theDiffResult.equals(DiffResult.NotMatching)) {
			// This branch keeps both values; a null node value becomes "" in ComparedNodeID_Info.
			aNodeID_DiffInformation.addNotMatching(new ComparedNodeID_Info(aType, anAttributeName, aCV_Value, aNodeValue));
		} else // The value is not present in the node
		if (theDiffResult.equals(DiffResult.NotPresentInCompared)) {
			aNodeID_DiffInformation.addNotPresentInNode(new MasterNodeID_Info(aType, anAttributeName, aCV_Value));
		} else if (theDiffResult.equals(DiffResult.NotPresentInMaster)) {
			// The node value is stored in the master field because the V_F side has none.
			aNodeID_DiffInformation.addNotPresentInCV(new MasterNodeID_Info(aType, anAttributeName, aNodeValue));
		} else if (theDiffResult.equals(DiffResult.Discard)) {
			aNodeID_DiffInformation.addMatching(new MasterNodeID_Info(aType, anAttributeName, aCV_Value));
		} else {
			// An unknown diff result is only logged and the item is left out of every list.
			Trace.warning(getClass(), "compareData(NodeID_DiffInformation aNodeID_DiffInformation, Enumer aType, " + "Enumer anAttributeName, String aCV_Value, "
					+ "String aNodeValue)", "Unexpected result from diff.\n\taNodeID_DiffInformation: " + aNodeID_DiffInformation + "\n\taType: " + aType
					+ "\n\tanAttributeName: " + anAttributeName + "\n\taCV_Value: " + aCV_Value + "\n\taNodeValue: " + aNodeValue + "theDiffResult: " + theDiffResult);
		}

		return aNodeID_DiffInformation;
	}
}
