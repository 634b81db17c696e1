/*
 * Builds the Swing form for the workstation scanner options and moves values between its combo
 * boxes and the controller's config items. The constructor lays out a heading and four rows in a
 * table layout and fills the scan type, paper size and DPI boxes with fixed choices. The
 * controller fills the scanner box itself once scanners are found. distributeOptions reads each
 * stored value through the controller, normalizes it with WorkstationScanOptions and selects it.
 * collectOptions writes the selections back, with enum choices stored as Long ordinals that the
 * same converters read again.
 */
package com.renvorio.ris.client.lta.workstation.scanner;

import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.systemsettings.config.ExtendedConfigItem;
import com.renvorio.hap.uct.ucc.utilities.Icons;
import com.renvorio.ris.client.platform.display.DisplayRenders;
import com.renvorio.ris.client.setup.options.framework.controller.IOptionPanel;
import com.renvorio.ris.common.workstation.ScanPaperSize;
import com.renvorio.ris.common.workstation.WorkstationScanType;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Component;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

import org.apache.commons.lang.StringUtils;

public class WorkstationScannerPanel extends JPanel implements IOptionPanel {
	private static final long serialVersionUID = 648705942797096488L;
	/**
	 * Supplies the display names that DisplayComboBoxRenderer shows for scan types and paper
	 * sizes.
	 */
	private static final DisplayRenders displayRenders = DisplayRenders.basic();
	
	/**
	 * These are the only DPI choices, so a stored DPI outside this list cannot be selected in the
	 * non-editable box.
	 */
	private final long[] dpis = new long[] { 100, 150, 300 };
	
	/**
	 * The panel reads and writes option values only through this controller's getOptionValue and
	 * setOptionValue.
	 */
	private final WorkstationScannerOptionController scannerOptionController;

	public WorkstationScannerPanel(WorkstationScannerOptionController scannerOptionController) {
		this.scannerOptionController = scannerOptionController;
		// The generated components must exist before initComponentsExtra fills them, so this order
		// is required.
		initComponents();
		initComponentsExtra();
	}

	public JComboBox getScanPaperSizeComboBox() {
		return scanPaperSizeComboBox;
	}

	public JComboBox getScanDIPComboBox() {
		return scanDIPComboBox;
	}

	public JComboBox getScanTypeComboBox() {
		return scanTypeComboBox;
	}

	public JComboBox getScannersComboBox() {
		return scannersComboBox;
	}

	public JLabel getScannersIconLabel() {
		return scannersIconLabel;
	}

