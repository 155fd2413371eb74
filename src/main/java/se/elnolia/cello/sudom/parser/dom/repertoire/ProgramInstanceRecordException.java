/*
 * Checked exception carrying the message text from a failed program instance record validation.
 */
package se.elnolia.cello.sudom.parser.dom.repertoire;

public class ProgramInstanceRecordException extends Exception
{

  public ProgramInstanceRecordException(String aMessage)
  {
  	super(aMessage);
  }

}//ProgramInstanceRecordException
