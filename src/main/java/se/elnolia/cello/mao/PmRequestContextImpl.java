/*
 * Concrete PM request context that reads counter registers from generic PM fro proxies.
 * resolveProxies pairs each proxy found for the owner's MO types with the fro id it is queried
 * with. getPmAttrNameValue and getCurrentPmRegister fetch a proxy's register when it is not
 * cached, keep it in proxyRegisterMap and reuse it on later calls. When a fetch fails, a register
 * is generated from the proxy's attribute names with every value set to PM_COUNTER_NOT_AVAILABLE.
 * Both lookups throw SoftwareErrorException while the proxy map is empty.
 */
package se.elnolia.cello.mao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import se.elnolia.cello.maofro.proxy.TagNameDictionaryException;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.SoftwareErrorException;
import se.elnolia.cello.pmapp.ExtendedMoTypeHandler;
import se.elnolia.cello.pmapp.PmAppException;
import se.elnolia.cello.pmapp.PmAppPortalImpl;
import se.elnolia.cello.pmapp.fropxy.GenericPmFroProxy;
import se.elnolia.cello.pmapp.fropxy.GenericPmFroProxyException;
import se.elnolia.cello.pmapp.fropxy.GenericPmFroProxyFactory;
import se.elnolia.cello.pmapp.fropxy.Mo2FroIdTranslator;
import se.elnolia.cello.support.debug.MessageLog;
import se.elnolia.cello.transaction.Coordinator;

/**
 * A basic implemenation of a PM agent counter access context.
 */
public final class PmRequestContextImpl extends PmRequestContextBase
{
	private ArrayList requestedAttrList;

	private ArrayList pmAttrList;

	/**
	 * Assigned only after the base constructor returns, so resolveProxies must not use it.
	 */
	private Map proxyRegisterMap = new HashMap();

	public static final String MO_ALL_PM_ATTRIBUTES = "pmAttributes";
	public static final String MO_REQUESTED_PM_ATTRIBUTES = "requestedPmAttributes";


	public PmRequestContextImpl(ManagedObject owner, Map proxyFroMap, Coordinator coo)
		throws MoAccessException
	{
		super(owner, proxyFroMap, coo);
	}


	/**
	 * Reads the lists stored earlier under the two keys above, so setVariable must be called for
	 * them first; a missing key yields null and a non-ArrayList value throws ClassCastException.
	 */
	public void init()
	{
		pmAttrList = (ArrayList)getVariable(MO_ALL_PM_ATTRIBUTES);
		requestedAttrList = (ArrayList)getVariable(MO_REQUESTED_PM_ATTRIBUTES);
	}

	/**
	 * Resolve proxies to access certain PM Counter. Mapping is setup between that and the fro ids.
	 */
	final void resolveProxies(Map proxyFroIdMap)
		throws PmAppException
	{
		// First look up introduced fro proxies
		List typeList = (List)ExtendedMoTypeHandler.getMoTypeMap().get(owner.getType());
		GenericPmFroProxyFactory gpmapp = PmAppPortalImpl.create().getGenericPmFroProxyFactory();
		// Each MO type listed for the owner's type pairs its proxy with the owner's fro id for
		// that type; an empty list leaves the map empty, so the context stays unresolved.
		if( typeList.size() > 0 )
		{
			for( int i = 0; i < typeList.size(); i++ )
			{
				String moType = (String)typeList.get(i);
				GenericPmFroProxy genericPmFroProxy = gpmapp.lookupByMoType(moType);
				// A missing proxy aborts resolution with PmAppException, and entries already put
				// for earlier types stay in the caller's map.
				if( genericPmFroProxy == null )
				{
					throw new PmAppException("Pm Fro proxy could not be looked up for MO type: " + owner.getType());
				}
				int froId = Mo2FroIdTranslator.getFroId(owner, moType);// MO type is the key
				proxyFroIdMap.put(genericPmFroProxy, new Integer(froId));
			}
		}
	}

	public String getPmAttrNameValue(String pmAttributeName)
		throws MoAccessException
	{
		String ret = "";

		// try to find pmAttribute corresponding to type param PmAttribute(param, type)
		boolean jobDone = false;
		if( isResolved() )
		{
			// Stops at the first proxy whose register holds an entry with exactly this name; a
			// proxy that lists the name but lacks the entry lets the search go on with the next
			// proxy.
			for( Iterator it = proxy2FroIdMap.keySet().iterator(); !jobDone && it.hasNext(); )
			{
				GenericPmFroProxy proxy = (GenericPmFroProxy)it.next();
				List pmNames = Arrays.asList(proxy.getPmAttributeNames());
				if( pmNames.contains(pmAttributeName) )
				{
					// A cached register is reused; only a missing cache entry triggers a fetch.
					String[] pmReg = (String[])proxyRegisterMap.get(proxy);
					if( pmReg == null )
					{
						pmReg = getPmRegisterFromRes(proxy);
						proxyRegisterMap.put(proxy, pmReg);
					}

					for( int i = 0; i < pmReg.length; ++i )
					{
						// The name is the trimmed text before '=', so every entry scanned must
						// contain '='.
						int pos = pmReg[i].indexOf("=");
						String tmpAttrName = pmReg[i].substring(0, pos).trim();
						if( tmpAttrName.equals(pmAttributeName) )
						{
							ret = pmReg[i];
							jobDone = true;
							break;
						}
					}
				}
			}
		}
		else
		{
			throw new SoftwareErrorException(new IllegalStateException("Unresolved proxies for request, " + this));
		}

		return ret;
	}

