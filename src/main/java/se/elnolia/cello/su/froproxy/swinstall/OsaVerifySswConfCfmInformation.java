/*
 * Payload-free subtype of OsaVerifySswConfRspInformation that stands for the confirmation outcome.
 */
package se.elnolia.cello.su.froproxy.swinstall;

public class OsaVerifySswConfCfmInformation extends OsaVerifySswConfRspInformation {

	public OsaVerifySswConfCfmInformation() {
	}

}
