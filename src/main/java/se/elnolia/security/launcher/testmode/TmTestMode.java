package se.elnolia.security.launcher.testmode;

/**
 * The values of the TEST_MODE property.
 */
public enum TmTestMode {
    BLACK,
    COMMIT,
    ECLIPSE,
    UNKNOWN;

    /**
     * @return the mode of the given name, ignoring case, or UNKNOWN
     */
    public static TmTestMode getEnum(final String value) {
        for (TmTestMode mode : values()) {
            // Null counts as empty and blanks are trimmed; UNKNOWN never matches by name, only as
            // the fallback.
            if (mode != UNKNOWN && mode.name().equalsIgnoreCase(value == null ? "" : value.trim())) {
                return mode;
            }
        }
        return UNKNOWN;
    }
}
