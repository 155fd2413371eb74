/*
 * Prepares the conversion of UpgradePackage MO data from revision 9000 to 14100 by queuing
 * converter actions. If any UpgradePackage MoData is below revision 9000, prepareConvert logs
 * those MOs and returns true with nothing queued. Otherwise it queues a single
 * AddAttributeConverterAction with defaults for two checksum strings and NSI_ElementPresent, and
 * no existing attribute is rewritten.
 */
package se.elnolia.cello.su.convert.step;

import java.util.Collection;
import java.util.Iterator;

import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.su.convert.actions.AddAttributeConverterAction;
import se.elnolia.cello.su.convert.attribute.IntegerConverterAttribute;
import se.elnolia.cello.su.convert.attribute.StringConverterAttribute;
import se.elnolia.cello.su.convert.base.ConverterStepBase;
import se.elnolia.cello.su.convert.exception.SuConvertActionException;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Upgrade Package conversion step from MoData revision 9000 to 14100.
 */
public class UpgradePackage_9000_14100_Step extends ConverterStepBase {

	/**
	 * Registers the step for the UpgradePackage MO type, with source revision 9000 and target
	 * revision 14100.
	 */
	public UpgradePackage_9000_14100_Step() {
		super( "UpgradePackage", new Integer( 9000 ), new Integer( 14100 ) );
	}

	
	/**
	 * Returns true only when the revision check fails; otherwise it queues the add action and
	 * returns false.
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
        
        createAttributesToBeAdded( aMoDatas );
       
        return false;
        
	} // prepareConvert
	
	
	
	/**
	 * Returns false if any UpgradePackage MoData is below 9000. For example, a batch holding
	 * revisions 9000 and 6100 fails, and only the 6100 entry is logged. Other MO types are
	 * skipped, and an empty batch passes.
	 */
	private boolean isCorrectMoDataRevision( Collection aMoDatas ) {
		final String METHOD_NAME = "isCorrectMoDataRevision(Collection aMoDatas)";
        if (Trace.valid(this.getClass(), 20)) Trace.debug(this.getClass(), 20, METHOD_NAME);
		
        // Each low-revision MO appends its distinguished name and revision, and the text is logged
        // once after the loop, only if one was found.
        String log = "Some UpgradePackage MOs has unknown MoData revision, the SU converter will be put last in the MoDataConverter list. UP information: ";
        boolean isCorrectRevision = true;
        Iterator iter = aMoDatas.iterator();
        MoData moData = null;
        while ( iter.hasNext() ) {
        	moData = ( MoData ) iter.next();
            if ( moData.getMoTypeName().equals( "UpgradePackage" ) ) {
            	if ( moData.getRevision() < 9000 ) {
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
        
        // One action with no distinguished name carries the defaults for all three new attributes.
        AddAttributeConverterAction action = new AddAttributeConverterAction();
        
        action.addConverterAttribute( new StringConverterAttribute( "origUcfChecksum", "", new Boolean( false ) ) );
        action.addConverterAttribute( new StringConverterAttribute( "ucfChecksum", "", new Boolean( false ) ) );
        // NSI_ElementPresent starts at -1, while both checksum strings start empty.
        action.addConverterAttribute( new IntegerConverterAttribute( "NSI_ElementPresent", new Integer( -1 ), new Boolean( false ) ) );
        
        myConverterActions.add( action );
		if (Trace.valid(this.getClass(), 20)) Trace.debug(this.getClass(), 20, METHOD_NAME, "myConverterActions: " + myConverterActions );
		
	} // createAttributesToBeAdded
	
	
}
