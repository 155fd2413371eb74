// Stand-in for the node platform's action listener (se.elnolia.cello.support.thread.ActionListener).
package se.elnolia.cello.support.thread;

import java.util.EventListener;

public interface ActionListener extends EventListener {

    void actionPerformed(ActionEvent e);
}
