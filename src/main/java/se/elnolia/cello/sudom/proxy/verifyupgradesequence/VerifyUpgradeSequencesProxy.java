package se.elnolia.cello.sudom.proxy.verifyupgradesequence;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.parser.dom.verifyupgradesequence.VerifyUpgradeSequence;

/**
 * Proxy class for set of VerifyUpgradeSequences.
 */
public class VerifyUpgradeSequencesProxy implements VerifyUpgradeSequencesProxyInterface {
    /**
     * Holds the caller's Vector itself, not a copy, so setVerifyUpgradeSequenceInterfaces also
     * changes the caller's Vector.
     */
    private Vector myVerifyUpgradeSequences = null;
    
    /** A VerifyUpgradeSequencesProxy's constructor.
     * @param anVerifyUpgradeSequences A Vector of VerifyUpgradeSequences.
     */
    public VerifyUpgradeSequencesProxy( final Vector anVerifyUpgradeSequences ) {
        // Traces before the field is set; the trace string calls toString on the Vector.
        if ( UpgradeTrace.valid( getClass(), 25 ) ) {
            UpgradeTrace.debug( getClass(), 25, "VerifyUpgradeSequencesProxy(Vector anVerifyUpgradeSequences)", 
                "anVerifyUpgradeSequences: " + anVerifyUpgradeSequences);
        }
        
        myVerifyUpgradeSequences = anVerifyUpgradeSequences;
    }
    
   /**
    * Method to get all AddJava LMs, Product Numbers and revision from verification steps 
    * of all VerifyUpgradeSequence objects for a set of VerifyUpgradeSequencesProxy.
    * @return ProductNumbersAndRevisions Collection.
    */
    public ProductNumbersAndRevisions getAddJavaLMsProductNumbersAndRevisions( ) {
        if ( UpgradeTrace.valid( getClass(), 25 ) ) {
            UpgradeTrace.debug( getClass(), 25, "getAddJavaLMsProductNumbersAndRevisions()");
        }
        
        // The result is a new container on each call, built from fresh proxies for every sequence.
        return getProductNumberAndRevisionFromAddJavaLMs( myVerifyUpgradeSequences );
    }

    /** Method to get all the stored values for the case child elements for a set of 
     * VerifyUpgradeSequence objects.
     * @return a collection containing all the stored values for the case elements.
     */
    public Collection getAllCaseValues( ) {
        if ( UpgradeTrace.valid( this.getClass(), 25 ) ) {
            UpgradeTrace.debug( this.getClass(), 25, "getAllCaseValues( )");
        }
        
        // Raw VerifyUpgradeSequence elements are expected; any other element type throws
        // ClassCastException.
        Iterator anVerifyUpgradeSequencesIterator = myVerifyUpgradeSequences.iterator( );
        VerifyUpgradeSequence aVerifyUpgradeSequence = null;
        VerifyUpgradeSequenceProxyInterface aVerifyUpgradeSequenceProxy = null;
        // Keeps duplicates across sequences, in sequence order.
        Collection theAllVUSsCaseValues = new Vector( );
            
        while ( anVerifyUpgradeSequencesIterator.hasNext( ) ) {
            aVerifyUpgradeSequence = ( VerifyUpgradeSequence ) anVerifyUpgradeSequencesIterator.next( );
            // A new proxy is made for each sequence on every call, so no proxy cache is shared
            // between calls.
            aVerifyUpgradeSequenceProxy = new VerifyUpgradeSequenceProxy( aVerifyUpgradeSequence );
            theAllVUSsCaseValues.addAll( aVerifyUpgradeSequenceProxy.getAllCaseValues( ) );
        }
        
        return theAllVUSsCaseValues;
    }
    
   /**
    * Method to get all the LoadJavaLMs product numbers and revisions for a 
    * set of VerifyUpgradeSequence objects.
    * @return a ProductNumbersAndRevisions collection.
    */
    public ProductNumbersAndRevisions getLoadJavaLMsProductNumbersAndRevisions( ) {
        if ( UpgradeTrace.valid( this.getClass(), 25 ) ) {
            UpgradeTrace.debug( this.getClass(), 25, "getLoadJavaLMsProductNumbersAndRevisions( )");
        }
        
        return getProductNumberAndRevisionFromLoadJavaLMs( myVerifyUpgradeSequences );
    }
    
