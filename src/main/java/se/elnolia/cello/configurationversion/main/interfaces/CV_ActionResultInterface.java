package se.elnolia.cello.configurationversion.main.interfaces;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.StructAttribute;
import se.elnolia.cello.transaction.Coordinator;

/**
 *
 * It should be possible to use the methods of this interface for either an activity executed within a
 * transaction or after a transaction has been committed or rolled back. The point is that a transaction might be opened
 * to set attributes or an already opened transaction might be used depending on the context applied.
 */
public interface CV_ActionResultInterface {


	/**
	 * Sets the attribute ActionResult on CV_MoProxy.
	 *
	 * @param status see CPP Software Documentation - MO Descriptions: Descriptions of Classes
	 * @param reason see CPP Software Documentation - MO Descriptions: Descriptions of Classes
	 * @param result see CPP Software Documentation - MO Descriptions: Descriptions of Classes
	 * @param errorCode see CPP Software Documentation - MO Descriptions: Descriptions of Classes
	 * @param timeStamp see CPP Software Documentation - MO Descriptions: Descriptions of Classes
	 * @param additionalInfo see CPP Software Documentation - MO Descriptions: Descriptions of Classes
	 * @param coordinator The result of an activity is strongly connected to the corresponding currentActivity value,
	 * 		so they should be set in the same object transaction. The currentActivity values are set during the actions
	 * 		to be able to find out in which phase/state the action is. When the activity is completed the ActionResult
	 * 		isn't supposed to be overwritten automatically and then it will help us to find out how it went if the currentActivity
	 * 		attribute on CV_MoProxy is unequal to 'none'.
	 *
	 * @throws MoAccessException
	 */
	public void setActionResultValue( final int status ,
		final String reason ,
		final int result ,
		final int errorCode ,
		final String timeStamp ,
		final String additionalInfo ,
		final Coordinator coordinator ) throws MoAccessException;


	/**
	 * Sets the attribute AdditionalActionResultData on CV_MoProxy.
	 *
	 * @param additionalActionResultData see CPP Software Documentation - MO Descriptions: Descriptions of Classes
	 * @param coordinator see ActionResultValue.setActionResultValue.
	 *
	 * @throws MoAccessException
	 */
	public void setAdditionalActionResultDataValue(
		final StructAttribute additionalActionResultData[] ,
		final Coordinator coordinator ) throws MoAccessException;

}
