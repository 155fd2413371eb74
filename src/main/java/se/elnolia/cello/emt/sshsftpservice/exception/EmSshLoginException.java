package se.elnolia.cello.emt.sshsftpservice.exception;

/**
 * Exception for ssh login failures.
 * 
 */
public class EmSshLoginException extends EmSshException {

    /* Contants ----------------------------------------------------------- */
    /**
     * default serial version uid
     */
    private static final long serialVersionUID = 7636966145208358898L;

    /* Constructors ------------------------------------------------------- */
    /**
     * Default constructor
     */
    public EmSshLoginException() {
        super();
    }

    /**
     * Creates a exception object
     *
     * @param message
     *            the message describing the cause of the exception.
     */
    public EmSshLoginException(final String message) {
        super(message);
    }

    /**
     * Constructs a new EmSshLoginException with the specified detail message
     * and cause.
     *
     * @param message
     *            the detailed message to the exception
     * @param cause
     *            the cause of the error
     */
    public EmSshLoginException(final String message, final Throwable cause) {
        super(message, cause);
    }

    /**
     * Constructs a new EmSshLoginException using the specified cause.
     *
     * @param cause
     *            the cause of the error
     */
    public EmSshLoginException(final Throwable cause) {
        super(cause);
    }
}
