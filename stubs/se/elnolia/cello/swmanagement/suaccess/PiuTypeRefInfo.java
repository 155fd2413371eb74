package se.elnolia.cello.swmanagement.suaccess;

/**
 * Stand-in for se.elnolia.cello.swmanagement.suaccess.PiuTypeRefInfo (node platform service, not served anywhere):
 * only the members the project calls.
 */
public class PiuTypeRefInfo {
}
