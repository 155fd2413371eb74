package se.elnolia.cello.swmanagement;

import se.elnolia.cello.moframework.ManagedObject;

/**
 * Interface to the PiuType MO, the managed object that the PiuType install and property
 * supports are handed.
 */
public interface PiuTypeMo extends ManagedObject {

}
