/*
 * Exception carrying only a message, passed unchanged to UpgradeControlFileParserException, and
 * typed as IsNotWrappableException as well.
 */
package se.elnolia.cello.sudom.parser;

import se.elnolia.cello.su.extsuif.upgradepackage.trace.exceptions.IsNotWrappableException;
import se.elnolia.cello.sudom.proxy.exceptions.UpgradeControlFileParserException;

public class ParserFactoryException extends UpgradeControlFileParserException implements IsNotWrappableException 
{

	public ParserFactoryException(String message) 
	{
		super(message);
	}

}
