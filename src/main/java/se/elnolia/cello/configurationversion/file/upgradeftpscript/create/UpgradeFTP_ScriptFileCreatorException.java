/*
 * ExporterException subtype that carries only a message, which it passes straight to the
 * superclass constructor.
 */
package se.elnolia.cello.configurationversion.file.upgradeftpscript.create;

import se.elnolia.cello.configurationversion.export.control.ExporterException;

public class UpgradeFTP_ScriptFileCreatorException extends ExporterException
{
	
	public UpgradeFTP_ScriptFileCreatorException(String aMessage)
	{
        super(aMessage);
    }
	
}
