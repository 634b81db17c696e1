/*
 * Turns a generic table's procedure plan column into a clickable link column. It looks the column
 * up by its identifier and finds a usable link renderer: either the column's own renderer, or the
 * collapsed renderer inside a collapsible renderer, which is reused if it already is a link
 * renderer or rebuilt from a to-string renderer. When a renderer is found, the column gets a
 * ProcedurePlanTableCellEditor built from it, and the table gets a mouse listener that shows a
 * hand cursor over that column. The tooltip provider replaces the plain cell text with an HTML
 * rendering of the plan step's warning when the task has one.
 */
package com.renvorio.ris.client.lta.listarea.procedureplan;

import com.renvorio.hap.ext.mvp.DefaultController;
import com.renvorio.hap.genericsearch.table.controller.GenericTableController;
import com.renvorio.hap.genericsearch.table.model.ColumnDefinition;
import com.renvorio.hap.genericsearch.table.view.renderers.BaseToStringTableCellRenderer;
import com.renvorio.hap.genericsearch.table.view.renderers.expandcollapse.CollapsibleCellRenderer;
import com.renvorio.hap.genericsearch.table.view.renderers.tooltips.ToolTipProvider;
import com.renvorio.hap.genericsearch.table.view.renderers.tostring.ToStringRegistry;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedurePlanStep;
import com.renvorio.ris.client.genericsearch.integration.table.renderers.LinkButtonTableCellRenderer;
import com.renvorio.ris.client.genericsearch.integration.table.renderers.ProcedurePlanLinkButtonTableCellRenderer;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.table.TableCellRenderer;

import org.apache.log4j.Logger;

public class ProcedurePlanColumnHandler {
    private static final Logger log = Logger.getLogger(ProcedurePlanColumnHandler.class);
    /**
     * PLAN_COLUMN_IDENTIFY: -- column id for procedure plan column
     */
    private static final String PLAN_COLUMN_IDENTIFY = "Procedure_Plan";

    /**
     * Does nothing when the table has no column with this identifier. The mouse listener is
     * created before that check and is used only in the branches below.
     */
    public static void buildProcedurePlanLinkButtonColumn(GenericTableController gtController,
            ToStringRegistry toStringRegistry, DefaultController toolbarController) {
        ColumnDefinition procedurePlanColumn = null;
        try {
            // A missing column is reported by IllegalArgumentException rather than null, so it is
            // caught and logged and procedurePlanColumn stays null.
            procedurePlanColumn = gtController.getTableDefinition().getColumnDefinition(PLAN_COLUMN_IDENTIFY);
        } catch (IllegalArgumentException e) {
            log.info("No ColumnDefinition with identifier [" + PLAN_COLUMN_IDENTIFY + "] in "
                    + gtController.getTableDefinition().getIdentifier());
        }
        LinkButtonMouseMotionListener mouseListener = new LinkButtonMouseMotionListener(gtController);

        if (procedurePlanColumn != null) {
            ProcedurePlanLinkButtonTableCellRenderer renderer = null;
            TableCellRenderer tableCellRenderer = procedurePlanColumn.getRenderer();
            // Only two renderer layouts are recognised: a collapsible renderer whose collapsed
            // part is a link or to-string renderer, or a bare link renderer. Any other renderer
            // leaves renderer null.
            if (tableCellRenderer instanceof CollapsibleCellRenderer) {
                CollapsibleCellRenderer parentRenderer = (CollapsibleCellRenderer) procedurePlanColumn.getRenderer();
                TableCellRenderer tableRenderer = parentRenderer.getCollapsedCellRenderer();
                if (tableRenderer instanceof ProcedurePlanLinkButtonTableCellRenderer) {
                    renderer = (ProcedurePlanLinkButtonTableCellRenderer) tableRenderer;
                } else if (tableRenderer instanceof BaseToStringTableCellRenderer) {
                    // The converted renderer is handed only to the editor below; the column's own
                    // renderer is left as it is.
                    renderer = createProcedurePlanLinkButtonRenderer(
                            (BaseToStringTableCellRenderer) tableRenderer, toStringRegistry);
                }
            } else if (tableCellRenderer instanceof ProcedurePlanLinkButtonTableCellRenderer) {
                renderer = (ProcedurePlanLinkButtonTableCellRenderer) tableCellRenderer;
            }
            if (renderer != null) {
                gtController.getTable().addMouseMotionListener(mouseListener);
                // The editor draws its button from this renderer, so the edited cell looks like
                // the rendered one.
                procedurePlanColumn.setEditor(new ProcedurePlanTableCellEditor(renderer, toolbarController));
            } else {
                gtController.getTable().removeMouseMotionListener(mouseListener);
            }
        }

    }

