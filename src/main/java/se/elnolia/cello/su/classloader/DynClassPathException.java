package se.elnolia.cello.su.classloader;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * This exception class is used whenever a fault is detected during dynamic class loading.
 * 
 */
public class DynClassPathException extends MoAccessException {

    /**
     * Wrapping dynamic class loading faults as MoAccessException lets existing MO access handlers
     * catch them.
     */
    public DynClassPathException(String s) {
        super(s);
    }
    
}
