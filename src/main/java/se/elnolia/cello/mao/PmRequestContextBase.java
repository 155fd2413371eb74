/*
 * Shared base for PM request contexts bound to one generic PM MAO and one coordinator. The
 * constructor checks its arguments, lets the subclass fill an empty proxy-to-fro-id map through
 * resolveProxies when the MO is created, and keeps that map as a read-only view. getPmAttribute
 * asks the subclass for a "name=value" register entry through getPmAttrNameValue and converts the
 * value part to an Integer, Long, Integer[] or Long[] according to the requested type constant. A
 * per-context scratch map backs setVariable and getVariable.
 */
package se.elnolia.cello.mao;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import se.elnolia.cello.moframework.IllegalArgumentTypeException;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.NoSuchAttributeException;
import se.elnolia.cello.moframework.SoftwareErrorException;
import se.elnolia.cello.moframework.ValueOutOfRangeException;
import se.elnolia.cello.pmapp.GenPmMao;
import se.elnolia.cello.pmapp.PmAppException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Base class for concrete PM data access context implementations
 */
public abstract class PmRequestContextBase implements PmRequestContext
{
	// This map stores object temporarly associated with each instance of a request context
	private final Map tempVars = new HashMap();

	// The unmodifiable map of proxy associated withe the MAO owner.
	protected final Map proxy2FroIdMap;

	/**
	 * Always an instance of GenPmMao; the constructor rejects anything else, including null.
	 */
	protected final ManagedObject owner;

	// The coordinator associated with this context instance.
	protected final Coordinator coordinator;


	/**
	 * owner and coordinator are assigned before resolveProxies runs, and resolveProxies runs
	 * before the subclass constructor body and field initializers, so an override must not rely on
	 * subclass fields.
	 */
	protected PmRequestContextBase(ManagedObject mo, Map proxyFroIdMap, Coordinator coo)
		throws MoAccessException
	{
		if( mo instanceof GenPmMao )
		{
			owner = mo;
		}
		else
		{
			throw new SoftwareErrorException(new IllegalArgumentException("The ManagedObject instance is not a generic PM MAO, MO type="
			                                                             +(mo == null ? "null" : mo.getType())));
		}
		if( proxyFroIdMap == null )
		{
			throw new SoftwareErrorException(new IllegalArgumentException("The passed value of pm proxy:froIds map is null"));
		}

		coordinator = coo;
		// Proxies are resolved only for an empty map on a created MO; otherwise the map is kept as
		// given, and it stays empty when the MO is not created.
		if( proxyFroIdMap.isEmpty() && mo.isCreated() )
		{
			resolveProxies(proxyFroIdMap);
		}
		// The view wraps the caller's map without copying, so entries added by resolveProxies
		// above are visible through it.
		proxy2FroIdMap = Collections.unmodifiableMap(proxyFroIdMap);
	}

	public abstract void init();

	/* ------------------------------------------------------------------------------ */
	/* PmRequestContext methods IMPLEMENTATIONS                               -> */
	/* ------------------------------------------------------------------------------ */

	public final Coordinator getCoordinator()
	{
		return coordinator;
	}

	public final Object setVariable(Object varName, Object value)
	{
		// Backed by a HashMap, so null keys and values are accepted and a null result cannot tell
		// a missing key from a stored null.
		return tempVars.put(varName, value);
	}

	public final Object getVariable(Object varName)
	{
		return tempVars.get(varName);
	}


	public Object getPmAttribute(String pmAttributeName, Object type)
		throws MoAccessException
	{
		Object obj = null;

		String regAttrName = getPmAttrNameValue(pmAttributeName);
		// An empty entry means no proxy supplied this attribute name, which is reported as a
		// missing attribute before any type check.
		if( regAttrName == "" )
		{
			throw new NoSuchAttributeException(pmAttributeName, owner.getType());
		}
		// The register entry has the form name=value; only the value part is converted
		if( type == GenPmMao.INTEGER_PM_TYPE )
		{
			// The type is matched by reference against the GenPmMao constants, so only those exact
			// objects select a conversion.
			int pmIntValue = getPmIntAttributeValue(pmAttributeName, regAttrName);
			obj = new Integer(pmIntValue);
		}
		else
		{
			if( type == GenPmMao.LONG_PM_TYPE )
			{
				long pmLongValue = getPmLongAttributeValue(pmAttributeName, regAttrName);
				obj = new Long(pmLongValue);
			}
			else
			{
				if( type == GenPmMao.INTEGER_ARRAY_PM_TYPE )
				{
					int[] pmIntValues = getPmIntArrayAttributeValue(pmAttributeName, regAttrName);
					Integer[] intTmp = new Integer[pmIntValues.length];
					for( int i = 0; i < pmIntValues.length; ++i )
					{
						intTmp[i] = new Integer(pmIntValues[i]);
					}
					obj = intTmp;
				}
				else
				{
					if( type == GenPmMao.LONG_ARRAY_PM_TYPE )
					{
						long[] pmLongValues = getPmLongArrayAttributeValue(pmAttributeName, regAttrName);
						Long[] longTmp = new Long[pmLongValues.length];
						for( int i = 0; i < pmLongValues.length; ++i )
						{
							longTmp[i] = new Long(pmLongValues[i]);
						}
						obj = longTmp;
					}
				}
			}
		}

		// Reached when type is null or none of the four constants; the message includes the type's
		// class name and the transaction id, or 0 without a coordinator.
		if( obj == null )
		{
			throw new ValueOutOfRangeException(pmAttributeName, owner.getType(), new java.lang.StringBuffer(
				"Invalid Type for PM Attribute: attrName =").append(pmAttributeName).append(", type=")
				.append(type == null ? "null" : type.getClass().getName()).append(", txId=").append(
				coordinator == null ? 0 : coordinator.getTransactionID()).toString());
		}
		return obj;
	}

