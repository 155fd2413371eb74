/*
 * Wraps one parsed install sequence and answers queries about its steps, case references, Java LMs
 * and pre-upgrade operation. Most queries walk the sequence's step list in order and pick out
 * steps by the runtime type of their operation, or by a non-null sub-element. The add-Java-LM
 * query relies on getPreUpgradeSuInterface, which walks the steps through getFirstStep,
 * getNextStep and getNumberOfSteps. Nothing is cached: each call reads the wrapped sequence again,
 * so results follow its current steps.
 */
package se.elnolia.cello.sudom.proxy.installsequence;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.NoSuchElementException;
import java.util.Vector;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.parser.dom.installsequence.InstallSequence;
import se.elnolia.cello.sudom.parser.dom.installsequence.InstallStep;
import se.elnolia.cello.sudom.parser.dom.installsequence.PreUpgradeSu;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.UpgradeCaseRef;

public class InstallSequenceProxy
    implements InstallSequenceProxyInterface
{
    /**
     * Every method dereferences this field, so a proxy built with null fails on its first query.
     * Step elements are cast to InstallStep in some methods and to InstallStepInterface in others,
     * so each element must be of both types or a ClassCastException follows.
     */
    private InstallSequence myInstallSequence = null;

    public InstallSequenceProxy( InstallSequence aInstallSequence )
    {
        myInstallSequence = aInstallSequence;
    }

    public String getLabel()
    {
        return myInstallSequence.getLabel();
    }

    /**
     * Returns the addJavaLMs of the first pre-upgrade operation among the steps, or an empty
     * container when no step has one.
     */
    public ProductNumbersAndRevisions getAddJavaLMsProductNumbersAndRevisions()
    {
        // The guard means the debug call and its message string are only built when
        // UpgradeTrace.valid allows them for this class.
        if( UpgradeTrace.valid( this.getClass(), 25 ))
        {
            UpgradeTrace.debug( this.getClass(), 25, "getAddJavaLMsProductNumbersAndRevisions( )" );
        }
        // Only the first PreUpgradeSu operation contributes; any later ones in the same sequence
        // are ignored.
        PreUpgradeSuInterface thePreUpgradeSuInterface = this.getPreUpgradeSuInterface();
        ProductNumbersAndRevisions theProductNumbersAndRevisions = new ProductNumbersAndRevisions();
        if( thePreUpgradeSuInterface != null )
        {
            theProductNumbersAndRevisions.addRawInterfacesAsElements( thePreUpgradeSuInterface.getAddJavaLMs() );
        }
        if( UpgradeTrace.valid( this.getClass(), 26 ))
        {
            UpgradeTrace.debug( this.getClass(), 26, "getAddJavaLMsProductNumbersAndRevisions( )", "RETURNS - theProductNumbersAndRevisions: " + theProductNumbersAndRevisions );
        }
        return theProductNumbersAndRevisions;
    }

    /**
     * Collects, in step order, the non-null softJvmUpgrade element of each step; steps without one
     * are skipped, and an empty list comes back when no step has one.
     */
    public Collection getSoftJvmUpgradeInterfaces()
    {
        if( UpgradeTrace.valid( this.getClass(), 25 ))
        {
            UpgradeTrace.debug( this.getClass(), 25, "getSoftJvmUpgradeInterfaces()");
        }
        Iterator theInstallSteps = myInstallSequence.getInstallSteps().iterator();
        InstallStep theInstallStep = null;
        Collection theSoftJvmUpgradeInterfaces = new LinkedList();
        while( theInstallSteps.hasNext() == true )
        {
            theInstallStep = ( InstallStep )theInstallSteps.next();
            if( theInstallStep.getSoftJvmUpgrade() != null )
            {
                theSoftJvmUpgradeInterfaces.add( theInstallStep.getSoftJvmUpgrade() );
            }
        }

        if( UpgradeTrace.valid( this.getClass(), 25 ))
        {
            UpgradeTrace.debug( this.getClass(), 25, "getSoftJvmUpgradeInterfaces()", "RETURNS - theSoftJvmUpgradeInterfaces: " + theSoftJvmUpgradeInterfaces );
        }
        return theSoftJvmUpgradeInterfaces;
    }

    public Collection getAllCaseValues() // adding all values connected to a certain $myInstallSequenceInterface
    {
        if( UpgradeTrace.valid( this.getClass(), 25))
        {
            UpgradeTrace.debug( this.getClass(), 25, "getAllCaseValues ()");
        }
        // Each case reference adds one value in reference order; the Vector keeps duplicates,
        // unlike getUpgradeLogicNameValues, which uses a set.
        Iterator theUpgradeCaseRefs = myInstallSequence.getUpgradeCaseRefs().iterator();
        UpgradeCaseRef theUpgradeCaseRef = null;
        Vector theCaseValues = new Vector();

        while( theUpgradeCaseRefs.hasNext() == true )
        {
            theUpgradeCaseRef = ( UpgradeCaseRef )theUpgradeCaseRefs.next();
            theCaseValues.add( theUpgradeCaseRef.getCase() );
        }
        return theCaseValues;
    }

    public Collection getAllTriggers()  // adding all triggers connected to a certain $myInstallSequenceInterface
    {
        if( UpgradeTrace.valid( this.getClass(), 25))
        {
            UpgradeTrace.debug( this.getClass(), 25, "getAllTriggers()");
        }
        Iterator theInstallSteps = myInstallSequence.getInstallSteps().iterator();
        InstallStepInterface theInstallStep = null;
        Collection theTriggers = new LinkedList();
        while( theInstallSteps.hasNext() == true )
        {
            theInstallStep = ( InstallStepInterface )theInstallSteps.next();
            // Only steps whose operation is a TriggerInterface are kept, in step order; the list
            // is empty when none match.
            if( theInstallStep.getOperation() instanceof TriggerInterface )
            {
                theTriggers.add( theInstallStep.getOperation() );
            }
        }

        if( UpgradeTrace.valid( this.getClass(), 25))
        {
            UpgradeTrace.debug( this.getClass(), 25, "getAlltriggers()", "RETURNS - theTriggers: " + theTriggers);
        }
        return theTriggers;
    }

    /**
     * Merges the loadJavaLMs of each step whose operation is a SoftJvmUpgradeInterface into one
     * container, in step order. Unlike getSoftJvmUpgradeInterfaces, it picks a step by the type of
     * getOperation rather than by a non-null getSoftJvmUpgrade.
     */
    public ProductNumbersAndRevisions getLoadJavaLMsProductNumbersAndRevisions()
    {
        if( UpgradeTrace.valid( this.getClass(), 25 ))
        {
            UpgradeTrace.debug( this.getClass(), 25, "getLoadJavaLMsProductNumbersAndRevisions( )" );
        }
        Iterator theInstallSteps = myInstallSequence.getInstallSteps().iterator();
        InstallStepInterface theInstallStep = null;
        ProductNumbersAndRevisions theProductNumbersAndRevisions = new ProductNumbersAndRevisions();

        while( theInstallSteps.hasNext() == true )
        {
            theInstallStep = ( InstallStepInterface )theInstallSteps.next();
            if( theInstallStep.getOperation() instanceof SoftJvmUpgradeInterface )
            {
                theProductNumbersAndRevisions.addRawInterfacesAsElements( ( ( SoftJvmUpgradeInterface )theInstallStep.getOperation() ).getLoadJavaLMs() );
            }
        }
        if( UpgradeTrace.valid( this.getClass(), 25 ))
        {
            UpgradeTrace.debug( this.getClass(), 25, "getLoadJavaLMsProductNumbersAndRevisions( )", "REURNS - theProductNumbersAndRevisions: " + theProductNumbersAndRevisions );
        }
        return theProductNumbersAndRevisions;
    }


    public Collection getUpgradeLogicNameValues() // adding all upgradeLogicName for a certain InstallSequence
    {
        if( UpgradeTrace.valid( this.getClass(), 25))
        {
            UpgradeTrace.debug( this.getClass(), 25, "getUpgradeLogicNameValues( )");
        }
        Iterator theInstallSteps = myInstallSequence.getInstallSteps().iterator();
        InstallStep theInstallStep = null;
        PreUpgradeSu thePreUpgradeSu = null;
        // A HashSet drops repeats, so two pre-upgrade steps with the same upgradeLogicName yield
        // one entry, and iteration order is not step order.
        Collection theUpgradeLogicNames = new HashSet();

        while( theInstallSteps.hasNext() == true )
        {
            theInstallStep = ( InstallStep )theInstallSteps.next();
            thePreUpgradeSu = theInstallStep.getPreUpgradeSu();
            if( thePreUpgradeSu != null )
            {
                theUpgradeLogicNames.add( thePreUpgradeSu.getUpgradeLogicName() );
            }
        }
        return theUpgradeLogicNames;
    }

    /**
     * Returns the operation of the first step that is a PreUpgradeSuInterface, or null if there is
     * none. For steps [wait, preUpgradeSu, trigger], the first step misses; the loop then runs
     * with counter 1, getNextStep returns the second step, it matches and the loop breaks.
     */
    public PreUpgradeSuInterface getPreUpgradeSuInterface()
    {
        if( UpgradeTrace.valid( this.getClass(), 25))
        {
            UpgradeTrace.debug( this.getClass(), 25, "getPreUpgradeSuInterface()");
        }
        PreUpgradeSuInterface thePreUpgradeInterface = null;

        int theCounter = 0;
        // The walk starts from element zero of the step list.
        InstallStepInterface theInstallStep = this.getFirstStep();
        OperationInterface theOperation = theInstallStep.getOperation();
        if( theOperation instanceof PreUpgradeSuInterface )
        {
            thePreUpgradeInterface = ( PreUpgradeSuInterface )theOperation;
        }
        else
        {
            // The pre-increment limits the loop to size minus one getNextStep calls, one for each
            // remaining step, so the walk stops at the last step and never asks for the step after
            // it.
            while( ( ++theCounter < this.getNumberOfSteps() ))
            {
                // getNextStep returns the step after the first one carrying this label, so with
                // repeated labels the walk can revisit a step; the counter still bounds it.
                theInstallStep = this.getNextStep( theInstallStep.getLabel() );
                if( theInstallStep != null )
                {
                    theOperation = theInstallStep.getOperation();
                    if( theOperation instanceof PreUpgradeSuInterface )
                    {
                        thePreUpgradeInterface = ( PreUpgradeSuInterface )theOperation;
                        break;
                    }
                }
            }
        }
        if( UpgradeTrace.valid( this.getClass(), 25))
        {
            UpgradeTrace.debug( this.getClass(), 25, "getPreUpgradeSuInterface()", "REURNS - thePreUpgradeInterface: " + thePreUpgradeInterface);
        }
        return thePreUpgradeInterface;
    }

    /**
     * The cast requires the first step to implement InstallStepInterface; getPreUpgradeSuInterface
     * starts its walk here.
     */
    public InstallStepInterface getFirstStep()
    {
        return ((InstallStepInterface) myInstallSequence.getInstallSteps().firstElement());
    }

    /**
     * Scans linearly. The flag is set on the first step whose label equals the argument, and the
     * following element is returned; null comes back when the label is absent or belongs to the
     * last step. With labels [a, b, c], "b" gives step c and "c" gives null.
     */
    public InstallStepInterface getNextStep( String aCurrentStepLabel )
        throws NoSuchElementException
    {
        if( UpgradeTrace.valid( this.getClass(), 25))
        {
            UpgradeTrace.debug( this.getClass(), 25, "getNextStep(String aCurrentStepLabel)", "aCurrentStepLabel: " + aCurrentStepLabel );
        }
        InstallStepInterface theNextStep = null ;
        boolean theFlag = false;
        Iterator theInstallSteps = myInstallSequence.getInstallSteps().iterator();
        InstallStepInterface theInstallStep = null;
        while( theInstallSteps.hasNext() == true )
        {
            theInstallStep = (InstallStepInterface)theInstallSteps.next();
            if( theFlag == true)
            {
                theNextStep = theInstallStep;
                break;
            }
            // equals is called on the step's label, so each step visited needs a non-null label; a
            // null argument matches nothing.
            if( theInstallStep.getLabel().equals( aCurrentStepLabel) == true)
            {
                theFlag = true;
            }
        }
        return theNextStep;
    }

    /**
     * Counts every step, whatever its operation; getPreUpgradeSuInterface uses it to bound its
     * walk.
     */
    public int getNumberOfSteps()
    {
        return myInstallSequence.getInstallSteps().size();
    }
}
