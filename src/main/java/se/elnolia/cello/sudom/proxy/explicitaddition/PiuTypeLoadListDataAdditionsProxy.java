package se.elnolia.cello.sudom.proxy.explicitaddition;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.dom.explicitaddition.ExplicitAddition;
import se.elnolia.cello.sudom.parser.dom.explicitaddition.PiuTypeLoadListDataAddition;
import se.elnolia.cello.sudom.parser.dom.repertoire.PiuTypeLoadList;
import se.elnolia.cello.sudom.util.datacontainer.PiuTypeLoadListsAdditionContainer;
import se.elnolia.cello.sudom.util.datacontainer.PiuTypeLoadListsContentsAdditionContainer;
import se.elnolia.cello.sudom.util.datacontainer.PiuTypeRefAndLoadModuleRefContainer;

/**
 * 
 * PiuTypeLoadListDataAdditionsProxy is a concrete class that has a purpose 
 * to make Additions of new data to Piu Type Load Lists available.
 * 
 */
public class PiuTypeLoadListDataAdditionsProxy implements PiuTypeLoadListDataAdditionsProxyInterface {

             
    /**
     * Flattened list of PiuTypeLoadListDataAddition entries from all explicit additions, built
     * once in the constructor.
     */
    private Vector myPiuTypeLoadListDataAdditions = null;
    
    
    
