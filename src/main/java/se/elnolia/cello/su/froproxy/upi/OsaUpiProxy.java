/*
 * Acts as the single proxy towards the upgrade control server process, turning Java calls into
 * request signals and incoming indication signals into property-change events. At construction it
 * negotiates a protocol version through a PVSession and registers as observer on the signal port
 * for subscription, progress and confirmation indications. The request methods send a signal to
 * the FRO process from the session and mostly block in SignalHelper.sendAndReceive for the
 * matching confirmation; a null reply is treated as a timeout. The trigger request also has an
 * asynchronous form: it stores a TriggerListener, clears the set of responding C-AUEs and
 * registers for OsaUpiStartUpgradeTriggCfm2 before sending. signalReceived then records each C-AUE
 * that confirms, reports a timeout failure for every listed C-AUE missing from that set when the
 * trigger fails, and hands the result to the stored listener.
 */
package se.elnolia.cello.su.froproxy.upi;

import enea.ose.system.InSignal;
import enea.ose.system.OseProcess;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import se.elnolia.cello.common.fropxy.CmaPortManager;
import se.elnolia.cello.common.fropxy.CmaSignalPort;
import se.elnolia.cello.common.fropxy.FroEmptySignal;
import se.elnolia.cello.common.fropxy.FroProxy;
import se.elnolia.cello.managedelement.suaccess.SU_ConditionalException;
import se.elnolia.cello.mao.MaoFroTypeConverter;
import se.elnolia.cello.moframework.FroNotAccessibleException;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.property.PropertyChangeSupport;
import se.elnolia.cello.session.NameServerWrapper;
import se.elnolia.cello.session.PVSession;
import se.elnolia.cello.session.ServiceSubscriber;
import se.elnolia.cello.su.froproxy.upi.interfaces.AUE_ConfirmedInformation;
import se.elnolia.cello.su.froproxy.upi.interfaces.AUE_ConfirmedWithWarningInformation;
import se.elnolia.cello.su.froproxy.upi.interfaces.AUE_FailureInformation;
import se.elnolia.cello.su.froproxy.upi.interfaces.AUE_Information;
import se.elnolia.cello.su.froproxy.upi.interfaces.AUE_ProgressInformation;
import se.elnolia.cello.su.froproxy.upi.interfaces.AUE_SubscribedInformation;
import se.elnolia.cello.su.froproxy.upi.interfaces.AUE_TimeoutInformation;
import se.elnolia.cello.su.froproxy.upi.interfaces.OsaUpiProxyAccess;
import se.elnolia.cello.su.froproxy.upi.interfaces.TriggerListener;
import se.elnolia.cello.su.froproxy.upi.interfaces.UPI_ProxyPropertyName;
import se.elnolia.cello.support.sigutil.PortManager;
import se.elnolia.cello.support.sigutil.SignalHelper;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.SlotDataAPN_SMN_Container;
import se.elnolia.cello.upgradepackage.util.time.TimeHandler;

public class OsaUpiProxy extends FroProxy implements ServiceSubscriber,  OsaUpiProxyAccess {

	 /**
	  * Maximum length handed to MaoFroTypeConverter.string2byteArray when the trigger sub
	  * specification is turned into bytes, in both trigger request methods.
	  */
	 public int OSA_UPI_MAX_TRIGGER_SUBSPEC_SIZE = 	32;
	 public static final int CELLO_MAX_PRODUCT_NUMBER_LENGTH = 	25;
	 public static final int CELLO_MAX_PRODUCT_REVISION_LENGTH = 	8;
	 public static final int UCI_CLIENT_NAME_LENGTH = 	32;
	 public static final int UCI_MESSAGE_LENGTH = 	256;
	
   //*** Protocol versions used in the PV-negotiation when establishing communication with the resource layer.
	private static final String PROTOCOL_VERSION_CELLO_6000_R1C = "R1C";
	/**
	 * Preferred version offered in the PV-negotiation; getCurrentlySupportedVersions maps it to
	 * the SU_1 and SU_2 function sets.
	 */
	private static final String PROTOCOL_VERSION_CELLO_7_LSV34_1_R1D = "R1D";
	private static final String PROTOCOL_VERSION_LATEST = PROTOCOL_VERSION_CELLO_7_LSV34_1_R1D;

	/**
	 * Function set reported when the negotiation settled on R1C.
	 */
	private static final String[] SUPPORTED_VERSIONS_R1C = { "SU_1" };
	
	//R1D supports the functions of R1C and adds SU_2.
	private static final String[] SUPPORTED_VERSIONS_R1D = {"SU_1", "SU_2"};
  
	/**
	 * Returned for an unknown negotiated version; it is an empty array rather than null, so
	 * callers can loop over the result without a null check.
	 */
	private static final String[] NO_VERSION_SUPPORTED = new String[] {};
  
	/**
	 * Created in subscribeService together with the session; in this class it is only read by
	 * toString.
	 */
	private NameServerWrapper nameServerWrapper = null;
  /**
   * Set in subscribeService, which the constructor calls, so every request method can call
   * obtainSession on it; obtainSession can throw FroNotAccessibleException, which each method
   * handles in its own way.
   */
  private PVSession session = null; 

	/**
	 * Reads the version agreed in the PV-negotiation and maps it to a function set, e.g. "R1D"
	 * gives {"SU_1", "SU_2"} and "R1C" gives {"SU_1"}. The returned arrays are shared static
	 * fields, so a caller that changed an element would change the answer for every later call.
	 */
	public String[] getCurrentlySupportedVersions() throws SU_ConditionalException {
		if (Trace.valid(getClass(), 20 ))
			Trace.debug(getClass(), 20, "getCurrentlySupportedVersions( )");
		try {
    	  // obtainSession is the only call here that throws FroNotAccessibleException; that case
    	  // is turned into SU_ConditionalException in the catch below.
    	  String protocolVersion = session.obtainSession().getProtocolVersion();
    	  if (protocolVersion.equals(PROTOCOL_VERSION_LATEST))
    		  return SUPPORTED_VERSIONS_R1D;
    	  else if (protocolVersion.equals(PROTOCOL_VERSION_CELLO_6000_R1C))
    		  return SUPPORTED_VERSIONS_R1C;
    	  else {
    		  // An unknown version does not throw; it is logged as a warning and reported as no
    		  // supported functions at all.
    		  Trace.warning(getClass(), "getCurrentlySupportedVersions( )", 
    				  "Unexpected protocol version returned by cv fro at pv negotiation.\n\t" + 
    				  "Expected protocol version: " + PROTOCOL_VERSION_LATEST + " or " + PROTOCOL_VERSION_CELLO_6000_R1C + "\n\t" + 
    				  "Returned protocol version: " + protocolVersion);
    		  
    		  return NO_VERSION_SUPPORTED;
    	  }
	}
	catch (FroNotAccessibleException fnae) {
		// Wraps the inaccessible FRO into SU_ConditionalException, the only checked exception this
		// method declares.
		throw new SU_ConditionalException("getCurrentlySupportedVersions( )\n\t" + 
				"FroNotAccessibleException caught when trying to get protocol version returned by cv fro at pv negotiation.\n\t" +
				"tFroNotAccessibleException: " + fnae);
	}
  }
  
