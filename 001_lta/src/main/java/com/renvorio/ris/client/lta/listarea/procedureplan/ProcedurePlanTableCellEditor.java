/*
 * Edits the procedure plan cell as a clickable link button. getTableCellEditorComponent copies the
 * renderer's look onto the editor's own button. setValue receives the row's model, keeps the
 * task's first requested procedure and passes the task to the link provider. The emptiness check
 * in setValue reads the text set by the latest getTableCellEditorComponent call, so that call must
 * come first. A plain left click ends editing and, when a procedure was kept and the list area is
 * the current screen, hides the list and opens the plan screen.
 */
package com.renvorio.ris.client.lta.listarea.procedureplan;

import com.renvorio.hap.ext.mvp.DefaultController;
import com.renvorio.hap.genericsearch.table.view.GenericTableCellEditor;
import com.renvorio.hap.genericsearch.table.view.editors.ValueSetter;
import com.renvorio.hap.ui.swing.JLinkButton;
import com.renvorio.hap.workspace.controller.IWorkspaceCanvasFormController;
import com.renvorio.hap.workspace.controller.IWorkspaceController;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.genericsearch.integration.table.renderers.ProcedurePlanLinkButtonTableCellRenderer;
import com.renvorio.ris.client.lta.listarea.controller.AbstractListAreaController;
import com.renvorio.ris.client.lta.listarea.controller.ILinkProcedurePlanProvider;
import com.renvorio.ris.client.lta.listarea.controller.LinkProcedurePlanProviderFactory;
import com.renvorio.ris.client.lta.listarea.model.ListAreaModelStatus;
import com.renvorio.ris.client.lta.textarea.SignOffProductContext;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.ui.cycling.RisCycleListController;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.util.EventObject;
import java.util.Iterator;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;

import org.apache.commons.lang.StringUtils;

public class ProcedurePlanTableCellEditor extends AbstractCellEditor implements
        TableCellEditor, GenericTableCellEditor.StopParentEditing, ActionListener, ValueSetter {
    private static final long serialVersionUID = 612673149171010184L;
    private final ProcedurePlanLinkButtonTableCellRenderer renderer;
    /**
     * Obtained once per editor from the factory. It is given the current task in setValue and
     * performs the navigation in actionPerformed.
     */
    private final ILinkProcedurePlanProvider linkProvider = LinkProcedurePlanProviderFactory.getInstance().getActionProvider();

    private final DefaultController toolbarController;

    private final JLinkButton linkButton;

    /**
     * Supplied by the generic table editor. It must be set before stopCellEditing runs, because
     * that method delegates to it.
     */
    private GenericTableCellEditor parentEditor;

    private RequestedProcedure requestedProcedure;

    public ProcedurePlanTableCellEditor(ProcedurePlanLinkButtonTableCellRenderer renderer,DefaultController toolbarController) {
        this.renderer = renderer;
        this.toolbarController = toolbarController;
        // One button is reused for every cell this editor edits, and its clicks come back to
        // actionPerformed.
        linkButton = new JLinkButton();
        linkButton.addActionListener(this);
        linkButton.setHorizontalAlignment(SwingConstants.LEFT);
        linkButton.setHorizontalTextPosition(SwingConstants.LEFT);
    }

    @Override
    public void setGenericTableCellEditor(GenericTableCellEditor e) {
        parentEditor = e;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // The renderer is asked with hasFocus true, and its component must be a JLinkButton for
        // this cast to work. Its text, icon, cursor, border and colour are copied onto the
        // editor's own button, which carries this editor as its listener.
        JLinkButton _linkButton = (JLinkButton) renderer.getTableCellRendererComponent(table, value, isSelected, true, row, column);

        linkButton.setText(_linkButton.getText());
        linkButton.setIcon(_linkButton.getIcon());
        linkButton.setCursor(_linkButton.getCursor());
        linkButton.setBorder(_linkButton.getBorder());
        linkButton.setForeground(_linkButton.getForeground());

        return linkButton;
    }

    @Override
    public boolean isCellEditable(EventObject e) {
        // Any event starts editing, so a single click on the cell reaches the button.
        return true;
    }

    @Override
    public boolean stopCellEditing(){
    	fireEditingStopped();
        // The local stop is fired first, and the parent editor's result becomes this method's
        // result.
        return parentEditor.stopCellEditing();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Editing ends before the click check, so clicks that are later ignored still close the
        // edit.
        stopCellEditing();

        if (!isSingleClicked(e)) {
            return;
        }

        if (requestedProcedure != null){
        	IWorkspaceCanvasFormController currentController = getWorkspaceController().getCurrentController();

        	// Navigation happens only from the list area. Its model is marked as opening the plan
        	// and hidden, toolbar, sign-off context and cycle list are cleared, and only then does
        	// the provider switch screens.
        	if (currentController instanceof AbstractListAreaController ){
        		((AbstractListAreaController)currentController).getModel().setModelStatus(ListAreaModelStatus.OPEN_PROCEDURE_PLAN);
        		((AbstractListAreaController)currentController).getModel().setVisible(false);
				toolbarController.clear();
        		SignOffProductContext.getInstance().clearContext();
        		RisCycleListController.getInstance().clear(false);
				linkProvider.linkToProcedurePlanScreen(requestedProcedure);
        	}
        }

    }

    private boolean isSingleClicked(ActionEvent e) {
        // The modifiers must equal BUTTON1_MASK exactly, so a left click made with Ctrl or Shift
        // held carries extra bits and is ignored.
        return e.getModifiers() == InputEvent.BUTTON1_MASK;
    }

    @Override
    public void setValue(Object value, Object model) {
        // Empty link text means the row shows no link, so a click does nothing.
        if (StringUtils.isEmpty(linkButton.getText())){
            requestedProcedure = null;
        } else if (model instanceof TaskInstance) {
            TaskInstance taskInstance = (TaskInstance) model;

            // Only the first requested procedure is used. A task with none leaves
            // requestedProcedure null.
            Iterator<RequestedProcedure> iter = taskInstance.getRequestedProcedures().iterator();
            if (iter.hasNext()){
                requestedProcedure = iter.next();
            } else {
                requestedProcedure = null;
            }

            // The provider receives the task even when the task has no procedures.
            linkProvider.setCurrentTaskInstance(taskInstance);
        } else {
            requestedProcedure = null;
        }

    }

    @Override
    public Object getCellEditorValue() {
        return requestedProcedure;
    }

    private IWorkspaceController getWorkspaceController() {
		return (IWorkspaceController) JRisPlatform.getPlatform().getService(IWorkspaceController.class);
	}

}
