package se.elnolia.cello.emt.sshsftpservice.exception;

/**
 * Exception for ssh timeouts.
 * 
 */
public class EmSshTimeoutException extends EmSshException {

    /* Contants ----------------------------------------------------------- */
    /**
     * default serial version uid
     */
    private static final long serialVersionUID = 4596077546821145925L;

    /* Constructors ------------------------------------------------------- */
    /**
     * Default constructor
     */
    public EmSshTimeoutException() {
        super();
    }

    /**
     * Creates a exception object
     *
     * @param message
     *            the message describing the cause of the exception.
     */
    public EmSshTimeoutException(final String message) {
        super(message);
    }

    /**
     * Constructs a new EmSshTimeoutException with the specified detail message
     * and cause.
     *
     * @param message
     *            the detailed message to the exception
     * @param cause
     *            the cause of the error
     */
    public EmSshTimeoutException(final String message, final Throwable cause) {
        super(message, cause);
    }

    /**
     * Constructs a new EmSshTimeoutException using the specified cause.
     *
     * @param cause
     *            the cause of the error
     */
    public EmSshTimeoutException(final Throwable cause) {
        super(cause);
    }
}
