/*
 * Declares reading and writing a user label string, with each call taking the Coordinator of its
 * transaction.
 */
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

public interface UserLabel {

	public static final String USER_LABEL = "userLabel";
	public  String getUserLabel(Coordinator coord) throws MoAccessException ;
	public void setUserLabel(String userLabel, Coordinator coord) throws MoAccessException;
}
