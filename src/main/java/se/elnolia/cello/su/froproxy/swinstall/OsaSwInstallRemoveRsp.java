/*
 * Reply class that passes 0x00010481 and 0 to FroRsp11 and adds nothing else.
 */
package se.elnolia.cello.su.froproxy.swinstall;

import se.elnolia.cello.common.fropxy.FroRsp11;

public class OsaSwInstallRemoveRsp extends FroRsp11 {

	/** SIGNO = 0x00010481. */
	public OsaSwInstallRemoveRsp() {
		super(0x00010481, 0);
	}

}
