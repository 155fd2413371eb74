/*
 * Exception for disk health check failures, passing only a message to MoAccessException.
 */
package se.elnolia.cello.su.uci.verify.diskhealthcheck;

import se.elnolia.cello.moframework.MoAccessException;

public class DiskHealthCheckException extends MoAccessException {
	
   public DiskHealthCheckException(String aMessage) {
	     super(aMessage);
   }
}
