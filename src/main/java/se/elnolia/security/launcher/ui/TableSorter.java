/*
 * Sorts without copying rows: an Integer array maps each view row to a model row. getViewToModel
 * builds the array lazily, and it is dropped whenever the model fires an event, a comparator
 * changes or a header is clicked. Every row-based call goes through modelIndex. Column calls pass
 * straight to the wrapped model, since this class does not reorder columns.
 */
package se.elnolia.security.launcher.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

/**
 * A table model that shows the rows of another model sorted on one column. A click on a column
 * header sorts on that column; a second click reverses the order, a third restores the model's
 * own order. Column values are compared by the comparator set for their class, else as
 * Comparable values, else by their text.
 */
public class TableSorter extends AbstractTableModel {

    private static final long serialVersionUID = 1L;

    private final TableModel tableModel;
    private final Map<Class<?>, Comparator<Object>> comparators = new HashMap<Class<?>, Comparator<Object>>();
    /**
     * Cache of the order; null means it is rebuilt on the next row access.
     */
    private Integer[] viewToModel = null;
    private int sortColumn = -1;
    private int direction = 0; // 1 ascending, -1 descending, 0 not sorted

    public TableSorter(final TableModel tableModel) {
        this.tableModel = tableModel;
        // Any change in the wrapped model may move rows, so the cached order is dropped and the
        // whole table is reported changed, since the model's row indices no longer match the view.
        tableModel.addTableModelListener(new TableModelListener() {
            public void tableChanged(final TableModelEvent e) {
                viewToModel = null;
                // A first row of HEADER_ROW marks a change of the columns, which views must see as
                // a structure change.
                if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
                    fireTableStructureChanged();
                } else {
                    fireTableDataChanged();
                }
            }
        });
    }

    public TableModel getTableModel() {
        return tableModel;
    }

    public void setColumnComparator(final Class<?> type, final Comparator<Object> comparator) {
        if (comparator == null) {
            comparators.remove(type);
        } else {
            comparators.put(type, comparator);
        }
        viewToModel = null;
    }

    /** Sorts on the column whose header is clicked. */
    public void setTableHeader(final JTableHeader header) {
        header.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(final MouseEvent e) {
                // getColumnIndexAtX gives -1 for a click outside all columns.
                final int viewColumn = header.getColumnModel().getColumnIndexAtX(e.getX());
                if (viewColumn < 0) {
                    return;
                }
                // The view column is mapped to the model column, since the user may have dragged
                // columns into another order.
                final int column = header.getColumnModel().getColumn(viewColumn).getModelIndex();
                if (column != sortColumn) {
                    sortColumn = column;
                    direction = 1;
                } else {
                    // Clicks on the same column cycle 1, -1, 0, 1; a click on another column
                    // always starts ascending.
                    direction = (direction == 1) ? -1 : (direction == -1 ? 0 : 1);
                }
                viewToModel = null;
                fireTableDataChanged();
            }
        });
    }

    /** The row of the underlying model shown at the given row. */
    public int modelIndex(final int viewIndex) {
        return getViewToModel()[viewIndex];
    }

    private Integer[] getViewToModel() {
        if (viewToModel == null) {
            final int rows = tableModel.getRowCount();
            final Integer[] order = new Integer[rows];
            for (int i = 0; i < rows; i++) {
                order[i] = i;
            }
            // With direction 0, or a column the model no longer has, the identity order is kept,
            // showing the model's own order.
            if (direction != 0 && sortColumn >= 0 && sortColumn < tableModel.getColumnCount()) {
                // Arrays.sort on objects is stable, so rows with equal values keep their model
                // order in both directions.
                Arrays.sort(order, new Comparator<Integer>() {
                    public int compare(final Integer r1, final Integer r2) {
                        return direction * compareValues(tableModel.getValueAt(r1, sortColumn),
                                tableModel.getValueAt(r2, sortColumn));
                    }
                });
            }
            viewToModel = order;
        }
        return viewToModel;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private int compareValues(final Object o1, final Object o2) {
        if (o1 == null || o2 == null) {
            // A null counts as lower than any value: null against "a" gives 0 - 1 = -1, so nulls
            // come first ascending and last descending.
            return (o1 == null ? 0 : 1) - (o2 == null ? 0 : 1);
        }
        // The comparator is chosen by the column's declared class, not by the class of the values.
        final Comparator<Object> comparator = comparators.get(tableModel.getColumnClass(sortColumn));
        if (comparator != null) {
            return comparator.compare(o1, o2);
        }
        // Values of unrelated classes fall back to comparing text, e.g. Integer 10 against Long 9
        // compares "10" with "9" and puts 10 first.
        if (o1 instanceof Comparable && o1.getClass().isInstance(o2)) {
            return ((Comparable) o1).compareTo(o2);
        }
        return o1.toString().compareTo(o2.toString());
    }

    public int getRowCount() {
        return tableModel.getRowCount();
    }

    public int getColumnCount() {
        return tableModel.getColumnCount();
    }

    @Override
    public String getColumnName(final int column) {
        return tableModel.getColumnName(column);
    }

    @Override
    public Class<?> getColumnClass(final int column) {
        return tableModel.getColumnClass(column);
    }

    @Override
    public boolean isCellEditable(final int row, final int column) {
        // Only the row is mapped; the column index is the model's as it is.
        return tableModel.isCellEditable(modelIndex(row), column);
    }

    public Object getValueAt(final int row, final int column) {
        return tableModel.getValueAt(modelIndex(row), column);
    }

    @Override
    public void setValueAt(final Object value, final int row, final int column) {
        tableModel.setValueAt(value, modelIndex(row), column);
    }
}
