/*
 * Table UI for the workschema list that greys out inactive workschemas. installUI swaps the
 * default renderer pane for a ColorCellRendererPane, so every cell paint passes through it. For
 * each cell, the pane finds the row from the cell's position and looks up that row's Workschema in
 * the table's filtered list model. It then changes the renderer's foreground before painting if
 * the schema is inactive.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration;

import com.renvorio.hap.ui.components.swing.Table;
import com.renvorio.hap.ui.swing.GUIDefaults;
import com.renvorio.hap.ui.swing.plaf.orbisnice.OrbisNiceTableUI;
import com.renvorio.hap.workspace.model.FilteredListModel;
import com.renvorio.ris.client.lta.listarea.model.Workschema;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Point;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.JTable;

public class WorkschemaTableUI extends OrbisNiceTableUI {
    
    /**
     * The wrapping Table is kept because its model, not the JTable's, holds the Workschema
     * elements.
     */
    public WorkschemaTableUI(Table hrcpTable) {
        this.hrcpTable = hrcpTable;
    }
    
    private final Table hrcpTable;
    
    @Override
    public void installUI(JComponent c) {
        super.installUI(c);
        // The inherited pane is removed first, so the table only holds the replacement pane.
        c.remove(rendererPane);
        rendererPane = new ColorCellRendererPane();
        table.add(rendererPane);
    }
    
    /**
     * Renderer pane that paints rows of inactive workschemas in a different color.
     */
    public class ColorCellRendererPane extends CellRendererPane {
        private static final long serialVersionUID = -6982726466074014080L;

        @Override
        public void paintComponent(Graphics g, Component c, Container p, int x,
                int y, int w, int h, boolean shouldValidate) {
            Point pnt = new Point(x, y);
            // The row is recovered from the cell's top-left corner, since this paint callback
            // receives only the coordinates and not the row index.
            int row = ((JTable) p).rowAtPoint(pnt);
            @SuppressWarnings("unchecked")
            FilteredListModel<Workschema> model = 
                (FilteredListModel<Workschema>) hrcpTable.model().get();
            Workschema schema = model.getElementAt(row);
            // A null element leaves the renderer's colour untouched.
            if (schema != null && !schema.isActive()) {
                c.setForeground(GUIDefaults.DEFAULT_COMMON_COLOR_5.toJavaColor());
            }
            super.paintComponent(g, c, p, x, y, w, h, shouldValidate);
        }
    }
}
