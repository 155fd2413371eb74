package se.elnolia.cello.emt.utils.guihelper;

import javax.swing.JDialog;

/**
 * Interface for a simple message dialog that displays a message if specified, and the message retrieved
 * from the exception.
 */
public interface MessageDialog {

    /**
     * Show or hide the dialog.
     */
    public abstract void setVisible(boolean aVisible);

    /**
     * The dialog window itself, for callers that need to place or own it.
     */
    public abstract JDialog getMainWindow();

}