	public String[] getCurrentPmRegister()
		throws MoAccessException
	{
		if( !isResolved() )
		{
			throw new SoftwareErrorException(new IllegalStateException("Unresolved proxies for request, " + this));
		}

		ArrayList answer = new ArrayList();

		Set proxies = proxy2FroIdMap.keySet();
		Iterator proxyIter = proxies.iterator();

		while( proxyIter.hasNext() )
		{
			GenericPmFroProxy proxy = (GenericPmFroProxy)proxyIter.next();
			String[] pmReg = (String[])proxyRegisterMap.get(proxy);
			if( pmReg == null )
			{
				pmReg = getPmRegisterFromRes(proxy);
				proxyRegisterMap.put(proxy, pmReg);
			}
			// Copy onto global register
			answer.addAll(Arrays.asList(pmReg));
		}
		// Registers from all proxies are concatenated in the key set's iteration order, filling
		// the cache for any proxy not fetched yet.
		return (String[])answer.toArray(new String[]{});
	}


	/**
	 * Gets the current pm register for the given proxy, generating one if the fetch fails.
	 */
	String[] getPmRegisterFromRes(GenericPmFroProxy proxy)
	{
		// The value stored for the proxy during resolution is the fro id passed to it as the query
		// id.
		int queryId = ( (Integer)proxy2FroIdMap.get(proxy) ).intValue();
		String[] pmReg = null;
		try
		{
			pmReg = proxy.getCurrentPmRegister(queryId);

		}
		catch( GenericPmFroProxyException gpf )
		{
			MessageLog.trace(5, getClass(), gpf.getMessage());
			// On a fetch failure the error is traced and a placeholder register is built;
			// exceptions thrown by this fallback are outside the try and propagate.
			pmReg = generatedPmRegister(proxy);
		}
		return pmReg;
	}


	String[] generatedPmRegister(GenericPmFroProxy proxy)
	{
		// Get the names from the proxies directly
		String[] pmAttrNames = proxy.getPmAttributeNames();
		String[] pmAttrTags = proxy.translate2PmTags(pmAttrNames);
		String[] pmReg = new String[pmAttrTags.length];
		for( int i = 0; i < pmAttrTags.length; ++i )
		{
			try
			{
				// Each entry pairs the dictionary name for a tag with -1, e.g. a tag resolving to
				// "pmX" gives "pmX=-1"; an unknown tag raises GenericPmFroProxyException.
				pmReg[i] = proxy.getDictionary().lookupKey(pmAttrTags[i]) + "=" + PmRequestContext.PM_COUNTER_NOT_AVAILABLE;
			}
			catch( TagNameDictionaryException e )
			{
				// The tag could not be found in the dictionary
				throw new GenericPmFroProxyException(103, 22, e.toString());
			}
		}
		return pmReg;
	}

	/* - Methods for debugging - */
	public String toString()
	{
		String ret = "MO type:" + owner.getType();
		ret += ", Tx:" + ( coordinator == null ? "null" : coordinator.getTransactionID() + "" );
		ret += ", attrs to fetch: ";
		ret += ( requestedAttrList == null ? "NO_INFO" : ( requestedAttrList.toArray(new String[]{})) + "" );
		ret += ", proxyFroIdMap: \n";
		if( isResolved() )
		{
			Set proxies = proxy2FroIdMap.keySet();
			Iterator proxyIters = proxies.iterator();
			while( proxyIters.hasNext() )
			{
				GenericPmFroProxy proxy = (GenericPmFroProxy)proxyIters.next();
				Integer queryId = (Integer)proxy2FroIdMap.get(proxy);
				ret +="Key=" + queryId.intValue() + "/Value=" + proxy.getFroType()+"/session="+proxy.isSessionCreated()+"/fetchAttempt="+(proxyRegisterMap.get(proxy)!=null? "success;":"unknown,null register;");
			}
		}
		else
		{
			ret += "EMPTY_MAP";
		}
		return ret;
	}

	private boolean isResolved()
	{
		// Resolution is judged only by the proxy map being non-empty.
		return !proxy2FroIdMap.isEmpty();
	}
}
