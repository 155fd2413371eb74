/*
 * Prepares the conversion of UpgradePackage MO data from revision 6100 to 9000 by queuing
 * converter actions rather than changing the data itself. prepareConvert first checks every
 * UpgradePackage MoData for a revision below 6100. If it finds one, it logs all such MOs and
 * returns true without queuing anything. Otherwise it queues one SetAttributeConverterAction per
 * UpgradePackage MO, each rewriting stepLabel with its current value, and then a single
 * AddAttributeConverterAction that carries defaults for the new attributes. The actions collect in
 * the inherited myConverterActions list, with the set actions ahead of the add action.
 */
package se.elnolia.cello.su.convert.step;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.su.convert.actions.AddAttributeConverterAction;
import se.elnolia.cello.su.convert.actions.SetAttributeConverterAction;
import se.elnolia.cello.su.convert.attribute.BooleanConverterAttribute;
import se.elnolia.cello.su.convert.attribute.IntegerConverterAttribute;
import se.elnolia.cello.su.convert.attribute.LongConverterAttribute;
import se.elnolia.cello.su.convert.attribute.SequenceConverterAttribute;
import se.elnolia.cello.su.convert.attribute.StringConverterAttribute;
import se.elnolia.cello.su.convert.base.ConverterStepBase;
import se.elnolia.cello.su.convert.exception.SuConvertActionException;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Upgrade Package conversion step from MoData revision 6100 to 9000.
 */
public class UpgradePackage_6100_9000_Step extends ConverterStepBase {

	/**
	 * Registers the step with its base class for the UpgradePackage MO type, with 6100 as the
	 * source revision and 9000 as the target.
	 */
	public UpgradePackage_6100_9000_Step() {
		super( "UpgradePackage", new Integer( 6100 ), new Integer( 9000 ) );
	}

	
	/**
	 * Returns true only when the revision check fails, and in that case nothing is queued; it
	 * returns false after both action groups are queued. An empty collection, or one with no
	 * UpgradePackage data, passes the check, so only the add action gets queued.
	 */
	public boolean prepareConvert( Collection aMoDatas ) throws SuConvertActionException {
		final String METHOD_NAME = "prepareConvert(Collection aMoDatas)";
        if (Trace.valid(this.getClass(), 20)) Trace.debug(this.getClass(), 20, METHOD_NAME);
        
        // Check if Upgrade Package has correct revision
        boolean isCorrectRevision = isCorrectMoDataRevision( aMoDatas );
        
        if ( !isCorrectRevision ) {
        	// Put this step last in MoDataConverter queue.
        	return true;
        }
        
        // The set actions are queued first, so they come before the add action in
        // myConverterActions.
        createAttributesToBeSet( aMoDatas );
        createAttributesToBeAdded( aMoDatas );
       
        return false;
        
	} // prepareConvert
	
	
	