	@SuppressWarnings("unchecked")
	private void initComponents() {
		// JFormDesigner - Component initialization - DO NOT MODIFY //GEN-BEGIN:initComponents
		scanConfigurationLabel = new JLabel();
		scannersIconLabel = new JLabel();
		scannersComboBox = new JComboBox();
		label1 = new JLabel();
		scanTypeComboBox = new JComboBox();
		label2 = new JLabel();
		scanDIPComboBox = new JComboBox();
		label3 = new JLabel();
		scanPaperSizeComboBox = new JComboBox();

		//======== this ========
		setName("this");
		// Columns are a margin, 20%, 25% and 40% of the width, then a margin. Rows are a margin,
		// five preferred-size rows and a margin. The heading spans columns 1 to 3 of row 1, and
		// each later row pairs a label in column 2 with a combo box in column 3.
		setLayout(new TableLayout(new double[][] {
			{7, 0.2, 0.25, 0.4, 7},
			{7, -2, -2, -2, -2, -2, 7}}));
		((TableLayout)getLayout()).setHGap(5);
		((TableLayout)getLayout()).setVGap(5);

		//---- scanConfigurationLabel ----
		scanConfigurationLabel.setName("scanConfigurationLabel");
		add(scanConfigurationLabel, new TableLayoutConstraints(1, 1, 3, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

		//---- scannersIconLabel ----
		scannersIconLabel.setName("scannersIconLabel");
		// The scan icon takes the label column beside the scanner box, in place of a text label.
		add(scannersIconLabel, new TableLayoutConstraints(2, 2, 2, 2, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

		//---- scannersComboBox ----
		scannersComboBox.setName("scannersComboBox");
		add(scannersComboBox, new TableLayoutConstraints(3, 2, 3, 2, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

		//---- label1 ----
		label1.setName("label1");
		add(label1, new TableLayoutConstraints(2, 3, 2, 3, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

		//---- scanTypeComboBox ----
		scanTypeComboBox.setName("scanTypeComboBox");
		add(scanTypeComboBox, new TableLayoutConstraints(3, 3, 3, 3, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

		//---- label2 ----
		label2.setName("label2");
		add(label2, new TableLayoutConstraints(2, 4, 2, 4, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

		//---- scanDIPComboBox ----
		scanDIPComboBox.setName("scanDIPComboBox");
		add(scanDIPComboBox, new TableLayoutConstraints(3, 4, 3, 4, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

		//---- label3 ----
		label3.setName("label3");
		add(label3, new TableLayoutConstraints(2, 5, 2, 5, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

		//---- scanPaperSizeComboBox ----
		scanPaperSizeComboBox.setName("scanPaperSizeComboBox");
		add(scanPaperSizeComboBox, new TableLayoutConstraints(3, 5, 3, 5, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
		// JFormDesigner - End of component initialization  //GEN-END:initComponents
		initComponentsI18n();
	}

	@SuppressWarnings("unused")
	private void initComponentsI18n() {
		// JFormDesigner - Component i18n initialization - DO NOT MODIFY  //GEN-BEGIN:initComponentsI18n
		ResourceBundle bundle = ResourceBundle.getBundle("com.renvorio.ris.client.lta.workstation.scanner.scannerjfd");
		scanConfigurationLabel.setText(bundle.getString("scanConfigurationLabel.text"));
		label1.setText(bundle.getString("label1.text"));
		label2.setText(bundle.getString("label2.text"));
		label3.setText(bundle.getString("label3.text"));
		// JFormDesigner - End of component i18n initialization  //GEN-END:initComponentsI18n
	}

	public void initComponentsExtra() {
		getScannersIconLabel().setIcon(Icons.getImageIcon("028_scan", IconSize.MEDIUM));

		// scan type
		getScanTypeComboBox().setRenderer(new DisplayComboBoxRenderer());
		// The items are the enum constants themselves, listed in ordinal order, so collectOptions
		// can cast the selection back and take its ordinal.
		for (WorkstationScanType scantype : WorkstationScanType.values()) {
			getScanTypeComboBox().addItem(scantype);
		}

		// paper size, A4, LEGAL etc
		getScanPaperSizeComboBox().setRenderer(new DisplayComboBoxRenderer());
		for (ScanPaperSize scanPaperSize : ScanPaperSize.values()) {
			getScanPaperSizeComboBox().addItem(scanPaperSize);
		}

		// scan dpi
		for (Long dpi : dpis) {
			// Each long is boxed to Long here, so a stored Long such as 150 matches an item by
			// equals when it is selected.
			getScanDIPComboBox().addItem(dpi);
		}
	}

	/**
	 * Each value is read from the controller's config items and passed through a
	 * WorkstationScanOptions converter before selection, so a null DPI selects 100 and a null type
	 * selects COLOR.
	 */
	public void distributeOptions(Map<String, ExtendedConfigItem<?>> configItems) {
		Object value = scannerOptionController.getOptionValue("com.renvorio.scanner.dpi");
		getScanDIPComboBox().setSelectedItem(WorkstationScanOptions.getScanDPI((Long) value));
		
		Object valueType = scannerOptionController.getOptionValue("com.renvorio.scanner.type");
		getScanTypeComboBox().setSelectedItem(WorkstationScanOptions.getWorkstationScanType((Long) valueType));
		
		Object valueScanner = scannerOptionController.getOptionValue("com.renvorio.scanner.defaultscanner");
		// A blank stored name is skipped, which keeps the selection the controller made when it
		// populated the box. A name absent from the non-editable list leaves the selection
		// unchanged, because JComboBox ignores it.
		if (valueScanner != null && !StringUtils.isBlank(valueScanner.toString())) {
			getScannersComboBox().setSelectedItem(valueScanner);
		}
		
		Object valuePaperSize = scannerOptionController.getOptionValue("com.renvorio.scanner.papersize");
		getScanPaperSizeComboBox().setSelectedItem(WorkstationScanOptions.getDefaultScanPaperSize((Long) valuePaperSize));
	}

	/**
	 * The scanner name is written only when a non-blank item is selected, so an empty scanner list
	 * does not overwrite the saved default.
	 */
	public void collectOptions() {
		if (getScannersComboBox().getSelectedItem() != null && !StringUtils.isBlank((getScannersComboBox().getSelectedItem().toString()))) {
			scannerOptionController.setOptionValue("com.renvorio.scanner.defaultscanner", getScannersComboBox().getSelectedItem().toString());	
		}

		scannerOptionController.setOptionValue("com.renvorio.scanner.dpi", getScanDIPComboBox().getSelectedItem());
		// Paper size is saved as its ordinal, so the third ScanPaperSize constant is stored as 2
		// and indexed back by getDefaultScanPaperSize. A scan type saved as ordinal 0 reads back
		// as COLOR, because getWorkstationScanType indexes only values above zero.
		scannerOptionController.setOptionValue("com.renvorio.scanner.papersize",
				convertToLong((((ScanPaperSize) getScanPaperSizeComboBox().getSelectedItem()).ordinal())));
		scannerOptionController.setOptionValue("com.renvorio.scanner.type",
				convertToLong(((WorkstationScanType) getScanTypeComboBox().getSelectedItem()).ordinal()));
	}

	private Long convertToLong(int i) {
		return (long) i;
	}

	// JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
	private JLabel scanConfigurationLabel;
	private JLabel scannersIconLabel;
	private JComboBox scannersComboBox;
	private JLabel label1;
	private JComboBox scanTypeComboBox;
	private JLabel label2;
	private JComboBox scanDIPComboBox;
	private JLabel label3;
	private JComboBox scanPaperSizeComboBox;
	// JFormDesigner - End of variables declaration  //GEN-END:variables
	
	static class DisplayComboBoxRenderer extends BasicComboBoxRenderer {
		private static final long serialVersionUID = 1592334966996730599L;

		/**
		 * Keeps the default rendering for null and otherwise replaces the text with the
		 * DisplayRenders name of the value. The returned component is this renderer, which is why
		 * the setText after the super call takes effect.
		 */
		@Override
		public Component getListCellRendererComponent(@SuppressWarnings("rawtypes") JList list, Object value, int index,
				boolean isSelected, boolean cellHasFocus) {
			Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			if (value != null) {
				setText(displayRenders.getDisplayName(value));
			}

			return c;
		}
	}
}
