/*
 * Builds a SignedSoftwareCvDataContainer that records, for a configuration version (CV) at a given
 * file path, which signed load modules belong to which slot, with each slot identified by an SMN
 * and APN pair. The public entry point parses the executing upgrade package's control file into an
 * optimized document proxy and keeps it in a field. Every helper that reads load modules or
 * repertoires goes through that field, so it has to be set before they run, and it is released in
 * a finally block afterwards. For a signed package the entry point collects slot containers in
 * five passes: JVM slots, ActiveOtherLMs slots, PlugInUnit slots, SSW_UpgradeablePlugInUnit slots
 * (filtered by CV trust and by PIU configuration read through the equipment MOs), and trusted
 * slots from SoftwareInformationHandler whose PIU product differs from the CV. Any failure reaches
 * the caller as a VerifyException.
 */
package se.elnolia.cello.configurationversion.verify.signedsoftware;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import se.elnolia.cello.configurationversion.file.softwareinformation.proxy.SoftwareInformationProxy;
import se.elnolia.cello.configurationversion.main.exception.UnexpectedXML_FileContentException;
import se.elnolia.cello.configurationversion.util.file.factory.BackupRestoreDomProxyFactory;
import se.elnolia.cello.configurationversion.util.handler.SoftwareInformationHandler;
import se.elnolia.cello.configurationversion.verify.base.VerifyException;
import se.elnolia.cello.equipment.suaccess.PlugInUnitMoSU_Access;
import se.elnolia.cello.equipment.suaccess.SlotMoSU_Access;
import se.elnolia.cello.equipment.suaccess.SubrackMoSU_Access;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.LoaderName;
import se.elnolia.cello.su.util.versionhandler.SU_AccessVersionHandler;
import se.elnolia.cello.sudom.extif.eq.suaccess.sudom.ProductNumberAndRevisionInterface;
import se.elnolia.cello.sudom.extsuif.proxy.exceptions.InvalidProductRevisionFormatException;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisionsOpt;
import se.elnolia.cello.sudom.proxy.OptimizedDocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModuleProxyInterface;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModulesProxyInterface;
import se.elnolia.cello.sudom.proxy.repertoire.RepertoiresProxyInterface;
import se.elnolia.cello.sudom.util.datacontainer.InstallLM_Container;
import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;
import se.elnolia.cello.upgradepackage.main.handler.file.LoadModuleFilePathHandler;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.ProductNumberAndRevisionOpt;
import se.elnolia.cello.upgradepackage.util.datacontainer.SSW_LoadModuleDataContainer;
import se.elnolia.cello.upgradepackage.util.datacontainer.SignedSoftwareSlotDataContainer;
import se.elnolia.cello.upgradepackage.util.datacontainer.SlotDataContainer;
import se.elnolia.cello.upgradepackage.util.datacontainer.SwAllocationDataContainer;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

/**
 * Collects the signed software information of a configuration version into a
 * SignedSoftwareCvDataContainer.
 */
public class SignedSoftwareCvInfoCollector {
  ///////////////////////////////////////////////////
  // Attributes
  ///////////////////////////////////////////////////
  OptimizedDocumentObjectProxyInterface myOptimizedDocumentObjectProxy = null;

  ///////////////////////////////////////////////////
  // public methods
  ///////////////////////////////////////////////////

