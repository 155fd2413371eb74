package se.elnolia.cello.upgradepackage.upgrade;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.swmanagement.suaccess.SwAllocationMoSU_Access;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.mohandler.loadmodule.LoadModuleMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.repertoire.RepertoireMoData;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

/**
 * A helper class holding the logic connected to the web server load modules.
 */
public class WebserverLMsHelper {

    /**
     * Name passed with type 99 to select the view file load modules when the web server is not
     * connected.
     */
    public static final String VIEW_FILE = "ViewFile";

    /**
     * Check whether the web server is connected to any repertoires via sw allocation mo
     *
     * @return the state
     * @throws WebserverLMsHelperException
     *             If any Throwable is caught.
     */
    public boolean isConnected() throws WebserverLMsHelperException {
        if (Trace.valid(this.getClass(), 20)) {

            Trace.debug(this.getClass(), 20, "isConnected()");
        }

        final boolean returnValue;

        try {

            // Connected means a referenced SwAllocation exists and it references at least one
            // repertoire; a missing SwAllocation or an empty repertoire collection counts as not
            // connected.
            boolean state = false;
            final SwAllocationMoSU_Access referencedSwAllocation = ServiceFinder
                    .getWebServerMO_HandlerInterface().getReferencedSwAllocationMo();
            if (referencedSwAllocation != null) {
                final Collection referencedRepertoires = ServiceFinder.getSwAllocationMO_HandlerInterface()
                        .getRepertoiresReferencedBySwAllocation(referencedSwAllocation);
                if (!referencedRepertoires.isEmpty()) {
                    state = true;
                }
            }

            returnValue = state;

            if (Trace.valid(this.getClass(), 21)) {
                Trace.debug(this.getClass(), 21, "isConnected()", "RETURNS -" + returnValue);
            }
        } catch (Throwable anObject) {
            // Every Throwable, including errors, is turned into WebserverLMsHelperException so
            // callers handle a single checked type.
            Trace.error(this.getClass(), "isConnected()", "Throwable caught.", anObject);
            throw new WebserverLMsHelperException("Class name: " + this.getClass().getName() + //
                    "\n\tMethod: isConnected()" + //
                    "\n\tThrowable caught." + //
                    "\n\tThrowable data: " + anObject);
        }

        return returnValue;
    }