	/**
	 * Holds the listeners keyed by property name string; signalReceived fires AUE_Subscribed,
	 * AUE_Progress and AUE_Confirmed events through it with "" as the old value.
	 */
	private PropertyChangeSupport myPropertyChangeSupport = new PropertyChangeSupport(this);
  /**
   * Assigned in the constructor from CmaPortManager; the constructor registers the indication
   * observers on it and the asynchronous trigger request adds and removes the
   * OsaUpiStartUpgradeTriggCfm2 observer.
   */
  private CmaSignalPort mySignalPort = null;
  /**
   * Only set by the asynchronous trigger request and reset to null by signalReceived after it is
   * notified; just one listener is kept, so a second trigger sent before the first confirmation
   * replaces the first listener.
   */
  private TriggerListener myTriggerListener = null;
  /**
   * Names of the C-AUEs whose confirmation indication carried a known result since the last clear;
   * on a failed or timed-out trigger confirmation every listed name missing from this set gets a
   * timeout failure event.
   */
  private Collection myAUEsThatHasReturnedA_Response = new HashSet();
  
  /**
   * Created on the first call to instance() and never replaced after that.
   */
  private static OsaUpiProxy _instance = null;
  /**
   * Name of the resource layer process; used for the PV session, the name server subscription,
   * serviceRemoved and as the process argument of every FroNotAccessibleException thrown here.
   */
  private static String OSA_UPI_PROC_NAME = "CELLO_UPGRADE_CONTROL_SERVER";

  /**
   * Value of the success or result field in a confirmation that marks the request as accepted; any
   * other value counts as rejected.
   */
  private int   REQUEST_OK = 1;


   /**
    * The listener is stored under the string value of the property name, so it only receives
    * events fired for that one name; a null property name throws NullPointerException when
    * getValue is called.
    */
   public void addPropertyChangeListener(
       UPI_ProxyPropertyName anUPI_ProxyPropertyName,
       PropertyChangeListener aPropertyChangeListener) {
    	if (Trace.valid(getClass(), 20 ))
    		Trace.debug(getClass(), 20, "addPropertyChangeListener(String anUPI_ProxyPropertyName, PropertyChangeListener aPropertyChangeListener)", 
      		"\n\t" + "anUPI_ProxyPropertyName: " + anUPI_ProxyPropertyName
      		+ "\n\t" + "aPropertyChangeListener: " + aPropertyChangeListener);
    	
    	myPropertyChangeSupport.addPropertyChangeListener(anUPI_ProxyPropertyName.getValue(),
        aPropertyChangeListener);
    }

  /**
   * Removal only has an effect when called with the same property name and listener that were
   * added.
   */
  public void removePropertyChangeListener(UPI_ProxyPropertyName anUPI_ProxyPropertyName,
      PropertyChangeListener aPropertyChangeListener) {
  	if (Trace.valid(getClass(), 20 ))
  		Trace.debug(getClass(), 20, "removePropertyChangeListener(String anUPI_ProxyPropertyName, PropertyChangeListener aPropertyChangeListener)", 
      		"\n\t" + "anUPI_ProxyPropertyName: " + anUPI_ProxyPropertyName
      		+ "\n\t" + "aPropertyChangeListener: " + aPropertyChangeListener);
    	
    	myPropertyChangeSupport.removePropertyChangeListener(anUPI_ProxyPropertyName.getValue(),
        aPropertyChangeListener);
    }
  
  // Methods to send request signals to the FRO
  public boolean sendOsaUpiChangeErrorEscReq( int anEscalation ) {  // Returns true only if the request was accepted.
		// Blocks until the confirmation arrives; an inaccessible FRO, a timed-out reply and a
		// rejection all give false, and only the last two are traced.
		if (Trace.valid(getClass(), 20 ))
		Trace.debug(getClass(), 20, "sendOsaUpiChangeErrorEscReq(int escalation)", 
			"escalation: " + anEscalation );
		
		OsaUpiChangeErrorEscReq uci_px = new OsaUpiChangeErrorEscReq(anEscalation);
		OsaUpiChangeErrorEscCfm retSig = null;

		try {
			if (Trace.valid(getClass(), 20 ))		                                 
			Trace.debug(getClass(), 20, "sendOsaUpiChangeErrorEscReq( int escalation )", 
					"Sending signal OsaUpiChangeErrorEscReq" + "\n\t" +
					"escalation: " + anEscalation );
			// No receive timeout is passed here, unlike the synchronous trigger request, which
			// passes its own computed wait.
			retSig = (OsaUpiChangeErrorEscCfm) SignalHelper.sendAndReceive(
				session.obtainSession().getFroProcess(), uci_px, OsaUpiChangeErrorEscCfm.class );
			if (Trace.valid(getClass(), 20 ))		                                 
			Trace.debug(getClass(), 20, "sendOsaUpiChangeErrorEscReq( int escalation )", 
					"Response signal OsaUpiChangeErrorEscCfm is received.");
		}
		catch( FroNotAccessibleException e ) {		
			// The inaccessible FRO is swallowed without a trace and reported the same way as a
			// rejection.
			return false;
    }
		
		// A null reply is how sendAndReceive reports that no confirmation arrived.
		if (retSig == null) {
			if (Trace.valid(getClass(), 22 ))		                                 
		  Trace.debug(getClass(), 22, "sendOsaUpiChangeErrorEscReq(int escalation)", 
				"Receive of OsaUpiChangeErrorEscCfm probably timed out" + "\n\t" + 
				"escalation: " + anEscalation );
		  return false;  // Can't be sure if the signal was accepted or not.
		}
		else if ( retSig.success == REQUEST_OK ) {
		  return true;
		}
		else // Request rejected.
		  return false;
  }
  
