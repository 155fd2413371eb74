package se.elnolia.cello.mao;

/**
 * Produces ids built from the current time in milliseconds followed by a
 * running counter.
 */
public class IdGenerator {

    /**
     * Shared by all callers; only accessed inside the synchronized getNext.
     */
    private static long counter = 0;

    public synchronized static String getNext() {
        StringBuffer sb = new StringBuffer();
        sb.append(String.valueOf(System.currentTimeMillis()));
        // Time and counter are concatenated without a separator, so e.g. time ...12 with counter 3
        // and time ...1 with counter 23 give the same string.
        sb.append(String.valueOf(counter++));
        return sb.toString();
    }

    /**
     * Manual check only: prints ten ids for visual inspection.
     */
    static class Test {
        public static void main(String args[]) {
            System.out.println("All ids below should be unique:");
            for (int i = 0; i < 10; i++) {
                System.out.println(IdGenerator.getNext());
            }
        }
    }
}
