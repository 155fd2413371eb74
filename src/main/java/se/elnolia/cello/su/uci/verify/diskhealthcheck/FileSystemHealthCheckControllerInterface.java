/*
 * Callback contract with one method, signalling that a disk check of a file system is not
 * supported.
 */
package se.elnolia.cello.su.uci.verify.diskhealthcheck;

public interface FileSystemHealthCheckControllerInterface {

  public void diskCheckOfFileSystemNotSupported();

}
