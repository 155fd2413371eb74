package se.elnolia.cello.genericlog;

/**
 * Stand-in for se.elnolia.cello.genericlog.LogMgr (node platform service, not served anywhere):
 * only the members the project calls.
 */
public class LogMgr {
}
