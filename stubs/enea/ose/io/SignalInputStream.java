// Stand-in for the OSE Java signal input stream (enea.ose.io.SignalInputStream) of the node's OS:
// reads, big-endian, the values that SignalOutputStream wrote.
package enea.ose.io;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class SignalInputStream extends InputStream {

    private final byte[] data;
    private int pos;

    public SignalInputStream(byte[] data) {
        this.data = data == null ? new byte[0] : data;
    }

    public int read() {
        return pos < data.length ? (data[pos++] & 0xff) : -1;
    }

    public int available() {
        return data.length - pos;
    }

    public long skip(long n) {
        long k = Math.max(0, Math.min(n, available()));
        pos += (int) k;
        return k;
    }

    private int next() throws IOException {
        if (pos >= data.length) {
            throw new EOFException("end of signal data");
        }
        return data[pos++] & 0xff;
    }

    public int readU8() throws IOException {
        return next();
    }

    public int readU16() throws IOException {
        return (next() << 8) | next();
    }

    public long readU32() throws IOException {
        return ((long) readU16() << 16) | readU16();
    }

    public int readS32() throws IOException {
        return (int) readU32();
    }

    public long readS64() throws IOException {
        return (readU32() << 32) | readU32();
    }

    public boolean readOSBOOLEAN() throws IOException {
        return next() != 0;
    }

    public byte[] readS8Array(int n) throws IOException {
        byte[] a = new byte[n];
        for (int i = 0; i < n; i++) {
            a[i] = (byte) next();
        }
        return a;
    }

    public int[] readU8Array(int n) throws IOException {
        int[] a = new int[n];
        for (int i = 0; i < n; i++) {
            a[i] = next();
        }
        return a;
    }

    public int[] readS32Array(int n) throws IOException {
        int[] a = new int[n];
        for (int i = 0; i < n; i++) {
            a[i] = readS32();
        }
        return a;
    }

    /** Reads characters up to and including a terminating zero byte (or the end of the data). */
    public String readString() throws IOException {
        StringBuilder sb = new StringBuilder();
        while (pos < data.length) {
            int c = next();
            if (c == 0) {
                break;
            }
            sb.append((char) c);
        }
        return sb.toString();
    }

    /** Reads a field of n bytes and returns its characters up to the first zero byte. */
    public String readString(int n) throws IOException {
        byte[] a = readS8Array(n);
        int len = 0;
        while (len < a.length && a[len] != 0) {
            len++;
        }
        return new String(a, 0, len, "ISO-8859-1");
    }

    /** Skips up to the next multiple of n. */
    public void align(int n) {
        while (pos % n != 0 && pos < data.length) {
            pos++;
        }
    }
}
