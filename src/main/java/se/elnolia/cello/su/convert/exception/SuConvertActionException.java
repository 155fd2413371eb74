package se.elnolia.cello.su.convert.exception;

/**
 * Class description:
 * <p>
 * Exception thrown when a problem occurs regarding a convert/unconvert action.
 * <P>
 */
public class SuConvertActionException extends Exception {

	/** Version identifier */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor.
	 * 
	 * @param aMessage - Information regarding the exception and its origin.
	 */
	public SuConvertActionException(String aMessage) {
		super(aMessage);
	}

	/**
	 * @return the message, preceded by a new line and a tab
	 */
	public String toString() {
		// The leading newline and tab let this text be appended under an outer message as an
		// indented line, so the class name is left out on purpose.
		String info = "";
		String nl = "\n\t";

		info += nl + getMessage();

		return info;
	}

}