    private static ProcedurePlanLinkButtonTableCellRenderer createProcedurePlanLinkButtonRenderer(
            BaseToStringTableCellRenderer parentRenderer, ToStringRegistry toStringRegistry) {
        ProcedurePlanLinkButtonTableCellRenderer renderer = new ProcedurePlanLinkButtonTableCellRenderer(
                toStringRegistry);
        // Copying the value adapter makes the link show the same value that the to-string renderer
        // produced.
        renderer.setValueAdapter(parentRenderer.getValueAdapter());
        // The tooltip reads its default text through this same renderer.
        renderer.setToolTipProvider(new ProcedurePlanLinkButtonToolTipProvider(renderer));

        return renderer;
    }

    @SuppressWarnings("javadoc")
    static final class ProcedurePlanLinkButtonToolTipProvider implements ToolTipProvider {

        private final LinkButtonTableCellRenderer renderer;

        ProcedurePlanLinkButtonToolTipProvider(LinkButtonTableCellRenderer renderer) {
            this.renderer = renderer;
        }

        @Override
        public String getToolTip(Object value) {

            // The default tooltip is the renderer's value for the cell.
            String tooltip = String.valueOf(renderer.getValueToRender(value));
            if (value instanceof TaskInstance) {
                TaskInstance taskInstance = (TaskInstance) value;
                RequestedProcedurePlanStep step = taskInstance.getRequestedProcedurePlanStep();

                // The warning tooltip is used only when the task has a plan step and reports a
                // warning for its current task.
                if (step != null && taskInstance.hasWarningForCurrentTask()) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("<html>");
                    // Swing HTML tooltips ignore raw line breaks, so breaks become <br/> and tabs
                    // become four spaces. For example, "A\r\nB\tC" becomes "<html>A<br/>B
                    // C</html>"; \r\n is tried first, so one CRLF gives one break.
                    String warning = step.getWarning().replaceAll("(\r\n|\r|\n|\n\r)", "<br/>");
                    warning = warning.replaceAll("(\t)", "    ");
                    sb.append(warning);
                    sb.append("</html>");
                    tooltip = sb.toString();
                }
            }

            return tooltip;
        }

    }

    /**
     * Sets the hand cursor while the pointer is over the procedure plan column and the default
     * cursor everywhere else.
     */
    static final class LinkButtonMouseMotionListener extends MouseAdapter {

        GenericTableController gtController;

        LinkButtonMouseMotionListener(GenericTableController gtController) {
            this.gtController = gtController;
        }

        @Override
        public void mouseMoved(MouseEvent e) {
            int colIndex = gtController.getTable().columnAtPoint(e.getPoint());
            // The view index is converted to a model index because the table definition is indexed
            // in model order, and columns may have been moved in the view.
            int colDefIndex = gtController.getTable().convertColumnIndexToModel(colIndex);
            String columnId = gtController.getTableDefinition().getColumnDefinition(colDefIndex).getIdentifier();
            Cursor defaultCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
            if (PLAN_COLUMN_IDENTIFY.equals(columnId)) {
                gtController.getTable().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            } else {
                gtController.getTable().setCursor(defaultCursor);
            }
        }

    }
}
