package se.elnolia.cello.genericlog;

/**
 * Stand-in for se.elnolia.cello.genericlog.Log (node platform service, not served anywhere):
 * only the members the project calls.
 */
public interface Log {

    String getLocation();

    void deleteLog();
}
