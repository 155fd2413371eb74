/*
 * Aggregates queries over a Vector of parsed install sequences by wrapping each element in a new
 * InstallSequenceProxy and merging the answers for each sequence. Case values are concatenated,
 * upgrade logic names are unioned into a set, and Java LM lists are merged into one
 * ProductNumbersAndRevisions container. getInstallSequenceProxyInterface selects the first
 * sequence that references any of the requested cases. The Vector given to the constructor is held
 * by reference, so the getter and the setter both act on the caller's own Vector.
 */
package se.elnolia.cello.sudom.proxy.installsequence;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.parser.dom.installsequence.InstallSequence;

public class InstallSequencesProxy
    implements InstallSequencesProxyInterface
{
    /**
     * Each element is cast to InstallSequence; an element of another type causes a
     * ClassCastException in the aggregating methods.
     */
    private Vector myInstallSequences = null;

    public InstallSequencesProxy( Vector aInstallSequences )
    {
        myInstallSequences = aInstallSequences;
    }

    public ProductNumbersAndRevisions getAddJavaLMsProductNumbersAndRevisions()
    {
        if( UpgradeTrace.valid( this.getClass(), 25 ))
        {
            UpgradeTrace.debug( this.getClass(), 25, "getAddJavaLMsProductNumbersAndRevisions( )" );
        }
        // Sequences are visited in Vector order, and each contributes the addJavaLMs of its first
        // pre-upgrade operation.
        return this.getProductNumberAndRevisionFromAddJavaLMs( myInstallSequences );
    }

    public Collection getAllCaseValues()
    {
        if( UpgradeTrace.valid( this.getClass(), 25 ))
        {
            UpgradeTrace.debug( this.getClass(), 25, "getAllCaseValues( )");
        }
        Iterator theInstallSequences = myInstallSequences.iterator();
        InstallSequence theInstallSequence = null;
        // The Vector keeps order and duplicates, so a case referenced by two sequences appears
        // twice.
        Collection theCaseValues = new Vector();
        while( theInstallSequences.hasNext() == true )
        {
            theInstallSequence = ( InstallSequence )theInstallSequences.next();
            theCaseValues.addAll( new InstallSequenceProxy( theInstallSequence ).getAllCaseValues() );
        }
        return theCaseValues;
    }

    public Collection getInstallSequenceInterfaces()
    {
        if( UpgradeTrace.valid( this.getClass(), 25 ))
        {
            UpgradeTrace.debug( this.getClass(), 25, "getInstallSequenceInterfaces( )" );
        }
        // Returns the held Vector itself, not a copy, so changes made through it are seen by this
        // proxy.
        return myInstallSequences;
    }

    public ProductNumbersAndRevisions getLoadJavaLMsProductNumbersAndRevisions()
    {
        if( UpgradeTrace.valid( this.getClass(), 25 ))
        {
            UpgradeTrace.debug( this.getClass(), 25, "getLoadJavaLMsProductNumbersAndRevisions( )" );
        }
        return this.getProductNumberAndRevisionFromLoadJavaLMs( myInstallSequences );
    }

    public Collection getUpgradeLogicNameValues()
    {
        if( UpgradeTrace.valid( this.getClass(), 25 ))
        {
            UpgradeTrace.debug( this.getClass(), 25, "getUpgradeLogicNameValues( )" );
        }
        Iterator theInstallSequences = myInstallSequences.iterator();
        InstallSequence theInstallSequence = null;
        // A HashSet removes names repeated across sequences.
        Collection theUpgradeLogicNames = new HashSet();

        while( theInstallSequences.hasNext() == true )
        {
            theInstallSequence = ( InstallSequence )theInstallSequences.next();
            theUpgradeLogicNames.addAll( new InstallSequenceProxy( theInstallSequence ).getUpgradeLogicNameValues() );
        }
        return theUpgradeLogicNames;
    }

    /**
     * Clears the held Vector in place and refills it with the argument's elements in iteration
     * order, so any other holder of that Vector sees the change.
     */
    public void setInstallSequenceInterfaces( Collection anInstallSequenceInterfaces )
    {
        if( UpgradeTrace.valid( this.getClass(), 25 ))
        {
            UpgradeTrace.debug( this.getClass(), 25, "setInstallSequenceInterfaces(Collection anInstallSequenceInterfaces)", "anInstallSequenceInterfaces: " + anInstallSequenceInterfaces );
        }
        myInstallSequences.removeAllElements();
        Iterator theInstallCases = anInstallSequenceInterfaces.iterator();
        while( theInstallCases.hasNext() == true )
        {
            myInstallSequences.addElement( theInstallCases.next() );
        }
    }

    /**
     * Returns a proxy for the first sequence, in Vector order, that shares at least one case value
     * with anInstallCases, or null when none does. With sequences having cases [A, B] and [C] and
     * a request of [C, D], the first has no match and the second contains C, so its proxy is
     * returned.
     */
    public InstallSequenceProxyInterface getInstallSequenceProxyInterface( Collection anInstallCases )
    {
        if( UpgradeTrace.valid( this.getClass(), 25 ))
        {
            UpgradeTrace.debug( this.getClass(), 25, "getInstallSequenceProxyInterface(Collection anInstallCases)", "anInstallCases: " + anInstallCases );
        }
        Iterator theInstallSequences = null;
        InstallSequence theInstallSequence = null;
        InstallSequenceProxyInterface theInstallSequenceProxyInterface = null;

        theInstallSequences = myInstallSequences.iterator();

        while( theInstallSequences.hasNext() == true )
        {
            theInstallSequence = ( InstallSequence )theInstallSequences.next();
            theInstallSequenceProxyInterface = new InstallSequenceProxy( theInstallSequence );
            if( existsAnyCaseValueInInstallSequence( theInstallSequenceProxyInterface.getAllCaseValues(), anInstallCases ) == true )
            {
                break;
            }
            // The reset makes a loop that ends without a match return null rather than the proxy
            // for the last sequence.
            theInstallSequenceProxyInterface = null;
        }
        if( UpgradeTrace.valid( this.getClass(), 25 ))
        {
            UpgradeTrace.debug( this.getClass(), 25, "getInstallSequenceProxyInterface(Collection anInstallCases)", "theInstallSequenceProxyInterface: " + theInstallSequenceProxyInterface );
        }
        return theInstallSequenceProxyInterface;
    }

    /**
     * Returns true at the first requested value found among the sequence's cases, and false when
     * none match or aCaseValues is empty. Each requested value is cast to String, so aCaseValues
     * must hold Strings.
     */
    private boolean existsAnyCaseValueInInstallSequence( Collection aCaseValuesInSequence, Collection aCaseValues )
    {
        if( UpgradeTrace.valid( this.getClass(), 25 ))
        {
            UpgradeTrace.debug( this.getClass(), 25, "existsAnyCaseValueInInstallSequence(Collection aCaseValuesInSequence, Collection aCaseValues)",
                                   "aCaseValuesInSequence: " + aCaseValuesInSequence + "\n" + "\t" + "aCaseValues: " + aCaseValues );
        }
        Iterator theCaseValues = aCaseValues.iterator();
        String theCaseValue = null;
        while( theCaseValues.hasNext() == true )
        {
            theCaseValue = ( String )theCaseValues.next();
            if( aCaseValuesInSequence.contains( theCaseValue ) == true )
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts from an empty container and appends each sequence's result with addElements, so an
     * empty Vector yields an empty container.
     */
    private ProductNumbersAndRevisions getProductNumberAndRevisionFromAddJavaLMs( Collection anInstallSequences )
    {
        if( UpgradeTrace.valid( this.getClass(), 25 ))
        {
            UpgradeTrace.debug( this.getClass(), 25, "getProductNumberAndRevisionFromAddJavaLMs(Collection anInstallSequences)", "anInstallSequences: " + anInstallSequences );
        }
        Iterator theInstallSequences = anInstallSequences.iterator();
        InstallSequence theInstallSequence = null;
        ProductNumbersAndRevisions theProductNumbersAndRevisions = new ProductNumbersAndRevisions();
        while( theInstallSequences.hasNext() == true )
        {
            theInstallSequence = ( InstallSequence )theInstallSequences.next();
            theProductNumbersAndRevisions.addElements( new InstallSequenceProxy( theInstallSequence ).getAddJavaLMsProductNumbersAndRevisions() );
        }
        return theProductNumbersAndRevisions;
    }

    /**
     * Works like the add-LM variant but takes each sequence's loadJavaLMs from its SoftJvmUpgrade
     * operations.
     */
    private ProductNumbersAndRevisions getProductNumberAndRevisionFromLoadJavaLMs( Collection anInstallSequences )
    {
        if( UpgradeTrace.valid( this.getClass(), 25 ))
        {
            UpgradeTrace.debug( this.getClass(), 25, "getProductNumberAndRevisionFromLoadJavaLMs(Collection anInstallSequences)", "anInstallSequences: " + anInstallSequences );
        }
        Iterator theInstallSequences = anInstallSequences.iterator();
        InstallSequence theInstallSequence = null;
        ProductNumbersAndRevisions theProductNumbersAndRevisions = new ProductNumbersAndRevisions();
        while( theInstallSequences.hasNext() == true )
        {
            theInstallSequence = ( InstallSequence )theInstallSequences.next();
            theProductNumbersAndRevisions.addElements( new InstallSequenceProxy( theInstallSequence ).getLoadJavaLMsProductNumbersAndRevisions() );
        }
        return theProductNumbersAndRevisions;
    }
}