    /**
     * Get all the web server load modules. Depending on whether the WebserverMo is connected or not the list will differ. A connected web server
     * require load modules referred to by any of the repertoires connected to the web server.<br>
     * - connected: load modules of any type referred by Repertoires in the UP which are connected to the WebserverMo <br>
     * - not connected: load modules of type web server in the UP, plus the view file load modules <br>
     *
     * @param anUpgradePackageMo
     *            the upgrade package mo interface
     * @return the web server load modules
     * @throws ActiveOtherLMsHelperException
     *             If any Throwable is caught.
     */
    public Collection getWebserverLMs(final UpgradeClientInterface anUpgradePackageMo) throws ActiveOtherLMsHelperException {

        if (Trace.valid(this.getClass(), 20)) {

            Trace.debug(this.getClass(), 20, "getWebserverLMs(UpgradeClientInterface anUpgradePackageMo)", "anUpgradePackageMo: "
                    + anUpgradePackageMo);
        }

        // Declared outside the try so that the finally block can release it; it stays null when
        // the UCF is never parsed.
        DocumentObjectProxyInterface upgradeControlFileProxy = null;
        try {
            Collection returnValue = new LinkedList();

            // isConnected() reads the SwAllocation and its repertoires, and the branch below reads
            // them again, so the two reads can differ if the model changes in between.
            if (isConnected()) {
                if (Trace.valid(this.getClass(), 20)) {

                    Trace.debug(this.getClass(), 20, "getWebserverLMs(UpgradeClientInterface anUpgradePackageMo)",
                            "The Webserver Mo is connected i.e. only connected load modules are of interest.");
                }
                SwAllocationMoSU_Access referencedSwAllocation =
                        ServiceFinder.getWebServerMO_HandlerInterface().getReferencedSwAllocationMo();
                // If the SwAllocation has disappeared since isConnected(), the result is an empty
                // list rather than the unconnected fallback.
                if (referencedSwAllocation != null) {
                    Collection referencedRepertoires = ServiceFinder.getSwAllocationMO_HandlerInterface()
                            .getRepertoiresReferencedBySwAllocation(referencedSwAllocation);

                    String anUCF_FileName = null;
                    Collection repertoireNames = new LinkedList();
                    String upgradeActionId = null;
                    Iterator it = referencedRepertoires.iterator();
                    while (it.hasNext()) {
                        RepertoireMoData repertoireMoData = (RepertoireMoData)it.next();
                        // Only repertoire names are collected; they are the key used to look up
                        // load modules in the parsed UCF.
                        repertoireNames.add(repertoireMoData.repertoireMo.getName(null));
                    }

                    // Only the Repertoire element of the UCF is parsed, which is all the load
                    // module lookup below needs.
                    upgradeControlFileProxy =
                            UCF_ParserFacade.parseMainElement(anUpgradePackageMo
                                    .getUpgradePackageProductNumber(), anUpgradePackageMo.getUpgradePackageProductRevision(), new File(
                                            anUpgradePackageMo.getUpgradeControlFilePath(null)).getAbsolutePath(),
                                            "Repertoire");

                    Collection referredRepertoiresLMs = upgradeControlFileProxy.getRepertoiresProxyInterface()
                            .getProductNumberAndRevisionsOfAllLoadModulesConnectedToRepertoires(repertoireNames);
                    // Replaces the empty list with the load modules found for the product numbers
                    // and revisions from the UCF.
                    returnValue = ServiceFinder.getLoadModuleMO_HandlerInterface().getLoadModules(referredRepertoiresLMs);
                }
            } else {
                if (Trace.valid(this.getClass(), 20)) {

                    Trace.debug(this.getClass(), 20, "getWebserverLMs(UpgradeClientInterface anUpgradePackageMo)",
                            "The Webserver Mo is not connected i.e. all load modules of type Webserver are of interest.");
                }

                // Retrieve all the load modules based on the LM type (web server)
                final LoadModuleMO_HandlerInterface loadModuleMO_Handler = ServiceFinder.getLoadModuleMO_HandlerInterface();

                final ManagedObject[] listOfLMs = anUpgradePackageMo.getLoadModuleList(null);
                // Type 3 picks web server load modules from those listed in the upgrade package.
                final ManagedObject[] webServers = loadModuleMO_Handler.getLoadModulesOfType(listOfLMs, 3);
                for (int i = 0; i < webServers.length; i++) {
                    returnValue.add(webServers[i]);
                }

                // View file load modules are added after the web server ones, so their order in
                // the result follows.
                returnValue.addAll(loadModuleMO_Handler.getLoadModulesOfType(listOfLMs, 99, VIEW_FILE));

            }
            if (Trace.valid(this.getClass(), 21)) {
                Trace.debug(this.getClass(), 21, "getReferencedLMs()", "RETURNS - " + returnValue);
            }

            return returnValue;
        } catch (Throwable anObject) {
            Trace.error(this.getClass(), "getReferencedLMs()", "Throwable caught.", anObject);
            throw new ActiveOtherLMsHelperException("Class name: " + this.getClass().getName() + //
                    "\n\tMethod: getReferencedLMs()" + //
                    "\n\tThrowable caught." + //
                    "\n\tThrowable data: " + anObject);

        } finally {
            // Runs on every path, including the unconnected branch where the proxy is still null.
            UCF_ParserFacade.removeDocumentObjectForUpgradePackage(upgradeControlFileProxy);
        }
    }

}
