/*
 * Decodes the start-upgrade-trigger confirmation: result, not-ready count and name-list length
 * arrive as unsigned 32-bit values, followed by that many name-list bytes. initSend writes
 * nothing. getNameList converts the stored bytes to a String through SuLib each time it is called,
 * and read failures are reported through Trace instead of being thrown.
 */
package se.elnolia.cello.su.froproxy.upi;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;

/**
 * Fro UPI signal.
 */
public class OsaUpiStartUpgradeTriggCfm2 extends UnlinkedSignal {
	public static final int SIGNO	= 67614;
	public int result, 
	noOfNotReady,
	sizeOfNameList;
	public int[] nameListArr;
	public String nameList;

	public OsaUpiStartUpgradeTriggCfm2(){
		super(SIGNO);
	}
	public int getSignalNumber() {
		return SIGNO;
	}

	/**
	 * @return the result
	 */
	public int getResult() {
		return result;
	}

	/**
	 * @return the noOfNotReady
	 */
	public int getNoOfNotReady() {
		return noOfNotReady;
	}

	/**
	 * @return the sizeOfNameList
	 */
	public int getSizeOfNameList() {
		return sizeOfNameList;
	}

	/**
	 * @return the nameList
	 */
	public String getNameList() {
		// A new String is built on every call, so callers that use it often should keep the
		// result.
		return SuLib.intArray2String(nameListArr);
	}

	public void initSend() {
	}

	public void initReceive() {

		SignalInputStream is = getSignalInputStream();

		try {
			// Casting an unsigned 32-bit value to int turns values above Integer.MAX_VALUE
			// negative, for example 0xFFFFFFFF becomes -1.
			result = (int)is.readU32();
			noOfNotReady = (int)is.readU32();
			sizeOfNameList = (int)is.readU32();
			// This depends on sizeOfNameList being read just before it, because it sets how many
			// bytes are taken.
			nameListArr = is.readU8Array(sizeOfNameList);
			// The message is built only when trace level 20 is enabled, so no string work is done
			// otherwise.
			if (Trace.valid(this.getClass(), 20)) {
				Trace.debug(
						getClass(),
						20,
						"initReceive()",
						new StringBuffer()
						.append("result: ")
						.append(result)
						.append("\ntnoOfNotReady: ")
						.append(noOfNotReady)
						.append("\ntsizeOfNameList: ")
						.append(sizeOfNameList)
						.append("\ntnameListArr")
						.append(nameListArr)
						.toString()
				);
			}
		} catch (IOException e) {
			// Fields not reached before the failure keep their previous values.
			Trace.error(
					getClass(),
					"initReceive()",
					"Not able to read signal from stream",
					e
			);
		}
	}
}