	public abstract String[] getCurrentPmRegister()
		throws MoAccessException;

	abstract void resolveProxies(Map proxyFroIdMap)
		throws PmAppException;

	public abstract String getPmAttrNameValue(String pmAttributeName)
		throws MoAccessException;

	/**
	 * Splits the entry at the first '='; the trimmed name must equal the requested name exactly
	 * and the value part is parsed untrimmed, e.g. "pmX=42" gives 42 while "pmX= 42" makes
	 * Integer.parseInt throw NumberFormatException.
	 */
	private int getPmIntAttributeValue(String pmAttributeName, String attrName)
		throws IllegalArgumentTypeException
	{
		int ret = 0;

		int pos = attrName.indexOf("=");
		String tmpAttrName = attrName.substring(0, pos).trim();
		if( tmpAttrName.equals(pmAttributeName) )
		{
			ret = Integer.parseInt(attrName.substring(pos + 1, attrName.length()));
		}
		else
		{
			throw new IllegalArgumentTypeException(owner, pmAttributeName);
		}
		return ret;
	}


	/**
	 * Same parsing as the int variant but with Long.parseLong, so a value beyond the int range
	 * such as "pmX=5000000000" is accepted.
	 */
	private long getPmLongAttributeValue(String pmAttributeName, String attrName)
		throws IllegalArgumentTypeException
	{
		long ret = 0;

		int pos = attrName.indexOf("=");
		String tmpAttrName = attrName.substring(0, pos).trim();
		if( tmpAttrName.equals(pmAttributeName) )
		{
			ret = Long.parseLong(attrName.substring(pos + 1, attrName.length()));
		}
		else
		{
			throw new IllegalArgumentTypeException(owner, pmAttributeName);
		}
		return ret;
	}

	/**
	 * Name matching here ignores case, unlike the scalar variants; the value part is split on
	 * spaces, e.g. "pmY=1 2 3" gives {1, 2, 3} and "pmY=" gives an empty array.
	 */
	private int[] getPmIntArrayAttributeValue(String pmAttributeName, String attrName)
		throws IllegalArgumentTypeException
	{
		int[] ret = null;

		int pos = attrName.indexOf("=");
		String tmpAttrName = attrName.substring(0, pos).trim();
		if( tmpAttrName.equalsIgnoreCase(pmAttributeName) )
		{
			StringTokenizer st = new StringTokenizer(attrName.substring(pos + 1, attrName.length()), " ");
			ret = new int[st.countTokens()];
			int tempCounter = 0;
			while( st.hasMoreTokens() )
			{
				ret[tempCounter] = Integer.parseInt(st.nextToken());
				tempCounter++;
			}
		}
		else
		{
			throw new IllegalArgumentTypeException(owner, pmAttributeName);
		}
		return ret;
	}

	/**
	 * Long counterpart of the int array parser, with the same case-insensitive name match and
	 * space-separated values.
	 */
	private long[] getPmLongArrayAttributeValue(String pmAttributeName, String attrName)
		throws IllegalArgumentTypeException
	{
		long[] ret = null;

		int pos = attrName.indexOf("=");
		String tmpAttrName = attrName.substring(0, pos).trim();
		if( tmpAttrName.equalsIgnoreCase(pmAttributeName) )
		{
			StringTokenizer st = new StringTokenizer(attrName.substring(pos + 1, attrName.length()), " ");
			ret = new long[st.countTokens()];
			int tempCounter = 0;
			while( st.hasMoreTokens() )
			{
				ret[tempCounter] = Long.parseLong(st.nextToken());
				tempCounter++;
			}
		}
		else
		{
			throw new IllegalArgumentTypeException(owner, pmAttributeName);
		}
		return ret;
	}
}
