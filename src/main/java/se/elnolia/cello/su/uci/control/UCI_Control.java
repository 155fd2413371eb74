/*
 * Declares an empty interface with no methods for implementers to fulfil.
 */
package se.elnolia.cello.su.uci.control;

public interface UCI_Control {

}
