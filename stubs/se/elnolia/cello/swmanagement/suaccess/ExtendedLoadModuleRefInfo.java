package se.elnolia.cello.swmanagement.suaccess;

/**
 * Stand-in for se.elnolia.cello.swmanagement.suaccess.ExtendedLoadModuleRefInfo (node platform service, not served anywhere):
 * only the members the project calls.
 */
public class ExtendedLoadModuleRefInfo {
}
