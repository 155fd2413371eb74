package se.elnolia.cello.sudom.parser.dom.repertoire;

import java.util.Collection;
import java.util.LinkedList;
import java.util.StringTokenizer;

import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;

/**
 *  Represents an entry in a Program PIU repertoire load list. It contains the 
 *  instance, distribution and restart group. 
 *  The format of a program instance is <instance>:<distribution>:<restart group> 
 *  Ranges are supported for instance numbers and distribution.  
 *  For example the notation 1..3 means the same as instance numbers 1, 2 and 3. 
 *
 */
public class ProgramInstanceRecord{
   /**
    * Marker value for "no program instance"; kept distinct from the -1 used internally to mean "no
    * override active".
    */
   public static final int NO_PROGRAM_INSTANCE = 0;
    
   //The fields awailable in the record 
   private static final int FIRST_FIELD = 0;
   private static final int SECOND_FIELD = 1;
   private static final int THIRD_FIELD = 2;

   /**
    * Holds the three raw tokens exactly as read, so a field may be a single number or an interval
    * such as "1..3".
    */
   private String[] myFieldValues;   

   //Used for storing current field value while creating
   //the program instance record
   private int myOverrideFirstFieldValue;
   /**
    * -1 means no override; while an expand method loops, it sets the current value here so
    * getFieldValue reports it instead of the interval start.
    */
   private int myOverrideSecondFieldValue;
   private int myOverrideThirdFieldValue;

   //For storing the attached locator data
   Locator myLocator;
  
   /**
    * Creates a program instance record containing the instance, 
    * distribution and restart groups. 
    * @param aProgramInstance a string as follows: "1..11:1:1..11"
    */
   public ProgramInstanceRecord(String aProgramInstance)
   {
     // Only the first three ':'-separated tokens are kept; fewer than three makes nextToken throw
     // NoSuchElementException, and extra tokens are ignored silently.
     if (UpgradeTrace.valid(getClass(), 25))
       UpgradeTrace.debug(getClass(), 25, "ProgramInstanceRecord(String aProgramInstance)", 
             "aProgramInstance: "+aProgramInstance);


     //Current field values
     myFieldValues = new String[3];   
   
     //Used to indicate that no other value than field values from source is used.
     myOverrideFirstFieldValue = -1;
     myOverrideSecondFieldValue = -1;
     myOverrideThirdFieldValue = -1;            
     
     //Separating the values
     StringTokenizer st = new StringTokenizer(aProgramInstance, ":");
     
     // StringTokenizer skips empty tokens, so "1::2" yields only two tokens and fails on the third
     // nextToken call.
     myFieldValues[FIRST_FIELD] = st.nextToken();
     myFieldValues[SECOND_FIELD] = st.nextToken();
     myFieldValues[THIRD_FIELD] = st.nextToken();
     // No locator is attached when built from a plain string.
     myLocator = null;

   }//ProgramInstanceRecord(String aProgramInstance)
    
