// Stand-in for the node's MO framework exception (se.elnolia.cello.moframework.MoDataConversionException): stored MO data could not be converted.
package se.elnolia.cello.moframework;

public class MoDataConversionException extends MoAccessException {

    public MoDataConversionException(String message) {
        super(message);
    }

    public MoDataConversionException(String name, String moType) {
        super(name + " (" + moType + ")");
    }
}
