// Stand-in for the node platform's action event (se.elnolia.cello.support.thread.ActionEvent): an event
// with an id and a command string, as sent by Alarm ("expired") and the project's own event sources.
package se.elnolia.cello.support.thread;

import java.util.EventObject;

public class ActionEvent extends EventObject {

    private final int id;
    private final String command;

    public ActionEvent(Object source, int id, String command) {
        super(source);
        this.id = id;
        this.command = command;
    }

    public int getID() {
        return id;
    }

    public String getActionCommand() {
        return command;
    }

    public String toString() {
        return getClass().getName() + "[id=" + id + ", command=" + command + ", source=" + getSource() + "]";
    }
}
