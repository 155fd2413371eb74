package se.elnolia.security.launcher.ui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The About window of the launcher and of the element manager tools: title, copyright and the
 * products and versions in use.
 */
public class AboutDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    /**
     * 15 rows by 60 columns gives the preferred size the scroll pane starts from.
     */
    private final JTextArea textArea = new JTextArea(15, 60);

    public AboutDialog(final Frame owner, final String title) {
        // Not modal, so the owner window stays usable while this one is open.
        super(owner, title, false);
    }

    /** Builds the contents of the window. */
    public void initAboutDialog() {
        textArea.setEditable(false);
        textArea.setLineWrap(false);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(new JScrollPane(textArea), BorderLayout.CENTER);
        final JButton close = new JButton("Close");
        close.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                dispose();
            }
        });
        final JPanel buttons = new JPanel();
        buttons.add(close);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    public JTextArea getTextArea() {
        return textArea;
    }

    /**
     * Adds the title, the additional text, the copyright line, the third-party text and one line
     * per row to the text area.
     */
    public void fillAboutTextAreaWithContents(final String title, final String additionalText,
            final String copyrightYear, final String thirdPartyText, final Collection<String> rows) {
        final StringBuilder sb = new StringBuilder();
        sb.append(title).append('\n');
        if (additionalText != null && additionalText.length() > 0) {
            sb.append(additionalText).append('\n');
        }
        sb.append('\n');
        if (rows != null) {
            for (String row : rows) {
                sb.append(row).append('\n');
            }
        }
        sb.append('\n');
        if (copyrightYear != null && copyrightYear.length() > 0) {
            sb.append("Copyright ").append(copyrightYear).append('\n');
        }
        if (thirdPartyText != null && thirdPartyText.length() > 0) {
            sb.append(thirdPartyText).append('\n');
        }
        // Appended, not replaced: a second call adds its text below the earlier one.
        textArea.append(sb.toString());
        // Back to the start, so the window opens on the title rather than the last line.
        textArea.setCaretPosition(0);
    }
}
