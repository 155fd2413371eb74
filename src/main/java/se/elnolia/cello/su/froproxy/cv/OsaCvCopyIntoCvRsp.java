package se.elnolia.cello.su.froproxy.cv;

import se.elnolia.cello.common.fropxy.FroRsp10;

/**
 * Response to an OsaCvCopyIntoCvReq signal.
 */
public class OsaCvCopyIntoCvRsp extends FroRsp10 {

	/**
	 * Signal number and the second argument are passed to FroRsp10, which handles reading the
	 * response.
	 */
	public OsaCvCopyIntoCvRsp() {
		super(0x1083B, 0);
	}
}