  /**
   * Unlike the other request methods this one lets FroNotAccessibleException through and returns
   * the reply as it is, so the caller must handle both the exception and a null result.
   */
  public OsaUpiGetTriggerProgressCfm sendOsaUpiGetTriggerProgressReq() throws FroNotAccessibleException {
		if (Trace.valid(getClass(), 20 ))		                                 
		Trace.debug(getClass(), 20, "sendOsaUpiGetTriggerProgressReq( )");

	  // The request carries no payload, so it is sent as an empty signal holding only its signal
	  // number.
	  FroEmptySignal uci_px = new FroEmptySignal( 0x0001044b);
    OsaUpiGetTriggerProgressCfm retSig = null;
    retSig = (OsaUpiGetTriggerProgressCfm) SignalHelper.sendAndReceive(
      session.obtainSession().getFroProcess(), uci_px, OsaUpiGetTriggerProgressCfm.class );
    return retSig;
  }
  
  public boolean sendOsaUpiPiuNoRollbackReq( Vector aSlotDataAPN_SMN_Containers ) {
  	// Returns false if the FRO is not accessible or the confirmation timed out;
  	// a rejected request is ignored and gives true.
		if (Trace.valid(getClass(), 20 ))		                                 
			Trace.debug(getClass(), 20, "sendOsaUpiPiuNoRollbackListReq(Vector aSlotDataAPN_SMN_Containers)", 
				"aSlotDataAPN_SMN_Containers: " + aSlotDataAPN_SMN_Containers );
    // The two arrays are filled in step, so index i of both holds the values of the i-th
    // container; e.g. containers (switch module 3, port 7) and (switch module 5, port 9) give [3,
    // 5] and [7, 9]. An empty vector gives two empty arrays and the request is still sent.
    int[] anArrayOfSwitchModuleNumber = new int[ aSlotDataAPN_SMN_Containers.size() ];
    int[] anArrayOfAsciiPortNumber = new int[ aSlotDataAPN_SMN_Containers.size() ];

    int tCount=0;
    Iterator tI = (aSlotDataAPN_SMN_Containers.iterator());
    SlotDataAPN_SMN_Container tContainer = null;

    while( tI.hasNext() ) {
      // Any element that is not a SlotDataAPN_SMN_Container throws ClassCastException here, which
      // this method does not catch.
      tContainer =(SlotDataAPN_SMN_Container) tI.next();
      anArrayOfSwitchModuleNumber[tCount] = tContainer.getSwitchModuleNumber();
      anArrayOfAsciiPortNumber[tCount] = tContainer.getAsciiPortNumber();
      tCount++;
    }

    // Both arrays are passed to the request signal in the order they were filled.
    OsaUpiPiuNoRollbackReq uci_px = new OsaUpiPiuNoRollbackReq(anArrayOfSwitchModuleNumber, anArrayOfAsciiPortNumber);
    OsaUpiPiuNoRollbackCfm retSig = null;

    try {
      retSig = (OsaUpiPiuNoRollbackCfm) SignalHelper.sendAndReceive(
      	session.obtainSession().getFroProcess(), uci_px, OsaUpiPiuNoRollbackCfm.class );
    }
    catch( FroNotAccessibleException e ) {		
    	return false;
    }
    
    // A timeout is logged as an error, unlike the rejected case, which is only traced at level 22.
    if (retSig == null) {
		    Trace.error(getClass(), "sendOsaUpiPiuNoRollbackReq(Vector aSlotDataAPN_SMN_Containers)", 
				"Receive of OsaUpiPiuNoRollbackCfm probably timed out" + "\n\t" + 
				"aSlotDataAPN_SMN_Containers: " + aSlotDataAPN_SMN_Containers );
        return false;  // Can't be sure if the signal was accepted or not.
    }
    else if ( retSig.success == REQUEST_OK ) {
        return true;
    }
    else { // Request rejected
    	if (Trace.valid(getClass(), 22 ))		                                 
        Trace.debug(getClass(), 22, "sendOsaUpiPiuNoRollbackReq(Vector aSlotDataAPN_SMN_Containers)", 
        		"Receive of OsaUpiPiuNoRollbackCfm indicated failure (ignored)." + "\n\t" + 
        		"aSlotDataAPN_SMN_Containers: " + aSlotDataAPN_SMN_Containers );
        // The rejection is logged and reported as success, so callers only see false for an
        // unreachable FRO or a missing reply.
        return true;
    }

  }
  
	/**
	 * Takes PIU FRO ids instead of slot data; the ids go unchanged into the request signal, and
	 * the confirmation and result rules are the same as in sendOsaUpiPiuNoRollbackReq.
	 */
	public boolean sendOsaUpi2PiuNoRollbackReq( Collection aPiuFroIds ) {
	  // Returns false if the FRO is not accessible or the confirmation timed out;
	  // a rejected request is ignored and gives true.
		if (Trace.valid(getClass(), 20 ))		                                 
			Trace.debug(getClass(), 20, "sendOsaUpi2PiuNoRollbackReq(Collection aPiuFroId)", 
				"aPiuFroIds: " + aPiuFroIds );
		
	  OsaUpi2PiuNoRollbackReq uci_px = new OsaUpi2PiuNoRollbackReq(aPiuFroIds);
	  OsaUpiPiuNoRollbackCfm retSig = null;
	
	  try {
	    // The confirmation is cast to OsaUpiPiuNoRollbackCfm, so this request needs the same reply
	    // signal as the slot-based request.
	    retSig = (OsaUpiPiuNoRollbackCfm) SignalHelper.sendAndReceive( // Uses the same confirm signal as 
	    	session.obtainSession().getFroProcess(), uci_px, OsaUpiPiuNoRollbackCfm.class );    // the older version
	  }
	  catch( FroNotAccessibleException e ) {		
	  	return false;
	  }
	    
	  if (retSig == null) {
			Trace.error(getClass(), "sendOsaUpi2PiuNoRollbackReq(Collection aPiuFroId)", 
				"Receive of OsaUpiPiuNoRollbackCfm probably timed out" + "\n\t" + 
				"aPiuFroIds: " + aPiuFroIds );
			return false;  // Can't be sure if the signal was accepted or not.
		}
		else if ( retSig.success == REQUEST_OK ) {
			return true;
		}
		else { // Request rejected
			if (Trace.valid(getClass(), 22 ))
				Trace.debug(getClass(), 22, "sendOsaUpi2PiuNoRollbackReq(Collection aPiuFroId)", 
				"Receive of OsaUpiPiuNoRollbackCfm indicated failure (will be ignored)." + "\n\t" + 
				"aPiuFroIds: " + aPiuFroIds );
		
			return true;
		}
  }
  
