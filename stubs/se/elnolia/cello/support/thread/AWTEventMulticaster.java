// Stand-in for the node platform's listener chain (se.elnolia.cello.support.thread.AWTEventMulticaster):
// add/remove give a listener that passes each event on to all the listeners it holds.
package se.elnolia.cello.support.thread;

public class AWTEventMulticaster implements ActionListener {

    private final ActionListener a;
    private final ActionListener b;

    private AWTEventMulticaster(ActionListener a, ActionListener b) {
        this.a = a;
        this.b = b;
    }

    public void actionPerformed(ActionEvent e) {
        a.actionPerformed(e);
        b.actionPerformed(e);
    }

    public static ActionListener add(ActionListener a, ActionListener b) {
        if (a == null) {
            return b;
        }
        if (b == null) {
            return a;
        }
        return new AWTEventMulticaster(a, b);
    }

    public static ActionListener remove(ActionListener l, ActionListener old) {
        if (l == old || l == null) {
            return null;
        }
        if (l instanceof AWTEventMulticaster) {
            AWTEventMulticaster m = (AWTEventMulticaster) l;
            ActionListener a2 = remove(m.a, old);
            ActionListener b2 = remove(m.b, old);
            if (a2 == m.a && b2 == m.b) {
                return l;
            }
            return add(a2, b2);
        }
        return l;
    }
}
