// Stand-in for the node platform's timer (se.elnolia.cello.support.thread.Alarm): after its time it sends
// ActionEvent "expired" to its listeners, once (ONE_SHOT) or every period (PERIODIC), on its own thread.
package se.elnolia.cello.support.thread;

import java.util.Timer;
import java.util.TimerTask;

public class Alarm {

    public static final int PERIODIC = 0;
    public static final int ONE_SHOT = 1;

    private final int time;
    private final int mode;
    private ActionListener listeners;
    private Timer timer;

    public Alarm(int timeMillis) {
        this(timeMillis, PERIODIC);
    }

    public Alarm(int timeMillis, int mode) {
        this.time = timeMillis;
        this.mode = mode;
    }

    public synchronized void addActionListener(ActionListener l) {
        listeners = AWTEventMulticaster.add(listeners, l);
    }

    public synchronized void removeActionListener(ActionListener l) {
        listeners = AWTEventMulticaster.remove(listeners, l);
    }

    /** Starts (or restarts) the alarm. */
    public synchronized void start() {
        stop();
        timer = new Timer("Alarm", true);
        TimerTask task = new TimerTask() {
            public void run() {
                ActionListener l;
                synchronized (Alarm.this) {
                    l = listeners;
                }
                if (l != null) {
                    l.actionPerformed(new ActionEvent(Alarm.this, 0, "expired"));
                }
            }
        };
        if (mode == ONE_SHOT) {
            timer.schedule(task, Math.max(0, time));
        } else {
            timer.schedule(task, Math.max(1, time), Math.max(1, time));
        }
    }

    public synchronized void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
