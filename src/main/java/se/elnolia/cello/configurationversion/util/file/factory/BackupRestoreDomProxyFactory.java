/*
 * Hands out one proxy per file path for each of five proxy kinds, building it on the first request
 * and returning the cached one afterwards. Each getter lazily creates its own map, so the five
 * caches fill independently of each other. prepareForVerifyRestore and cleanupAfterVerifyRestore
 * both drop every cache, so proxies made before a verify-restore are not reused during it, and
 * those made during it are not reused after. The two methods differ only in turning the
 * expected-exception flag off and back on.
 */
package se.elnolia.cello.configurationversion.util.file.factory;

import java.util.HashMap;
import java.util.Map;

import se.elnolia.cello.configurationversion.file.dependency.proxy.UP_ListProxy;
import se.elnolia.cello.configurationversion.file.ipnetworkdata.proxy.IP_NetworkDataProxy;
import se.elnolia.cello.configurationversion.file.nodeinformation.proxy.NodeInformationProxy;
import se.elnolia.cello.configurationversion.file.softwareinformation.proxy.SoftwareInformationProxy;
import se.elnolia.cello.configurationversion.file.subrackinformation.proxy.SubrackInformationProxy;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.main.handler.CV_ArmamentHandler;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Eagerly created singleton; the constructor is private, so every caller shares the same caches
 * through getInstance.
 */
public class BackupRestoreDomProxyFactory
{
	//  Instance creation mechanism:
	private static BackupRestoreDomProxyFactory myInstance =
		new BackupRestoreDomProxyFactory();

	//  The proxies:
	Map mySubrackInformationProxies = null;
	/**
	 * Each map is null until its getter first runs and is set back to null by the verify-restore
	 * methods; keys are file paths and values are the proxies built for them.
	 */
	Map myUP_ListProxies = null;
	Map myIP_NetworkDataProxies = null;
	Map myNodeInformationProxies = null;
	Map mySoftwareInformationProxies = null;
	

	/**
	 * Starts true and is false only between prepareForVerifyRestore and cleanupAfterVerifyRestore.
	 */
	private boolean myLogExpectedExceptions = true;

	//  Private constructor:
	private BackupRestoreDomProxyFactory()
	{
	}

	public void prepareForVerifyRestore()
	{
		// The maps are set to null rather than cleared, so the getters build fresh maps and a
		// verify-restore never sees proxies cached before it.
		mySubrackInformationProxies = null;
		myUP_ListProxies = null;
		myIP_NetworkDataProxies = null;
		myNodeInformationProxies = null;
		mySoftwareInformationProxies = null;		
		
		// Callers that read logExpectedExceptions see false until cleanupAfterVerifyRestore runs.
		myLogExpectedExceptions = false;
	}

	public void cleanupAfterVerifyRestore()
	{
		// Discards the proxies built during the verify-restore so that later callers get new ones.
		mySubrackInformationProxies = null;
		myUP_ListProxies = null;
		myIP_NetworkDataProxies = null;
		myNodeInformationProxies = null;
		mySoftwareInformationProxies = null;
		
		// Restores the default value set at field initialization.
		myLogExpectedExceptions = true;
	}

	public boolean logExpectedExceptions()
	{
		return myLogExpectedExceptions;

	} // area end


	/**
	 *  Retrieve the only instance of this class.
	 *
	 *  @return BackupRestoreDomProxyFactory
	 **/
	public static BackupRestoreDomProxyFactory getInstance()
	{
		// The instance is created when the class is initialized, so no null check is needed here.
		return myInstance;
	}

	/**
	 * Keyed by the handler's backupRestoreFilePath, not by the handler itself: a second handler
	 * with the same path gets the proxy that was built from the first handler. A null handler is
	 * only traced, then fails with a NullPointerException at the field access below.
	 */
	public SubrackInformationProxy getSubrackInformationProxy(
			CV_ArmamentHandler aCV_ArmamentHandler)
		throws ConfigurationVersionException
	{
		// The level-20 check comes first, so the debug string is built only when that trace level
		// is enabled.
		if (Trace.valid(getClass(), 20))
		{
			Trace.debug(getClass(), 20,
				"getSubrackInformationProxy(CV_ArmamentHandler aCV_ArmamentHandler)",
				new StringBuffer().
				append("aCV_ArmamentHandler: ").
				append(aCV_ArmamentHandler).
				toString());
		}

		if (mySubrackInformationProxies == null)
		{
			mySubrackInformationProxies = new HashMap();
		}

		if (mySubrackInformationProxies.containsKey(
			aCV_ArmamentHandler.backupRestoreFilePath))
		{
			return
				(SubrackInformationProxy) mySubrackInformationProxies.get(
				aCV_ArmamentHandler.backupRestoreFilePath);
		}
		else
		{
			// If the constructor throws, nothing is stored, so the next call for the same path
			// tries again.
			SubrackInformationProxy aSubrackInformationProxy =
				new SubrackInformationProxy(
				aCV_ArmamentHandler);

			mySubrackInformationProxies.put(
				aCV_ArmamentHandler.backupRestoreFilePath,
				aSubrackInformationProxy);

			return aSubrackInformationProxy;

		} // area end

	} // area end
	
