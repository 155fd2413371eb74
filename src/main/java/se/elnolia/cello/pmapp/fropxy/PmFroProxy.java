/*
 * Acts as the proxy between performance-management clients and one FRO process type, set up
 * entirely from a tag/name dictionary. The constructor reads the FRO type, MO types and service
 * name, then opens a PVSession and registers with the name server so that serviceAdded and
 * serviceRemoved track the session state. Subscribe, unsubscribe and current-value requests become
 * signals that are sent synchronously to the FRO process of the current session. When
 * high-capacity PM is enabled, successful subscriptions are also mirrored into a PmReporterAdmin.
 * Counter names map to tags that are either a plain attribute index or an "index:start,end" array
 * range.
 */
package se.elnolia.cello.pmapp.fropxy;

import enea.ose.system.AttachSignal;
import enea.ose.system.OseProcess;
import enea.ose.system.Signal;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import se.elnolia.cello.maofro.proxy.KeyNotFoundException;
import se.elnolia.cello.maofro.proxy.TagNameDictionary;
import se.elnolia.cello.maofro.proxy.TagNameDictionaryException;
import se.elnolia.cello.moframework.FroNotAccessibleException;
import se.elnolia.cello.pmreporter.PmReporterAdmin;
import se.elnolia.cello.pmreporter.PmReporterFactory;
import se.elnolia.cello.pms.generic.PerformanceMgmntService;
import se.elnolia.cello.session.NameServerWrapper;
import se.elnolia.cello.session.PVSession;
import se.elnolia.cello.session.ServiceSubscriber;
import se.elnolia.cello.support.debug.MessageLog;
import se.elnolia.cello.support.sigutil.SignalHelper;
import se.elnolia.cello.support.thread.AWTEventMulticaster;
import se.elnolia.cello.support.thread.ActionEvent;
import se.elnolia.cello.support.thread.ActionListener;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Every dictionary value for a "pm" key is read as a tag: a decimal attribute index such as "4",
 * or a PDF array tag such as "12:3,7", where 12 is the attribute index and 3..7 is the inclusive
 * range of values it spans.
 */
