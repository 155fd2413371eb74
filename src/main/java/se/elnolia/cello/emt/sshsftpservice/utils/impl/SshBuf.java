/*
 * Builds SSH wire data in a growing byte buffer. Each put appends to the buffer, and getBytes
 * returns everything written so far and leaves the buffer open for more puts.
 */
package se.elnolia.cello.emt.sshsftpservice.utils.impl;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Builds SSH protocol data: bytes, booleans, uint32 and length-prefixed strings (RFC 4251).
 */
public class SshBuf {

    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

    public void putByte(byte b) {
        bytes.write(b);
    }

    public void putBoolean(boolean b) {
        bytes.write(b ? 1 : 0);
    }

    public void putUint32(long value) {
        // Big-endian, high byte first, keeping only the low 32 bits of value: 258 gives 00 00 01
        // 02.
        bytes.write((int) (value >>> 24) & 0xff);
        bytes.write((int) (value >>> 16) & 0xff);
        bytes.write((int) (value >>> 8) & 0xff);
        bytes.write((int) value & 0xff);
    }

    public void putString(byte[] str) {
        // The length prefix counts bytes, not characters, which is why the String overload encodes
        // to UTF-8 first.
        putUint32(str.length);
        bytes.write(str, 0, str.length);
    }

    public void putString(String str) {
        putString(str.getBytes(StandardCharsets.UTF_8));
    }

    public byte[] getBytes() {
        return bytes.toByteArray();
    }
}
