package se.elnolia.cello.sudom.parser;

import se.elnolia.cello.su.extsuif.upgradepackage.trace.exceptions.IsNotWrappableException;
import se.elnolia.cello.sudom.proxy.exceptions.UpgradeControlFileParserException;

/**
 * UpgradeControlFileNotFoundException 
 * 
 * Exception that holds report about an Upgrade Control File that is
 * not found.
 * 
 *
 */
public class UpgradeControlFileNotFoundException extends UpgradeControlFileParserException implements IsNotWrappableException
{

	/**
	 * Also marked IsNotWrappableException, so code that checks that marker can tell a missing UCF
	 * file apart from exceptions it may wrap.
	 */
	public UpgradeControlFileNotFoundException( String message )
	{
		super( message );
		
	} // End of - public UpgradeControlFileNotFoundException( String message )
	

} // End of - public class UpgradeControlFileNotFoundException extends UpgradeControlFileParserException
