/*
 * Carries the name of one configuration version to verify, with the requesting object as the event
 * source.
 */
package se.elnolia.cello.configurationversion.verify.event;

import java.util.EventObject;

/**
 * Event requesting a verify of the named Configuration Version.
 */ 
public class VerifyRequestEvent extends EventObject
{
  /**
   * Public and mutable, read directly since no getter exists.
   */
  public String cvName = null;

  public VerifyRequestEvent(Object source, String aCvName)
  {
    super(source);
    cvName = aCvName;
  }

  /**
   * Prints only the name, not the source.
   */
  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    sb.append("\n\tcvName: ").append(cvName);

    return sb.toString();
  }
}
