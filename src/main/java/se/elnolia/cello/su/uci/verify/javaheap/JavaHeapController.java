/*
 * Verifies that javaHeapSize is specified consistently in an upgrade package's Upgrade Control
 * File. execute parses the UCF into a document proxy. It first rejects heap sizes given in both
 * Repertoire and UpgradeSequence elements. It then finds the from-package identity, picks the
 * first supported sequence, and gathers the repertoires connected to every JVM slot, mapped
 * through the sequence's replacements. The last step checks heap consistency across those
 * repertoires. The constructor only stores the package identity, UCF path and install event that
 * execute reads; any exception inside execute yields a passing result rather than propagating.
 */
package se.elnolia.cello.su.uci.verify.javaheap;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import se.elnolia.cello.equipment.suaccess.SlotMoSU_Access;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.su.uci.control.SequenceToBeExecutedInformationEvent;
import se.elnolia.cello.su.uci.verify.VerificationResult;
import se.elnolia.cello.su.util.javaheap.JavaHeapSizeConsistencyInformations;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.SequenceInformation;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.ValidSequencesInformation;
import se.elnolia.cello.sudom.parser.MainElementHolder;
import se.elnolia.cello.sudom.parser.ParserFactoryException;
import se.elnolia.cello.sudom.parser.UpgradeControlFileNotFoundException;
import se.elnolia.cello.sudom.parser.UpgradeControlFileParserFactory;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.exceptions.UpgradeControlFileParserException;
import se.elnolia.cello.sudom.proxy.repertoire.RepertoiresProxyInterface;
import se.elnolia.cello.swmanagement.suaccess.SwAllocationMoSU_Access;
import se.elnolia.cello.upgradepackage.main.util.ActionResultData;
import se.elnolia.cello.upgradepackage.main.util.ActionResultInformationEnum;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.SwAllocationHelper;
import se.elnolia.cello.upgradepackage.upgrade.SwAllocationHelperException;
import se.elnolia.cello.upgradepackage.util.mohandler.configurationversion.ConfigurationVersionMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.jvm.JvmMO_HandlerException;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.verify.VerifyUpgradeWindowException;

/**
 * JavaHeapController controls the java heap verification, i.e. it verifies that java heap is
 * specified consistently in the Upgrade Control File.
 */
public class JavaHeapController {

  /**
   * Product number and revision, together with the UCF path, select which document proxy the
   * parser factory returns.
   */
  private String myUP_ProdNo = null;

  private String myUP_Rev = null;

  private String myUCF_Path = null;

  /**
   * Read only when no current upgrade package exists; its install request then supplies the from
   * document number and revision.
   */
  private SequenceToBeExecutedInformationEvent mySequenceToBeExecutedInformationEvent = null;

