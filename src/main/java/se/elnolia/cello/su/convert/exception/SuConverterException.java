package se.elnolia.cello.su.convert.exception;

/**
 * Class description:
 * <p>
 * Exception to indicate that a parameter or value is not correct.
 * 
 */
public class SuConverterException extends Exception {

	/** Version identifier */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor.
	 * 
	 * @param aMessage - Information regarding the exception and its origin.
	 */
	public SuConverterException(String aMessage) {
		// Carries only a message; callers such as UnConvertFileHandler wrap it by string
		// concatenation, so only this text survives.
		super(aMessage);
	}

}
