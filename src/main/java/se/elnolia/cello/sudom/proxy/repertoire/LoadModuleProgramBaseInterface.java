package se.elnolia.cello.sudom.proxy.repertoire;

/**
 * Base interface used for executable load modules, common lm and common data lm.
 * 
 */
public interface LoadModuleProgramBaseInterface {

	/**
	 * Get the tag.
	 * 
	 * @return tag
	 */
	public Integer getTag();

	/**
	 * Get the product number in UCF.
	 * 
	 * @return product number
	 */
	public String getProductNumber();

	/**
	 * Get the revision in UCF.
	 * 
	 * @return revision
	 */
	public String getRevision();

	/**
	 * Get the loaderNameSum.
	 * 
	 * @return loaderName.
	 */
	public String getLoaderNameSum();

	/**
	 * Get the deviceLoaderNameSum.
	 * 
	 * @return deviceLoaderName.
	 */
	public String getDeviceLoaderNameSum();

	/**
	 * Get the deviceLoaderInformationSum.
	 * 
	 * @return deviceLoaderInformation.
	 */
	public String getDeviceLoaderInformationSum();

}