   /**
    * This method is used to get all the UpgradeLogicNames from the PreUpgradeSUs 
    * in the VerifyUpgradeSequence for a set of VerifyUpgradeSequences.
    * @return UpgradeLogicName collection.
    */
    public Collection getUpgradeLogicNameValues( ) {
        if ( UpgradeTrace.valid( this.getClass(), 25 ) ) {
            UpgradeTrace.debug( this.getClass(), 25, "getAllUpgradeLogicNameValues( )");
        }
        
        Iterator anVerifyUpgradeSequencesIterator = myVerifyUpgradeSequences.iterator( );
        VerifyUpgradeSequence aVerifyUpgradeSequence = null;
        VerifyUpgradeSequenceProxyInterface aVerifyUpgradeSequenceProxy = null;
        // A HashSet merges logic names shared by several sequences.
        Collection theUpgradeLogicNames = new HashSet<>( );
            
        while ( anVerifyUpgradeSequencesIterator.hasNext( ) ) {
            aVerifyUpgradeSequence = ( VerifyUpgradeSequence ) anVerifyUpgradeSequencesIterator.next( );
            aVerifyUpgradeSequenceProxy = new VerifyUpgradeSequenceProxy( aVerifyUpgradeSequence );
            theUpgradeLogicNames.addAll( aVerifyUpgradeSequenceProxy.getUpgradeLogicNameValues( ) );
        }
        
        return theUpgradeLogicNames;
    }
    
   /**
    * This method is used to get all the VerifyUpgradeSequenceInterfaces for a
    * set of VerifyUpgradeSequence objects.
    * @return A collection of VerifyUpgradeSequenceInterfaces.
    */
    public Collection getVerifyUpgradeSequenceInterfaces( ) {
        if ( UpgradeTrace.valid( this.getClass(), 25 ) ) {
            UpgradeTrace.debug( this.getClass(), 25, "getVerifyUpgradeSequenceInterfaces( )");
        }
        
        // Returns the internal Vector of VerifyUpgradeSequence objects, not proxies, despite the
        // name.
        return myVerifyUpgradeSequences;
    }
    
   /**
    * This method is used to get the VerifyUpgradeSequenceProxyInterface of the
    * VerifyUpgradeSequence which has any one of the Case elements matching with 
    * one of the Case names specified in the parameter for a set of 
    * VerifyUpgradeSequences.
    * @param anVerifyUpgradeCases Case names of the VerifyUpgradeSequence as a 
    * Collection 
    * @return VerifyUpgradeSequenceProxyInterface
    */
    public VerifyUpgradeSequenceProxyInterface getVerifyUpgradeSequenceProxyInterface( 
        final Collection anVerifyUpgradeCases ) {
        if ( UpgradeTrace.valid( this.getClass(), 25 ) ) {
            UpgradeTrace.debug( this.getClass(), 25, 
                "getVerifyUpgradeSequenceProxyInterface(Collection anVerifyCases)", 
                "anVerifyUpgradeCases: " + anVerifyUpgradeCases);
        }
        
        VerifyUpgradeSequence aVerifyUpgradeSequence = null;
        Iterator anVerifyUpgradeSequencesIterator = myVerifyUpgradeSequences.iterator( );
        VerifyUpgradeSequenceProxyInterface aVerifyUpgradeSequenceProxyInterface = null;
            
        // First match wins, in Vector order, even if later sequences also match.
        while ( anVerifyUpgradeSequencesIterator.hasNext( ) ) {
            aVerifyUpgradeSequence = ( VerifyUpgradeSequence ) anVerifyUpgradeSequencesIterator.next( );
            aVerifyUpgradeSequenceProxyInterface = new VerifyUpgradeSequenceProxy( 
                aVerifyUpgradeSequence );
            
            // A sequence matches if at least one requested case is among its case values; an empty
            // request never matches.
            if ( existsAnyCaseValueInVerifyUpgradeSequence( 
                aVerifyUpgradeSequenceProxyInterface.getAllCaseValues( ), 
                anVerifyUpgradeCases ) ) {
                if ( UpgradeTrace.valid( this.getClass(), 25 ) ) {
                    UpgradeTrace.debug( this.getClass(), 25, 
                        "getVerifyUpgradeSequenceProxyInterface(Collection anVerifyCases)",
                        "RETURNS - theVerifyUpgradeSequenceProxyInterface: " + 
                        aVerifyUpgradeSequenceProxyInterface);
                }
                
                return aVerifyUpgradeSequenceProxyInterface;
            }
        }
        
        if ( UpgradeTrace.valid( this.getClass(), 25 ) ) {
            UpgradeTrace.debug( this.getClass(), 25, 
                "getVerifyUpgradeSequenceProxyInterface(Collection anVerifyCases)",
                "RETURNS - null");
        }
        
        // Returned when no sequence matches or the set is empty.
        return null;
    }
 
