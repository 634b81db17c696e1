/*
 * Toolbar table combo box that lists related tasks and opens the one picked. The popup table shows
 * a TaskTableComboModel, with renderers for the priority, state and timestamp columns. Selecting a
 * row reaches actionPerformed, which saves the patient info and then either shows the task through
 * the text area cycle list or cycles to it through CycleAction, depending on the ActionContext.
 * Because the class also implements Action, its Action properties are stored as Swing client
 * properties on the component itself.
 */
package com.renvorio.ris.client.lta.relatedtasks;

import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.base.types.Timestamp;
import com.renvorio.hap.ext.components.HapTableComboBox;
import com.renvorio.hap.ext.components.HapToolbarTableComboBox;
import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.hap.ui.swing.SwingImage;
import com.renvorio.ris.client.lta.imaging.actions.SetOpenWithActionController;
import com.renvorio.ris.client.lta.textarea.taskhistory.view.support.TimestampTableCellRenderer;
import com.renvorio.ris.client.lta.workspace.controller.DiagnosticOverviewPatientInfoController;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.cycling.CycleAction;
import com.renvorio.ris.client.platform.ui.cycling.LtaLoadableItem;
import com.renvorio.ris.client.platform.ui.cycling.RisCycleListController;
import com.renvorio.ris.client.platform.ui.toolbar.PriorityLevelTableCellRenderer;
import com.renvorio.ris.client.platform.ui.toolbar.StateTableCellRenderer;
import com.renvorio.ris.client.platform.ui.toolbar.ToolbarModel;
import com.renvorio.ris.client.workflow.CurrentOptions;
import com.renvorio.ris.client.workflow.TaskInstanceMetaDataFactory;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.workflow.task.PriorityLevel;
import com.renvorio.ris.common.workflow.task.State;
import com.renvorio.ris.common.workschema.ListContentType;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.Action;
import javax.swing.JTable;

public class OpenRelatedTasksTableComboBox extends HapToolbarTableComboBox implements Action {
	/**
	 * Chooses in actionPerformed whether the picked task opens through the text area cycle list or
	 * through CycleAction.
	 */
	private final ActionContext actionContext;

	public OpenRelatedTasksTableComboBox(List<TaskInstance> relatedTasks, ActionContext actionContext) {
		super(new JTable(new TaskTableComboModel(relatedTasks)), 
				Messages.OpenDetailsForMultipleTasksAction_0, 
				((SwingImage)IconDefaults.getImage("2441_task-toolbar", IconSize.SMALL)).toJavaImageIcon()); //$NON-NLS-1$		
		this.actionContext = actionContext;
	    // Renderers are chosen by column class, so these apply to any model column reporting
	    // PriorityLevel, State or Timestamp.
	    getPopupTable().setDefaultRenderer(PriorityLevel.class,new PriorityLevelTableCellRenderer());
	    getPopupTable().setDefaultRenderer(State.class,new StateTableCellRenderer());
	    getPopupTable().setDefaultRenderer(Timestamp.class, new TimestampTableCellRenderer());
		// Registering itself routes the combo's own selection events into actionPerformed below.
		addActionListener(this);
        putValue(Action.SMALL_ICON, ((SwingImage)IconDefaults.getImage("2441_task-toolbar", IconSize.SMALL)).toJavaImageIcon()); //$NON-NLS-1$
        putValue(Action.LARGE_ICON_KEY, ((SwingImage)IconDefaults.getImage("2441_task-toolbar", IconSize.MEDIUM)).toJavaImageIcon()); //$NON-NLS-1$
        putValue(Action.SHORT_DESCRIPTION, Messages.OpenDetailsForMultipleTasksAction_0);
        // These go through the overridden putValue, so they become client properties that getValue
        // returns.
        putValue("identifier", "relatedTasks.combo");  //$NON-NLS-1$ //$NON-NLS-2$
        putValue("componentType", ToolbarModel.RenderAs.TABLE_COMBO); //$NON-NLS-1$
        setName("relatedTasks.combo"); //$NON-NLS-1$
	}
	
	/**
	 * Swaps in a fresh model rather than changing the old one; the renderers stay because they are
	 * registered on the table, not on the model.
	 */
	public void updateModel(List<TaskInstance> relatedTasks) {
		getPopupTable().setModel(new TaskTableComboModel(relatedTasks));
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);
		HapTableComboBox comboBox = (HapTableComboBox) e.getSource();
		TaskTableComboModel model = (TaskTableComboModel) comboBox.getPopupTable().getModel();
		// The selected item is a row index into the popup model, not the task itself; null or a
		// negative index means no row was chosen and nothing happens.
		Integer rowNr = (Integer) comboBox.getSelectedItem();
		if (rowNr != null && rowNr >= 0) {
			// The current patient info is saved before another task is shown.
			DiagnosticOverviewPatientInfoController.instance().savePatient();
			
			TaskInstance task = model.getTaskInstance(rowNr);
			if (actionContext.isTextArea()) {
				LtaLoadableItem li = new LtaLoadableItem(TaskInstanceMetaDataFactory.createFromTaskInstance(task, false));
				RisCycleListController.getInstance().displayItem(li);
			} else {
				SetOpenWithActionController.getInstance().resetPreferredDisplayStrategy();
				CycleAction.performAction(e.getSource(), task, ListContentType.TASKS, false, CurrentOptions.getAutoMergeStrategy());		
			}
		}
	}
	
	@Override
	public Object getValue(String key) {
		return getClientProperty(key);
	}

	/**
	 * Action properties share the component's client property map, so getValue returns exactly
	 * what was put here.
	 */
	@Override
	public void putValue(String key, Object value) {
		putClientProperty(key, value);
	}
}
