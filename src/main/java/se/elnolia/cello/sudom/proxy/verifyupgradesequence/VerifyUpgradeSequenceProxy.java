package se.elnolia.cello.sudom.proxy.verifyupgradesequence;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.NoSuchElementException;
import java.util.Vector;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.parser.dom.installsequence.PreUpgradeSu;
import se.elnolia.cello.sudom.parser.dom.installsequence.SoftJvmUpgrade;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.UpgradeCaseRef;
import se.elnolia.cello.sudom.parser.dom.verifysequence.VerifyStep;
import se.elnolia.cello.sudom.parser.dom.verifyupgradesequence.VerifyUpgradeSequence;
import se.elnolia.cello.sudom.proxy.installsequence.OperationInterface;
import se.elnolia.cello.sudom.proxy.installsequence.PreUpgradeSuInterface;
import se.elnolia.cello.sudom.proxy.installsequence.SoftJvmUpgradeInterface;
import se.elnolia.cello.sudom.proxy.installsequence.TriggerInterface;
import se.elnolia.cello.sudom.proxy.verifysequence.VerifyStepInterface;

/**
 * Proxy class for the VerifyUpgradeSequence class.
 */
public class VerifyUpgradeSequenceProxy implements VerifyUpgradeSequenceProxyInterface {
    /**
     * Wrapped sequence; every accessor dereferences it, so a null passed to the constructor fails
     * only at first use.
     */
    private VerifyUpgradeSequence myVerifyUpgradeSequence = null;
    
    /**
     * Cache filled by calculateJavaAUEs. It is public and only ever added to, so entries from one
     * case name stay when later called with another.
     */
    public ProductNumbersAndRevisions myJavaAUEsFromState = new ProductNumbersAndRevisions();
    
    /** A VerifyUpgradeSequenceProxy's constructor.
     * @param aVerifyUpgradeSequence A VerifyUpgradeSequence.
     */
    public VerifyUpgradeSequenceProxy( final VerifyUpgradeSequence aVerifyUpgradeSequence ) {
        myVerifyUpgradeSequence = aVerifyUpgradeSequence;
    }
    
   /**
    * Checks if the aTriggerName exist in VerifyUpgradeSequence.
    * @param aTriggerName Name of trigger. 
    * @return true if aTriggerName exist else false.
    */
    public boolean existsTrigger( final String aTriggerName ) {
        // The trace message is built only when level 25 is enabled, so the string concatenation
        // costs nothing otherwise.
        if ( UpgradeTrace.valid( this.getClass(), 25 ) ) {
            UpgradeTrace.debug( this.getClass(), 25, "existsTrigger(String aTriggerName)", 
                "aTriggerName: " + aTriggerName);
        }
        
        boolean theExistTrigger = false;    //Return value.
        
        TriggerInterface aTrigger = null;
        // Rebuilds the trigger list on every call, so the cost grows with the number of verify
        // steps.
        Iterator anIterator = getAllTriggers().iterator( );
        
        while ( anIterator.hasNext( ) ) {
            aTrigger = ( TriggerInterface ) anIterator.next( );
            
            // Compares the trigger's sub spec, not its label. A trigger whose getSubSpec returns
            // null throws here.
            if ( aTrigger.getSubSpec( ).equals( aTriggerName ) ) {
                theExistTrigger = true;
                break;
            }
        }
        
        if ( UpgradeTrace.valid( this.getClass(), 25 ) ) {
            UpgradeTrace.debug( this.getClass(), 25, "existsTrigger(String aTriggerName)",
                "RETURNS - theExistTrigger: " + theExistTrigger);
        }
        
        return theExistTrigger;
    }

