/*
 * Groups one upgrade package data container with an ordered list of the upgrade package containers
 * it depends on, and can map both to their product data containers. Dependencies keep the order in
 * which they were added, and the list is handed out directly, so a caller's changes to it alter
 * this container.
 */
package se.elnolia.cello.configurationversion.util.mohandler.upgradepackage;

import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;
import se.elnolia.cello.upgradepackage.util.datacontainer.UpgradePackageDataContainer;

public class DependencyChainContainer {

    private LinkedList myDependencyUpgradePackageDataContainers = new LinkedList();
    private UpgradePackageDataContainer myUpgradePackageDataContainer = null;

    public DependencyChainContainer() {

    }

    public void addDependencyUpgradePackageDataContainer(UpgradePackageDataContainer aDependencyUpgradePackageDataContainer) {
        myDependencyUpgradePackageDataContainers.add(aDependencyUpgradePackageDataContainer);
    }
    
    public LinkedList getDependencyUpgradePackageDataContainers() {
        return myDependencyUpgradePackageDataContainers;
    }
    
    public UpgradePackageDataContainer getUpgradePackageDataContainer() {
        return myUpgradePackageDataContainer;
    }

    public void setUpgradePackageDataContainer(UpgradePackageDataContainer aUpgradePackageDataContainer) {
        myUpgradePackageDataContainer = aUpgradePackageDataContainer;
    }

    /**
     * Requires setUpgradePackageDataContainer to have been called with a non-null value first;
     * otherwise the field is null and this call throws NullPointerException.
     */
    public ProductDataContainer getProductDataContainer() {
        return myUpgradePackageDataContainer.getProductDataContainer();
    }
    
    /**
     * Builds a new list in dependency order with one product data container per dependency; an
     * empty dependency list gives an empty list.
     */
    public LinkedList getDependencyProductDataContainers() {
        LinkedList result = new LinkedList();
        Iterator it = myDependencyUpgradePackageDataContainers.iterator();
        UpgradePackageDataContainer next;
        while (it.hasNext()) {
            next = (UpgradePackageDataContainer) it.next();
            result.add(next.getProductDataContainer());
        }
        return result;
    }
    
    public String toString() {
        StringBuffer result = new StringBuffer();
        result.append("\n\tmyDependencyUpgradePackageDataContainers: ").append(myDependencyUpgradePackageDataContainers)
              .append("\n\tmyUpgradePackageDataContainer: ").append(myUpgradePackageDataContainer);
        return result.toString();
    }

}
