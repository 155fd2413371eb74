/*
 * Builds data containers that describe how software is placed on the node's slots, reading managed
 * objects through handler interfaces obtained from ServiceFinder. Each SwAllocation MO becomes a
 * SwAllocationDataContainer holding one SlotDataContainer per slot plus repertoire names. Shared
 * private helpers fill each slot container with SMN, APN, operational and PiuType product number
 * and revision, and a trusted-PIU flag. The JVM, WebServer and ActiveOtherLMs entry points build
 * slot containers for their own slots in the same way. After collection, slots typed
 * APPLICATION_SLOT that hold a configured SSW_UpgradeablePlugInUnit are replaced by one container
 * per core MP slot.
 */
package se.elnolia.cello.configurationversion.util.handler;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit;
import se.elnolia.cello.equipment.SSW_UpgradeablePlugInUnit;
import se.elnolia.cello.equipment.suaccess.FanMoSU_Access;
import se.elnolia.cello.equipment.suaccess.JvmMoSU_Access;
import se.elnolia.cello.equipment.suaccess.PlugInUnitMoSU_Access;
import se.elnolia.cello.equipment.suaccess.SlotMoSU_Access;
import se.elnolia.cello.managedelement.suaccess.WebServerMoSU_Access;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringHandler;
import se.elnolia.cello.su.util.versionhandler.SU_AccessVersionHandler;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.swmanagement.suaccess.ActiveOtherLMsMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.ReliableProgramUniterMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.RepertoireMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.SwAllocationMoSU_Access;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.SlotDataContainer;
import se.elnolia.cello.upgradepackage.util.datacontainer.SwAllocationDataContainer;
import se.elnolia.cello.upgradepackage.util.mohandler.jvm.JvmMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.jvm.NotAbleToReadJVM_RPU_DataException;
import se.elnolia.cello.upgradepackage.util.mohandler.managedelement.ManagedElementMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.slot.SlotMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.swallocation.SwAllocationMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.upgradeable.UpgradeablePIU_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

/**
 * Holds no state besides the constant below, so each public call reads the managed objects afresh
 * and returns new collections, and the calls need no particular order.
 */
public class SoftwareInformationHandler {

  /**
   * Type label given to the containers created for SSW upgradeable units, and the slot type passed
   * to getCoreMPsSlotDataContainers when fetching core MP slots for them; since it is not
   * "PlugInUnit", those core MP lookups never fetch PiuType data.
   */
  public static final String SSW_UPGRADEABLE_PLUG_IN_UNIT = "SSW_UpgradeablePlugInUnit";

