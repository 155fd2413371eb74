package se.elnolia.cello.managedelement.suaccess;

/**
 * Stand-in for se.elnolia.cello.managedelement.suaccess.DiskHealthCheckResultFileSystemInformation (node platform service, not served anywhere):
 * only the members the project calls.
 */
public class DiskHealthCheckResultFileSystemInformation {
}
