/*
 * Confirmation signal 66880, decoded by FroRsp10, which is given 0 as its second argument.
 */
package se.elnolia.cello.su.froproxy.cv;

import se.elnolia.cello.common.fropxy.FroRsp10;

public class OsaCvRemoveCvCnf extends FroRsp10 {

	public final static int CELLO_CV_MAX_TEXT_LENGTH = 41;

	/**
	 * Creates the unlinked Signal
	 * 
	 */
	public OsaCvRemoveCvCnf() {
		super(66880, 0);

	}
}
