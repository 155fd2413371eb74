package se.elnolia.cello.upgradepackage.upgrade.step.rebootpiuupgrade;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * Thrown for every failure to set or wait for admin states; it carries a message but no cause.
 */
public class PIU_AdmStateHandlerException extends MoAccessException 
{
    /**
     * Construction when only a message is provided by the application, no nested exception.
     * 
     * @param aText - Reason for failure. 
     */
   public PIU_AdmStateHandlerException(String aText) 
   {
       // Any nested exception appears only as text within aText.
       super(aText);
   }
} // End of class PIU_AdmStateHandlerException