   /**
    * This method is used to check if anyone of the case names specified in 
    * "aCaseValues" exist in "aCaseValuesInSequence"
    * @param aCaseValuesInSequence Case names in the VerifyUpgradeSequence 
    * as a Collection 
    * @param aCaseValues Case values to be checked as a Collection
    * @return boolean true if it exist else false
    */
    private boolean existsAnyCaseValueInVerifyUpgradeSequence( 
        final Collection aCaseValuesInSequence, 
        final Collection aCaseValues ) {
        if ( UpgradeTrace.valid( this.getClass(), 25 ) ) {
            UpgradeTrace.debug( this.getClass(), 25, 
                "existsAnyCaseValueInVerifyUpgradeSequence(" +
                "Collection aCaseValuesInSequence, Collection aCaseValues)" , 
                "aCaseValuesInSequence: " + aCaseValuesInSequence + 
                "\n\taCaseValues: " + aCaseValues);
        }
        
        String aCaseValue = null;
        // A null aCaseValues throws here; the contents must be Strings or the cast fails.
        Iterator aCaseValueIterator = aCaseValues.iterator( );
        
        while ( aCaseValueIterator.hasNext( ) ) {
            aCaseValue = ( String ) aCaseValueIterator.next( );
            
            // Uses equals, so matching is exact and case-sensitive.
            if ( aCaseValuesInSequence.contains( aCaseValue ) ) {
                return true;
            }
        }
        
        return false;
    }
    
   /**
    * This method is used to get the product numbers and revisions of all 
    * the AddJavaOperation in VerifyStep for the VerifyUpgradeSequence.
    * @param anVerifyUpgradeSequences A collection of VerifyUpgradeSequences.
    * @return product numbers and revisions.
    */
    private ProductNumbersAndRevisions getProductNumberAndRevisionFromAddJavaLMs(
        final Collection anVerifyUpgradeSequences ) {
        if ( UpgradeTrace.valid( this.getClass(), 25 ) ) {
            UpgradeTrace.debug( this.getClass(), 25, 
                "getProductNumberAndRevisionFromAddJavaLMs(Collection anVerifyUpgradeSequences)", 
                "anVerifyUpgradeSequences: " + anVerifyUpgradeSequences);
        }
        
        Iterator anVerifyUpgradeSequencesIterator = anVerifyUpgradeSequences.iterator( );
        VerifyUpgradeSequence aVerifyUpgradeSequence = null;
        VerifyUpgradeSequenceProxyInterface aVerifyUpgradeSequenceProxyInterface = null;
        ProductNumbersAndRevisions theProductNumbersAndRevisions = null;
        ProductNumbersAndRevisions theTotalProductNumbersAndRevisions = new ProductNumbersAndRevisions( );
        
        while( anVerifyUpgradeSequencesIterator.hasNext( ) ) {
            aVerifyUpgradeSequence = ( VerifyUpgradeSequence ) anVerifyUpgradeSequencesIterator.next( );
            aVerifyUpgradeSequenceProxyInterface = new VerifyUpgradeSequenceProxy( 
                aVerifyUpgradeSequence );
            
            theProductNumbersAndRevisions = aVerifyUpgradeSequenceProxyInterface.
                getAddJavaLMsProductNumbersAndRevisions( );
            
            // Proxies never return null here, so addElements always gets a container, possibly
            // empty.
            theTotalProductNumbersAndRevisions.addElements( theProductNumbersAndRevisions );
        }
        
        if ( UpgradeTrace.valid( this.getClass(), 25 ) ) {
            UpgradeTrace.debug( this.getClass(), 25, 
                "getProductNumberAndRevisionFromAddJavaLMs(Collection anVerifyUpgradeSequences)",
                "RETURNS - theTotalProductNumbersAndRevisions: " + 
                theTotalProductNumbersAndRevisions);
        }
        
        return theTotalProductNumbersAndRevisions;
    }
    