  /**
   * Stores the arguments without validation; a null event only matters if execute reaches the
   * no-current-package branch.
   */
  public JavaHeapController(String anUP_ProdNo, String anUP_Rev, String anUCF_Path,
      SequenceToBeExecutedInformationEvent aSequenceToBeExecutedInformationEvent) {
  	if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20, "JavaHeapController(String anUP_ProdNo, String anUP_Rev, String anUCF_Path)",
      "anUP_ProdNo: " + anUP_ProdNo + "\n\tanUP_Rev: " + anUP_Rev + "\n\tanUCF_Path: " + anUCF_Path + "\n\taSequenceToBeExecutedInformationEvent: " + aSequenceToBeExecutedInformationEvent);
    }
  	
    myUP_ProdNo = anUP_ProdNo;
    myUP_Rev = anUP_Rev;
    myUCF_Path = anUCF_Path;
    mySequenceToBeExecutedInformationEvent = aSequenceToBeExecutedInformationEvent;
  }

  /**
   * Method that verifies that java heap is specified consistently in the Upgrade Control File.
   * 
   * @return a VerificationResult. Thrown exceptions are caught.
   */
  public VerificationResult execute() {

  	// Gets its result in three stages, the repertoire/sequence check, the sequence selection and
  	// the per-repertoire check, and an earlier stage can end the run with its own result.
  	if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20, "execute()");
    }
  	
    // Every path below assigns this before the final return, so execute never returns null.
    VerificationResult theVerificationResult = null;

    // All checked failures and any Throwable are caught below and turned into a passing result, so
    // a broken environment never blocks the upgrade through this check.
    try {
    	// Get the document object proxy, the UPGRADE CONTROL FILE model
      DocumentObjectProxyInterface theDocumentObjectProxyInterface = getDocumentObjectProxyInterface(myUCF_Path, myUP_ProdNo, myUP_Rev);

      // Check java heap size consistency between Repertoires and UpgradeSequences
      JavaHeapSizeSpecificationInformation theJavaHeapSizeSpecificationInformation = checkJavaHeapConsistencyBetweenRepertoiresAndUpgradeSequences(theDocumentObjectProxyInterface);
      
      // Return if stop is true
      if (theJavaHeapSizeSpecificationInformation.getVerificationResult().isStopping) {
         // Returns the stopping result from the first check as is, skipping the MO lookups and the
         // sequence selection entirely.
         return theJavaHeapSizeSpecificationInformation.getVerificationResult();
      }
      
      // Get the configuration version handler
      ConfigurationVersionMO_HandlerInterface configVersionMO_Hndlr = ServiceFinder.getConfigurationVersionMO_HandlerInterface();
      
      // These three values select the valid sequences, from the running package if there is one,
      // otherwise from the UCF and the install request.
      String theCompatibilityIndex = null;
      String theFromDocumentNumber = null;
      String theFromDocumentRevision = null;
      
      // Get the from upgrade package information
      if (configVersionMO_Hndlr.getCurrentUpgradePackage(null) != null) {
        // The current package is looked up again for each attribute rather than cached in a local
        // variable.
        theCompatibilityIndex = configVersionMO_Hndlr.getCurrentUpgradePackage(null).getUP_CompatibilityIndex(null);
        theFromDocumentNumber = configVersionMO_Hndlr.getCurrentUpgradePackage(null).getDocumentNumber(null);
        theFromDocumentRevision = configVersionMO_Hndlr.getCurrentUpgradePackage(null).getDocumentRevision(null);
      } else {
        // Without a current package the compatibility index comes from the UCF itself; if the
        // event or its install request is null, the resulting exception is caught as Throwable and
        // the check passes.
        theCompatibilityIndex = theDocumentObjectProxyInterface.getUP_CompatibilityIndexProxyInterface().getIndex();
        theFromDocumentNumber = mySequenceToBeExecutedInformationEvent.initUP_Information.getUP_InstallRequestEvent().upgradePackageDocumentNumber;
        theFromDocumentRevision = mySequenceToBeExecutedInformationEvent.initUP_Information.getUP_InstallRequestEvent().upgradePackageDocumentRevision;
      }
      
      // Get the valid upgrade sequences information
      ValidSequencesInformation theValidSequencesInformation = theDocumentObjectProxyInterface.getValidSequences(theFromDocumentNumber, theFromDocumentRevision, theCompatibilityIndex);

      // If upgrade from the current version is not supported, return true
      if (theValidSequencesInformation.isAnyUpgradeVariantSupported()) {      
        // Takes the first sequence of the first supported set (argument true) and uses its
        // currentCase as the sequence id; an empty collection would throw, which execute also maps
        // to a pass.
        String theSequenceToExecuteId = ((SequenceInformation)theValidSequencesInformation.getAllFirstSupportedSequenceInformations(true).iterator().next()).currentCase;

        // Get all connected Jvm repertoires before replacements, for each Jvm (PIU type) Mo
      	Collection theConnectedJvmRepertoireNames = new HashSet();
      	// Iterates every JVM slot MO; each element is cast to SlotMoSU_Access below, so a
      	// different element type ends in the Throwable catch.
      	Iterator theJvmList = ServiceFinder.getJvmMO_HandlerInterface().getJVM_SlotsList().iterator();
      	// Reassigned per slot; only the accumulated set is used afterwards.
      	Collection theSequenceToExecuteRepertories = null;

      	SwAllocationHelper theSwAllocationHelper = new SwAllocationHelper();	
      	while (theJvmList.hasNext()) {
      		// Adds each slot's connected repertoire names to a HashSet, so duplicates collapse:
      		// slots with {R1, R2} and {R2, R3} give {R1, R2, R3}.
      		theSequenceToExecuteRepertories = theSwAllocationHelper.getConnectedRepertoirNames((SwAllocationMoSU_Access)((SlotMoSU_Access)theJvmList.next()).getSwAllocation(null));
      		theConnectedJvmRepertoireNames.addAll(theSequenceToExecuteRepertories); 
      	}

        // Traces the set before replacement so it can be compared with the mapped set traced next.
        if (Trace.valid(getClass(), 40)) {
          Trace.debug(getClass(), 40, "execute()", "Connected JVM repertoires before repertoire replacements: " + theConnectedJvmRepertoireNames);
        }

        // Get connected Jvm repertoires after replacements
        theConnectedJvmRepertoireNames = theDocumentObjectProxyInterface.getRepertoireNamesToBeUsed(theConnectedJvmRepertoireNames, theSequenceToExecuteId);
         
        if (Trace.valid(getClass(), 40)) {
          Trace.debug(getClass(), 40, "execute()", "Connected JVM repertoires after repertoire replacements: " + theConnectedJvmRepertoireNames);
        }
      
        // Ensure that all Jvm repertoires has the same java heap size specified, return verification result 
      	theVerificationResult = ensureThatJavaHeapSpecifiedInRepertoiresAreConsistent(theDocumentObjectProxyInterface, theConnectedJvmRepertoireNames, theJavaHeapSizeSpecificationInformation);
      } else {
      	// Reached when no upgrade variant from the running version is supported, so there is no
      	// sequence to analyze and the check passes.
      	if (Trace.valid(getClass(), 40)) {
          Trace.debug(getClass(), 40, "execute()", "From version not supported and hence no idea to analyze the javaHeapSize attribute consistency in the UCF.");
        }      	
      	theVerificationResult = new VerificationResult(true);
      }
    } catch (ParserFactoryException theParserFactoryException) {
      if (Trace.valid(getClass(), 22)) {
        Trace.debug(getClass(), 22, "execute()", "ParserFactoryException caught (returns OK): " + theParserFactoryException);
      }
      // A UCF that cannot be parsed, located or loaded does not fail this verification; it counts
      // as OK.
      theVerificationResult = new VerificationResult(true);
    } catch (UpgradeControlFileNotFoundException theUpgradeControlFileNotFoundException) {
      if (Trace.valid(getClass(), 22)) {
        Trace.debug(getClass(), 22, "execute()", "UpgradeControlFileNotFoundException caught (returns OK): " + theUpgradeControlFileNotFoundException);
      }
      theVerificationResult = new VerificationResult(true);
    } catch (UpgradeControlFileParserException theUpgradeControlFileParserException) {
      if (Trace.valid(getClass(), 22)) {
        Trace.debug(getClass(), 22, "execute()", "UpgradeControlFileNotFoundException caught (returns OK): " + theUpgradeControlFileParserException);
      }
      theVerificationResult = new VerificationResult(true);
    } catch (VerifyUpgradeWindowException theVerifyUpgradeWindowException) {
      if (Trace.valid(getClass(), 22)) {
        Trace.debug(getClass(), 22, "execute()", "UpgradeControlFileNotFoundException caught (returns OK): " + theVerifyUpgradeWindowException);
      }
      theVerificationResult = new VerificationResult(true);
    } catch (JvmMO_HandlerException theJvmMO_HandlerException) {
      if (Trace.valid(getClass(), 22)) {
        Trace.debug(getClass(), 22, "execute()", "JvmMO_HandlerException caught (returns OK): " + theJvmMO_HandlerException);
      }
      // MO access problems while reading JVM slots or software allocations also count as OK, each
      // logged at trace level 22.
      theVerificationResult = new VerificationResult(true);
    } catch (SwAllocationHelperException theSwAllocationHelperException) {
      if (Trace.valid(getClass(), 22)) {
        Trace.debug(getClass(), 22, "execute()", "SwAllocationHelperException caught (returns OK): " + theSwAllocationHelperException);
      }
      theVerificationResult = new VerificationResult(true);
    } catch (MoAccessException theMoAccessException) {
      if (Trace.valid(getClass(), 22)) {
        Trace.debug(getClass(), 22, "execute()", "SwAllocationHelperException caught (returns OK): " + theMoAccessException);
      }
      theVerificationResult = new VerificationResult(true);
    } catch (Throwable theThrowable) {
      // The catch-all logs as an error rather than a debug trace, but the outcome stays a passing
      // result.
      Trace.error(getClass(), "execute()", "Throwable caught (ignored, returns OK): ", theThrowable);
      theVerificationResult = new VerificationResult(true);
    }

    // Carries either the repertoire consistency outcome or one of the passing results assigned
    // above.
    return theVerificationResult;
  }

  /**
   * Method that checks java heap consistency and specification between Repertoires and UpgradeSequences.
   * Only one of them can have java heap specified.
   * 
   * @param aDocumentObjectProxyInterface
   *          A DocumentObjectProxyInterface to check
   * 
   * @return A JavaHeapSizeSpecificationInformation containing information regarding
   *         java heap size specification in repertoires and upgrade sequences
   */
  private JavaHeapSizeSpecificationInformation checkJavaHeapConsistencyBetweenRepertoiresAndUpgradeSequences(DocumentObjectProxyInterface aDocumentObjectProxyInterface) {
  	// Records whether any PiuTypeRef in the repertoires specifies javaHeapSize; the upgrade
  	// sequences are only consulted when one does. Cases: repertoires yes and sequences yes gives
  	// the flag true with a stopping inconsistency result; repertoires yes and sequences no gives
  	// the flag true with a pass; repertoires no gives the flag false with a pass.
  	if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20, "checkJavaHeapConsistencyBetweenRepertoiresAndUpgradeSequences(DocumentObjectProxyInterface aDocumentObjectProxyInterface)",
      "aDocumentObjectProxyInterface: " + aDocumentObjectProxyInterface);
    }
  	
    boolean theIsJavaHeapSpecifiedInAnyRepertoire = false;

    if (aDocumentObjectProxyInterface.getRepertoiresProxyInterface().isJavaHeapSizeSpecifiedInAnyPiuTypeRef()) {
      // Set before the sequence check so the flag is true in both of the returns that follow.
      theIsJavaHeapSpecifiedInAnyRepertoire = true;

      // If java heap is specified in both Repertoires and UpgradeSequences, return an inconsistency result
      if (aDocumentObjectProxyInterface.getUpgradeSequencesProxyInterface().isJavaHeapSizeSpecified()) {
        ActionResultData theActionResultData = new ActionResultData(ActionResultInformationEnum.JAVA_HEAP_SIZE_INCONSISTENCY, "Attribute javaHeapSize is only allowed to be specified in either Repertoire elements or in UpgradeSequence elements in the UCF. This UCF has this attribute specified in at least one Repertoire and one UpgradeSequence element.");

        // Built with the JAVA_HEAP_SIZE_INCONSISTENCY data, unlike the single-argument pass
        // results elsewhere; execute returns it when isStopping is set.
        VerificationResult theVerificationResult = new VerificationResult(true, false, theActionResultData);

        if (Trace.valid(getClass(), 20)) {
          Trace.debug(getClass(), 20, "checkJavaHeapConsistencyBetweenRepertoiresAndUpgradeSequences(DocumentObjectProxyInterface aDocumentObjectProxyInterface)", "RETURNS - theVerificationResult: " + theVerificationResult);
        }

        return new JavaHeapSizeSpecificationInformation(theIsJavaHeapSpecifiedInAnyRepertoire, theVerificationResult);
      }
    }

    // Also reached when no repertoire specifies heap size; the false flag later makes the
    // repertoire-level check pass at once.
    return new JavaHeapSizeSpecificationInformation(theIsJavaHeapSpecifiedInAnyRepertoire, new VerificationResult(true));
  }

  /**
   * Method that makes sure that attribute javaHeapSize is specified consistently in all repertoires.
   * 
   * @param aDocumentObjectProxyInterface
   *          A DocumentObjectProxyInterface to check
   * 
   * @param anConnectedJvmRepertoireNames
   *          A Collection of Repertoire names to check
   * 
   * @param aJavaHeapSizeSpecificationInformation
   *          A JavaHeapSizeSpecificationInformation with information regarding
   *          java heap size specification in repertoires and upgrade sequences 
   * 
   * @return A VerificationResult containing information regarding
   *         consistency in repertoires
   */
  private VerificationResult ensureThatJavaHeapSpecifiedInRepertoiresAreConsistent(DocumentObjectProxyInterface aDocumentObjectProxyInterface, Collection anConnectedJvmRepertoireNames, JavaHeapSizeSpecificationInformation aJavaHeapSizeSpecificationInformation) {
    // Does work only when a repertoire specifies heap size. Otherwise it returns a pass, since
    // there is nothing to compare.
    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20, "ensureThatJavaHeapSpecifiedInRepertoiresAreConsistent(DocumentObjectProxyInterface aDocumentObjectProxyInterface, Collection aConnectedJvmRepertoireNames, JavaHeapSizeSpecificationInformation aJavaHeapSizeSpecificationInformation)",
      "aDocumentObjectProxyInterface: " + aDocumentObjectProxyInterface + "\n\taConnectedJvmRepertoireNames: " + anConnectedJvmRepertoireNames + "\n\taJavaHeapSizeSpecificationInformation: " + aJavaHeapSizeSpecificationInformation);
    }
   
    if (aJavaHeapSizeSpecificationInformation.isJavaHeapSpecifiedInAnyRepertoire()) {
      RepertoiresProxyInterface theRepertoiresProxyInterface = aDocumentObjectProxyInterface.getRepertoiresProxyInterface();
      Iterator theRepertoriesToVerify = anConnectedJvmRepertoireNames.iterator();
      
      String theRepertoireName = null;
      
      // Seeded with the full set of names to check; each repertoire's PiuTypeRefs are then added
      // under its own name.
      JavaHeapSizeConsistencyInformations theJavaHeapSizeConsistencyInformations = new JavaHeapSizeConsistencyInformations(anConnectedJvmRepertoireNames);
      
      while (theRepertoriesToVerify.hasNext()) {
        theRepertoireName = (String)theRepertoriesToVerify.next();
        // Fetches every PiuTypeRef of the named repertoire from the UCF and tags it with that
        // name, so the container can compare heap sizes per repertoire.
        theJavaHeapSizeConsistencyInformations.addPiuTypeRefs(theRepertoiresProxyInterface.getRepertoireProxyInterface(theRepertoireName).getAllPiuTypeRefInformations(), theRepertoireName);
      }
      
      if (Trace.valid(getClass(), 20)) {
        Trace.debug(getClass(), 20, "ensureThatJavaHeapSpecifiedInRepertoiresAreConsistent(DocumentObjectProxyInterface aDocumentObjectProxyInterface, Collection aConnectedJvmRepertoireNames, JavaHeapSizeSpecificationInformation aJavaHeapSizeSpecificationInformation)",
        "theJavaHeapSizeConsistencyInformations: " + theJavaHeapSizeConsistencyInformations);
      }

      // The container alone decides the verdict from the collected PiuTypeRefs.
      return theJavaHeapSizeConsistencyInformations.getInconsistencyInformations();
    } else {
      // Java heap size not specified in any repertoire, returns true 
      return new VerificationResult(true);
    }
  }

  /**
   * Method for getting a handle to the internal model of the upgrade control
   * file. Usable for reading information about the upgrade.
   * 
   * @return -- a interface to the internal model of the upgrade control file
   * @throws UpgradeControlFileParserException
   *           -- upgrade control file parser exception from dom.document
   * @throws UpgradeControlFileNotFoundException
   *           -- upgrade control file exception from dom.document
   * @throws ParserFactoryException
   *           -- parser factory exception from dom.document
   */
  public DocumentObjectProxyInterface getDocumentObjectProxyInterface(String anAbsolutePathToControlFile, String aProductNumber, String aProductRevision) throws UpgradeControlFileParserException, UpgradeControlFileNotFoundException, ParserFactoryException {
  	
  	// Parses or fetches the UCF model for the given path, product number and revision, and narrows
  	// every failure to the three declared exception types.
  	if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20, "getDocumentObjectProxyInterface(String anAbsolutePathToControlFile, String aProductNumber, String aProductRevision)",
      "anAbsolutePathToControlFile: " + anAbsolutePathToControlFile + "\n\taProductNumber: " + aProductNumber + "\n\taProductRevision: " + aProductRevision);
    }
  	
    try {
      MainElementHolder theMainElementHolder = new MainElementHolder();
      theMainElementHolder.add("Repertoire");
      theMainElementHolder.add("UpgradeWindow");
      theMainElementHolder.add("UpCompatibilityIndex");
      theMainElementHolder.add("ExplicitReplacement");
      theMainElementHolder.add("UpgradeSequence");
      theMainElementHolder.add("UpdateSequence");

      // The factory singleton resolves the document by path, number and revision, with the final
      // flag passed as false.
      return UpgradeControlFileParserFactory.instance().getDocumentObjectProxyInterface(anAbsolutePathToControlFile, aProductNumber, aProductRevision, false);
    } catch (UpgradeControlFileNotFoundException theUpgradeControlFileNotFoundException) {
      // The three declared exceptions are rethrown unchanged so execute can trace each one
      // separately.
      throw theUpgradeControlFileNotFoundException;
    } catch (ParserFactoryException theParserFactoryException) {
      throw theParserFactoryException;
    } catch (UpgradeControlFileParserException theUpgradeControlFileParserException) {
      throw theUpgradeControlFileParserException;
    } catch (Throwable theThrowable) {
      // Any other failure is logged with its stack trace and wrapped in a ParserFactoryException,
      // which execute then treats as a pass.
      Trace.error(getClass(), "getDocumentObjectProxyInterface(String anAbsolutePathToControlFile, String aProductNumber, String aProductRevision)", "Throwable caught when searching for a document object for the specific upgrade package, " + "anAbsolutePathToControlFile: " + anAbsolutePathToControlFile + "\n\taProductNumber: " + aProductNumber + "\n\taProductRevision: " + aProductRevision + "\n\tThrowable message: " + theThrowable, theThrowable);
      throw new ParserFactoryException("Class name: " + getClass().getName() + "Throwable caught when searching for a document object for the specific upgrade package, " + "\n\tThrowable message: " + theThrowable);
    }
  }
}
