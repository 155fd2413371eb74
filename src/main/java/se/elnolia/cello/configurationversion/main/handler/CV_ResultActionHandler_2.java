package se.elnolia.cello.configurationversion.main.handler;

import se.elnolia.cello.configurationversion.control.CV_ControllerNonBlockingClientInterface;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.main.exception.FunctionBusyException;
import se.elnolia.cello.configurationversion.main.interfaces.CV_ActionProgressAndResultInterface;
import se.elnolia.cello.configurationversion.util.progresshandler.CV_ProgressInformationHandlerException;
import se.elnolia.cello.su.extsuif.configurationversion.service.ServiceSubType;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * A result action handler that also registers itself as a listener for the
 * attributes and removes itself again when finished or when an error other
 * than FunctionBusyException occurs.
 * 
 */

public class CV_ResultActionHandler_2 extends CV_ResultActionHandler
    implements CV_ControllerNonBlockingClientInterface {
	
	/**
	 * Not null-checked here; a null value makes finished, addAsListener and handleThrowable fail
	 * with a NullPointerException.
	 */
	private CV_AttributeListenerControlInterface _myCV_AttributeListenerControlInterface = null;
	
	
	/**
	 * @param aCV_ActionProgressAndResultInterface
	 *           see super.
	 * @param aCV_AttributeListenerControlInterface
	 *           see {@link #_myCV_AttributeListenerControlInterface}.
	 */
	protected CV_ResultActionHandler_2(
	    final CV_ActionProgressAndResultInterface aCV_ActionProgressAndResultInterface,
	    final CV_AttributeListenerControlInterface aCV_AttributeListenerControlInterface ) {
		
		super( aCV_ActionProgressAndResultInterface );
		
		// The trace string is only built when level 20 is enabled for this class, so disabled
		// tracing costs no concatenation.
		if ( Trace.valid( getClass( ) , 20 ) ) {
			Trace.debug( getClass( ) , 20, 
				"CV_ResultActionHandler_2(CV_ActionProgressAndResultInterface aCV_ActionProgressAndResultInterface, CV_AttributeListenerControlInterface aCV_AttributeListenerControlInterface)"
				,
				"aCV_ActionProgressAndResultInterface: "
					+ aCV_ActionProgressAndResultInterface
					+ "\n\taCV_AttributeListenerControlInterface: "
					+ aCV_AttributeListenerControlInterface
					 );
		}//END if
		
		_myCV_AttributeListenerControlInterface = aCV_AttributeListenerControlInterface;
	}//END CV_ResultActionHandler_2


	/*
	 * @see CV_ControllerClientInterface.finished .
	 */
	public void finished(final ServiceSubType aServiceSubType,
	final boolean anIsOnlyClientToBeFreemarked ) {

		if ( Trace.valid( getClass( ) , 20 ) ) {
			Trace.debug( getClass( ) , 20,
					"finished(boolean anIsOnlyClientToBeFreemarked)",
					"aServiceSubType: " + aServiceSubType
							+ "\n\tanIsOnlyClientToBeFreemarked: "
							+ anIsOnlyClientToBeFreemarked );
		}// END if

		// The listener is removed before the superclass finishes, so attribute notifications stop
		// before the result is handed on.
		removeAsListener( );

		super.finished( aServiceSubType , anIsOnlyClientToBeFreemarked );
	}//END finished

	
	/**
	 * With the aid of {@link #_myCV_AttributeListenerControlInterface}, adds
	 * this action handler as a listener corresponding to the attributes.
	 * 
	 * @throws CV_ProgressInformationHandlerException
	 * @see Overrides super.
	 */
	protected void addAsListener( ) throws CV_ProgressInformationHandlerException {
		
		if ( Trace.valid( getClass( ) , 20 ) ) {
			Trace.debug( getClass( ) , 20, 
					"addAsListener( )" );
		}//END if
		
		// Attribute registration comes before the superclass registration; if it throws, the
		// superclass registration is never reached.
		_myCV_AttributeListenerControlInterface.addAsListener( );

		super.addAsListener( );
	}//END addAsListener
	
	
	/**
	 * Forwards the exception.<br>
	 * Also removes the action handler as listener for the attributes unless
	 * the throwable is a FunctionBusyException.
	 * 
	 * @param aServiceSubType
	 * @param aThrowable
	 * @param aClass
	 * @param aMethod
	 * @param anAdditionalInfo
	 * @param anIsOnlyClientToBeFreemarked
	 * @throws ConfigurationVersionException
	 * @see Overrides super.
	 */
	protected void handleThrowable(
		final ServiceSubType aServiceSubType ,
		final Throwable aThrowable ,
		final Class aClass , final String aMethod ,
		final String anAdditionalInfo ,
		final boolean anIsOnlyClientToBeFreemarked )
		throws ConfigurationVersionException {
		
		if ( Trace.valid( getClass( ) , 20 ) ) {
			Trace.debug( getClass( ) , 20, 
				"handleThrowable(ServiceSubType aServiceSubType, Throwable aThrowable, Class aClass, String aMethod, String anAdditionalInfo, boolean anIsOnlyClientToBeFreemarked)"
				,
				"aServiceSubType: " + aServiceSubType
					+ "\n\taThrowable: " + aThrowable
					+ "\n\taClass: " + aClass
					+ "\n\taMethod: " + aMethod
					+ "\n\tanAdditionalInfo: " + anAdditionalInfo
					+ "\n\tanIsOnlyClientToBeFreemarked: " + anIsOnlyClientToBeFreemarked
					 );
		}//END if
		
		// A FunctionBusyException leaves the listener registered, so the running function still
		// gets its attribute updates; any other throwable removes it first.
		if ( ! ( aThrowable instanceof FunctionBusyException ) ) {
			removeAsListener( );
		}//END if
		
		// The throwable is always forwarded, whether or not the listener was removed.
		super.
			handleThrowable(
				aServiceSubType , aThrowable , aClass , aMethod , anAdditionalInfo ,
			anIsOnlyClientToBeFreemarked );
	}//END handleThrowable
	
	
	/**
	 * With the aid of {@link #_myCV_AttributeListenerControlInterface}, removes
	 * this action handler as a listener corresponding to the attributes.
	 */
	private void removeAsListener( ) {
		// Called from both finished and handleThrowable, so one run can remove twice; the control
		// interface has to tolerate repeated removal.
		if ( Trace.valid( getClass( ) , 20 ) ) {
			Trace.debug( getClass( ) , 20, 
				"removeAsListener( )" );
		}//END if
		_myCV_AttributeListenerControlInterface.removeAsListener( );
	}//END removeAsListener
	
}//END CV_ResultActionHandler_2
