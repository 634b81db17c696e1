/*
 * Builds the task-type picker and hands out its view and model. The constructor creates a panel,
 * which creates and binds its own combo box model, puts a label renderer on the combo box, and
 * takes that model as its own. The model holds a back-reference to the panel and reads the chosen
 * type from the panel's combo box. The controller also answers, from a task's state alone, whether
 * that task's priority may change.
 */
package com.renvorio.ris.client.lta.qctools.dialog.ui.action;

import com.renvorio.ris.client.lta.qctools.model.QCTaskType;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.workflow.task.State;

import java.awt.Component;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class QCActionController
{
    private QCActionPanel view;
    private QCActionComboBoxModel model;

    public QCActionController()
    {
        // This runs from the constructor, so an override in a subclass runs before that subclass's
        // own field initializers.
        this.initialize();
    }

    public QCActionComboBoxModel getModel()
    {
        return model;
    }

    public QCActionPanel getView()
    {
        return view;
    }

    protected void initialize()
    {
        view = new QCActionPanel();
        view.getQcAction().setRenderer( new QCActionListCellRenderer() );
        // The panel made and bound this model, so it is the one the combo box shows, and its panel
        // reference is already set.
        model = this.view.getModel();
    }

    public boolean taskPriorityCanChange( TaskInstance task )
    {
        // Only Pending, Assigned and InProgress give true; every other state gives false.
        // getState() must not return null, since equals is called on its result.
        if( task.getState().equals( State.Pending ) || task.getState().equals( State.Assigned ) || task.getState().equals( State.InProgress ) )
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public static class QCActionComboBoxModel extends DefaultComboBoxModel<QCTaskType>
    {
        private static final long serialVersionUID = 1L;

        private QCActionPanel panel;
        
        public QCActionComboBoxModel()
        {
            addElement( QCTaskType.FixMerge );
            addElement( QCTaskType.Split );
            addElement( QCTaskType.Segment );
            addElement( QCTaskType.Delete );
        }

        public void setPanel( QCActionPanel panel )
        {
            this.panel = panel;
        }

        public QCTaskType getResult()
        {
            // The selection is read from the panel's combo box, not from this model, so setPanel
            // must have been called first. If the selection is not a task type, for example when
            // nothing is selected, the result is null.
            Object selected = panel.getQcAction().getSelectedItem();
            if( selected instanceof QCTaskType )
            {
                return (QCTaskType) selected;
            }

            return null;
        }
    }

    public static class QCActionListCellRenderer extends DefaultListCellRenderer
    {
        private static final long serialVersionUID = 1L;

        @Override
        public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus )
        {
            // The value's string form must be the name of a QCTaskType constant; otherwise valueOf
            // throws IllegalArgumentException. The label, not the value, is passed on for display.
            String label = QCTaskType.valueOf( String.valueOf( value ) ).getLabel();
            return super.getListCellRendererComponent( list, label, index, isSelected, cellHasFocus );
        }

    }
}