	/**
	 * Unlike the other request methods, any Throwable raised while sending or receiving is also
	 * caught, logged and reported as false.
	 */
	public boolean sendOsaUpiSetSuperTimerReq( long aTime ) {
		// Returns true only if the request was accepted.
		if (Trace.valid(getClass(), 20 ))		                                 
			Trace.debug(getClass(), 20, "sendOsaUpiSetSuperTimerReq(long time)", 
				"time: " + aTime );
		
		OsaUpiSetSuperTimerReq uci_px = new OsaUpiSetSuperTimerReq(aTime);
		OsaUpiSetSuperTimerCfm retSig = null;
	
		try {
			if (Trace.valid(getClass(), 20 ))		                                 
				Trace.debug(getClass(), 20, "sendOsaUpiSetSuperTimerReq(long time)", 
					"Sends signal OsaUpiSetSuperTimerReq to the OsaUPI FRO proc.");
			
			retSig = (OsaUpiSetSuperTimerCfm) SignalHelper.sendAndReceive(
				session.obtainSession().getFroProcess(), uci_px, OsaUpiSetSuperTimerCfm.class );
			
			if (Trace.valid(getClass(), 20 ))		                                 
				Trace.debug(getClass(), 20, "sendOsaUpiSetSuperTimerReq(long time)", 
					"Response signal OsaUpiSetSuperTimerCfm is received.");
		}
		catch( FroNotAccessibleException e ) {		
			// The inaccessible FRO is logged as an error here, whereas the other boolean request
			// methods return false without a trace.
			Trace.error(getClass(), "sendOsaUpiSetSuperTimerReq(long time)", 
				"FroNotAccessibleException caught: " + e.toString(), e );
			return false;
		}
		catch( Throwable t ) {		
			Trace.error(getClass(), "sendOsaUpiSetSuperTimerReq(long time)", 
				"Throwable caught: " + t.toString(), t );
			return false;
		}
		
		if (retSig == null) {
			Trace.error(getClass(), "sendOsaUpiSetSuperTimerReq(long time)", 
				"Receive of OsaUpiSetSuperTimerCfm probably timed out" + "\n\t" + 
				"time: " + aTime );
			return false;  // Can't be sure if the signal was accepted or not.
		}
		else if ( retSig.getResult() == REQUEST_OK ) {
			return true;
		}
		else  // Request rejected
			return false;					
	}
	