   /**
    * Creates a program instance record containing the instance, 
    * distribution and restart groups. 
    * @param aProgramInstance a string as follows: "1..11:1:1..11"
    * @param aLocator contains location of the record in the static XML-document.    
    */
   public ProgramInstanceRecord(String aProgramInstance, Locator aLocator)
   {
     if (UpgradeTrace.valid(getClass(), 25))
       UpgradeTrace.debug(getClass(), 25, "ProgramInstanceRecord(String aProgramInstance, Locator aLocator)", 
             "aProgramInstance: "+aProgramInstance);

     //Current field values
     myFieldValues = new String[3];   

     //Used to indicate that no other value than field values from source is used.
     myOverrideFirstFieldValue = -1;
     myOverrideSecondFieldValue = -1;
     myOverrideThirdFieldValue = -1;            
                

     //Separating the values
     StringTokenizer st = new StringTokenizer(aProgramInstance, ":");
     
     myFieldValues[FIRST_FIELD] = st.nextToken();
     myFieldValues[SECOND_FIELD] = st.nextToken();
     myFieldValues[THIRD_FIELD] = st.nextToken();

     myLocator = aLocator;


   }//ProgramInstanceRecord(String aProgramInstance, Locator aLocator)


   
   /**
    * Returns a collection containing all program instances represented
    * by the interval.
    * @return a collection containing strings as follows: "1:1:1"
    */
   public Collection expandRecord()
   {
     if (UpgradeTrace.valid(getClass(), 25))
       UpgradeTrace.debug(getClass(), 25, "expandRecord ()");

     //Create collection to contain result.
     Collection result = new LinkedList();
     Collection res = null;

     // Only the leftmost field that holds an interval is expanded here; expandFirstField and
     // expandSecondField then pick up intervals in the later fields themselves.
     if (containsInterval(myFieldValues[FIRST_FIELD]))
     {

       result.addAll(expandFirstField(getIntervalStartValue(myFieldValues[FIRST_FIELD]),
                                      getIntervalEndValue(myFieldValues[FIRST_FIELD])));

     }else if (containsInterval(myFieldValues[SECOND_FIELD]))
     {
  
       result.addAll(expandSecondField(getIntervalStartValue(myFieldValues[SECOND_FIELD]),
                                      getIntervalEndValue(myFieldValues[SECOND_FIELD])));

     }else if (containsInterval(myFieldValues[THIRD_FIELD]))
     {

       result.addAll(expandThirdField(getIntervalStartValue(myFieldValues[THIRD_FIELD]),
                                      getIntervalEndValue(myFieldValues[THIRD_FIELD])));


     }
  
     return result;
   }//expandRecord ()
   

   /**
    * Expand the first field (instance) using the aStartvalue as lower bound and
    * anEndValue as uppper bound.
    * @param aStartValue the lower bound of the interval
    * @param anEndValue the upper bound of the interval
    * @return a collection containing strings as follows: "1:1:1"
    */
   public Collection expandFirstField(int aStartValue, int anEndValue)
   {
     if (UpgradeTrace.valid(getClass(), 25))
       UpgradeTrace.debug(getClass(), 25, "expandFirstField (int aStartValue, int anEndValue)",
             "aStartValue: "+aStartValue+"\n"
             + "\tanEndValue: "+anEndValue);
     


    //Create collection to contain result.
     Collection result = new LinkedList();
     Collection res = null;


     // Example: "1..2:3:4" yields "1:3:4" and "2:3:4"; an end below the start yields an empty
     // result.
     for (int i = aStartValue ; i <= anEndValue; i++)
     {
       // Set before any nested expansion so that strings built inside it carry the current
       // instance number.
       myOverrideFirstFieldValue = i;


       // The nested expansion starts at start+1 because the start value itself is added below
       // through getFieldValue, which returns the interval start when no override is active.
       if (isFieldSpecifiedWithInterval(SECOND_FIELD))
       {
         //Collect all instances from the second field expansion
         res = expandSecondField(getIntervalStartValue(myFieldValues[SECOND_FIELD]) + 1,
	                         getIntervalEndValue(myFieldValues[SECOND_FIELD]));

         result.addAll(res);
       }
      
       if (isFieldSpecifiedWithInterval(THIRD_FIELD))
       {
         //Collect all instances from the third field expansion
         res = expandThirdField(getIntervalStartValue(myFieldValues[THIRD_FIELD]) + 1,
	                        getIntervalEndValue(myFieldValues[THIRD_FIELD]));
         result.addAll(res);
       }


	 
       //Adding completed instance string
       result.add(i 
                  + ":" + getFieldValue(SECOND_FIELD)
                  + ":" + getFieldValue(THIRD_FIELD));

     }//End for


    // Reset so later getFieldValue calls fall back to the raw interval start; if this is skipped,
    // later calls keep returning the last loop value.
    myOverrideFirstFieldValue = -1;

     return result;
   }//expandFirstField (int aStartValue, int anEndValue)


    