  /**
   * 
   * @return theSwAllocationDataContainers
   * @throws SoftwareInformationHandlerException
   *           If a (non-able) Exception occurs.
   */
  public Collection getSwAllocationDataContainers() throws SoftwareInformationHandlerException {

    // Level 20 traces method entry and level 21 the returned value throughout the class; the
    // Trace.valid check avoids building the message strings when that level is off.
    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20, "getSwAllocationDataContainers()");
    }

    // A Vector keeps the containers in the order getAllSwAllocationMos returns the MOs, and the
    // SSW conversion step keeps that order.
    Collection theSwAllocationDataContainers = new Vector();

    // The handler is fetched before the try, so an exception from the lookup itself reaches the
    // caller as it is rather than wrapped.
    SwAllocationMO_HandlerInterface theSwAllocationMO_HandlerInterface = ServiceFinder
        .getSwAllocationMO_HandlerInterface();
    try {
      SwAllocationMoSU_Access[] theSwAllocationMos = theSwAllocationMO_HandlerInterface
          .getAllSwAllocationMos();
      SwAllocationDataContainer theSwAllocationDataContainer = null;

      // Each MO is converted in full, slots first and then repertoire names, before the next one
      // starts; a failure on any MO aborts the whole call, so no partial list is returned. After
      // the loop the list goes through the SSW conversion, which edits the containers in place and
      // hands back the same collection.
      for (int i = 0; i < theSwAllocationMos.length; i++) {
        // Create Data Containers
        theSwAllocationDataContainer = getSwAllocationDataContainer(theSwAllocationMos[i]);
        // Add them
        theSwAllocationDataContainers.add(theSwAllocationDataContainer);
      }

      // Convert (if necessary) the SlotDataContainers representing SSW AL CP
      // Upgradeable PIUs.
      theSwAllocationDataContainers = updateSlotDataContainersForSSW_UpgradeablePlugInUnits(theSwAllocationDataContainers);

    } catch (Throwable theT) {
      // This catch also takes the helpers' own SoftwareInformationHandlerException and runtime
      // exceptions such as a ClassCastException from the repertoire list, so they are traced and
      // wrapped again, with their text embedded in this message.
      Trace.error(getClass(), "getSwAllocationDataContainers()",
          "Throwable caught when getting all SwAllocation MOs.", theT);
      throw new SoftwareInformationHandlerException("Class name: " + getClass().getName()
          + " Method: getSwAllocationDataContainers()"
          + " Throwable caught when getting all SwAllocation MOs." + " Throwable info: " + theT);
    }

    if (Trace.valid(getClass(), 21)) {
      Trace.debug(getClass(), 21,
          "getSwAllocationDataContainers()",
          "Returning - theSwAllocationDataContainers: " + theSwAllocationDataContainers);
    }

    return theSwAllocationDataContainers;
  }

  /**
   * 
   * @return theWebServerSlotDataContainers
   * @throws SoftwareInformationHandlerException
   *           If a (non-able) Exception occurs.
   */
  public Collection getWebServerSlotDataContainers() throws SoftwareInformationHandlerException {

    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20, "getWebServerSlotDataContainers()");
    }
    // Builds one container per FTC plug-in unit's parent slot, labelled "WebServer"; see
    // getCoreMPsSlotDataContainers for how each field is filled.
    return getCoreMPsSlotDataContainers("WebServer");

  }

  /**
   * 
   * @return theJvmSlotDataContainers
   * @throws SoftwareInformationHandlerException
   *           If a (non-able) Exception occurs.
   */
  public Collection getJvmSlotDataContainers() throws SoftwareInformationHandlerException {

    // Holds the active slot first and, when one exists, the passive slot second, so it ends with
    // one or two entries.
    Collection theJvmSlotDataContainers = new Vector();

    JvmMO_HandlerInterface theJvmMO_HandlerInterface = ServiceFinder.getJvmMO_HandlerInterface();
    try {

      // The JVM's ReliableProgramUniter gives the administratively active and passive slots, cast
      // to SlotMoSU_Access so that getSmn, getApn and the other helpers take their slot branches.
      ReliableProgramUniterMoSU_Access theJvmRpu = theJvmMO_HandlerInterface
          .getReliableProgramUniter(null);
      SlotMoSU_Access theJvmActiveSlot = (SlotMoSU_Access) theJvmRpu.getAdmActiveSlot(null);

      // Uses the six-argument SlotDataContainer constructor, which takes no PiuType product number
      // and revision, unlike the containers built for SwAllocation and core MP slots.
      SlotDataContainer theJvmActiveSlotDataContainer = new SlotDataContainer("Jvm",
          theJvmActiveSlot.getLocalDistinguishedName(), getSmn(theJvmActiveSlot),
          getApn(theJvmActiveSlot), getOperProductNumberAndRevision(theJvmActiveSlot),
          getContainsTrustedPIU(theJvmActiveSlot));

      theJvmSlotDataContainers.add(theJvmActiveSlotDataContainer);

      SlotMoSU_Access theJvmPassiveSlot = (SlotMoSU_Access) theJvmRpu.getAdmPassiveSlot(null);
      // A null passive slot is skipped rather than treated as an error.
      if (theJvmPassiveSlot != null) {
        SlotDataContainer theJvmPassiveSlotDataContainer = new SlotDataContainer("Jvm",
            theJvmPassiveSlot.getLocalDistinguishedName(), getSmn(theJvmPassiveSlot),
            getApn(theJvmPassiveSlot), getOperProductNumberAndRevision(theJvmPassiveSlot),
            getContainsTrustedPIU(theJvmPassiveSlot));

        theJvmSlotDataContainers.add(theJvmPassiveSlotDataContainer);
      }
    } catch (NotAbleToReadJVM_RPU_DataException theNarjvmrdd) {
      // This case is wrapped without a Trace.error call. The general Throwable branch below traces
      // first, and it also catches exceptions raised by the helper calls above.
      throw new SoftwareInformationHandlerException("Class name: " + getClass().getName()
          + " Method: getJvmSlotDataContainers()"
          + " NotAbleToReadJVM_RPU_DataException caught when getting information about the JVM MO."
          + " NotAbleToReadJVM_RPU_DataException info: " + theNarjvmrdd);
    } catch (Throwable theT) {
      Trace.error(getClass(), "getJvmSlotDataContainers()",
          "Throwable caught when getting information about the JVM MO.", theT);
      throw new SoftwareInformationHandlerException("Class name: " + getClass().getName()
          + " Method: getJvmSlotDataContainers()"
          + " Throwable caught when getting information about the JVM MO."
          + " Throwable info: " + theT);
    }

    if (Trace.valid(getClass(), 21)) {
      Trace.debug(getClass(), 21, "getJvmSlotDataContainers()",
          "Returning - theJvmSlotDataContainers: " + theJvmSlotDataContainers);
    }
    return theJvmSlotDataContainers;
  }

  /**
   * 
   * @return theActiveOtherLMsSlotDataContainers
   * @throws SoftwareInformationHandlerException
   *           If a (non-able) Exception occurs.
   */
  public Collection getActiveOtherLMsSlotDataContainers() throws SoftwareInformationHandlerException {

    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20,
          "getActiveOtherLMsSlotDataContainers()");
    }
    // Same as the WebServer variant except for the type label "ActiveOtherLMs". Both read the same
    // FTC MOs, so they return containers for the same slots.
    return getCoreMPsSlotDataContainers("ActiveOtherLMs");

  }

  /**
   * 
   * @param aSwAllocationMo
   * @return theSwAllocationDataContainer
   * @throws SoftwareInformationHandlerException
   *           If a (non-able) Exception occurs.
   */
  private SwAllocationDataContainer getSwAllocationDataContainer(
      SwAllocationMoSU_Access aSwAllocationMo) throws SoftwareInformationHandlerException {

    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20,
          "getSwAllocationDataContainer(SwAllocationMoSU_Access aSwAllocationMo)",
          "aSwAllocationMo: " + aSwAllocationMo);
    }

    // Java evaluates the arguments left to right, so slot collection runs before repertoire
    // collection; if either helper throws, no container is built.
    SwAllocationDataContainer theSwAllocationDataContainer = new SwAllocationDataContainer(
        aSwAllocationMo.getLocalDistinguishedName(), getSlotDataContainers(aSwAllocationMo),
        getRepertoireNames(aSwAllocationMo));

    if (Trace.valid(getClass(), 21)) {
      Trace.debug(getClass(), 21, "getSwAllocationDataContainer()",
          "Returning - theSwAllocationDataContainer: " + theSwAllocationDataContainer);
    }
    return theSwAllocationDataContainer;
  }

  /**
   * Produces one SlotDataContainer per entry of the SwAllocation MO's slot list, in list order.
   * Each container's type comes from getSwAllocationSlotType and is passed on to the PiuType
   * lookup.
   */
  private Collection getSlotDataContainers(SwAllocationMoSU_Access aSwAllocationMo)
      throws SoftwareInformationHandlerException {

    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20,
          "getSlotDataContainers(SwAllocationMoSU_Access aSwAllocationMo)",
          "aSwAllocationMo: " + aSwAllocationMo);
    }

    Collection theSlotDataContainers = new Vector();

    try {
      ManagedObject[] theSlots = aSwAllocationMo.getSlotList(null);

      SlotDataContainer theSlotDataContainer = null;
      String theSwAllocationSlotType;
      ManagedObject aSwAllocationSlot;
      for (int i = 0; i < theSlots.length; i++) {
        // Get the next slot
        aSwAllocationSlot = theSlots[i];
        // The type is computed once and used both as the container type and to decide whether
        // getPiuTypeProductNumberAndRevision looks anything up; only "PlugInUnit" triggers that
        // lookup.
        theSwAllocationSlotType = getSwAllocationSlotType(aSwAllocationSlot);

        // Create a Slot Data Container
        theSlotDataContainer = new SlotDataContainer(theSwAllocationSlotType,
            aSwAllocationSlot.getLocalDistinguishedName(), getSmn(aSwAllocationSlot),
            getApn(aSwAllocationSlot),
            getOperProductNumberAndRevision(aSwAllocationSlot),
            getPiuTypeProductNumberAndRevision(aSwAllocationSlot, theSwAllocationSlotType),
            getContainsTrustedPIU(aSwAllocationSlot));

        // Add it
        theSlotDataContainers.add(theSlotDataContainer);
      }
    } catch (SoftwareInformationHandlerException theSIHE) {
      // Helper exceptions are rethrown unchanged, so only a MoAccessException gets the message
      // that carries this SwAllocation MO's LDN.
      throw theSIHE;
    } catch (MoAccessException theMAE) {
      Trace.error(getClass(), "getSlotDataContainers(SwAllocationMoSU_Access aSwAllocationMo)",
          "MoAccessException caught when collecting data from SwAllocation MO.\n"
              + "\taSwAllocationMo Ldn: " + aSwAllocationMo.getLocalDistinguishedName(), theMAE);
      throw new SoftwareInformationHandlerException(
          "Class name: "
              + getClass().getName()
              + " Method: getSlotDataContainers(SwAllocationMoSU_Access aSwAllocationMo)"
              + " MoAccessException caught when collecting data from SwAllocation MO."
              + " aSwAllocationMo Ldn: " + aSwAllocationMo.getLocalDistinguishedName()
              + " Exception info: " + theMAE);
    }

    return theSlotDataContainers;
  }

  /**
   * Maps the Java type of a slot-list entry to the label stored in its container.
   */
  private String getSwAllocationSlotType(ManagedObject aManagedObject) {

    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20,
          "getSwAllocationSlotType(ManagedObject aManagedObject)",
          "aManagedObject ldn: " + aManagedObject.getLocalDistinguishedName());
    }

    String theType = null;
    // The checks run in this order and the first match wins, so an object implementing several of
    // these interfaces gets the earliest label. Only an object matching none of them is labelled
    // APPLICATION_SLOT, the label the SSW conversion later looks for.
    if (aManagedObject instanceof JvmMoSU_Access) {
      theType = "Jvm";
    } else if (aManagedObject instanceof WebServerMoSU_Access) {
      theType = "WebServer";
    } else if (aManagedObject instanceof ActiveOtherLMsMoSU_Access) {
      theType = "ActiveOtherLMs";
    } else if (aManagedObject instanceof FanMoSU_Access) {
      theType = "Fan";
    } else if (aManagedObject instanceof SlotMoSU_Access) {
      theType = "PlugInUnit";
    } else {
      theType = "APPLICATION_SLOT";
    }

    if (Trace.valid(getClass(), 21)) {
      Trace.debug(getClass(), 21,
          "getSwAllocationSlotType(ManagedObject aManagedObject)", "Returning - theType: "
              + theType);
    }
    return theType;
  }

  /**
   * 
   * @param aManagedObject
   * @return theSmn
   * @throws SoftwareInformationHandlerException
   *           If a (non-able) Exception occurs.
   */
  private Integer getSmn(ManagedObject aManagedObject) throws SoftwareInformationHandlerException {

    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20, "getSmn(ManagedObject aManagedObject)",
          "aManagedObject ldn: " + aManagedObject.getLocalDistinguishedName());
    }

    Integer theSmn = null;
    try {
      if (aManagedObject instanceof SlotMoSU_Access) {
        int theSmnValue = ServiceFinder.getSubrackMO_HandlerInterface()
            .getSMN((SlotMoSU_Access) aManagedObject);
        theSmn = new Integer(theSmnValue);
      }
    } catch (Throwable theT) {
      // Any Throwable from the handler lookup, the cast or getSMN is traced and turned into a
      // SoftwareInformationHandlerException.
      Trace.error(getClass(), "getSmn(ManagedObject aManagedObject)",
          "Throwable caught when trying to get smn information.", theT);
      throw new SoftwareInformationHandlerException("Class name: " + getClass().getName()
          + " Method: getSmn(ManagedObject aManagedObject)"
          + " Throwable caught when trying to get smn information." + " Throwable info: " + theT);
    }

    if (Trace.valid(getClass(), 21)) {
      Trace.debug(getClass(), 21, "getSmn(ManagedObject aManagedObject)",
          "Returning - theSmn: " + theSmn);
    }
    return theSmn;
  }

  /**
   * 
   * @param aManagedObject
   * @return theApn
   * @throws SoftwareInformationHandlerException
   *           If a (non-able) Exception occurs.
   */
  private Integer getApn(ManagedObject aManagedObject) throws SoftwareInformationHandlerException {

    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20, "getApn(ManagedObject aManagedObject)",
          "aManagedObject ldn: " + aManagedObject.getLocalDistinguishedName());
    }

    Integer theApn = null;
    try {
      if (aManagedObject instanceof SlotMoSU_Access) {
        int theApnValue = ((SlotMoSU_Access) aManagedObject).getAsciPortNumber(null);
        theApn = new Integer(theApnValue);
      }
    } catch (Throwable theT) {
      Trace.error(getClass(), "getApn(ManagedObject aManagedObject)",
          "Throwable caught when trying to get apn information.", theT);
      throw new SoftwareInformationHandlerException("Class name: " + getClass().getName()
          + " Method: getApn(ManagedObject aManagedObject)"
          + " Throwable caught when trying to get apn information." + " Throwable info: " + theT);
    }

    if (Trace.valid(getClass(), 21)) {
      Trace.debug(getClass(), 21, "getApn(ManagedObject aManagedObject)",
          "Returning - theApn: " + theApn);
    }
    return theApn;
  }

  /**
   * 
   * @param aManagedObject
   * @return theOperProductNumberAndRevision
   * @throws SoftwareInformationHandlerException
   *           If a (non-able) Exception occurs.
   */
  private ProductNumberAndRevision getOperProductNumberAndRevision(ManagedObject aManagedObject)
      throws SoftwareInformationHandlerException {

    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20,
          "getOperProductNumberAndRevision(ManagedObject aManagedObject)",
          "aManagedObject ldn: " + aManagedObject.getLocalDistinguishedName());
    }

    ProductNumberAndRevision theOperProductNumberAndRevision = null;
    try {
      if (aManagedObject instanceof SlotMoSU_Access) {

        // Both strings come from the same handler instance; if either call fails, neither value is
        // kept and the method throws.
        SlotMO_HandlerInterface theSlotMO_HandlerInterface = ServiceFinder
            .getSlotMO_HandlerInterface();

        // Get ProductNumber
        String theOperProductNumber = theSlotMO_HandlerInterface
            .getSlotProductNumber((SlotMoSU_Access) aManagedObject);

        // Get RState
        String theOperProductRevision = theSlotMO_HandlerInterface
            .getSlotRState((SlotMoSU_Access) aManagedObject);

        // Create
        theOperProductNumberAndRevision = new ProductNumberAndRevision(theOperProductNumber,
            theOperProductRevision);
      }
    } catch (Throwable theT) {
      Trace.error(getClass(), "getOperProductNumberAndRevision(ManagedObject aManagedObject)",
          "Throwable caught when trying to get operational product number and revision information.",
          theT);
      throw new SoftwareInformationHandlerException(
          "Class name: "
              + getClass().getName()
              + " Method: getOperProductNumberAndRevision(ManagedObject aManagedObject)"
              + " Throwable caught when trying to get operational product number and revision information.."
              + " Throwable info: " + theT);
    }

    if (Trace.valid(getClass(), 21)) {
      Trace.debug(getClass(), 21,
          "getOperProductNumberAndRevision(ManagedObject aManagedObject)",
          "Returning - theOperProductNumberAndRevision: " + theOperProductNumberAndRevision);
    }

    return theOperProductNumberAndRevision;
  }

  /**
   * 
   * @param aSwAllocationSlot
   * @param aSwAllocationSlotType
   * @return thePiuTypeProductNumberAndRevision
   * @throws SoftwareInformationHandlerException
   *           If a (non-able) Exception occurs.
   */
  private ProductNumberAndRevision getPiuTypeProductNumberAndRevision(
      ManagedObject aSwAllocationSlot, String aSwAllocationSlotType)
      throws SoftwareInformationHandlerException {

    if (Trace.valid(getClass(), 20)) {
      Trace
          .debug(getClass(), 20,
              "getPiuTypeProductNumberAndRevision(ManagedObject aSwAllocationSlot, String aSwAllocationSlotType)",
              "aSwAllocationSlot ldn: " + aSwAllocationSlot.getLocalDistinguishedName()
                  + "\n\taSwAllocationSlotType: " + aSwAllocationSlotType);
    }
    ProductNumberAndRevision thePiuTypeProductNumberAndRevision = null;

    try {
      if (aSwAllocationSlotType.equals("PlugInUnit")) {
        UpgradeablePIU_HandlerInterface theUpgradeablePIUHandler = ServiceFinder
            .getUpgradeablePIU_HandlerInterface();
        // Scans the configured upgradeable PIUs in iterator order and stops at the first one whose
        // parent LDN equals the slot LDN exactly; later PIUs in the same slot are ignored.
        boolean foundPlugInUnit = false;
        PiuTypeMoSU_Access thePiuTypeMoSU_Access = null;
        Iterator theIterator = theUpgradeablePIUHandler.getAllConfiguredUpgradeablePIUs()
            .iterator();
        GenericUpgradeablePlugInUnit theGenericUpgradeablePlugInUnit = null;
        while (!foundPlugInUnit && theIterator.hasNext()) {
          theGenericUpgradeablePlugInUnit = (GenericUpgradeablePlugInUnit) theIterator.next();
          if (theGenericUpgradeablePlugInUnit.getParent().getLocalDistinguishedName().equals(
              aSwAllocationSlot.getLocalDistinguishedName())) {
            thePiuTypeMoSU_Access = (PiuTypeMoSU_Access) theGenericUpgradeablePlugInUnit
                .getPiuType(null);
            foundPlugInUnit = true;
          }
        }

        // When no PIU sits in the slot the pair stays null, so a slot without an upgradeable PIU
        // gets no PiuType data.
        if (foundPlugInUnit) {

          // Where the PiuType handler reports SU_3 support, the optional getters are read as they
          // are; otherwise the plain getters are read and passed through StringHandler.optimize.
          if (ServiceFinder.getPiuTypeMO_HandlerInterface().isSU_VersionSupported("SU_3")) {

            thePiuTypeProductNumberAndRevision = new ProductNumberAndRevision(
                thePiuTypeMoSU_Access.getProductNumberOpt(null), thePiuTypeMoSU_Access
                    .getProductRevisionOpt(null));
          } else {
            thePiuTypeProductNumberAndRevision = new ProductNumberAndRevision(StringHandler
                .optimize(thePiuTypeMoSU_Access.getProductNumber(null)), StringHandler
                .optimize(thePiuTypeMoSU_Access.getProductRevision(null)));
          }
        }
      }

      // This return trace sits inside the try, so it is skipped when the lookup fails.
      if (Trace.valid(getClass(), 21)) {
        Trace.debug(getClass(), 21,
            "getPiuTypeProductNumberAndRevision(ManagedObject aSwAllocationSlot, String aSwAllocationSlotType)",
            "RETURNS - thePiuTypeProductNumberAndRevision: "
                + thePiuTypeProductNumberAndRevision);
      }
    } catch (Throwable theT) {
      Trace.error(getClass(),
          "getPiuTypeProductNumberAndRevision(ManagedObject aSwAllocationSlot)",
          "Throwable caught when trying to get operational product number and revision information.",
          theT);
      throw new SoftwareInformationHandlerException(
          "Class name: "
              + getClass().getName()
              + " Method: getPiuTypeProductNumberAndRevision(ManagedObject aSwAllocationSlot)"
              + " Throwable caught when trying to get PiuType product number and revision information."
              + " Throwable info: "
              + theT);
    }
    return thePiuTypeProductNumberAndRevision;
  }

  /**
   * 
   * @param aSwAllocationMo
   * @return theSwAllocationSlotNames
   * @throws SoftwareInformationHandlerException
   *           If a (non-able) Exception occurs.
   */
  private Collection getRepertoireNames(SwAllocationMoSU_Access aSwAllocationMo)
      throws SoftwareInformationHandlerException {

    if (Trace.valid(getClass(), 20)) {
      Trace
          .debug(getClass(), 20,
              "getRepertoireNames(SwAllocationMoSU_Access aSwAllocationMo)",
              "aSwAllocationMo ldn: " + aSwAllocationMo.getLocalDistinguishedName());
    }

    Collection theRepertoireNames = new Vector();

    try {
      ManagedObject[] repertoireList = aSwAllocationMo.getRepertoireList(null);
      RepertoireMoSU_Access repertoireMoSU_Access = null;

      for (int i = 0; i < repertoireList.length; i++) {
        // A ClassCastException from this cast is not caught by the MoAccessException branch. It
        // reaches getSwAllocationDataContainers, which wraps it.
        repertoireMoSU_Access = (RepertoireMoSU_Access) repertoireList[i];
        // Get the name and add it
        theRepertoireNames.add(repertoireMoSU_Access.getName(null));
      }
    } catch (MoAccessException theMAE) {
      // Only MoAccessException is handled here, and the message embeds the SwAllocation MO's LDN
      // so that the failing MO can be identified.
      Trace.error(getClass(), "getRepertoireNames(SwAllocationMoSU_Access aSwAllocationMo)",
          "MoAccessException caught when collecting data from SwAllocation MO.\n"
              + "\taSwAllocationMo Ldn: " + aSwAllocationMo.getLocalDistinguishedName(), theMAE);
      throw new SoftwareInformationHandlerException(
          "Class name: " + getClass().getName() + " Method: getRepertoireNames(SwAllocationMoSU_"
              + "Access aSwAllocationMo) MoAccessException caught when collecting data from "
              + "SwAllocation MO. Software Ldn: " + aSwAllocationMo.getLocalDistinguishedName()
              + " Exception info: " + theMAE);
    }
    return theRepertoireNames;
  }

  /**
   * 
   * @param aSlotType
   *          the type given to the created SlotDataContainers
   * @return theCoreMPsSlotDataContainers
   * @throws SoftwareInformationHandlerException
   *           If a (non-able) Exception occurs.
   */
  private Collection getCoreMPsSlotDataContainers(String aSlotType)
      throws SoftwareInformationHandlerException {

    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20,
          "getCoreMPsSlotDataContainers(String aSlotType)", "aSlotType: " + aSlotType);
    }

    // Fills in FTC array order; an empty array gives an empty collection, and in the SSW
    // conversion that means a matched application slot is replaced by nothing.
    Collection theCoreMPsSlotDataContainers = new Vector();

    ManagedElementMO_HandlerInterface theManagedElementMO_HandlerInterface = ServiceFinder
        .getManagedElementMO_HandlerInterface();
    try {
      PlugInUnitMoSU_Access[] theFtcMos = theManagedElementMO_HandlerInterface.getFtcMos();
      SlotMoSU_Access aSlot;
      for (int i = 0; i < theFtcMos.length; i++) {
        // Each FTC unit's parent is cast to SlotMoSU_Access, so every helper takes its slot branch
        // and SMN, APN and operational data are filled.
        aSlot = (SlotMoSU_Access) ((ManagedObject) theFtcMos[i]).getParent();
        // aSlotType is never "PlugInUnit" in the shown callers, so the PiuType argument built here
        // is always null.
        SlotDataContainer theCoreMPsSlotDataContainer = new SlotDataContainer(aSlotType, aSlot
            .getLocalDistinguishedName(), getSmn(aSlot), getApn(aSlot),
            getOperProductNumberAndRevision(aSlot), getPiuTypeProductNumberAndRevision(aSlot,
              aSlotType), getContainsTrustedPIU(aSlot));

        theCoreMPsSlotDataContainers.add(theCoreMPsSlotDataContainer);
      }
    } catch (SoftwareInformationHandlerException theSIHE) {
      // Helper exceptions pass through unchanged; anything else, such as a parent that is not a
      // slot, is traced and wrapped.
      throw theSIHE;
    } catch (Throwable theT) {
      Trace.error(getClass(), "getCoreMPsSlotDataContainers(String aSlotType)",
          "aSlotType: " + aSlotType
              + "\n\tThrowable caught when getting information about the Core MPs.", theT);
      throw new SoftwareInformationHandlerException("Class name: " + getClass().getName()
          + " Method: getCoreMPsSlotDataContainers(String aSlotType)"
          + " Throwable caught when getting information about the Core MPs."
          + " Throwable info: " + theT);
    }
    if (Trace.valid(getClass(), 21)) {
      Trace.debug(getClass(), 21,
          "getCoreMPsSlotDataContainers(String aSlotType)",
          "Returning - theCoreMPsSlotDataContainers: " + theCoreMPsSlotDataContainers);
    }
    return theCoreMPsSlotDataContainers;
  }

  /**
   * 
   * @param aSwAllocationSlot
   * @return theContainsTrustedPIU
   */
  private boolean getContainsTrustedPIU(ManagedObject aSwAllocationSlot) {

    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20,
          "getContainsTrustedPIU(ManagedObject aSwAllocationSlot)",
          "aSwAllocationSlot ldn: " + aSwAllocationSlot.getLocalDistinguishedName());
    }

    // Starts false, so the result stays false unless the check below succeeds or throws.
    boolean theContainsTrustedPIU = false;

    if (aSwAllocationSlot instanceof SlotMoSU_Access) {
      try {
        MoIterator swAllocationSlotChildren = aSwAllocationSlot.getChildren();
        // Only the first child returned by the iterator is examined; any further children are
        // ignored.
        if (swAllocationSlotChildren != null && swAllocationSlotChildren.hasMoreElements()) {
          PlugInUnitMoSU_Access thePlugInUnitMoSU_Access = (PlugInUnitMoSU_Access) swAllocationSlotChildren
              .nextElement();

          // The PIU is trusted only if SU_3 is supported and the PIU has the
          // signatureValidationService available.
          if (SU_AccessVersionHandler.getInstance().isSupported("SU_3",
              thePlugInUnitMoSU_Access)
              && thePlugInUnitMoSU_Access
                  .getSignatureValidationService(null) == 1) {
            theContainsTrustedPIU = true;
          }
        }
      } catch (Throwable theT) {
        // Any failure here, including a first child that is not a PlugInUnitMoSU_Access, is logged
        // and the slot is reported as trusted, and the error is not passed to the caller.
        Trace.error(getClass(), "getContainsTrustedPIU(ManagedObject aSwAllocationSlot) ",
            "Exception caught when checking if PIU supports validation service. Assuming that it does.",
            theT);
        theContainsTrustedPIU = true;
      }
    }

    if (Trace.valid(getClass(), 21)) {
      Trace.debug(getClass(), 21,
          "getContainsTrustedPIU(ManagedObject aSwAllocationSlot)",
          "Returning - theContainsTrustedPIU: " + theContainsTrustedPIU);
    }
    return theContainsTrustedPIU;
  }

  /**
   * Update the SlotDataContainers contained within the incoming Collection of SwAllocationDataContainers. SlotDataContainers
   * representing AL CP Upgradeable PIUs, i.e. SlotDataContainers for which type (of the SlotDataContainer) equals
   * <CODE>APPLICATION_SLOT</CODE>, will be converted into SlotDataContainers for which type equals
   * <CODE>SSW_UpgradeablePlugInUnit</CODE>.
   * 
   * @param anSwAllocationDataContainers
   *          Collection of SwAllocationDataContainers possibly containing SlotDataContainers which represent AL CP Upgradeable
   *          PIUs.
   * @return theUpdatedSwAllocationDataContainers
   * @throws SoftwareInformationHandlerException
   *           If a (non-able) Exception occurs.
   */
  private Collection updateSlotDataContainersForSSW_UpgradeablePlugInUnits(
      Collection anSwAllocationDataContainers) throws SoftwareInformationHandlerException {

    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20,
          "updateSlotDataContainersForSSW_UpgradeablePlugInUnits("
              + "Collection anSwAllocationDataContainers)",
          "anSwAllocationDataContainers: " + anSwAllocationDataContainers);
    }

    try {
      // The SSW unit set is fetched once and shared across all SwAllocation containers; when it is
      // empty, every container is left untouched.
      Collection theSSW_UpgradeablePlugInUnits = getSSW_UpgradeablePlugInUnits();

      if (!theSSW_UpgradeablePlugInUnits.isEmpty()) {

        Iterator theSwAllocationDataContainerIterator = anSwAllocationDataContainers.iterator();
        SwAllocationDataContainer theSwAllocationDataContainer = null;
        Collection theSlotDataContainers = null;
        Collection theUpdatedSlotDataContainers = null;

        while (theSwAllocationDataContainerIterator.hasNext()) {

          theSwAllocationDataContainer = (SwAllocationDataContainer) theSwAllocationDataContainerIterator
              .next();
          theSlotDataContainers = theSwAllocationDataContainer.getSlotDataContainers();

          // Containers with a null or empty slot list are skipped and keep their original value.
          if (theSlotDataContainers != null && !theSlotDataContainers.isEmpty()) {

            theUpdatedSlotDataContainers = updateSlotDataContainersForSSW_UpgradeablePlugInUnits(
                theSlotDataContainers, theSSW_UpgradeablePlugInUnits);

            theSwAllocationDataContainer.setSlotDataContainers(theUpdatedSlotDataContainers);
          }
        }
      }
    } catch (SoftwareInformationHandlerException theSIHE) {
      throw theSIHE;
    } catch (Throwable theT) {
      Trace
          .error(getClass(), "getSSW_UpgradeablePlugInUnits( )",
              "Throwable caught when trying to get all SSW_UpgradeablePlugInUnits.", theT);
      throw new SoftwareInformationHandlerException("Class name: " + getClass().getName()
          + "Method: getSSW_UpgradeablePlugInUnits( )"
          + "Throwable caught when trying to get all SSW_UpgradeablePlugInUnits."
          + "Throwable info: " + theT);
    }

    return anSwAllocationDataContainers;
  }

  /**
   * Returns a Collection of all the configured AL CP Upgradeable Plug-In Units (SSW_UpgradeablePlugInUnit).
   * 
   * @return theSSW_UpgradeablePlugInUnits
   * @throws SoftwareInformationHandlerException
   *           If a (non-able) Exception occurs.
   */
  private Collection getSSW_UpgradeablePlugInUnits() throws SoftwareInformationHandlerException {

    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20, "getSSW_UpgradeablePlugInUnits( )");
    }

    Collection theSSW_UpgradeablePlugInUnits = new HashSet();

    try {

      UpgradeablePIU_HandlerInterface theUpgradeablePIUHandler = ServiceFinder
          .getUpgradeablePIU_HandlerInterface();

      Collection theUpgradeablePIUs = null;

      theUpgradeablePIUs = theUpgradeablePIUHandler.getAllConfiguredUpgradeablePIUs();

      GenericUpgradeablePlugInUnit aGenericUpgradeablePlugInUnit = null;
      Iterator theUpgradeablePIUsIterator = theUpgradeablePIUs.iterator();

      while (theUpgradeablePIUsIterator.hasNext()) {

        aGenericUpgradeablePlugInUnit = (GenericUpgradeablePlugInUnit) theUpgradeablePIUsIterator
            .next();

        if (isInstanceOfSSW_UpgradeablePlugInUnit(aGenericUpgradeablePlugInUnit)) {

          theSSW_UpgradeablePlugInUnits.add(aGenericUpgradeablePlugInUnit);
        }
      }
    } catch (Throwable theT) {
      Trace
          .error(getClass(), "getSSW_UpgradeablePlugInUnits( )",
              "Throwable caught when trying to get all SSW_UpgradeablePlugInUnits.", theT);
      throw new SoftwareInformationHandlerException("Class name: " + getClass().getName()
          + "Method: getSSW_UpgradeablePlugInUnits( )"
          + "Throwable caught when trying to get all SSW_UpgradeablePlugInUnits."
          + "Throwable info: " + theT);
    }

    if (Trace.valid(getClass(), 21)) {
      Trace.debug(getClass(), 21, "getSSW_UpgradeablePlugInUnits( )",
          "Returning - theSSW_UpgradeablePlugInUnits: " + theSSW_UpgradeablePlugInUnits);
    }

    return theSSW_UpgradeablePlugInUnits;
  }

  /**
   * Rebuilds one SwAllocation's slot list in its original order, copying each container whose type
   * is not APPLICATION_SLOT and putting the converted collection in place of each APPLICATION_SLOT
   * one. Example: [PlugInUnit A, APPLICATION_SLOT B, Fan C], with B matching a unit and two FTC
   * slots present, becomes [A, B1, B2, C], where the order of B1 and B2 comes from a HashSet.
   */
  private Collection updateSlotDataContainersForSSW_UpgradeablePlugInUnits(
      Collection aSlotDataContainers, Collection anSSW_UpgradeablePlugInUnits)
      throws SoftwareInformationHandlerException {

    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20,
          "updateSlotDataContainersForSSW_UpgradeablePlugInUnits("
              + "Collection aSlotDataContainers, Collection anSSW_UpgradeablePlugInUnits)",
          "aSlotDataContainers: " + aSlotDataContainers + "\n\tanSSW_UpgradeablePlugInUnits: "
              + anSSW_UpgradeablePlugInUnits);
    }

    // A new Vector is returned instead of editing the input list; the caller stores it with
    // setSlotDataContainers.
    Collection theUpdatedSlotDataContainers = new Vector();

    try {
      Iterator theSlotDataContainersIterator = aSlotDataContainers.iterator();
      SlotDataContainer aSlotDataContainer = null;
      Collection theSlotDataContainers = null;

      while (theSlotDataContainersIterator.hasNext()) {

        aSlotDataContainer = (SlotDataContainer) theSlotDataContainersIterator.next();

        // Only the exact label from getSwAllocationSlotType's fallback branch is converted; Jvm,
        // WebServer, PlugInUnit and the other labels pass through unchanged.
        if (aSlotDataContainer.getType().equals("APPLICATION_SLOT")) {

          theSlotDataContainers = convertSlotDataContainerForSSW_UpgradeablePlugInUnits(
              aSlotDataContainer, anSSW_UpgradeablePlugInUnits);

          theUpdatedSlotDataContainers.addAll(theSlotDataContainers);

        } else {
          theUpdatedSlotDataContainers.add(aSlotDataContainer);
        }
      }
    } catch (SoftwareInformationHandlerException theSIHE) {
      throw theSIHE;
    } catch (Throwable theT) {
      Trace.error(getClass(),
          "updateSlotDataContainersForSSW_UpgradeablePlugInUnits("
              + "Collection aSlotDataContainers, Collection anSSW_UpgradeablePlugInUnits)",
          "Throwable caught.", theT);
      throw new SoftwareInformationHandlerException(
          "Class name: "
              + getClass().getName()
              + "Method: updateSlotDataContainersForSSW_UpgradeablePlugInUnits("
              + "Collection aSlotDataContainers, Collection anSSW_UpgradeablePlugInUnits)"
              + "Throwable caught." + "Throwable info: " + theT);
    }
    return theUpdatedSlotDataContainers;
  }

  /**
   * Finds an SSW unit lying in the slot and converts the slot container for it. When none matches,
   * it returns a one-element set holding the original container, so the caller still keeps the
   * slot.
   */
  private Collection convertSlotDataContainerForSSW_UpgradeablePlugInUnits(
      SlotDataContainer aSlotDataContainer, Collection anSSW_UpgradeablePlugInUnits)
      throws SoftwareInformationHandlerException {

    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20,
          "convertSlotDataContainerForSSW_UpgradeablePlugInUnits("
              + "SlotDataContainer aSlotDataContainer, "
              + "Collection anSSW_UpgradeablePlugInUnits)",
          "aSlotDataContainer: " + aSlotDataContainer + "\n\tanSSW_UpgradeablePlugInUnits: "
              + anSSW_UpgradeablePlugInUnits);
    }

    // Stays null until a unit matches; the null test below is how the no-match case is recognised.
    Collection theCreatedSlotDataContainers = null;

    try {

      String theLdn = aSlotDataContainer.getLdn();

      Iterator theSSW_UpgradeablePlugInUnitsIterator = anSSW_UpgradeablePlugInUnits.iterator();
      SSW_UpgradeablePlugInUnit theSSW_UpgradeablePlugInUnit = null;

      while (theSSW_UpgradeablePlugInUnitsIterator.hasNext()) {

        theSSW_UpgradeablePlugInUnit = (SSW_UpgradeablePlugInUnit) theSSW_UpgradeablePlugInUnitsIterator
            .next();

        // The unit matches if its LDN equals the slot LDN or lies under it. A slot LDN "X,Slot=1"
        // does not match a unit under "X,Slot=10". The set is a HashSet, so if several units match,
        // which one is taken first is not fixed.
        String theUnitLdn = theSSW_UpgradeablePlugInUnit.getLocalDistinguishedName();
        if (theUnitLdn.equals(theLdn) || theUnitLdn.startsWith(theLdn + ",")) {

          theCreatedSlotDataContainers = convertSlotDataContainerForSSW_UpgradeablePlugInUnits(
              aSlotDataContainer, theSSW_UpgradeablePlugInUnit);
          break;
        }
      }

      // Returning here skips the trace at the end of the method; this early return covers only the
      // unmatched case.
      if (theCreatedSlotDataContainers == null) {
        theCreatedSlotDataContainers = new HashSet();
        theCreatedSlotDataContainers.add(aSlotDataContainer);

        if (Trace.valid(getClass(), 21)) {
          Trace.debug(getClass(), 21,
              "convertSlotDataContainerForSSW_UpgradeablePlugInUnits("
                  + "SlotDataContainer aSlotDataContainer, "
                  + "Collection anSSW_UpgradeablePlugInUnits)",
              "Returning - [aSlotDataContainer]: " + theCreatedSlotDataContainers);
        }

        return theCreatedSlotDataContainers;
      }

    } catch (SoftwareInformationHandlerException theSIHE) {
      throw theSIHE;
    } catch (Throwable theT) {
      Trace.error(getClass(),
          "convertSlotDataContainerForSSW_UpgradeablePlugInUnits("
              + "SlotDataContainer aSlotDataContainer, "
              + "Collection anSSW_UpgradeablePlugInUnits)",
          "Throwable caught.", theT);
      throw new SoftwareInformationHandlerException(
          "Class name: "
              + getClass().getName()
              + "Method: convertSlotDataContainerForSSW_UpgradeablePlugInUnits("
              + "SlotDataContainer aSlotDataContainer, "
              + "Collection anSSW_UpgradeablePlugInUnits)"
              + "Throwable caught." + "Throwable info: " + theT);
    }

    if (Trace.valid(getClass(), 21)) {
      Trace.debug(getClass(), 21,
          "convertSlotDataContainerForSSW_UpgradeablePlugInUnits("
              + "SlotDataContainer aSlotDataContainer, "
              + "Collection anSSW_UpgradeablePlugInUnits)",
          "Returning - theCreatedSlotDataContainers: " + theCreatedSlotDataContainers);
    }

    return theCreatedSlotDataContainers;
  }

  /**
   * Replaces one application-slot container with one container per core MP slot. Each keeps the
   * application slot's LDN, takes SMN and APN from the core MP, has no operational pair, and
   * carries the SSW unit's PiuType pair and trust flag. Example: with FTC slots at SMN 0 and 1,
   * one APPLICATION_SLOT container becomes two SSW_UpgradeablePlugInUnit containers sharing its
   * LDN, with SMN 0 and 1.
   */
  private Collection convertSlotDataContainerForSSW_UpgradeablePlugInUnits(
      SlotDataContainer aSlotDataContainer, SSW_UpgradeablePlugInUnit anSSW_UpgradeablePlugInUnit)
      throws SoftwareInformationHandlerException {

    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20,
          "convertSlotDataContainerForSSW_UpgradeablePlugInUnits("
              + "SlotDataContainer aSlotDataContainer, "
              + "Collection anSSW_UpgradeablePlugInUnits, "
              + "Collection aCoreMPsSlotDataContainers)",
          "aSlotDataContainer: " + aSlotDataContainer + "\n\tanSSW_UpgradeablePlugInUnit: "
              + anSSW_UpgradeablePlugInUnit);
    }

    Collection theCreatedSlotDataContainers = new HashSet();

    try {

      // The core MP containers are built in full, including their own trust and operational data,
      // but only their SMN and APN are read below.
      Iterator theCoreMPsSlotDataContainersIterator = getCoreMPsSlotDataContainers(
          SSW_UPGRADEABLE_PLUG_IN_UNIT).iterator();

      SlotDataContainer theCoreMPsSlotDataContainer = null;

      PiuTypeMoSU_Access thePiuTypeMoSU_Access = (PiuTypeMoSU_Access) anSSW_UpgradeablePlugInUnit
          .getPiuType(null);

      ProductNumberAndRevision thePiuTypeProductNumberAndRevision = null;

      // The same SU_3 choice between optional and optimized getters as in
      // getPiuTypeProductNumberAndRevision, applied here to the SSW unit's PiuType.
      if (ServiceFinder.getPiuTypeMO_HandlerInterface().isSU_VersionSupported("SU_3")) {

        thePiuTypeProductNumberAndRevision = new ProductNumberAndRevision(thePiuTypeMoSU_Access
            .getProductNumberOpt(null), thePiuTypeMoSU_Access.getProductRevisionOpt(null));
      } else {
        thePiuTypeProductNumberAndRevision = new ProductNumberAndRevision(StringHandler
            .optimize(thePiuTypeMoSU_Access.getProductNumber(null)), StringHandler
            .optimize(thePiuTypeMoSU_Access.getProductRevision(null)));
      }

      boolean theContainsTrustedPIU = false;

      // Check if the PIU supports the signatureValidationService.
      if (anSSW_UpgradeablePlugInUnit.getSignatureValidationService(null) == 1) {
        theContainsTrustedPIU = true;
      }

      SlotDataContainer theSlotDataContainer = null;

      while (theCoreMPsSlotDataContainersIterator.hasNext()) {

        theCoreMPsSlotDataContainer = (SlotDataContainer) theCoreMPsSlotDataContainersIterator
            .next();

        // The operational product pair is passed as null. The containers differ only in SMN and
        // APN, so whether the HashSet keeps all of them depends on SlotDataContainer's equality.
        theSlotDataContainer = new SlotDataContainer(SSW_UPGRADEABLE_PLUG_IN_UNIT, aSlotDataContainer
            .getLdn(), theCoreMPsSlotDataContainer.getSmn(), theCoreMPsSlotDataContainer.getApn(),
            null, thePiuTypeProductNumberAndRevision, theContainsTrustedPIU);

        theCreatedSlotDataContainers.add(theSlotDataContainer);
      }
    } catch (Throwable theT) {
      Trace.error(getClass(), "convertSlotDataContainerForSSW_UpgradeablePlugInUnits("
          + "SlotDataContainer aSlotDataContainer, "
          + "SSW_UpgradeablePlugInUnit anSSW_UpgradeablePlugInUnit)", "Throwable caught.", theT);
      throw new SoftwareInformationHandlerException(
          "Class name: "
              + getClass().getName()
              + "Method: convertSlotDataContainerForSSW_UpgradeablePlugInUnits("
              + "SlotDataContainer aSlotDataContainer, "
              + "SSW_UpgradeablePlugInUnit anSSW_UpgradeablePlugInUnit)"
              + "Throwable caught." + "Throwable info: " + theT);
    }
    return theCreatedSlotDataContainers;
  }

  /**
   * A plain instanceof test used to filter the configured PIUs; by the language rules it also
   * returns false for null.
   */
  private boolean isInstanceOfSSW_UpgradeablePlugInUnit(
      GenericUpgradeablePlugInUnit aGenericUpgradeablePlugInUnit) {

    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20,
          "isInstanceOfSSW_UpgradeablePlugInUnit("
              + "GenericUpgradeablePlugInUnit aGenericUpgradeablePlugInUnit)",
          "aGenericUpgradeablePlugInUnit: " + aGenericUpgradeablePlugInUnit);
    }

    boolean isInstanceOfSSW_UpgradeablePlugInUnit = false;

    try {

      if (aGenericUpgradeablePlugInUnit instanceof SSW_UpgradeablePlugInUnit) {
        isInstanceOfSSW_UpgradeablePlugInUnit = true;
      }
    } catch (Throwable theT) {
    }
    return isInstanceOfSSW_UpgradeablePlugInUnit;
  }

}