	/**
	 * 
	 * @param aTriggerSubSpec hold the trigger sub specification, i.e. name=value
	 * @param aTimeout hold the trigger time out time in seconds.
	 * @param aTriggerListener Is notified when the trigger action has been completed.
	 * @throws FroNotAccessibleException if the trigger could not be sent
	 */
	public void sendOsaUpiStartUpgradeTriggReq(String aTriggerSubSpec, long aTimeout, 
	    TriggerListener aTriggerListener) throws FroNotAccessibleException {
    	// The observer is registered, the listener stored and the response set cleared before the
    	// signal is sent, so a confirmation or indications arriving right after sending already
    	// find that state in place.
    	if (Trace.valid(getClass(), 20))
    		Trace.debug(getClass(), 20, "sendOsaUpiStartUpgradeTriggReq(String triggerSubSpec, long timeout, TriggerListener aTriggerListener )", 
    				"triggerSubSpec: " + aTriggerSubSpec + "\n\t" + 
    				"timeout: " + aTimeout + "\n\t" + 
    				"aTriggerListener: " + aTriggerListener);
			
			// The sub specification, of the form name=value, is converted to a byte array limited
			// by OSA_UPI_MAX_TRIGGER_SUBSPEC_SIZE before the request is built.
			OsaUpiStartUpgradeTriggReq  uci_px = new OsaUpiStartUpgradeTriggReq(
				MaoFroTypeConverter.string2byteArray(aTriggerSubSpec, OSA_UPI_MAX_TRIGGER_SUBSPEC_SIZE), 
				aTimeout);
			
			try {
				if (Trace.valid(getClass(), 20 )) {		                                 
					Trace.debug(getClass(), 20, "sendOsaUpiStartUpgradeTriggReq(String triggerSubSpec, long timeout, TriggerListener aTriggerListener)", 
							"Sending signal OsaUpiStartUpgradeTriggReq" + "\n\t" +
							"triggerSubSpec: " + aTriggerSubSpec);
				}
				// The observer lives only for one trigger: signalReceived removes it when the
				// confirmation arrives, and both catch blocks below remove it when sending fails.
				mySignalPort.addSignalObserver(this, OsaUpiStartUpgradeTriggCfm2.class);
				
				// The sender process comes from the port manager, not from the calling thread,
				// because the confirmation is handled later in signalReceived instead of being
				// waited for here.
				OseProcess fromProcess = PortManager.instance().getOseProcess();
				myTriggerListener = aTriggerListener;
				myAUEsThatHasReturnedA_Response.clear();
				
				SignalHelper.sendWithSender(session.obtainSession().getFroProcess(), fromProcess, uci_px);
				if (Trace.valid(getClass(), 20 )) {		                                 
		  		Trace.debug(getClass(), 20, "sendOsaUpiStartUpgradeTriggReq(String triggerSubSpec, long timeout, TriggerListener aTriggerListener)", 
		  				"Trigger has been sent" + "\n\t" + 
		  				"triggerSubSpec: " + aTriggerSubSpec);
				}
				// Returns at once after sending; the result reaches the caller only through the
				// listener's triggerResponse.
				return;
			}
			catch( FroNotAccessibleException fnae ) {	
				Trace.error(getClass(), "sendOsaUpiStartUpgradeTriggReq(String triggerSubSpec, long timeout, TriggerListener aTriggerListener)",
						"FroNotAccessibleException caught " + fnae.toString(), fnae);
				// The observer is removed before rethrowing, so a failed send leaves no
				// registration for OsaUpiStartUpgradeTriggCfm2 behind.
				mySignalPort.removeSignalObserver(this, OsaUpiStartUpgradeTriggCfm2.class);
				throw new FroNotAccessibleException("sendOsaUpiStartUpgradeTriggReq(String triggerSubSpec, long timeout, TriggerListener aTriggerListener)" + "\n\t" + 
						"Sending triggers to subscribed C-AUE's, " + "\n\t" + 
						"UPI FRO not accessible." + "\n\t" + 
						"triggerSubSpec: " + aTriggerSubSpec + "\n\t" + 
						"timeout: " + aTimeout , OSA_UPI_PROC_NAME);
			}
			catch( Throwable t ) {
				// Any other Throwable is also reported to the caller as FroNotAccessibleException,
				// after removing the observer.
				Trace.error(getClass(), "sendOsaUpiStartUpgradeTriggReq(String triggerSubSpec, long timeout)",
						"Throwable caught: " + t.toString(), t);
				mySignalPort.removeSignalObserver(this, OsaUpiStartUpgradeTriggCfm2.class);
				throw new FroNotAccessibleException("sendOsaUpiStartUpgradeTriggReq(String triggerSubSpec, long timeout, TriggerListener aTriggerListener)" + "\n\t" + 
						"Sending triggers to subscribed C-AUE's, " + "\n\t" + 
						"Throwable caught." + "\n\t" + 
						"triggerSubSpec: " + aTriggerSubSpec + "\n\t" + 
						"timeout: " + aTimeout, OSA_UPI_PROC_NAME);
				}
	}
	
	
	/** Sends the trigger request and waits for its confirmation.
	 */
	public UpgradeTriggerResultInformation sendOsaUpiStartUpgradeTriggReq(
		String aTriggerSubSpec, 
		long aTimeout ) throws FroNotAccessibleException 
		{
			// Blocks until the trigger confirmation arrives and returns its result directly
			// instead of using a listener.
			if (Trace.valid(getClass(), 20)) //OVER-LOADED METHOD
				Trace.debug(getClass(), 20, "sendOsaUpiStartUpgradeTriggReq(String triggerSubSpec, long timeout)", 
						"triggerSubSpec: " + aTriggerSubSpec + "\n\t" + 
						"timeout: " + aTimeout);
			
			OsaUpiStartUpgradeTriggReq uci_px = new OsaUpiStartUpgradeTriggReq( 
				MaoFroTypeConverter.string2byteArray(aTriggerSubSpec, OSA_UPI_MAX_TRIGGER_SUBSPEC_SIZE), 
				aTimeout);
			OsaUpiStartUpgradeTriggCfm2  retSig = null;
			
			// Receive timeout in ms: 100 minutes by default, otherwise the trigger timeout plus 30 s.
			int defaultRollbackTimeout = 100*60*1000; 
			// A non-zero trigger timeout in seconds gives the receive wait in ms, e.g. 60 gives
			// (60 + 30) * 1000 = 90000; zero keeps 100 * 60 * 1000 = 6000000. intValue keeps only
			// the low 32 bits, so only timeouts up to 2147453 s give the intended wait.
			if (aTimeout != (long)0) {
				defaultRollbackTimeout = (new Long((aTimeout + 30)*1000)).intValue();
			}

			try {
				if (Trace.valid(getClass(), 20)) //OVER-LOADED METHOD                                
					Trace.debug(getClass(), 20, "sendOsaUpiStartUpgradeTriggReq(String triggerSubSpec, long timeout)", 
							"Sending signal OsaUpiStartUpgradeTriggReq" + "\n\t" +
							"triggerSubSpec: " + aTriggerSubSpec);
				
				// The computed wait is passed as the receive timeout, so a null reply means no
				// confirmation arrived within it.
				retSig = (OsaUpiStartUpgradeTriggCfm2) SignalHelper.sendAndReceive(
						session.obtainSession().getFroProcess(), uci_px, OsaUpiStartUpgradeTriggCfm2.class, defaultRollbackTimeout );
				
				if (Trace.valid(getClass(), 20))                                 
					Trace.debug(getClass(), 20, "sendOsaUpiStartUpgradeTriggReq(String triggerSubSpec, long timeout)", 
							"Response signal OsaUpiStartUpgradeTriggCfm2 is received (WAITING 40 s. for IND to be handled).");
				
				// Give the indications belonging to the trigger time to be handled.
				TimeHandler.sleep(40 * 1000);
				// This trace runs only after the 40 s pause, so the method returns at least 40 s
				// after the confirmation arrived.
				if (Trace.valid(getClass(), 20)) {//OVER-LOADED METHOD                                
					Trace.debug(getClass(), 20, "sendOsaUpiStartUpgradeTriggReq(String triggerSubSpec, long timeout)", 
							"Response signal OsaUpiStartUpgradeTriggCfm2 has been received and 40 s. has elapsed.");
				}
			}
			catch( FroNotAccessibleException fnae ) { 
				// Both catch blocks rethrow as FroNotAccessibleException, so the caller cannot
				// tell a lost FRO from any other failure.
				Trace.error(getClass(), "sendOsaUpiStartUpgradeTriggReq(String triggerSubSpec, long timeout)", 
					"FroNotAccessibleException caught " + fnae.toString(), fnae );
				throw new FroNotAccessibleException("sendOsaUpiStartUpgradeTriggReq(String triggerSubSpec, long timeout)" + "\n\t" + 
					"Sending triggers to subscribed C-AUE's, " + "\n\t" + 
					"UPI FRO not accessible." + "\n\t" + 
					"triggerSubSpec: " + aTriggerSubSpec + "\n\t" + 
					"timeout: " + aTimeout, OSA_UPI_PROC_NAME );
			}
			catch( Throwable t ) { 
				Trace.error(getClass(), "sendOsaUpiStartUpgradeTriggReq(String triggerSubSpec, long timeout)", 
					"Throwable caught: " + t.toString(), t );
				throw new FroNotAccessibleException("sendOsaUpiStartUpgradeTriggReq(String triggerSubSpec, long timeout)" + "\n\t" + 
					"Sending triggers to subscribed C-AUE's, " + "\n\t" + 
					"Throwable caught." + "\n\t" + 
					"triggerSubSpec: " + aTriggerSubSpec + "\n\t" + 
					"timeout: " + aTimeout, OSA_UPI_PROC_NAME );
			}

			// A missing confirmation is also thrown as FroNotAccessibleException, so the method
			// never returns null.
			if (retSig == null) {
				Trace.error(getClass(), "sendOsaUpiStartUpgradeTriggReq(String triggerSubSpec, long timeout)", 
						"Receive of OsaUpiStartUpgradeTriggCfm2 probably timed out" + "\n\t" + 
						"triggerSubSpec: " + aTriggerSubSpec + "\n\t" + 
						"timeout: " + aTimeout);
				throw new FroNotAccessibleException("sendOsaUpiStartUpgradeTriggReq(String triggerSubSpec, long timeout)" + "\n\t" + 
						"Sending triggers to subscribed C-AUE's, " + "\n\t" + 
						"UPI FRO not accessible." + "\n\t" + 
						"triggerSubSpec: " + aTriggerSubSpec + "\n\t" + 
						"timeout: " + aTimeout + "\n\t" + 
						"retSig: " + retSig
						, OSA_UPI_PROC_NAME );
				}
			else 
				return new UpgradeTriggerResultInformation(retSig.getResult(), retSig.getNoOfNotReady(), 
						retSig.getSizeOfNameList(),retSig.getNameList());
			}

