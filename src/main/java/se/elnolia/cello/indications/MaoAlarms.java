/*
 * Empty class with no fields or methods; it only names a type.
 */
package se.elnolia.cello.indications;

public class MaoAlarms {
}
