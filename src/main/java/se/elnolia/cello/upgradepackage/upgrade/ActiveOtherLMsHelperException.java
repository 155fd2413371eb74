package se.elnolia.cello.upgradepackage.upgrade;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * This Exception is used by ActiveOtherLMsHelper.
 */
public class ActiveOtherLMsHelperException extends MoAccessException
{

/**
 * The String parameter specifies the new exception's 'message string'. This message <br>
 * string can e.g. be used (by application) to display data about the Exception.
 */
public ActiveOtherLMsHelperException(String msg)
{
  // Message only; ActiveOtherLMsHelper puts class, method and cause text into it.
  super(msg);
}
}
