/*
 * Serializes a CV creation request as signed 8-bit arrays built by string2byteArray. The full
 * constructor stores name, id, type, upId, operator, comment and a collection of additional files.
 * initSend writes six 41-element string fields, a U32 file count and one byte array per file, then
 * flushes. The type goes out as the text SignalHandler gives for it, and nothing is decoded on
 * receive.
 */
package se.elnolia.cello.su.froproxy.cv;

import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

import se.elnolia.cello.configurationversion.util.handler.SignalHandler;
import se.elnolia.cello.mao.MaoFroTypeConverter;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class OsaCvCreateCvReq4 extends UnlinkedSignal {

    public static final int SIGNO = 0x10BB1;

    private String myName = null;
    private String myId = null;
    /**
     * -1 is only the default left by the no-argument constructor, which also leaves the file
     * collection null. On such an instance nrOfFiles throws NullPointerException, and initSend
     * dereferences the collection as well.
     */
    private int myType = -1;
    private String myUpId = null;
    private String myOperator = null;
    private String myComment = null;
    private Collection myAdditionalFiles = null;

    public OsaCvCreateCvReq4() {
        super(SIGNO);
    }

    public OsaCvCreateCvReq4(String aName, String aId, int aType, String aUpId,
                String aOperator, String aComment, Collection aAdditionalFiles) {
        super(SIGNO);
        myName = aName;
        myId = aId;
        myType = aType;
        myUpId = aUpId;
        myOperator = aOperator;
        myComment = aComment;
        myAdditionalFiles = aAdditionalFiles;
    }

    public int getSignalNumber() {
        return SIGNO;
    }

    public String getName() {
        return myName;
    }

    public String getId() {
        return myId;
    }

    public int getType() {
        return myType;
    }

    public String getUpId() {
        return myUpId;
    }

    public String getOperator() {
        return myOperator;
    }

    public String getComment() {
        return myComment;
    }

    public Collection getAdditionalFiles() {
        return myAdditionalFiles;
    }

    public int nrOfFiles() {
        return myAdditionalFiles.size();
    }

    protected void initSend() {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "initSend( )",
                        "name: " + myName + "\n\tid: " + myId + "\n\ttype: " +
                        myType + "\n\tUpId: " + myUpId + "\n\toperator: " +
                        myOperator + "\n\tcomment: " + myComment +
                        "\n\tnrOfFiles: " + myAdditionalFiles.size() +
                        "\n\tadditionalFiles: " + myAdditionalFiles);
        }

        SignalHandler sh = new SignalHandler();
        SignalOutputStream out = getSignalOutputStream();
        // The field order is the wire layout: the count follows 6 × 41 = 246 bytes of string
        // fields, and each file array follows the count.
        try {
            out.writeS8Array(MaoFroTypeConverter.string2byteArray(myName, 41));

            out.writeS8Array(MaoFroTypeConverter.string2byteArray(myId, 41));

            // The numeric type is not written; its text from getCV_TypeName is converted instead.
            out.writeS8Array(MaoFroTypeConverter.string2byteArray(sh.getCV_TypeName(myType),
                                                                  41));

            out.writeS8Array(MaoFroTypeConverter.string2byteArray(myUpId, 41));

            out.writeS8Array(MaoFroTypeConverter.string2byteArray(myOperator,
                                                                  41));

            out.writeS8Array(MaoFroTypeConverter.string2byteArray(myComment,
                                                                  41));

            out.writeU32(myAdditionalFiles.size());
            for (Iterator iter = myAdditionalFiles.iterator(); iter.hasNext(); ) {
                Object element = iter.next();

                // The byte array and the star-joined text exist only for tracing and are built
                // only when Trace.valid allows it. For example, {1, 2} is logged as "1*2*".
                if (Trace.valid(getClass(), 20)) {
                    byte[] file = MaoFroTypeConverter.string2byteArray(element.toString(),
                                                                       element.
                            toString().length() +
                            1);
                    String integer = "";
                    for (int i = 0; i < file.length; i++) {
                        integer = integer + file[i] + "*";
                    }
                    Trace.debug(getClass(), 20, "initSend( )",
                                "additionalFiles: " + element + "\n\tint[]: " +
                                integer);
                }

                // Each path is sized to its length plus one, so "/a/b" is sent as a 5-byte array,
                // and the body grows with the total path length.
                out.writeS8Array(MaoFroTypeConverter.string2byteArray(element.
                        toString(),
                        element.toString().length() +
                        1));

            }
            // An IOException is traced and swallowed here. Other exceptions, such as a
            // NullPointerException from a null collection or a null element, pass to the caller.
            out.flush();
        } catch (IOException e) {
            Trace.error(getClass(), "initSend( )", "Sending FRO req failed", e);
        }

    }

    protected void initReceive() {

    }
}
