/*
 * Swing options panel for workstation printing, split into a general print toggle with an
 * auto-print sub-option, a label section (template, printer, page count) and a document section
 * (printer, page count, optional document table). The controller supplies the combo box models and
 * stores the option values. distributeOptions copies stored values into the widgets and then calls
 * updateGui to sync enabled and visible states, and collectOptions writes the widget values back
 * under the same keys. Checkbox listeners enable or disable each section's fields. On the
 * administrator desktop the printer selectors are hidden and their option keys are neither read
 * nor written. Validators from addValidator report missing values for an enabled section.
 */
package com.renvorio.ris.client.lta.workstation.print;

import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.systemsettings.config.ExtendedConfigItem;
import com.renvorio.hap.uct.ucc.wizard.validators.JTooltipHtmlWrapper;
import com.renvorio.hap.uct.ucc.wizard.validators.SimpleValidator;
import com.renvorio.hap.uct.ucc.wizard.validators.ValidatorGroup;
import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.hap.ui.swing.JGroupLabel;
import com.renvorio.hap.ui.swing.SwingImage;
import com.renvorio.ris.client.domainmodel.reporting.RenderTemplate;
import com.renvorio.ris.client.platform.desktop.DesktopId;
import com.renvorio.ris.client.platform.ui.NumberFormattedTextField;
import com.renvorio.ris.client.setup.options.framework.controller.IOptionPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.print.PrintService;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;

import org.apache.commons.lang.StringUtils;

public class WorkstationPrintPanel extends JPanel implements IOptionPanel {

	/**
	 * Source of the combo box models and the only place option values are read from or written to.
	 */
	private final WorkstationPrintOptionController controller;
	/**
	 * Stays null until setTableModel receives a non-null model, and the document validators pass
	 * while it is null.
	 */
	private AbstractDocumentTableModel tableModel;
	/**
	 * Notified every time the label or document section changes its enabled state, including
	 * during updateGui.
	 */
	private final List<PrintPanelChangeListener> listeners = new ArrayList<PrintPanelChangeListener>();
	private JCheckBox printCheckBox;
	private JCheckBox autoCheckBox;
	private JGroupLabel lineLabel1;
	private JCheckBox labelEnableCheckBox;
	private JLabel labelTemplateLabel;
	private JComboBox labelTemplateComboBox;
	private JLabel labelPrinterLabel;
	private JComboBox labelPrinterComboBox;
	private JLabel labelPageCountLabel;
	private NumberFormattedTextField labelPageCountTextField;
	private JGroupLabel lineLabel2;
	private JCheckBox documentEnableCheckBox;
	private JLabel documentPrinterLabel;
	private JComboBox documentPrinterComboBox;
	private JLabel documentPageCountLabel;
	private NumberFormattedTextField documentPageCountTextField;
	private JScrollPane tableScrollPane;
	private JTable documentTable;

	/**
	 * initComponents must run first, because initComponentExtra reaches the widgets through
	 * getters that return null until initComponents has created them.
	 */
	public WorkstationPrintPanel(WorkstationPrintOptionController controller) {
		super();
		this.controller = controller;
		initComponents();
		initComponentExtra();
	}

