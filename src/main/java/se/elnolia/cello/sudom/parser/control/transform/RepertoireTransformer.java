/*
 * Rewrites one attribute of the load module references in a parsed upgrade package, driven by a
 * single transform Value that carries an element path, an attribute name, a From value and a To
 * value. execute checks the path, transformLoadModuleRefAttribute applies the change, and
 * getLoadModuleRefs supplies every LoadModuleRef reachable through each Repertoire and its
 * PiuTypeLoadLists. Matching references are updated in place. An unmatched path or attribute is
 * logged at info level and otherwise ignored.
 */
package se.elnolia.cello.sudom.parser.control.transform;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectUpgradePackage;
import se.elnolia.cello.sudom.parser.dom.repertoire.LoadModuleRef;
import se.elnolia.cello.sudom.parser.dom.repertoire.LoadModuleRefAttributeName;
import se.elnolia.cello.sudom.parser.dom.repertoire.PiuTypeLoadList;
import se.elnolia.cello.sudom.parser.dom.repertoire.Repertoire;
import se.elnolia.cello.sudom.parser.dom.transform.Value;

public class RepertoireTransformer {
	
    /**
     * Path that a Value must carry for execute to act, compared with String.equals, so it must
     * match exactly and by case. Any other path, even one that differs only by a trailing slash,
     * is logged and skipped.
     */
    public static final String LoadModuleRefPath = "UpgradePackage/Repertoire/PiuTypeLoadList/LoadModuleRef";
	
    public void execute(Value aTransformValueElement, final DocumentObjectUpgradePackage aDOUP) throws TransformException {
        // The trace level is checked first, so the debug message string is only built when tracing
        // at level 25 is enabled.
        if (UpgradeTrace.valid(getClass(), 25))
            UpgradeTrace.debug(getClass(), 
            		25, 
                    "execute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)" + 
                    "aTransformValueElement: " + aTransformValueElement + 
                    "\n\taDOUP: " + aDOUP);

        if (aTransformValueElement.getElementPath().equals(LoadModuleRefPath)) {
            transformLoadModuleRefAttribute(aTransformValueElement, aDOUP);
        } else {
            // An unknown path is reported at info level and leaves the document unchanged; no
            // exception is raised on this branch.
            UpgradeTrace.info(getClass(), 
            		"execute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)", 
                    "Unexpected element path has been specified which is ignored" + 
                    "\n\tUCF Element path: " + aTransformValueElement.getElementPath() + 
                    "\n\tUCF Attribute name: " + aTransformValueElement.getAttributeName() + 
                    "\n\tUCF From value: " + aTransformValueElement.getFrom() + 
                    "\n\tUCF To value: " + aTransformValueElement.getTo());
        }
    }
        
    private void transformLoadModuleRefAttribute(Value aTransformValueElement, final DocumentObjectUpgradePackage aDOUP) throws TransformException {
        if (UpgradeTrace.valid(getClass(), 25))
            UpgradeTrace.debug(getClass(), 
            		25, 
                    "transformLoadModuleRefAttribute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)", 
                    "aTransformValueElement: " + aTransformValueElement + "\n\taDOUP: " + aDOUP);
           
        LoadModuleRef loadModuleRef = null;
        
        // The references are gathered before the loop. When the result is empty the loop never
        // runs, so nothing changes and not even the unexpected-attribute message is logged.
        Collection loadModuleRefs = getLoadModuleRefs(aDOUP);
        for (Iterator it = loadModuleRefs.iterator(); it.hasNext(); ) {
            loadModuleRef = (LoadModuleRef)it.next();

            // The attribute name is tested inside the loop, so an unsupported name is logged once
            // per LoadModuleRef rather than once per call.
            if (aTransformValueElement.getAttributeName().equals(LoadModuleRefAttributeName.LoaderName.getValue())) {
                // A null loader name is skipped before equals is called, and only an exact match
                // on From is replaced. Example: From "A", To "B" over loader names "A", "C", null
                // leaves "B", "C", null.
                if (loadModuleRef.getLoaderName() != null && loadModuleRef.getLoaderName().equals(aTransformValueElement.getFrom())) {
                    loadModuleRef.setLoaderName(aTransformValueElement.getTo());
                }
            } else {
                UpgradeTrace.info(getClass(), 
                		"transformLoadModuleRefAttribute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)", 
                        "Unexpected attribute (ignored)" + 
                        "\n\tElement path: " + aTransformValueElement.getElementPath() + 
                        "\n\tAttribute name: " + aTransformValueElement.getAttributeName() + 
                        "\n\tFrom value: " + aTransformValueElement.getFrom() +  
                        "\n\tTo value: " + aTransformValueElement.getTo());
            }
        }                          
    }

    /**
     * Flattens Repertoire, then PiuTypeLoadList, then LoadModuleRef into one new LinkedList in
     * iteration order. Duplicates are kept, and adding to this list leaves the document's own
     * vectors as they are.
     */
    private Collection getLoadModuleRefs(final DocumentObjectUpgradePackage aDOUP) throws TransformException {
        if (UpgradeTrace.valid(getClass(), 25))
            UpgradeTrace.debug(getClass(), 
            		25, 
                    "getLoadModuleRefs(DocumentObjectUpgradePackage aDOUP)" + 
                    "aDOUP: " + aDOUP);

        Vector repertoires = aDOUP.getRepertoires();
        Repertoire repertoire = null;
        PiuTypeLoadList piuTypeLoadList = null;
        Vector piuTypeLoadLists = null;        
        Collection loadModuleRefs = new LinkedList();        
        for (Iterator i = repertoires.iterator(); i.hasNext(); ) {
            repertoire = (Repertoire)i.next();
            piuTypeLoadLists = repertoire.getPiuTypeLoadLists();
            for (Iterator j = piuTypeLoadLists.iterator(); j.hasNext(); ) {
                piuTypeLoadList = (PiuTypeLoadList)j.next(); 
                loadModuleRefs.addAll(piuTypeLoadList.getLoadModuleRefs());
            }
        }
        return loadModuleRefs;
    }        
}