    /** This method is used to get the AddJavaLMs and corresponding
     * ProductNumber and revision for a given VerifyUpgradeSequence.
     * @return returns a ProductNumbersAndRevisions.
     */
    public ProductNumbersAndRevisions getAddJavaLMsProductNumbersAndRevisions( ) {
        if ( UpgradeTrace.valid( this.getClass(), 25 ) ) {
            UpgradeTrace.debug( this.getClass(), 25, "getAddJavaLMsProductNumbersAndRevisions( )");
        }
        
        // Only the first PreUpgradeSu step is read; AddJavaLMs of any later PreUpgradeSu steps are
        // ignored.
        PreUpgradeSuInterface thePreUpgradeSuInterface = getPreUpgradeSuInterface( );
        ProductNumbersAndRevisions theProductNumbersAndRevisions = new ProductNumbersAndRevisions( );
        
        // With no PreUpgradeSu step the result is an empty container, never null.
        if (thePreUpgradeSuInterface != null) {
            theProductNumbersAndRevisions.addRawInterfacesAsElements( 
                thePreUpgradeSuInterface.getAddJavaLMs( ) );
        }
        
        // Traced at level 26, unlike the entry trace at level 25.
        if ( UpgradeTrace.valid( this.getClass(), 26 ) ) {
            UpgradeTrace.debug( this.getClass(), 26, "getAddJavaLMsProductNumbersAndRevisions( )",
                "RETURNS - theProductNumbersAndRevisions: " + theProductNumbersAndRevisions);
        }
        
        return theProductNumbersAndRevisions;
    }
    
   /**
    * Finds the stored values for all the case child elements in the specification
    * for aVerifyUpgradeSequence.
    * @return A collection of strings containing all stored values for the 
    * case elements.
    */
    public Collection getAllCaseValues() {
        if ( UpgradeTrace.valid( this.getClass(), 25 ) ) {
            UpgradeTrace.debug( this.getClass(), 25, "getAllCaseValues ()");
        }
        
        Iterator aCaseRefIterator = myVerifyUpgradeSequence.getUpgradeCaseRefs( ).iterator();
        UpgradeCaseRef aCaseRef = null;
        // A Vector keeps duplicate case values and the order of the case refs.
        Collection theAllCaseValues = new Vector( );
        
        while(aCaseRefIterator.hasNext()) {
            aCaseRef = ( UpgradeCaseRef ) aCaseRefIterator.next();
            theAllCaseValues.add(aCaseRef.getCase());
        }
        
        return theAllCaseValues;
    }
    
    /** This method is used to retrieve all the Triggers from the verify steps.
     * @return triggers in all the verify steps.
     */
    public Collection getAllTriggers( ) {
        if ( UpgradeTrace.valid( this.getClass(), 25 ) ) {
            UpgradeTrace.debug( this.getClass(), 25, "getAllTriggers()");
        }
        
        Iterator theVerifyStepIterator = myVerifyUpgradeSequence.getVerifySteps( ).iterator( );
        VerifyStepInterface theVerifyStepInterface = null;
        Collection theTriggers = new LinkedList( );
        
        while ( theVerifyStepIterator.hasNext( ) ) {
            theVerifyStepInterface = ( VerifyStepInterface ) theVerifyStepIterator.next( );
            
            // Operations that are not triggers are skipped; the order of the verify steps is kept.
            if ( theVerifyStepInterface.getOperation( ) instanceof TriggerInterface ) {
                theTriggers.add( theVerifyStepInterface.getOperation( ) );
            }
        }
        
        if ( UpgradeTrace.valid( this.getClass(), 25 ) ) {
            UpgradeTrace.debug( this.getClass(), 25, "getAlltriggers()",
                "RETURNS - theTriggers: " + theTriggers);
        }
        
        return theTriggers;
    }

   /** This method returns the SoftJVMUpgrade LoadJavaLMs ProductNumbers and revision for
    * a particular VerifyUpgradeSequence.
    * @return the LoadJavaLMs ProductNumbers and revision for a particular
    * VerifyUpgradeSequence.
    */
    public ProductNumbersAndRevisions getLoadJavaLMsProductNumbersAndRevisions( ) {
        if ( UpgradeTrace.valid( this.getClass(), 25 ) ) {
            UpgradeTrace.debug( this.getClass(), 25, "getLoadJavaLMsProductNumbersAndRevisions( )");
        }
        
        Iterator theVerifyStepIterator = myVerifyUpgradeSequence.getVerifySteps( ).iterator( );
        VerifyStepInterface theVerifyStepInterface = null;
        SoftJvmUpgradeInterface theSoftJvmUpgrade = null;
        ProductNumbersAndRevisions theProductNumbersAndRevisions = new ProductNumbersAndRevisions( );
        
        while ( theVerifyStepIterator.hasNext( ) ) {
            theVerifyStepInterface = ( VerifyStepInterface ) theVerifyStepIterator.next( );
            
            // Every SoftJvmUpgrade step adds its LoadJavaLMs, so the same LM listed by two steps
            // is added twice unless the container merges duplicates.
            if ( theVerifyStepInterface.getOperation( ) instanceof SoftJvmUpgradeInterface ) {
                theSoftJvmUpgrade = ( SoftJvmUpgradeInterface ) theVerifyStepInterface.getOperation( );
                theProductNumbersAndRevisions.addRawInterfacesAsElements( theSoftJvmUpgrade.getLoadJavaLMs( ) );
            }
        }
        
        if ( UpgradeTrace.valid( this.getClass(), 25 ) ) {
            UpgradeTrace.debug( this.getClass(), 25, "getLoadJavaLMsProductNumbersAndRevisions( )",
                "REURNS - theProductNumbersAndRevisions: " + theProductNumbersAndRevisions);
        }
        
        return theProductNumbersAndRevisions;
    }
    
