package se.elnolia.cello.su.convert.exception;

/**
 * Class description:
 * <p>
 * Exception thrown when a Converter cannot be created because the data type of an attribute
 * cannot be retrieved.
 * <P>
 */
public class ConverterAttributeException extends Exception {

	/** Version identifier */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor.
	 * 
	 * @param aMessage - Information regarding the exception and its origin.
	 */
	public ConverterAttributeException(String aMessage) {
		// The message is the only state kept; no cause is chained, so callers must put any
		// underlying exception text into it.
		super(aMessage);
	}

}
