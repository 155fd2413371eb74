package se.elnolia.security.launcher.eprops;

import java.util.EnumMap;
import java.util.Map;

/**
 * Error properties: what was being done, where and with what, collected while a job runs and
 * carried by the exceptions it throws. One shared instance holds the revision and environment
 * record of this process.
 */
public class EProps {

    /**
     * A single instance shared by the whole process; every error pop-up adds its contents.
     */
    private static final EProps REVISION_PROPERTIES = new EProps();

    /**
     * An EnumMap iterates by enum order, which fixes the order of toString.
     */
    private final Map<EKEY, String> values = new EnumMap<EKEY, String>(EKEY.class);

    public static EProps getRevisionProperties() {
        return REVISION_PROPERTIES;
    }

    /** Sets the value of the key, replacing an earlier one. */
    public synchronized EProps put(final EKEY key, final String value) {
        // A null value is kept as an entry; isEmpty is then false and toString prints "null".
        values.put(key, value);
        return this;
    }

    /** Same as put. */
    public EProps set(final EKEY key, final String value) {
        return put(key, value);
    }

    /** Adds a line to the value of the key. */
    public EProps set(final EKEY key, final Object value) {
        // A null value is stored as the text "null".
        return put(key, String.valueOf(value));
    }

    public void putAll(final EProps other) {
        // The other's values are copied under its lock, then put under this lock. No thread holds
        // both locks at once, so a.putAll(b) and b.putAll(a) cannot deadlock.
        final Map<EKEY, String> copy;
        synchronized (other) {
            copy = new EnumMap<EKEY, String>(other.values);
        }
        synchronized (this) {
            values.putAll(copy);
        }
    }

    public EProps append(final EKEY key, final String value) {
        return append(key, "\n", value);
    }

    /** Adds the value after the separator; a key without value just gets the value. */
    public synchronized EProps append(final EKEY key, final String separator, final String value) {
        final String old = values.get(key);
        // Example: old "R1A" and value "R2B" give "R1A\nR2B".
        values.put(key, (old == null) ? value : old + separator + value);
        return this;
    }

    public synchronized String get(final EKEY key) {
        return values.get(key);
    }

    public synchronized boolean isEmpty() {
        return values.isEmpty();
    }

    @Override
    public synchronized String toString() {
        final StringBuilder sb = new StringBuilder();
        for (Map.Entry<EKEY, String> entry : values.entrySet()) {
            sb.append(entry.getKey().getLabel()).append(": ").append(entry.getValue()).append('\n');
        }
        return sb.toString();
    }
}
