package se.elnolia.cello.su.convert.exception;

/**
 * Class description:
 * <p>
 * Exception thrown when problem occur regarding the stored convert information (e.g. when storing
 * information about executed convert/unconvert so it is possible to do unconvert in case later convert
 * fails or when fetching stored information needed to do unconvert). (see UnConvertFileHandler).
 * <P>
 */
public class SuConvertFileHandlerException extends Exception {

	/** Version identifier */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor.
	 * 
	 * @param aMessage - Information regarding the exception and its origin.
	 */
	public SuConvertFileHandlerException(String aMessage) {
		super(aMessage);
	}

	/**
	 * @return the message, preceded by a new line and a tab
	 */
	public String toString() {
		// Same layout as the other convert exceptions: only the message, on its own indented line,
		// with no class name.
		String info = "";
		String nl = "\n\t";

		info += nl + getMessage();

		return info;
	}

}
