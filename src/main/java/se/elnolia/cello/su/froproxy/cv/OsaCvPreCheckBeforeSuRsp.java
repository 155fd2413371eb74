/*
 * Decodes signal 67407 into two U32 words, read in the order enoughDiskSpace then
 * allowedNumberOfCvs. Each word is exposed as a boolean through
 * SuLib.convertLongToInvertedBoolean.
 */
package se.elnolia.cello.su.froproxy.cv;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

import se.elnolia.cello.upgradepackage.util.library.SuLib;

public class OsaCvPreCheckBeforeSuRsp extends UnlinkedSignal {

	public final static int SIGNO = 67407;
	public long enoughDiskSpace;
	public long allowedNumberOfCvs;

	public int getSignalNumber() {
		return SIGNO;
	}

	/**
	 * Creates the unlinked Signal
	 * 
	 */
	public OsaCvPreCheckBeforeSuRsp() {
		super(SIGNO);
	}

	/**
	 * Fills both fields directly, so a response can be built without decoding a signal.
	 */
	public OsaCvPreCheckBeforeSuRsp(long enoughDiskSpace, long allowedNumberOfCvs) {
		super(SIGNO);
		this.enoughDiskSpace = enoughDiskSpace;
		this.allowedNumberOfCvs = allowedNumberOfCvs;
	}

	/**
	 * Both boolean getters pass their raw word through the same converter.
	 */
	public boolean getEnoughDiskSpaceExists() {
		return SuLib.convertLongToInvertedBoolean(enoughDiskSpace);
	}

	public boolean getNumberOfNewCvsAllowed() {
		return SuLib.convertLongToInvertedBoolean(allowedNumberOfCvs);
	}
	
	public void initReceive() {
		SignalInputStream sis = getSignalInputStream();
		try {
			enoughDiskSpace = sis.readU32();
			allowedNumberOfCvs = sis.readU32();
		} catch (IOException e) {
			// On a read failure the stack trace is printed, and any field not yet read keeps its
			// previous value.
			e.printStackTrace();
		}
	}

	public void initSend() {
	}

}
