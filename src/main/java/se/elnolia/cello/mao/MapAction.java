package se.elnolia.cello.mao;

//////////////////////////////////////////////////////////////////
// Interface definition for map action callback class           //
//////////////////////////////////////////////////////////////////

/**
 * Callback for map actions on Mos.
 * In the preview method a value is not set in a Mo. The value that the attribute of the Mo should take
 * should be returned from the method.
 */
public interface MapAction {
  /**
   * Method to be overridden to
   * specify the behavior at the invocation of map action callback with preview.
   * @param action The type of action done.
   * @param value The value to be set in the Mo
   * @return The value that the attribute of the Mo should take
   */
	Object preview(final int action, final Object value);

}
