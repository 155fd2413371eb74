/*
 * Chooses which node type specific piu type list of an upgrade control file (UCF) fits the
 * upgradeable plug-in units (U-PIUs) on the node, and reports why the other lists were rejected.
 * The path-based entry parses the UCF, then the proxy-based entry merges the common list, or the
 * mandatory list when the common one is empty, into each candidate list before testing it. A first
 * pass accepts the first list that holds the configured product number and revision of every
 * U-PIU. Only if no list passes does a second pass retry each unmatched unit with the product
 * number and revision read from the slot that holds it. Each rejected list leaves its first
 * failing entry in one of two maps, keyed by list name and held by the instance; they are returned
 * with the result and are not cleared between calls.
 */
package se.elnolia.cello.upgradepackage.util.nsi;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit;
import se.elnolia.cello.equipment.suaccess.PlugInUnitMoSU_Access;
import se.elnolia.cello.equipment.suaccess.SlotMoSU_Access;
import se.elnolia.cello.sudom.extif.eq.suaccess.sudom.ProductNumberAndRevisionInterface;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.sudom.proxy.nodetypespecificpiutypelist.NodeTypeSpecificPiuTypeListInterface;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.mohandler.piutype.PiuTypeMoData;
import se.elnolia.cello.upgradepackage.util.mohandler.slot.SlotMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

/**
 * Both rejection maps live on the instance, so one instance gathers the failures of every
 * selection run on it. A fresh instance starts with both maps empty, and nothing in this class
 * removes entries from them.
 */
public class NSI_Selector  {
    /**
     * Compared with the slot revision so that an empty revision takes the same fallback path as a
     * null one.
     */
    private static final String EMPTY_STRING = "";
    /**
     * Revision value that the matching code treats as covering any revision of a product number.
     * Both slot-based checks try it before the short and the specific revision.
     */
    private static final String WILDCARD = "*";
    /**
     * Maps a node type specific list name to the first configured U-PIU product number and
     * revision that the list lacked. A later failure of the same list name replaces the entry,
     * because put overwrites.
     */
    private HashMap myNotMatchingConfiguredUPIUS = new HashMap();
    /**
     * Maps a list name to the slot product number and revision that failed the
     * actual-configuration check. It is filled only when the failing unit is a
     * PlugInUnitMoSU_Access, so a list rejected for a unit of another type leaves no entry here.
     */
    private HashMap myNotMatchingActualUPIUS = new HashMap();