	/**
	 * Returns false only when the FRO is unreachable or the confirmation is missing; the
	 * FRO-unreachable case is not traced, while a missing reply is logged as an error.
	 */
	public boolean sendOsaUpiResetRollbackReq( ) {
		// Returns false if the FRO is not accessible or the confirmation timed out;
		// a rejected request is ignored and gives true.
		if (Trace.valid(getClass(), 20 ))		                                 
		  Trace.debug(getClass(), 20, "sendOsaUpiResetRollbackReq( )" );
		
		OsaUpiResetRollbackReq uci_px = new OsaUpiResetRollbackReq();
	  OsaUpiResetRollbackCfm retSig = null;
	  
	  try {
	    retSig = (OsaUpiResetRollbackCfm) SignalHelper.sendAndReceive(
	    	session.obtainSession().getFroProcess(), uci_px, OsaUpiResetRollbackCfm.class );
	  }
	  catch( FroNotAccessibleException fnae ) {		
	  	return false;
		}
	  
	  if (retSig == null) {
	    Trace.error(getClass(), "sendOsaUpiResetRollbackReq( )", 
	      "Receive of OsaUpiResetRollbackCfm probably timed out" );
	    
	    return false;  // Can't be sure if the signal was accepted or not.
	  }
	  else if ( retSig.success == REQUEST_OK ) {
	    return true;
	  }
  	else { // Request rejected.
  		if (Trace.valid(getClass(), 22 ))		                                 
  			Trace.debug(getClass(), 22, "sendOsaUpiResetRollbackReq()", 
  					"Receive of OsaUpiResetRollbackCfm indicated failure (ignored).");
  		// A rejection is traced at level 22 and still treated as success.
  		return true;
  	}
  
  }
  
  /**
   * Synchronized so that concurrent first calls create one instance; that creation runs the
   * constructor, which negotiates the session and registers the signal observers.
   */
  public static synchronized OsaUpiProxy instance() {
    if (_instance == null) {
      _instance = new OsaUpiProxy();
      
    }
    return _instance;
  }
  
  /**
   * Private, so instance() is the only way to build the proxy; the session is created first, then
   * the permanent indication observers are registered.
   */
  private OsaUpiProxy() {
    if (Trace.valid(getClass(), 20 ))		                                 
      Trace.debug(getClass(), 20, "OsaUpiProxy()" );

    this.subscribeService();
    
    // The three indication observers registered below stay for the proxy's lifetime, while
    // OsaUpiStartUpgradeTriggCfm2 is only observed during an asynchronous trigger.
    mySignalPort = CmaPortManager.instance();
    mySignalPort.addSignalObserver(this, OsaUpiAueSubscribedInd.class);
    mySignalPort.addSignalObserver(this, OsaUpiAueProgressInd.class);
    mySignalPort.addSignalObserver(this, OsaUpiAueConfirmedInd.class);
    
    if (Trace.valid(getClass(), 20 ))		                                 
  	  Trace.debug(getClass(), 20, "OsaUpiProxy()",
  			  "Added as subscriber to signals OsaUpiAueSubscribedInd, OsaUpiAueProgressInd and OsaUpiAueConfirmedInd");
  }
  /**
   * Public, so a repeated call replaces both the session and the name-server wrapper that the
   * request methods use.
   */
  public void subscribeService() {
    if (Trace.valid(getClass(), 20 ))
      Trace.debug(getClass(), 20, "subscribeService", "PV-negotiation with PV: "+PROTOCOL_VERSION_LATEST);
    
    // The session is built with the latest version and R1C; getCurrentlySupportedVersions later
    // reads which version was agreed.
    session = new PVSession(OSA_UPI_PROC_NAME, PROTOCOL_VERSION_LATEST, PROTOCOL_VERSION_CELLO_6000_R1C, PROTOCOL_VERSION_CELLO_6000_R1C, "Upi", 1549);
    // The proxy passes itself as subscriber, so the name-server wrapper can call back the
    // serviceAdded and serviceRemoved methods below.
    nameServerWrapper = new NameServerWrapper(OSA_UPI_PROC_NAME, this); // Add as subscriber for service.
    
    if (Trace.valid(getClass(), 22 ))		                                 
      Trace.debug(getClass(), 22, "subscribeService()", 
          "Added subscription for OsaUPI proxy.");
    }
  
