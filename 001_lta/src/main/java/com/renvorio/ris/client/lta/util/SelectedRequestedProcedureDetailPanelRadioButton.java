/*
 * Radio-button counterpart of the checkbox detail row: one SelectedRequestedProcedureDetail shown
 * as radio button, icon and label, bound through Beans Binding. Every row built with the caller's
 * ButtonGroup shares it, so selecting one row's button deselects the previously selected one. The
 * READ_WRITE binding carries each change into that row's detail. setModel rebinds to another
 * detail, and setName prefixes the names of the panel and its children.
 */
package com.renvorio.ris.client.lta.util;

import com.renvorio.hap.ext.components.ResizingFactor;
import com.renvorio.hap.ext.components.Scalable;
import com.renvorio.hap.ext.components.ScalableSupport;
import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.layout.Sizes;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

public class SelectedRequestedProcedureDetailPanelRadioButton extends JPanel implements Scalable {
	private static final long serialVersionUID = -7728015855185707948L;
	/**
	 * Group shared with the sibling rows; it is held only so the button's model can be attached in
	 * initComponents.
	 */
	private ButtonGroup buttonGroup;
	private  JRadioButton radioButton;
	private JLabel icon;
	private JLabel label;
	private SelectedRequestedProcedureDetail model;
	private BindingGroup bindingGroup;

	/**
	 * The group must already exist; the button joins it at the end of construction.
	 */
	public SelectedRequestedProcedureDetailPanelRadioButton(ButtonGroup buttonGroup) {
		this.buttonGroup = buttonGroup;
		initComponents();
	}

	public SelectedRequestedProcedureDetail getModel() {
		return model;
	}

	/**
	 * Unbinds from the current detail and binds to the given one; the group membership stays
	 * unchanged.
	 */
	public void setModel(SelectedRequestedProcedureDetail model) {
		this.model = model;
		initComponentBindings();
	}
	@Override
	public void setName(String name) {
		// Unlike the checkbox row, the existing name is always appended. setName("study2") on a
		// new row gives "study2qcdetailpanel" for the panel and "study2radioButton" for the
		// button.
		super.setName(name+getName());
		radioButton.setName(name+radioButton.getName());
		icon.setName(name+icon.getName());
		label.setName(name+label.getName());
	}

	private void initComponents() {
		radioButton = new JRadioButton();
		icon = new JLabel();
		label = new JLabel();
		model = new SelectedRequestedProcedureDetail();
		CellConstraints cc = new CellConstraints();
		// super.setName bypasses the prefixing override, which would otherwise also rename the
		// children before they have names.
		super.setName("qcdetailpanel");
		// Same eight-column arrangement as the checkbox row, but with fixed 3 dlu gaps between the
		// button, icon and label columns.
		setLayout(new FormLayout(
				new ColumnSpec[] { 
						new ColumnSpec(Sizes.dluX(10)), 
						FormFactory.DEFAULT_COLSPEC,
						new ColumnSpec(Sizes.DLUX3), 
						FormFactory.DEFAULT_COLSPEC,
						new ColumnSpec(Sizes.DLUX3),
						FormFactory.PREF_COLSPEC, 
						new ColumnSpec(Sizes.DLUX3),
						new ColumnSpec(ColumnSpec.FILL, Sizes.DEFAULT, 1)},
				new RowSpec[] { 
						FormFactory.DEFAULT_ROWSPEC 
						}));


		// The button reuses the checkbox row's help ID, so both row kinds share context help.
		radioButton.putClientProperty("contextHelpID",
				"QCDetailPanel.checkbox");
		radioButton.setName("radioButton");
		add(radioButton, cc.xy(2, 1));

		icon.putClientProperty("contextHelpID", "QCDetailPanel.icon");
		icon.setName("icon");
		add(icon, cc.xy(4, 1));

		label.putClientProperty("contextHelpID", "QCDetailPanel.label");
		label.setName("label");

		add(label, cc.xy(6, 1));

		// Set binding
		initComponentBindings();
		// Only the button model is given the group, not ButtonGroup.add. DefaultButtonModel still
		// asks the group to deselect the previous model when this one is selected, which leaves
		// one selection among the rows. Because this comes after the first bind, the default
		// detail's state reaches the button before exclusion applies.
		radioButton.getModel().setGroup(buttonGroup);
	}
	private void initComponentBindings() {
		// The first call finds no group. Later calls from setModel unbind the old detail so it no
		// longer follows the button.
		if (bindingGroup != null) {
			bindingGroup.unbind();
		}
		// Selection is bound both ways, so a button change reaches the detail and from there the
		// listening model. Label and icon flow only from the detail.
		bindingGroup = new BindingGroup();

		// Bind study selection
		bindingGroup.addBinding(Bindings.createAutoBinding(
				AutoBinding.UpdateStrategy.READ_WRITE, model, ELProperty
						.create("${selected}"), radioButton, BeanProperty
						.create("selected"),"selected"));

		// Bind study label
		bindingGroup.addBinding(Bindings.createAutoBinding(
				AutoBinding.UpdateStrategy.READ, model, ELProperty
						.create("${label}"), label, BeanProperty
						.create("text"),"label"));

		// Bind study icon
		bindingGroup.addBinding(Bindings.createAutoBinding(
				AutoBinding.UpdateStrategy.READ, model, ELProperty
						.create("${icon}"), icon, BeanProperty.create("icon")));

		bindingGroup.bind();
	}
	   /**
	    * Same scaling as the checkbox row: stores the factor, derives the label font and scales
	    * the radio button through ScalableSupport.
	    */
	   public void setResizingFactor( double resizingFactor ) {
	        ResizingFactor.set( this, resizingFactor );
	        label.setFont( ScalableSupport.derive( label.getFont(), resizingFactor ) );
	        new ScalableSupport( radioButton ).setResizingFactor( resizingFactor );
	    }

	    public double getResizingFactor() {
	        return ResizingFactor.get( this );
	    }
	    
}
