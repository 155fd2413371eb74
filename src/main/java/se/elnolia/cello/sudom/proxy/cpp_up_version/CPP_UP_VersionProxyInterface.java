/*
 * Declares reading and writing of an upgrade package's CPP_UP_Version, either as a
 * ProductDataContainer or, through the Merger-suffixed methods, as the CPP_UP_Version object
 * itself.
 */
package se.elnolia.cello.sudom.proxy.cpp_up_version;

import se.elnolia.cello.sudom.parser.dom.cpp_up_version.CPP_UP_Version;
import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;

/**
 * Proxy for a Cpp Up Version 
 *
 */
public interface CPP_UP_VersionProxyInterface {

	public ProductDataContainer getCPP_UP_Version();

	public CPP_UP_Version getCPP_UP_VersionMerger();

	public void setCPP_UP_Version( final ProductDataContainer aProductDataContainer );

	public void setCPP_UP_VersionMerger( final CPP_UP_Version aCPP_UP_Version );

}
