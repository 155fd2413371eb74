// Stand-in for the OSE Java attach signal (enea.ose.system.AttachSignal) of the node's OS: it is
// delivered to a process that attached to another process when that process ends (OseProcess.kill).
package enea.ose.system;

public class AttachSignal extends EmptySignal {

    public static final int SIGNO = 0;

    public AttachSignal() {
        super(SIGNO);
    }
}