	/**
	 * Same caching pattern, keyed directly by the path: two calls with the path "x" construct one
	 * SoftwareInformationProxy and return that object both times. A null path reaches the
	 * constructor and, if construction succeeds, is cached under the null key.
	 */
	public SoftwareInformationProxy getSoftwareInformationProxy(
			String aVerifyCV_FilePath)
		throws ConfigurationVersionException
	{
		if (Trace.valid(getClass(), 20))
		{
			Trace.debug(getClass(), 20,
					"getSoftwareInformationProxy(String aVerifyCV_FilePath)",
				new StringBuffer().
				append("aVerifyCV_FilePath: ").
				append(aVerifyCV_FilePath).
				toString());
		}
		
		if(mySoftwareInformationProxies == null)
		{
			mySoftwareInformationProxies = new HashMap();
			
		}//end if
		
		if(mySoftwareInformationProxies.containsKey(aVerifyCV_FilePath))
		{
			return 
				(SoftwareInformationProxy) mySoftwareInformationProxies.get(aVerifyCV_FilePath);
		}//end if
		else
		{
			SoftwareInformationProxy aSoftwareInformationProxy =
				new SoftwareInformationProxy(aVerifyCV_FilePath);
			
			mySoftwareInformationProxies.put(aVerifyCV_FilePath,
					aSoftwareInformationProxy);
			
			return aSoftwareInformationProxy;
			
		}//end else
		
	}//end getSoftwareInformationProxy

	/**
	 *  Retrieve an UP_ListProxy.
	 *
	 *  @param aVerifyCV_FilePath String
	 *
	 *  @return UP_ListProxy
	 *
	 *  @throws ConfigurationVersionException
	 **/
	public UP_ListProxy getUP_ListProxy(
			String aVerifyCV_FilePath)
		throws ConfigurationVersionException
	{
		if (Trace.valid(getClass(), 20))
		{
			Trace.debug(getClass(), 20,
				"getUP_ListProxy(String aVerifyCV_FilePath)",
				new StringBuffer().
				append("aVerifyCV_FilePath: ").
				append(aVerifyCV_FilePath).
				toString());
		}

		if (myUP_ListProxies == null)
		{
			// Initial capacity of 1; the HashMap grows as more paths are added.
			myUP_ListProxies = new HashMap(1);
		}

		if (myUP_ListProxies.containsKey(
			aVerifyCV_FilePath))
		{
			return (UP_ListProxy) myUP_ListProxies.get(
				aVerifyCV_FilePath);
		}
		else
		{
			UP_ListProxy aUP_ListProxy =
				new UP_ListProxy(aVerifyCV_FilePath);

			myUP_ListProxies.put(
				aVerifyCV_FilePath,
				aUP_ListProxy);

			return aUP_ListProxy;

		} // area end

	} // area end

	/**
	 * Same lazy per-path caching as the other getters; the proxy is built from the path alone.
	 */
	public IP_NetworkDataProxy getIP_NetworkDataProxy(
			String aVerifyCV_FilePath)
		throws ConfigurationVersionException
	{
		if (Trace.valid(getClass(), 20))
		{
			Trace.debug(getClass(), 20,
				"getIP_NetworkDataProxy(String aVerifyCV_FilePath)",
				new StringBuffer().
				append("aVerifyCV_FilePath: ").
				append(aVerifyCV_FilePath).
				toString());
		}

		if (myIP_NetworkDataProxies == null)
		{
			myIP_NetworkDataProxies = new HashMap();
		}

		if (myIP_NetworkDataProxies.containsKey(
			aVerifyCV_FilePath))
		{
			return
				(IP_NetworkDataProxy)myIP_NetworkDataProxies.get(
				aVerifyCV_FilePath);
		}
		else
		{
			IP_NetworkDataProxy aIP_NetworkDataProxy =
				new IP_NetworkDataProxy(
				aVerifyCV_FilePath);

			myIP_NetworkDataProxies.put(
				aVerifyCV_FilePath,
				aIP_NetworkDataProxy);

			return aIP_NetworkDataProxy;

		} // area end

	} // area end

	/**
	 * Same lazy per-path caching; a proxy stays cached until one of the verify-restore methods
	 * resets the map.
	 */
	public NodeInformationProxy getNodeInformationProxy(
			String aVerifyCV_FilePath)
		throws ConfigurationVersionException
	{
		if (Trace.valid(getClass(), 20))
		{
			Trace.debug(getClass(), 20,
				"getNodeInformationProxy(String aVerifyCV_FilePath)",
				new StringBuffer().
				append("aVerifyCV_FilePath: ").
				append(aVerifyCV_FilePath).
				toString());
		}

		if (myNodeInformationProxies == null)
		{
			myNodeInformationProxies = new HashMap();
		}

		if (myNodeInformationProxies.containsKey(
			aVerifyCV_FilePath))
		{
			return (NodeInformationProxy) myNodeInformationProxies.get(
				aVerifyCV_FilePath);
		}
		else
		{
			NodeInformationProxy aNodeInformationProxy =
				new NodeInformationProxy(
				aVerifyCV_FilePath);

			myNodeInformationProxies.put(
				aVerifyCV_FilePath,
				aNodeInformationProxy);

			return aNodeInformationProxy;

		} // area end

	} // area end

}
