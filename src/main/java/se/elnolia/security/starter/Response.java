package se.elnolia.security.starter;

import java.io.Serializable;

/**
 * The Server's answer to a request: status 0 is success, any other value a failure described by
 * the message and exception.
 */
public class Response implements Serializable {

    private static final long serialVersionUID = 1L;

    private int status;
    private String msg;
    private Exception exc;

    /**
     * A success with an empty message; a failure uses the other constructor or the setters.
     */
    public Response() {
        this(0, "");
    }

    public Response(final int status, final String msg) {
        this.status = status;
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(final int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(final String msg) {
        this.msg = msg;
    }

    /**
     * The exception is serialized with the response, so it and everything it holds must be
     * serializable.
     */
    public void setExc(final Exception exc) {
        this.exc = exc;
    }
}
