package se.elnolia.cello.emt.utils.guihelper;

import javax.swing.JFrame;

/**
 * This is a factory for MessageDialogs. Each call creates a new MessageDialog, unless a stub has been set, in which case
 * the stub is returned instead. Setting a stub is useful for testing.
 */
public class MessageDialogFactory {
    /**
     * Title used only by createErrorDialog.
     */
    private static final String ERROR_MSG_TITLE = "Error";
    /**
     * Once set, every factory method returns this same instance and ignores its arguments.
     */
    private static MessageDialog myMessageDialog = null;

    /**
     * This creator will return a default MessageDialog with no message, title or details
     */
    public static MessageDialog createMessageDialog() {
        if (null == myMessageDialog) {
            return new MessageDialogImpl();
        } else {
            return myMessageDialog;
        }

    }

    /**
     * This creator will return a MessageDialog for a main message and an exception
     * 
     * @param aMainMessage
     *            the description of the main message. Context informations are expected here
     * @param mainException
     *            general exception that caused this error
     * @param aSevere
     *            whether the message describes an error
     * @param aOwner
     *            the owner frame of the dialog
     * @return a MessageDialog, initialized as specified in the parameters
     */
    public static MessageDialog createMessageDialog(String aMainMessage, Exception mainException, boolean aSevere, JFrame aOwner) {
        if (null == myMessageDialog) {
            // The null passed here is the dialog title.
            return new MessageDialogImpl(aMainMessage, mainException, aSevere, null, aOwner);
        } else {
            return myMessageDialog;
        }

    }

    /**
     * This creator will return a MessageDialog for a main message, a specific message and an exception
     * 
     * @param aMainMessage
     *            the description of the main message. Context informations are expected here.
     * @param aExMessage
     *            a specific string containing a description of the exception. it will be used as second level details for the
     *            message.
     * @param mainException
     *            general exception that caused this error
     * @param aSevere
     *            whether the message describes an error
     * @param aOwner
     *            the owner frame of the dialog
     * @return a MessageDialog, initialized as specified in the parameters
     */
    public static MessageDialog createMessageDialog(String aMainMessage, String aExMessage, Exception mainException, boolean aSevere, JFrame aOwner) {
        if (null == myMessageDialog) {
            return new MessageDialogImpl(aMainMessage, aExMessage, mainException, aSevere, null, aOwner);
        } else {
            return myMessageDialog;
        }

    }

    /**
     * This creator will return a MessageDialog for a main message, a specific message, an exception and an icon
     * 
     * @param aMainMessage
     *            the description of the main message. Context informations are expected here.
     * @param aExMessage
     *            a specific string containing a description of the exception. it will be used as second level details for the
     *            message.
     * @param mainException
     *            general exception that caused this error
     * @param aIconPath
     *            the path of an iconImage for this window
     * @param aSevere
     *            whether the message describes an error
     * @return a MessageDialog, initialized as specified in the parameters
     */
    public static MessageDialog createMessageDialog(String aMainMessage, String aExMessage, Exception mainException, String aIconPath,
            boolean aSevere) {
        if (null == myMessageDialog) {
            return new MessageDialogImpl(aMainMessage, aExMessage, mainException, aIconPath, aSevere, null, null);
        } else {
            return myMessageDialog;
        }

    }

    /**
     * This creator will return a MessageDialog for a main message and a specific message
     * 
     * @param aMainMessage
     *            the description of the main message. Context informations are expected here.
     * @param aExMessage
     *            a specific string used as second level details for the message.
     * @param aSevere
     *            whether the message describes an error
     * @param aOwner
     *            the owner frame of the dialog
     * @return a MessageDialog, initialized as specified in the parameters
     */
    public static MessageDialog createMessageDialog(String aMainMessage, String aExMessage, boolean aSevere, JFrame aOwner) {
        if (null == myMessageDialog) {
            return new MessageDialogImpl(aMainMessage, aExMessage, aSevere, aOwner);
        } else {
            return myMessageDialog;
        }

    }

    /**
     * This creator retrieves an Exception and shows an Error dialog based on it. This is a shortcut for showing errors
     * 
     * @param e
     *            general exception that caused this error
     * @return a severe MessageDialog initialized for the given exception
     */
    public static MessageDialog createErrorDialog(Exception e) {
        if (null == myMessageDialog) {
            // Severe dialog with no main message, the fixed error title and no owner frame.
            return new MessageDialogImpl(null, e, true, ERROR_MSG_TITLE, null);
        } else {
            return myMessageDialog;
        }

    }

    /**
     * A Stub will be used through the entire lifetime of the classLoader and the real implementation will never be used.
     * Only the first stub set is kept.
     * 
     * @return the stub in use
     */
    public static MessageDialog setStubMessageDialog(MessageDialog messageDialog) {
        // Only the first non-null stub sticks; later calls, including with null, cannot replace or
        // clear it.
        if (null == myMessageDialog) {
            myMessageDialog = messageDialog;
        }
        return myMessageDialog;
    }

}
