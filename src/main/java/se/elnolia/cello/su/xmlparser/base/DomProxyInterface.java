package se.elnolia.cello.su.xmlparser.base;

import java.io.PrintStream;

/**
 * The DomProxyInterface
 */
public interface DomProxyInterface {

    /**
     * Prints the DOM tree to the given stream.
     */
    void print( PrintStream aPrintStream ) throws ValidateException;

    /**
     * method for DOM tree validation
     */
    void validate( ) throws ValidateException;

}