  /**
   * Dispatches on the signal's runtime type; all branches run inside one try, so no exception from
   * a listener or a signal getter propagates out of this method.
   */
  public void signalReceived( InSignal anInSignal) {
    if (Trace.valid(getClass(), 20 ))		                                 
      Trace.debug(getClass(), 20, "signalReceived(enea.ose.system.InSignal anInsignal)", 
          "anInsignal: " + anInSignal );
    
    try {
      if ( anInSignal instanceof OsaUpiAueSubscribedInd  ) {
        
      	OsaUpiAueSubscribedInd tIndSignal =
          (OsaUpiAueSubscribedInd)anInSignal;
        
        // Each subscription indication becomes an AUE_SubscribedInformation carrying product
        // number, revision and C-AUE name.
        AUE_SubscribedInformation thePropertyInformation = new AUE_SubscribedInformation(
            tIndSignal.getProductNumber(), tIndSignal.getProductRevision(), tIndSignal.getAUE_Name() );
        
        myPropertyChangeSupport.firePropertyChange(
            UPI_ProxyPropertyName.AUE_Subscribed.getValue(), "",
            thePropertyInformation);
        
        if (Trace.valid(getClass(), 22 ))		                                 
          Trace.debug(getClass(), 22, "signalReceived(enea.ose.system.InSignal anInsignal)", 
              "FIRE's the property: "+UPI_ProxyPropertyName.AUE_Subscribed.getValue() +
              "\n\t" + "Property information: " + thePropertyInformation);
      }
      else if( anInSignal instanceof OsaUpiAueProgressInd ) {
        OsaUpiAueProgressInd tIndSignal =
          (OsaUpiAueProgressInd)anInSignal;
        
        // Progress events carry the C-AUE name and its free-text additional information; the name
        // is not added to the response set.
        AUE_ProgressInformation thePropertyInformation = new AUE_ProgressInformation(
            tIndSignal.getAUE_Name(), tIndSignal.getAdditionalInformation());
        
        if (Trace.valid(getClass(), 22 ))		                                 
          Trace.debug(getClass(), 22, "signalReceived(enea.ose.system.InSignal anInsignal)", 
              "C-AUE trigger progress information." + "\n\t" +
              "C-AUE name: " + tIndSignal.getAUE_Name() + "\n\t" +
              "Additional Info: " + tIndSignal.getAdditionalInformation());
        
        myPropertyChangeSupport.firePropertyChange(
            UPI_ProxyPropertyName.AUE_Progress.getValue(), "",
            thePropertyInformation);
        
        if (Trace.valid(getClass(), 22 ))		                                 
          Trace.debug(getClass(), 22, "signalReceived(enea.ose.system.InSignal anInsignal)", 
              "FIRE's the property: "+UPI_ProxyPropertyName.AUE_Progress.getValue() +
              "\n\t" + "Property information: " + thePropertyInformation);
      }
      else if( anInSignal instanceof OsaUpiAueConfirmedInd ) {
       
      	OsaUpiAueConfirmedInd tIndSignal =
          (OsaUpiAueConfirmedInd)anInSignal;
        
      	AUE_Information thePropertyInformation = null;
        String tMessage = null;
        
        // The result codes match getResultMsg: 4 is a warning, 2 an AUE failure, 1 a timeout and 0
        // OK; 3 and any other value fall through to the else branch and fire nothing.
        if(tIndSignal.getResult() == 4) {
        	thePropertyInformation = new AUE_ConfirmedWithWarningInformation(tIndSignal.getAUE_Name(),
        			tIndSignal.getAdditionalInformation());
        	tMessage = "C-AUE trigger result - Confirmation with warning.";
        }
        else if(tIndSignal.getResult() == 2) {
        	thePropertyInformation = new AUE_FailureInformation(tIndSignal.getAUE_Name(),
        			tIndSignal.getAdditionalInformation());
        	tMessage = "C-AUE trigger result - Failure.";
        	
        	// Failures are always logged through log1, whatever the trace level, unlike the other
        	// results, which are only traced.
        	Trace.log1(getClass(), "signalReceived(enea.ose.system.InSignal anInsignal)", 
        			tMessage + "\n\t" +
                    "C-AUE name: " + tIndSignal.getAUE_Name() + "\n\t" +
                    "Additional Info: " + tIndSignal.getAdditionalInformation());
        }
        else if(tIndSignal.getResult() == 1) {
        	thePropertyInformation = new AUE_TimeoutInformation(tIndSignal.getAUE_Name(),
        			tIndSignal.getAdditionalInformation());
        	tMessage = "C-AUE trigger result - Timeout.";
        }
        else if(tIndSignal.getResult() == 0) {
        	thePropertyInformation = new AUE_ConfirmedInformation(tIndSignal.getAUE_Name(),
        			tIndSignal.getAdditionalInformation());
        	tMessage = "C-AUE trigger result - Confirmed.";
        }
        else {
        	Trace.info(getClass(), "signalReceived(enea.ose.system.InSignal anInsignal)", 
        			"Unexpected signal result received (ignored)" + "\n\t" +
        			"Result: " + tIndSignal.getResult());
        }
        
        // Only a recognised result fires an event and counts the C-AUE as having responded.
        if(thePropertyInformation != null) {
            
        	if (Trace.valid(getClass(), 22 ))		                                 
        		Trace.debug(getClass(), 22, "signalReceived(enea.ose.system.InSignal anInsignal)", 
        				tMessage + "\n\t" +
        				"C-AUE name: " + tIndSignal.getAUE_Name() + "\n\t" +
        				"Additional Info: " + tIndSignal.getAdditionalInformation());
        	
        	myPropertyChangeSupport.firePropertyChange(
        			UPI_ProxyPropertyName.AUE_Confirmed.getValue(), "",
        			thePropertyInformation);
        	// The name is recorded after the event is fired; recorded names are skipped when the
        	// trigger confirmation later reports timeout failures.
        	myAUEsThatHasReturnedA_Response.add(tIndSignal.getAUE_Name());
        	if (Trace.valid(getClass(), 22 ))		                                 
        		Trace.debug(getClass(), 22, "signalReceived(enea.ose.system.InSignal anInsignal)", 
        				"FIRE's the property: "+UPI_ProxyPropertyName.AUE_Confirmed.getValue() +
        				"\n\t" + "Property information: " + thePropertyInformation);
        }
      }
      else if( anInSignal instanceof OsaUpiStartUpgradeTriggCfm2 ) {
        // This branch only runs while the asynchronous trigger request has the observer
        // registered, since that request adds the observer and the next line removes it.
        if (Trace.valid(getClass(), 20 ))		                                 
      			Trace.debug(getClass(), 20, "sendOsaUpiStartUpgradeTriggReq(String triggerSubSpec, long timeout)", 
        					"Response signal OsaUpiStartUpgradeTriggCfm2 is received.");
      			// The observer is removed on the first confirmation, so later copies of this
      			// signal no longer reach the proxy until the next asynchronous trigger.
      			mySignalPort.removeSignalObserver(this, OsaUpiStartUpgradeTriggCfm2.class);
        OsaUpiStartUpgradeTriggCfm2  tIndSignal =
            (OsaUpiStartUpgradeTriggCfm2)anInSignal;
        
        UpgradeTriggerResultInformation theUpgradeTriggerResultInformation = new UpgradeTriggerResultInformation(tIndSignal.getResult(),
            tIndSignal.getNoOfNotReady(), tIndSignal.getSizeOfNameList(),tIndSignal.getNameList());
        
        	// Results 2 and 1 are the AUE failure and timeout codes; only then are the C-AUEs that
        	// stayed silent reported.
        	if(tIndSignal.getResult() == 2||
            tIndSignal.getResult() == 1) {
        	
          // Report a failure for every C-AUE in the name list that has not confirmed the trigger.
          StringTokenizer tST1 = new StringTokenizer(tIndSignal.getNameList(), ";");
            
        	// Example: name list "A;B;C" with only A recorded as responded gives timeout failure
        	// events for B and C and none for A.
        	String tName = null;
          
        	while(tST1.hasMoreElements()) {
        		tName  = tST1.nextToken();
            		            
        		// An empty name list or one whose names all responded fires nothing here.
        		if(!myAUEsThatHasReturnedA_Response.contains(tName)) {
        			String tMessage = "C-AUE trigger result - Failure (timeout).";
        			AUE_Information thePropertyInformation = new AUE_FailureInformation(tName,
                  "Timeout in C-AUE (i.e. the C-AUE has not confirmed the trigger within specified time)");
        			 
        			if (Trace.valid(getClass(), 22 ))		                                 
        				Trace.debug(getClass(), 22, "signalReceived(enea.ose.system.InSignal anInsignal)", 
        						"Response signal OsaUpiStartUpgradeTriggCfm2 is received." + "\n\t" +
        						"C-AUE name: " + tName + "\n\t" +
        						"Additional Info: " + tMessage + " (i.e. the C-AUE has not confirmed the trigger within specified time)");
        			
        			// Fired under AUE_Confirmed just like real confirmations, so listeners see the
        			// missing C-AUE as an ordinary failure.
        			myPropertyChangeSupport.firePropertyChange(
        					UPI_ProxyPropertyName.AUE_Confirmed.getValue(), "",
        					thePropertyInformation);        		
        		}
        	}
        }
        
        // The response set is cleared here only when a listener was waiting. An unexpected
        // confirmation leaves the recorded names in place until the next trigger is sent.
        if (myTriggerListener != null) {
        	// The listener is called before the reset; if it throws, the catch below runs and the
        	// listener and the response set keep their values.
        	myTriggerListener.triggerResponse(theUpgradeTriggerResultInformation);
          myTriggerListener = null;
          myAUEsThatHasReturnedA_Response.clear();
        }
        else {
        	// Without a waiting listener the result is only logged, though the timeout failure
        	// events above have already been fired.
        	Trace.info(getClass(), "signalReceived(enea.ose.system.InSignal anInsignal)", 
      			"Unexpected trigger response received from Resource Layer (ignored) i.e. " + 
      			"no client waiting for this signal." + "\n\t" +  
      			"Received signal: OsaUpiStartUpgradeTriggCfm2" + "\n\t" +
    				"theUpgradeTriggerResultInformation: " + theUpgradeTriggerResultInformation);
      	}
      }
      else {
        // Signals of any other type are only traced and otherwise dropped.
        if (Trace.valid(getClass(), 22 ))		                                 
          Trace.debug(getClass(), 22, "signalReceived(enea.ose.system.InSignal anInsignal)", 
              "Unexpected signal received (ignored): " + anInSignal +
              "\n\t" + "Signal name: " + anInSignal.getClass().getName());
      }
    } catch (Throwable t) {
        // A Throwable from any branch ends up here and is only logged as a warning.
        Trace.warning(getClass(), "signalReceived(enea.ose.system.InSignal anInsignal)", 
                "Throwable caught (if signal is OsaUpiStartUpgradeTriggCfm2 the trigger timer supervision will timeout and " + 
                        "result in a rollback, otherwise it is ignored)." + "\n\t" + 
                        "anInsignal: " + anInSignal  + "\n\t" +
                        "Throwable data: " + t);    
      }
  }
  
