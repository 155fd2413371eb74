package se.elnolia.cello.mao;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.AttrMissingAtCreateException;
import se.elnolia.cello.moframework.IllegalParentException;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.NoSuchAttributeException;
import se.elnolia.cello.moframework.TransactionRequiredException;
import se.elnolia.cello.moframework.ValueOutOfRangeException;
import se.elnolia.cello.moframework.WrongAttributeTypeException;
import se.elnolia.cello.transaction.Coordinator;

//////////////////////////////////////////////////////////////////
// Utilities used by generated MO in mo base classes            //
//////////////////////////////////////////////////////////////////

/**
 *	Util class with common operations needed by generated MO base code.
 *
 */
public class MoGenUtil
	{
        

    /**
     * The class is resolved by name, and the result is cached in classMoGenUtil.
     */
    public static final Class THIS_CLASS = MoGenUtil.classMoGenUtil == null ? (classMoGenUtil = loadClass("se.elnolia.cello.mao.MoGenUtil")) : MoGenUtil.classMoGenUtil;
    
    static Class classMoGenUtil;

    

    /**
	 * <p>Check that only known attributes are set.
	 * TypedModify can not be done on other attributes.</p>
	 * @throws NoSuchAttributeException When an unknown attribute is set or the attribute is set more than once.
	 */
	public static void checkAttributesDuringSet
		(String names[], AttrList attrList, String className)
        throws NoSuchAttributeException
	{
	// ok[ix] records that names[ix] has already been seen, which is how a second set of the same
	// attribute is detected.
	boolean ok[] = new boolean[names.length];

	for(int i=0; i<ok.length; ++i)
		ok[i] = false;

	for(int i=0; i<attrList.size(); ++i)
	{
		int ix = nameInList(attrList.getName(i), names);
		// Unknown names and duplicate names raise the same exception type, so the caller cannot
		// tell them apart from the type alone.
		if(ix == -1)
			throw new NoSuchAttributeException(attrList.getName(i), className);

		if(ok[ix])
			throw new NoSuchAttributeException(attrList.getName(i), className); // Set twice
		ok[ix] = true;
	}
	return;
	}


	/**
	 * <p>Check that only known attributes are set.</p>
	 * <p>If an attribute is marked as mandatory at create time but is not present
     * an exception is thrown.</p>
	 * @throws NoSuchAttributeException If an unknown attribute is set or is set more than once.
	 * @throws AttrMissingAtCreateException If a mandatory attribute is missing.
	 */
    public static void checkAttributesDuringCreate (String attrNames[], boolean isMandatory[], AttrList attrList, String className)
        throws MoAccessException, NoSuchAttributeException
    {
		// The two arrays are parallel, with isMandatory[i] describing attrNames[i], so a length
		// mismatch is reported before any lookup.
		if(attrNames.length != isMandatory.length)
			throw new NoSuchAttributeException("checkAttributesDuringCreate", "attrNames.length<>mandatory.length");

		for(int i=0; i<attrNames.length; ++i)
		{
			// Mandatory attributes are checked first, so a missing attribute is reported before an
			// unknown or duplicate one.
			if(isMandatory[i])
			{
				// is it in the attrList ?
				if(attrList.indexOf(attrNames[i]) < 0)
					throw new AttrMissingAtCreateException(attrNames[i], className);
			}
		}

		// Create applies the same unknown and duplicate rules as set.
		checkAttributesDuringSet(attrNames, attrList, className);
    }

    private static int nameInList(String name, String[] names) 
    {                                               
		for(int i=0; i<names.length; ++i)
		{
			// Matching is exact and case-sensitive, and a null name throws.
			if(name.equals(names[i]))
				return i;
		}

		return -1;
    }

    

    /**
	 * Checks that the length of a string is within [minLength, maxLength].
	 * 
	 * @param value - The value to check
     * @param containingMoType - the parent MO
     * @param maxLength - the max length
     * @param minLength - the min length
     * @param name - the name of the attribute
	 * 
     * @throws ValueOutOfRangeException
	 */
	public static void checkStringWithLength( final String value, final String name, final int maxLength, final int minLength, final String containingMoType)
			throws MoAccessException
    {
		// Both bounds are inclusive. With min 1 and max 3, "" and "abcd" fail, while "a" and "abc"
		// pass. A null value throws a NullPointerException.
		if( value.length() > maxLength || value.length() < minLength)
        {
        	throw new ValueOutOfRangeException(name, containingMoType);
        }
    }

    

    /**
     * Check to see if the attribute value is of accepted type
	 * @param obj - The attribute value
	 * @param name - The attribute name
	 * @param containingMoType - The type of the Mo that contains the attribute
	 * @param classes - The accepted class names of the attribute
	 * 
	 * @throws WrongAttributeTypeException
	 */
	private static void isAcceptedClass (final Object obj, String name, final String containingMoType,
                                      final String[] classes)  throws MoAccessException
    {
		boolean isAccepted = false;
		for(int i = 0; i < classes.length; ++i)
    {
			// Matching compares fully qualified class names, so a subclass of an accepted class is
			// rejected.
			if(obj.getClass().getName().equals(classes[i])) isAccepted = true;
    }

		if(!isAccepted)
    {
			throw new WrongAttributeTypeException(name, containingMoType);
    }
	}
	
	/**
     * Check to see if the attribute type is of accepted type
	 * @param obj - The managed object for which the type should be checked
	 * @param name - The attribute name
	 * @param containingMoType - The type of the Mo that contains the attribute
	 * @param types - The accepted types
	 * 
	 * @throws WrongAttributeTypeException
	 */
	private static void isAcceptedType (final ManagedObject obj, String name, final String containingMoType,
                                      final String[] types)  throws MoAccessException
    {
		boolean isAccepted = false;
		for(int i = 0; i < types.length; ++i)
    {
			// This compares the MO's type name, not its Java class.
			if(obj.getType().equals(types[i])) isAccepted = true;
    }

		if(!isAccepted)
    {
			throw new WrongAttributeTypeException(name, containingMoType);
    }
	}

    

	/**
	 * <p>Static checker for enum-attributes in MO.</p>
	 * @param myEnum The enum value that will be checked against allowed enum values.
	 * @param attrName The name of the attribute to inform the user which attribute that is mismatched
     * @param containingMoType - The type of the managed object that should be matched
	 * @throws ValueOutOfRangeException thrown when the enum value does not exists among the
	 * allowed values
	 */
	public static void checkEnumAttribute(String attrName, final int myEnum, final int[] allowedValues,
			final String containingMoType)
		throws MoAccessException
	{
		if(!isWithinEnum(myEnum, allowedValues))
		{
			// Throw a new MoException if the enum was not valid.
			throw new ValueOutOfRangeException(attrName, containingMoType);
		}
	}

	/**
	 * <p>Static checker for an array of enum-values in MO.</p>
     * Will check to see if the ENUM values are valid or not.
     *
	 * @param myEnum The enum array that will be checked against allowed enum values.
	 * @param attrName The name of the attribute to inform the user which attribute that is mismatched
     * @param containingMoType - The type of the managed object that should be matched
	 * @throws ValueOutOfRangeException thrown when one of the enum values does not exists among the
	 * allowed values
	 */
	public static void checkEnumAttributeAsArray(String attrName,
	final int[] myEnum, final int[] allowedValues, final String containingMoType) throws MoAccessException
	{
		// An empty array always passes.
		for(int j=0; j< myEnum.length; j++)
		{
			if(!isWithinEnum(myEnum[j], allowedValues))
			{
				// Throw a new MoException if the enum was not valid.
				throw new ValueOutOfRangeException(attrName, containingMoType);
			}
		}
	}

	/**
	 * Checks an enum value against the allowed enum values.
	 *
	 * @param myEnum The enum value that will be checked.
	 * @return True if the enum value is among the allowed values
	 */
	private static boolean isWithinEnum(int myEnum, final int[] allowedValues)
		throws MoAccessException
	{
		boolean isInside = false;

		// Check the enum against allowed values
		for(int i=0; i < allowedValues.length; i++)
		{
			if(allowedValues[i] == myEnum)
			{
				// Found the enum
				isInside =  true;
				break;
			}
		}

		return isInside;
    }

	

    /**
	 * <p>Compares parent to required.</p>
	 * @throws IllegalParentException If parent missmatch.
	 */
	public static void checkParent(final ManagedObject me, final String parent)
		throws MoAccessException
    {
		// Despite its name, me must be the parent object; its type is compared with the single
		// required parent type.
		if(!me.getType().equals(parent))
			throw new IllegalParentException(parent);
	}

	/**
	 * <p>Compares parent to array of required parents.</p>
     *
     * @param me - the parent that we want to check if it matches
     * @param parents - the allowed parents
	 * @throws IllegalParentException If parent missmatch.
	 */
	public static void checkParents(final ManagedObject me,
                                  final String[] parents) throws MoAccessException
    {
      boolean isAccepted = false;
      for(int i = 0; i < parents.length; ++i)
      {
        if(me.getType().equals(parents[i]))
        {
          isAccepted = true;
        }
      }

      if(!isAccepted)
      {
        // The exception reports the actual parent type, whereas checkParent reports the expected
        // one.
        throw new IllegalParentException(me.getType());
      }
	}
	

    

    

    /**
	 * <p>check that a transaction coorinator is not null for transaction handling.</p>
	 * @throws TransactionRequiredException If the transaction coorinator is null.
	 */
	public static void checkTransaction(final Coordinator c)
	throws TransactionRequiredException
	{
		if(c == null){
			throw new TransactionRequiredException();
		}
	}

	/**
	 * Extracts the transaction id from the coordinator, or 0 if there is
	 * no coordinator.
	 */
	public static int getTransactionId(final Coordinator c)
	{
		// A missing coordinator gives 0, so 0 cannot be told apart from a real transaction whose
		// id is 0.
		int transactionId = 0;
		if(c != null)
		{
		  transactionId = c.getTransactionID();
		}
		return transactionId;
	}

	/**
	 * <p>check that a identity is not null or empty for setting identity.</p>
	 * @throws IdentityNotAllowedException If the identity is null or empty.
	 */
	public static void checkIdentity(final String moType, final String identity)
	throws IdentityNotAllowedException{
		// Only null and the empty string are rejected; blank text such as " " passes.
		if(identity==null || identity.equals("")){
			throw new IdentityNotAllowedException(moType);
		}
	}

	

	/**
     * Checks that the number of children of a specific type under a parent
     * has not reached the maximum
     * @param parent Parent for the NO Type
     * @param childTypeName name of the NO Type to be added
     * @param maxChilds the limitation of mos of this childType under a parent, -1 for no limit
     */
	public static void checkNoOfSiblings(
            final ManagedObject parent, final String childTypeName, final int maxChilds) throws MaxNumberExceededException
    {
		// -1 disables the check; any other value, including 0, is treated as a limit.
		if(maxChilds == -1)
		{
			return;
		}
        final MoIterator it = parent.getChildren();
        int i=0;
        int nbr = 0;
        // The loop runs it.size() times and takes one MO each time, so the count of calls matches
        // the iterator's size.
        while(i < it.size())
        {
          final ManagedObject child = it.nextMo();
          if(child.getType().equals(childTypeName))
          {
            nbr++;
            // The check fires when the existing count reaches maxChilds, so an existing count
            // equal to the maximum blocks one more child. With maxChilds 2, a second existing
            // sibling of the type throws.
            if(nbr >= maxChilds)
            {
              throw new MaxNumberExceededException(childTypeName, "Max number of this MO is exceeded. Max number=" + maxChilds+", parent="+parent.getType());
            }
          }
          ++i;
        }
	}

	

	/**
     * Checks an AttributeList to see whether an attribute exists or not, and
     * removes it from the list if present.
	 * @param id - The id of the attribute to check
	 * @param list - The attribute list to check in
	 * @return Attribute - The attribute if present, otherwise null
	 * @throws WrongAttributeTypeException if the attribute has a different class type specified
     * by the object type.
	 */
	public static Object checkAndGetAttributeType(final String id, AttrList list, final Class clazz,
                                                      final String containingMoType) throws MoAccessException
    {
        	final int i = list.indexOf(id);

		// An absent attribute gives null, the same result as a present attribute whose value is
		// null.
		if(i == -1) return null;

        	if(list.getValue(i) != null)
        	{
      		  // Subclasses of clazz are accepted, and a null value skips the type check.
      		  if(!clazz.isAssignableFrom(list.getValue(i).getClass()))
      		  {
        		  throw new WrongAttributeTypeException(id, containingMoType);
      		  }
      	}
        
       	Object return_val = list.getValue(i);
		// Removing the attribute means each attribute can be taken only once, and the caller's
		// list is changed.
		list.removeElementAt(i);

		return return_val;
    }

	

	/********************************************
	 *	Non throwing String padding								*
	 ********************************************/

	/**
	 *	Pad a string to length declared by n.
	 *	Blanks " " will be concatenated to input string.
	 *
	 *	@param  n  Padded string length
	 *	@param  s  String to pad
	 *	@return A string of at least length n, with s as its leading characters.
	 */
	public static String padString(final String s, final int n)
	{
		int	i, sLength;
		StringBuffer buf = new StringBuffer();

		sLength = s.length();

		for(i=0; i < sLength; i++)
			buf.append(s.charAt(i));

		// A string that is already longer than n is returned unchanged, not truncated.
		for(i=sLength;i<n;i++)
			buf.append(" ");

		return buf.toString();
	}
    

	

    /**
     * Converts a Integer type array to a int type array.
     * @param vector - The Integer type array to convert
     * @return int[] - The converted int type array
     */
    public static int[] getIntArrayFromIntegerArray(final Integer[] vector)
    {
    	final int[] temp = new int[vector.length];
    	for(int i =0; i<temp.length; i++){
    	  // A null element throws a NullPointerException.
    	  temp[i] = vector[i].intValue();
    	}
    	return temp;
    }

	/**
     * Converts a int type array to a Integer type array.
     * @param vector - The int type array to convert
     * @return Integer[] - The converted Integer type array
     */

    public static Integer[] getIntegerArrayFromIntArray(final int[] vector)
    {
    	final Integer[] temp = new Integer[vector.length];
    	for(int i =0; i<temp.length; i++){
    	  temp[i] = new Integer(vector[i]);
    	}
    	return temp;
    }

	/**
	 * Converts a Long type array to a long type array.
	 * @param vector -The Long type array to convert
	 * @return long[] - The converted long type array
	 */
	public static long[] getPrimLongArrayFromLongArray(final Long[] vector)
	{
		final long[] temp = new long[vector.length];
		for(int i =0; i<temp.length; i++){
		  // A null element throws a NullPointerException.
		  temp[i] = vector[i].longValue();
		}
		return temp;
	}

    /**
     * Converts a long type array to a Long type array.
     * @param vector -The long type array to convert
     * @return Long[] - The converted Long type array
     */

    public static Long[] getLongArrayFromPrimLongArray(final long[] vector)
    {
        final Long[] temp = new Long[vector.length];
        for(int i =0; i<temp.length; i++){
          temp[i] = new Long(vector[i]);
        }
        return temp;
    }
    

	/**
    * Checks that the int attribute is within the range [min, max].
    * Throws an exception if no.
    *
    * @param name the attribute name
    */
    public static void checkIntegerAttribute(String name, int value,
            int min, int max,  String containingMoType) throws MoAccessException
    {
        if(!isWithinRange(value, min, max)) {
             throw new ValueOutOfRangeException(name, containingMoType);
        }
    }

    /**
   * Checks that the int attribute is within the range [min[1], max[1]] or [min[2], max[2]] or ... [min[n], max[n]].
   * Throws an exception if no.
   * min.length and max.length must be equal.
   *
   * @param name the attribute name
   */
   public static void checkIntegerAttribute(String name, int value,
           int min[], int max[],  String containingMoType) throws MoAccessException
   {
       // The length rule is enforced only when assertions are enabled. If max is shorter, the loop
       // throws an index error; if it is longer, the extra upper bounds are ignored.
       assert min.length == max.length;
       for(int i=0;i<min.length;++i) {
           // The ranges are alternatives, so the value needs to fall in one of them. With min
           // {0,10} and max {5,20}, 7 fails and 12 passes.
           if(isWithinRange(value, min[i], max[i]))return;
       }
       throw new ValueOutOfRangeException(name, containingMoType);
   }

   /**
   * Checks that the int[] attributes values are within the range of [min , max]
   * and that the array length is within [arrayRangeMin, arrayRangeMax].
   * Throws an exception if no.
   *
   * @param name the attribute name
   * @throws ValueOutOfRangeException
   */
   public static int[] checkIntegerArrayAttribute (String name, int values[],
           int min, int max, int arrayRangeMin, int arrayRangeMax,  String containingMoType)
       throws MoAccessException
   {
       // The array length is checked before the element values, so a length error is reported
       // first.
       values = checkIntegerArrayAttribute(name, values, arrayRangeMin, arrayRangeMax, containingMoType);
       checkValueOfArrayElement(name, values, min, max, containingMoType);
       return values;
   }

   public static void checkValueOfArrayElement(String name, int[] values,
           int min, int max, String containingMoType) throws MoAccessException
   {
       for(int n=0; n<values.length; n++){
             if(!isWithinRange(values[n], min, max)) {
               throw new ValueOutOfRangeException(name, containingMoType);
             }
       }
   }

   /**
   * Checks that the int[] attributes values are within the range of [min[1], max[1]] or [min[2], max[2]] or ... [min[n], max[n]]
   * and that the array length is within [arrayRangeMin, arrayRangeMax].
   * Throws an exception if no.
   * min.length and max.length must be equal.
   *
   * @param name the attribute name
   * @throws ValueOutOfRangeException
   */
   public static int[] checkIntegerArrayAttribute(String name, int values[],
           int min[], int max[], int arrayRangeMin, int arrayRangeMax,  String containingMoType) throws MoAccessException
   {
       values = checkIntegerArrayAttribute(name, values, arrayRangeMin, arrayRangeMax, containingMoType);
       checkValueOfArrayElement(name, values, min, max, containingMoType);
       return values;
   }

   public static void checkValueOfArrayElement(String name, int[] values,
           int min[], int max[], String containingMoType) throws MoAccessException
   {
       assert min.length == max.length;
       for(int n=0; n<values.length; n++){
           boolean valueOK = false;
           // The loop runs over max.length, unlike the scalar check, which runs over min.length;
           // the two agree only when the lengths are equal.
           for(int i=0;i<max.length;++i)
           {
             if(isWithinRange(values[n], min[i], max[i])) {
                 valueOK = true;
                 break;
             }
           }
           if(!valueOK)
           {
             throw new ValueOutOfRangeException(name, containingMoType);
           }
       }
   }

   /**
   * Help function for checkIntegerAttribute and checkIntegerArrayAttribute.
   * Checks that value is greater or equal than min and less or equal than max.
   *
   * @return true if value in range [min,max], otherwise false
   */
   private static boolean isWithinRange(int value, int min, int max)
   {
       if(value >= min && value <= max) return true;
       else return false;
   }

   /**
   * Checks that the int[] attribute length is within the array min. and
   * max. range.
   * Throws an exception if no.
   *
   * @param name the attribute name
   * @throws ValueOutOfRangeException
   */
   public static int[] checkIntegerArrayAttribute (String name, int values[], int min, int max,  String containingMoType)
       throws MoAccessException
   {
       // Here min and max bound the array length, not the element values. Both bounds are
       // inclusive.
       if(values.length < min) {
         throw new ValueOutOfRangeException(name + " array is not allowed to contain less than " + (min) + " elements", containingMoType);
       }

       if(values.length > max) {
         throw new ValueOutOfRangeException(name + " array is not allowed to contain more than " + (max) + " elements", containingMoType);
       }
       return values;
   }

   /**
    * Checks that the long attribute is within the range [min, max].
    * Throws an exception if no.
    *
    * @param name the attribute name
    */
    public static void checkLongAttribute(String name, long value,
            long min, long max,  String containingMoType) throws MoAccessException
    {
        if(!isWithinRange(value, min, max)) {
             throw new ValueOutOfRangeException(name, containingMoType);
        }
    }

   /**
   * Checks that the long attribute is within the range [min[1], max[1]] or [min[2], max[2]] or ... [min[n], max[n]].
   * Throws an exception if no.
   * min.length and max.length must be equal.
   *
   * @param name the attribute name
   */
   public static void checkLongAttribute(String name, long value,
           long min[], long max[],  String containingMoType) throws MoAccessException
   {
       assert min.length == max.length;
       for(int i=0;i<min.length;++i) {
           if(isWithinRange(value, min[i], max[i]))return;
       }
       throw new ValueOutOfRangeException(name, containingMoType);
   }

   /**
    * Checks that the long[] attributes values are within the range of [min, max]
    * and that the array length is within [arrayRangeMin, arrayRangeMax].
    * Throws an exception if no.
    *
    * @param name the attribute name
    * @throws ValueOutOfRangeException
    */
    public static long[] checkLongArrayAttribute (String name, long values[],
            long min, long max, int arrayRangeMin, int arrayRangeMax,  String containingMoType)
        throws MoAccessException
    {
        values = checkLongArrayAttribute(name, values, arrayRangeMin, arrayRangeMax, containingMoType);
        checkValueOfArrayElement(name, values, min, max, containingMoType);
        return values;
    }

    public static void checkValueOfArrayElement(String name, long[] values,
            long min, long max, String containingMoType) throws MoAccessException
    {
        for(int n=0; n<values.length; n++){
              if(!isWithinRange(values[n], min, max)) {
                throw new ValueOutOfRangeException(name, containingMoType);
              }
        }
    }

    /**
   * Checks that the long[] attributes values are within the range of [min[1], max[1]] or [min[2], max[2]] or ... [min[n], max[n]]
   * and that the array length is within [arrayRangeMin, arrayRangeMax].
   * Throws an exception if no.
   * min.length and max.length must be equal.
   *
   * @param name the attribute name
   * @throws ValueOutOfRangeException
   */
   public static long[] checkLongArrayAttribute(String name, long values[],
           long min[], long max[], int arrayRangeMin, int arrayRangeMax,  String containingMoType) throws MoAccessException
   {
       // Length is checked before element values, the same order as for int arrays.
       values = checkLongArrayAttribute(name, values, arrayRangeMin, arrayRangeMax, containingMoType);
       checkValueOfArrayElement(name, values, min, max, containingMoType);
       return values;
   }

   public static void checkValueOfArrayElement(String name, long[] values,
           long min[], long max[], String containingMoType) throws MoAccessException
   {
       // Equal lengths are checked only when assertions are enabled.
       assert min.length == max.length;
       for(int n=0; n<values.length; n++){
           boolean valueOK = false;
           for(int i=0;i<max.length;++i)
           {
             if(isWithinRange(values[n], min[i], max[i])) {
                 valueOK = true;
                 break;
             }
           }
           if(!valueOK)
           {
             throw new ValueOutOfRangeException(name, containingMoType);
           }
       }
   }

   /**
    * Checks that the long[] attribute length is within the array min. and
    * max. range.
    * Throws an exception if no.
    *
    * @param name the attribute name
    * @throws ValueOutOfRangeException
    */
    public static long[] checkLongArrayAttribute (String name, long values[], int min, int max,  String containingMoType)
        throws MoAccessException
    {
        // Both bounds are inclusive and apply to the array length.
        if(values.length < min) {
          throw new ValueOutOfRangeException(name + " array is not allowed to contain less than " + (min) + " elements", containingMoType);
        }

        if(values.length > max) {
          throw new ValueOutOfRangeException(name + " array is not allowed to contain more than " + (max) + " elements", containingMoType);
        }
        return values;
    }

   /**
   * Help function for checkLongAttribute and checkLongArrayAttribute.
   * Checks that value is greater or equal than min and less or equal than max.
   *
   * @return true if value in range [min,max], otherwise false
   */
   private static boolean isWithinRange(long value, long min, long max)
   {
       if(value >= min && value <= max) return true;
       else return false;
   }


	/**
	 * Checks that the array to be set does not contain duplicates of itself.
	 * @param name the attribute name
	 * @param values the array to check
	 * @throws AttrValueNotUniqueException
	 */
	public static void checkUniquenessOfArray(final String name,
																							Object values, final String containingMoType)
	throws AttrValueNotUniqueException
	{
		// Primitive arrays are boxed first so the elements are compared by equals in a HashSet.
		List list = null;
		if(values instanceof Integer[]){
			list = Arrays.asList(((Integer[])values));
		}
		else if(values instanceof Long[]){
			list = Arrays.asList(((Long[])values));
		}
		else if(values instanceof String[]){
			list = Arrays.asList(((String[])values));
		}
     else if(values instanceof int[]){
			list = Arrays.asList(getIntegerArrayFromIntArray(((int[])values)));
		}
     else if(values instanceof long[]){
			list = Arrays.asList(getLongArrayFromPrimLongArray(((long[])values)));
		}
		else if(values instanceof ManagedObject[]){
			// MOs are compared by their own equals and hashCode.
			list = Arrays.asList(((ManagedObject[])values));
		}
		else // Other types are not checked
		{
			// Any other array type, or null, skips the check silently.
			return;
		}

		final HashSet set = new HashSet(list);
		// A set smaller than the list means at least one duplicate. For example, {1,2,1} gives a
		// set of size 2 against a list of size 3.
		if(set.size() < list.size())
		{
			throw new AttrValueNotUniqueException(
				"Values uniquenss in the Sequence attribute: "+name+" failed.", containingMoType);
		}
		return;
	}


  /**
   * This method takes a class name as input and returns the class.
   * 
   * @param className The name of the class
   * @return The loaded class.
   * @throws NoClassDefFoundError if the class could not be found.
   */
  static Class loadClass(String className)
  {
   try
   {
     return Class.forName(className);
   }
   catch (ClassNotFoundException e)
   {
     // A missing class is rethrown as an Error with the original exception kept as its cause, so
     // class initialisation fails.
     throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
   }
  }
}
