/*
 * Response signal 66740, decoded by FroRsp10, which is given 0 as its second argument.
 */
package se.elnolia.cello.su.froproxy.cv;

import se.elnolia.cello.common.fropxy.FroRsp10;

public class OsaCvInitRollbackRsp extends FroRsp10 {

	public OsaCvInitRollbackRsp() {
		super(66740, 0);
	}
}
