/*
 * Holds FTP command words as public, non-final instance fields, so each instance can change its
 * own copy; every command from binary to rmdir ends in a space so an argument can follow directly.
 */
package se.elnolia.cello.configurationversion.file.base;

/*******************************************************************************
 * The class contains various FTP commands.
 ******************************************************************************/
public class FTP_Commands {

    public  String binary = "binary ";
    public  String bye = "bye ";
    public  String cd = "cd ";
    public  String delete = "delete ";
    public  String get = "get ";
    public  String ls = "ls ";
	public  String mkdir = "mkdir ";
	public  String put = "put ";
	public  String rename = "rename ";
	public String rmdir = "rmdir ";
	/**
	 * Unlike the command words above, these fields carry no trailing space.
	 */
	public String slash = "/";
	public String space = " ";
	public String userid = "x";
	public String password = "x";
}
