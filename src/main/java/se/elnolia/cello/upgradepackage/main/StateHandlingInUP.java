/*
 * A one-shot corrective step. execute fetches the current upgrade package from the configuration
 * version handler and, when it qualifies, rewrites its state and progress fields. Any failure
 * along the way is logged and swallowed, so the caller is never interrupted.
 */
package se.elnolia.cello.upgradepackage.main;

import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

/**
 * <p>
 * Resets the current upgrade package to the completed state, with cleared
 * progress attributes, when it is found in state 5.
 * </p>
 */
public class StateHandlingInUP
{
	
	public StateHandlingInUP()
	{
		if ( Trace.valid( this.getClass(), 20 ) )
		{
			Trace.debug( this.getClass(), 20, "StateHandlingInUP()" ); //$NON-NLS-1$
		}
	}
	
	public void execute()
	{
		if ( Trace.valid( this.getClass(), 20 ) )
		{
			Trace.debug( this.getClass(), 20, "execute()" ); //$NON-NLS-1$
		}
		
		try
		{
			UpgradePackageMoExtended theCurrentMo = ServiceFinder.getConfigurationVersionMO_HandlerInterface().getCurrentUpgradePackage( null );
			// A missing package is skipped silently, and any state other than 5 is left untouched.
			if ( theCurrentMo != null  && theCurrentMo.getState( null ) == 5 )
			{
				// State is written before the three progress fields; if a later setter throws, the
				// earlier writes are not undone here and the remaining setters are skipped by the
				// catch.
				theCurrentMo.setStateValue( 7 );
				theCurrentMo.setProgressHeaderValue( 0 );
				theCurrentMo.setProgressCountValue( 0 );
				theCurrentMo.setProgressTotalValue( 0 );
				
				if ( Trace.valid( this.getClass(), 22 ) )
				{
					Trace.debug(
							this.getClass(),
							22,
							"execute()", //$NON-NLS-1$
							new StringBuffer(
									"Following attributes have been re-set:\n\tstate: UpgradeCompleted\n\tprogressHeader: 0\n\tprogressCount: 0\n\tprogressTotal: 0").toString() ); //$NON-NLS-1$
				}
			}
		}
		catch ( Throwable th )
		{
			Trace.info( this.getClass(), "execute()", "Throwable caught (failed to verify the state in active UP, ignored)" ); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
}
