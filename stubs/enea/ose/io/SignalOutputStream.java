// Stand-in for the OSE Java signal output stream (enea.ose.io.SignalOutputStream) of the node's OS:
// a big-endian serializer of a signal's values into bytes, read back by SignalInputStream.
package enea.ose.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class SignalOutputStream extends OutputStream {

    private final ByteArrayOutputStream buf = new ByteArrayOutputStream();

    public void write(int b) throws IOException {
        buf.write(b);
    }

    public void writeU8(int v) throws IOException {
        buf.write(v & 0xff);
    }

    public void writeU16(int v) throws IOException {
        buf.write((v >>> 8) & 0xff);
        buf.write(v & 0xff);
    }

    public void writeU32(long v) throws IOException {
        writeU16((int) (v >>> 16) & 0xffff);
        writeU16((int) v & 0xffff);
    }

    public void writeS32(int v) throws IOException {
        writeU32(v & 0xffffffffL);
    }

    public void writeOSBOOLEAN(boolean v) throws IOException {
        writeU8(v ? 1 : 0);
    }

    public void writeS8Array(byte[] a) throws IOException {
        buf.write(a, 0, a.length);
    }

    public void writeU8Array(int[] a) throws IOException {
        for (int i = 0; i < a.length; i++) {
            writeU8(a[i]);
        }
    }

    public void writeS32Array(int[] a) throws IOException {
        for (int i = 0; i < a.length; i++) {
            writeS32(a[i]);
        }
    }

    /** Writes the characters and a terminating zero byte. */
    public void writeString(String s) throws IOException {
        writeS8Array(s.getBytes("ISO-8859-1"));
        writeU8(0);
    }

    public byte[] toByteArray() {
        return buf.toByteArray();
    }
}