   /**
    * Expand the second field (distribution) using the aStartvalue as 
    * lower bound and anEndValue as uppper bound.
    * @param aStartValue the lower bound of the interval
    * @param anEndValue the upper bound of the interval
    * @return a collection containing strings as follows: "1:1:1"
    */
   public Collection expandSecondField(int aStartValue, int anEndValue)
   {
     if (UpgradeTrace.valid(getClass(), 25))
       UpgradeTrace.debug(getClass(), 25, "expandSecondField (int aStartValue, int anEndValue)",
             "aStartValue: "+aStartValue+"\n"
             + "\tanEndValue: "+anEndValue);
     


    //Create collection to contain result.
     Collection result = new LinkedList();
     Collection res = null;


     for (int i = aStartValue ; i <= anEndValue; i++)
     {
       // Same override scheme as in expandFirstField, applied to the second field.
       myOverrideSecondFieldValue = i;

       // Starts at start+1 because the line added after this block already covers the third
       // field's start value.
       if (isFieldSpecifiedWithInterval(THIRD_FIELD))
       {
         //Collect all instances from the third field expansion
         res = expandThirdField(getIntervalStartValue(myFieldValues[THIRD_FIELD]) + 1,
	                        getIntervalEndValue(myFieldValues[THIRD_FIELD]));

         result.addAll(res);
       }
      
	 
       //Adding completed instance string
       result.add(getFieldValue(FIRST_FIELD) 
                  + ":" + i
                  + ":" + getFieldValue(THIRD_FIELD));

     }//End for


    // Cleared so a later call does not keep seeing the last loop value.
    myOverrideSecondFieldValue = -1;
    
     return result;
   }//expandSecondField (int aStartValue, int anEndValue)


   /**
    * Expand the thirf field (restart) using the aStartvalue as 
    * lower bound and anEndValue as uppper bound.
    * @param aStartValue the lower bound of the interval
    * @param anEndValue the upper bound of the interval
    * @return a collection containing strings as follows: "1:1:1"
    */
   public Collection expandThirdField(int aStartValue, int anEndValue)
   {
     if (UpgradeTrace.valid(getClass(), 25))
       UpgradeTrace.debug(getClass(), 25, "expandThirdField (int aStartValue, int anEndValue)",
             "aStartValue: "+aStartValue+"\n"
             + "\tanEndValue: "+anEndValue);
     


    //Create collection to contain result.
     Collection result = new LinkedList();
 

     // This is the innermost level and sets no override, so the other two fields come from
     // getFieldValue as they currently stand.
     for (int i = aStartValue ; i <= anEndValue; i++)
     {
       //Adding completed instance string
       result.add(getFieldValue(FIRST_FIELD) 
                  + ":" + getFieldValue(SECOND_FIELD)
                  + ":" + i);
     }//End for

     return result;
   }//expandThirdField (int aStartValue, int anEndValue)




   /**
    * Get the value of the specified field.
    * @param aFieldNo 0, 1 or 2 indicating the field no. 
    * For example fieldNo equals 0 returns the first field value
    * @return integer value of fieldNo 
    */
   public int getFieldValue(int aFieldNo)
   {
     if (UpgradeTrace.valid(getClass(), 25))
       UpgradeTrace.debug(getClass(), 25, "getFieldValue(int aFieldNo)",
             "aFieldNo: "+aFieldNo);
     
     // For an interval field, any active override wins; otherwise the lower bound is used, e.g.
     // "3..5" gives 3.
     if (containsInterval(myFieldValues[aFieldNo]))
     {
       //Check if the left most value of the field is overidden.
       if ((aFieldNo == FIRST_FIELD) && (myOverrideFirstFieldValue != -1))
       {
         return myOverrideFirstFieldValue;
       }else if ((aFieldNo == SECOND_FIELD)&& (myOverrideSecondFieldValue != -1))
       {
         return myOverrideSecondFieldValue;
       }else if ((aFieldNo == THIRD_FIELD)&& (myOverrideThirdFieldValue != -1))
       {
         return myOverrideThirdFieldValue;
       }      
       return getIntervalStartValue(myFieldValues[aFieldNo]);
     
     }else     
     {
       // A non-interval field must be a plain integer, or NumberFormatException is thrown.
       return new Integer(myFieldValues[aFieldNo]).intValue();
     }     
   }//getFieldValue(int aFieldNo)


