package se.elnolia.cello.configurationversion.restore;

import java.util.Vector;

import se.elnolia.cello.configurationversion.base.ResponseEvent;

//                                     Class ConfirmRestoreConfirmedEvent                                   
//                                     ==================================
/*
Class used as a return result from
confirmRestoreRequest method when the requested action is invoked.
*/



public class ConfirmRestoreConfirmedEvent extends ResponseEvent {
	//  ===========================
	//  = Constructors of the class 




	public ConfirmRestoreConfirmedEvent(Object theSource,
                                        Vector theTraceInfos,
                                        Vector theTraceWarnings,
										String theCV_Name) {
        // The result text passed here is fixed, so this event only ever reports a successful
        // restore; failures are never reported through this class.
        super(theSource,
              theTraceInfos,
              theTraceWarnings,
              "A downloaded CV has been successfully restored on the node.",
              theCV_Name );
	}
}
