// Stand-in for the node platform's control data (se.elnolia.cello.support.control.Control).
package se.elnolia.cello.support.control;

public class Control {

    /** Code of the operating system of the node: 1 for Linux, 0 for any other. */
    public static final int OS_LINUX = 1;
    public static final int OS_OTHER = 0;

    private Control() {
    }

    public static int getOs() {
        return System.getProperty("os.name", "").toLowerCase().startsWith("linux") ? OS_LINUX : OS_OTHER;
    }
}
