/*
 * Switches every RPU in a caller-supplied list, each in its own transaction, after optionally
 * announcing a step label to the progress handler. The constructor copies the list so that
 * executeOp can shrink its own copy as RPUs succeed. executeOp walks that copy, commits one
 * transaction per RPU and removes the RPU, and repeats passes until the copy is empty. The first
 * MoAccessException, InactiveTransactionException or TransactionRolledBackException is traced,
 * flushed and rethrown as SAXException. That ends the operation and leaves the remaining RPUs in
 * the copy.
 */
package se.elnolia.cello.upgradepackage.upgrade.step.softpiuupgrade;

import java.util.Vector;

import org.xml.sax.SAXException;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.su.extsuif.upgradepackage.util.constants.UpgradePackageConst;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.support.thread.ActionListener;
import se.elnolia.cello.swmanagement.suaccess.ReliableProgramUniterMoSU_Access;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.InactiveTransactionException;
import se.elnolia.cello.transaction.TransactionRolledBackException;
import se.elnolia.cello.transaction.TransactionServiceImpl;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.step.ExecutableOp;
import se.elnolia.cello.upgradepackage.util.datacontainer.NewStepLabelInformation;

/**
 * Operation that requests a switch of each RPU in the given list, each within its own transaction.
 */
public final class SoftActionSwitchOp
		implements ExecutableOp, UpgradePackageConst {

	/**
	 * When this is null, executeOp fires no step-label progress event.
	 */
	private String myStepLabel = null;
	/**
	 * Private copy that executeOp consumes; after a successful run it is empty, so a second
	 * executeOp call on the same instance switches nothing.
	 */
	private Vector rpuList;

	public SoftActionSwitchOp( Vector rpus, String stepLabel ) {
		if( Trace.valid( this.getClass(), 20 ) ) {
			Trace.debug( this.getClass(), 20, "SoftActionSwitchOp(Vector programList)",
					"programList: " + rpus );
		}
		//Clone programList in order not to modify caller's list.
		rpuList = (Vector)rpus.clone();
		myStepLabel = stepLabel;
	}

	public synchronized void executeOp( ActionListener observer ) throws SAXException {
		Trace.log1( this.getClass(), "executeOp( ActionListener observer )",
				"Execute operation 'SoftActionSwitch',\n\tRPUs to be switched: " + rpuList );

		// Declared outside the loop so that the catch blocks can pass the current RPU to
		// rpuDataToString.
		ReliableProgramUniterMoSU_Access rpu = null;
		Object progObject = null;
		boolean finished = false;
		int i;
		
		if (myStepLabel != null) {
			ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressInformation, new NewStepLabelInformation(this,
					myStepLabel));
		}
		// Repeat until every RPU has been switched and removed from the list.
		while( !finished ) {
			// Removing at i shifts the next element into slot i, which i++ then skips, so the
			// while loop needs further passes. Example: [A,B,C] switches A and C in the first pass
			// and leaves [B], which the second pass switches. Each pass removes at least its first
			// element or throws, so the loop ends.
			for( i = 0; i < rpuList.size(); i++ ) {
				try {
					// A fresh transaction per RPU means each commit covers only that one RPU's
					// switch.
					Control tranControl = TransactionServiceImpl.instance().getTransactionFactory().create( 3600 );
					Coordinator coord= tranControl.getCoordinator();
					rpu = (ReliableProgramUniterMoSU_Access)rpuList.elementAt( i );
					if( Trace.valid( this.getClass(), 22 ) ) {
						Trace.debug( this.getClass(), 22, "executeOp( ActionListener observer )",
								"Requesting switch of RPU no: " + (i + 1) + " in list." );
					}
					String rpuData = rpuDataToString( rpu );
					if( Trace.valid( this.getClass(), 22 ) ) {
						Trace.debug( this.getClass(), 22, "executeOp( ActionListener observer )",
								"Data for RPU to be switched:" + rpuData );
					}
					// Flushing before the switch puts the RPU data in the trace file even if
					// actionSwitch or the commit then fails.
					Trace.flushToTraceFile();
					
					// The switch is requested under this RPU's own transaction coordinator and
					// committed on the next line, before the RPU leaves the list.
					rpu.actionSwitch( coord );
					tranControl.getTerminator().commit();
					// Removal happens only after a successful commit. An RPU whose commit throws
					// ends the whole operation, and RPUs not yet switched stay unswitched.
					rpuList.removeElementAt( i );
				}
				catch( MoAccessException e ) {
					Trace.error( this.getClass(), "executeOp(ActionListener observer)",
							"Requested switch on RPU failed, RPU:" + rpuDataToString( rpu ), e );
					Trace.flushToTraceFile();
					// Wrapping in SAXException matches executeOp's declared exception, and the
					// RPUs still in the list are not attempted.
					throw new SAXException( e.toString() );
				} catch ( InactiveTransactionException e ) {
					Trace.error( this.getClass(), "executeOp(ActionListener observer)",
							"Failed to do rpu actionSwitch", e );
					Trace.flushToTraceFile();
					throw new SAXException( e.toString() );
				} catch ( TransactionRolledBackException e ) {
					Trace.error( this.getClass(), "executeOp(ActionListener observer)",
							"Failed to do rpu actionSwitch2", e );
					Trace.flushToTraceFile();
					throw new SAXException( e.toString() );
				}
			}
			// Checked after every pass; a list that is empty at the start skips the for loop and
			// finishes on the first check.
			if( rpuList.size() == 0 ) {
				if( Trace.valid( this.getClass(), 22 ) ) {
					Trace.debug( this.getClass(), 22, "executeOp( ActionListener observer )",
							"All RPUs have been switched." );
				}
				finished = true;
			}
		}
	}

	/**
	 * Builds multi-line trace text from the RPU's attribute getters, each called with null. A null
	 * RPU yields null, and any Throwable from a getter replaces the whole text with a fixed
	 * message, so this method never throws into the error paths that call it.
	 */
	private String rpuDataToString( ReliableProgramUniterMoSU_Access rpu ) {
		String rpuData = null;
		if( rpu != null ) {
			try {
				rpuData = "\n\tNamingAttributeValue: " + rpu.getReliableProgramUniterId( null )
						+ "\n\trpuID: " + rpu.getRpuId( null )
						+ "\n\trpLabel: " + rpu.getReliableProgramLabel( null )
						+ "\n\tAdmActiveSlot: " + rpu.getAdmActiveSlot( null )
						+ "\n\tAdmPassiveSlot: " + rpu.getAdmPassiveSlot( null )
						+ "\n\tNormalisation: " + rpu.getNormalisation( null )
						+ "\n\tReplication: " + rpu.getReplication( null )
						+ "\n\tSwitchOver: " + rpu.getSwitchOver( null )
						+ "\n\tOperationalMode: " + rpu.getOperationalMode( null );
			} catch( Throwable e ) {
				Trace.error( this.getClass(), "rpuDataToString(ReliableProgramUniterMoSU_Access aReliableProgramUniterMo)",
						"Failed to retrieve RPU data", e );
				rpuData = "RPU data could not be retrieved";
			}
		}
		return rpuData;
	}
}
