/*
 * Builds signal 68534 from a load list reference and a collection of LoadModuleRefInformation
 * entries. initSend writes the reference, the entry count, then each entry's fields in a fixed
 * order. Nothing is decoded on receipt.
 */
package se.elnolia.cello.su.froproxy.cv;

import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

import se.elnolia.cello.mao.MaoFroTypeConverter;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.programhandler.LoadModuleRefInformation;

public class OsaCvRepertoireAddLoadListInd extends UnlinkedSignal {

	public final static int SIGNO = 68534;

	public int getSignalNumber() {
		return SIGNO;
	}

	/**
	 * The no-argument constructor leaves -1 here and null in the collection field. Sending such an
	 * instance throws NullPointerException, because initSend calls size() on the collection.
	 */
	private int myLoadListRef = -1;

	private Collection myLoadModuleRefInformationList = null;

	public OsaCvRepertoireAddLoadListInd() {
		super(SIGNO);
	}

	public OsaCvRepertoireAddLoadListInd(int loadListRef, Collection loadModuleRefInformationList) {
		super(SIGNO);
		this.myLoadListRef = loadListRef;
		this.myLoadModuleRefInformationList = loadModuleRefInformationList;
	}

	/**
	 * Using this method when reading from a signal is an error.
	 */
	public int getLoadListRef() {
		return myLoadListRef;
	}

	public Collection getLoadModuleRefInformationList() {
		return myLoadModuleRefInformationList;
	}

	protected void initReceive() {
	}

	protected void initSend() {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "initSend( )", "loadListRef: " + myLoadListRef + "\n\tno of elements in LoadModuleRefInformationList: " + myLoadModuleRefInformationList.size()
					+ "\n\tLoadModuleRefInformationList: " + myLoadModuleRefInformationList);
		}
		SignalOutputStream sos = getSignalOutputStream();
		try {
			String productNumber = null;
			String productRevision = null;
			String productName = null;
			String productionDate = null;

			sos.writeU32(myLoadListRef);
			// The count written is the collection size. The loop below writes one record per
			// element, so the receiver reads that many records.
			sos.writeU32(myLoadModuleRefInformationList.size());

			for (Iterator it = myLoadModuleRefInformationList.iterator(); it.hasNext();) {
				// Each element of the raw Collection is cast. An element of another type throws
				// ClassCastException, which the IOException handler does not catch.
				LoadModuleRefInformation lmcTemp = (LoadModuleRefInformation) it.next();
				sos.writeU32(lmcTemp.getLoaderType());
				// Load class is the only 16-bit numeric field; the other numbers go out as 32-bit
				// words. The boolean is turned into an int by MaoFroTypeConverter.boolean2int and
				// then written as a U32.
				sos.writeU16(lmcTemp.getLoadClass());
				sos.writeU32(lmcTemp.getHeapSize());
				sos.writeU32(lmcTemp.getPoolSize());
				sos.writeU32(lmcTemp.getLoadModuleId());

				sos.writeU32(MaoFroTypeConverter.boolean2int(lmcTemp.isProgramInstancesPresent()));

				productNumber = lmcTemp.getProductNumber();
				// The four texts go out as arrays of fixed lengths 25, 8, 13 and 9, in the order
				// product number, revision, name, production date.
				sos.writeU8Array(MaoFroTypeConverter.string2intArray(productNumber, 25));

				productRevision = lmcTemp.getProductRevision();
				sos.writeU8Array(MaoFroTypeConverter.string2intArray(productRevision, 8));

				productName = lmcTemp.getProductName();
				sos.writeU8Array(MaoFroTypeConverter.string2intArray(productName, 13));

				productionDate = lmcTemp.getProductionDate();
				sos.writeU8Array(MaoFroTypeConverter.string2intArray(productionDate, 9));

			}
			sos.flush();
		} catch (IOException ioex) {
			Trace.error(getClass(), "initSend( )", "Sending FRO req failed", ioex);
		}
	}
}
