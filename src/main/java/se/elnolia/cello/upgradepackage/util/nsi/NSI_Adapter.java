/*
 * Collects the load modules a node's upgrade needs from one document object proxy by merging four
 * sources: the load modules connected to the PIU types of the node-type-specific list that
 * NSI_Selector picks, those of the common PIU type list, those of the mandatory PIU type list, and
 * the load modules the proxy returns for the loader names JVM, Webserver and Other.
 * getRequiredLoadModules is the only public entry point and calls the private helpers in that
 * order, so a missing node-type-specific list ends the call before any other source is read. The
 * class holds no state, and each call works only from the proxy passed in. Failures reach the
 * caller as NSI_AdapterException, either rethrown unchanged or wrapping any other Throwable as
 * text.
 */
package se.elnolia.cello.upgradepackage.util.nsi;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Vector;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.LoaderName;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.commonpiutypelist.CommonPiuTypeListInterface;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModulesProxyInterface;
import se.elnolia.cello.sudom.proxy.mandatorypiutypelist.MandatoryPiuTypeListProxyInterface;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Contains convenience methods to be used (only) in the PackageInstaller related
 * NodeSpecificInformation-adapter classes.
 */
public class NSI_Adapter {

    /**
     * Convenience constructor containing trace.
     */
    public NSI_Adapter() {
        // The Trace.valid guard keeps the debug call, and the string building for it, from running
        // when that level is off; the methods below use level 20 on entry and 22 for returned
        // values.
        if (Trace.valid(getClass(), 20))  {
            Trace.debug(getClass(), 20, "NSI_Adapter( )");
        }
    }

        
    /**
     * Gets load modules that are explicitly required by the UPI SUD related
     * loadmodule-configuration in the node.
     *
     * @param aDocumentObjectProxy on the SUD on which the UPI is defined (on
     * which the requirements to be examined).
     *
     * @return A Collection of the unique required LoadModules - represented as
     * ProductNumberAndRevisionInterfaces.
     *
     * @throws NSI_AdapterException AND all HW_SensitiveAdapterException's from
     * methods in this class.
     */
    public Collection getRequiredLoadModules(DocumentObjectProxyInterface aDocumentObjectProxy) throws NSI_AdapterException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                "getRequiredLoadModules(DocumentObjectProxyInterface aDocumentObjectProxy)",
                "aDocumentObjectProxy: " + aDocumentObjectProxy);
        }
        // Any Throwable from the four lookups lands in the catch blocks below, including a
        // NullPointerException when a helper returns null and new Vector is handed that null, so
        // callers only ever see NSI_AdapterException or its subclasses.
        try {
            // Accumulator for all four sources: each step copies its collection into a Vector,
            // wraps it in its own ProductNumbersAndRevisions and adds those elements here, and
            // getElements at the end yields the merged result.
            ProductNumbersAndRevisions theLoadModules = new ProductNumbersAndRevisions();
            Collection theTmpLoads;

            // 1a. Get the LoadModules referenced by the piu types in the relevant NodeTypeSpecificPiuTypeList 
            theTmpLoads = getLoadModulesReferencedByNodeTypeSpecificPiuTypes(aDocumentObjectProxy);
            theLoadModules.addElements(new ProductNumbersAndRevisions(new Vector(theTmpLoads)));

            // 1b. Get the LoadModules referenced by the piu types in the CommonPiuTypeList
            theTmpLoads = getLoadModulesReferencedByCommonPiuTypes(aDocumentObjectProxy);
            theLoadModules.addElements(new ProductNumbersAndRevisions(new Vector(theTmpLoads)));

            
            // 1c. Get the LoadModules referenced by the piu types in the MandatoryPiuTypeList
            theTmpLoads = getLoadModulesReferencedByMandatoryPiuTypes(aDocumentObjectProxy);
            theLoadModules.addElements(new ProductNumbersAndRevisions(new Vector(theTmpLoads)));

            // 2. Add all LoadModules of the types Other, JVM and WebServer
            theTmpLoads = getAllLoadModulesOfTypesJVM_OtherAndWebserver(aDocumentObjectProxy);
            theLoadModules.addElements(new ProductNumbersAndRevisions(new Vector(theTmpLoads)));
            return theLoadModules.getElements();
        } catch (NSI_AdapterException ex) {
            // NSI_AdapterNoNodeTypeListFoundException from step 1a is caught here too, so it skips
            // the generic handler below and callers keep the subclass and its selection details
            // instead of a rewrapped message.
            throw ex; // Rethrow as is.
        } catch (Throwable theOriginalThrowable) {
            // The full Throwable, with its stack, is written only to the error trace; the
            // exception thrown next carries the original only as its toString inside the message
            // text.
            Trace.error(getClass(),
                "getRequiredLoadModules(DocumentObjectProxyInterface aDocumentObjectProxy)",
                "Throwable caught.\n\taDocumentObjectProxy: " + aDocumentObjectProxy, theOriginalThrowable);
            throw new NSI_AdapterException(
                "Class name: " + this.getClass().getName() +
                "\n\tgetRequiredLoadModules(DocumentObjectProxyInterface aDocumentObjectProxy)" +
                "\n\tThrowable caught." +
                "\n\taDocumentObjectProxy: " + aDocumentObjectProxy +
                "\n\tOriginal Throwable: " + theOriginalThrowable);
        }
    }

    /**
     * Step 1a resolves the selected node-type-specific PIU types, then asks the repertoires proxy
     * for the load modules connected to them; an NSI_AdapterNoNodeTypeListFoundException from the
     * selection passes straight through.
     */
    private Collection
        getLoadModulesReferencedByNodeTypeSpecificPiuTypes(DocumentObjectProxyInterface aDocumentObjectProxy)
            throws NSI_AdapterException {
        
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                "getLoadModulesReferencedByPiuTypesInNodeTypeSpecificPiuTypeList" +
                "(DocumentObjectProxyInterface aDocumentObjectProxy)", "aDocumentObjectProxy: " +
                aDocumentObjectProxy);
        }
        Collection theNodeTypeSpecificPiuTypes = getNodeTypeSpecificPiuTypes(aDocumentObjectProxy);
        Collection theLoadModules
            =
                aDocumentObjectProxy.getRepertoiresProxyInterface().getLoadModulesConnectedToPiuTypes(theNodeTypeSpecificPiuTypes);
        if (Trace.valid(getClass(), 22)) {
            Trace.debug(getClass(), 22,
                "getLoadModulesReferencedByPiuTypesInNodeTypeSpecificPiuTypeList" +
                "(DocumentObjectProxyInterface aDocumentObjectProxy, String aNodeTypeSpecificPiuTypeListName)",
                "RETURNS - theLoadModules: " + theLoadModules);
        }
        return theLoadModules;
    }

    /**
     * Asks a new NSI_Selector for the node-type-specific list that matches the node; a non-null
     * name means a match, and that name is used to fetch the list from the document and return its
     * PIU types as product number and revision interfaces.
     */
    private Collection
        getNodeTypeSpecificPiuTypes(DocumentObjectProxyInterface aDocumentObjectProxy)
            throws NSI_AdapterException {
        
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                "getNodeTypeSpecificPiuTypes" +
                "(DocumentObjectProxyInterface aDocumentObjectProxy)", "aDocumentObjectProxy: " + aDocumentObjectProxy);
        }

        SelectedNodeTypeListInformation theSelectedNodeTypeListInformation = 
            new NSI_Selector().getNodeTypeSpecificListName(aDocumentObjectProxy);
        
        if (theSelectedNodeTypeListInformation.isMatchingNodeTypeListFound()) {
            Collection theNodeTypeSpecificPiuTypes =
                aDocumentObjectProxy.getNodeTypeSpecificPiuTypeListsProxyInterface().
                    getNodeTypeSpecificPiuTypeList(theSelectedNodeTypeListInformation.getName()).
                        getProductNumberAndRevisionInterfacesForPiuTypes();
            if (Trace.valid(getClass(), 22)) {
                Trace.debug(getClass(), 22,
                    "getNodeTypeSpecificPiuTypes" +
                    "(DocumentObjectProxyInterface aDocumentObjectProxy)", 
                    "RETURNS - theNodeTypeSpecificPiuTypes: " + theNodeTypeSpecificPiuTypes);
            }
            return theNodeTypeSpecificPiuTypes;
        } else {
            if (Trace.valid(getClass(), 22)) {
                Trace.debug(getClass(), 22,
                    "getNodeTypeSpecificPiuTypes" +
                    "(DocumentObjectProxyInterface aDocumentObjectProxy)", 
                    "No matching NodeTypeSpecificPiuTypeList was found, " +
                    "aborting the installation attempt" + 
                    "\n\ttheSelectedNodeTypeListInformation: " + theSelectedNodeTypeListInformation);
            }
            // No list matched, so the installation cannot go on; the selection result, with its
            // unmatched configured and actual PIUs, travels inside the exception for the caller to
            // report.
            throw new NSI_AdapterNoNodeTypeListFoundException(
                "No matching NodeTypeSpecificPiuTypeList was found", theSelectedNodeTypeListInformation);
        }
    }

    
    
    /**
     * Step 1b, unlike step 1a, does not treat a missing list as an error: when
     * getCommonPiuTypeList returns null, the method returns the empty HashSet created below, so
     * the caller still gets a collection to copy.
     */
    private Collection
        getLoadModulesReferencedByCommonPiuTypes(DocumentObjectProxyInterface aDocumentObjectProxy) {
        
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                "getLoadModulesReferencedByCommonPiuTypes" +
                "(DocumentObjectProxyInterface aDocumentObjectProxy)", "aDocumentObjectProxy: " +
                aDocumentObjectProxy);
        }
        Collection theLoadModules = new HashSet();

        CommonPiuTypeListInterface theCommonPiuTypeList;
        
        theCommonPiuTypeList =
            aDocumentObjectProxy.getCommonPiuTypeListProxyInterface().getCommonPiuTypeList();

        if (theCommonPiuTypeList != null)  {
            Collection theCommonPiuTypes =
                theCommonPiuTypeList.getProductNumberAndRevisionInterfacesForPiuTypes();

            theLoadModules =
                aDocumentObjectProxy.getRepertoiresProxyInterface().getLoadModulesConnectedToPiuTypes(theCommonPiuTypes);
        }
        
        if (Trace.valid(getClass(), 22)) {
            Trace.debug(getClass(), 22,
                "getLoadModulesReferencedByCommonPiuTypes" +
                "(DocumentObjectProxyInterface aDocumentObjectProxy)",
                "RETURNS - theLoadModules: " + theLoadModules);
        }

        return theLoadModules;
    }

    /**
     * Step 1c reads the PIU types from the mandatory PIU type list proxy and returns the load
     * modules the repertoires proxy connects to them; a null result reaches the caller's new
     * Vector and is turned into an NSI_AdapterException there.
     */
    private Collection
        getLoadModulesReferencedByMandatoryPiuTypes(DocumentObjectProxyInterface aDocumentObjectProxy) {
        
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                "getLoadModulesReferencedByMandatoryPiuTypes" +
                "(DocumentObjectProxyInterface aDocumentObjectProxy)", "aDocumentObjectProxy: " +
                aDocumentObjectProxy);
        }

        MandatoryPiuTypeListProxyInterface theMandatoryPiuTypeListProxy =
            aDocumentObjectProxy.getMandatoryPiuTypeListProxyInterface();

        Collection theLoadModules = aDocumentObjectProxy.
            getRepertoiresProxyInterface().getLoadModulesConnectedToPiuTypes(
                theMandatoryPiuTypeListProxy.getProductNumberAndRevisionsForPiuTypes());
        
        if (Trace.valid(getClass(), 22)) {
            Trace.debug(getClass(), 22,
                "getLoadModulesReferencedByMandatoryPiuTypes" +
                "(DocumentObjectProxyInterface aDocumentObjectProxy)",
                "RETURNS - theLoadModules: " + theLoadModules);
        }
        return theLoadModules;
    }

    
    /**
     * Step 2 selects modules by loader type alone, independent of any PIU type list, so it fetches
     * them from the load modules proxy by the three loader names.
     */
    private Collection
        getAllLoadModulesOfTypesJVM_OtherAndWebserver(DocumentObjectProxyInterface aDocumentObjectProxy) {
        
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                "getAllLoadModulesOfTypesJVM_OtherAndWebserver" +
                "(DocumentObjectProxyInterface aDocumentObjectProxy)", "aDocumentObjectProxy: " +
                aDocumentObjectProxy);
        }

        LoadModulesProxyInterface theLoadModulesProxy =
            aDocumentObjectProxy.getLoadModulesProxyInterface();

        // The three loader names go into one collection so that a single proxy call covers them
        // all; adding another name here widens what getRequiredLoadModules reports.
        Collection theLoaderNames = new LinkedList();
        theLoaderNames.add(LoaderName.JVM);
        theLoaderNames.add(LoaderName.Webserver);
        theLoaderNames.add(LoaderName.Other);
        Collection theLoadModules    = theLoadModulesProxy.getLoadModulesWithLoaderNames(theLoaderNames);
        
        if (Trace.valid(getClass(), 22)) {
            Trace.debug(getClass(), 22,
                "getAllLoadModulesOfTypesJVM_OtherAndWebserver" +
                "(DocumentObjectProxyInterface aDocumentObjectProxy)",
                "RETURNS - theLoadModules: " + theLoadModules);
        }
        return theLoadModules;
    }
}
