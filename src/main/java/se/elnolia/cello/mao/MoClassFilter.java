package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoFilter;

//////////////////////////////////////////////////////////////////
// MoClassFilter, a standard filter class to filter              //
// MO on their type and being used for iterator handling.       //
//////////////////////////////////////////////////////////////////

/**
 * A standard filter class that filter objects on their type and being used for iterator handling.
 *
 */
public class MoClassFilter implements MoFilter {
  // Class to filter
	Class filterClass;

  /**
   * Constructor.
   * Filter all objects of the class type specified in the constructor
   * @param cls The type of class to filter
   */
  public MoClassFilter(final Class cls) {
    // A null class would make accept reject every MO.
    filterClass = cls;
  }

  /**
   * Accept all the classes of the type specified in the constructor.
   * @param mo The managed object to examine.
   * @return True if the managed object should be accepted by the filter.
   */
  public boolean accept(final ManagedObject mo) {
    // The class must match exactly, so instances of subclasses of filterClass are rejected.
    return ((Object) mo).getClass().equals(filterClass);
  }
}