	/**
	 * Returns false if any UpgradePackage MoData has a revision below 6100; other MO types are
	 * skipped, and revisions above 6100 also pass. For example, revisions 6100, 9000 and 5000 give
	 * false, and only the 5000 entry is added to the log text.
	 */
	private boolean isCorrectMoDataRevision( Collection aMoDatas ) {
		final String METHOD_NAME = "isCorrectMoDataRevision(Collection aMoDatas)";
        if (Trace.valid(this.getClass(), 20)) Trace.debug(this.getClass(), 20, METHOD_NAME);
		
        // Each low-revision MO appends its distinguished name and revision to this header, and the
        // whole text is logged once after the loop, only if at least one MO was found.
        String log = "Some UpgradePackage MOs has unknown MoData revision, the SU converter will be put last in the MoDataConverter list. UP information: ";
        boolean isCorrectRevision = true;
        Iterator iter = aMoDatas.iterator();
        MoData moData = null;
        while ( iter.hasNext() ) {
        	moData = ( MoData ) iter.next();
            if ( moData.getMoTypeName().equals( "UpgradePackage" ) ) {
            	if ( moData.getRevision() < 6100 ) {
            		isCorrectRevision = false;
            		log += "\n\tUP ldn " + moData.getLocalDistinguishedName() + " MoData revision: " + moData.getRevision();
            	}
            } 
        } // while ( iter.hasNext() )
        
        if ( !isCorrectRevision ) {
        	Trace.log1( getClass(), METHOD_NAME, log );
        }
        
		return isCorrectRevision;
	} // isCorrectMoDataRevision
	
	
	
	
	private void createAttributesToBeAdded( Collection aMoDatas ) throws SuConvertActionException {
		final String METHOD_NAME = "createAttributesToBeAdded(Collection aMoDatas)";
		if (Trace.valid(this.getClass(), 20)) Trace.debug(this.getClass(), 20, METHOD_NAME);
        
        // Built without a distinguished name, so this one action holds the defaults for all new
        // attributes, unlike the per-MO set actions.
        AddAttributeConverterAction action = new AddAttributeConverterAction();
        
        action.addConverterAttribute( new IntegerConverterAttribute( "suCompatibilityIndex", new Integer( 1 ),  new Boolean( false ) ) );
        action.addConverterAttribute( new StringConverterAttribute( "SU_LogicName", "", new Boolean( false ) ) );
        action.addConverterAttribute( new StringConverterAttribute( "DynamicClassPathDirFilePath", "", new Boolean( false ) ) );
        action.addConverterAttribute( new IntegerConverterAttribute( "OngoingActionID", new Integer( 0 ), new Boolean( false ) ) );
        action.addConverterAttribute( new BooleanConverterAttribute( "IsForcedInstall", new Boolean( false ), new Boolean( false ) ) );
        // PreviousState and previousJavaHeapSize default to -1, the other numeric counters default
        // to 0, and IsMergeOfUCF_Successfull is the only boolean that defaults to true.
        action.addConverterAttribute( new IntegerConverterAttribute( "PreviousState", new Integer( -1 ), new Boolean( false ) ) );
        action.addConverterAttribute( new IntegerConverterAttribute( "TotalSumOfInstalledLMs", new Integer( 0 ), new Boolean( false ) ) );
        action.addConverterAttribute( new BooleanConverterAttribute( "IsMergeOfUCF_Successfull", new Boolean( true ), new Boolean( false ) ) );
        action.addConverterAttribute( new IntegerConverterAttribute( "TotalNumberOfStepsInSequence", new Integer( 0 ), new Boolean( false ) ) );
        action.addConverterAttribute( new IntegerConverterAttribute( "CurrentStepNumberInSequence", new Integer( 0 ), new Boolean( false ) ) );
        // Each sequence attribute gets its own new empty LinkedList, so no two attributes share a
        // list instance.
        action.addConverterAttribute( new SequenceConverterAttribute( "SU_LMs", new LinkedList(), new Boolean( false ) ) );
        action.addConverterAttribute( new SequenceConverterAttribute( "SU_LMsProductDatas", new LinkedList(), new Boolean( false ) ) );
        // preUpgradeState is the only entry in this list whose third argument is true.
        action.addConverterAttribute( new IntegerConverterAttribute( "preUpgradeState", new Integer( 0 ), new Boolean( true ) ) );
        action.addConverterAttribute( new LongConverterAttribute( "previousJavaHeapSize", new Long( -1L ), new Boolean( false ) ) );
        action.addConverterAttribute( new SequenceConverterAttribute( "removedJavaLMsAtPreUpgrade", new LinkedList(), new Boolean( false ) ) );
        action.addConverterAttribute( new BooleanConverterAttribute( "isDeleteUP_InProgress", new Boolean( false ), new Boolean( false ) ) );
        action.addConverterAttribute( new IntegerConverterAttribute( "PreUpgradeExecutedInPhase", new Integer( 0 ), new Boolean( false ) ) );
        action.addConverterAttribute( new SequenceConverterAttribute( "DynamicClassPath", new LinkedList(), new Boolean( false ) ) );
        action.addConverterAttribute( new IntegerConverterAttribute( "upgradeActionExecuting", new Integer( 0 ), new Boolean( false ) ) );
        action.addConverterAttribute( new SequenceConverterAttribute( "tmpActionResultDatas", new LinkedList(), new Boolean( false ) ) );
        action.addConverterAttribute( new BooleanConverterAttribute( "lmsInstalledInVerifyStep", new Boolean( false ), new Boolean( false ) ) );
        
        myConverterActions.add( action );
		if (Trace.valid(this.getClass(), 20)) Trace.debug(this.getClass(), 20, METHOD_NAME, "myConverterActions: " + myConverterActions );
		
	} // createAttributesToBeAdded
	
	
	
	
	

	/**
	 * Queues one SetAttributeConverterAction per UpgradePackage MO, keyed by its local
	 * distinguished name and carrying the MO's current stepLabel value. Every such MO must have a
	 * stepLabel attribute of type StringAttribute for the cast to succeed. Because the method is
	 * public, it can be called apart from prepareConvert, where the revision check does not run.
	 */
	public void createAttributesToBeSet( Collection aMoDatas ) {
		final String METHOD_NAME = "createAttributesToBeSet(Collection aMoDatas)";
		if (Trace.valid(this.getClass(), 20)) Trace.debug(this.getClass(), 20, METHOD_NAME);
        
        SetAttributeConverterAction action = null;
        Iterator iter = aMoDatas.iterator(); 
        MoData moData = null;
        String stepLabel = null;
        while ( iter.hasNext() ) {
            moData = ( MoData ) iter.next();
            if ( moData.getMoTypeName().equals( "UpgradePackage" ) ) {
            	// The variable is reused, but a new action is created for each MO and added to the
            	// list before the next one is made.
            	action = new SetAttributeConverterAction( moData.getLocalDistinguishedName() );
            	// The step label is carried over unchanged
            	stepLabel = ( ( StringAttribute ) ( moData.getAttribute( "stepLabel" ) ) ).getValue( null );
            	
            	action.addConverterAttribute( new StringConverterAttribute( "stepLabel", stepLabel, new Boolean( false ) ) ); 
            	myConverterActions.add( action );
            }
        }
        
        // The debug trace shows the whole accumulated list, including any actions queued before
        // this call.
        if (Trace.valid(this.getClass(), 20)) Trace.debug(this.getClass(), 20, METHOD_NAME, "myConverterActions: " + myConverterActions );
        
	} // createAttributesToBeSet
	
	
	
}