  /**
   * Returns a SignedSoftwareCvDataContainer for the configuration version at
   * aVerifyCV_FilePath. If the configuration version is signed, the container
   * holds SignedSoftwareSlotDataContainers with the information of the signed
   * load modules, such as the paths to the load module files.
   * 
   * @param aVerifyCV_FilePath
   * @return container The SignedSoftwareCvDataContainer which is a representation
   *         of a configuration version
   * @throws VerifyException
   * @throws UnexpectedXML_FileContentException
   */
  public SignedSoftwareCvDataContainer getSignedSoftwareInformationFromCV(
      String aVerifyCV_FilePath)
      throws UnexpectedXML_FileContentException, VerifyException {
    // Each trace call is guarded by Trace.valid, so the message string is only built when that
    // trace level is enabled. The same pattern is used throughout this class.
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug(this.getClass(), 20,
          "getSignedSoftwareInformationFromCV(String aVerifyCV_FilePath)",
          "aVerifyCV_FilePath: " + aVerifyCV_FilePath);
    }
    // The container stays null only when an exception is thrown before it is built, and every such
    // exception leaves the method, so the null never reaches the trace block or the return below.
    SignedSoftwareCvDataContainer container = null;
    try {
      // This must run first because it fills myOptimizedDocumentObjectProxy, which every helper
      // below reads. A VerifyException thrown here is passed on unchanged by the first catch
      // clause.
      setOptimizedDocumentObjectProxy(aVerifyCV_FilePath);
      // The product data comes from the parsed control file. The container stores it and later
      // reports it as the UP product number and revision.
      ProductDataContainer productDataContainer = myOptimizedDocumentObjectProxy
          .getProductDataProxyInterface().getProductDataRaw();
      container = new SignedSoftwareCvDataContainer(productDataContainer.getNumber(),
          productDataContainer.getRevision(),
          productDataContainer.getDate());

      // For an unsigned package only the flag is set and no slot containers are collected, so the
      // debug dump below prints only the product line.
      if (!myOptimizedDocumentObjectProxy.isSignedSW()) {
        container.setIsSignedSW(false);
      } else {
        // This is a second proxy, built over the CV's software information rather than the control
        // file. It supplies the SwAllocations and the typed slot lists used by every pass below.
        SoftwareInformationProxy softwareInformationProxy = // NOPMD
                BackupRestoreDomProxyFactory.getInstance()
            .getSoftwareInformationProxy(aVerifyCV_FilePath);
        // This one collection of CV SwAllocations is shared by all five passes. It is only read
        // here and never modified.
        Collection swAllocationDataContainers = softwareInformationProxy
            .getSwAllocationDataContainers(false);
        Collection signedSoftwareSlotDataContainers;

        // Loop thru all JVM slots to check if there's a connected rep.
        // Such loadmodules are added.
        Collection slotDataContainers = softwareInformationProxy
            .getJvmSlotDataContainers(true);
        // The type string is compared with SlotDataContainer.getType() using equals, so it must
        // match the slot type exactly, including case.
        String type = "Jvm";
        // If no CV allocation contains a Jvm slot, every load module with the JVM loader name is
        // attached to every JVM slot. Otherwise every load module referenced by those allocations'
        // repertoires is attached to every JVM slot.
        signedSoftwareSlotDataContainers = getSignedSoftwareSlotDataContainers(
            swAllocationDataContainers, slotDataContainers,
            type, LoaderName.JVM);
        // Results from each pass are appended in pass order and are not de-duplicated, so one
        // SMN/APN pair can end up in the container more than once.
        container
            .addSignedSoftwareSlotDataContainers(signedSoftwareSlotDataContainers);

        // Loop thru all ActiveOtherLMs slots to check if there's a connected rep.
        // Such loadmodules are added.
        slotDataContainers = softwareInformationProxy
            .getActiveOtherLMsSlotDataContainers(true);
        // This pass follows the same two routes as the JVM pass, but uses the ActiveOtherLMs slot
        // list and the Other loader name.
        type = "ActiveOtherLMs";
        signedSoftwareSlotDataContainers = getSignedSoftwareSlotDataContainers(
            swAllocationDataContainers, slotDataContainers,
            type, LoaderName.Other);
        container
            .addSignedSoftwareSlotDataContainers(signedSoftwareSlotDataContainers);

        // Loop thru all PIU slots to check if there's a connected rep.
        // Such loadmodules are added.
        type = "PlugInUnit";
        // The two-argument overload has no loader-name fallback. When no allocation contains a
        // PlugInUnit slot it returns an empty collection.
        signedSoftwareSlotDataContainers = getSignedSoftwareSlotDataContainers(
            swAllocationDataContainers, type);
        // Each entry added here belongs to a trusted slot whose PIU type has at least one
        // connected load module in its allocation's repertoires.
        container.addSignedSoftwareSlotDataContainers(signedSoftwareSlotDataContainers);

        // Collect the SSW_U-PIU slots and keep only those whose slots are trusted
        // in CV and currently configured as trusted on the node.
        type = "SSW_UpgradeablePlugInUnit";
        // This result is not added directly. It only feeds the trust filter below, which can drop
        // some or all of its entries.
        signedSoftwareSlotDataContainers = getSignedSoftwareSlotDataContainers(
            swAllocationDataContainers, type);

        // The filter keeps every entry, keeps only the entries of one SMN/APN pair, or keeps none.
        // The outcome depends on CV trust and on the PIU configuration read through the equipment
        // MOs.
        container.addSignedSoftwareSlotDataContainers(
                extractValidSSW_U_PIUsSignedSoftwareSlotDataContainers(
                    swAllocationDataContainers,
                    signedSoftwareSlotDataContainers));
        // Add loadmodules for trusted node slots whose PIU type differs from the
        // PIU type defined in CV for the same SMN and APN.
        SoftwareInformationHandler nodeSwInformationContainer = new SoftwareInformationHandler();
        // These allocations come from SoftwareInformationHandler rather than from the CV. The next
        // call compares their trusted slots with the CV allocations to find PIU product
        // mismatches.
        Collection nodeAllSwAllocationDataContainers = nodeSwInformationContainer
            .getSwAllocationDataContainers();
        // Each mismatching slot contributes at most one container. The load modules come from the
        // repertoires of the first CV allocation that defines that SMN/APN with a different
        // product.
        signedSoftwareSlotDataContainers = getSignedSoftwareSlotDataContainersForPIUsNotMatchingCV(
            swAllocationDataContainers, nodeAllSwAllocationDataContainers);
        container.addSignedSoftwareSlotDataContainers(signedSoftwareSlotDataContainers);

      }

    } catch (VerifyException ve) {
      // A VerifyException is rethrown as it is so that its message is not wrapped a second time.
      // Any other Throwable, including runtime exceptions from the proxies, is wrapped by the next
      // clause.
      throw ve;
    } catch (Throwable t) {
      Trace.error(this.getClass(),
          "getSignedSoftwareInformationFromCV(String aVerifyCV_FilePath)",
          "aVerifyCV_FilePath: " + aVerifyCV_FilePath + "Throwable caught.", t);
      // The wrapped message repeats the class name, the method and the path, so the failure can be
      // traced without the original stack.
      throw new VerifyException("Class name: " + this.getClass().getName()
          + "\n\tgetSignedSoftwareInformationFromCV(String aVerifyCV_FilePath)"
          + "\n\taVerifyCV_FilePath: " + aVerifyCV_FilePath + "\n\tThrowable caught."
          + "\n\tThrowable: " + t + "\n\tThrowable data: " + t.toString());
    } finally {
      // The parsed document is released whether collection succeeds or fails. After this line the
      // field still points at the removed document, so the helpers are only meaningful inside this
      // method's try block.
      UCF_ParserFacade
          .removeDocumentObjectForUpgradePackage(myOptimizedDocumentObjectProxy);
    }
    // At trace level 40 the dump prints one line for each load module of each slot container. With
    // many slots this string can become large.
    if (Trace.valid(this.getClass(), 40)) {
      String toDebug = "EXECUTING SOFTWARE INFORMATION for UP with ProductData: "
          + container.getUP_ProductNumber() + " "
          + container.getUP_ProductRevision() + " UP is SignedSSW: "
          + container.getIsCvSignedSW();
      for (Iterator itr = container.getSignedSoftwareSlotDataContainers()
          .iterator(); itr.hasNext();) {
        // The collection is untyped, so each element is cast. Every pass adds only
        // SignedSoftwareSlotDataContainer objects.
        SignedSoftwareSlotDataContainer currentContainer = (SignedSoftwareSlotDataContainer) itr
            .next();
        toDebug += getStringForSignedSoftwareSlotDataContainer(currentContainer);
      }
      Trace.debug(this.getClass(), 40,
          "getSignedSoftwareInformationFromCV(String aVerifyCV_FilePath)", toDebug);
    }
    // For an unsigned package the container holds only product data and the false flag.
    return container;
  }

  ///////////////////////////////////////////////////
  // private methods
  ///////////////////////////////////////////////////

  /**
   * If the indicated slot is defined in CV and this slot is connected to a
   * repertoire, including the loadmodule information of the elements that the
   * repertoire(s) defines.
   */

  private Collection getSignedSoftwareSlotDataContainers(
      Collection aAllSwAllocationDataContainers,
      String aTypeName) {
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug(this.getClass(),
          20,
          "getSignedSoftwareSlotDataContainers(Collection anAllSwAllocationDataContainers, String aTypeName)",
          "\n\tanAllSwAllocationDataContainers: "
              + aAllSwAllocationDataContainers + "\n\taTypeName: " + aTypeName);
    }
    // If no allocation contains a slot of the type, this empty Vector is returned as it is.
    Collection theSignedSoftwareSlotDataContainers = new Vector(1);

    Collection repetoires;
    // Despite the variable name, these are SwAllocationDataContainers, not repertoires. They are
    // the allocations holding at least one slot of aTypeName, each listed once.
    repetoires = getSwAllocationsContainingSlotWithType(
        aTypeName, aAllSwAllocationDataContainers);
    if (!repetoires.isEmpty()) {
      if (Trace.valid(this.getClass(), 22)) {
        Trace.debug(
            this.getClass(),
            22,
            "getSignedSoftwareSlotDataContainers(Collection anAllSwAllocationDataContainers, String aTypeName)",
            "Slot type " + aTypeName
                + " in CV is connected to one ore several repertoire(s). Adding loadmoules from the repertoires.");
      }
      // The type only chooses which allocations are used. Every trusted slot of a chosen
      // allocation is then processed, whatever its own type, so a PlugInUnit pass can also return
      // containers for other slot types in the same allocation.
      theSignedSoftwareSlotDataContainers =
          getAllSignedSoftwareSlotDataContainersConnectedToPiuTypesForRepertoires(
              repetoires);
    } else {
      if (Trace.valid(this.getClass(), 22)) {
        Trace.debug(
            this.getClass(),
            22,
            "getSignedSoftwareSlotDataContainers(Collection anAllSwAllocationDataContainers, String aTypeName)",
            "No slot of type " + aTypeName
                + " in CV is connected to any repertoire(s).");
      }
    }

    // Each returned container belongs to a trusted slot with a PIU type that has load modules
    // connected to it.
    return theSignedSoftwareSlotDataContainers;
  }

  /**
   * All trusted slots on the node that are connected to an SMN and APN and are
   * not SSW_U-PIUs are checked against the CV, and for each slot whose PIU type
   * differs from the one in CV the load modules connected to the node PIU type
   * are collected.
   * 
   * @param anAllCvSwAllocationDataContainers
   * @param anAllNodeSwAllocationDataContainers
   * @return theSignedSoftwareSlotDataContainersForPIUsNotMatchingCV
   */
  private Collection getSignedSoftwareSlotDataContainersForPIUsNotMatchingCV(
      Collection anAllCvSwAllocationDataContainers,
      Collection anAllNodeSwAllocationDataContainers) {
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug(this.getClass(), 20,
          "getSignedSoftwareSlotDataContainersForPIUsNotMatchingCV(Collection anAllCvSwAllocationDataContainers, Collection anAllNodeSwAllocationDataContainers)",
          "\n\tanAllCvSwAllocationDataContainers: " + anAllCvSwAllocationDataContainers
              + "\n\tanAllNodeSwAllocationDataContainers: "
              + anAllNodeSwAllocationDataContainers);
    }

    // The result accumulates the containers from all node slots. It stays empty when every node
    // slot is skipped or agrees with the CV.
    Collection theSignedSoftwareSlotDataContainersForPIUsNotMatchingCV = new Vector(1);

    // First get all trusted NodeSlotDataContainers:

    Collection theAllNodeSlotDataContainers = new Vector(1);

    SwAllocationDataContainer nodeSwAllocationDataContainer = null;
    // The trusted slots of all node allocations are flattened into one list. Slots that are not
    // trusted are never compared with the CV.
    for (Iterator nodeEntityItr = anAllNodeSwAllocationDataContainers.iterator(); nodeEntityItr
        .hasNext();) {
      // Each element is cast to SwAllocationDataContainer. A different element type would raise a
      // ClassCastException, and the public entry point wraps that in a VerifyException.
      nodeSwAllocationDataContainer = (SwAllocationDataContainer) nodeEntityItr.next();
      theAllNodeSlotDataContainers.addAll(nodeSwAllocationDataContainer
          .getTrustedSlotDataContainers());
    }

    SlotDataContainer nodeSlotDataContainer = null;
    Collection theSignedSoftwareSlotDataContainerForPIUNotMatchingCV = null;
    for (Iterator nodeSlotDataContainerItr = theAllNodeSlotDataContainers.iterator(); nodeSlotDataContainerItr
        .hasNext();) {
      nodeSlotDataContainer = (SlotDataContainer) nodeSlotDataContainerItr.next();
      // The CV lookup below is keyed on SMN and APN, so slots without that pair are skipped.
      // SSW_UpgradeablePlugInUnit slots are skipped because the trust filter in the entry point
      // handles them.
      if (!nodeSlotDataContainer.containsSmnAndApn() ||
          "SSW_UpgradeablePlugInUnit".equals(nodeSlotDataContainer.getType())) {
        // skip slots without an SMN and APN pair and SSW_U-PIU slots
        continue;
      }
      // The per-slot overload returns an empty collection when the node slot has no PIU, when no
      // CV allocation defines its SMN/APN, or when every CV definition has an equal product.
      theSignedSoftwareSlotDataContainerForPIUNotMatchingCV =
          getSignedSoftwareSlotDataContainersForPIUsNotMatchingCV(
              anAllCvSwAllocationDataContainers, nodeSlotDataContainer);
      theSignedSoftwareSlotDataContainersForPIUsNotMatchingCV
          .addAll(theSignedSoftwareSlotDataContainerForPIUNotMatchingCV);
    }

    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug(
          this.getClass(),
          20,
          "getSignedSoftwareSlotDataContainersForPIUsNotMatchingCV(Collection aCvSwAllocationDataContainers, Collection aNodeSwAllocationDataContainers)",
          "Returning - theSignedSoftwareSlotDataContainersForPIUsNotMatchingCV: "
              + theSignedSoftwareSlotDataContainersForPIUsNotMatchingCV);
    }
    // The result is a new Vector, never null. It can hold containers for several node slots.
    return theSignedSoftwareSlotDataContainersForPIUsNotMatchingCV;
  }

  /**
   * A trusted MO on the node for the smn and apn should be checked if it matches
   * a PIU in the CV for that smn and apn and if not the corresponding load modules
   * for the indicated PIU i the node should be returned.
   * 
   * @param anAllCvSwAllocationDataContainers
   * @param aNodeSlotDataContainer
   * @return theSignedSoftwareSlotDataContainersForPIUsNotMatchingCV
   */
  private Collection getSignedSoftwareSlotDataContainersForPIUsNotMatchingCV(
      Collection anAllCvSwAllocationDataContainers,
      SlotDataContainer aNodeSlotDataContainer) {
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug(this.getClass(), 20,
          "getSignedSoftwareSlotDataContainersForPIUsNotMatchingCV(Collection aCvSwAllocationDataContainers, SlotDataContainer aNodeSlotDataContainer)",
          "aCvSwAllocationDataContainers: " + anAllCvSwAllocationDataContainers
              + "\n\taNodeSlotDataContainer: " + aNodeSlotDataContainer);
    }
    // The result stays empty unless some CV allocation defines this SMN/APN with a product
    // different from the node slot's product.
    Collection theSignedSoftwareSlotDataContainersForPIUsNotMatchingCV =
        new Vector(1);
    // A null value here means the node slot has no PIU configured. That case is only traced and
    // yields an empty result.
    ProductNumberAndRevisionInterface nodeProductNumberAndRevisionInterface =
        aNodeSlotDataContainer.getProductNumberAndRevisionInterface();
    if (nodeProductNumberAndRevisionInterface != null) {
      SlotDataContainer cvSlotDataContainer = null;
      SwAllocationDataContainer cvSwAllocationDataContainer = null;
      for (Iterator cvEntityItr = anAllCvSwAllocationDataContainers.iterator(); cvEntityItr
          .hasNext();) {
        cvSwAllocationDataContainer = (SwAllocationDataContainer) cvEntityItr.next();
        // Each CV allocation is asked for its slot at the node slot's SMN/APN. A null return means
        // that allocation does not define this slot, and the loop moves on to the next allocation.
        cvSlotDataContainer = cvSwAllocationDataContainer.getCPP_SlotDataContainer(
            aNodeSlotDataContainer.getSmn(), aNodeSlotDataContainer.getApn());
        // If CV defines the slot with a different product number or revision
        // (any revision rule), add the load modules connected to the node PIU
        // type in the repertoires of that CV allocation. Only the first such
        // CV slot is used.
        if (cvSlotDataContainer != null) {
          // Example: the node slot at SMN 2 and APN 5 has product P with revision B, and the CV
          // slot there has P with revision A. If equalsAnyRevisionRule rejects the pair, the load
          // modules connected to the node slot's PIU type in that allocation's repertoires are
          // collected.
          if (!isProductDataEqual(cvSlotDataContainer,
              nodeProductNumberAndRevisionInterface)) {
            if (Trace.valid(this.getClass(), 40)) {
              Trace.debug(this.getClass(), 40,
                  "getSignedSoftwareSlotDataContainersForPIUsNotMatchingCV(Collection aCvSwAllocationDataContainers, SlotDataContainer aNodeSlotDataContainer)",
                  "Found a slot with different PiuType than in CV: "
                      + nodeProductNumberAndRevisionInterface.getProductNumber()
                      + "_"
                      + nodeProductNumberAndRevisionInterface.getRevision());
            } // if(Trace.valid(this.getClass(),40))
            theSignedSoftwareSlotDataContainersForPIUsNotMatchingCV
                .addAll(getAllSignedSoftwareSlotDataContainersConnectedToPiuTypeForRepertoires(
                    cvSwAllocationDataContainer.getRepertoireNames(),
                    aNodeSlotDataContainer));
            // The loop only stops after a mismatch. A CV allocation whose slot matches the node
            // product does not end the search, so a later allocation that defines the same SMN/APN
            // differently can still add load modules.
            break;
          } // if(!isProductDataEqual(cvSlotDataContainer,nodeProductNumberAndRevisionInterface))
        } // if(cvSlotDataContainer != null)
      } // for(Iterator cvEntityItr=anAllCvSwAllocationDataContainers.iterator();cvEntityItr.hasNext();)
    } // if(nodeProductNumberAndRevisionInterface != null)
    else { // nodeProductNumberAndRevisionInterface is null
      if (Trace.valid(this.getClass(), 40)) {
        Trace.debug(this.getClass(), 40,
            "getSignedSoftwareSlotDataContainersForPIUsNotMatchingCV(Collection aCvSwAllocationDataContainers, SlotDataContainer aNodeSlotDataContainer)",
            "Found a Slot on node with no PIU configured: Smn="
                + aNodeSlotDataContainer.getSmn() + " " + "Apn="
                + aNodeSlotDataContainer.getApn());
      } // if (Trace.valid(this.getClass(), 40))
    } // else nodeProductNumberAndRevisionInterface is null
    if (Trace.valid(this.getClass(), 21)) {
      Trace.debug(this.getClass(), 21,
          "getSignedSoftwareSlotDataContainersForPIUsNotMatchingCV(Collection aCvSwAllocationDataContainers, SlotDataContainer aNodeSlotDataContainer)",
          "Returning - theSignedSoftwareSlotDataContainersForPIUsNotMatchingCV: "
              + theSignedSoftwareSlotDataContainersForPIUsNotMatchingCV);
    }
    return theSignedSoftwareSlotDataContainersForPIUsNotMatchingCV;
  }

  private boolean isProductDataEqual(SlotDataContainer aCvSlotDataContainer,
      ProductNumberAndRevisionInterface aNodeProductNumberAndRevisionInterface) {
    // The node interface is non-null here because the only caller checks it before calling this
    // method, so the trace can dereference it.
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug(
          this.getClass(),
          20,
          "isProductDataEqual(SlotDataContainer aCvSlotDataContainer, ProductNumberAndRevisionInterface aNodeProductNumberAndRevisionInterface)",
          "aCvSlotDataContainer: " + aCvSlotDataContainer
              + "\n\taNodeProductNumber: "
              + aNodeProductNumberAndRevisionInterface.getProductNumber()
              + "\n\taNodeProductRevision: "
              + aNodeProductNumberAndRevisionInterface.getRevision());
    }
    // The result starts as true and is set to false only when the CV product data is missing or
    // equalsAnyRevisionRule reports a difference.
    boolean isEqual = true;
    ProductNumberAndRevisionInterface cvProductNumberAndRevisionInterface =
        aCvSlotDataContainer.getProductNumberAndRevisionInterface();
    // A CV slot without product data counts as different, so the node PIU's load modules get
    // collected for it.
    if (cvProductNumberAndRevisionInterface == null) {
      isEqual = false;
    } else {
      // The CV number and revision are copied into a ProductNumberAndRevision so that
      // equalsAnyRevisionRule can compare them with the node's number and revision.
      ProductNumberAndRevision cvProductNumberAndRevision =
          new ProductNumberAndRevision(cvProductNumberAndRevisionInterface
              .getProductNumber(), cvProductNumberAndRevisionInterface
              .getRevision());
      try {
        if (!cvProductNumberAndRevision.equalsAnyRevisionRule(
            aNodeProductNumberAndRevisionInterface.getProductNumber(),
            aNodeProductNumberAndRevisionInterface.getRevision())) {
          isEqual = false;
        }
      } catch (InvalidProductRevisionFormatException ire) {
        Trace.error(
            this.getClass(),
            "isProductDataEqual(SlotDataContainer aCvSlotDataContainer, ProductNumberAndRevisionInterface aNodeProductNumberAndRevisionInterface)",
            "UnexpectedAttributeFormatException caught when checking if verification of certificate and signature load modules defined for PIU on node is needed.\n\tThe loadmodules for PIU will not be verified at this stage.\n\tThe node PIU product number: "
                + aNodeProductNumberAndRevisionInterface.getProductNumber()
                + "\n\tThe node PIU product revision: "
                + aNodeProductNumberAndRevisionInterface.getRevision(), ire);
        // The exception is only traced; the product data is then treated as
        // equal, so no load modules are collected for this PIU.
      }
    }
    // The result is false when the CV has no product data or the rule reports a mismatch. It is
    // true on a match or when the revision format exception is traced.
    return isEqual;
  }

  private Collection getSignedSoftwareSlotDataContainers(
      Collection aAllSwAllocationDataContainers,
      Collection aSlotDataContainers,
      String aTypeName,
      LoaderName aLoaderName)
      throws VerifyException {
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug(this.getClass(), 20,
          "getSignedSoftwareSlotDataContainers(Collection aSwAllocationDataContainers, Collection aSlotDataContainers, String aTypeName, LoaderName aLoaderName)",
          "aSwAllocationDataContainers: " + aAllSwAllocationDataContainers
              + "\n\taSlotDataContainers: " + aSlotDataContainers
              + "\n\taTypeName: " + aTypeName
              + "\n\taLoaderName: " + aLoaderName.getValue());
    }

    // When the slot list is empty, both routes below return an empty collection.
    Collection theSignedSoftwareSlotDataContainers = new Vector(1);
    Collection repetoires;
    // These are the CV allocations that hold a slot of aTypeName. This check only chooses between
    // the loader-name route and the repertoire route.
    repetoires = getSwAllocationsContainingSlotWithType(
        aTypeName, aAllSwAllocationDataContainers);
    if (repetoires.isEmpty()) {
      if (Trace.valid(this.getClass(), 22)) {
        Trace.debug(
            this.getClass(),
            22,
            "getSignedSoftwareSlotDataContainers(Collection aSwAllocationDataContainers, Collection aSlotDataContainers, String aTypeName, LoaderName aLoaderName)",
            "MO type " + aTypeName
                + " in CV is not connected to a repertoire. Adding all loadmodules.");
      }
      // With no repertoire connection, every load module with the given loader name, except those
      // whose otherLoaderName is ViewFile, is attached to every slot in aSlotDataContainers.
      theSignedSoftwareSlotDataContainers = getAllSignedSoftwareSlotDataContainersForLoaderName(
          aLoaderName, aSlotDataContainers);
    } else {
      if (Trace.valid(this.getClass(), 22)) {
        Trace.debug(
            this.getClass(),
            22,
            "getSignedSoftwareSlotDataContainers(Collection aSwAllocationDataContainers, Collection aSlotDataContainers, String aTypeName, LoaderName aLoaderName)",
            "MO type " + aTypeName
                + " in CV is connected to one ore several repertoire(s). Adding loadmoules from the repertoires.");
      }
      // With a repertoire connection, the load modules referenced by any of those allocations'
      // repertoires are attached to every given slot. Unlike the two-argument overload, PIU type
      // is not used to filter them here.
      theSignedSoftwareSlotDataContainers =
          getAllSignedSoftwareSlotDataContainersForRepertoires(repetoires,
              aSlotDataContainers);
    }

    return theSignedSoftwareSlotDataContainers;
  }

  private Collection getAllSignedSoftwareSlotDataContainersForLoaderName(
      LoaderName aLoaderName, Collection aSlotDataContainers) {
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug(this.getClass(), 20,
          "getAllSignedSoftwareSlotDataContainersForLoaderName(LoaderName aLoaderName, Collection aSlotDataContainers)",
          "aLoaderName: " + aLoaderName + "\n\taSlotDataContainers: "
              + aSlotDataContainers);
    }
    // The result has one container for each given slot, or none when the slot list is empty.
    Collection theSignedSoftwareSlotDataContainers = new Vector(1);
    // An empty slot list returns at once and never touches the load module proxies.
    if (!aSlotDataContainers.isEmpty()) {
      LoadModulesProxyInterface loadModulesProxy = myOptimizedDocumentObjectProxy
          .getLoadModulesProxyInterface();
      Collection productNumberAndRevisions = new Vector(1);
      Collection theLoaderNames = new Vector(1);
      // The lookup takes a collection of loader names, so the single name is wrapped in a
      // one-element list.
      theLoaderNames.add(aLoaderName);
      SSW_LoadModuleDataContainer aLoadModuleDataContainer = null;
      // The elements of this collection are cast to ProductNumberAndRevision below, so the proxy
      // must return elements of that type.
      productNumberAndRevisions.addAll(loadModulesProxy
          .getLoadModulesWithLoaderNamesInformation(
              theLoaderNames, false).getLoadModules()
          .getElements());

      Collection theSignedProgramInformationsForPIU =
          new Vector(1);
      ProductNumberAndRevisionOpt thePNaRO;
      LoadModuleProxyInterface loadModuleProxy = null;
      for (Iterator itr = productNumberAndRevisions.iterator(); itr.hasNext();) {
        // Each plain ProductNumberAndRevision is wrapped in the Opt form, whose accessors supply
        // the key for looking up the load module proxy.
        thePNaRO = new ProductNumberAndRevisionOpt((ProductNumberAndRevision) itr
            .next());
        loadModuleProxy = loadModulesProxy.getLoadModuleProxyInterface(
            thePNaRO.getProductNumberOpt(),
            thePNaRO.getRevisionOpt());
        // Skip load modules whose otherLoaderName is ViewFile
        if (!(loadModuleProxy.getOtherLoaderName() != null
            && loadModuleProxy.getOtherLoaderName().equals("ViewFile"))) {
          // A load module whose otherLoaderName is null is also kept. Only the exact value
          // ViewFile is excluded.
          aLoadModuleDataContainer = createLoadModuleDataContainer(loadModuleProxy);
          theSignedProgramInformationsForPIU.add(aLoadModuleDataContainer);
        }
      }
      // For each SlotDataContainer associate it with all collected LoadModuleDataContainers
      SlotDataContainer aSlotDataContainer = null;
      for (Iterator aSlotDataContainerItr = aSlotDataContainers.iterator(); aSlotDataContainerItr
          .hasNext();) {
        aSlotDataContainer = (SlotDataContainer) aSlotDataContainerItr.next();
        // The same load module collection object is passed to the container of every slot, so each
        // slot is given the identical set of load modules.
        theSignedSoftwareSlotDataContainers
            .add(new SignedSoftwareSlotDataContainer(aSlotDataContainer.getSmn(),
                aSlotDataContainer.getApn(), theSignedProgramInformationsForPIU));
      }
    }
    if (Trace.valid(this.getClass(), 21)) {
      Trace.debug(this.getClass(), 21,
          "getAllSignedSoftwareSlotDataContainersForLoaderName(LoaderName aLoaderName, Collection aSlotDataContainers)",
          "Returning - theSignedSoftwareSlotDataContainers: "
              + theSignedSoftwareSlotDataContainers);
    }
    return theSignedSoftwareSlotDataContainers;
  }

  private Collection getAllSignedSoftwareSlotDataContainersForRepertoires(
      Collection aSwAllocationDataContainers, Collection aSlotDataContainers)
      throws VerifyException {
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug(this.getClass(), 20,
          "getAllSignedSoftwareSlotDataContainersForRepertoires(Collection aSwAllocationDataContainers, Collection aSlotDataContainers)",
          "aSwAllocationDataContainers: " + aSwAllocationDataContainers
              + "\n\taSlotDataContainers: " + aSlotDataContainers);
    }
    // As in the loader-name route, every given slot receives one container, and all of them share
    // the same load module list.
    Collection theSignedSoftwareSlotDataContainers = new Vector(1);
    RepertoiresProxyInterface repertoiresProxy = myOptimizedDocumentObjectProxy
        .getRepertoiresProxyInterface();
    LoadModulesProxyInterface loadModulesProxy = myOptimizedDocumentObjectProxy
        .getLoadModulesProxyInterface();
    // Repertoire names from all the allocations are merged into one list before the lookup.
    // Duplicate names are not removed here.
    Collection reportoireNames = new Vector(1);
    SwAllocationDataContainer swAllocationDataContainer = null;
    for (Iterator swAllocationDataContainerItr =
        aSwAllocationDataContainers.iterator(); swAllocationDataContainerItr
        .hasNext();) {
      swAllocationDataContainer = (SwAllocationDataContainer) swAllocationDataContainerItr
          .next();
      reportoireNames.addAll(swAllocationDataContainer.getRepertoireNames());
    }

    Collection theSignedProgramInformationsForPIU = new Vector(1);
    // This asks the repertoire proxy for the product number and revision of every load module
    // referenced by the named repertoires.
    ProductNumbersAndRevisionsOpt theProductNumbersAndRevisions =
        repertoiresProxy.getProductNumbersAndRevisionsOfLoadModuleRefsOpt(reportoireNames);
    ProductNumberAndRevision aProductNumberAndRevision;
    LoadModuleProxyInterface loadModuleProxy = null;
    SSW_LoadModuleDataContainer aLoadModuleDataContainer = null;
    // For all element in the repertoire create and add LoadModuleDataContainer
    for (Iterator itr = theProductNumbersAndRevisions.getProductNumberAndRevisionsIterator(); itr
        .hasNext();) {
      aProductNumberAndRevision = (ProductNumberAndRevision) itr.next();
      // Each reference is resolved to its load module proxy in the same parsed control file.
      loadModuleProxy = loadModulesProxy.getLoadModuleProxyInterface(
          aProductNumberAndRevision.getProductNumber(),
          aProductNumberAndRevision.getRevision());
      // Skip load modules whose otherLoaderName is ViewFile
      if (!(loadModuleProxy.getOtherLoaderName() != null
          && loadModuleProxy.getOtherLoaderName().equals("ViewFile"))) {
        // Here too, load modules whose otherLoaderName is ViewFile are excluded, as in the
        // loader-name route.
        aLoadModuleDataContainer = createLoadModuleDataContainer(loadModuleProxy);
        theSignedProgramInformationsForPIU.add(aLoadModuleDataContainer);
      }
    }
    // For each SlotDataContainer associate it with all LoadModuleDataContainers in the repertoire
    SlotDataContainer aSlotDataContainer = null;
    for (Iterator aSlotDataContainerItr = aSlotDataContainers.iterator(); aSlotDataContainerItr
        .hasNext();) {
      aSlotDataContainer = (SlotDataContainer) aSlotDataContainerItr.next();
      // Every slot gets a container holding the same collection instance,
      // theSignedProgramInformationsForPIU.
      theSignedSoftwareSlotDataContainers
          .add(new SignedSoftwareSlotDataContainer(aSlotDataContainer.getSmn(),
              aSlotDataContainer.getApn(), theSignedProgramInformationsForPIU));
    }
    if (Trace.valid(this.getClass(), 21)) {
      Trace.debug(this.getClass(), 21,
          "getAllSignedSoftwareSlotDataContainersForRepertoires(Collection theSwAllocationDataContainers, Collection aSlotDataContainers)",
          "Returning - theSignedSoftwareSlotDataContainers: "
              + theSignedSoftwareSlotDataContainers);
    }
    return theSignedSoftwareSlotDataContainers;
  }

  private Collection getAllSignedSoftwareSlotDataContainersConnectedToPiuTypesForRepertoires(
      Collection aSwAllocationDataContainers) {
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug(this.getClass(), 20,
          "getAllSignedSoftwareSlotDataContainersConnectedToPiuTypesForRepertoires(Collection theSwAllocationDataContainers)",
          "theSwAllocationDataContainers: " + aSwAllocationDataContainers);
    }
    // The result is a concatenation of the per-allocation results, in allocation order.
    Collection theSignedSoftwareSlotDataContainers = new Vector(1);
    SwAllocationDataContainer swAllocationDataContainer = null;
    Collection signedSoftwareSlotDataContainers = null;
    for (Iterator swAllocationDataContainerItr =
        aSwAllocationDataContainers.iterator(); swAllocationDataContainerItr
        .hasNext();) {
      swAllocationDataContainer = (SwAllocationDataContainer) swAllocationDataContainerItr
          .next();
      // Each allocation is matched only against its own repertoire names and its own trusted
      // slots, so load modules from one allocation's repertoires are never attached to another
      // allocation's slots.
      signedSoftwareSlotDataContainers =
          getAllSignedSoftwareSlotDataContainersConnectedToPiuTypeForRepertoires(
              swAllocationDataContainer.getRepertoireNames(),
              swAllocationDataContainer.getTrustedSlotDataContainers());
      theSignedSoftwareSlotDataContainers.addAll(signedSoftwareSlotDataContainers);
    }
    if (Trace.valid(this.getClass(), 21)) {
      Trace
          .debug(
              this.getClass(),
              21,
              "getAllSignedSoftwareSlotDataContainersConnectedToPiuTypesForRepertoires(OptimizedRepertoiresProxyInterface anOptimizedRepertoiresProxy, OptimizedLoadModulesProxyInterface anOptimizedLoadModulesProxy, Collection theSwAllocationDataContainers)",
              "Returning - theSignedSoftwareSlotDataContainers: "
                  + theSignedSoftwareSlotDataContainers);
    }
    return theSignedSoftwareSlotDataContainers;
  }

  private Collection getAllSignedSoftwareSlotDataContainersConnectedToPiuTypeForRepertoires(
      Collection aRepertoireNames, SlotDataContainer aSlotDataContainer) {
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug(this.getClass(), 20,
          "getAllSignedSoftwareSlotDataContainersConnectedToPiuTypeForRepertoires(Collection aRepertoireNames, SlotDataContainer aSlotDataContainer)",
          "aRepertoireNames: " + aRepertoireNames + "\n\taSlotDataContainer: "
              + aSlotDataContainer);
    }
    // A single slot is wrapped in a one-element list so the collection overload can do the work.
    Collection theSlotDataContainers = new Vector(1);
    theSlotDataContainers.add(aSlotDataContainer);
    Collection theSignedSoftwareSlotDataContainers =
        getAllSignedSoftwareSlotDataContainersConnectedToPiuTypeForRepertoires(
            aRepertoireNames, theSlotDataContainers);
    return theSignedSoftwareSlotDataContainers;
  }

  private Collection getAllSignedSoftwareSlotDataContainersConnectedToPiuTypeForRepertoires(
      Collection aRepertoireNames, Collection aSlotDataContainers) {
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug(this.getClass(), 20,
          "getAllSignedSoftwareSlotDataContainersConnectedToPiuTypeForRepertoires(Collection aRepertoireNames, Collection aSlotDataContainers)",
          "\n\taRepertoireNames: " + aRepertoireNames + "\n\taSlotDataContainers: "
              + aSlotDataContainers);
    }
    // Slots whose PIU type has no connected load modules are left out, so the result can be
    // shorter than the slot list.
    Collection theSignedSoftwareSlotDataContainers = new Vector(1);
    RepertoiresProxyInterface repertoiresProxy = myOptimizedDocumentObjectProxy
        .getRepertoiresProxyInterface();

    // Load modules of the given repertoires that are connected to the PIU type of a slot
    Collection repetoireNames = null;
    SlotDataContainer slotDataContainer = null;
    Collection theSignedProgramInformationsForPIU = null;
    Collection aLoadModuleDataContainers = null;

    // Only slots with a PIU type that has connected load modules get a
    // SignedSoftwareSlotDataContainer.
    for (Iterator itr = aSlotDataContainers.iterator(); itr.hasNext();) {
      slotDataContainer = (SlotDataContainer) itr.next();

      // A slot without a PIU type product number and revision is skipped, because the repertoire
      // lookup needs that pair.
      if (slotDataContainer.getPiuTypeProductNumberAndRevision() != null) {
        // Despite the variable name, the result is cast to ProductNumberAndRevision in
        // getLoadModuleDataContainers. It lists the load modules that the given repertoires
        // connect to this PIU type.
        repetoireNames = repertoiresProxy
            .getLoadModulesConnectedToPiuType(
                slotDataContainer.getPiuTypeProductNumberAndRevision().getProductNumber(),
                slotDataContainer.getPiuTypeProductNumberAndRevision().getRevision(),
                aRepertoireNames);
        // An empty lookup produces no container, so such a slot is absent from the result rather
        // than present with an empty load module list.
        if (!repetoireNames.isEmpty()) {
          aLoadModuleDataContainers = getLoadModuleDataContainers(repetoireNames);
          // Unlike the other two routes, this list gets a fresh collection for each slot, because
          // getLoadModuleDataContainers builds a new Vector on every call.
          theSignedProgramInformationsForPIU = aLoadModuleDataContainers;
          // Create the SignedSoftwareSlotDataContainer and add it
          theSignedSoftwareSlotDataContainers
              .add(new SignedSoftwareSlotDataContainer(slotDataContainer.getSmn(),
                  slotDataContainer.getApn(), theSignedProgramInformationsForPIU));
        }
      }
    } // for (Iterator itr = aSlotDataContainers.iterator();itr.hasNext();)
    if (Trace.valid(this.getClass(), 21)) {
      Trace.debug(this.getClass(), 21,
          "getAllSignedSoftwareSlotDataContainersConnectedToPiuTypeForRepertoires(Collection aRepertoireNames, Collection aSlotDataContainers)",
          "Returning - theSignedSoftwareSlotDataContainers: "
              + theSignedSoftwareSlotDataContainers);
    }
    return theSignedSoftwareSlotDataContainers;
  }

  private Collection getLoadModuleDataContainers(Collection aProductNumberAndRevisions) {
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug(this.getClass(), 20,
          "getLoadModuleDataContainers(Collection aProductNumberAndRevisions)",
          "\n\taProductNumberAndRevisions: " + aProductNumberAndRevisions);
    }
    // The output has one data container per input element, in input order.
    Collection theLoadModuleDataContainers = new Vector(1);
    LoadModulesProxyInterface loadModulesProxy = myOptimizedDocumentObjectProxy
        .getLoadModulesProxyInterface();
    LoadModuleProxyInterface loadModuleProxy = null;
    ProductNumberAndRevision aProductNumberAndRevision = null;
    // For all indicated ProductNumberAndRevision create and add a LoadModuleDataContainer
    for (Iterator itr = aProductNumberAndRevisions.iterator(); itr.hasNext();) {
      aProductNumberAndRevision = (ProductNumberAndRevision) itr.next();
      loadModuleProxy = loadModulesProxy
          .getLoadModuleProxyInterface(
              aProductNumberAndRevision.getProductNumber(),
              aProductNumberAndRevision.getRevision());
      // No otherLoaderName check is made on this path, so load modules whose otherLoaderName is
      // ViewFile are converted as well.
      theLoadModuleDataContainers.add(createLoadModuleDataContainer(loadModuleProxy));
    }
    if (Trace.valid(this.getClass(), 21)) {
      Trace.debug(this.getClass(), 21,
          "getLoadModuleDataContainers(Collection aProductNumberAndRevisions)",
          "Returning - theLoadModuleDataContainers: " + theLoadModuleDataContainers);
    }
    return theLoadModuleDataContainers;
  }

  private void setOptimizedDocumentObjectProxy(String aVerifyCV_FilePath)
      throws VerifyException {
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug(this.getClass(), 20,
          "setOptimizedDocumentObjectProxy(String aVerifyCV_FilePath)",
          "aVerifyCV_FilePath: " + aVerifyCV_FilePath);
    }
    try {

      // The product data is that of the upgrade package marked as executing in the CV's UP list.
      // Both the control file name and the parse call below are built from it.
      ProductDataContainer upProductDataContainer = //NOPMD
              BackupRestoreDomProxyFactory.getInstance()
                      .getUP_ListProxy(aVerifyCV_FilePath).getExecutingUP()
                      .getProductDataContainer();

      // Get the name of and then create the path to the up control file
      // in aVerifyCV_FilePath
      String upControlFileName = SuLib
          .getUpgradeControlFileName(upProductDataContainer.getNumber(),
              upProductDataContainer.getRevision());
      // Example: a CV path "/cv/A" and a control file name "U.xml" give "/cv/A/U.xml". A trailing
      // slash on the path is not removed.
      String upControlFilePath = aVerifyCV_FilePath + "/" + upControlFileName;

      // Only these main elements are parsed. The helpers use only the product data, load module
      // and repertoire proxies, and the isSignedSW check.
      String[] elementsToParse = { "InstallUp", "ProductData", "LoadModule",
          "Repertoire" };
      myOptimizedDocumentObjectProxy = UCF_ParserFacade
          .parseMainElementsOptimizedInterface(
              upProductDataContainer.getNumber(),
              upProductDataContainer.getRevision(),
              upControlFilePath, elementsToParse, false);

      // The helpers work through the optimized proxies, so a document returned unoptimized is
      // optimized here before any helper uses it.
      if (!myOptimizedDocumentObjectProxy.isOptimized()) {
        myOptimizedDocumentObjectProxy.optimize();
      }
    } catch (MoAccessException mae) {
      // A MoAccessException is wrapped separately so that its type is named in the VerifyException
      // message. Every other Throwable falls through to the general clause.
      Trace.error(this.getClass(),
          "setOptimizedDocumentObjectProxy(String aVerifyCV_FilePath)",
          "aVerifyCV_FilePath: " + aVerifyCV_FilePath
              + "MoAccessException caught.",
          mae);
      throw new VerifyException("Class name: " + this.getClass().getName()
          + "\n\tsetOptimizedDocumentObjectProxy(String aVerifyCV_FilePath)"
          + "\n\taVerifyCV_FilePath: " + aVerifyCV_FilePath
          + "\n\tMoAccessException caught."
          + "\n\tMoAccessException: " + mae
          + "\n\tMoAccessException data: " + mae.toString());
    } catch (Throwable t) {
      Trace.error(this.getClass(),
          "setOptimizedDocumentObjectProxy(String aVerifyCV_FilePath)",
          "aVerifyCV_FilePath: " + aVerifyCV_FilePath + "Throwable caught.",
          t);
      throw new VerifyException("Class name: " + this.getClass().getName()
          + "\n\tsetOptimizedDocumentObjectProxy(String aVerifyCV_FilePath)"
          + "\n\taVerifyCV_FilePath: " + aVerifyCV_FilePath + "\n\tThrowable caught."
          + "\n\tThrowable: " + t + "\n\tThrowable data: " + t.toString());
    }
  }

  private Collection getSwAllocationsContainingSlotWithType(
      String aTypeName, Collection aSwAllocationDataContainers) {
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug(this.getClass(), 20,
          "getSwAllocationsContainingSlotWithType(String aTypeName, Collection aSwAllocationDataContainers)",
          "aTypeName: " + aTypeName + "\n\taSwAllocationDataContainers: "
              + aSwAllocationDataContainers);
    }
    // Each matching allocation is added once, in input order.
    Collection theSwAllocationsContainingSlotWithType = new Vector();
    SwAllocationDataContainer currentSwAllocationDataContainer = null;
    for (Iterator swAllocationDataContainerItr =
        aSwAllocationDataContainers.iterator(); swAllocationDataContainerItr
        .hasNext();) {
      currentSwAllocationDataContainer = (SwAllocationDataContainer) swAllocationDataContainerItr
          .next();

      // All slots of the allocation are scanned here, including untrusted ones. Trust is only
      // applied later, when the slots are chosen.
      for (Iterator slotDataContainerItr =
          currentSwAllocationDataContainer.getSlotDataContainers().iterator(); slotDataContainerItr
          .hasNext();) {
        if (((SlotDataContainer) slotDataContainerItr.next()).getType().equals(
            aTypeName)) {
          theSwAllocationsContainingSlotWithType
              .add(currentSwAllocationDataContainer);
          // After the first matching slot the rest of the allocation is skipped, so an allocation
          // with several slots of this type still appears only once.
          break;
        }
      }
    }
    if (Trace.valid(this.getClass(), 21)) {
      Trace.debug(this.getClass(), 21,
          "getSwAllocationsContainingSlotWithType(String aTypeName, Collection aSwAllocationDataContainers)",
          "Returning - theSwAllocationsContainingSlotWithType: "
              + theSwAllocationsContainingSlotWithType);
    }
    return theSwAllocationsContainingSlotWithType;
  }

  private SSW_LoadModuleDataContainer createLoadModuleDataContainer(
      LoadModuleProxyInterface aOptimizedLoadModuleProxy) {
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug(this.getClass(), 20,
          "createLoadModuleDataContainer(LoadModuleProxyInterface aOptimizedLoadModuleProxy, String aDefaultLM_SourcePath)",
          "aOptimizedLoadModuleProxy: " + aOptimizedLoadModuleProxy);
    }

    // The container is built from the load module's number, revision, load class, loader name and
    // device loader data.
    SSW_LoadModuleDataContainer theSignedProgramInformation =
        new SSW_LoadModuleDataContainer(aOptimizedLoadModuleProxy.getProductNumber(),
            aOptimizedLoadModuleProxy.getProductRevision(), aOptimizedLoadModuleProxy
                .getOseProgramLoadClass(false), aOptimizedLoadModuleProxy.getLoaderName(),
            aOptimizedLoadModuleProxy.getDeviceLoaderName(), aOptimizedLoadModuleProxy
                .getDeviceLoaderInformation());
    // Only install entries that are not directories produce a file path, so a load module that
    // installs only directories gets no path.
    Vector installVector = aOptimizedLoadModuleProxy.getInstallDatas();
    InstallLM_Container installLM_Container;
    for (int i = 0; i < installVector.size(); i++) {
      installLM_Container = (InstallLM_Container) installVector.get(i);
      if (!installLM_Container.isDirectory()) {
        // Each destination path is converted to its replicated form using the raw product number
        // and revision rather than the formatted accessors used above.
        theSignedProgramInformation
            .addLmFilePath(LoadModuleFilePathHandler
                .getLoadModuleDestinationReplicatedPath(installLM_Container
                    .getDestFilePathName(), aOptimizedLoadModuleProxy
                    .getProductNumberRaw(), aOptimizedLoadModuleProxy
                    .getProductRevisionRaw()));
      }
    }
    return theSignedProgramInformation;
  }

  private String getStringForSignedSoftwareSlotDataContainer(
      SignedSoftwareSlotDataContainer aContainer) {
    // The string stays empty when the slot container has no load modules.
    String ouputString = "";
    SSW_LoadModuleDataContainer currentContainer = null;
    for (Iterator itr = aContainer.getSignedProgramInformationsForPIU().iterator(); itr
        .hasNext();) {
      currentContainer = (SSW_LoadModuleDataContainer) itr.next();
      // Each load module line starts with the slot's SMN and APN, so one slot with three load
      // modules produces three lines.
      ouputString += getStringForLoadModuleDataContainer(aContainer
          .getSmnAsString(), aContainer.getApnAsString(), currentContainer);
    }
    return ouputString;
  }

  private String getStringForLoadModuleDataContainer(String aSmn, String aApn,
      SSW_LoadModuleDataContainer aContainer) {
    // Example: SMN "1" and APN "3" start the line as "\nSMN: 1 APN: 3", followed by the
    // tab-separated product and loader fields.
    String ouputString = "\nSMN: " + aSmn + " APN: " + aApn;

    ouputString += "\tPROD_NO: " + aContainer.getNumber() + "\tPROD_REV: "
        + aContainer.getRevision() + "\tLoaderType: "
        + aContainer.getLoaderType() + "\tDeviceLoaderName: "
        + aContainer.getDeviceLoaderName() + "\tLoadClass: "
        + aContainer.getLoadClass() + "\tLM_FilePath: "
        + aContainer.getLmFilePath();
    return ouputString;
  }

  private Collection extractValidSSW_U_PIUsSignedSoftwareSlotDataContainers(
      Collection anAllSwAllocationDataContainers,
      Collection anSSW_U_PIUsSignedSoftwareSlotDataContainers)
      throws VerifyException {
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug(this.getClass(), 20,
          "extractValidSSW_U_PIUsSignedSoftwareSlotDataContainers(Collection anAllSwAllocationDataContainers, Collection anSSW_U_PIUsSignedSoftwareSlotDataContainers)",
          "anAllSwAllocationDataContainers: "
              + anAllSwAllocationDataContainers
              + "\n\tanSSW_U_PIUsSignedSoftwareSlotDataContainers: "
              + anSSW_U_PIUsSignedSoftwareSlotDataContainers);
    }
    try {
      // An empty input is returned as the same collection object rather than a new one.
      if (anSSW_U_PIUsSignedSoftwareSlotDataContainers.isEmpty()) {
        // No indicated U-PIU in CV, return the empty collection
        return anSSW_U_PIUsSignedSoftwareSlotDataContainers;
      }

      // Collect the SMN and APN pairs (at most two) of the indicated SSW_U-PIU slots
      Collection returnedSignedSoftwareSlotDataContainers = new Vector(1);
      // The result is either one pair [smn, apn] or two pairs [smn1, apn1, smn2, apn2], taken from
      // the first two distinct SMN/APN pairs in the input. It has at least one pair because the
      // input is not empty here.
      Object[] smnsAndApnsOfTheIndicatedCoreMPs = getSmnsAndApnsOfTheIndicatedCoreMPs(
          anSSW_U_PIUsSignedSoftwareSlotDataContainers);
      Object[] theSmnsAndApnsOfTrustedPlugInUnits = null;

      // Check which of the indicated slots hold a trusted PlugInUnit in CV
      if (smnsAndApnsOfTheIndicatedCoreMPs.length == 2) {
        theSmnsAndApnsOfTrustedPlugInUnits =
            getSmnsAndApnsOfTrustedPlugInUnits(anAllSwAllocationDataContainers,
                (Integer) smnsAndApnsOfTheIndicatedCoreMPs[0],
                (Integer) smnsAndApnsOfTheIndicatedCoreMPs[1], null, null);
      } else {
        theSmnsAndApnsOfTrustedPlugInUnits =
            getSmnsAndApnsOfTrustedPlugInUnits(anAllSwAllocationDataContainers,
                (Integer) smnsAndApnsOfTheIndicatedCoreMPs[0],
                (Integer) smnsAndApnsOfTheIndicatedCoreMPs[1],
                (Integer) smnsAndApnsOfTheIndicatedCoreMPs[2],
                (Integer) smnsAndApnsOfTheIndicatedCoreMPs[3]);
      }

      // An empty result means none of the indicated CV PlugInUnit slots holds a trusted PIU, so
      // every SSW_U entry is dropped.
      if (theSmnsAndApnsOfTrustedPlugInUnits.length == 0) {
        // None of the indicated slots is trusted, return the empty collection
        return returnedSignedSoftwareSlotDataContainers;
      }

      // Check which of the indicated slots are currently configured as trusted on the node
      Object[] theSmnsAndApnsOfTheCurrentlyConfiguredTrustedPlugInUnits = null;

      // When exactly one indicated slot is trusted in the CV, only that pair is checked against
      // the configured PIUs. Otherwise the four values from the indicated pairs are passed.
      if (theSmnsAndApnsOfTrustedPlugInUnits.length == 2) {
        theSmnsAndApnsOfTheCurrentlyConfiguredTrustedPlugInUnits =
            getSmnsAndApnsOfTheCurrentlyConfiguredTrustedPlugInUnits(
                (Integer) theSmnsAndApnsOfTrustedPlugInUnits[0],
                (Integer) theSmnsAndApnsOfTrustedPlugInUnits[1], null, null);
      } else {
        theSmnsAndApnsOfTheCurrentlyConfiguredTrustedPlugInUnits =
            getSmnsAndApnsOfTheCurrentlyConfiguredTrustedPlugInUnits(
                (Integer) smnsAndApnsOfTheIndicatedCoreMPs[0],
                (Integer) smnsAndApnsOfTheIndicatedCoreMPs[1],
                (Integer) smnsAndApnsOfTheIndicatedCoreMPs[2],
                (Integer) smnsAndApnsOfTheIndicatedCoreMPs[3]);
      }

      // Example: the indicated slots are (1,3) and (1,4) and the configured check returns [1,3].
      // Neither of the first two cases applies, so only containers at SMN 1 and APN 3 are kept.
      if (theSmnsAndApnsOfTheCurrentlyConfiguredTrustedPlugInUnits.length == 0) {
        // No indicated slot is currently configured as trusted, return the empty collection
        return returnedSignedSoftwareSlotDataContainers;
      } else if (theSmnsAndApnsOfTheCurrentlyConfiguredTrustedPlugInUnits.length
          == smnsAndApnsOfTheIndicatedCoreMPs.length) {
        // All indicated slots are currently configured as trusted
        return anSSW_U_PIUsSignedSoftwareSlotDataContainers;
      } else // Only one of the indicated slots is currently configured as trusted
      {
        // This branch is reached when fewer configured trusted values come back than were
        // indicated. Only the first returned pair is used to filter.
        return extractValidSSW_U_PIUsSignedSoftwareSlotDataContainers(
            (Integer) theSmnsAndApnsOfTheCurrentlyConfiguredTrustedPlugInUnits[0],
            (Integer) theSmnsAndApnsOfTheCurrentlyConfiguredTrustedPlugInUnits[1],
            anSSW_U_PIUsSignedSoftwareSlotDataContainers);
      }
    } catch (Throwable t) {
      // Any failure, including a cast or array index error in the steps above, becomes a
      // VerifyException. The message names this method but not the SMN/APN values.
      Trace.error(
          this.getClass(),
          "extractValidSSW_U_PIUsSignedSoftwareSlotDataContainers(Collection anAllSwAllocationDataContainers, Collection anSSW_U_PIUsSignedSoftwareSlotDataContainers)",
          "Throwable caught.", t);
      throw new VerifyException(
          "Class name: "
              + this.getClass().getName()
              + "\n\textractValidSSW_U_PIUsSignedSoftwareSlotDataContainers(Collection anAllSwAllocationDataContainers, Collection anSSW_U_PIUsSignedSoftwareSlotDataContainers)"
              + "\n\tThrowable caught." + "\n\tThrowable: " + t);
    }
  }

  private Object[] getSmnsAndApnsOfTheIndicatedCoreMPs(Collection anSSW_U_PIUsSignedSoftwareSlotDataContainers) {
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug(this.getClass(), 20,
          "getSmnsAndApnsOfTheIndicatedCoreMPs(Collection anSSW_U_PIUsSignedSoftwareSlotDataContainers)",
          "anSSW_U_PIUsSignedSoftwareSlotDataContainers: "
              + anSSW_U_PIUsSignedSoftwareSlotDataContainers);
    }
    SignedSoftwareSlotDataContainer currentContainer = null;
    int currentSmn = -1;
    int currentApn = -1;

    // The Vector ends up with two entries for one pair or four entries for two pairs.
    Vector theSmnsAndApnsOfTheIndicatedCoreMPs = new Vector(2);

    Integer theSmn = null;
    Integer theApn = null;
    // Collect the first two distinct SMN and APN pairs
    for (Iterator itr = anSSW_U_PIUsSignedSoftwareSlotDataContainers.iterator(); itr.hasNext();) {
      currentContainer = (SignedSoftwareSlotDataContainer) itr.next();
      currentSmn = currentContainer.getSMN();
      currentApn = currentContainer.getAPN();
      // Example: containers at (1,3), (1,3), (1,4) and (2,0) give [1,3,1,4]. The repeat of (1,3)
      // is ignored, and (2,0) is never reached because of the break.
      if (theSmn == null) {
        theSmn = new Integer(currentSmn);
        theApn = new Integer(currentApn);
        theSmnsAndApnsOfTheIndicatedCoreMPs.add(theSmn);
        theSmnsAndApnsOfTheIndicatedCoreMPs.add(theApn);
      } else if (currentSmn != theSmn.intValue() || currentApn != theApn.intValue()) {
        theSmnsAndApnsOfTheIndicatedCoreMPs.add(new Integer(currentSmn));
        theSmnsAndApnsOfTheIndicatedCoreMPs.add(new Integer(currentApn));
        break;
      }
    }
    return theSmnsAndApnsOfTheIndicatedCoreMPs.toArray();
  }

  private Object[] getSmnsAndApnsOfTrustedPlugInUnits(
      Collection anAllSwAllocationDataContainers,
      Integer aFirstSmn,
      Integer aFirstApn,
      Integer aSecondSmn,
      Integer aSecondApn) {
    if (Trace.valid(this.getClass(), 20)) {
      Trace
          .debug(
              this.getClass(),
              20,
              "getSmnsAndApnsOfTrustedPlugInUnits(Collection anAllSwAllocationDataContainers, Integer aFirstSmn, Integer aFirstApn, Integer aSecondSmn, Integer aSecondApn)",
              "anAllSwAllocationDataContainers: "
                  + anAllSwAllocationDataContainers + "\n\taFirstSmn: " + aFirstSmn
                  + "\n\taFirstApn: " + aFirstApn + "\n\taSecondSmn: " + aSecondSmn
                  + "\n\taSecondApn: " + aSecondApn);
    }

    SwAllocationDataContainer swAllocationDataContainer = null;
    SlotDataContainer slotDataContainer = null;

    boolean firstSlotFound = false;
    boolean secondSlotFound = false;

    // Pairs are added in the order the slots are met in the CV, which can differ from the argument
    // order. A pair whose slot is not trusted or not found adds nothing.
    Vector theSmnsAndApnsOfTrustedPlugInUnits = new Vector(2);
    // loop through the slot data containers of all sw allocations
    search: for (Iterator itr1 = anAllSwAllocationDataContainers.iterator(); itr1
        .hasNext();) {
      swAllocationDataContainer = (SwAllocationDataContainer) itr1.next();
      for (Iterator itr2 = swAllocationDataContainer.getSlotDataContainers()
          .iterator(); itr2.hasNext();) {
        slotDataContainer = (SlotDataContainer) itr2.next();
        // Only CV slots of type PlugInUnit are checked. The slot's SMN and APN are compared with
        // equals against the Integer arguments.
        if (slotDataContainer.getType().equals("PlugInUnit")) {
          if (slotDataContainer.getSmn().equals(aFirstSmn)
              && slotDataContainer.getApn().equals(aFirstApn)) {
            firstSlotFound = true;
            // A slot that is found but holds no trusted PIU still counts as found, so it still
            // allows the search to end early.
            if (slotDataContainer.containsTrustedPIU()) {
              theSmnsAndApnsOfTrustedPlugInUnits.add(aFirstSmn);
              theSmnsAndApnsOfTrustedPlugInUnits.add(aFirstApn);
            }
          } else if (aSecondSmn != null
              && slotDataContainer.getSmn().equals(aSecondSmn)
              && slotDataContainer.getApn().equals(aSecondApn)) {
            secondSlotFound = true;
            if (slotDataContainer.containsTrustedPIU()) {
              theSmnsAndApnsOfTrustedPlugInUnits.add(aSecondSmn);
              theSmnsAndApnsOfTrustedPlugInUnits.add(aSecondApn);
            }
          }
          // The search over all allocations ends once every requested slot has been met, whether
          // trusted or not. Slots that never appear leave their flags false, and the loops simply
          // run to the end.
          if (firstSlotFound)
          {
            if (aSecondSmn == null || secondSlotFound)
            {
              break search;
            }
          } // if (firstSlotFound && ((aSecondSmn == null) || secondSlotFound))
        } // if (slotDataContainer.getType().equals("PlugInUnit"))
      } // for(Iterator itr2=swAllocationDataContainer.getSlotDataContainers().iterator();itr2.hasNext();)
    } // search: for(Iterator itr1=anAllSwAllocationDataContainers.iterator();itr1.hasNext();)
    return theSmnsAndApnsOfTrustedPlugInUnits.toArray();
  }

  private Object[] getSmnsAndApnsOfTheCurrentlyConfiguredTrustedPlugInUnits(
      Integer aFirstSmn,
      Integer aFirstApn,
      Integer aSecondSmn,
      Integer aSecondApn)
      throws VerifyException {
    if (Trace.valid(this.getClass(), 20)) {
      Trace
          .debug(
              this.getClass(),
              20,
              "getSmnsAndApnsOfTheCurrentlyConfiguredTrustedPlugInUnits(Collection anAllSwAllocationDataContainers, Integer aFirstSmn, Integer aFirstApn, Integer aSecondSmn, Integer aSecondApn)",
              "aFirstSmn: " + aFirstSmn + "\n\taFirstApn: " + aFirstApn
                  + "\n\taSecondSmn: " + aSecondSmn + "\n\taSecondApn: "
                  + aSecondApn);
    }
    try {
      PlugInUnitMoSU_Access piuMo = null;
      ManagedObject currentParent = null;
      int currentSmn = -1;
      int currentApn = -1;
      boolean firstSlotFound = false;
      boolean secondSlotFound = false;

      // The same result shape is used as for the CV check: flat SMN and APN values, two for each
      // qualifying slot.
      Vector theSmnsAndApnsOfTrustedPlugInUnits = new Vector(2);
      // Find the indicated slots among the configured PlugInUnits and keep those
      // that support SU_3 and have signature validation service 1
      for (Iterator itr = ServiceFinder.getPIU_MO_HandlerInterface().getAllPIU_MOs()
          .iterator(); itr.hasNext();) {
        // Every PIU MO provided through ServiceFinder is scanned until the requested slots have
        // been found.
        piuMo = (PlugInUnitMoSU_Access) itr.next();
        currentParent = piuMo.getParent();
        // A PIU whose parent is not a slot MO has no APN to read, so it is skipped.
        if (!(currentParent instanceof SlotMoSU_Access)) {
          continue;
        }
        // The APN comes from the parent slot MO. The SMN comes from that slot's parent, which is
        // cast to a subrack MO.
        currentApn = ((SlotMoSU_Access) currentParent)
            .getAsciPortNumber(null);
        currentSmn = ((SubrackMoSU_Access) currentParent.getParent())
            .getSwitchModuleNumber(null);
        if (currentSmn == aFirstSmn.intValue()
            && currentApn == aFirstApn.intValue()) {
          firstSlotFound = true;
          // A PIU qualifies only when the version handler reports "SU_3" as supported for this MO
          // and its signature validation service attribute equals 1.
          if (SU_AccessVersionHandler.getInstance().isSupported("SU_3",
              piuMo)
              && piuMo.getSignatureValidationService(null) == 1) {
            theSmnsAndApnsOfTrustedPlugInUnits.add(aFirstSmn);
            theSmnsAndApnsOfTrustedPlugInUnits.add(aFirstApn);
          }
        } else if (aSecondSmn != null
            && currentSmn == aSecondSmn.intValue()
            && currentApn == aSecondApn.intValue()) {
          secondSlotFound = true;
          if (SU_AccessVersionHandler.getInstance().isSupported("SU_3",
              piuMo)
              && piuMo.getSignatureValidationService(null) == 1) {
            theSmnsAndApnsOfTrustedPlugInUnits.add(aSecondSmn);
            theSmnsAndApnsOfTrustedPlugInUnits.add(aSecondApn);
          }
        }
        // The stop rule matches the CV check: the scan ends once each requested slot has been met,
        // whether or not it qualified.
        if (firstSlotFound)
        {
          if (aSecondSmn == null || secondSlotFound)
          {
            break;
          }
        } // if (firstSlotFound && ((aSecondSmn == null) || secondSlotFound))
      }
      return theSmnsAndApnsOfTrustedPlugInUnits.toArray();
    } catch (Throwable t) {
      Trace
          .error(
              this.getClass(),
              "extractValidSSW_U_PIUsSignedSoftwareSlotDataContainers(Collection anAllSwAllocationDataContainers, Collection anSSW_U_PIUsSignedSoftwareSlotDataContainers)",
              "Throwable caught.", t);
      // MO access failures and unexpected errors during the scan all become a VerifyException,
      // which the calling filter wraps once more.
      throw new VerifyException(
          "Class name: "
              + this.getClass().getName()
              + "\n\textractValidSSW_U_PIUsSignedSoftwareSlotDataContainers(Collection anAllSwAllocationDataContainers, Collection anSSW_U_PIUsSignedSoftwareSlotDataContainers)"
              + "\n\tThrowable caught." + "\n\tThrowable: " + t);
    }
  }

  private Collection extractValidSSW_U_PIUsSignedSoftwareSlotDataContainers(
      Integer aValidSmn,
      Integer aValidApn,
      Collection anSSW_U_PIUsSignedSoftwareSlotDataContainers) {
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug(this.getClass(), 20,
          "extractValidSSW_U_PIUsSignedSoftwareSlotDataContainers(Integer aValidSmn, Integer aValidApn, Collection anSSW_U_PIUsSignedSoftwareSlotDataContainers)",
          "aValidSmn: " + aValidSmn + "\n\taValidApn: " + aValidApn
              + "\n\tanSSW_U_PIUsSignedSoftwareSlotDataContainers: "
              + anSSW_U_PIUsSignedSoftwareSlotDataContainers);
    }

    SignedSoftwareSlotDataContainer currentContainer = null;
    int currentSmn = -1;
    int currentApn = -1;

    // Only containers at exactly the given SMN and APN are kept, in their original order. Every
    // other container is dropped.
    Collection validSSW_U_PIUsSignedSoftwareSlotDataContainers = new Vector(1);
    // loop through all slot data container
    for (Iterator itr = anSSW_U_PIUsSignedSoftwareSlotDataContainers.iterator(); itr
        .hasNext();) {
      currentContainer = (SignedSoftwareSlotDataContainer) itr.next();
      currentSmn = currentContainer.getSMN();
      currentApn = currentContainer.getAPN();
      // Both values are unboxed here, so a null SMN or APN argument would throw. The only caller
      // passes values taken from a non-empty result.
      if (currentSmn == aValidSmn.intValue()
          && currentApn == aValidApn.intValue()) {
        validSSW_U_PIUsSignedSoftwareSlotDataContainers
            .add(currentContainer);
      }
    }
    return validSSW_U_PIUsSignedSoftwareSlotDataContainers;
  }
}