   /**
    * Finds the upgrade logic for the verifyStep operations in the specification
    * of aVerifyUpgradeSequence.
    * @return A collection of strings containing the upgrade logic names.
    */
    public Collection getUpgradeLogicNameValues( ) {
        if ( UpgradeTrace.valid( this.getClass(), 25 ) ) {
            UpgradeTrace.debug( this.getClass(), 25, "getUpgradeLogicNameValues( )");
        }
        
        Iterator theIteratorVS = myVerifyUpgradeSequence.getVerifySteps( ).iterator( );
        VerifyStep nextVS = null;
        // A HashSet drops duplicate logic names and does not keep step order.
        Collection theUpgradeLogicNamesSU = new HashSet<>( );
        PreUpgradeSu theSu;
        
        while ( theIteratorVS.hasNext( ) ) {
            nextVS = ( VerifyStep ) theIteratorVS.next( );
            // Reads the parser-side VerifyStep, while the other methods use VerifyStepInterface,
            // so each element must be castable to both types.
            theSu = nextVS.getPreUpgradeSu( );
            
            // Steps without a PreUpgradeSu add nothing. A null logic name from a present
            // PreUpgradeSu is still added.
            if ( theSu != null ) {
                theUpgradeLogicNamesSU.add( theSu.getUpgradeLogicName( ) );
            }
        }
        
        return theUpgradeLogicNamesSU;
    }
    
    public String getLabel() {
        return myVerifyUpgradeSequence.getLabel();
    }    
    
    /** Gets the first step in VerifyUpgradeSequence.
     * @return first verification step.
     */
    public VerifyStepInterface getFirstStep( ) {
        // Throws NoSuchElementException when the sequence has no verify steps.
        return ( VerifyStepInterface ) myVerifyUpgradeSequence.getVerifySteps( ).firstElement( );
    }
    
    /** Gets the verify step following aCurrentStep.
     * @param aCurrentStepLabel The label of the current verify step. 
     * @return the VerifyStep following "aCurrentStep" if any else null.
     */
    public VerifyStepInterface getNextStep( final String aCurrentStepLabel )
        throws NoSuchElementException {
        if ( UpgradeTrace.valid( this.getClass(), 25 ) ) {
            UpgradeTrace.debug( this.getClass(), 25, "getNextStep(String aCurrentStepLabel)", 
                "aCurrentStepLabel: " + aCurrentStepLabel);
        }
        
        VerifyStepInterface nextVerifyStep = null;    //Return value.

        boolean currentStepReached = false;

        Iterator theStepIterator = myVerifyUpgradeSequence.getVerifySteps( ).iterator( );

        // Scans from the start on each call, so walking all n steps with this method costs O(n²).
        while ( theStepIterator.hasNext( ) ) {
            nextVerifyStep = ( VerifyStepInterface ) theStepIterator.next( );

            // Returns the step right after the first label match. Later steps with the same label
            // are never matched.
            if ( currentStepReached ) {
                return nextVerifyStep;
            } else if ( nextVerifyStep.getLabel( ).equals( aCurrentStepLabel ) ) {
                currentStepReached = true;
            }
        }
        
        // Reached when the label is absent or names the last step.
        return null;
    }
    