class PmFroProxy 
	implements GenericPmFroProxy, ServiceSubscriber, PmrRecoveryProxy {
   
    /**
     * Supplies both the client id placed in each request and the FRO process that requests go to;
     * obtainSession throws FroNotAccessibleException when no session can be obtained.
     */
    private PVSession pvSession;
    private NameServerWrapper nameServerWrapper = null;
    private TagNameDictionary dictionary;
    /**
     * Chain of listeners built by AWTEventMulticaster; it stays null until a listener is added, so
     * each dispatch checks for null first.
     */
    private ActionListener subscribers;
    /**
     * Set true when serviceAdded obtains a session and false on serviceRemoved; the constructor
     * does not set it.
     */
    private boolean isSessionCreated;
    private int froType;
    /**
     * Filled once in the constructor and only read after that, by supportsMoType and getMoTypes.
     */
    private Set moTypes = new HashSet();
    private String serviceName;

    static final int RESULT_OK = 0;

    /**
     * Stays null unless high-capacity PM is enabled at construction time and the factory class
     * loads; each use is guarded by a null check.
     */
    private PmReporterAdmin omsPmReporter = null;
    
    /**
     * Set true once the factory class has been found, before create() is called, so a null
     * reporter can still count as valid; while high-capacity PM is enabled, false makes
     * pmSubscribe and pmUnsubscribe throw with code 25.
     */
    private boolean pmReporterIsValid = false;    
    
    PmFroProxy(TagNameDictionary dictionary) throws TagNameDictionaryException {
    	this.dictionary = dictionary;
    	 	
        // froType is stored in hexadecimal form, so a value of "1A" gives 26; a non-hex value
        // throws NumberFormatException out of the constructor.
        froType = Integer.parseInt((String)getDictionary().lookupValue("froType"), 16);
        String moType = (String) getDictionary().lookupValue("moType");
    	
    	// Spaces, tabs and commas all separate MO types, so "A, B" yields {A, B}; the untokenized
    	// string is still what goes to PVSession below.
    	StringTokenizer st = new StringTokenizer(moType, " \t,");
    	while (st.hasMoreTokens()) {
    		moTypes.add(st.nextToken());
    	}
    	
        serviceName = (String)getDictionary().lookupValue("serviceName");
          
        pvSession = new PVSession(serviceName,
                (String) getDictionary().lookupValue("pvFirstWanted"),
                (String) getDictionary().lookupValue("pvSecondWanted"),
                (String) getDictionary().lookupValue("pvThirdWanted"),
                moType, froType);

        // Passing this subscribes the proxy to the service, which is how serviceAdded and
        // serviceRemoved come to be called.
        nameServerWrapper = new NameServerWrapper(serviceName, this);
        
        if (PerformanceMgmntService.getHighCapacityPMEnabled() == 1){
        	try{
        		// Loading the class by name first turns a missing reporter library into a logged
        		// error rather than a failed construction; the flag then stays false and later PM
        		// requests fail.
        		Class.forName("se.elnolia.cello.pmreporter.PmReporterFactory");
        		pmReporterIsValid = true;
        		omsPmReporter = PmReporterFactory.create();
        	}catch(ClassNotFoundException cne){
	        	MessageLog.traceError(getClass(),
	        	        "Cannot find se.elnolia.cello.pmreporter.PmReporterFactory even though HighCapacityPMEnabled is true");	
	        }
        }
    }

    /** Returns the FRO process of the current session. */
    private OseProcess getPmFro() throws FroNotAccessibleException {
        // Each call asks the session again, so a session that has been lost shows up as
        // FroNotAccessibleException inside the request methods.
        return pvSession.obtainSession().getFroProcess();
    }

    /**
     * The request may be split into several signals; each one is sent and its confirm awaited
     * before the next, and the first failure throws, so signals already confirmed stay in effect.
     */
    public void pmSubscribe(Coordinator coordinator, int moRef, int[] froIdList,
            String[] pmCounters, String[] lDNs) throws GenericPmFroProxyException {
    	 
        MessageLog.trace(2, getClass(), "pmSubscribe(): "
                + "froType=" + getFroType() + " froIdList=' " + toString(froIdList)
                + " ', pmCounters=' " + toString(pmCounters) + " ldns=' " + toString(lDNs) + " '");
    	
        // Fails before any signal goes out when high-capacity PM is requested but the reporter
        // library was not found during construction.
        if (PerformanceMgmntService.getHighCapacityPMEnabled() == 1 && !pmReporterIsValid) {
        	throw new GenericPmFroProxyException(25, 25,
        	                "System Parameter PmriEnabled set to 1, but PmReporter missing on node");
        }
        
        // Turns the counter names into a 0 / -1 mask over all PM attributes; an unknown name
        // throws GenericPmFroProxyException with code 22.
        long pmAttrList[] = getPmAttrList(pmCounters);

        try {
            SignalCreator sc = new SignalCreator(coordinator.getTransactionID(),
                    pvSession.obtainSession().getClientId(), getFroType(), moRef,
                    froIdList, pmAttrList);
            List subscribeSig = sc.createSubscribeSignal();

            for (Iterator it = subscribeSig.iterator(); it.hasNext();) {
                MaoFroSubscribePmReq pmSig = (MaoFroSubscribePmReq) it.next();
                
                // Blocks until a MaoFroSubscribePmCfm arrives or the timeout expires; a null
                // result stands for the timeout and an AttachSignal for the FRO process ending.
                Signal sig = SignalHelper.sendAndReceiveAttachedClean(getPmFro(), pmSig,
                        MaoFroSubscribePmCfm.class, SignalHelper.getTimeOut());

                String msg;
                // Error codes stay consistent across this class: 24 for no response, 23 or 24 for
                // a terminated receiver, 26 for no session, and the FRO's own result code for a
                // rejected request.
                if (sig == null) {
                    msg = "pmSubscribe(): No response (MaoFroSubscribePmCfm signal was null).";
                    throw new GenericPmFroProxyException(
                            101,
                            24, "froType = " + getFroType() + " .Message: " + msg);
                }

                if (sig instanceof AttachSignal) {
                    msg = "pmSubscribe(): MaoFroSubscribePmCfm signal returned with an AttachSignal).";
                    throw new GenericPmFroProxyException(
                            101,
                            23, "froType = " + getFroType() + " .Message: " + msg);
                }

                // Only RESULT_OK (0) counts as success; any other value becomes the exception's
                // code, and the FRO's result text is added to the message.
                if (((MaoFroSubscribePmCfm) sig).getResult() != RESULT_OK) {
                    msg = "pmSubscribe(): MaoFroSubscribePmCfm signal returned not OK.\n"
                        + ((MaoFroSubscribePmCfm) sig).getResultText();
                    throw new GenericPmFroProxyException(
                            101,
                            ((MaoFroSubscribePmCfm) sig).getResult(), "froType = " + getFroType() + " .Message: " + msg);
                }
            }
        } catch (FroNotAccessibleException e) {
            // Lost-session failures from obtainSession or getPmFro are reported with code 26,
            // under the same operation code 101 as the other subscribe errors.
            String msg = "pmSubscribe() failed" + e.getMessage();
            throw new GenericPmFroProxyException(
                    101,
                    26,
                    "froType = " + getFroType() + " .Message: " + msg);
        }

        // The reporter is only updated after every signal has been confirmed; it receives the
        // LDNs, the indexes of the measured counters and every PDF range this FRO defines.
        if (PerformanceMgmntService.getHighCapacityPMEnabled() == 1 && omsPmReporter != null) {
        	omsPmReporter.registerLdns(moRef,getFroType(),froIdList,lDNs);
        	sendMeasurementInfoToOmsPmReporter(pmCounters,moRef);
        	sendPdfCounterInfoToOmsPmReporter(moRef);       
        }
    }

    /**
     * Accepts the call and returns at once; no signal is sent and the reporter is not touched.
     */
    public void pmSubscribe(Coordinator coordinator, int moRef, int[] froIdList, String[] requestData)
                    throws GenericPmFroProxyException { }

    public void pmUnsubscribe(Coordinator coordinator, int moRef, int[] froIdList,
            String[] pmCounters) throws GenericPmFroProxyException {
        MessageLog.trace(2, getClass(), "pmUnsubscribe(): "
                + "froType=" + getFroType() + " froIdList=' " + toString(froIdList)
                + "'");
        
        if (PerformanceMgmntService.getHighCapacityPMEnabled() == 1 && !pmReporterIsValid) {
        	throw new GenericPmFroProxyException(25, 25,
        	                "System Parameter HighCapacityPMEnabled set to 1, but PmReporter missing on node");
        }

        try {
            // Unlike subscribe, this goes out with an MO reference of 0; moRef is only used
            // afterwards, when counters are deregistered from the reporter.
            long pmAttrList[] = getPmAttrList(pmCounters);
            SignalCreator sc = new SignalCreator(coordinator.getTransactionID(),
                    pvSession.obtainSession().getClientId(), getFroType(), 0,
                    froIdList, pmAttrList);
            List unsubscribeSig = sc.createUnsubscribeSignal();

            for (Iterator it = unsubscribeSig.iterator(); it.hasNext();) {
                MaoFroUnsubscribePmReq pmUnsubscribeSig = (MaoFroUnsubscribePmReq) it
                        .next();

                Signal sig = SignalHelper.sendAndReceiveAttachedClean(getPmFro(), pmUnsubscribeSig,
                        MaoFroUnsubscribePmCfm.class, SignalHelper.getTimeOut());

                String msg;
                if (sig == null) {
                    msg = "pmUnsubscribe(): No response (MaoFroUnsubscribePmCfm signal was null).";
                    throw new GenericPmFroProxyException(
                            102,
                            24, "froType = " + getFroType() + " .Message: " + msg);
                }

                if (sig instanceof AttachSignal) {
                    msg = "pmUnsubscribe(): MaoFroSubscribePmCfm signal returned with an AttachSignal).";
                    throw new GenericPmFroProxyException(
                            102,
                            23, "froType = " + getFroType() + " .Message: " + msg);
                }

                if (((MaoFroUnsubscribePmCfm) sig).getResult() != RESULT_OK) {
                    msg = "pmUnsubscribe(): MaoFroUnsubscribePmCfm signal returned not OK.\n"
                        + ((MaoFroUnsubscribePmCfm) sig).getResultText();
                    throw new GenericPmFroProxyException(
                            102,
                            ((MaoFroUnsubscribePmCfm) sig).getResult(), "froType = " + getFroType() + " .Message: " + msg);
                }
            }
        } catch (FroNotAccessibleException e) {
            String msg = "pmUnsubscribe() failed" + e.getMessage();
            throw new GenericPmFroProxyException(
                    102,
                    26,
                    "froType = " + getFroType() + " .Message: " + msg);
        }

        // Like subscribe, this checks omsPmReporter for null before releasing counters.
        if (PerformanceMgmntService.getHighCapacityPMEnabled() == 1 && omsPmReporter != null) {
        	sendReleaseMeasurementInfoToOmsPmReporter(pmCounters, moRef);
        }
    }

    /**
     * Accepts the call and returns at once; no signal is sent.
     */
    public void pmUnsubscribe(Coordinator coordinator, int[] froIdList, String[] pmCounters)
                    throws GenericPmFroProxyException { }

    /**
     * Returns one "name=value" string for each PM attribute name in the dictionary, not just for
     * subscribed counters; for example, tag "4" with value 17 gives "pmX=17", and a PDF tag gives
     * its values separated by spaces.
     */
    public String[] getCurrentPmRegister(int froId) throws GenericPmFroProxyException {
        MessageLog.trace(5, getClass(), "getCurrentPmRegister(): "
                + "froType=" + getFroType() + " froId=" + froId);

        long pmAttrList[] = null;
                    
        try {
            MaoFroGetCurrentPmReq getCurrentPmReq = 
            	new MaoFroGetCurrentPmReq(pvSession.obtainSession().getClientId(),
                    					getFroType(), new int[] {froId});
            
            // Either a 32-bit or a 64-bit confirm is accepted; both are handled below through
            // their common base class.
            Class[] expectedCfms = new Class[] 
                         {MaoFroGetCurrentPmCfm.class,
                          MaoFroGetCurrentPm64Cfm.class};
            
            Signal sig = SignalHelper.sendAndReceiveAttachedClean(getPmFro(),
                    getCurrentPmReq,expectedCfms, SignalHelper.getTimeOut());
            
            String msg;
            if (sig == null) {
                msg = "getCurrentPmRegister(): No response. MaoFroSubscribePmCfm/MaoFroSubscribePm64Cfm returned null).";
                throw new GenericPmFroProxyException(
                        100,
                        24,
                        "froType = " + getFroType() + " .Message: " + msg);
            }

            if (sig instanceof AttachSignal) {
                msg = "getCurrentPmRegister(): Receiver process terminated: " + getServiceName();
                throw new GenericPmFroProxyException(
                        100,
                        24,
                        "froType = " + getFroType() + " .Message: " + msg);
            }

            // Catches any other signal type before the cast, so the reply is only read through
            // MaoFroGetCurrentPmCfmBase.
            if (!(sig instanceof MaoFroGetCurrentPmCfmBase)) {
                msg = "Unexpected cfm signal received at MaoFroGetCurrentPmReq"
                    + ", signal: " + sig.getSigNo()
                    + ", froType: " + getFroType();
                MessageLog.traceError(getClass(), msg);
                throw new GenericPmFroProxyException(
                        100,
                        25,
                        "froType = " + getFroType() + " .Message: " + msg);
            }
             
            if (((MaoFroGetCurrentPmCfmBase) sig).getResult() != RESULT_OK) {
                msg = "getCurrentPmRegister(): MaoFroSubscribePmCfm/MaoFroSubscribePm64Cfm signal returned not OK.";
                throw new GenericPmFroProxyException(
                        100,
                        1,
                        "froType = " + getFroType() + " .Message: " + msg);
            }
            
            CelloMaoFroPmDataStruct[] PmData = ((MaoFroGetCurrentPmCfmBase) sig)
        		.getPmAttrsPerFroArray();
            
            // The request named exactly one froId, so anything other than a single data block, or
            // a block for another froId, fails with code 25.
            if (PmData.length != 1) {
                msg = "getCurrentPmRegister(): CelloMaoFroPmDataStruct array of unexpected " +
                		"length (" + PmData.length + ")";
                MessageLog.traceError(getClass(), msg);
                throw new GenericPmFroProxyException(
                        100,
                        25,
                        "froType = " + getFroType() + " .Message: " + msg);
            }
            
            if (PmData[0].getFroId() != froId) {
            	msg = "getCurrentPmRegister(): CelloMaoFroPmDataStruct froId has unexpected" +
            			" value (" + PmData[0].getFroId() + " instead of " + froId + ")";
            	MessageLog.traceError(getClass(), msg);
            	throw new GenericPmFroProxyException(
            			100,
            			25,
            			"froType = " + getFroType() + " .Message: " + msg);
            }
        	
            // Tags are looked up again from the names here, and lookupKey maps each tag back to
            // its name, so the order of results follows getPmAttributeNames.
            String[] pmTags =  translate2PmTags(getPmAttributeNames());
            
			pmAttrList = PmData[0].getPmAttrList();
        	String names[] = new String[pmTags.length];
        	for (int a=0; a<pmTags.length; a++) {
        		// A plain tag is itself the index into the value list; a PDF tag is expanded over
        		// its start..end range instead.
        		if (pmTags[a].indexOf(":") == -1) {
        			names[a] = getDictionary().lookupKey(pmTags[a]) + "=" + pmAttrList[new Integer(pmTags[a]).intValue()];
        		} else {
        			String value = extractPmArrayValue(pmAttrList, pmTags[a]);
        			names[a] = getDictionary().lookupKey(pmTags[a]) + "=" + value;
        		}
        		
        	}
            
        	return names;
        }
        catch (FroNotAccessibleException e) {
        	String msg = "getCurrentPmRegister() failed" + e.getMessage();
        	throw new GenericPmFroProxyException(
        			100,
        			26,
        			"froType = " + getFroType() + " .Message: " + msg);
        }
        catch (TagNameDictionaryException e) {
        	String msg = "getCurrentPmRegister() failed" + e.getMessage();
        	throw new GenericPmFroProxyException(
        			100,
        			22,
        			"froType = " + getFroType() + " .Message: " + msg);
        }

    }


    /**
     * Registers the LDNs, counters and PDF ranges with the reporter again, without sending any
     * signal to the FRO and without checking the high-capacity setting.
     */
    public void recoverPmrData(int moRef, int[] froIdList,
    				String[] pmCounters, String[] lDNs) {
    	
		if (omsPmReporter != null) {
			omsPmReporter.registerLdns(moRef,getFroType(),froIdList,lDNs);
			sendMeasurementInfoToOmsPmReporter(pmCounters,moRef);
			sendPdfCounterInfoToOmsPmReporter(moRef);
		}else {
			MessageLog.traceError(getClass(), "No PmReporter instance!");
		}
    }
    
    /**
     * For tag "12:3,7" this returns pmAttrList[3] through pmAttrList[7] joined by single spaces,
     * with no trailing space; the part before the colon is not used.
     */
    private String extractPmArrayValue(long[] pmAttrList, String tag) {
    	String value = "";
    	// Expects a tag with both a colon and a comma; a tag lacking the comma makes indexOf
    	// return -1, and substring then throws.
    	int a = new Integer(tag.substring(tag.indexOf(":") + 1, tag.indexOf(",")));
    	int b = new Integer(tag.substring(tag.indexOf(",") + 1));
    	for (int c=a; c<=b; c++) {
    		value = value + pmAttrList[c] + " ";
    	}
    	return value.trim();
    }

	/**
	 * Gives one count per name, in the same order: 1 for a plain tag and end - start + 1 for a PDF
	 * tag, so "3:2,5" counts 4.
	 */
	public List getNoOfValuesPerAttribute(String[] pmNames) {
    	int a = 0;
    	int noOfValues = 0;
    	String[] pmTags = translate2PmTags(pmNames);
    	List noOfValuesPerAttribute = new LinkedList();
    	for (a=0; a<pmTags.length; a++) {
    		if (pmTags[a].indexOf(":") != -1) {
    			int startIndex = new Integer(pmTags[a].substring(pmTags[a].indexOf(":") + 1, pmTags[a].indexOf(",")));
        		int endIndex = new Integer(pmTags[a].substring(pmTags[a].indexOf(",") + 1));
        		noOfValuesPerAttribute.add(a, new Integer(endIndex - startIndex + 1));
        	} else {
    			noOfValuesPerAttribute.add(a, new Integer(1));
        	}
    		
    	}
    	return noOfValuesPerAttribute;
    }
    
	public TagNameDictionary getDictionary() {
		return dictionary;
	}


    public int getFroType() {
        return froType;
    }

    public String getServiceName() {
        return serviceName;
    }

    /**
     * Listeners get both the session events from serviceAdded and serviceRemoved and any event
     * passed to actionPerformed.
     */
    public void addActionEventListener(ActionListener listener) {
        this.subscribers = AWTEventMulticaster.add(this.subscribers, listener);
    }

    public void removeActionEventListener(ActionListener listener) {
        this.subscribers = AWTEventMulticaster.remove(this.subscribers, listener);
    }

    /**
     * Passes the event on to every registered listener, and does nothing if none are registered.
     */
    public void actionPerformed(ActionEvent ae) {
        MessageLog.trace(5, getClass(),
                "actionPerformed subscribers = " + subscribers);

        if (subscribers != null)
            subscribers.actionPerformed(ae);
    }
    
    /**
     * Matches only whole tokens from the constructor's moType split; the comparison is
     * case-sensitive.
     */
    public boolean supportsMoType(String moType) {
        return moTypes.contains(moType);
    }

    public String[] getMoTypes() {
    	String[] res = new String[moTypes.size()];
    	moTypes.toArray(res);
        return res;
    }
    
    public String toString() {
    	return this.getClass().getName() +  
    		" moTypes=" + moTypes.toString() +
    			", froType=" + getFroType();
    }    
    
    /**
     * Output keeps the order of the input; the first name missing from the dictionary aborts the
     * whole call with code 22.
     */
    public String[] translate2PmTags(String[] pmNames) throws GenericPmFroProxyException {
    	String[] pmTags = new String[pmNames.length];
    	for (int a=0; a<pmNames.length; a++) {
    		try {
    			pmTags[a] = (String)getDictionary().lookupValue(pmNames[a]);
    		} catch (TagNameDictionaryException tnde) {
                String msg = tnde.toString();
                throw new GenericPmFroProxyException(
                        103,
                        22,
                        msg);
    		}
    	}
    	return pmTags;    	
    }
    
    /**
     * Called when the named service appears; on success it marks the session as created and tells
     * listeners, while on failure it only logs and leaves the flag as it was.
     */
    public void serviceAdded() {
        try {
            pvSession.obtainSession();

            MessageLog.trace(5, getClass(),
                    "sessionCreated serviceName = " + serviceName);

            isSessionCreated = true;

            PVSessionEvent pvSessionEvent = new PVSessionEvent(this,
                    isSessionCreated);
            if (subscribers != null) {
                subscribers.actionPerformed(pvSessionEvent.getActionEvent());
            }
        } catch (FroNotAccessibleException e) {
            MessageLog.info(getClass(), "No session created for pmFroProxy:"
                    + e.getVariablesAsString());
        }

    }

    /**
     * Called when the service goes away; it clears the flag and notifies listeners without
     * touching pvSession.
     */
    public void serviceRemoved() {
        MessageLog.trace(5, getClass(),
                "sessionRemoved serviceName = " + serviceName);

        isSessionCreated = false;

        PVSessionEvent pvSessionEvent = new PVSessionEvent(this,
                isSessionCreated);
        if (subscribers != null) {
            subscribers.actionPerformed(pvSessionEvent.getActionEvent());
        }

    }

    public boolean isSessionCreated() {
        return isSessionCreated;
    }
    
    /**
     * Builds log text only: each element followed by one space, so {1, 2} gives "1 2 "; a null
     * array gives null, which shows up as "null" when concatenated.
     */
    private String toString(int[] ia) {
        if (ia == null) {
            return null;
        } else {
            StringBuffer sb = new StringBuffer();
            for (int a = 0; a < ia.length; a++) {
                sb.append(ia[a]);
                sb.append(" ");
            }

            return sb.toString();
        }
    }

    private String toString(String[] ia) {
        if (ia == null) {
            return null;
        } else {
            StringBuffer sb = new StringBuffer();
            for (int a = 0; a < ia.length; a++) {
                sb.append(ia[a]);
                sb.append(" ");
            }

            return sb.toString();
        }
    }

    /**
     * @return names of the PM attributes (keys starting with "pm"; plain tags
     *         only when below 10000, PDF tags always)
     */
    public String[] getPmAttributeNames() {
    	// Every key is scanned, so the result order is whatever order the dictionary iterator
    	// yields.
    	Iterator iter = getDictionary().keys();
        List tmpNames = new LinkedList();
        
        while (iter.hasNext()) {
        	String name = (String)iter.next();
    		try {
    			if (name.startsWith("pm")) {
    				String val = getDictionary().lookupValue(name);
    		        if (val.indexOf(":") == -1) {
    		        	// A plain tag must parse as a decimal integer, or NumberFormatException
    		        	// escapes; tags at 10000 or above are left out of the PM attribute count.
    		        	if (new Integer(val).intValue() < 10000) {
    		        		tmpNames.add(name);
    		        	}
    		        } else {
    		        	tmpNames.add(name);
    		        }
    			}
    		} catch (TagNameDictionaryException tnde) {
                String msg = tnde.toString();
                throw new GenericPmFroProxyException(
                        103,
                        22,
                        msg);
    		}
        }
        
        String[] pmNames = new String[tmpNames.size()];
        tmpNames.toArray(pmNames);
        return pmNames;
    }

    /**
     * This method is used to filter out all PM properties from the dictionary
     * which are not PM attributes
     * @return non-PM properties of the fro
     */
    public String[] getAttributeNames() {
    	Iterator iter = getDictionary().keys();
        List tmpNames = new LinkedList();
        
        while (iter.hasNext()) {
        	String name = (String)iter.next();
        	if(!pmPropertyData.contains(name)) {
    			tmpNames.add(name);
    		}
        }
        
        String[] pmNames = new String[tmpNames.size()];
        tmpNames.toArray(pmNames);
        return pmNames;
    }
    
    /**
     * Filter out PDF counters from a list of counter names
     * @param counterNames
     * @return filtered array of counter names
     */
    public String[] getPdfCounterNames(String[] counterNames) {
    	return filterPdfCounterNames(counterNames, true);
    }
    
    /**
     * Filter out ordinary counters from a list of counter names
     * @param counterNames
     * @return filtered array of counter names
     */
    public String[] getOrdinaryCounterNames(String[] counterNames) {
    	return filterPdfCounterNames(counterNames, false);
    }
    
    /**
     * Shared by getPdfCounterNames and getOrdinaryCounterNames: names are turned into tags and
     * back, and only those whose tag type (with or without a colon) matches wantPdfs are kept.
     */
    private String[] filterPdfCounterNames(String[] counterNames, boolean wantPdfs) {
    	try {
    		String[] pmTags = translate2PmTags(counterNames);
    		List tmpNames = new LinkedList();
    		for (int a=0; a<pmTags.length; a++) {
    	        if (pmTags[a].indexOf(":") == -1) {
    	        	if (!wantPdfs)
    	        		tmpNames.add(getDictionary().lookupKey(pmTags[a]));
    	        } else {
    	        	if (wantPdfs)
    	        		tmpNames.add(getDictionary().lookupKey(pmTags[a]));
    	        }
    		}
    		
            String[] pmNames = new String[tmpNames.size()];
            tmpNames.toArray(pmNames);
            return pmNames;
        } catch (TagNameDictionaryException tnde) {
            String msg = tnde.toString();
            throw new GenericPmFroProxyException(
                    103,
                    22,
                    msg);
        }    	
    }
    
    /**
     * For example, with four PM attributes and the requested tags "1" and "3:0,5", the result is
     * [-1, 0, -1, 0]; an index at or beyond the attribute count marks no slot.
     */
    private long[] getPmAttrList(String[] pmNames) {
    	String[] pmTags = translate2PmTags(pmNames);
        // The list is as long as the current number of PM attributes, so its positions line up
        // with attribute indexes from 0 upward.
        long[] list = new long[getNoOfPmTags()];

        for (int a = 0; a < list.length; a++) {
            list[a] = -1;
            for (int b = 0; b < pmTags.length; b++) {
            	int val;
            	// A PDF tag is matched by its attribute index, which is the part before the colon;
            	// its range does not affect the mask.
            	if (pmTags[b].indexOf(":") == -1) {
            		val = new Integer(pmTags[b]);
            	} else {
            		val = new Integer(pmTags[b].substring(0, pmTags[b].indexOf(":")));
            	}
                if (val == a)
                    list[a] = 0;
            }
        }
        return list;
    }

    /**
     * Counts the names again on every call, which means scanning the whole dictionary.
     */
    private int getNoOfPmTags() {
        return getPmAttributeNames().length;
    }
    
    /**
     * Tells the reporter the attribute index of each counter named in the request, along with the
     * names themselves.
     */
    private void sendMeasurementInfoToOmsPmReporter(String[] counterNames, int moRef) {
    	int[] ip = getMeasuredTags(counterNames);
    	omsPmReporter.registerCounterNames(moRef,getFroType(),ip, counterNames);
    }
    
    private void sendReleaseMeasurementInfoToOmsPmReporter(String[] counterNames, int moRef) {
    	int[] ip = getMeasuredTags(counterNames);
    	omsPmReporter.deregisterCounterNames(moRef,getFroType(),ip,counterNames);
    }
    
    /**
     * Scans every PM attribute name, not only the requested counters, and registers each PDF tag
     * as (index, start, end); for example "12:3,7" becomes PdfIndexInfo(12, 3, 7).
     */
    private void sendPdfCounterInfoToOmsPmReporter(int moRef){
		String[] counterNames;
		boolean hasPdf = false;
		
		ArrayList counterNamesList = new ArrayList();
		ArrayList indexesList = new ArrayList();
		ArrayList startsList = new ArrayList();
		ArrayList endsList = new ArrayList();
		
		String[] rawNames = getPmAttributeNames();
		int rawNumber = rawNames.length;
		
		for(int i=0; i<rawNumber; i++){
			String tag;
			try{
				tag = getDictionary().lookupValue(rawNames[i]);
				// Only tags that contain a colon are treated as PDF ranges; plain tags are skipped
				// here.
				if(tag.indexOf(":")!= -1){
					hasPdf = true;
					counterNamesList.add(rawNames[i]);
					indexesList.add(new Integer(Integer.parseInt(tag.substring(0, tag.indexOf(":")))));
					startsList.add(new Integer(Integer.parseInt(tag.substring(tag.indexOf(":") + 1, tag.indexOf(",")))));
					endsList.add(new Integer(Integer.parseInt(tag.substring(tag.indexOf(",") + 1))));
				}
			} catch (KeyNotFoundException knfe){
				MessageLog.info(getClass(), "KeyNotFoundException:"+knfe);
				continue;
			}
		}
		
		// The reporter is only called when this FRO has at least one PDF tag.
		if(hasPdf){
			counterNames = new String[counterNamesList.size()];
			counterNamesList.toArray(counterNames);
			
			PmReporterAdmin.PdfIndexInfo info[] = new PmReporterAdmin.PdfIndexInfo[indexesList.size()];
			for(int j=0; j<info.length; j++){
				info[j] = new PmReporterAdmin.PdfIndexInfo((Integer)indexesList.get(j),(Integer)startsList.get(j),(Integer)endsList.get(j));
			}
			omsPmReporter.registerPdfCounters(moRef,getFroType(),info);			
		}
    }
    
    /**
     * Maps each counter name to its attribute index, using the part before the colon for PDF tags;
     * names not found are logged and skipped, so the result can be shorter than counterNames.
     */
    private int[] getMeasuredTags(String[] counterNames){
    	List tagList = new ArrayList();
    	for(int i=0; i< counterNames.length; i++){
    		String tag;
			try{
				tag = getDictionary().lookupValue(counterNames[i]);
				if (tag.indexOf(":") == -1) {
					tagList.add(new Integer(Integer.parseInt(getDictionary().lookupValue(counterNames[i]))));
        		} else {
        			tagList.add(new Integer(Integer.parseInt(tag.substring(0, tag.indexOf(":")))));
        		}
			}catch (KeyNotFoundException knfe){
				MessageLog.info(getClass(), new StringBuffer().append("KeyNotFoundException:")
						.append(knfe).toString());				
				continue;
			}    		
    	}
    	
    	// An empty request, or one where no name was found, yields an empty array rather than
    	// null.
    	if(tagList.size() ==0)
    		return new int[0];
    	
    	int[] ip = new int[tagList.size()];
    	for (int j=0; j<ip.length; j++) {
    		ip[j] = ((Integer)tagList.get(j)).intValue();
    	}
    	
    	return ip;
    }

}
