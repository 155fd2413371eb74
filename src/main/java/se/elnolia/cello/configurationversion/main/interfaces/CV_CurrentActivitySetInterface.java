package se.elnolia.cello.configurationversion.main.interfaces;

import se.elnolia.cello.configurationversion.main.event.detailedactivity.DetailedActivityEvent;
import se.elnolia.cello.configurationversion.main.event.mainactivity.MainActivityEvent;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/**
 *
 * It should be possible to use the methods of this interface for either an activity executed within a
 * transaction or after a transaction has been committed or rolled back. The point is that a transaction might be opened
 * to set attributes or an already opened transaction might be used depending on the context applied.
 *
 */
public interface CV_CurrentActivitySetInterface {


	/**
	 * Sets the attribute CurrentDetailedActivity on CV_MoProxy.
	 *
	 * @param detailedActivityEvent see CPP Software Documentation - MO Descriptions: Descriptions of Classes
	 * @param coordinator if null a transaction will be opened. For information about currentActivity, see ActionResultValue.setActionResultValue.
	 *
	 * @throws MoAccessException
	 */
	public void setCurrentDetailedActivityValue( final DetailedActivityEvent detailedActivityEvent ,
		final Coordinator coordinator ) throws MoAccessException;


	/**
	 * Sets the attribute CurrentMainActivity on CV_MoProxy.
	 *
	 * NOTE: The CurrentMainActivity will also set the ActionProgress and PercForDetActivities on CV_MoProxy.
	 *
	 * @param mainActivityEvent see CPP Software Documentation - MO Descriptions: Descriptions of Classes
	 * @param coordinator if null a transaction will be opened. see ActionResultValue.setActionResultValue.
	 *
	 * @throws MoAccessException
	 */
	public void setCurrentMainActivityValue( final MainActivityEvent mainActivityEvent ,
		final Coordinator coordinator ) throws MoAccessException;

}
