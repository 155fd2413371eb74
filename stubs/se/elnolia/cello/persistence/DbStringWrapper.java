package se.elnolia.cello.persistence;

/**
 * Stand-in for se.elnolia.cello.persistence.DbStringWrapper (node platform service, not served anywhere):
 * only the members the project calls.
 */
public class DbStringWrapper {
}
