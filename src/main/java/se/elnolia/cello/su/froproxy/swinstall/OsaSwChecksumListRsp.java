/*
 * Decodes the reply to a checksum list request. initReceive reads two 32-bit numbers and then four
 * fixed-size byte fields in wire order, and the getters turn these into a boolean and strings
 * through SuLib; nothing is written on send.
 */
package se.elnolia.cello.su.froproxy.swinstall;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

import se.elnolia.cello.upgradepackage.util.library.SuLib;

public class OsaSwChecksumListRsp extends UnlinkedSignal {
	public static final int SIGNO = 0x00010735;

	public int finished; 
	public int successOneFile;
	public byte[] loadModuleId = new byte[256];
	public byte[] filePath = new byte[256];
	public byte[] piuLinkHandlerName = new byte[7];
	public byte[] errorInfo = new byte[256];
	
	
	/**
	 * The result comes from SuLib.convertIntToBoolean applied to successOneFile as received.
	 */
	public boolean getChecksumOk(){
		return SuLib.convertIntToBoolean(this.successOneFile);
	}

	public String getErrorInfo(){
		return SuLib.convertByteArrayToString(this.errorInfo);
	}
	public String getFilePath(){
		return SuLib.convertByteArrayToString(this.filePath);
	}
	public String getLoadModuleId(){
		return SuLib.convertByteArrayToString(this.loadModuleId);
	}
	public String getPiuLinkHandlerName(){
		return SuLib.convertByteArrayToString(this.piuLinkHandlerName);
	}
	public int getTypeOfResponse(){
		return finished;
	}
	
	public OsaSwChecksumListRsp() {
		super(SIGNO);
	}
	
	/**
	 * Builds a reply locally from given values; the arrays replace the default buffers, and a
	 * later initReceive would overwrite all of them.
	 */
	public OsaSwChecksumListRsp( int finished, int success, byte[] loadModuleId, byte[] filepath, byte[] piuLnkHdlrName, byte[] errorInfo) {
		super(SIGNO);
		this.finished = finished;
		this.successOneFile = success;
		this.loadModuleId = loadModuleId;
		this.filePath = filepath;
		this.piuLinkHandlerName = piuLnkHdlrName;
		this.errorInfo = errorInfo;
	}

	public int getSignalNumber() {
		return SIGNO;
	}

	/**
	 * Each read starts where the previous one stopped, so the order and sizes 4 + 4 + 256 + 256 +
	 * 7 + 256 bytes must match the sender exactly.
	 */
	public void initReceive() {
		SignalInputStream in = getSignalInputStream();

		try {
			// A U32 held in a Java int shows values from 2^31 upward as negative.
			this.finished = (int) in.readU32();
			this.successOneFile = (int) in.readU32();
			this.loadModuleId = in.readS8Array(256);
			this.filePath = in.readS8Array(256);
			this.piuLinkHandlerName = in.readS8Array(7);
			this.errorInfo = in.readS8Array(256);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void initSend() {
	}

}
