/*
 * Works out, from the restore files found under a given path, which upgrade packages a restore
 * depends on and which of them are not on the node. Both methods fetch an UP_ListProxy for the
 * path from the BackupRestoreDomProxyFactory singleton. getExecutingUPs returns only the executing
 * package's product data. getMissingUPs also reads the based-on packages, asks the upgrade package
 * MO handler obtained from ServiceFinder about each one, and collects those it cannot find. The
 * class keeps no state, so its calls need no particular order and each call asks the factory
 * again.
 */
package se.elnolia.cello.configurationversion.verify.updependency;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.configurationversion.file.dependency.proxy.UP_ListProxy;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.main.exception.UnexpectedXML_FileContentException;
import se.elnolia.cello.configurationversion.util.file.factory.BackupRestoreDomProxyFactory;
import se.elnolia.cello.configurationversion.util.mohandler.upgradepackage.UpgradePackageMO_HandlerInterface;
import se.elnolia.cello.configurationversion.verify.base.VerifyException;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.UpgradePackageDataContainer;
import se.elnolia.cello.upgradepackage.util.datacontainer.UpgradePackageInformation;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

public class UP_DependencyVerifier {

    /**
     * Only writes a level 20 trace entry; there is nothing to set up.
     */
    public UP_DependencyVerifier() {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "UP_DependencyVerifier( )");
        }

    }


    /**
     * Returns the product data, which carries the number and revision, of the package the restore
     * files name as executing; it does not check whether that package is on the node.
     */
    public ProductDataContainer getExecutingUPs(final String aPathToRestoreFiles) throws VerifyException {

        // The guard keeps the StringBuffer message from being built when level 20 tracing is off.
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getExecutingUPs(String aPathToRestoreFiles)",
                    new StringBuffer().append("aPathToRestoreFiles: ").append(aPathToRestoreFiles).toString());
        }

        try {
            return BackupRestoreDomProxyFactory.getInstance().getUP_ListProxy(aPathToRestoreFiles).getExecutingUP()
                    .getProductDataContainer();
        } catch (ConfigurationVersionException e) {
            // A ConfigurationVersionException from the factory or the proxy reaches the caller as
            // a VerifyException that carries only its text.
            throw new VerifyException(e.toString());

        }

    }


    /**
     * Returns the based-on packages whose product number and revision have no upgrade package MO
     * on the node, followed by the executing package if it has none either; when everything is
     * present the list is empty. For example, based-on A present and B absent, with executing E
     * absent, gives [B, E].
     */
    public Collection getMissingUPs(final String aPathToRestoreFiles) throws VerifyException,
            UnexpectedXML_FileContentException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getMissingUPs(String aPathToRestoreFiles)",
                    new StringBuffer().append("aPathToRestoreFiles: ").append(aPathToRestoreFiles).toString());
        }

        LinkedList list = new LinkedList();

        try {
            UP_ListProxy up_ListProxy = BackupRestoreDomProxyFactory.getInstance()
                    .getUP_ListProxy(aPathToRestoreFiles);
            Collection basedOnUPs = up_ListProxy.getBasedOnUPs();
            UpgradePackageDataContainer executingUP = up_ListProxy.getExecutingUP();
            ProductDataContainer productDataContainer = executingUP.getProductDataContainer();
            // Progress listeners are told which executing package is being checked before any MO
            // lookup runs, so they hear of it even if a later step fails.
            ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.UpgradePackageInformation,
                    new UpgradePackageInformation(this, executingUP.getProductDataContainer().getNumber(), executingUP.getProductDataContainer().getRevision()));
            final Iterator iterator = basedOnUPs.iterator();
            UpgradePackageDataContainer upgradePackageDataContainer = null;
            ProductDataContainer productDataContainer1 = null;
            UpgradePackageMO_HandlerInterface upgradePackageMO_HandlerInterface = ServiceFinder
                    .getUpgradePackageMO_HandlerInterface();
            Object upgradePackageMOPath = null;

            while (iterator.hasNext()) {
                // The raw collection is cast element by element; an element of another type throws
                // ClassCastException, which the Throwable handler below turns into a
                // VerifyException.
                upgradePackageDataContainer = (UpgradePackageDataContainer) iterator.next();
                productDataContainer1 = upgradePackageDataContainer.getProductDataContainer();

                // A null MO for this number and revision is what marks the package as missing; a
                // package found on the node is left out of the result.
                if (upgradePackageMO_HandlerInterface.getUpgradePackageMo(productDataContainer1.getNumber(),
                        productDataContainer1.getRevision()) == null) {
                    list.add(upgradePackageDataContainer);

                    if (Trace.valid(this.getClass(), 22)) {
                        Trace.debug(
                                this.getClass(),
                                22,
                                "getMissingUPs(String aPathToRestoreFiles)",
                                new StringBuffer()
                                        .append(
                                                "Needed based-on UP is not present in node (i.e. it has been added to the list),\n\tproduct number: ")
                                        .append(productDataContainer1.getNumber()).append("\n\tproduct revision: ")
                                        .append(productDataContainer1.getRevision()).toString());
                    }

                }

            }

            // The executing package is checked after the loop, so when it is missing it always
            // comes last in the list.
            if (upgradePackageMO_HandlerInterface.getUpgradePackageMo(productDataContainer.getNumber(),
                    productDataContainer.getRevision()) == null) {
                list.add(executingUP);

                if (Trace.valid(this.getClass(), 22)) {
                    Trace.debug(
                            this.getClass(),
                            22,
                            "getMissingUPs(String aPathToRestoreFiles)",
                            new StringBuffer()
                                    .append(
                                            "Needed executing UP is not present in node (i.e. it has been added to the list),\n\tproduct number: ")
                                    .append(productDataContainer.getNumber()).append("\n\tproduct revision: ")
                                    .append(productDataContainer.getRevision()).toString());
                }

            }

            return list;

        } catch (UnexpectedXML_FileContentException e) {
            // Rethrown unchanged, so callers can tell unexpected XML content apart from the
            // VerifyException wrapping below.
            throw e;
        } catch (ConfigurationVersionException e) {
            throw new VerifyException(e.toString());
        } catch (Throwable e) {
            // Catches everything else, runtime exceptions and errors included, logs it through
            // Trace.error and reports it as a VerifyException whose text names this class and
            // method.
            Trace.error(this.getClass(), "getMissingUPs(String aPathToRestoreFiles)", "Throwable caught.", e);
            throw new VerifyException(new StringBuffer().append("Class name: ").append(getClass().getName()).append(
                    "\n\tgetMissingUPs(String aPathToRestoreFiles)").append("\n\tThrowable caught.").append(
                    "\n\tThrowable: ").append(e).append("\n\tThrowable data: ").append(e.toString()).toString());
        }

    }

}
