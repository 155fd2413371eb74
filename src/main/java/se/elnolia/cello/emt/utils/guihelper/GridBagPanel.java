package se.elnolia.cello.emt.utils.guihelper;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * A panel with a GridBagLayout. The anchor, insets and weight set last are used for each
 * component added at a grid position.
 */
public class GridBagPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private final GridBagConstraints constraints = new GridBagConstraints();

    public GridBagPanel() {
        super(new GridBagLayout());
    }

    public void setAnchor(int anchor) {
        constraints.anchor = anchor;
    }

    public void setInsets(int top, int left, int bottom, int right) {
        // A new Insets object each time, so the insets handed over with earlier components are
        // never changed through this field.
        constraints.insets = new Insets(top, left, bottom, right);
    }

    public void setWeightX(double weightX) {
        constraints.weightx = weightX;
    }

    /**
     * Adds the component at column x, row y, spanning width columns and height rows.
     */
    public void add(Component component, int x, int y, int width, int height) {
        constraints.gridx = x;
        constraints.gridy = y;
        constraints.gridwidth = width;
        constraints.gridheight = height;
        // A clone is handed over so that later setters and adds never change the constraints of
        // components already added.
        add(component, constraints.clone());
    }
}