   /**
    * Empty; no action is taken when the service appears.
    */
   public void serviceAdded( String theServiceName ) {
  }
  
  /**
   * Empty; the session is created in the constructor, not on this callback.
   */
  public void serviceAdded() {
  }
  
  /**
   * Delegates to FroProxy with the resource layer process name.
   */
  public void serviceRemoved() {
    super.serviceRemoved(OSA_UPI_PROC_NAME);
  }

	 /**
	  * Maps a trigger result code to its name, e.g. 3 gives "CELLO_UPI_SWITCHOVER" and 7 gives
	  * "UNKNOWN RESULT CODE: 7"; it never returns null.
	  */
	 public String getResultMsg(int result)
  {
     String resultStr = null;

     switch(result)
     {
     case 0:
        resultStr = "CELLO_UPI_OK";
         break;
     case 1:
        resultStr = "CELLO_UPI_TIMEOUT";
        break;
     case 2:
        resultStr = "CELLO_UPI_AUE_FAILURE";
        break;
     case 3:
        resultStr = "CELLO_UPI_SWITCHOVER";
        break;
     case 4:
        resultStr = "CELLO_UPI_AUE_WARNING";
        break;
     default:
        resultStr = "UNKNOWN RESULT CODE: " + result;
     }
     
     return resultStr;
  }
  
   /**
    * Shows only the name-server wrapper, which is null until subscribeService has run.
    */
   public String toString() {
    return "nameServerWrapper: " + nameServerWrapper;
  }
}
