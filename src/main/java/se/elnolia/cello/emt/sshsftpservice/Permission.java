package se.elnolia.cello.emt.sshsftpservice;

/**
 * Unix file permissions.
 */
public enum Permission {
	/**
	 * The file/directory is readable by its owner.
	 */
	OWNER_READ(0x0100, "r"),
	/**
	 * The file/directory is writable by its owner.
	 */
	OWNER_WRITE(0x0080, "w"),
	/**
	 * The file/directory is executable by its owner.
	 */
	OWNER_EXECUTE(0x0040, "x"),
	/**
	 * The file/directory is readable by its group.
	 */
	GROUP_READ(0x0020, "r"),
	/**
	 * The file/directory is writable by its group.
	 */
	GROUP_WRITE(0x0010, "w"),
	/**
	 * The file/directory is executable by its group.
	 */
	GROUP_EXECUTE(0x0008, "x"),
	/**
	 * The file/directory is readable by others.
	 */
	OTHERS_READ(0x0004, "r"),
	/**
	 * The file/directory is writable by others.
	 */
	OTHERS_WRITE(0x0002, "w"),
	/**
	 * The file/directory is executable by others.
	 */
	OTHERS_EXECUTE(0x0001, "x");

	/**
	 * The mode bit mask for this permission.
	 */
	public final int BIT_MASK;

	/**
	 * The string representation of this permission.
	 */
	public final String STR_NOTATION;

	/**
	 * Masks are the low nine mode bits in hex; e.g. "rwxr-xr-x" is 0x1ED (octal 0755), the sum of
	 * all masks except GROUP_WRITE and OTHERS_WRITE. Notation is one letter, so the position in
	 * the string tells the class.
	 */
	private Permission(int permissionAsInt, String permissionAsStr) {
		BIT_MASK = permissionAsInt;
		STR_NOTATION = permissionAsStr;
	}
}