   /**
    * This method is used to get the product numbers and revisions of all 
    * the SoftJvmUpgrade in VerifyStep for the VerifyUpgradeSequence.
    * @param aVerifyUpgradeSequences A collection of VerifyUpgradeSequences.
    * @return product numbers and revisions.
    */
    private ProductNumbersAndRevisions getProductNumberAndRevisionFromLoadJavaLMs(
        final Collection aVerifyUpgradeSequences ) {
        if ( UpgradeTrace.valid( this.getClass(), 25 ) ) {
            UpgradeTrace.debug( this.getClass(), 25, 
                "getProductNumberAndRevisionFromLoadJavaLMs(Collection aVerifyUpgradeSequences)", 
                "aVerifyUpgradeSequences: " + aVerifyUpgradeSequences);
        }
        
        Iterator aVerifyUpgradeSequencesIterator = aVerifyUpgradeSequences.iterator( );
        VerifyUpgradeSequence aVerifyUpgradeSequence = null;
        VerifyUpgradeSequenceProxyInterface aVerifyUpgradeSequenceProxyInterface = null;
        ProductNumbersAndRevisions theProductNumbersAndRevisions = null;
        ProductNumbersAndRevisions theTotalProductNumbersAndRevisions = new ProductNumbersAndRevisions( );
        
        while( aVerifyUpgradeSequencesIterator.hasNext( ) ) {
            aVerifyUpgradeSequence = ( VerifyUpgradeSequence ) aVerifyUpgradeSequencesIterator.next( );
            aVerifyUpgradeSequenceProxyInterface = new VerifyUpgradeSequenceProxy( 
                aVerifyUpgradeSequence );
            
            theProductNumbersAndRevisions = aVerifyUpgradeSequenceProxyInterface.
                getLoadJavaLMsProductNumbersAndRevisions( );
            
            // Each part is merged into one new total; the parts are not kept.
            theTotalProductNumbersAndRevisions.addElements( theProductNumbersAndRevisions );
        }
        
        return theTotalProductNumbersAndRevisions;
    }
    
   /** This method is used to set the VerifyUpgradeSequenceInterfaces.
    * @param anVerifyUpgradeSequenceInterfaces Set of VerifyUpgradeSequence.
    */
    public void setVerifyUpgradeSequenceInterfaces(
        final Collection anVerifyUpgradeSequenceInterfaces ) {
        if ( UpgradeTrace.valid( this.getClass(), 25 ) ) {
            UpgradeTrace.debug( this.getClass(), 25, 
                "setVerifyUpgradeSequenceInterfaces(Collection anVerifyUpgradeSequenceInterfaces)", 
                "anVerifyUpgradeSequenceInterfaces: " + anVerifyUpgradeSequenceInterfaces);
        }
        
        // Clears the shared Vector first. Passing that same Vector as the argument leaves it
        // empty.
        myVerifyUpgradeSequences.removeAllElements( );
        Iterator anVerifyUpgradeSequenceInterfacesIterator = 
            anVerifyUpgradeSequenceInterfaces.iterator( );
        
        while ( anVerifyUpgradeSequenceInterfacesIterator.hasNext( ) ) {
            // Elements are added unchecked; later methods cast them to VerifyUpgradeSequence and
            // throw ClassCastException on any other type.
            myVerifyUpgradeSequences.addElement( 
                anVerifyUpgradeSequenceInterfacesIterator.next( ) );
        }
    }

    /**
     * Uses fresh proxies, so no cache carries over between calls; sequences whose case refs do not
     * list aCaseName add nothing.
     */
    public ProductNumbersAndRevisions getJavaAUEsFromState( final String aCaseName ) {
        Iterator anVerifyUpgradeSequencesIterator = myVerifyUpgradeSequences.iterator( );
        VerifyUpgradeSequence aVerifyUpgradeSequence = null;
        VerifyUpgradeSequenceProxyInterface theVerifyUpgradeSequenceProxyInterface = null;
        ProductNumbersAndRevisions theJavaAUEsFromState = new ProductNumbersAndRevisions( );
        
        while ( anVerifyUpgradeSequencesIterator.hasNext( ) ) {
            aVerifyUpgradeSequence = ( VerifyUpgradeSequence ) anVerifyUpgradeSequencesIterator.next( );
            // The cache belongs to this short-lived proxy and is dropped after the loop.
            theVerifyUpgradeSequenceProxyInterface = new VerifyUpgradeSequenceProxy( aVerifyUpgradeSequence );
            
            theJavaAUEsFromState.addElements( 
                theVerifyUpgradeSequenceProxyInterface.getJavaAUEsFromState( aCaseName ) );
        }
        
        return theJavaAUEsFromState;
    }
}
