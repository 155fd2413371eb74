/*
 * Declares a PM proxy bound to one FRO type. It subscribes and unsubscribes FRO ids for MO types
 * inside a Coordinator transaction and reads current PM registers. It maps MO types and counter
 * names to PM tags through a TagNameDictionary and reports session events to ActionListeners. The
 * request methods declare GenericPmFroProxyException, which is unchecked.
 */
package se.elnolia.cello.pmapp.fropxy;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import se.elnolia.cello.maofro.proxy.TagNameDictionary;
import se.elnolia.cello.support.thread.ActionListener;
import se.elnolia.cello.transaction.Coordinator;

public interface GenericPmFroProxy extends ActionListener {

    public static final String EXTENDED_MOTYPE_SEPARATOR = ":";

    public static final String MO_TYPE = "moType";
    public static final String FRO_TYPE = "froType";
    public static final String SERVICE_NAME = "serviceName";
    public static final String PV_FIRST_WANTED = "pvFirstWanted";
    public static final String PV_SECOND_WANTED = "pvSecondWanted";
    public static final String PV_THIRD_WANTED = "pvThirdWanted";
    public static final String PM_PREFIX = "pm";

    /**
     * These equal the levels 5 and 2 that CelloMaoFroPmDataStruct passes to MessageLog.trace for
     * detail lines and header lines.
     */
    public static final int TRACE_GROUP = 5;
    public static final int TRACE_GROUP_LOW = 2;

    /**
     * Contains MO_TYPE, FRO_TYPE, SERVICE_NAME and the three PV_*_WANTED keys, but not PM_PREFIX
     * or the separator. As an interface field it is one static instance shared by every
     * implementation.
     */
    public static final Set pmPropertyData = new HashSet(Arrays.asList(new String[] { MO_TYPE, FRO_TYPE,
	    SERVICE_NAME, PV_FIRST_WANTED, PV_SECOND_WANTED, PV_THIRD_WANTED }));

    /**
     * This overload adds DN prefixes to the froIds and moTypes arguments of the one below.
     */
    public void pmSubscribe(Coordinator transaction, int froType, int[] froIds, String[] moTypes, String[] dnPrefixes)
	    throws GenericPmFroProxyException;

    public void pmSubscribe(Coordinator transaction, int froType, int[] froIds, String[] moTypes)
	    throws GenericPmFroProxyException;

    public void pmUnsubscribe(Coordinator transaction, int froType, int[] froIds, String[] moTypes)
	    throws GenericPmFroProxyException;

    /**
     * This unsubscribe variant takes no FRO type argument, unlike the one above.
     */
    public void pmUnsubscribe(Coordinator transaction, int[] froIds, String[] moTypes) throws GenericPmFroProxyException;

    public String[] getMoTypes();

    public boolean supportsMoType(String moType);

    public int getFroType();

    public String[] getCurrentPmRegister(int froId) throws GenericPmFroProxyException;

    public String[] translate2PmTags(String[] moTypes) throws GenericPmFroProxyException;

    /**
     * Add a listener that get session created and session terminated events.
     * 
     * @param listener
     */
    public void addActionEventListener(ActionListener listener);

    /**
     * Remove event listener
     * 
     * @param listener
     */
    public void removeActionEventListener(ActionListener listener);

    /**
     * 
     * @return true if PM session is created with associate FRO(s)
     */
    public boolean isSessionCreated();

    public String[] getPmAttributeNames();

    public String[] getAttributeNames();

    public String[] getPdfCounterNames(String[] counterNames);

    public String[] getOrdinaryCounterNames(String[] counterNames);

    public List getNoOfValuesPerAttribute(String[] counterNames);

    public TagNameDictionary getDictionary();
}
