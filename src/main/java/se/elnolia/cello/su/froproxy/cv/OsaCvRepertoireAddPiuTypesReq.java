/*
 * Builds the request that adds PIU type entries for a board position identified by subrack, slot
 * and load list reference. The four-argument constructor supplies the data and initSend serialises
 * it. Four unsigned 32-bit header fields go first, then one fixed-width record per entry. The
 * no-argument constructor leaves every number at -1 and the collection null. Both the trace and
 * the write path dereference that collection, so only a signal built with a non-null collection
 * can be sent.
 */
package se.elnolia.cello.su.froproxy.cv;

import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;
import java.util.Iterator;

import se.elnolia.cello.mao.MaoFroTypeConverter;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.programhandler.PiuTypeInformation;
import se.elnolia.cello.upgradepackage.util.programhandler.PiuTypeInformations;

public class OsaCvRepertoireAddPiuTypesReq extends UnlinkedSignal {
    public static final int SIGNO =   0x10BB4; // 68532

    private int mySubrackNumber = -1;
    private int mySlotNumber = -1;
    private int myLoadListRef = -1;
    private PiuTypeInformations myPiuTypeInformations = null;

    public OsaCvRepertoireAddPiuTypesReq() {
        super(SIGNO);
    }

    public OsaCvRepertoireAddPiuTypesReq(final int subrackNumber,
                                         final int slotNumber,
                                         final int loadListRef,
                                         final PiuTypeInformations piuTypeInformations) {
        super(SIGNO);

        mySubrackNumber = subrackNumber;
        mySlotNumber = slotNumber;
        myLoadListRef = loadListRef;
        myPiuTypeInformations = piuTypeInformations;
    }

    public int getSignalNumber() {
        return SIGNO;
    }

    public int getSubrackNumber() {
        return mySubrackNumber;
    }

    public int getSlotNumber() {
        return mySlotNumber;
    }

    public int getLoadListRef() {
        return myLoadListRef;
    }

    public PiuTypeInformations getPiuTypeInformations() {
        return myPiuTypeInformations;
    }

    protected void initReceive() {
    }

    protected void initSend() {
        if (Trace.valid(getClass(), 20)) {
            final StringBuffer debug = new StringBuffer();

            debug.append("subrackNumber: ").append(mySubrackNumber);
            debug.append("\n\tslotNumber: ").append(mySlotNumber);
            debug.append("\n\tloadListRef: ").append(myLoadListRef);
            debug.append("\n\tno of elements in piuTypeInformations: ").append(myPiuTypeInformations.getPiuTypeInformation().size());
            debug.append("\n\tpiuTypeInformations: ").append(myPiuTypeInformations);

            Trace.debug(getClass(),
                        20,
                        "initSend( )",
                        debug.toString());
        }

        SignalOutputStream out = getSignalOutputStream();
        try {
            out.writeU32(mySubrackNumber);
            out.writeU32(mySlotNumber);
            out.writeU32(myLoadListRef);
            // The entry count written here is taken from the same list that the loop below
            // iterates. This keeps the count and the number of records equal, as long as nothing
            // changes the list in between.
            out.writeU32(myPiuTypeInformations.getPiuTypeInformation().size());

            PiuTypeInformation piuTypeInfo = null;
            for (final Iterator iter = myPiuTypeInformations.getPiuTypeInformation().iterator() ; iter.hasNext() ; ) {
                piuTypeInfo = (PiuTypeInformation)iter.next();

                // The product number is converted with a length of 25 and the revision with a
                // length of 8. These arguments set the field widths the receiver parses, so
                // changing either one shifts every field that follows.
                out.writeS8Array(MaoFroTypeConverter.string2byteArray(piuTypeInfo.getProductNumber(), 25));
                out.writeS8Array(MaoFroTypeConverter.string2byteArray(piuTypeInfo.getProductRevision(), 8));
                // The role is written as an unsigned 16-bit value, narrower than the 32-bit header
                // fields.
                out.writeU16(piuTypeInfo.getRole());
            }
            out.flush();
        } catch (final IOException e) {
            // A write failure is traced and swallowed, so the caller gets no exception.
            Trace.error(getClass(), "initSend( )", "Sending FRO req failed", e);
        }
    }
}