    /**
     * Parses the UCF and selects the node type specific piu type list matching the U-PIUs.
     */
    public SelectedNodeTypeListInformation getNodeTypeSpecificListName(String anUCF_Path, String anUP_ProductNumber,
            String anUP_ProductRevision) throws NSI_SelectorException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "getNodeTypeSpecificListName(String anUCF_Path, String anUP_ProductNumber, String anUP_ProductRevision)",
                    "anUCF_Path: " + anUCF_Path + "\n" + "\tanUP_ProductNumber: " + anUP_ProductNumber
                    + "\n" + "\tanUP_ProductRevision: " + anUP_ProductRevision);
        }
        // Stays null only if parsing throws, and in that case the method leaves through the
        // exception before the delegation below.
        DocumentObjectProxyInterface theDocumentObjectProxyInterface = null;
        
        try {                    
            // Names of the UCF elements the parser is asked for; the delegate later reads the
            // mandatory, common and node type specific piu type lists from the resulting proxy.
            String[] elements = {"MandatoryPiuTypeList", "CommonPiuTypeList", "NodeTypeSpecificPiuTypeList", "PiuType"};
            // The UP product number and revision go to the parser together with the path. Any
            // Throwable here, errors included, is logged and turned into NSI_SelectorException.
            theDocumentObjectProxyInterface = UCF_ParserFacade.parseMainElements(anUP_ProductNumber, anUP_ProductRevision, anUCF_Path, elements);
        } catch (Throwable t) {
            Trace.error(getClass(), "parseUCF(String anUCF_Path, String anUP_ProductNumber, String anUP_ProductRevision)",
                    "Throwable caught," + "\n" + "\tanUCF_Path: " + anUCF_Path
                    + "\n" + "\tanUP_ProductNumber: " + anUP_ProductNumber
                    + "\n" + "\tanUP_ProductRevision: " + anUP_ProductRevision, t);
            // Only the Throwable's string form travels in the new exception; the stack trace
            // survives only in the error trace above.
            throw new NSI_SelectorException(t.toString());
        }

        // Delegates to the overload that does the selection, which records its failures in this
        // instance's two maps.
        return getNodeTypeSpecificListName(theDocumentObjectProxyInterface);
    }
    
    /**
     * Selects the node type specific piu type list matching the configured U-PIUs, or else the actual U-PIUs.
     */
    public SelectedNodeTypeListInformation getNodeTypeSpecificListName(DocumentObjectProxyInterface aDocumentObjectProxyInterface)
    throws NSI_SelectorException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "getNodeTypeSpecificListName(DocumentObjectProxyInterface aDocumentObjectProxyInterface)",
                    "aDocumentObjectProxyInterface: " + aDocumentObjectProxyInterface);
        }
        // Null means no list matched in either pass. It is still wrapped in the returned
        // information together with the rejection maps.
        String theNodeTypeSpecificListName = null;
        
        try {
            // The common list's entries are merged into every candidate list before comparison, so
            // a unit listed there never makes a candidate fail.
            ProductNumbersAndRevisions theCommonPiuTypeListProductNumbersAndRevisions = 
                aDocumentObjectProxyInterface.getCommonPiuTypeListProxyInterface().
                getProductNumbersAndRevisionsForPiuTypes();
            // When the UCF has no common entries, the mandatory list stands in for them. If both
            // are empty, candidates are compared on their own entries only.
            if (theCommonPiuTypeListProductNumbersAndRevisions.isEmpty()) {
                ProductNumbersAndRevisions theMandatoryPiuTypeListProductNumbersAndRevisions = aDocumentObjectProxyInterface.getMandatoryPiuTypeListProxyInterface().
                getProductNumbersAndRevisionsForPiuTypes();
                if (!theMandatoryPiuTypeListProductNumbersAndRevisions.isEmpty()) {
                    // Adds into the container returned by the common list proxy rather than into a
                    // new one, so the mandatory entries reach both matching passes through the
                    // same reference.
                    theCommonPiuTypeListProductNumbersAndRevisions.addElements(theMandatoryPiuTypeListProductNumbersAndRevisions);
                }
            }
            // The order of this collection decides which list wins when several match, because
            // both passes stop at the first match.
            Collection theNodeTypeSpecificPiuTypeListInterfaces = aDocumentObjectProxyInterface.getNodeTypeSpecificPiuTypeListsProxyInterface().
            getNodeTypeSpecificPiuTypeLists();
            // Each element is later cast to PiuTypeMoData. An element of another type raises
            // ClassCastException, which the catch below turns into NSI_SelectorException.
            Collection theUpgradeablePlugInUnits = 
                ServiceFinder.getUpgradeablePIU_HandlerInterface().
                getUpgradeablePlugInUnits();
            // Input to the first pass: the configured product number and revision of every U-PIU,
            // gathered into one container.
            ProductNumbersAndRevisions 
            theUPIUsProductNumberAndRevisions = getUPIUsProductNumbersAndRevisions(theUpgradeablePlugInUnits);
            // First pass: a list wins if it holds every configured product number and revision,
            // with the common entries merged in. Each list that fails is recorded in
            // myNotMatchingConfiguredUPIUS.
            theNodeTypeSpecificListName = getNodeTypeSpecificPiuTypeListBasedOnConfiguration(
                    theUPIUsProductNumberAndRevisions,
                    theNodeTypeSpecificPiuTypeListInterfaces,
                    theCommonPiuTypeListProductNumbersAndRevisions);
            
            // The second pass runs only when no list matched the configuration. It takes the raw
            // unit data so that a unit missing from a list can be retried with its slot's product
            // data, and it records failures in myNotMatchingActualUPIUS.
            if (theNodeTypeSpecificListName == null) {
                theNodeTypeSpecificListName = getAnyNodeTypeListMatchingActualUPIUs(theNodeTypeSpecificPiuTypeListInterfaces,
                        theUpgradeablePlugInUnits,
                        theCommonPiuTypeListProductNumbersAndRevisions);
            }
            // A null result from both passes is only traced. The caller gets an information object
            // with a null name rather than an exception.
            if (theNodeTypeSpecificListName == null && Trace.valid(getClass(), 22)) {
                Trace.debug(getClass(), 22, "getNodeTypeSpecificListName(File anUCF_Path, String anUP_ProductNumber, String anUP_ProductRevision)",
                "No node type specific piu type list matches the actual configured PIUs"); 
            }
            // The maps are passed by reference. They hold the first-pass failures even when the
            // second pass found a list, and they also hold entries left by earlier calls on this
            // instance.
            SelectedNodeTypeListInformation theSelectedNodeTypeListInformation 
                    = new SelectedNodeTypeListInformation(theNodeTypeSpecificListName, 
                            myNotMatchingConfiguredUPIUS, 
                            myNotMatchingActualUPIUS);
            if (Trace.valid(getClass(), 20)) {
                Trace.debug(getClass(), 20, "getNodeTypeSpecificListName(File anUCF_Path, String anUP_ProductNumber, String anUP_ProductRevision)",
                        "RETURNS - " + "theSelectedNodeTypeListInformation: " + theSelectedNodeTypeListInformation);
            }
            return theSelectedNodeTypeListInformation;
        } catch (Throwable t) {
            Trace.error(getClass(), "parseUCF(String anUCF_Path, String anUP_ProductNumber, String anUP_ProductRevision)",
                    "Throwable caught," + "\n" + "\taDocumentObjectProxyInterface: " + aDocumentObjectProxyInterface, t);
            // Unlike the other wrappers in this class, this message carries the class name, a
            // context string and the original Throwable's text.
            throw new NSI_SelectorException("Class name: " + this.getClass().getName() + "\n" + "\tparseUCF(String anUCF_Path, String anUP_ProductNumber, String anUP_ProductRevision)"
                    + "\n" +"\tThrowable caught," + "\n" + "\taDocumentObjectProxyInterface: " + aDocumentObjectProxyInterface + "\n"
                    + "\tOriginal Throwable: " + t);
        }
}
    /**
     * Builds the list of UCF PiuTypes that the actual U-PIUs correspond to, without duplicates;
     * each input element must be a PiuTypeMoData. A unit whose configured product number and
     * revision is found among the UCF PiuTypes is taken as it is. Otherwise the PiuType matching
     * its slot's product data is looked up, and a unit matching neither is only traced. Empty
     * input gives an empty collection.
     */
    private Collection createNodeTypeListFromActualConfiguration(Collection anUpgradeablePIUsPiuTypeMoDatas, 
                                                                 DocumentObjectProxyInterface aDocumentObjectProxyInterface)
                                                        throws NSI_SelectorException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "gecreateNodeTypeListFromActualConfiguration(Collection anUpgradeablePIUsPiuTypeMoDatas, DocumentObjectProxyInterface aDocumentObjectProxyInterface)",
                    "anUpgradeablePIUsPiuTypeMoDatas: " + anUpgradeablePIUsPiuTypeMoDatas + "\n"
                    + "\taDocumentObjectProxyInterface: " + aDocumentObjectProxyInterface);
        }
        try {
            // Result accumulator. The contains checks before each addElement keep a PiuType from
            // being added twice when several units map to it.
            ProductNumbersAndRevisions theActualNodeTypeSpeccificPiuTypeList 
                    = new ProductNumbersAndRevisions();
            // All PiuTypes declared in the UCF. Both the direct check and the slot lookup search
            // this pool.
            ProductNumbersAndRevisions theProductNumbersAndRevisionsPiuTypes 
                = aDocumentObjectProxyInterface.getPiuTypesProxyInterface().getProductNumberAndRevisionOfPiuTypes();
            ProductNumberAndRevisionInterface theProductNumberAndRevisionInterface = null;
            ProductNumberAndRevisionInterface theUPIUs_AsPiuType = null;
            Iterator theUPIUs_PiuTypeMoDatasIterator = anUpgradeablePIUsPiuTypeMoDatas.iterator();
            PiuTypeMoData theUPIU_PiuTypeMoData = null;
            while (theUPIUs_PiuTypeMoDatasIterator.hasNext()) {
                theUPIU_PiuTypeMoData = (PiuTypeMoData) theUPIUs_PiuTypeMoDatasIterator.next();
                theProductNumberAndRevisionInterface = theUPIU_PiuTypeMoData.getProductNumberAndRevisionInterface();
                // Direct hit: the unit's configured product number and revision is among the UCF
                // PiuTypes, so no slot data is needed.
                if (theProductNumbersAndRevisionsPiuTypes.contains(theProductNumberAndRevisionInterface)) {
                    if(!theActualNodeTypeSpeccificPiuTypeList.contains(theProductNumberAndRevisionInterface)) {
                        theActualNodeTypeSpeccificPiuTypeList.addElement(theProductNumberAndRevisionInterface);
                    }
                } else {
                    // Not a PiuType of the UCF; try matching the product data of its slot.
                    theUPIUs_AsPiuType = getMatchingPiuTypeForActualUPIU(theUPIU_PiuTypeMoData.plugInUnit, theProductNumbersAndRevisionsPiuTypes);
                    // The slot lookup returns the wildcard, short or specific form that matched.
                    // It returns null when the unit is not a PlugInUnitMoSU_Access or its slot
                    // matches nothing.
                    if (theUPIUs_AsPiuType != null) {
                        if (!theActualNodeTypeSpeccificPiuTypeList.contains(theUPIUs_AsPiuType)) {
                            theActualNodeTypeSpeccificPiuTypeList.addElement(theUPIUs_AsPiuType);
                        }
                    } else if (Trace.valid(getClass(), 22)) {
                        Trace.debug(getClass(), 22, "gecreateNodeTypeListFromActualConfiguration(Collection anUpgradeablePIUsPiuTypeMoDatas, DocumentObjectProxyInterface aDocumentObjectProxyInterface)",
                                "The U-PIU do not match any PiuType specified in the UCF." + "\n"
                                + "\ttheUPIU_PiuTypeMoData: " + theUPIU_PiuTypeMoData);
                    }
                }
                theProductNumberAndRevisionInterface = null;
                theUPIU_PiuTypeMoData = null;
            }
            if (Trace.valid(getClass(), 20)) {
                Trace.debug(getClass(), 20, "gecreateNodeTypeListFromActualConfiguration(Collection anUpgradeablePIUsPiuTypeMoDatas, DocumentObjectProxyInterface aDocumentObjectProxyInterface)",
                        "RETURNS - " + "theActualNodeTypeSpcecificPiuTypeList: " + theActualNodeTypeSpeccificPiuTypeList);
            }

            // Only the element collection is returned, not the container that was used to keep out
            // duplicates.
            return theActualNodeTypeSpeccificPiuTypeList.getElements();
        } catch (Throwable t) {
            Trace.error(getClass(), "gecreateNodeTypeListFromActualConfiguration(Collection anUpgradeablePIUsPiuTypeMoDatas, DocumentObjectProxyInterface aDocumentObjectProxyInterface)",
                    "Throwable caught," + "\n" + "\tanUpgradeablePIUsPiuTypeMoDatas: " + anUpgradeablePIUsPiuTypeMoDatas 
                    + "\n" + "\taDocumentObjectProxyInterface: " + aDocumentObjectProxyInterface, t);
            // Any failure, including an NSI_SelectorException from the slot lookup, is wrapped
            // again in a new NSI_SelectorException holding only its string form.
            throw new NSI_SelectorException(t.toString());        
        }
        
    }

    /**
     * Looks up the product number and revision of the slot holding the U-PIU among the given PiuTypes,
     * trying wildcard, short and specific revision in that order.
     * 
     * @param anUPIU
     * @param aProdNosAndRevsOfPiuTypes
     * @return the matching PiuType product number and revision, or null if the U-PIU is not a
     * PlugInUnit or no PiuType matches
     * @throws NSI_SelectorException
     */
    public ProductNumberAndRevisionInterface getMatchingPiuTypeForActualUPIU(GenericUpgradeablePlugInUnit anUPIU, ProductNumbersAndRevisions aProdNosAndRevsOfPiuTypes)
                                                                   throws NSI_SelectorException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "getMatchingPiuTypeForActualUPIU(GenericUpgradeablePlugInUnit anUPIU, ProductNumbersAndRevisions aProdNosAndRevsOfPiuTypes)",
                    "anUPIU: " + anUPIU + "\n"
                    + "\taProdNosAndRevsOfPiuTypes: " + aProdNosAndRevsOfPiuTypes);
        }

        // Stays null unless the unit is a PlugInUnitMoSU_Access whose slot matches; the caller
        // reads null as no match.
        ProductNumberAndRevisionInterface theProductNumberAndRevisionInterfaceSlot = null;
        try {
            // Only this kind of unit has a slot parent to read product data from. Any other kind
            // returns null after an optional trace.
            if (anUPIU instanceof PlugInUnitMoSU_Access) {
                SlotMO_HandlerInterface theSlotMO_HandlerInterface = ServiceFinder.getSlotMO_HandlerInterface();
                // The parent is taken to be a slot. If it is not, the cast throws and the catch
                // reports the failure as NSI_SelectorException.
                SlotMoSU_Access theSlotMoSU_Access = (SlotMoSU_Access) anUPIU.getParent();

                // Both values are read from the slot through the slot MO handler, not from the
                // unit's configured PiuType data.
                String theSlotRevision = theSlotMO_HandlerInterface.getSlotRState(theSlotMoSU_Access);
                String theSlotProductNumber = theSlotMO_HandlerInterface.getSlotProductNumber(theSlotMoSU_Access);
                if (Trace.valid(getClass(), 22)) {
                    Trace.debug(getClass(), 22, "isNodeTypeListMatchingActualUPIUs(Collection anUpgradeablePIUsPiuTypeMoDatas, NodeTypeSpecificPiuTypeListInterface aNodeTypeSpecificPiuTypeListInterface, ProductNumbersAndRevisions aCommonPiuTypeListProductNumbersAndRevisions)",
                    "Product revision of the slot that holds the PlugInUnit: " + "\n"
                    + "\ttheSlotProductNumber: " + theSlotProductNumber + "\n"
                    + "\ttheSlotRevision: " + theSlotRevision );                   
                }

                // The checks run from broadest to narrowest, so a pool holding both a wildcard and
                // a specific revision for the slot's product number yields the wildcard entry.
                // Example: with entries (P, *) and (P, R) and a slot reporting product P with
                // revision R, the first test succeeds and (P, *) is returned.
                if (aProdNosAndRevsOfPiuTypes.contains(theSlotProductNumber, WILDCARD)) {
                    // slot matches wildcard revision
                    Trace.suTestLog(getClass(), "isNodeTypeListMatchingActualUPIUs(Collection anUpgradeablePIUsPiuTypeMoDatas, NodeTypeSpecificPiuTypeListInterface aNodeTypeSpecificPiuTypeListInterface, ProductNumbersAndRevisions aCommonPiuTypeListProductNumbersAndRevisions)",
                    "Matches WILDCARD" + "\n"
                    + "\ttheSlotProductNumber: " + theSlotProductNumber + "\n"
                    + "\tWILDCARD: " + WILDCARD);
                    // The returned object is built new from the slot product number and the
                    // matched revision form; it is not taken from the pool.
                    theProductNumberAndRevisionInterfaceSlot = new ProductNumberAndRevision(theSlotProductNumber, WILDCARD);
                } else if (aProdNosAndRevsOfPiuTypes.contains(theSlotProductNumber, 
                        ProductNumberAndRevision.getShortProductRevision(theSlotRevision))) {                  
                    // slot matches short revision
                    Trace.suTestLog(getClass(), "isNodeTypeListMatchingActualUPIUs(Collection anUpgradeablePIUsPiuTypeMoDatas, NodeTypeSpecificPiuTypeListInterface aNodeTypeSpecificPiuTypeListInterface, ProductNumbersAndRevisions aCommonPiuTypeListProductNumbersAndRevisions)",
                    "Matches short revision" + "\n"
                    + "\ttheSlotProductNumber: " + theSlotProductNumber + "\n"
                    + "\tShort rev: " + ProductNumberAndRevision.getShortProductRevision(theSlotRevision) );
                    // Carries the short form of the slot revision, so callers see the revision
                    // rule that matched rather than the slot's full revision.
                    theProductNumberAndRevisionInterfaceSlot = new ProductNumberAndRevision(theSlotProductNumber, 
                            ProductNumberAndRevision.getShortProductRevision(theSlotRevision));
                } else if (aProdNosAndRevsOfPiuTypes.contains(theSlotProductNumber,
                                                              theSlotRevision)) {
                    // slot matches specific revision
                    Trace.suTestLog(getClass(), "isNodeTypeListMatchingActualUPIUs(Collection anUpgradeablePIUsPiuTypeMoDatas, NodeTypeSpecificPiuTypeListInterface aNodeTypeSpecificPiuTypeListInterface, ProductNumbersAndRevisions aCommonPiuTypeListProductNumbersAndRevisions)",
                    "Matches specific revision" + "\n"
                    + "\ttheSlotProductNumber: " + theSlotProductNumber + "\n"
                    + "\tSpecific rev: " + theSlotRevision);
                    // Reached only when neither the wildcard nor the short form is in the pool for
                    // this product number.
                    theProductNumberAndRevisionInterfaceSlot = new ProductNumberAndRevision(theSlotProductNumber, 
                            theSlotRevision);
                } else {
                    // No PiuType fits this slot. The method returns null, and only the test log
                    // records why.
                    Trace.suTestLog(getClass(), "isNodeTypeListMatchingActualUPIUs(Collection anUpgradeablePIUsPiuTypeMoDatas, NodeTypeSpecificPiuTypeListInterface aNodeTypeSpecificPiuTypeListInterface, ProductNumbersAndRevisions aCommonPiuTypeListProductNumbersAndRevisions)",
                    "DUPIU is not supported by the PiuTypes defined in the UCF" + "\n"
                    + "\ttheSlotProductNumber: " + theSlotProductNumber + "\n"
                    + "\ttheSlotRevision: " + theSlotRevision );
                }
            } else if (Trace.valid(getClass(), 20)) {
                Trace.debug(getClass(), 20, "getMatchingPiuTypeForActualUPIU(GenericUpgradeablePlugInUnit anUPIU, ProductNumbersAndRevisions aProdNosAndRevsOfPiuTypes)",
                "U-PIU is not a PlugInUnit");
            }
        } catch (Throwable t) {
            Trace.error(getClass(), "getMatchingPiuTypeForActualUPIU(GenericUpgradeablePlugInUnit anUPIU)",
                    "Throwable caught," + "\n" + "\tanUPIU: " + anUPIU, t);
            throw new NSI_SelectorException(t.toString());
        }
        return theProductNumberAndRevisionInterfaceSlot;
    }

    /**
     * Get all product numbers and revisions that are defined in a node type specific piu type list.
     * The list will include all entries that are defined in the common piu type list.
     * 
     * @param aNodeTypeSpecificPiuTypeListInterface
     * @param aCommonPiuTypeListProductNumbersAndRevisions
     * @return
     */
    private ProductNumbersAndRevisions getNodeTypeSpecificListProductNumbersAndRevisions(NodeTypeSpecificPiuTypeListInterface aNodeTypeSpecificPiuTypeListInterface, ProductNumbersAndRevisions aCommonPiuTypeListProductNumbersAndRevisions) {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "getNodeTypeSpecificListProductNumbersAndRevisions(NodeTypeSpecificPiuTypeListInterface aNodeTypeSpecificPiuTypeListInterface, ProductNumbersAndRevisions aCommonPiuTypeListProductNumbersAndRevisions))",
                    "aNodeTypeSpecificPiuTypeListInterface: " + aNodeTypeSpecificPiuTypeListInterface);
        }

        // Entries of the node type specific list itself, before the common entries are added.
        Collection theProductNumberAndRevisionInterfaces = aNodeTypeSpecificPiuTypeListInterface.getProductNumberAndRevisionInterfacesForPiuTypes();
        Collection theCollection = null;
        ProductNumbersAndRevisions theProductNumbersAndRevisionsNodeTypeList = null;
        // The entries are copied into a fresh LinkedList and then into a container created for
        // this call, so the common entries added below go into that new container.
        theCollection = new LinkedList();
        Iterator theProductNumberAndRevisionInterfacesIterator = theProductNumberAndRevisionInterfaces.iterator();
        while (theProductNumberAndRevisionInterfacesIterator.hasNext()) {
            theCollection.add((ProductNumberAndRevisionInterface) theProductNumberAndRevisionInterfacesIterator.next());
        }
        theProductNumbersAndRevisionsNodeTypeList = new ProductNumbersAndRevisions();
        theProductNumbersAndRevisionsNodeTypeList.addInterfacesAsElements(theCollection);
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "getNodeTypeSpecificListProductNumbersAndRevisions(NodeTypeSpecificPiuTypeListInterface aNodeTypeSpecificPiuTypeListInterface, ProductNumbersAndRevisions aCommonPiuTypeListProductNumbersAndRevisions))",
        "theProductNumbersAndRevisionsNodeTypeList (before adding common list): " + theProductNumbersAndRevisionsNodeTypeList);
        }
        // Merging the common entries here lets a unit listed only in the common or mandatory list
        // pass every candidate. The merged list is rebuilt on each call, which means once per
        // candidate in each pass.
        theProductNumbersAndRevisionsNodeTypeList.addElements(aCommonPiuTypeListProductNumbersAndRevisions);
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "getNodeTypeSpecificListProductNumbersAndRevisions(NodeTypeSpecificPiuTypeListInterface aNodeTypeSpecificPiuTypeListInterface, ProductNumbersAndRevisions aCommonPiuTypeListProductNumbersAndRevisions))",
                    "RETURNS - " + "theProductNumbersAndRevisionsNodeTypeList: " + theProductNumbersAndRevisionsNodeTypeList);
        }

        return theProductNumbersAndRevisionsNodeTypeList;
    }

    /**
     * Collects the configured product numbers and revisions of the U-PIUs.
     */
    private ProductNumbersAndRevisions getUPIUsProductNumbersAndRevisions(Collection anUpgradeablePIUsPiuTypeMoDatas) {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "getUPIUsProductNumbersAndRevisions(Collection anUpgradeablePIUsPiuTypeMoDatas)",
                    "anUpgradeablePIUsPiuTypeMoDatas: " + anUpgradeablePIUsPiuTypeMoDatas);
        }
        ProductNumberAndRevisionInterface theProductNumberAndRevisionInterfaceUPIU = null;

        Collection theCollection = null;
        // Each element must be a PiuTypeMoData. The cast below throws otherwise, and this method
        // has no catch of its own, so the caller's catch wraps the failure.
        Iterator theUpgradeablePIUsPiuTypeMoDatasIterator = anUpgradeablePIUsPiuTypeMoDatas.iterator();
        PiuTypeMoData thePiuTypeMoData = null;
        
        ProductNumbersAndRevisions theUPIUsProductNumberAndRevisions 
                = new ProductNumbersAndRevisions();
        
        theCollection = new LinkedList();
        while (theUpgradeablePIUsPiuTypeMoDatasIterator.hasNext()) {
            thePiuTypeMoData = (PiuTypeMoData) theUpgradeablePIUsPiuTypeMoDatasIterator.next();
            theProductNumberAndRevisionInterfaceUPIU = thePiuTypeMoData.getProductNumberAndRevisionInterface();
            theCollection.add(theProductNumberAndRevisionInterfaceUPIU);
        }
        // All gathered entries go into the container in one call. An empty input yields an empty
        // container; the configured-match test then has nothing to fail, so the first candidate
        // list wins the first pass.
        theUPIUsProductNumberAndRevisions.addInterfacesAsElements(theCollection);        
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "getUPIUsProductNumbersAndRevisions(Collection anUpgradeablePIUsPiuTypeMoDatas)",
                    "RETURNS - " + "theUPIUsProductNumberAndRevisions: " + theUPIUsProductNumberAndRevisions);
        }
        return theUPIUsProductNumberAndRevisions;
    }
    
    /**
     * Returns the name of the first node type specific piu type list holding all configured U-PIUs, or null.
     */
    private String getNodeTypeSpecificPiuTypeListBasedOnConfiguration(ProductNumbersAndRevisions aProductNumberAndRevisionsForUPIUsList, Collection aNodeTypeSpecificPiuTypeListInterfaces, ProductNumbersAndRevisions aCommonPiuTypeListProductNumbersAndRevisions)
                                                                     throws NSI_SelectorException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "getNodeTypeSpecificPiuTypeListBasedOnConfiguration(ProductNumbersAndRevisions aProductNumberAndRevisionsForUPIUsList, Collection aNodeTypeSpecificPiuTypeListInterfaces, ProductNumbersAndRevisions aCommonPiuTypeListProductNumbersAndRevisions)",
                    "aProductNumberAndRevisionsForUPIUsList: " + aProductNumberAndRevisionsForUPIUsList + "\n"
                    + "\taNodeTypeSpecificPiuTypeListInterfaces: " + aNodeTypeSpecificPiuTypeListInterfaces + "\n"
                    + "\taCommonPiuTypeListProductNumbersAndRevisions: " + aCommonPiuTypeListProductNumbersAndRevisions);
        }
        String theNsil = null;
        try {
            NodeTypeSpecificPiuTypeListInterface theNodeTypeSpecificPiuTypeListInterface = null;
            // Lists are tried in the collection's order and the loop stops at the first match, so
            // an earlier matching list hides any later one.
            Iterator theNodeTypeSpecificPiuTypeListInterfacesIterator = aNodeTypeSpecificPiuTypeListInterfaces.iterator();
            while (theNodeTypeSpecificPiuTypeListInterfacesIterator.hasNext()) {
                theNodeTypeSpecificPiuTypeListInterface = (NodeTypeSpecificPiuTypeListInterface) theNodeTypeSpecificPiuTypeListInterfacesIterator.next();
                // A false result also records the list's first missing U-PIU in
                // myNotMatchingConfiguredUPIUS, so every list tried before the winner leaves a
                // record.
                if (isNodeTypeListMatchingConfiguredUPIUs(aProductNumberAndRevisionsForUPIUsList, 
                        theNodeTypeSpecificPiuTypeListInterface,
                        aCommonPiuTypeListProductNumbersAndRevisions)) {
                    theNsil = theNodeTypeSpecificPiuTypeListInterface.getName();
                    // Lists after the winner are never tested and leave no record for this call.
                    break;
                }
            }
            if (Trace.valid(getClass(), 20)) {
                Trace.debug(getClass(), 20, "getAnyNodeTypeListMatchingConfiguredUPIUs(Collection aNodeTypeSpecificPiuTypeListInterfaces, ProductNumbersAndRevisions anUPIUsProductNumberAndRevisions)",
                        "RETURNS - " + theNsil);
            }
        } catch (Throwable t) {
            Trace.error(getClass(), "parseUCF(String anUCF_Path, String anUP_ProductNumber, String anUP_ProductRevision)",
                    "Throwable caught," + "\n" + "\taProductNumberAndRevisionsForUPIUsList: " + aProductNumberAndRevisionsForUPIUsList 
                    + "\n" + "\taNodeTypeSpecificPiuTypeListInterfaces: " + aNodeTypeSpecificPiuTypeListInterfaces, t);
            throw new NSI_SelectorException(t.toString());        
        }
        // Null when the collection is empty or no list holds all configured units.
        return theNsil; 
    }
    
    /**
     * Returns the name of the first node type specific piu type list matching the actual U-PIUs, or null.
     */
    private String getAnyNodeTypeListMatchingActualUPIUs(Collection aNodeTypeSpecificPiuTypeListInterfaces, Collection anUpgradeablePIUsPiuTypeMoDatas, ProductNumbersAndRevisions aCommonPiuTypeListProductNumbersAndRevisions) 
                                                        throws NSI_SelectorException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "getAnyNodeTypeListMatchingActualUPIUs(Collection aNodeTypeSpecificPiuTypeListInterfaces, ProductNumbersAndRevisions anUpgradeablePIUsPiuTypeMoDatas, ProductNumbersAndRevisions aCommonPiuTypeListProductNumbersAndRevisions)",
                    "aNodeTypeSpecificPiuTypeListInterfaces: " + aNodeTypeSpecificPiuTypeListInterfaces + "\n"
                    + "\tanUpgradeablePIUsPiuTypeMoDatas: " + anUpgradeablePIUsPiuTypeMoDatas + "\n"
                    + "\taCommonPiuTypeListProductNumbersAndRevisions: " + aCommonPiuTypeListProductNumbersAndRevisions);
        }
        String theMatchingNodeTypeListName = null;
        try {
            NodeTypeSpecificPiuTypeListInterface theNodeTypeSpecificPiuTypeListInterface = null;
            Iterator theNodeTypeSpecificPiuTypeListInterfacesIterator = aNodeTypeSpecificPiuTypeListInterfaces.iterator();
            // Same first-match order as the configured pass, so list order decides ties here too.
            while (theNodeTypeSpecificPiuTypeListInterfacesIterator.hasNext()) {
                theNodeTypeSpecificPiuTypeListInterface = (NodeTypeSpecificPiuTypeListInterface) theNodeTypeSpecificPiuTypeListInterfacesIterator.next();
                // Each call rebuilds the candidate's entries with the common entries merged in,
                // and may read slot data for units the list lacks.
                if (isNodeTypeListMatchingActualUPIUs(anUpgradeablePIUsPiuTypeMoDatas, 
                        theNodeTypeSpecificPiuTypeListInterface, 
                        aCommonPiuTypeListProductNumbersAndRevisions)) {
                    theMatchingNodeTypeListName = theNodeTypeSpecificPiuTypeListInterface.getName();
                    break;
                }
            }
            if (Trace.valid(getClass(), 20)) {
                Trace.debug(getClass(), 20, "getAnyNodeTypeListMatchingActualUPIUs(Collection aNodeTypeSpecificPiuTypeListInterfaces, ProductNumbersAndRevisions anUpgradeablePIUsPiuTypeMoDatas)",
                        "RETURNS - " + "theMatchingNodeTypeListName: " + theMatchingNodeTypeListName);
            }
        } catch (Throwable t) {
            Trace.error(getClass(), "getAnyNodeTypeListMatchingActualUPIUs(Collection aNodeTypeSpecificPiuTypeListInterfaces, ProductNumbersAndRevisions anUpgradeablePIUsPiuTypeMoDatas)",
                    "aNodeTypeSpecificPiuTypeListInterfaces: " + aNodeTypeSpecificPiuTypeListInterfaces + "\n"
                    + "\tanUpgradeablePIUsPiuTypeMoDatas: " + anUpgradeablePIUsPiuTypeMoDatas, t);
            throw new NSI_SelectorException(t.toString());
        }
        // Null if no list passes. Lists that failed on a slot mismatch are recorded in
        // myNotMatchingActualUPIUS; lists that failed on a unit without a slot parent are not.
        return theMatchingNodeTypeListName;
    }
    
    /**
     * Returns true if the actual slot product number and revision can be looked up to a wildcard, a short
     * or a specific revision in UCF's node type specific list. Returns false if the U-PIU is already
     * configured with the specific slot revision.
     * 
     * If the slot revision is null or empty, returns true if the list holds the PiuType's product number
     * with any revision rule.
     * 
     * @param aProductNumbersAndRevisionsNodeTypeList
     * @param anUPIUsPiuTypeMoData
     * @param aSlotProductNumber
     * @param aSlotRevision
     * @return
     * @throws NSI_SelectorException
     */
    private boolean isActualSlotProdDataMatchingNodeTypeSpecificList(ProductNumbersAndRevisions aProductNumbersAndRevisionsNodeTypeList, 
                                                                    PiuTypeMoData anUPIUsPiuTypeMoData,
                                                                    String aSlotProductNumber,
                                                                    String aSlotRevision)
                                                        throws NSI_SelectorException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "isActualSlotProdDataMatchingNodeTypeSpecificList(ProductNumbersAndRevisions aProductNumbersAndRevisionsNodeTypeList, PiuTypeMoData anUPIUsPiuTypeMoData, String aSlotProductNumber, String aSlotRevision)",
                    "aProductNumbersAndRevisionsNodeTypeList: " + aProductNumbersAndRevisionsNodeTypeList + "\n"
                    + "\tanUPIUsPiuTypeMoData: " + anUPIUsPiuTypeMoData + "\n"
                    + "\taSlotProductNumber: " + aSlotProductNumber + "\n"
                    + "\taSlotRevision: " + aSlotRevision);
        }
        // Starts true. It is read only after the null-or-empty-revision branch, because every path
        // of the other branch returns from inside.
        boolean theIsActualSlotProdDataMatchingNodeTypeSpecificList = true;
        try {
            // A missing slot revision cannot be turned into a short or a specific form, so the
            // decision falls back to the configured product number alone.
            if (aSlotRevision == null || aSlotRevision.equals(EMPTY_STRING)) {
                // Looks up the configured product number, not the slot's, with the wildcard under
                // any revision rule. A hit leaves the result true.
                if (aProductNumbersAndRevisionsNodeTypeList.containsWithAnyRevisionRule(anUPIUsPiuTypeMoData.productNumber, WILDCARD)) {
                    if (Trace.valid(getClass(), 20)) {
                        Trace.debug(getClass(), 20, "isActualSlotProdDataMatchingNodeTypeSpecificList(ProductNumbersAndRevisions aProductNumbersAndRevisionsNodeTypeList, PiuTypeMoData anUPIUsPiuTypeMoData, String aSlotProductNumber, String aSlotRevision)",
                        "Is matching configured PiuType");
                    }
                } else {
                    // The list holds no rule for the configured product number, so the unit fails
                    // and the reason goes to the log.
                    theIsActualSlotProdDataMatchingNodeTypeSpecificList = false;
                    Trace.log1(getClass(), "isActualSlotProdDataMatchingNodeTypeSpecificList(ProductNumbersAndRevisions aProductNumbersAndRevisionsNodeTypeList, PiuTypeMoData anUPIUsPiuTypeMoData, String aSlotProductNumber, String aSlotRevision)",
                    "The slot revision is null or an empty string. " +
                    "The configured revision can't be looked up to a specific, short or wildcard revision in UCF." +
                    "And The configured piuType revision can't be looked up to a specific, short or wildcard revision in UCF." +
                    "\n" + "\tanUPIUsPiuTypeMoData: " + anUPIUsPiuTypeMoData 
                    + "\n" + "\taSlotRevision: " + aSlotRevision);
                }
            } else {
                // Check the actual revision against wildcard, short and specific revision in turn.
                Trace.debug(getClass(), 20, "isActualSlotProdDataMatchingNodeTypeSpecificList(ProductNumbersAndRevisions aProductNumbersAndRevisionsNodeTypeList, PiuTypeMoData anUPIUsPiuTypeMoData, String aSlotProductNumber, String aSlotRevision)",
                        " " + anUPIUsPiuTypeMoData.productNumber.equals(aSlotProductNumber));
                // Wildcard, short and specific revision are tried in that order, as in the slot
                // lookup. For each form, if the unit is already configured with that exact form on
                // the slot's product number, the list test for that form is skipped: the caller
                // gets here only after that configured pair was found missing from the list.
                // Example: a unit configured as (A, r1) in a slot reporting (B, r2), with the list
                // holding (B, *). The product numbers differ, so the configured-form checks fail
                // and the wildcard test returns true.
                if (anUPIUsPiuTypeMoData.productNumber.equals(aSlotProductNumber) && anUPIUsPiuTypeMoData.productRevision.equals(WILDCARD)) {
                    // configured with global revision rule
                    if (Trace.valid(getClass(), 20)) {
                        Trace.debug(getClass(), 20, "isActualSlotProdDataMatchingNodeTypeSpecificList(ProductNumbersAndRevisions aProductNumbersAndRevisionsNodeTypeList, PiuTypeMoData anUPIUsPiuTypeMoData, String aSlotProductNumber, String aSlotRevision)",
                        "Already configured with wildcard revision (i.e. this data do not exist in node type specific list)" );                    
                    }
                } else if (aProductNumbersAndRevisionsNodeTypeList.contains(aSlotProductNumber, WILDCARD)) {
                    if (Trace.valid(getClass(), 20)) {
                        Trace.debug(getClass(), 20, "isActualSlotProdDataMatchingNodeTypeSpecificList(ProductNumbersAndRevisions aProductNumbersAndRevisionsNodeTypeList, PiuTypeMoData anUPIUsPiuTypeMoData, String aSlotProductNumber, String aSlotRevision)",
                        "Is matching wildcard revision" );                    
                    }
                    // A wildcard entry for the slot's product number accepts any slot revision.
                    return true;
                }
                // Same skip rule as the wildcard step, applied to the short revision derived from
                // the slot revision.
                if (anUPIUsPiuTypeMoData.productNumber.equals(aSlotProductNumber) &&
                        anUPIUsPiuTypeMoData.productRevision.equals(ProductNumberAndRevision.getShortProductRevision(aSlotRevision))) {
                    // Configured with short revision
                    if (Trace.valid(getClass(), 20)) {
                        Trace.debug(getClass(), 20, "isActualSlotProdDataMatchingNodeTypeSpecificList(ProductNumbersAndRevisions aProductNumbersAndRevisionsNodeTypeList, PiuTypeMoData anUPIUsPiuTypeMoData, String aSlotProductNumber, String aSlotRevision)",
                        "Already configured with short revision (i.e. this data do not exist in node type specific list)" );
                    }
                } else if (aProductNumbersAndRevisionsNodeTypeList.contains(aSlotProductNumber, 
                        ProductNumberAndRevision.getShortProductRevision(aSlotRevision))) {
                    if (Trace.valid(getClass(), 20)) {
                        Trace.debug(getClass(), 20, "isActualSlotProdDataMatchingNodeTypeSpecificList(ProductNumbersAndRevisions aProductNumbersAndRevisionsNodeTypeList, PiuTypeMoData anUPIUsPiuTypeMoData, String aSlotProductNumber, String aSlotRevision)",
                        "Is matching short revision: " + ProductNumberAndRevision.getShortProductRevision(aSlotRevision) );  
                    }
                    // Short-form hit for the slot's product number.
                    return true;
                }
                // Unlike the two forms above, a configured specific revision equal to the slot's
                // ends the check with false instead of falling through. The specific form is the
                // last one, and the list test would only repeat the lookup that already failed.
                if (anUPIUsPiuTypeMoData.productNumber.equals(aSlotProductNumber) &&
                        anUPIUsPiuTypeMoData.productRevision.equals(aSlotRevision)) {
                    // Configured with specific revision
                    if (Trace.valid(getClass(), 20)) {
                        Trace.debug(getClass(), 20, "isActualSlotProdDataMatchingNodeTypeSpecificList(ProductNumbersAndRevisions aProductNumbersAndRevisionsNodeTypeList, PiuTypeMoData anUPIUsPiuTypeMoData, String aSlotProductNumber, String aSlotRevision)",
                        "Already configured with specific revision (i.e. this data do not exist in node type specific list)" );
                    }
                    return false;
                }
                // Last form tried: the slot's exact product number and revision.
                if (aProductNumbersAndRevisionsNodeTypeList.contains(aSlotProductNumber, 
                        aSlotRevision)) {
                    if (Trace.valid(getClass(), 20)) {
                        Trace.debug(getClass(), 20, "isActualSlotProdDataMatchingNodeTypeSpecificList(ProductNumbersAndRevisions aProductNumbersAndRevisionsNodeTypeList, PiuTypeMoData anUPIUsPiuTypeMoData, String aSlotProductNumber, String aSlotRevision)",
                        "Is matching specific revision." );  
                    }
                    return true;
                }
                // None of the three forms is listed for the slot's product number, so the unit
                // fails this list.
                return false;
            }
        } catch (Throwable t) {
            Trace.error(getClass(), "isActualSlotProdDataMatchingNodeTypeSpecificList(ProductNumbersAndRevisions aProductNumbersAndRevisionsNodeTypeList, PiuTypeMoData anUPIUsPiuTypeMoData, String aSlotProductNumber, String aSlotRevision)",
                    "aProductNumbersAndRevisionsNodeTypeList: " + aProductNumbersAndRevisionsNodeTypeList + "\n"
                    + "\tanUPIUsPiuTypeMoData: " + anUPIUsPiuTypeMoData + "\n"
                    + "\taSlotProductNumber: " + aSlotProductNumber + "\n"
                    + "\taSlotRevision: " + aSlotRevision, t);
            throw new NSI_SelectorException(t.toString());        
        }
        // Reached only from the null-or-empty-revision branch.
        return theIsActualSlotProdDataMatchingNodeTypeSpecificList;
    }
    
    /**
     * Returns true if the actual configuration is matching all node type dependend piu types.
     * 
     * U-PIUs not found in the list are matched using the product data of the slot holding them.
     * 
     * @param aUpgradeablePIUsPiuTypeMoDatas
     * @param aNodeTypeSpecificPiuTypeListInterface
     * @param aCommonPiuTypeListProductNumbersAndRevisions
     * @return
     * @throws NSI_SelectorException
     */
    public boolean isNodeTypeListMatchingActualUPIUs(Collection aUpgradeablePIUsPiuTypeMoDatas,
            NodeTypeSpecificPiuTypeListInterface aNodeTypeSpecificPiuTypeListInterface,
            ProductNumbersAndRevisions aCommonPiuTypeListProductNumbersAndRevisions)
            throws NSI_SelectorException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "isNodeTypeListMatchingActualUPIUs(Collection anUpgradeablePIUsPiuTypeMoDatas, NodeTypeSpecificPiuTypeListInterface aNodeTypeSpecificPiuTypeListInterface, ProductNumbersAndRevisions aCommonPiuTypeListProductNumbersAndRevisions)",
                    "anUpgradeablePIUsPiuTypeMoDatas: "
                            + aUpgradeablePIUsPiuTypeMoDatas + "\n"
                            + "\taNodeTypeSpecificPiuTypeListInterface: "
                            + aNodeTypeSpecificPiuTypeListInterface + "\n"
                            + "\taCommonPiuTypeListProductNumbersAndRevisions: "
                            + aCommonPiuTypeListProductNumbersAndRevisions);
        }
        // Stays true when every unit is found in the list, either directly or through its slot. An
        // empty unit collection therefore matches any list.
        boolean theIsNodeTypeListMatching = true;
        try {
            PiuTypeMoData theUPIUsPiuTypeMoData = null;
            // The candidate's entries, with the common entries merged in, are built once for this
            // list and reused for every unit.
            ProductNumbersAndRevisions theProductNumbersAndRevisionsNodeTypeList = getNodeTypeSpecificListProductNumbersAndRevisions(
                    aNodeTypeSpecificPiuTypeListInterface,
                    aCommonPiuTypeListProductNumbersAndRevisions);
            Iterator theUpgradeablePIUsPiuTypeMoDatasIterator = aUpgradeablePIUsPiuTypeMoDatas
                    .iterator();
            // Stops at the first unit that cannot be matched, so at most one failure per list is
            // recorded.
            thePiuTypesLoop: while (theUpgradeablePIUsPiuTypeMoDatasIterator.hasNext()) {
                theUPIUsPiuTypeMoData = (PiuTypeMoData) theUpgradeablePIUsPiuTypeMoDatasIterator.next();
                // A unit whose configured product number and revision are already in the list
                // needs no slot data.
                if (!theProductNumbersAndRevisionsNodeTypeList.contains(theUPIUsPiuTypeMoData.productNumber, theUPIUsPiuTypeMoData.productRevision)) {
                    if (Trace.valid(getClass(), 20)) {
                        Trace.debug(getClass(), 20,
                                "isNodeTypeListMatchingActualUPIUs(Collection anUpgradeablePIUsPiuTypeMoDatas, NodeTypeSpecificPiuTypeListInterface aNodeTypeSpecificPiuTypeListInterface, ProductNumbersAndRevisions aCommonPiuTypeListProductNumbersAndRevisions)",
                                "Is not matching, trying to find a matching using the actual revision from Slot" + "\n"
                                + "\ttheUPIUsPiuTypeMoData.productNumber: "
                                + theUPIUsPiuTypeMoData.productNumber + "\n"
                                + "\ttheUPIUsPiuTypeMoData.productRevision: "
                                + theUPIUsPiuTypeMoData.productRevision);
                    }
                    // Match using the product data of the slot holding the PlugInUnit.
                    GenericUpgradeablePlugInUnit thePlugInUnit = theUPIUsPiuTypeMoData.plugInUnit;
                    // Without a slot parent there is no actual product data to try, so the list
                    // fails on this unit.
                    if (thePlugInUnit instanceof PlugInUnitMoSU_Access) {
                        SlotMO_HandlerInterface theSlotMO_HandlerInterface = ServiceFinder.getSlotMO_HandlerInterface();
                        // A parent that is not a slot makes this cast throw. The catch then turns
                        // it into NSI_SelectorException instead of a false result.
                        SlotMoSU_Access theSlotMoSU_Access = (SlotMoSU_Access) thePlugInUnit.getParent();

                        String theSlotRevision = theSlotMO_HandlerInterface.getSlotRState(theSlotMoSU_Access);
                        String theSlotProductNumber = theSlotMO_HandlerInterface.getSlotProductNumber(theSlotMoSU_Access);
                        
                        if (Trace.valid(getClass(), 22)) {
                            Trace.debug(getClass(), 22,
                                    "isNodeTypeListMatchingActualUPIUs(Collection anUpgradeablePIUsPiuTypeMoDatas, NodeTypeSpecificPiuTypeListInterface aNodeTypeSpecificPiuTypeListInterface, ProductNumbersAndRevisions aCommonPiuTypeListProductNumbersAndRevisions)",
                                    "Product revision of the slot that holds the PlugInUnit: " + "\n"
                                    + "\ttheSlotProductNumber: " + theSlotProductNumber + "\n"
                                    + "\ttheSlotRevision: " + theSlotRevision);
                        }
                        
                        // Passes the unit's configured data along with the slot data, so the
                        // helper can skip revision forms the unit is already configured with.
                        if (!isActualSlotProdDataMatchingNodeTypeSpecificList(theProductNumbersAndRevisionsNodeTypeList,
                                theUPIUsPiuTypeMoData, theSlotProductNumber, theSlotRevision)) {
                            // Records the slot's product number and revision, not the configured
                            // ones, under this list's name before leaving the loop.
                            theIsNodeTypeListMatching = false;
                            
                            // report current failed node type specific piu type list name and the slot's product number.
                            addNotMatchingActualUPIU(aNodeTypeSpecificPiuTypeListInterface.getName(),
                                                     theSlotProductNumber,
                                                     theSlotRevision);                        
                            break thePiuTypesLoop;
                        }
                    } else {
                        // This failure path records nothing in myNotMatchingActualUPIUS, so
                        // callers see the list rejected with no entry for it.
                        theIsNodeTypeListMatching = false;
                        if (Trace.valid(getClass(), 22)) {
                            Trace.debug(getClass(), 22,
                                    "isNodeTypeListMatchingActualUPIUs(Collection anUpgradeablePIUsPiuTypeMoDatas, NodeTypeSpecificPiuTypeListInterface aNodeTypeSpecificPiuTypeListInterface, ProductNumbersAndRevisions aCommonPiuTypeListProductNumbersAndRevisions)",
                                    "PlugInUnit refering to PiuType is not instance of PlugInUnitMoSU_Access." + "\n"
                                            + "\tNot able to collect actual product number and revision for board inserted in node.\n"
                                            + "\tThe PlugInUnit: "
                                            + thePlugInUnit);
                        }
                        break thePiuTypesLoop;
                    }

                }
            }
            if (Trace.valid(getClass(), 20)) {
                Trace.debug(getClass(), 20,
                        "isNodeTypeListMatchingConfiguredUPIUs(ProductNumbersAndRevisions aProductNumberAndRevisionsForUPIUs, NodeTypeSpecificPiuTypeListInterface aNodeTypeSpecificPiuTypeListInterface, ProductNumbersAndRevisions aCommonPiuTypeListProductNumbersAndRevisions)",
                        "RETURNS - " + "theIsNodeTypeListMatching: "
                                + theIsNodeTypeListMatching);
            }
        } catch (Throwable t) {
            Trace.error(getClass(),
                    "isNodeTypeListMatchingActualUPIUs(Collection anUpgradeablePIUsPiuTypeMoDatas, Collection aNodeTypeSpecificPiuTypeListInterface, ProductNumbersAndRevisions aCommonPiuTypeListProductNumbersAndRevisions)",
                    "anUpgradeablePIUsPiuTypeMoDatas: "
                            + aUpgradeablePIUsPiuTypeMoDatas + "\n"
                            + "\taNodeTypeSpecificPiuTypeListInterface: "
                            + aNodeTypeSpecificPiuTypeListInterface, t);
            throw new NSI_SelectorException(t.toString());
        }
        return theIsNodeTypeListMatching;
    }

    /**
     * Returns true if all configured U-PIUs are present in the UCF's node type list
     * 
     * @param aProductNumberAndRevisionsForUPIUs
     * @param aNodeTypeSpecificPiuTypeListInterface
     * @param aCommonPiuTypeListProductNumbersAndRevisions
     * @return
     */
    private boolean isNodeTypeListMatchingConfiguredUPIUs(ProductNumbersAndRevisions aProductNumberAndRevisionsForUPIUs, NodeTypeSpecificPiuTypeListInterface aNodeTypeSpecificPiuTypeListInterface,
            ProductNumbersAndRevisions aCommonPiuTypeListProductNumbersAndRevisions) {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "isNodeTypeListMatchingConfiguredUPIUs(ProductNumbersAndRevisions aProductNumberAndRevisionsForUPIUs, NodeTypeSpecificPiuTypeListInterface aNodeTypeSpecificPiuTypeListInterface, ProductNumbersAndRevisions aCommonPiuTypeListProductNumbersAndRevisions)",
                    "aProductNumberAndRevisionsForUPIUs: " + aProductNumberAndRevisionsForUPIUs + "\n"
                    + "\taNodeTypeSpecificPiuTypeListInterface: " + aNodeTypeSpecificPiuTypeListInterface + "\n"
                    + "\taCommonPiuTypeListProductNumbersAndRevisions: " + aCommonPiuTypeListProductNumbersAndRevisions);
        }
        // An empty set of configured units leaves this true, so the list matches.
        boolean theIsNodeTypeListMatching = true;
        ProductNumberAndRevisionInterface theProductNumberAndRevisionInterfaceUPIU = null;
        // The candidate's entries are rebuilt on each call, with the common entries merged in.
        ProductNumbersAndRevisions theProductNumbersAndRevisionsNodeTypeList = getNodeTypeSpecificListProductNumbersAndRevisions(aNodeTypeSpecificPiuTypeListInterface, 
                aCommonPiuTypeListProductNumbersAndRevisions);
        // This method has no catch of its own. A failure here propagates to
        // getNodeTypeSpecificPiuTypeListBasedOnConfiguration, which logs and wraps it.
        Iterator theProductNumberAndRevisionsForUPIUsIterator = aProductNumberAndRevisionsForUPIUs.getElements().iterator();
        productNumberAndRevisionFor_UPIU_Loop: while (theProductNumberAndRevisionsForUPIUsIterator.hasNext()) {
            theProductNumberAndRevisionInterfaceUPIU = (ProductNumberAndRevisionInterface) theProductNumberAndRevisionsForUPIUsIterator.next();
            // Each configured product number and revision is looked up as a pair. No slot data is
            // read and no wildcard or short form is derived in this pass.
            if (!theProductNumbersAndRevisionsNodeTypeList.contains(theProductNumberAndRevisionInterfaceUPIU.getProductNumber(),
                                                                    theProductNumberAndRevisionInterfaceUPIU.getRevision())) {
                // Only the first missing unit is recorded for this list; the loop ends right
                // after.
                theIsNodeTypeListMatching = false;
                if (Trace.valid(getClass(), 20)) {
                    Trace.debug(getClass(), 20, "isNodeTypeListMatchingConfiguredUPIUs(ProductNumbersAndRevisions aProductNumberAndRevisionsForUPIUs, NodeTypeSpecificPiuTypeListInterface aNodeTypeSpecificPiuTypeListInterface, ProductNumbersAndRevisions aCommonPiuTypeListProductNumbersAndRevisions)",
                    "Configured U-PIU is not present in current node type specific piu type list." + "\n"
                    + "\ttheProductNumberAndRevisionInterfaceUPIU.getProductNumber(): " + theProductNumberAndRevisionInterfaceUPIU.getProductNumber() + "\n"
                    + "\ttheProductNumberAndRevisionInterfaceUPIU.getRevision(): " + theProductNumberAndRevisionInterfaceUPIU.getRevision() + "\n"
                    + "\taNodeTypeSpecificPiuTypeListInterface: " + aNodeTypeSpecificPiuTypeListInterface);
                }
                // report current failed node type specific piu type list name and the configured product number.
                addNotMatchingConfiguredUPIU(aNodeTypeSpecificPiuTypeListInterface.getName(), 
                                             theProductNumberAndRevisionInterfaceUPIU.getProductNumber(),
                                             theProductNumberAndRevisionInterfaceUPIU.getRevision());
                break productNumberAndRevisionFor_UPIU_Loop;
            }
        }
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "isNodeTypeListMatchingConfiguredUPIUs(ProductNumbersAndRevisions aProductNumberAndRevisionsForUPIUs, NodeTypeSpecificPiuTypeListInterface aNodeTypeSpecificPiuTypeListInterface, ProductNumbersAndRevisions aCommonPiuTypeListProductNumbersAndRevisions)",
                    "RETURNS - " + theIsNodeTypeListMatching);
        }
        return theIsNodeTypeListMatching;
    }
    
    /**
     * Records the configured U-PIU that made the named list fail to match.
     */
    private void addNotMatchingConfiguredUPIU(String aNodeTypeSpecificPiuTypeListName, 
                                              String anUPIU_ProductNumber, 
                                              String anUPIU_ProductRevision) {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "addNotMatchingConfiguredUPIU(String aNodeTypeSpecificPiuTypeListName, String aUPIU_ProductNumber, String aUPIU_ProductRevision)",
                    "aNodeTypeSpecificPiuTypeListName: " + aNodeTypeSpecificPiuTypeListName + "\n"
                    + "\taUPIU_ProductNumber: " + anUPIU_ProductNumber + "\n"
                    + "\taUPIU_ProductRevision: " + anUPIU_ProductRevision);
        }
        // Keyed by list name, so a later failure of the same list, in this call or a later one,
        // replaces the earlier entry.
        myNotMatchingConfiguredUPIUS.put(aNodeTypeSpecificPiuTypeListName, new ProductNumberAndRevision(anUPIU_ProductNumber, anUPIU_ProductRevision));
    }
    
    /**
     * Records the actual slot product data that made the named list fail to match.
     */
    private void addNotMatchingActualUPIU(String aNodeTypeSpecificPiuTypeListName, 
                                              String anUPIU_ProductNumber, 
                                              String anUPIU_ProductRevision) {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "addNotMatchingActualUPIU(String aNodeTypeSpecificPiuTypeListName, String aUPIU_ProductNumber, String aUPIU_ProductRevision)",
                    "aNodeTypeSpecificPiuTypeListName: " + aNodeTypeSpecificPiuTypeListName + "\n"
                    + "\taUPIU_ProductNumber: " + anUPIU_ProductNumber + "\n"
                    + "\taUPIU_ProductRevision: " + anUPIU_ProductRevision);
        }
        // Keyed by list name like the configured map. A list that fails again in a later call on
        // this instance overwrites its earlier slot data.
        myNotMatchingActualUPIUS.put(aNodeTypeSpecificPiuTypeListName, new ProductNumberAndRevision(anUPIU_ProductNumber, anUPIU_ProductRevision));
    }

    
}
