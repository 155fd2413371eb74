/*
 * Rewrites the Type attribute of the upgrade cases and pre-upgrade cases listed under the old
 * upgrade packages of a parsed upgrade package's UpgradeWindow. execute chooses between the
 * UpgradeCase and PreUpgradeCase branches by exact element path. Each branch gathers its targets
 * across all OldUpgradePackages and replaces a Type equal to the Value's From with its To. Type is
 * the only attribute either branch accepts; any other name, like an unknown path, is logged at
 * info level and ignored. A package with no UpgradeWindow yields empty lists, so the call changes
 * nothing.
 */
package se.elnolia.cello.sudom.parser.control.transform;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectUpgradePackage;
import se.elnolia.cello.sudom.parser.dom.transform.Value;
import se.elnolia.cello.sudom.parser.dom.upgradewindow.OldUpgradePackage;
import se.elnolia.cello.sudom.parser.dom.upgradewindow.PreUpgradeCase;
import se.elnolia.cello.sudom.parser.dom.upgradewindow.PreUpgradeCaseAttributeName;
import se.elnolia.cello.sudom.parser.dom.upgradewindow.UpgradeCase;
import se.elnolia.cello.sudom.parser.dom.upgradewindow.UpgradeCaseAttributeName;
import se.elnolia.cello.sudom.parser.dom.upgradewindow.UpgradeWindow;

public class UpgradeWindowTransformer {
	
    /**
     * The two paths differ only in their last segment, which selects the target class. The Value's
     * path must equal one of them exactly.
     */
    public static final String UpgradeCasePath = "UpgradePackage/UpgradeWindow/OldUpgradePackage/UpgradeCase";
    public static final String PreUpgradeCasePath = "UpgradePackage/UpgradeWindow/OldUpgradePackage/PreUpgradeCase";
	
    /**
     * Only one branch runs per call, so a single Value changes either upgrade cases or pre-upgrade
     * cases, never both.
     */
    public void execute(Value aTransformValueElement, final DocumentObjectUpgradePackage aDOUP) throws TransformException {
        if (aTransformValueElement.getElementPath().equals(UpgradeCasePath)) {
            transformUpgradeCaseAttribute(aTransformValueElement, aDOUP);
        } else if(aTransformValueElement.getElementPath().
        		equals(PreUpgradeCasePath)) {
                transformPreUpgradeCaseAttribute(aTransformValueElement, aDOUP);
        } else {
            UpgradeTrace.info(getClass(), 
            		"transformValue(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)", 
                    "Unexpected element path has been specified which is ignored" + 
                    "\n\tUCF Element path: " + aTransformValueElement.getElementPath() + 
                    "\n\tUCF Attribute name: " + aTransformValueElement.getAttributeName() + 
                    "\n\tUCF From value: " + aTransformValueElement.getFrom() + 
                    "\n\tUCF To value: " + aTransformValueElement.getTo());
        }
    }
        
    private void transformUpgradeCaseAttribute(Value aTransformValueElement, final DocumentObjectUpgradePackage aDOUP) throws TransformException {
        if (UpgradeTrace.valid(getClass(), 25))
            UpgradeTrace.debug(getClass(), 
            		25, 
                    "transformUpgradeCaseAttribute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)", 
                    "aTransformValueElement: " + aTransformValueElement + "\n\taDOUP: " + aDOUP);
           
        UpgradeCase upgradeCase = null;
        
        // Cases from every OldUpgradePackage are pooled, so one Value changes the matching Types
        // in all of them at once.
        Collection upgradeCases = getUpgradeCases(aDOUP);
        for (Iterator it = upgradeCases.iterator(); it.hasNext(); ) {
            upgradeCase = (UpgradeCase)it.next();
            
            // The name check sits inside the loop. With no cases nothing is logged, and with
            // several cases an unsupported name is logged once per case.
            if (aTransformValueElement.getAttributeName().equals(UpgradeCaseAttributeName.Type.getValue())) {
                // A null Type is skipped before equals. Example: From "A", To "B" over Types "A",
                // "A", "C" yields "B", "B", "C".
                if (upgradeCase.getType() != null && upgradeCase.getType().equals(aTransformValueElement.getFrom())) {
                    upgradeCase.setType(aTransformValueElement.getTo());
                }
            } else {
                UpgradeTrace.info(getClass(), 
                		"transformUpgradeCaseAttribute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)", 
                        "Unexpected attribute (ignored)" + 
                        "\n\tElement path: " + aTransformValueElement.getElementPath() + 
                        "\n\tAttribute name: " + aTransformValueElement.getAttributeName() + 
                        "\n\tFrom value: " + aTransformValueElement.getFrom() +  
                        "\n\tTo value: " + aTransformValueElement.getTo());
            }
        }                          
    }

