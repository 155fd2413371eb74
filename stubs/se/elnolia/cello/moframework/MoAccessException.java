// Stand-in for the node's MO framework exception (se.elnolia.cello.moframework.MoAccessException):
// the base of the errors that an access to a managed object reports. It has a key (the message it
// is made with) and named variables that tell more.
package se.elnolia.cello.moframework;

import java.util.LinkedHashMap;
import java.util.Map;

public class MoAccessException extends Exception {

    private final Map<String, String> variables = new LinkedHashMap<String, String>();

    public MoAccessException() {
        super();
    }

    public MoAccessException(String message) {
        super(message);
    }

    public MoAccessException(String message, Throwable cause) {
        super(message, cause);
    }

    public void addVariableValue(String name, Object value) {
        variables.put(name, value == null ? null : String.valueOf(value));
    }

    /** The key that tells the reason, as the exception was made with it. */
    public String getReasonTag() {
        return super.getMessage();
    }

    /** The variables as "name=value" pairs, or the message if there are none. */
    public String getVariablesAsString() {
        if (variables.isEmpty()) {
            return super.getMessage();
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : variables.entrySet()) {
            sb.append(sb.length() == 0 ? "" : ", ").append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    public String getMessage() {
        String key = super.getMessage();
        return variables.isEmpty() ? key : key + ": " + getVariablesAsString();
    }
}
