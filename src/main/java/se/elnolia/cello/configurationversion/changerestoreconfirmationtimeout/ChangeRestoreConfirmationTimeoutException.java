package se.elnolia.cello.configurationversion.changerestoreconfirmationtimeout;

import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;

/**
 *
 * Exception that is thrown if an unforeseen error occurs.
 *
 */
public class ChangeRestoreConfirmationTimeoutException
    extends ConfigurationVersionException {
   /**
    * Carries only a message; the cause is passed in as text, not as a chained exception.
    */
   public ChangeRestoreConfirmationTimeoutException(String arg) {
      super(arg);
   }
 }
