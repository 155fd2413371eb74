/*
 * Changes ForcedPreUpgrade or Phase on the PreUpgradeSu entries found in the verify steps of a
 * parsed upgrade package. execute accepts a Value only for the exact PreUpgradeSu path, and
 * transformPreUpgradeSuPathAttribute picks the attribute by name. getPreUpgradeSus walks each
 * VerifySequence and its VerifySteps to collect the entries. Each entry whose current value equals
 * the Value's From is set to its To; other paths and attribute names are logged at info level and
 * ignored.
 */
package se.elnolia.cello.sudom.parser.control.transform;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectUpgradePackage;
import se.elnolia.cello.sudom.parser.dom.installsequence.PreUpgradeSu;
import se.elnolia.cello.sudom.parser.dom.installsequence.PreUpgradeSuAttributeName;
import se.elnolia.cello.sudom.parser.dom.transform.Value;
import se.elnolia.cello.sudom.parser.dom.verifysequence.VerifySequence;
import se.elnolia.cello.sudom.parser.dom.verifysequence.VerifyStep;

public class VerifySequenceTransformer {

    /**
     * Compared exactly in execute. Only PreUpgradeSu entries reached through VerifySequence and
     * VerifyStep are gathered by this class.
     */
    public static final String PreUpgradeSuPath = "UpgradePackage/VerifySequence/VerifyStep/PreUpgradeSu";
	
    public void execute(Value aTransformValueElement, 
    		final DocumentObjectUpgradePackage aDOUP) throws TransformException {
        if (UpgradeTrace.valid(getClass(), 
        		25))
            UpgradeTrace.debug(getClass(), 
            		25, 
                    "execute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)" + 
                    "aTransformValueElement: " + aTransformValueElement + 
                    "\n\taDOUP: " + aDOUP);

        // An unknown path goes to the info log and the document is left unchanged; no exception is
        // raised on this branch.
        if (aTransformValueElement.getElementPath().equals(PreUpgradeSuPath)) {
            transformPreUpgradeSuPathAttribute(aTransformValueElement, aDOUP);
        } else {
            UpgradeTrace.info(getClass(), 
            		"execute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)", 
                    "Unexpected element path has been specified which is ignored" + 
                    "\n\tUCF Element path: " + aTransformValueElement.getElementPath() + 
                    "\n\tUCF Attribute name: " + aTransformValueElement.getAttributeName() + 
                    "\n\tUCF From value: " + aTransformValueElement.getFrom() + 
                    "\n\tUCF To value: " + aTransformValueElement.getTo());
        }
    }
        
    private void transformPreUpgradeSuPathAttribute(Value aTransformValueElement, final DocumentObjectUpgradePackage aDOUP) throws TransformException {
        if (UpgradeTrace.valid(getClass(), 25))
            UpgradeTrace.debug(getClass(), 
            		25, 
            		"transformPreUpgradeSuPathAttribute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)", 
                    "aTransformValueElement: " + aTransformValueElement + "\n\taDOUP: " + aDOUP);
        
        PreUpgradeSu preUpgradeSu = null;
        
        Collection preUpgradeSus = getPreUpgradeSus(aDOUP);
        for (Iterator it = preUpgradeSus.iterator(); it.hasNext(); ) {
            preUpgradeSu = (PreUpgradeSu)it.next();
            
            // The attribute name is tested inside the loop, so an unsupported name is logged once
            // per PreUpgradeSu and not at all when there are none.
            if (aTransformValueElement.getAttributeName().equals(
            		PreUpgradeSuAttributeName.ForcedPreUpgrade.getValue())) {
                // A null ForcedPreUpgrade is skipped before equals. Example: From "A", To "B"
                // updates only the entries currently holding "A".
                if (preUpgradeSu.getForcedPreUpgrade() != null && 
                		preUpgradeSu.getForcedPreUpgrade().equals(
                				aTransformValueElement.getFrom())) {
                    preUpgradeSu.setForcedPreUpgrade(aTransformValueElement.getTo());
                }
            } else if (aTransformValueElement.getAttributeName().equals(
            		PreUpgradeSuAttributeName.Phase.getValue())) {
                // Phase is matched on the string form returned by getPhaseAsString, and the To
                // string is passed unchanged to setPhase. From must therefore be written exactly
                // as that string form.
                if (preUpgradeSu.getPhaseAsString() != null && 
                		preUpgradeSu.getPhaseAsString().equals(
                				aTransformValueElement.getFrom())) {
                    preUpgradeSu.setPhase(aTransformValueElement.getTo());
                }
            } else {
                UpgradeTrace.info(getClass(), 
                		"transformPreUpgradeSuPathAttribute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)", 
                        "Unexpected attribute (ignored)" + 
                        "\n\tElement path: " + aTransformValueElement.getElementPath() + 
                        "\n\tAttribute name: " + aTransformValueElement.getAttributeName() + 
                        "\n\tFrom value: " + aTransformValueElement.getFrom() +  
                        "\n\tTo value: " + aTransformValueElement.getTo());
            }
        }
    }    
      
    private Collection getPreUpgradeSus(final DocumentObjectUpgradePackage aDOUP) 
	throws TransformException {
        if (UpgradeTrace.valid(getClass(), 25))
            UpgradeTrace.
            	debug(getClass(), 
            			25, 
                    "getPreUpgradeSus(DocumentObjectUpgradePackage aDOUP)" + 
                    "aDOUP: " + aDOUP);

        Vector verifySequences = aDOUP.getVerifySequences();
        VerifySequence verifySequence = null;
        VerifyStep verifyStep = null;
        Vector verifySteps = null;
        // A fresh LinkedList in iteration order. Repeats are kept, and adding here does not change
        // the document's vectors.
        Collection preUpgradeSus = new LinkedList();        
        for (Iterator i = verifySequences.iterator(); i.hasNext();) {
            verifySequence = (VerifySequence)i.next();

            verifySteps = verifySequence.getVerifySteps();
            for (Iterator j = verifySteps.iterator(); j.hasNext();) {
                verifyStep = (VerifyStep)j.next();

                // Steps without a PreUpgradeSu are skipped, so the transform loop never casts or
                // calls methods on a null entry.
                if (verifyStep.getPreUpgradeSu() != null) {
                    preUpgradeSus.add(verifyStep.getPreUpgradeSu());
                }
            }
        }       
        return preUpgradeSus;
    }
}
