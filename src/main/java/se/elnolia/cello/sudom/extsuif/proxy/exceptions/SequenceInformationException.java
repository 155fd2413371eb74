/*
 * Subtype of MoAccessException that only passes its detail message on to the superclass
 * constructor.
 */
package se.elnolia.cello.sudom.extsuif.proxy.exceptions;

import se.elnolia.cello.moframework.MoAccessException;

public class SequenceInformationException
   extends MoAccessException
{
   public SequenceInformationException(String aDetailedInformation)
   {
      super(aDetailedInformation);
   }
}
