/*
 * Exception type for CV file handling failures that only passes its message on to
 * MoAccessException, so callers can catch it wherever MoAccessException is caught.
 */
package se.elnolia.cello.configurationversion.util.file;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * This exception extends MoAccessException.
 * 
 */
public class CV_FileHandlerException
    extends MoAccessException {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    //========================================================================================
    // Constructor
    //========================================================================================

    /**
     * Constructor.
     * 
     * @param aMessage - String
     */
    public CV_FileHandlerException(String aMessage) {
        super(aMessage);
    }

}