    /**
     * Constructor of PiuTypeLoadListDataAdditionsProxy.
     * 
     * @param theExplicitAdditions 
     */          
    public PiuTypeLoadListDataAdditionsProxy(Vector theExplicitAdditions) {
         
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25,
                            "PiuTypeLoadListDataAdditionProxy(Vector anExplicitAdditions)",
                            "anExplicitAdditions: " + theExplicitAdditions);
        }                                    
        
        //collect the Piu Type Load List Data Additions of all Explicit Additions.
        myPiuTypeLoadListDataAdditions = collectAllPiuTypeLoadListDataAdditions(theExplicitAdditions);
    }
    
    
    /**
     * Methodet getPiuTypeLoadListDataAdditions.
     *  
     * @return a Vector with all DTO-objects that has new Piu Type Load Lists 
     * which are about to be added.
     */
    public Vector getPiuTypeLoadListDataAdditions() {

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25,
                    "getPiuTypeLoadListDataAdditions( )");
        }
                
        // Builds a fresh Vector on each call, so results are not cached and reflect any later
        // change to the stored additions.
        Iterator explicitPiuTypeLoadListDataAdditionIterator =  myPiuTypeLoadListDataAdditions.iterator();
        PiuTypeLoadListDataAddition anExplicltPiuTypeLoadListDataAddition = null;
        PiuTypeLoadListsAdditionContainer aPiuTypeLoadListDataAddition = null;

        // Capacity 1 is only a start; Vector grows as elements are added, and an empty result is
        // returned when nothing matches.
        Vector aUcfPiuTypeLoadListDataAdditions = new Vector(1);
        
       
        while(explicitPiuTypeLoadListDataAdditionIterator.hasNext()) {
            
            anExplicltPiuTypeLoadListDataAddition = (PiuTypeLoadListDataAddition)explicitPiuTypeLoadListDataAdditionIterator.next();
            
            /*
             * A PiuTypeLoadList addition is an addition of a new contents content, so
             * we are only looking for ExplicltAdditions that has "no" in the 
             * addDataInOldPiuTypeLoadLists attribute .
             * 
             */
             if ( anExplicltPiuTypeLoadListDataAddition.getAddDataInOldPiuTypeLoadLists().equals("no") ) {
                 

                 
                 // The load lists Vector is passed by reference, not copied.
                 aPiuTypeLoadListDataAddition = new PiuTypeLoadListsAdditionContainer
                 (
                         anExplicltPiuTypeLoadListDataAddition.getRepertoireName(),
                         anExplicltPiuTypeLoadListDataAddition.getPiuTypeRef(),
                         anExplicltPiuTypeLoadListDataAddition.getPiuTypeLoadLists()
                 );

                 aUcfPiuTypeLoadListDataAdditions.addElement(aPiuTypeLoadListDataAddition);
             }
        }
        
        return aUcfPiuTypeLoadListDataAdditions;
    }
    
  
    /**
     * Methodet getPiuTypeLoadListDataContentsAdditions.
     *  
     * @return a Vector with all DTO-objects that has Piu Type Load List Data Contents for 
     * which new Piu Type/Load Module references are about to be added.
     */
    public Vector getPiuTypeLoadListDataContentsAdditions() {

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25,
                    "getPiuTypeLoadListDataContentsAdditions( )");
        }
                
        // Each addition lands in at most one of the two results: "no" goes to
        // getPiuTypeLoadListDataAdditions, "yes" here, and any other value in neither.
        Iterator piuTypeLoadListDataAdditionIterator =  myPiuTypeLoadListDataAdditions.iterator();
        PiuTypeLoadListDataAddition aPiuTypeLoadListDataAddition = null;
        PiuTypeLoadListsContentsAdditionContainer aPiuTypeLoadListsContentsAdditionContainer = null;
        Vector aUcfPiuTypeLoadListDataContentsAdditioons = new Vector(1);
        PiuTypeRefAndLoadModuleRefContainer anTypeRefAndLoadModuleRefContainer = null;

       
        while(piuTypeLoadListDataAdditionIterator.hasNext()) {
            
            aPiuTypeLoadListDataAddition = (PiuTypeLoadListDataAddition)piuTypeLoadListDataAdditionIterator.next();
            
            /*
             * A PiuTypeLoadList contents addition adds data to existing load lists, so
             * we are only looking for ExplicltAdditions that has "yes" in the 
             * addDataInOldPiuTypeLoadLists attribute .
             * 
             */
            if ( aPiuTypeLoadListDataAddition.getAddDataInOldPiuTypeLoadLists().equals("yes") ) {
                         
                 // All load lists of one addition are merged into a single pair of ref lists, so
                 // which list a ref came from is lost.
                 anTypeRefAndLoadModuleRefContainer = extractAndAddPiuTypeRefsAndLoadModuleRefs(aPiuTypeLoadListDataAddition.getPiuTypeLoadLists());
          
                 aPiuTypeLoadListsContentsAdditionContainer = new PiuTypeLoadListsContentsAdditionContainer
                 (
                         aPiuTypeLoadListDataAddition.getRepertoireName(),
                         aPiuTypeLoadListDataAddition.getPiuTypeRef(),
                         anTypeRefAndLoadModuleRefContainer.getPiuTypeRefs(),
                         anTypeRefAndLoadModuleRefContainer.getLoadModuleRefs()
                 );

                 aUcfPiuTypeLoadListDataContentsAdditioons.addElement(aPiuTypeLoadListsContentsAdditionContainer);
             }
        }
        
        return aUcfPiuTypeLoadListDataContentsAdditioons;
    }
    
 
    /**
     * Method collectAllPiuTypeLoadListDataAdditions(Vector an).
     * 
     * A method that collects all PiuTypeLoadList Data additions from all
     * {@link se.elnolia.cello.sudom.parser.dom.explicitaddition.ExplicitAddition} 
     * instances included in the parser DOM model.
     *  
     * @param theExplicitAdditions
     * @return Vector 
     */
    private Vector collectAllPiuTypeLoadListDataAdditions(Vector theExplicitAdditions) {

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25,
                    "collectAllPiuTypeLoadListDataAdditions (Vector anExplicitAdditions)",
                    "anExplicitAdditions:" + theExplicitAdditions);
        }

        // Order is kept: additions appear in the order of the explicit additions and, inside each,
        // in its own order.
        Enumeration anExplicitAdditionIterator = theExplicitAdditions.elements();
        ExplicitAddition anExplicitAddition = null;
        Vector aUcfExplicitAdditions = new Vector(1);
        Vector aUcfPiuTypeLoadListDataAdditions = null;
        
        
        while (anExplicitAdditionIterator.hasMoreElements()) {
            anExplicitAddition = (ExplicitAddition) anExplicitAdditionIterator.nextElement();
                      
            // A null result here makes the next call throw NullPointerException.
            aUcfPiuTypeLoadListDataAdditions = anExplicitAddition.getPiuTypeLoadListDataAdditions();
            // The accumulator is changed in place and returned, so the reassignment only keeps the
            // same reference.
            aUcfExplicitAdditions = extractAndAddPiuTypeLoadListDataAdditions(aUcfExplicitAdditions , aUcfPiuTypeLoadListDataAdditions );
        }

        return aUcfExplicitAdditions ;
    }
      
    /**
     * Method extractAndAddPiuTypeLoadListDataAdditions(Vector an and Vector an).
     * 
     * A utility method that extracts all Piu Type Load List Data Additions included 
     * in an explicit addition and adds these to the list that holds 
     * all Piu Type Load List Data Additions.
     * 
     * @param theListOfCurrentLoadListDataAdditions
     * @param theListOfLoadListDataAdditionsToBeAdded
     * @return Vector
     */
    private Vector extractAndAddPiuTypeLoadListDataAdditions(Vector theListOfCurrentLoadListDataAdditions, Vector theListOfLoadListDataAdditionsToBeAdded)
    {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25,
                    "extractAndAddPiuTypeLoadListDataAdditions(Vector aListOfCurrentLoadListDataAdditions, Vector aListOfLoadListDataAdditionsToBeAdded)",
                    "aListOfCurrentLoadListDataAdditions: "+theListOfCurrentLoadListDataAdditions+"\n\taListOfLoadListDataAdditionsToBeAdded: "+theListOfLoadListDataAdditionsToBeAdded);
        }

        Enumeration anPiuTypeLoadListDataAdditiontIterator = theListOfLoadListDataAdditionsToBeAdded.elements();
        
        while (anPiuTypeLoadListDataAdditiontIterator.hasMoreElements()) {
          
            // Duplicates are not removed; the same addition in two explicit additions is listed
            // twice.
            theListOfCurrentLoadListDataAdditions.addElement(
                    anPiuTypeLoadListDataAdditiontIterator.nextElement()
            );       
        }
        return theListOfCurrentLoadListDataAdditions  ;
    }
    
    /**
     * Method extractAndAddPiuTypeRefsAndLoadModuleRefs().
     * 
     * A utility method that returns all Piu Type Refs and Load Module Refs that 
     * should be added to a Piu Type Load List as new contents.
     * 
     * @param thePiuTypeLoadLists
     * @return PiuTypeRefAndLoadModuleRefContainer 
     */
    private PiuTypeRefAndLoadModuleRefContainer extractAndAddPiuTypeRefsAndLoadModuleRefs(Vector thePiuTypeLoadLists)
    {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25,
                    "extractAndAddPiuTypeRefsAndLoadModuleRefs(Vector aPiuTypeLoadLists)",
                    "aPiuTypeLoadLists: "+thePiuTypeLoadLists);
        }

        // Every element must be a PiuTypeLoadList, and neither ref Vector may be null.
        Iterator anPiuTypeLoadListIterator  = thePiuTypeLoadLists.iterator();  
        PiuTypeLoadList aPiuTypeLoadList = null;
        Vector aPiuTypeRefs = new Vector(1);
        Vector aLoadModuleRefs = new Vector(1);
        Vector someLoadModuleRefs = null;
        Vector someTypeRefs = null;
        
        while (anPiuTypeLoadListIterator.hasNext()) {
                aPiuTypeLoadList = (PiuTypeLoadList) anPiuTypeLoadListIterator.next();

                someTypeRefs = aPiuTypeLoadList.getPiuTypeRefs();
                someLoadModuleRefs = aPiuTypeLoadList.getLoadModuleRefs();

                                    
                // Refs are appended with no duplicate check; for example, two lists each holding
                // type refs A and B give A, B, A, B.
                for(Iterator aTypeRefIterator = someTypeRefs.iterator(); aTypeRefIterator.hasNext(); ) {
                     aPiuTypeRefs.addElement(aTypeRefIterator.next());
                }
                for(Iterator aLoadModuleRefIterator = someLoadModuleRefs.iterator(); aLoadModuleRefIterator.hasNext(); ) {
                    aLoadModuleRefs.addElement(aLoadModuleRefIterator.next());
                }
            }
        // The two Vectors are built independently, so their sizes need not match and index i in
        // one does not pair with index i in the other.
        return  new PiuTypeRefAndLoadModuleRefContainer (aPiuTypeRefs, aLoadModuleRefs);

    }
}
