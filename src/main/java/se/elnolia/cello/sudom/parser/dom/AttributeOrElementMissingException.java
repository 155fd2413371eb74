/*
 * Validation failure for a missing attribute or element; its message is the class name followed
 * directly by the field name, with no separator.
 */
package se.elnolia.cello.sudom.parser.dom;

import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class AttributeOrElementMissingException extends ValidateException {
  public AttributeOrElementMissingException (String aClassName, String aFieldName) {
    super(aClassName+ aFieldName);
  }

}
