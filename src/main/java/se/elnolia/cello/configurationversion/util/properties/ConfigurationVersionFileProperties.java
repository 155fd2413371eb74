/*
 * Adds fixed file names for the rollback and CV pointer files, and for their backup copies, to the
 * inherited directory names and path getters.
 */
package se.elnolia.cello.configurationversion.util.properties;

public class ConfigurationVersionFileProperties extends CV_Properties
{
	public String rollbackIniBakFileName 	= "rollbackini.bak";
	public String rollbackIniFileName 		= "rollback.ini";
	public String cvPtrBakFileName			= "cv.bak";
	public String cvPtrFileName				= "cv.ptr";

	public ConfigurationVersionFileProperties()
	{

	}
}
