/*
 * Queries shared by install sequence proxies: label, step count, first pre-upgrade operation, case
 * values, logic names and Java LMs.
 */
package se.elnolia.cello.sudom.proxy.installsequence;

import java.util.Collection;

import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;

public interface SequenceProxyInterface
{
    public abstract ProductNumbersAndRevisions getAddJavaLMsProductNumbersAndRevisions();
    public abstract Collection getAllCaseValues();
    public abstract ProductNumbersAndRevisions getLoadJavaLMsProductNumbersAndRevisions();
    public abstract Collection getUpgradeLogicNameValues();
    /**
     * InstallSequenceProxy returns null when no step has a PreUpgradeSu operation.
     */
    public abstract PreUpgradeSuInterface getPreUpgradeSuInterface();
    public abstract int getNumberOfSteps();
    public abstract String getLabel();
}
