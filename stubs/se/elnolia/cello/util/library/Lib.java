package se.elnolia.cello.util.library;

/**
 * Stand-in for se.elnolia.cello.util.library.Lib (node platform service, not served anywhere):
 * only the members the project calls.
 */
public class Lib {
}