   /**
    * Get the instance and distribution parts of a program
    * instance record
    * @return a string as follows: "1:1" representing the instance and distribution.
    */
   public String getInstanceAndDistributionIds()
   {
     if (UpgradeTrace.valid(getClass(), 25))
       UpgradeTrace.debug(getClass(), 25, "getInstanceAndDistributionIds ()");

     // Returns the raw tokens, so intervals come back unexpanded, e.g. "1..3:1".
     return myFieldValues[FIRST_FIELD] + ":" + myFieldValues[SECOND_FIELD];

   }//getInstanceAndDistributionIds ()
   

   /**
    * Get the distribution part of a program instance record
    * @return an Integer representing the distribution
    */
   public Integer getDistribution()
   {
     if (UpgradeTrace.valid(getClass(), 25))
       UpgradeTrace.debug(getClass(), 25, "getDistribution ()");


     // Throws NumberFormatException when the field holds an interval, since "1..3" is not an
     // integer.
     return new Integer(myFieldValues[SECOND_FIELD]);

    }//getDistribution ()

   /**
    * Get the instance part of a program instance record
    * @return an Integer representing the instance
    */
   public Integer getInstanceID()
   {
     if (UpgradeTrace.valid(getClass(), 25))
       UpgradeTrace.debug(getClass(), 25, "getInstanceID ()");

     return new Integer(myFieldValues[FIRST_FIELD]);
   }//getInstanceID ()


   /**
    * Get the restart group part of a program instance record
    * @return an Integer representing the restart group
    */
   public Integer getRestartGroup()
   {
     if (UpgradeTrace.valid(getClass(), 25))
       UpgradeTrace.debug(getClass(), 25, "getRestartGroup ()");

     return new Integer(myFieldValues[THIRD_FIELD]);

   }//getRestartGroup ()

   /**
    * Check if program instance record from RepertiorieXML is legal in the sense
    * that instance ID equals restart group ID.
    * @return true if equal and false if not equal
    */
   public boolean isRestartGroupEqualToInstanceID()
   {
     if (UpgradeTrace.valid(getClass(), 25))
       UpgradeTrace.debug(getClass(), 25, "isRestartGroupEqualToInstanceID ()");


     // Both getters parse the raw fields, so this throws when either field holds an interval.
     if (getInstanceID().intValue() == getRestartGroup().intValue())
     {
       return true;
     }else 
     {
       return false;
     }
   }//isRestartGroupEqualToInstanceID ()


   /**
    * Check if program instance record from RepertiorieXML is legal in the sense
    * that instance ID and restart group ID are both not zero. 
    * @return true if not equal and false if equal to zero.
    */
   public boolean isRestartGroupAndInstanceIdNotZero()
   {
     if (UpgradeTrace.valid(getClass(), 25))
       UpgradeTrace.debug(getClass(), 25, "isRestartGroupAndInstanceIdNotZero ()");


     // Same parsing rule as above: interval fields make this throw instead of returning false.
     if ((getInstanceID().intValue() != 0) && (getRestartGroup().intValue() != 0))
     {
       return true;
     }else 
     {
       return false;
     }
   }//isRestartGroupAndInstanceIdNotZero ()
   

  /**
    * Return the interval lower bound
    * @param aFieldValue value "1..3" is expected
    * @return lower bound (1 in the example above) value  
    */
   public int getIntervalStartValue(String aFieldValue)
   {
     if (UpgradeTrace.valid(getClass(), 25))
       UpgradeTrace.debug(getClass(), 25, "getIntervalStartValue(String aFieldValue)",
             "aFieldValue: "+aFieldValue);
             
     int i = aFieldValue.indexOf("..");

     // Text before the first "..", e.g. "12..15" gives 12; if no ".." is present, indexOf returns
     // -1 and substring throws.
     return new Integer(aFieldValue.substring(0, i)).intValue();

   }//getIntervalStartValue(String aFieldValue)


