package se.elnolia.security.starter;

import java.io.Serializable;

/**
 * A call a Starter asks the Server to make: the method name and its parameters.
 */
public class Request implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String method;
    private final Object[] params;

    /**
     * params is stored as given, not copied; its elements must be serializable for the request to
     * be sent.
     */
    public Request(final String method, final Object[] params) {
        this.method = method;
        this.params = params;
    }

    public String getMethod() {
        return method;
    }

    public Object[] getParams() {
        return params;
    }
}