    /** Gets the number of steps in the VerifyUpgradeSequence.
     * @return the number of verify steps.
     */
    public int getNumberOfSteps() {
        return myVerifyUpgradeSequence.getVerifySteps( ).size();
    }

    /** Finds the first verify step whose operation is a PreUpgradeSu.
     * @return the PreUpgradeSu operation if any else null.
     */
    public PreUpgradeSuInterface getPreUpgradeSuInterface( ) {
        if ( UpgradeTrace.valid( this.getClass(), 25 ) ) {
            UpgradeTrace.debug( this.getClass(), 25, "getPreUpgradeSuInterface()");
        }
        
        // Throws NoSuchElementException on an empty sequence, so this never returns null for that
        // case.
        VerifyStepInterface theFirstVerifyStep = getFirstStep( );
        OperationInterface theVerifyOperation = theFirstVerifyStep.getOperation( );
        PreUpgradeSuInterface thePreUpgradeInterface = null;
        
        if ( theVerifyOperation instanceof PreUpgradeSuInterface ) {
            thePreUpgradeInterface = ( PreUpgradeSuInterface ) theVerifyOperation;
        } else {
            // Starts at 1 because the first step was already checked. The bound n-1 covers steps 2
            // to n.
            for ( int i = 1; i < getNumberOfSteps( ); i++ ) {
                // Moves by label. If two steps share a label the walk returns to the step after
                // the first one and may repeat or miss steps.
                theFirstVerifyStep = getNextStep( theFirstVerifyStep.getLabel( ) );
                
                // Null once the walk passes the last step; the remaining iterations then do
                // nothing.
                if ( theFirstVerifyStep != null) {
                    theVerifyOperation = theFirstVerifyStep.getOperation( );

                    if ( theVerifyOperation instanceof PreUpgradeSuInterface ) {
                        thePreUpgradeInterface = ( PreUpgradeSuInterface ) theVerifyOperation;
                        break;
                    }
                }
            }
        }
        
        if ( UpgradeTrace.valid( this.getClass(), 25 ) ) {
            UpgradeTrace.debug( this.getClass(), 25, "getPreUpgradeSuInterface()",
                "REURNS - thePreUpgradeInterface: " + thePreUpgradeInterface);
        }
        
        return thePreUpgradeInterface;
    }

    /** This method is used to extract the Java LMs, Product numbers and 
     * revisions required on state from all the verify steps.
     * @param aCaseName theCaseName as a string.
     */
    public void calculateJavaAUEs( final String aCaseName ) {
        if ( UpgradeTrace.valid( this.getClass(), 25 ) ) {
            UpgradeTrace.debug( this.getClass(), 25, "calculateJavaAUEs ()");
        }
        
        Iterator theIteratorVS = myVerifyUpgradeSequence.getVerifySteps( ).iterator( );
        VerifyStep nextVS = null;
        SoftJvmUpgrade theJavaUpgrade;
        
        // Relies on UpgradeCaseRef.equals matching refs by case name. A case name that is not
        // listed leaves the cache unchanged.
        if ( !myVerifyUpgradeSequence.getUpgradeCaseRefs(
            ).contains( new UpgradeCaseRef( aCaseName ) ) ) {
        	return;
        }
        
        while ( theIteratorVS.hasNext( ) ) {
            nextVS = ( VerifyStep ) theIteratorVS.next( );
            theJavaUpgrade = nextVS.getSoftJvmUpgrade( );
            
            if( theJavaUpgrade != null ) {
                // Adds the container's contents; the SoftJvmUpgrade's own container is not stored.
                myJavaAUEsFromState.addElements( theJavaUpgrade.getLoadJavaLMsProductNumbersAndRevisions( ) );
            }
        }
    }

    public ProductNumbersAndRevisions getJavaAUEsFromState( final String aCaseName ) {
        // An empty cache triggers a recalculation on every call, including when the case does not
        // match or it has no SoftJvmUpgrade steps.
        if ( myJavaAUEsFromState.isEmpty( ) ) {
            calculateJavaAUEs( aCaseName );
        }
        
        // Returns the live cache, so any change a caller makes to it changes later results.
        return myJavaAUEsFromState;
    }
    
    public ProductNumbersAndRevisions getJavaAUEsFromState( ) {
    	// Always returns null; callers must use the overload that takes a case name.
    	return null;
    }
}
