/*
 * Checked exception carrying a detail message, thrown by getShortProductRevision when a revision
 * ends with "/".
 */
package se.elnolia.cello.sudom.extsuif.proxy.exceptions;

public class InvalidProductRevisionFormatException
   extends Exception
{
   public InvalidProductRevisionFormatException(String aDetailedInformation)
   {
      super(aDetailedInformation);
   }
}
