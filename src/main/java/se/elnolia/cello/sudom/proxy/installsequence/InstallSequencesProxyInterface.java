/*
 * Queries across a group of install sequences: merged Java LM lists, case values and upgrade logic
 * names, the held sequences themselves, and lookup of the sequence matching given case references.
 */
package se.elnolia.cello.sudom.proxy.installsequence;

import java.util.Collection;

import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;

public interface InstallSequencesProxyInterface
{
    public ProductNumbersAndRevisions getAddJavaLMsProductNumbersAndRevisions();
    public Collection getAllCaseValues();                                              // adding all cases defined within $installSequences
    public Collection getInstallSequenceInterfaces();
    /**
     * InstallSequencesProxy returns null here when no sequence references any of the given cases.
     */
    public InstallSequenceProxyInterface getInstallSequenceProxyInterface( Collection caseRefs );
    public ProductNumbersAndRevisions getLoadJavaLMsProductNumbersAndRevisions();
    public Collection getUpgradeLogicNameValues();
    public void setInstallSequenceInterfaces( Collection installSequenceInterfaces );   // $installSequences contains $InstallSequence's
}
