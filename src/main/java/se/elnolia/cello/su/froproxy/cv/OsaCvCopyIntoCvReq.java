/*
 * Serializes a request that names a CV and a collection of file paths. initSend writes the
 * 41-element name, the file count as U32, then each path as a U8 array sized to its own length
 * plus one, and flushes. Nothing is decoded on receive.
 */
package se.elnolia.cello.su.froproxy.cv;

import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

import se.elnolia.cello.mao.MaoFroTypeConverter;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Request to copy the files in myFilePaths into the configuration version
 * myCV_Name.
 */
public class OsaCvCopyIntoCvReq extends UnlinkedSignal {

	private String myCV_Name = null;
	private Collection myFilePaths = null;
	/**
	 * Captured once in the constructor, so the collection must not change size before initSend, or
	 * the count sent will not match the paths written. A null collection fails here with
	 * NullPointerException.
	 */
	private int nrOfFiles;

	public OsaCvCopyIntoCvReq(String aCV_Name, Collection aFilePaths) {
		super(SIGNO);
		this.myCV_Name = aCV_Name;
		this.myFilePaths = aFilePaths;
		this.nrOfFiles = aFilePaths.size();
	}

	public static final int SIGNO = 0x1083A;

	public int getSignalNumber() {
		return SIGNO;
	}

	public String getCV_Name() {
		return myCV_Name;
	}

	public Collection getFilePaths() {
		return myFilePaths;
	}

	public int nrOfFiles() {
		return nrOfFiles;
	}

	public void initSend() {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(),20,"initSend()",
					"myCV_Name: " + myCV_Name + "\n\tmyFilePaths: "
							+ myFilePaths + "\n\tnrOfFiles: " + nrOfFiles);
		}

		final SignalOutputStream out = getSignalOutputStream();
		try {
			out
					.writeU8Array(MaoFroTypeConverter.string2intArray(myCV_Name,41));

			out.writeU32(nrOfFiles);

			for (Iterator iter = myFilePaths.iterator(); iter.hasNext();) {
				Object element = iter.next();
				// The size is the string length plus one, so "/a/b" (4 characters) is converted
				// with size 5. This array only feeds the trace text.
				int[] file = MaoFroTypeConverter.string2intArray(element.toString(),	element.toString().length() + 1);
				String integer = "";
				for (int i = 0; i < file.length; i++) {
					integer = integer + file[i] + "*";
				}

				if (Trace.valid(getClass(), 22)) {
					Trace.debug(getClass(), 22, "initSend()",
							"filePath: " + element + "\n\tint[]: " + integer);
				}

				out
						.writeU8Array(MaoFroTypeConverter.string2intArray(element.toString(),	element.toString().length() + 1));
			}
			out.flush();
		} catch (IOException e) {
			Trace.error(getClass(), "initSend()", "Sending FRO req failed", e);
		}
	}

	public void initReceive() {

	}
}
