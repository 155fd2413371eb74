package se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Enumer;

/*
 *   This class represends the possible values of a boolean 
 *   property Value+AVC. The property can have the value(s):
 *   	Value=true
 *      AVC=true 
 *      Value=true && AVC=true
 *   Hence three values are possible.
 *   
 */
public class ValueAVC_Property extends Enumer
{
   /**
    * The three constants are the only instances, since the constructor is private; callers compare
    * them by reference.
    */
   public static final ValueAVC_Property OnlyAVC = new ValueAVC_Property("OnlyAVC");
   public static final ValueAVC_Property OnlyValue = new ValueAVC_Property("OnlyValue");
   public static final ValueAVC_Property ValueAndAVC = new ValueAVC_Property("ValueAndAVC");

   /**
    * Private so no values beyond the three above can be created.
    */
   private ValueAVC_Property(String aValueAVC_Property) {
   	   super(aValueAVC_Property);
   }
}
