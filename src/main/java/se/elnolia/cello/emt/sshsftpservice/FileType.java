package se.elnolia.cello.emt.sshsftpservice;

/**
 * Relevant file types.
 */
public enum FileType {
	/**
	 * A regular file.
	 */
	REGULAR(0100000, "-"),
	/**
	 * A directory.
	 */
	DIRECTORY(040000, "d"),
	/**
	 * A symbolic link.
	 */
	SYMBOLIC_LINK(0120000, "l"),
	/**
	 * A FIFO pipe.
	 */
	PIPE(0010000, "p"),
	/**
	 * A socket.
	 */
	SOCKET(0140000, "s"),
	/**
	 * A character device.
	 */
	CHARACTER_DEVICE(020000, "c"),
	/**
	 * A block device.
	 */
	BLOCK_DEVICE(060000, "b");

	/**
	 * The bitmask when this field is ANDed with a mode.
	 */
	public final int BIT_MASK;
	/**
	 * The string representation of this file type.
	 */
	public final String STR_NOTATION;

	/**
	 * Masks are octal Unix mode type bits; a mode's type is found by ANDing with S_IFMT-style
	 * bits, e.g. 0100644 & 0170000 == 0100000 gives REGULAR.
	 */
	private FileType(int fileTypeAsInt, String fileTypeAsString) {
		BIT_MASK = fileTypeAsInt;
		STR_NOTATION = fileTypeAsString;
	}
}
