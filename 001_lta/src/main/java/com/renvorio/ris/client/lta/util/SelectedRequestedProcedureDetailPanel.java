/*
 * Shows one requested-procedure detail as a single row of checkbox, icon and label, kept in step
 * with a SelectedRequestedProcedureDetail through Beans Binding. The constructor builds the
 * components and binds them to a default detail. setModel swaps in another detail and rebinds, so
 * the checkbox writes the selected flag back while the label text and icon follow the detail.
 * setName prefixes the names of the panel and its children, and setResizingFactor scales the label
 * font and the checkbox.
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

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

public class SelectedRequestedProcedureDetailPanel extends JPanel implements Scalable {
	private static final long serialVersionUID = -7728015855185707948L;
	private JCheckBox checkbox;
	private JLabel icon;
	private JLabel label;
	/**
	 * Detail the bindings read from and write to; it starts as a fresh default detail and is
	 * replaced by setModel.
	 */
	private SelectedRequestedProcedureDetail model;
	/**
	 * Bindings for the current detail, kept so the next rebind can unbind them first.
	 */
	private BindingGroup bindingGroup;

	public SelectedRequestedProcedureDetailPanel() {
		this(true);
	}

	/**
	 * With showCheckBox false the checkbox is hidden, and only the default detail created during
	 * construction is marked selected.
	 */
	public SelectedRequestedProcedureDetailPanel(boolean showCheckBox) {
		initComponents(showCheckBox);
	}

	public SelectedRequestedProcedureDetail getModel() {
		return model;
	}

	/**
	 * Rebinds at once, so the row shows the new detail's label, icon and selected state, and the
	 * previous detail is no longer linked to the checkbox.
	 */
	public void setModel(SelectedRequestedProcedureDetail model) {
		this.model = model;
		initComponentBindings();
	}
	@Override
	public void setName(String name) {
		// Prefixes rather than replaces: the panel keeps its existing name after the prefix, and
		// each child gets the prefix before its current name. For example, setName("study0") after
		// construction gives "study0qcdetailpanel", "study0checkbox", "study0icon" and
		// "study0label".
		super.setName(getName() == null ? name : name+getName());
		checkbox.setName(name+checkbox.getName());
		icon.setName(name+icon.getName());
		label.setName(name+label.getName());
	}

	private void initComponents(boolean showCheckBox) {
		checkbox = new JCheckBox();
		icon = new JLabel();
		label = new JLabel();
		model = new SelectedRequestedProcedureDetail();

		CellConstraints cc = new CellConstraints();

		// This goes through the overridden setName while the panel is still unnamed, so the panel
		// becomes "qcdetailpanel". The children get provisional names here, which the setName
		// calls below replace.
		setName("qcdetailpanel");
		// Eight columns: a 10 dlu indent, then checkbox, icon and label in columns 2, 4 and 6
		// separated by label gaps, and a last column that takes all extra width so the row stays
		// packed to the left.
		setLayout(new FormLayout(new ColumnSpec[] { 
				new ColumnSpec(Sizes.dluX(10)), 
				FormFactory.DEFAULT_COLSPEC,
				FormFactory.LABEL_COMPONENT_GAP_COLSPEC, 
				FormFactory.DEFAULT_COLSPEC,
				FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
				FormFactory.PREF_COLSPEC, 
				FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
				new ColumnSpec(ColumnSpec.FILL, Sizes.DEFAULT, 1)},
				RowSpec.decodeSpecs("default")));

		checkbox.putClientProperty("contextHelpID",
				"QCDetailPanel.checkbox");
		checkbox.setName("checkbox");
		add(checkbox, cc.xy(2, 1));

		icon.putClientProperty("contextHelpID", "QCDetailPanel.icon");
		icon.setName("icon");
		add(icon, cc.xy(4, 1));

		label.putClientProperty("contextHelpID", "QCDetailPanel.label");
		label.setName("label");

		add(label, cc.xy(6, 1));

		// A hidden checkbox leaves no way to change the selection, so the default detail is
		// preselected instead. A detail passed later to setModel keeps its own flag.
		checkbox.setVisible(showCheckBox);
		if( !showCheckBox ){
			model.setSelected(true);
		}
		// Set binding
		initComponentBindings();
	}

	private void initComponentBindings() {
		// The group is null only on the first call from initComponents. After that, the old
		// bindings are unbound so the previous detail and these components stop updating each
		// other.
		if (bindingGroup != null) {
			bindingGroup.unbind();
		}
		// Selection is bound READ_WRITE, so toggling the checkbox sets the detail's selected
		// property, whose change events drive SelectedRequestedProcedureDetailsModel. Label text
		// and icon flow only from the detail.
		bindingGroup = new BindingGroup();

		// Bind study selection
		bindingGroup.addBinding(Bindings.createAutoBinding(
				AutoBinding.UpdateStrategy.READ_WRITE, model, ELProperty
						.create("${selected}"), checkbox, BeanProperty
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

		// bind() copies the detail's current values into the components immediately.
		bindingGroup.bind();
	}
	   /**
	    * Records the factor on the panel, derives the label font at that factor and hands the
	    * checkbox to ScalableSupport. The icon keeps its size.
	    */
	   public void setResizingFactor( double resizingFactor ) {
	        ResizingFactor.set( this, resizingFactor );
	        label.setFont( ScalableSupport.derive( label.getFont(), resizingFactor ) );
	        new ScalableSupport( checkbox ).setResizingFactor( resizingFactor );
	    }

	    public double getResizingFactor() {
	        return ResizingFactor.get( this );
	    }
	    
}