    private void transformPreUpgradeCaseAttribute(Value aTransformValueElement, final DocumentObjectUpgradePackage aDOUP) throws TransformException {
        if (UpgradeTrace.valid(getClass(), 25))
            UpgradeTrace.debug(getClass(), 
            		25, 
            		"transformPreUpgradeCaseAttribute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)", 
                    "aTransformValueElement: " + aTransformValueElement + "\n\taDOUP: " + aDOUP);
        
        PreUpgradeCase preUpgradeCase = null;
        
        Collection preUpgradeCases = getPreUpgradeCases(aDOUP);
        for (Iterator it = preUpgradeCases.iterator(); it.hasNext(); ) {
            preUpgradeCase = (PreUpgradeCase)it.next();

            // The name is compared against PreUpgradeCaseAttributeName's Type constant rather than
            // UpgradeCaseAttributeName's, so each branch keeps its own accepted name.
            if (aTransformValueElement.getAttributeName().equals(PreUpgradeCaseAttributeName.Type.getValue())) {
                // Only a non-null Type exactly equal to From is replaced; every other pre-upgrade
                // case keeps its value.
                if (preUpgradeCase.getType() != null && preUpgradeCase.getType().equals(aTransformValueElement.getFrom())) {
                    preUpgradeCase.setType(aTransformValueElement.getTo());
                }
            } else {
                UpgradeTrace.info(getClass(), 
                		"transformPreUpgradeCaseAttribute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)", 
                        "Unexpected attribute (ignored)" + 
                        "\n\tElement path: " + aTransformValueElement.getElementPath() + 
                        "\n\tAttribute name: " + aTransformValueElement.getAttributeName() + 
                        "\n\tFrom value: " + aTransformValueElement.getFrom() +  
                        "\n\tTo value: " + aTransformValueElement.getTo());
            }
        }
    }    
    
    private Collection getUpgradeCases(final DocumentObjectUpgradePackage aDOUP) throws TransformException {
        if (UpgradeTrace.valid(getClass(), 25))
            UpgradeTrace.debug(getClass(), 
            		25, 
                    "getUpgradeCases(DocumentObjectUpgradePackage aDOUP)", 
                    "aDOUP: " + aDOUP);

        Collection upgradeCases = new LinkedList();        

        // A missing UpgradeWindow is allowed and yields the empty list instead of a failure.
        UpgradeWindow uw = aDOUP.getUpgradeWindow();
        if (uw != null) {
            Vector oldUs = uw.getOldUpgradePackages();
            OldUpgradePackage oldU = null;
            for (Iterator it = oldUs.iterator(); it.hasNext(); ) {
                oldU = (OldUpgradePackage)it.next();

                // Every OldUpgradePackage adds its cases, in iteration order, to one new
                // LinkedList. Duplicates are not removed, and adding here leaves the document's
                // vectors as they are.
                upgradeCases.addAll(oldU.getUpgradeCases());
            }   
        }
        return upgradeCases;
    }
    
    private Collection getPreUpgradeCases(final DocumentObjectUpgradePackage aDOUP) throws TransformException {
        if (UpgradeTrace.valid(getClass(), 25))
            UpgradeTrace.debug(getClass(), 
            		25, 
                    "getPreUpgradeCases(DocumentObjectUpgradePackage aDOUP)", 
                    "aDOUP: " + aDOUP);

        Collection preUpgradeCases = new LinkedList();        
 
        // Mirrors getUpgradeCases but collects pre-upgrade cases instead; a null UpgradeWindow
        // again gives an empty list.
        UpgradeWindow uw = aDOUP.getUpgradeWindow();
        if (uw != null) {
            Vector oldUs = uw.getOldUpgradePackages();
            OldUpgradePackage oldU = null;
            for (Iterator it = oldUs.iterator(); it.hasNext(); ) {
                oldU = (OldUpgradePackage)it.next();
                
                preUpgradeCases.addAll(oldU.getPreUpgradeCases());
            }   
        }
        return preUpgradeCases;
    }
}