  /**
    * Return the interval upper bound
    * @param aFieldValue value "1..3" is expected
    * @return upper bound (3 in the example above) value  
    */
   public int getIntervalEndValue(String aFieldValue)
   {
     if (UpgradeTrace.valid(getClass(), 25))
       UpgradeTrace.debug(getClass(), 25, "getIntervalEndValue(String aFieldValue)",
             "aFieldValue: "+aFieldValue);
             
     int i = aFieldValue.indexOf("..");
     // Skips the two dots, so the upper bound is everything after them, e.g. "12..15" gives 15.
     int j = i + "..".length();

     return new Integer(aFieldValue.substring(j)).intValue();

   }//getIntervalEndValue(String aFieldValue)
  

   /**
    * Check if a field of the structure contains an interval 
    * or not. 
    * @param aFieldNo 0, 1 or 2 indicating the field no. 
    * For example fieldNo equals 0 returns the first field value
    * @return boolean indicating the state.
    */
   public boolean isFieldSpecifiedWithInterval(int aFieldNo)
   {
     if (UpgradeTrace.valid(getClass(), 25))
       UpgradeTrace.debug(getClass(), 25, "isFieldSpecifiedWithInterval (int aFieldNo)",
             "aFieldNo: "+aFieldNo);

     return containsInterval(myFieldValues[aFieldNo]);

   }//isFieldSpecifiedWithInterval (int aFieldNo)





   /**
    * Check if a field contains an interval or not. 
    * @param aFieldValue as follows: 1..11
    * @return boolean indicating the state.
    */
   public boolean containsInterval(String aFieldValue)
   {
     if (UpgradeTrace.valid(getClass(), 25))
       UpgradeTrace.debug(getClass(), 25, "containsInterval(String aFieldValue)",
             "aFieldValue: "+aFieldValue);

     // Any occurrence of ".." counts, with no check that both bounds are numeric.
     if (aFieldValue.indexOf("..") != -1)
     {
       //Intervall present
       return true;
     }else
     {
       return false;
     }

   }//containsInterval(String aFieldValue)
   
   
   

  /**
   * Validates the values of the interval (lower bound and upper bound)
   * @exception ProgramInstanceRecordException
   */
   public void validate( )  throws ProgramInstanceRecordException

   {      

     // These are only read after an interval is found, so the initial -1 never shows up in a
     // message.
     int startValue = -1;
     int endValue = -1;
   
     if (containsInterval(myFieldValues[FIRST_FIELD]))
     {
       //Start value from intervall
       startValue = getIntervalStartValue(myFieldValues[FIRST_FIELD]);

       //End value from intervall
       endValue = getIntervalEndValue(myFieldValues[FIRST_FIELD]);
    
       // Equal bounds are rejected too, so an interval must cover at least two values, e.g. "3..3"
       // fails.
       if (endValue <= startValue)
       {
         throw new ProgramInstanceRecordException(
         "The stop (end) value in the interval must be greater than the start value (first field)."
         + "\n\tStart value: "+startValue + "\n\tStop value: "+endValue +
         "\n\tProgram instance value: "+ this.toString());
       }
     }    
     
     if (containsInterval(myFieldValues[SECOND_FIELD]))
     {
       //Start value from intervall
       startValue = getIntervalStartValue(myFieldValues[SECOND_FIELD]);

       //End value from intervall
       endValue = getIntervalEndValue(myFieldValues[SECOND_FIELD]);
    
       if (endValue <= startValue)
       {
         throw new ProgramInstanceRecordException(
         "The stop (end) value in the interval must be greater than the start value (second field)."
         + "\n\tStart value: "+startValue + "\n\tStop value: "+endValue +
         "\n\tProgram instance value: "+ this.toString());
       }
     }    

     // Intervals in the restart group are always rejected, even though expandRecord could expand
     // them.
     if (containsInterval(myFieldValues[THIRD_FIELD]))
     {
       throw new ProgramInstanceRecordException(
         "It is not allowed to use intervalls in the restart group field."
       + "\n\tProgram instance value: "+ this.toString());
     }
   }//validate

   public String toString()
   {
     return (myFieldValues[FIRST_FIELD] + ":" + myFieldValues[SECOND_FIELD] + ":" +
              myFieldValues[THIRD_FIELD]);
   }//toString
   
}//ProgramInstanceRecord
