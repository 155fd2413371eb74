/*
 * Reply class whose whole behavior comes from FroRsp11, given 0x00010CC5 and 0.
 */
package se.elnolia.cello.su.froproxy.swinstall;

import se.elnolia.cello.common.fropxy.FroRsp11;

public class OsaSwInstallRemove2Rsp extends FroRsp11 {

	public OsaSwInstallRemove2Rsp() {
		super(0x00010CC5, 0);
	}
}