	private void initComponentExtra() {
		// Both printer labels show only this icon, since initComponentsI18n gives them no text.
		getLabelPrinterLabel().setIcon(((SwingImage) IconDefaults.getImage("005_print", IconSize.SMALL)).toJavaImageIcon());
		getDocumentPrinterLabel().setIcon(((SwingImage) IconDefaults.getImage("005_print", IconSize.SMALL)).toJavaImageIcon());

		// Toggling the print checkbox enables or disables auto-print, and unchecking it also
		// clears auto-print.
		getPrintCheckBox().addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				updateAutoPrintStatus(e.getStateChange() == ItemEvent.SELECTED);
			}
		});
		getLabelEnableCheckBox().addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				updateLabelStatus(e.getStateChange() == ItemEvent.SELECTED);
			}
		});
		getDocumentEnableCheckBox().addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				updateDocumentStatus(e.getStateChange() == ItemEvent.SELECTED);
			}
		});
		// The renderer shows a RenderTemplate's localised name, and any other value, such as a
		// null selection, shows as empty text.
		getLabelTemplateComboBox().setModel(controller.getBarcodeTemplateModel());
		getLabelTemplateComboBox().setRenderer(new DefaultListCellRenderer() {
			@Override
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				if (value instanceof RenderTemplate) {
					RenderTemplate rt = (RenderTemplate) value;
					setText(rt.getLocalisedName().getName());
				} else
					setText(""); //$NON-NLS-1$
				return this;
			}
		});
		// Items are PrintService instances, so the renderer can show the service name and
		// collectOptions can store it.
		getLabelPrinterComboBox().setModel(controller.getPrinterModel());
		getLabelPrinterComboBox().setRenderer(new DefaultListCellRenderer() {
			@Override
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				if (value instanceof PrintService) {
					PrintService ps = (PrintService) value;
					setText(ps.getName());
				} else
					setText(""); //$NON-NLS-1$
				return this;
			}
		});
		getDocumentPrinterComboBox().setModel(controller.getPrinterModel());
		getDocumentPrinterComboBox().setRenderer(new DefaultListCellRenderer() {
			@Override
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				if (value instanceof PrintService) {
					PrintService ps = (PrintService) value;
					setText(ps.getName());
				} else
					setText(""); //$NON-NLS-1$
				return this;
			}
		});
	}

	/**
	 * Runs at the end of distributeOptions so the enabled state matches the loaded values even
	 * when setSelected changed nothing, because a JCheckBox fires no ItemEvent when its state is
	 * unchanged.
	 */
	private void updateGui(boolean isPrintEnabled, boolean isLabelEnabled, boolean isDocumentEnabled) {
		if (DesktopId.ADMINISTRATOR_DESKTOP.isCurrent()) {
			getLabelPrinterLabel().setVisible(false);
			getLabelPrinterComboBox().setVisible(false);
			getDocumentPrinterLabel().setVisible(false);
			getDocumentPrinterComboBox().setVisible(false);
		} else {
			getLabelPrinterLabel().setVisible(true);
			getLabelPrinterComboBox().setVisible(true);
			getDocumentPrinterLabel().setVisible(true);
			getDocumentPrinterComboBox().setVisible(true);
		}
		updateAutoPrintStatus(isPrintEnabled);
		updateLabelStatus(isLabelEnabled);
		updateDocumentStatus(isDocumentEnabled);
	}

	/**
	 * Deselecting before disabling means a disabled auto-print checkbox is never left checked.
	 * Re-enabling print does not restore the previous auto-print choice.
	 */
	private void updateAutoPrintStatus(boolean isPrintEnabled) {
		if (!isPrintEnabled) {
			getAutoCheckBox().setSelected(false);
		}
		getAutoCheckBox().setEnabled(isPrintEnabled);
	}

	/**
	 * Only the dependent fields change, and the section checkbox itself stays enabled so the user
	 * can turn the section back on.
	 */
	private void updateLabelStatus(boolean isLabelEnabled) {
		getLabelTemplateComboBox().setEnabled(isLabelEnabled);
		getLabelPrinterComboBox().setEnabled(isLabelEnabled);
		getLabelPageCountTextField().setEnabled(isLabelEnabled);
		for (PrintPanelChangeListener l : listeners) {
			l.valueChanged();
		}
	}

	/**
	 * The table selection is cleared on both enabling and disabling, so a stale row selection
	 * never survives a toggle.
	 */
	private void updateDocumentStatus(boolean isDocumentEnabled) {
		getDocumentPrinterComboBox().setEnabled(isDocumentEnabled);
		getDocumentPageCountTextField().setEnabled(isDocumentEnabled);

		getDocumentTable().clearSelection();
		getDocumentTable().setEnabled(isDocumentEnabled);

		for (PrintPanelChangeListener l : listeners) {
			l.valueChanged();
		}
	}

	public JCheckBox getDocumentEnableCheckBox() {
		return documentEnableCheckBox;
	}

	public JTable getDocumentTable() {
		return documentTable;
	}

	public JLabel getDocumentPrinterLabel() {
		return documentPrinterLabel;
	}

	public JComboBox getDocumentPrinterComboBox() {
		return documentPrinterComboBox;
	}

	public JLabel getDocumentPageCountLabel() {
		return documentPageCountLabel;
	}

	public NumberFormattedTextField getDocumentPageCountTextField() {
		return documentPageCountTextField;
	}

	public JCheckBox getLabelEnableCheckBox() {
		return labelEnableCheckBox;
	}

	public JLabel getLabelTemplateLabel() {
		return labelTemplateLabel;
	}

	public JComboBox getLabelTemplateComboBox() {
		return labelTemplateComboBox;
	}

	public JLabel getLabelPrinterLabel() {
		return labelPrinterLabel;
	}

	public JComboBox getLabelPrinterComboBox() {
		return labelPrinterComboBox;
	}

	public JLabel getLabelPageCountLabel() {
		return labelPageCountLabel;
	}

	public NumberFormattedTextField getLabelPageCountTextField() {
		return labelPageCountTextField;
	}

	public JCheckBox getPrintCheckBox() {
		return printCheckBox;
	}

	public JCheckBox getAutoCheckBox() {
		return autoCheckBox;
	}

	/**
	 * Builds a GridBagLayout grid of 6 columns and 16 rows, where the last entry of each array is
	 * a near-zero-weight filler. Column 4 (width 7, weight 1.0) absorbs extra width. Row 8
	 * separates the two sections. Row 11 stays empty here and only receives the table in
	 * addDocumentTable.
	 */
	private void initComponents() {
		printCheckBox = new JCheckBox();
		autoCheckBox = new JCheckBox();
		lineLabel1 = new JGroupLabel();
		labelEnableCheckBox = new JCheckBox();
		labelTemplateLabel = new JLabel();
		labelTemplateComboBox = new JComboBox();
		labelPrinterLabel = new JLabel();
		labelPrinterComboBox = new JComboBox();
		labelPageCountLabel = new JLabel();
		labelPageCountTextField = new NumberFormattedTextField();
		lineLabel2 = new JGroupLabel();
		documentEnableCheckBox = new JCheckBox();
		documentPrinterLabel = new JLabel();
		documentPrinterComboBox = new JComboBox();
		documentPageCountLabel = new JLabel();
		documentPageCountTextField = new NumberFormattedTextField();
		tableScrollPane = new JScrollPane();
		documentTable = new JTable();

		//======== this ========
		setName("this"); //$NON-NLS-1$
		setLayout(new GridBagLayout());
		((GridBagLayout)getLayout()).columnWidths = new int[] {15, 25, 155, 255, 7, 0};
		((GridBagLayout)getLayout()).rowHeights = new int[] {12, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
		((GridBagLayout)getLayout()).columnWeights = new double[] {0.0, 0.0, 0.0, 0.0, 1.0, 1.0E-4};
		((GridBagLayout)getLayout()).rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0E-4};

		//---- printCheckBox ----
		printCheckBox.setName("printCheckBox"); //$NON-NLS-1$
		// Headers span columns 1 to 3, while sub-options start at column 2, so the width of column
		// 1 serves as their indent.
		add(printCheckBox, new GridBagConstraints(1, 1, 3, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.VERTICAL,
			new Insets(0, 0, 5, 5), 0, 0));

		//---- autoCheckBox ----
		autoCheckBox.setName("autoCheckBox"); //$NON-NLS-1$
		add(autoCheckBox, new GridBagConstraints(2, 2, 2, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.VERTICAL,
			new Insets(0, 0, 5, 5), 0, 0));

		//---- lineLabel1 ----
		lineLabel1.setName("lineLabel1"); //$NON-NLS-1$
		add(lineLabel1, new GridBagConstraints(1, 3, 3, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(0, 0, 5, 5), 0, 0));

		//---- labelEnableCheckBox ----
		labelEnableCheckBox.setName("labelEnableCheckBox"); //$NON-NLS-1$
		add(labelEnableCheckBox, new GridBagConstraints(2, 4, 2, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.VERTICAL,
			new Insets(0, 0, 5, 5), 0, 0));

		//---- labelTemplateLabel ----
		labelTemplateLabel.setHorizontalAlignment(SwingConstants.LEFT);
		labelTemplateLabel.setName("labelTemplateLabel"); //$NON-NLS-1$
		add(labelTemplateLabel, new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(0, 0, 5, 5), 0, 0));

		//---- labelTemplateComboBox ----
		labelTemplateComboBox.setName("labelTemplateComboBox"); //$NON-NLS-1$
		add(labelTemplateComboBox, new GridBagConstraints(3, 5, 1, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(0, 0, 5, 5), 0, 0));

		//---- labelPrinterLabel ----
		labelPrinterLabel.setHorizontalAlignment(SwingConstants.LEFT);
		labelPrinterLabel.setName("labelPrinterLabel"); //$NON-NLS-1$
		add(labelPrinterLabel, new GridBagConstraints(2, 6, 1, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(0, 0, 5, 5), 0, 0));

		//---- labelPrinterComboBox ----
		labelPrinterComboBox.setName("labelPrinterComboBox"); //$NON-NLS-1$
		add(labelPrinterComboBox, new GridBagConstraints(3, 6, 1, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(0, 0, 5, 5), 0, 0));

		//---- labelPageCountLabel ----
		labelPageCountLabel.setHorizontalAlignment(SwingConstants.LEFT);
		labelPageCountLabel.setName("labelPageCountLabel"); //$NON-NLS-1$
		add(labelPageCountLabel, new GridBagConstraints(2, 7, 1, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(0, 0, 5, 5), 0, 0));

		//---- labelPageCountTextField ----
		labelPageCountTextField.setName("labelPageCountTextField"); //$NON-NLS-1$
		add(labelPageCountTextField, new GridBagConstraints(3, 7, 1, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(0, 0, 5, 5), 0, 0));

		//---- lineLabel2 ----
		lineLabel2.setName("lineLabel2"); //$NON-NLS-1$
		add(lineLabel2, new GridBagConstraints(1, 9, 3, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(0, 0, 5, 5), 0, 0));

		//---- documentEnableCheckBox ----
		documentEnableCheckBox.setName("documentEnableCheckBox"); //$NON-NLS-1$
		add(documentEnableCheckBox, new GridBagConstraints(2, 10, 2, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.VERTICAL,
			new Insets(0, 0, 5, 5), 0, 0));

		//---- documentPrinterLabel ----
		documentPrinterLabel.setHorizontalAlignment(SwingConstants.LEFT);
		documentPrinterLabel.setName("documentPrinterLabel"); //$NON-NLS-1$
		add(documentPrinterLabel, new GridBagConstraints(2, 12, 1, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(0, 0, 5, 5), 0, 0));

		//---- documentPrinterComboBox ----
		documentPrinterComboBox.setName("documentPrinterComboBox"); //$NON-NLS-1$
		add(documentPrinterComboBox, new GridBagConstraints(3, 12, 1, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(0, 0, 5, 5), 0, 0));

		//---- documentPageCountLabel ----
		documentPageCountLabel.setHorizontalAlignment(SwingConstants.LEFT);
		documentPageCountLabel.setName("documentPageCountLabel"); //$NON-NLS-1$
		add(documentPageCountLabel, new GridBagConstraints(2, 13, 1, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(0, 0, 5, 5), 0, 0));

		//---- documentPageCountTextField ----
		documentPageCountTextField.setName("documentPageCountTextField"); //$NON-NLS-1$
		add(documentPageCountTextField, new GridBagConstraints(3, 13, 1, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(0, 0, 5, 5), 0, 0));

		//======== tableScrollPane ========
		{
			// The small preferred size stops the table from forcing the panel larger. The table
			// gets its height from the row weight that addDocumentTable assigns to row 11.
			tableScrollPane.setPreferredSize(new Dimension(10, 10));
			tableScrollPane.setName("tableScrollPane"); //$NON-NLS-1$

			//---- documentTable ----
			documentTable.setName("documentTable"); //$NON-NLS-1$
			// The scroll pane is configured but deliberately not added to the panel here. It
			// appears only once setTableModel provides a model.
			tableScrollPane.setViewportView(documentTable);
		}

		// Texts are applied after all widgets exist, because this method dereferences the fields
		// directly.
		initComponentsI18n();
	}

	/**
	 * Every key must exist in the bundle, or getString throws a MissingResourceException while the
	 * panel is being built. The two printer labels get no text and rely on their icons.
	 */
	private void initComponentsI18n() {
		// Resources
		ResourceBundle bundle = ResourceBundle.getBundle("com.renvorio.ris.client.lta.workstation.print.messagesjfd"); //$NON-NLS-1$
		printCheckBox.setText(bundle.getString("printCheckBox.text")); //$NON-NLS-1$
		autoCheckBox.setText(bundle.getString("autoCheckBox.text")); //$NON-NLS-1$
		lineLabel1.setText(bundle.getString("lineLabel1.text")); //$NON-NLS-1$
		labelEnableCheckBox.setText(bundle.getString("labelEnableCheckBox.text")); //$NON-NLS-1$
		labelTemplateLabel.setText(bundle.getString("labelTemplateLabel.text")); //$NON-NLS-1$
		labelPageCountLabel.setText(bundle.getString("labelPageCountLabel.text")); //$NON-NLS-1$
		lineLabel2.setText(bundle.getString("lineLabel2.text")); //$NON-NLS-1$
		documentEnableCheckBox.setText(bundle.getString("documentEnableCheckBox.text")); //$NON-NLS-1$
		documentPageCountLabel.setText(bundle.getString("documentPageCountLabel.text")); //$NON-NLS-1$
	}

	/**
	 * Each enable option must hold a non-null Boolean. A different type throws ClassCastException,
	 * and null fails when it is unboxed.
	 */
	@Override
	public void distributeOptions(Map<String, ExtendedConfigItem<?>> options) {
		// print
		Object printEnabled = controller.getOptionValue("MSD.Print.print.enable"); //$NON-NLS-1$
		getPrintCheckBox().setSelected((Boolean) printEnabled);
		Object autoEnabled = controller.getOptionValue("MSD.Print.autoprint.enable"); //$NON-NLS-1$
		getAutoCheckBox().setSelected((Boolean) autoEnabled);
		// print label
		Object labelEnabled = controller.getOptionValue("MSD.Print.barcode.enable"); //$NON-NLS-1$
		getLabelEnableCheckBox().setSelected((Boolean) labelEnabled);
		Object labelTemplate = controller.getOptionValue("MSD.Print.barcode.template"); //$NON-NLS-1$
		// The stored template name is turned back into a template through the controller, and a
		// null option clears the selection.
		getLabelTemplateComboBox().setSelectedItem(labelTemplate == null ? null : controller.getLabelTemplateByName(labelTemplate.toString()));
		// The printer combos are hidden on the administrator desktop, so their stored selection is
		// not loaded there.
		if (DesktopId.getCurrent() != DesktopId.ADMINISTRATOR_DESKTOP) {
			Object labelPrinter = controller.getOptionValue("MSD.Print.barcode.printer"); //$NON-NLS-1$
			getLabelPrinterComboBox().setSelectedItem(labelPrinter == null ? null : controller.getPrintServiceByName(labelPrinter.toString()));
		}
		Object labelPage = controller.getOptionValue("MSD.Print.barcode.pageCount"); //$NON-NLS-1$
		// The stored page count is handed to the field as-is. collectOptions later parses the
		// field's value back to a long.
		getLabelPageCountTextField().setValue(labelPage);
		// print document
		Object documentEnabled = controller.getOptionValue("MSD.Print.document.enable"); //$NON-NLS-1$
		getDocumentEnableCheckBox().setSelected((Boolean) documentEnabled);
		if (DesktopId.getCurrent() != DesktopId.ADMINISTRATOR_DESKTOP) {
			Object documentPrinter = controller.getOptionValue("MSD.Print.document.printer"); //$NON-NLS-1$
			getDocumentPrinterComboBox().setSelectedItem(documentPrinter == null ? null : controller.getPrintServiceByName(documentPrinter.toString()));
		}
		Object documentPage = controller.getOptionValue("MSD.Print.document.pageCount"); //$NON-NLS-1$
		getDocumentPageCountTextField().setValue(documentPage);

		// Reuses the already-read values, so the enabled state follows the stored options rather
		// than any earlier widget state.
		updateGui((Boolean) printEnabled, (Boolean) labelEnabled, (Boolean) documentEnabled);
	}

	/**
	 * Writes every option read in distributeOptions back under the same key. A template or printer
	 * that is not selected is stored as an empty string.
	 */
	@Override
	public void collectOptions() {
		// print
		controller.setOptionValue("MSD.Print.print.enable", getPrintCheckBox().isSelected()); //$NON-NLS-1$
		controller.setOptionValue("MSD.Print.autoprint.enable", getAutoCheckBox().isSelected()); //$NON-NLS-1$
		// print label
		controller.setOptionValue("MSD.Print.barcode.enable", getLabelEnableCheckBox().isSelected()); //$NON-NLS-1$
		// The template is stored by its localised name, which is the same name distributeOptions
		// passes to getLabelTemplateByName.
		if (getLabelTemplateComboBox().getSelectedItem() instanceof RenderTemplate)
			controller.setOptionValue("MSD.Print.barcode.template", //$NON-NLS-1$
					((RenderTemplate) getLabelTemplateComboBox().getSelectedItem()).getLocalisedName().getName());
		else
			controller.setOptionValue("MSD.Print.barcode.template", ""); //$NON-NLS-1$ //$NON-NLS-2$
		// Skipping this on the administrator desktop leaves the stored printer values untouched,
		// matching the skipped load in distributeOptions.
		if (DesktopId.getCurrent() != DesktopId.ADMINISTRATOR_DESKTOP) {
			if (getLabelPrinterComboBox().getSelectedItem() instanceof PrintService)
				controller.setOptionValue("MSD.Print.barcode.printer", ((PrintService) getLabelPrinterComboBox().getSelectedItem()).getName()); //$NON-NLS-1$
			else
				controller.setOptionValue("MSD.Print.barcode.printer", ""); //$NON-NLS-1$ //$NON-NLS-2$
		}
		// Round-trips the value through its string form. For example, a value of 2 becomes "2" and
		// then 2L. A null value throws NullPointerException, and text that is not a whole number,
		// such as "2.5", throws NumberFormatException.
		controller.setOptionValue("MSD.Print.barcode.pageCount", Long.parseLong(getLabelPageCountTextField().getValue().toString())); //$NON-NLS-1$
		// print document
		controller.setOptionValue("MSD.Print.document.enable", getDocumentEnableCheckBox().isSelected()); //$NON-NLS-1$
		if (DesktopId.getCurrent() != DesktopId.ADMINISTRATOR_DESKTOP) {
			if (getDocumentPrinterComboBox().getSelectedItem() instanceof PrintService)
				controller.setOptionValue("MSD.Print.document.printer", ((PrintService) getDocumentPrinterComboBox().getSelectedItem()).getName()); //$NON-NLS-1$
			else
				controller.setOptionValue("MSD.Print.document.printer", ""); //$NON-NLS-1$ //$NON-NLS-2$
		}
		// The document page count is parsed the same way. The validators check only for blank
		// text, and only while the section is enabled.
		controller.setOptionValue("MSD.Print.document.pageCount", Long.parseLong(getDocumentPageCountTextField().getValue().toString())); //$NON-NLS-1$
	}

	/**
	 * The scroll pane is removed first, so repeated calls never add it twice. A null argument
	 * leaves the table out of the layout but keeps the previous model in the tableModel field.
	 */
	public void setTableModel(AbstractDocumentTableModel tableModel) {
		remove(tableScrollPane);
		if (tableModel != null) {
			this.tableModel = tableModel;
			getDocumentTable().setModel(tableModel);
			addDocumentTable();
		}
	}

	/**
	 * Replaces the constructor's layout arrays: the columns narrow to 7, 20, 120 and 200, column 3
	 * takes the stretch weight, and row 11 gets weight 1.0 so the table fills the spare height. In
	 * the constraints, 10 is GridBagConstraints.CENTER and 1 is BOTH, and the table spans columns
	 * 2 and 3.
	 */
	private void addDocumentTable() {
		((GridBagLayout) getLayout()).columnWidths = new int[] { 7, 20, 120, 200, 7, 0 };
		((GridBagLayout) getLayout()).columnWeights = new double[] { 0.0D, 0.0D, 0.0D, 1.0D, 0.0D, 1.0E-4D };
		((GridBagLayout) getLayout()).rowWeights = new double[] { 0.0D, 0.0D, 0.0D, 0.0D, 0.0D, 0.0D, 0.0D, 0.0D, 0.0D, 0.0D, 0.0D, 1.0D, 0.0D, 0.0D, 0.0D, 1.0E-4D };
		add(tableScrollPane, new GridBagConstraints(2, 11, 2, 1, 0.0D, 0.0D, 10, 1, new Insets(0, 0, 5, 5), 0, 0));
	}

	/**
	 * Duplicates are not filtered, so a listener added twice is notified twice per change.
	 */
	public void addChangeListener(PrintPanelChangeListener l) {
		listeners.add(l);
	}

	/**
	 * Removes all listeners at once, with no way to remove a single one.
	 */
	public void clearChangeListener() {
		listeners.clear();
	}

	/**
	 * Registers five validators, each attached to one widget through JTooltipHtmlWrapper. Each
	 * returns a message when its check fails and null when it passes. The value argument is
	 * ignored, and each check reads the widgets directly.
	 */
	public void addValidator(ValidatorGroup validatorGroup) {
		SimpleValidator templateValidator = new SimpleValidator() {
			@Override
			protected String validateData(Object value) {
				// A template is required only while label printing is enabled.
				if (getLabelEnableCheckBox().isSelected() && getLabelTemplateComboBox().getSelectedItem() == null)
					return Messages.WorkstationPrintPanel_Validator_LabelTemplate;
				else
					return null;
			}
		};
		templateValidator.addListener(new JTooltipHtmlWrapper(getLabelTemplateComboBox()));
		validatorGroup.addValidator(templateValidator);
		SimpleValidator labelPrinterValidator = new SimpleValidator() {
			@Override
			protected String validateData(Object value) {
				// A missing label printer is reported only while label printing is enabled.
				if (getLabelEnableCheckBox().isSelected() && getLabelPrinterComboBox().getSelectedItem() == null)
					return Messages.WorkstationPrintPanel_Validator_LabelPrinter;
				else
					return null;
			}
		};
		labelPrinterValidator.addListener(new JTooltipHtmlWrapper(getLabelPrinterComboBox()));
		validatorGroup.addValidator(labelPrinterValidator);
		SimpleValidator labelPageCountvalidator = new SimpleValidator() {
			@Override
			protected String validateData(Object value) {
				// Only blank text fails this check. Text that is not a number passes here but
				// fails later in collectOptions.
				if (getLabelEnableCheckBox().isSelected() && StringUtils.isBlank(getLabelPageCountTextField().getText()))
					return Messages.WorkstationPrintPanel_Validator_LabelPageCount;
				else
					return null;
			}
		};
		labelPageCountvalidator.addListener(new JTooltipHtmlWrapper(getLabelPageCountTextField()));
		validatorGroup.addValidator(labelPageCountvalidator);
		SimpleValidator printerValidator = new SimpleValidator() {
			@Override
			protected String validateData(Object value) {
				// Requires a printer only when document printing is enabled and the table model
				// lists at least one document to print. With no table model, the check always
				// passes.
				if (tableModel != null)
					if (getDocumentEnableCheckBox().isSelected() && !tableModel.getNeedToPrintDocumentList().isEmpty() && getDocumentPrinterComboBox().getSelectedItem() == null)
						return Messages.WorkstationPrintPanel_Validator_DocPrinter;
					else
						return null;
				return null;
			}
		};
		printerValidator.addListener(new JTooltipHtmlWrapper(getDocumentPrinterComboBox()));
		validatorGroup.addValidator(printerValidator);
		SimpleValidator docPageCountvalidator = new SimpleValidator() {
			@Override
			protected String validateData(Object value) {
				// Applies the same conditions as the printer check, but requires a non-blank page
				// count.
				if (tableModel != null)
					if (getDocumentEnableCheckBox().isSelected() && !tableModel.getNeedToPrintDocumentList().isEmpty() && StringUtils.isBlank(getDocumentPageCountTextField().getText()))
						return Messages.WorkstationPrintPanel_Validator_DocPageCount;
					else
						return null;
				return null;
			}
		};
		docPageCountvalidator.addListener(new JTooltipHtmlWrapper(getDocumentPageCountTextField()));
		validatorGroup.addValidator(docPageCountvalidator);
	}
}
