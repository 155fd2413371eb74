package se.elnolia.cello.emt.sshsftpservice.exception;

/**
 * Exception for general errors in this plug-in.
 * 
 */
public class EmSshException extends RuntimeException {

    /* Contants ----------------------------------------------------------- */
    /**
     * default serial version uid
     */
    private static final long serialVersionUID = 1301286278608019738L;

    /* Constructors ------------------------------------------------------- */
    /**
     * Default constructor
     */
    public EmSshException() {
        super();
    }

    /**
     * Creates an exception object
     *
     * @param message
     *            the message describing the cause of the exception.
     */
    public EmSshException(final String message) {
        super(message);
    }

    /**
     * Constructs a new EmSshException with the specified detail message and
     * cause.
     *
     * @param message
     *            the detailed message to the exception
     * @param cause
     *            the cause of the error
     */
    public EmSshException(final String message, final Throwable cause) {
        super(message, cause);
    }

    /**
     * Constructs a new EmSshException using the specified cause.
     *
     * @param cause
     *            the cause of the error
     */
    public EmSshException(final Throwable cause) {
        super(cause);
    }
}
