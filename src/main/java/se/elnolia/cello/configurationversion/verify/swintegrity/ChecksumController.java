package se.elnolia.cello.configurationversion.verify.swintegrity;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.moframework.FroNotAccessibleException;
import se.elnolia.cello.su.froproxy.cv.interfaces.ChecksumListResultInformation;
import se.elnolia.cello.su.froproxy.swinstall.interfaces.OsaSwInstallProxyAccess;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;
import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.verify.ChecksumFileWriter;

/**
 * Controls the checksum request. Sends signal, waits for response signal(s)
 * and receives them.
 */
public class ChecksumController {

	/**
	 * Sends signal to checksum all load modules and signature modules which
	 * shall be installed, waits for answer, receives the answer and returns
	 * error information, if any.
	 * 
	 * @param aDocumentObjectProxyInterface The document object proxy interface
	 * 					used to read required information from the Data Model Module.
	 * 
	 * @param aProductNumberAndRevisionOfLoadModules Each and every Load Module associated
	 * 					with this Vector shall be part of the checksum request.
	 * 					Note: Herein lies also Signature Modules.
	 * 
	 * @param aProductDataOfUP The product data of the Upgrade Package.
	 * 
	 * @param aChecksumFilePathAndName The path and file name of the new checksum file
	 * 					which will be created and later be used to check the SW integrity
	 * 					of the Load Modules and Signature Modules in the Upgrade Package and
	 * 					the actual SW installed (SW obtained from the Resource Layer).
	 * 
	 * @return An empty Collection will be returned if no corrupted installed Load Modules were detected.
	 * 					A Collection containing corrupted Load Modules will be returned otherwise.
	 * 					The Collection contains ChecksumErrorLoadModuleInformation objects.
	 * 
	 * @throws ConfigurationVersionException if any related Exception has been caught.
	 */
	public Collection checksumLoadModules(DocumentObjectProxyInterface aDocumentObjectProxyInterface,
								 Vector aProductNumberAndRevisionOfLoadModules,
								 ProductDataContainer aProductDataOfUP,
								 String aChecksumFilePathAndName)
															throws ConfigurationVersionException {

		// Trace arguments are built only when level 20 is enabled, so the string concatenation
		// costs nothing when tracing is off.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
							"checksumLoadModules(DocumentObjectProxyInterface aDocumentObjectProxyInterface, "
											+ "Vector aProductNumberAndRevisionOfLoadModules, "
											+ "ProductDataContainer aProductDataOfUP, "
											+ "String aChecksumFilePathAndName)",
							"aDocumentObjectProxyInterface: " + aDocumentObjectProxyInterface
								+ "\n\taProductNumberAndRevisionOfLoadModules: " + aProductNumberAndRevisionOfLoadModules
								+ "\n\taProductDataOfUP: " + aProductDataOfUP
								+ "\n\taChecksumFilePathAndName: " + aChecksumFilePathAndName);
		}

		// Every failure, including runtime errors from the writer or the proxy, is wrapped in a
		// single ConfigurationVersionException, so callers see only that one type.
		try {
			String myChecksumControlFilePath = null;
			// The same writer instance must be used for writing the file and for reading the map
			// table, because the table is taken from it after the write.
			ChecksumFileWriter myCheksumFileWriter = new ChecksumFileWriter();
			HashMap myLoadModuleMappTable = null;

			// The checksum file is written before the request is sent, because the request carries
			// the path that the writer returns. The last argument is passed as false.
			myChecksumControlFilePath = myCheksumFileWriter.writeToChecksumFile(aDocumentObjectProxyInterface,
																	   aProductNumberAndRevisionOfLoadModules,
																	   aProductDataOfUP,
																	   aChecksumFilePathAndName,
																	   false);

			// The signal is asynchronous, so the results only arrive through the receive loop in
			// waitForResponseFromChecksumRequest.
			sendSignalChecksumRequest(myChecksumControlFilePath);

			// The table is read after the write, since it maps the LM ids used in the file back to
			// product number and revision. Reading it earlier could yield an empty or missing
			// table.
			myLoadModuleMappTable = myCheksumFileWriter.getLoadModuleMappTable();

			return waitForResponseFromChecksumRequest(myLoadModuleMappTable);

		} catch (Throwable e) {
			Trace.error(this.getClass(), "checksumLoadModules(DocumentObjectProxyInterface aDocumentObjectProxyInterface, "
										+ "Vector aProductNumberAndRevisionOfLoadModules, "
										+ "ProductDataContainer aProductDataOfUP)",
						"\n\taDocumentObjectProxyInterface: " + aDocumentObjectProxyInterface
							+ "\n\taProductNumberAndRevisionOfLoadModules: " + aProductNumberAndRevisionOfLoadModules
							+ "\n\taProductDataOfUP: " + aProductDataOfUP
							+ "Throwable caught.", e);

			// The cause is kept only as text in the message and is not chained, so its stack trace
			// is visible only in the error trace above.
			throw new ConfigurationVersionException("Class name: " + this.getClass().getName()
								+ "\n\tchecksumLoadModules(DocumentObjectProxyInterface aDocumentObjectProxyInterface, "
								+ "Vector aProductNumberAndRevisionOfLoadModules, "
								+ "ProductDataContainer aProductDataOfUP)"
								+ "\n\taDocumentObjectProxyInterface: " + aDocumentObjectProxyInterface
							    + "\n\taProductNumberAndRevisionOfLoadModules: " + aProductNumberAndRevisionOfLoadModules
							    + "\n\taProductDataOfUP: " + aProductDataOfUP
								+ "\n\tThrowable caught." +
							      "\n\tThrowable: " + e + "\n\tThrowable data: " + e.toString());
		}
	}



	/**
	 * Sends signal with the checksum request to the Resource Layer.
	 * 
	 * @param aChecksumControlFilePath The path for the checksum control file
	 * 								   on the Resource Layer.
	 */
	private void sendSignalChecksumRequest(String aChecksumControlFilePath) 
															throws ConfigurationVersionException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
							"sendSignalChecksumRequest(String aChecksumControlFilePath)",
							"aChecksumControlFilePath: " + aChecksumControlFilePath);
		}

		// The proxy is looked up on every call rather than being cached in this object.
		try {
			OsaSwInstallProxyAccess mySwInstallProxy = (OsaSwInstallProxyAccess)
												ServiceLocatorFacade.getRepository().getService(
																		OsaSwInstallProxyAccess.class);

			mySwInstallProxy.sendAsynchOsaSwChecksumListReq(aChecksumControlFilePath);

			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22,
							"sendSignalChecksumRequest(String aChecksumControlFilePath)",
							"\n\tSignal OsaSwChecksumListReq sent to the install proxy at Osa layer.");
			}

		} catch (FroNotAccessibleException e) {
			Trace.error(this.getClass(), "sendSignalChecksumRequest(String aChecksumControlFilePath)",
						"\n\taChecksumControlFilePath: " + aChecksumControlFilePath
						+ "FroNotAccessibleException caught.", e);

			// FroNotAccessibleException is caught before Throwable so that its message names that
			// specific exception type.
			throw new ConfigurationVersionException("Class name: " + this.getClass().getName()
							+ "\n\tsendSignalChecksumRequest(String aChecksumControlFilePath)"
							+ "\n\taChecksumControlFilePath: " + aChecksumControlFilePath
    			            + "\n\tFroNotAccessibleException caught." +
    			              "\n\tFroNotAccessibleException: " + e + "\n\tFroNotAccessibleException data: " + e.toString());

		} catch (Throwable e) {
			Trace.error(this.getClass(), "sendSignalChecksumRequest(String aChecksumControlFilePath)",
						"\n\taChecksumControlFilePath: " + aChecksumControlFilePath
						+ "Throwable caught.", e);

			throw new ConfigurationVersionException("Class name: " + this.getClass().getName()
							+ "\n\tsendSignalChecksumRequest(String aChecksumControlFilePath)"
							+ "\n\taChecksumControlFilePath: " + aChecksumControlFilePath
    			            + "\n\tThrowable caught." +
    			              "\n\tThrowable: " + e + "\n\tThrowable data: " + e.toString());
		}
	}



	/**
	 * Waits for the response(s) and handles these. Contruct the return
	 * collection which is returned when the checksum is finished. <BR>
	 * 
	 * Note: Herein lies also Signature Modules.
	 * 
	 * @param aLoadModuleMapTable Table where LM_IDs are mapped to ProductNumberAndRevision.
	 * 
	 * @return Collection which contains the checksum error informations of the
	 * 			Load Modules and Signature Modules.
	 * 
	 * @throws ConfigurationVersionException if any related Exception has been caught.
	 */
	private Collection waitForResponseFromChecksumRequest(HashMap aLoadModuleMapTable)
															throws ConfigurationVersionException {

		// This method blocks until a response of type 1 arrives. It has no timeout, so it only
		// returns on type 1 or on an exception.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
							"waitForResponseFromChecksumRequest(HashMap aLoadModuleMapTable)",
							"aLoadModuleMapTable: " + aLoadModuleMapTable);
		}

		ChecksumListResultInformation myChecksumListResultInformation = null;
		// The list starts empty, so a finished signal with no failed modules returns an empty
		// collection, never null.
		Collection myChecksumErrorLoadModuleInformations = new LinkedList();
		ProductNumberAndRevision myProductNumberAndRevision = null;

		try {
			OsaSwInstallProxyAccess mySwInstallProxy = (OsaSwInstallProxyAccess)
												ServiceLocatorFacade.getRepository().getService(
																		OsaSwInstallProxyAccess.class);

			// Responses of type 0 can come any number of times. Only type 1 ends the loop, and
			// unknown types are logged and the loop keeps waiting.
			while(true) {
				// Waits for the next response from the checksum triggering in the resource layer.
				myChecksumListResultInformation = mySwInstallProxy.receiveOsaSwChecksumListRsp();

				// 0: CELLO_SW_CHECKSUM_RESULT_ONE_FILE
				if (myChecksumListResultInformation.typeOfResponse == 0) {

					if (Trace.valid(this.getClass(), 22)) {
						Trace.debug(this.getClass(), 22,
									"waitForResponseFromChecksumRequest(HashMap aLoadModuleMapTable)",
									"Type of response: CELLO_SW_CHECKSUM_RESULT_ONE_FILE");
					}

					// An entire Load Module or Signature Module was checked for checksum.
					if (myChecksumListResultInformation.checksumOK == false) {
						// A result with checksumOK true is skipped entirely, so only failures end
						// up in the collection.
						String myKey = myChecksumListResultInformation.loadModuleID;

						myProductNumberAndRevision = (ProductNumberAndRevision)
																aLoadModuleMapTable.get(myKey);

						// An id that is not in the table has no product number to attach to, so it
						// is traced and dropped instead of being recorded.
						if (myProductNumberAndRevision != null) {
							myChecksumErrorLoadModuleInformations = addChecksumErrorLoadModuleInformation(
																			myProductNumberAndRevision,
																			myChecksumListResultInformation,
																			myChecksumErrorLoadModuleInformations);
						} else {
							Trace.warning(this.getClass(), "waitForResponseFromChecksumRequest(HashMap aLoadModuleMapTable)",
										"A unknown load module identifier has been given by the resource layer (checksum for given Load module was not correct)- IGNORED" +
										"\n\tGiven Load Module ID: " + myKey + "\n\tKnow load module IDs: " + aLoadModuleMapTable);
						}
					}
				// 1: CELLO_SW_CHECKSUM_EXECUTION_FINISHED
				} else if (myChecksumListResultInformation.typeOfResponse == 1) {

					if (Trace.valid(this.getClass(), 22)) {
						Trace.debug(this.getClass(), 22,
									"waitForResponseFromChecksumRequest(HashMap aLoadModuleMapTable)",
									"Type of response: CELLO_SW_CHECKSUM_EXECUTION_FINISHED");
					}

					// The complete checksum request has been processed.
					return myChecksumErrorLoadModuleInformations;

				} else {
					Trace.warning(this.getClass(), "waitForResponseFromChecksumRequest(HashMap aLoadModuleMapTable)",
								"Unexpected type in response signal 'OsaSwChecksumListRsp'." +
								"\n\tType: " + myChecksumListResultInformation.typeOfResponse);
				}
			}

		} catch (Throwable e) {
			Trace.error(this.getClass(), "waitForResponseFromChecksumRequest(HashMap aLoadModuleMapTable)",
						"Throwable caught: " + e.toString(), e);

			throw new ConfigurationVersionException("Class name: " + this.getClass().getName()
							+ "\n\twaitForResponseFromChecksumRequest(HashMap aLoadModuleMapTable)"
							+ "\n\tWhen waiting for response from the checksum request from the resource layer "
    			            + "\n\tan unexpected Throwable was caught."
    			            + "\n\tOrigin Throwable: " + e.toString());
		}
	}



	/**
	 * Adds collected messages from the Resource Layer to the
	 * ChecksumErrorLoadModuleInformation (checksum error inforamtion about
	 * a Load Module).
	 * 
	 * @param anLM_ProductNumberAndRevision LoadModule information
	 * 
	 * @param aChecksumListResultInformation Checksum
	 * 
	 * @param aChecksumErrorLoadModuleInformations Checksum error informations
	 * 
	 * @return Returns the checksum error informations.
	 * 
	 * @throws ConfigurationVersionException if any related Exception has been caught.
	 */
	private Collection addChecksumErrorLoadModuleInformation(ProductNumberAndRevision anLM_ProductNumberAndRevision,
									  ChecksumListResultInformation aChecksumListResultInformation,
			  				    	  Collection aChecksumErrorLoadModuleInformations)
												throws ConfigurationVersionException {

		// The traced signature names a String parameter that this method does not have; the actual
		// second argument is the result information.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
							"addChecksumErrorLoadModuleInformation(ProductNumberAndRevision anLM_ProductNumberAndRevision, "
											+ "String anLM_OrSM_FilePath, "
											+ "Collection aChecksumErrorLoadModuleInformations)",
							"anLM_ProductNumberAndRevision: " + anLM_ProductNumberAndRevision
							+ "\n\taChecksumListResultInformation: " + aChecksumListResultInformation
							+ "\n\taChecksumErrorLoadModuleInformations: " + aChecksumErrorLoadModuleInformations);
		}

		// Results are merged per LM id. A load module file and its signature module file that both
		// fail give one entry with both flags set, not two entries.
		boolean myExistingWasFound = false;
		ChecksumErrorLoadModuleInformation myChecksumErrorLoadModuleInformation = null;

		// Look for an already existing ChecksumErrorLoadModuleInformation with the same LM id.
		for (Iterator iter = aChecksumErrorLoadModuleInformations.iterator(); iter.hasNext();) {
			// The collection must contain only ChecksumErrorLoadModuleInformation objects, or this
			// cast fails.
			myChecksumErrorLoadModuleInformation = (ChecksumErrorLoadModuleInformation)iter.next();

			// getLM_Id is null only for objects built with the one-argument constructor. Such
			// objects would throw a NullPointerException here, but this method only ever adds
			// objects created with an id.
			if (myChecksumErrorLoadModuleInformation.getLM_Id().equals(aChecksumListResultInformation.loadModuleID)) {
				myChecksumErrorLoadModuleInformation.setIsLM_OrIsSM_ChecksumErrorDetected(aChecksumListResultInformation.loadModulePath);
				myExistingWasFound = true;
				break;
			}
		}

		// A new entry is added only when no entry with the same id exists. The constructor then
		// sets the LM or SM flag from the path.
		if (myExistingWasFound == false) {
			aChecksumErrorLoadModuleInformations.add(new ChecksumErrorLoadModuleInformation(anLM_ProductNumberAndRevision,
																				 aChecksumListResultInformation.loadModuleID,
																				 aChecksumListResultInformation.loadModulePath));
		}

		// The same collection instance that was passed in is returned, after being modified in
		// place.
		return aChecksumErrorLoadModuleInformations;
	}
}
