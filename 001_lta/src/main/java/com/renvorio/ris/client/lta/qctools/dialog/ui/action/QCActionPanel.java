/*
 * Lays out a label and the task-type combo box in a form layout, and creates the combo box model.
 * The order in initComponents matters: the model is created and linked back to this panel before
 * the binding sets it as the combo box's model. Then the model's getResult can read the selection
 * from this panel's combo box. The label text comes from a resource bundle, and tooltips are
 * turned off on the list inside the combo popup.
 */
package com.renvorio.ris.client.lta.qctools.dialog.ui.action;

import com.renvorio.ris.client.lta.qctools.model.QCTaskType;
import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;

import java.util.ResourceBundle;
import java.util.stream.IntStream;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ToolTipManager;
import javax.swing.plaf.basic.ComboPopup;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;

public class QCActionPanel extends JPanel
{
    private static final long serialVersionUID = -8236301703873130276L;
    private JPanel panel;
    private JLabel qcActionLabel;
    private JComboBox<QCTaskType> qcAction;
    private QCActionController.QCActionComboBoxModel model;
    
    public QCActionPanel()
    {
        this.initComponents();
    }
    
    public JComboBox<QCTaskType> getQcAction()
    {
        return qcAction;
    }
    
    public QCActionController.QCActionComboBoxModel getModel()
    {
        return model;
    }

    private void initComponents()
    {
        // getString throws MissingResourceException if this bundle or key cannot be found.
        ResourceBundle bundle = ResourceBundle.getBundle( "com.renvorio.ris.client.lta.qctools.dialog.messages" );
        panel = new JPanel();
        qcActionLabel = new JLabel();
        qcAction = new JComboBox<>();
        // Runs before the combo box is placed in any container or bound to a model.
        this.unregisterToolTipListeners( qcAction );
        model = new QCActionController.QCActionComboBoxModel();
        CellConstraints cc = new CellConstraints();
        this.setName( "this" );
        this.setLayout( new FormLayout( "default:grow", "default:grow" ) );
        panel.setName( "panel" );
        // Three columns: the label, a standard label-to-component gap, and the combo box, which
        // gets its preferred width but at least 75 dlu. There is one row.
        panel.setLayout( new FormLayout( new ColumnSpec[] { FormFactory.DEFAULT_COLSPEC, FormFactory.LABEL_COMPONENT_GAP_COLSPEC, new ColumnSpec( "max(pref;75dlu)" ) },
                RowSpec.decodeSpecs( "default" ) ) );
        qcActionLabel.setText( bundle.getString( "ChangePriorityPanel.qcActionLabel.text" ) );
        qcActionLabel.setName( "qcActionLabel" );
        panel.add( qcActionLabel, cc.xy( 1, 1 ) );
        qcAction.setName( "qcActionComboBox" );
        // Column 3, not 2, because column 2 is only the gap.
        panel.add( qcAction, cc.xy( 3, 1 ) );
        // The outer layout is one growing cell, so the inner panel takes all the space it is
        // given.
        this.add( panel, cc.xy( 1, 1 ) );
        // This must come before any call to the model's getResult, which reads the selection
        // through this panel.
        model.setPanel( this );
        this.initComponentBindings();
    }

    private void unregisterToolTipListeners( JComboBox<?> comboBox )
    {
        // For each accessible child index that this panel's UI reports for the combo box, a child
        // that is a combo popup has its list unregistered from the shared tooltip manager. The
        // drop-down list then shows no tooltips.
        IntStream.iterate( 0, i -> i + 1 ).limit( this.getUI().getAccessibleChildrenCount( comboBox ) ).forEach( i ->
        {
            Object child = this.getUI().getAccessibleChild( comboBox, i );
            if( child instanceof ComboPopup )
            {
                ToolTipManager.sharedInstance().unregisterComponent( ( (ComboPopup) child ).getList() );
            }
        } );
    }
    
    private void initComponentBindings()
    {
        BindingGroup bindingGroup = new BindingGroup();
        // No source property is given, so the model object itself is the source. bind() writes it
        // into the combo box's "model" property, and the combo box then uses it.
        bindingGroup.addBinding( Bindings.createAutoBinding( AutoBinding.UpdateStrategy.READ_WRITE, model, qcAction, BeanProperty.create( "model" ) ) );
        bindingGroup.bind();
    }
}
