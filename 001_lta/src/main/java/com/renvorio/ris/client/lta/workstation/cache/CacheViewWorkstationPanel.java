/*
 * Builds a Swing options panel for a workstation's disk cache, with two radio buttons that choose
 * between the workstation group's settings and custom settings. The custom choice unlocks an
 * editable block: a maximum size in GB, a cache directory and a clear-cache checkbox. A disabled
 * copy of the same block shows the group's values. distributeOptions loads the controller's option
 * values and the group's config items into both blocks, and collectOptions validates the editable
 * fields and writes them back through the controller. Every accepted edit re-runs both validators
 * and reports their combined result through controller.setValid. setWorkstationGroup must be
 * called before distributeOptions for group defaults to load.
 */
package com.renvorio.ris.client.lta.workstation.cache;

import com.renvorio.hap.systemsettings.config.ExtendedConfigItem;
import com.renvorio.hap.systemsettings.config.ExtendedConfigLevel;
import com.renvorio.hap.systemsettings.core.CustomerSettingView;
import com.renvorio.hap.systemsettings.options.OptionsConfig;
import com.renvorio.hap.systemsettings.options.OptionsNameSpaceProvider;
import com.renvorio.hap.uct.ucc.wizard.validators.JWarningColorHtmlWrapper;
import com.renvorio.hap.uct.ucc.wizard.validators.SimpleValidator;
import com.renvorio.hap.uct.ucc.wizard.validators.ValidateListener;
import com.renvorio.hap.ui.swing.JGroupLabel;
import com.renvorio.pacs.config.ConfigLevel;
import com.renvorio.ris.client.config.source.ConfigLevelInstance;
import com.renvorio.ris.client.domainmodel.core.WorkstationGroup;
import com.renvorio.ris.client.setup.options.common.component.OptionRadioButtonGroup;
import com.renvorio.ris.client.setup.options.framework.controller.IOptionPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class CacheViewWorkstationPanel extends JPanel implements IOptionPanel {

	/**
	 * Suffix appended on save and stripped on load, so the size field holds only digits; for
	 * example, "20" is saved as "20GB" and "20GB" is shown as "20". A stored value without this
	 * suffix is shown unchanged.
	 */
	private final String MAX_SIZE_UNITS = "GB";
	
	/**
	 * Receives validity updates and option reads and writes; it is fixed at construction and used
	 * by validation, collectOptions and distributeOptions.
	 */
	private final transient CacheViewWorkstationController controller;
	
    /**
     * Maps the two radio buttons to CustomerSettingView values; collectOptions stores its selected
     * value under UseWorkstationGroupSettings.
     */
    private transient OptionRadioButtonGroup customSettingGroup;
    
	/**
	 * Passes when the custom radio button is unselected; otherwise it requires a positive integer
	 * in the size field.
	 */
	private transient SimpleValidator<String> maxSizeValidator;
	
	/**
	 * Passes when the custom radio button is unselected; otherwise it requires non-blank text in
	 * the location field.
	 */
	private transient SimpleValidator<String> locationValidator;
	
	/**
	 * Used only in distributeOptions when the group radio button is selected; if it is null, the
	 * editable fields keep the controller's values.
	 */
	private WorkstationGroup wGroup;
	
    /**
     * CTOR
     * 
     * @param controller
     */
	public CacheViewWorkstationPanel(CacheViewWorkstationController controller) {
		this.controller = controller;
		// Components must exist before initValidators, because the validators read the radio
		// button and replace the text fields' documents.
		initComponents();
		initValidators();
	}
	
	/**
	 * Must be set before distributeOptions for the group's values to fill the editable fields when
	 * the group option is selected.
	 */
	public void setWorkstationGroup(WorkstationGroup wGroup) {
		this.wGroup = wGroup;
	}
	
	/**
	 * Initialize all the validators needed
	 */
	private void initValidators() {
		// Returns null for valid and Messages.RequiredField otherwise; for example, "0", "-3" and
		// "" all fail while "15" passes, but only when the custom option is selected.
		maxSizeValidator = new SimpleValidator<String>() {
			@Override
			protected String validateData(String value) {
				if(!cacheViewUseCustomSettingRadioBtn.isSelected()) {
					return null;
				}
				if( value != null && value.trim().length() > 0  && Integer.parseInt(value) > 0) {		// if it include zero;then '0' is invalid;
					return null;
				}
				return Messages.RequiredField;
			}
		};
		// Registers a JWarningColorHtmlWrapper on the size field as the listener for this
		// validator's results.
		maxSizeValidator.addListener((ValidateListener) new JWarningColorHtmlWrapper(
				cacheViewMaxSizeField));
		// Replacing the document adds a numeric filter: replace assembles the text that would
		// result and drops the edit if Integer.parseInt rejects it. For example, with "12",
		// inserting "a" at offset 2 gives "12a" and is ignored, while "3" gives "123" and is
		// applied. Values past the int range, such as "99999999999", are also refused.
		cacheViewMaxSizeField.setDocument(new PlainDocument(){
			public void replace(int offset, int length, String text, AttributeSet attrs)
			throws BadLocationException {
				String oldTextValue = cacheViewMaxSizeField.getText();
				StringBuilder newTextValue = new StringBuilder();
				newTextValue.append(oldTextValue, 0, offset);
				newTextValue.append(text);
				newTextValue.append(oldTextValue.substring(offset + length));
				// an empty field is allowed so that the text can be cleared
				if (newTextValue.length() > 0) {
					try {
						Integer.parseInt(newTextValue.toString());
					} catch (NumberFormatException e) {
						// Returning without calling super discards the edit silently, and no
						// validation runs.
						return;
					}
				}
				super.replace(offset, length, text, attrs);
				// Validation runs only after the text has actually changed, so the validators see
				// the new value.
				doValidate();
			}

			// Deletions skip the numeric check and go straight to the document, then re-run
			// validation.
			public void remove(int offs, int len) throws BadLocationException {
				super.remove(offs, len);
				doValidate();
			}
		});
		
		locationValidator = new SimpleValidator<String>() {
			@Override
			protected String validateData(String value) {
				if(!cacheViewUseCustomSettingRadioBtn.isSelected()) {
					return null;
				}
				if( value != null && value.trim().length() > 0  ) {
					return null;
				}

				return Messages.RequiredField;
			}
		};
		locationValidator.addListener((ValidateListener) new JWarningColorHtmlWrapper(
				cacheViewLocationField));
		// AbstractDocument.replace, which setText uses, works through remove and insertString, so
		// both typing and programmatic text changes here trigger validation.
		cacheViewLocationField.setDocument(new PlainDocument(){
			@Override
			public void insertString(int offs, String text, AttributeSet attrs)
					throws BadLocationException {
				super.insertString(offs, text, attrs);
				doValidate();
			}
			
			@Override
			public void remove(int offs, int len) throws BadLocationException {
				super.remove(offs, len);
				doValidate();
			}
		});
	}
	
	/***
	 * Tells the controller if all field are valid.
	 */
	private void doValidate() {
		// collect the validation state of all validated fields.
		boolean maxSizeValidated = maxSizeValidator.validate(cacheViewMaxSizeField.getText()) == null;
		// Both validators run on every call, and the controller gets their AND; for example,
		// custom mode with size "0" and location "/data" reports false.
		boolean locationValidated = locationValidator.validate(cacheViewLocationField.getText()) == null;

		// tell this to the controller.
		controller.setValid(maxSizeValidated && locationValidated);
	}

	/**
	 * JFileChooser showing.
	 */
	private void cacheViewBrowseBtnActionPerformed() {
		// Only directories can be chosen; on cancel or error the field keeps its text, and an
		// approved choice goes through the field's document and so re-validates.
		JFileChooser f = new JFileChooser();
		f.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		int state = f.showOpenDialog(this);
		if (state == JFileChooser.APPROVE_OPTION) {
			cacheViewLocationField.setText(f.getSelectedFile().toString());
		}
	}
	
	/**
	 * Enable or disable the related fields.
	 */
	private void cacheViewUseCustomSettingRadioBtnItemStateChanged(ItemEvent e) {
		//get event source
		JRadioButton radio=(JRadioButton) e.getSource();
		// Fires for both selection and deselection, so choosing the group option disables these
		// components through this button's deselect event.
		boolean b = radio.isSelected();
		
		cacheViewMaxSizeLabel.setEnabled(b);
		cacheViewMaxSizeField.setEnabled(b);
		cacheViewMaxSizeUnitLabel.setEnabled(b);
		cacheViewLocationLabel.setEnabled(b);
		cacheViewLocationField.setEnabled(b);
		cacheViewBrowseBtn.setEnabled(b);
		cacheViewClearCacheChkBox.setEnabled(b);
		// In group mode both validators pass anyway, so the controller is marked valid directly
		// instead of re-reading the fields.
		if (b) {
			doValidate();
		} else {
			controller.setValid(true);
		}
	}

	/**
	 * Initialize the graphic components.
	 */
	private void initComponents() {
		// Creates two parallel component sets with the same inner layout: a disabled one for the
		// group's values and an editable one for custom values.
		cacheViewGroupTitleLabel = new JGroupLabel();
		cacheViewUseGroupSettingRadioBtn = new JRadioButton();
		customSettingPanelReadOnly = new JPanel();
		cacheAcceleratorPanelReadOnly = new JPanel();
		cacheViewMaxSizeLabelReadOnly = new JLabel();
		cacheViewMaxSizeFieldReadOnly = new JTextField();
		cacheViewMaxSizeUnitLabelReadOnly = new JLabel();
		cacheViewLocationLabelReadOnly = new JLabel();
		cacheViewLocationFieldReadOnly = new JTextField();
		cacheViewBrowseBtnReadOnly = new JButton();
		cacheViewClearCacheChkBoxReadOnly = new JCheckBox();
		cacheViewUseCustomSettingRadioBtn = new JRadioButton();
		customSettingPanel = new JPanel();
		cacheAcceleratorPanel = new JPanel();
		cacheViewMaxSizeLabel = new JLabel();
		cacheViewMaxSizeField = new JTextField();
		cacheViewMaxSizeUnitLabel = new JLabel();
		cacheViewLocationLabel = new JLabel();
		cacheViewLocationField = new JTextField();
		cacheViewBrowseBtn = new JButton();
		cacheViewClearCacheChkBox = new JCheckBox();
		//======== this ========
		setName("this");
		// The outer grid stacks title, group radio, read-only block, custom radio and editable
		// block in rows 0 to 4; the 1.0E-4 weights on the extra column and row take up leftover
		// space.
		setLayout(new GridBagLayout());
		((GridBagLayout)getLayout()).columnWidths = new int[] {0, 29, 15, 0};
		((GridBagLayout)getLayout()).rowHeights = new int[] {0, 0, 0, 0, 0, 0};
		((GridBagLayout)getLayout()).columnWeights = new double[] {0.0, 0.0, 0.0, 1.0E-4};
		((GridBagLayout)getLayout()).rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0, 1.0E-4};
		//---- cacheViewGroupTitleLabel ----
		cacheViewGroupTitleLabel.setName("cacheViewGroupTitleLabel");
		add(cacheViewGroupTitleLabel, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 5, 0), 0, 0));
		//---- cacheViewUseGroupSettingRadioBtn ----
		cacheViewUseGroupSettingRadioBtn.setName("cacheViewUseGroupSettingRadioBtn");
		add(cacheViewUseGroupSettingRadioBtn, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 5, 0), 0, 0));

		//======== customSettingPanelReadOnly ========
		{
			customSettingPanelReadOnly.setName("customSettingPanelReadOnly");
			customSettingPanelReadOnly.setLayout(new GridBagLayout());
			((GridBagLayout)customSettingPanelReadOnly.getLayout()).columnWidths = new int[] {26, 0, 0};
			((GridBagLayout)customSettingPanelReadOnly.getLayout()).rowHeights = new int[] {0, 0};
			((GridBagLayout)customSettingPanelReadOnly.getLayout()).columnWeights = new double[] {0.0, 0.0, 1.0E-4};
			((GridBagLayout)customSettingPanelReadOnly.getLayout()).rowWeights = new double[] {0.0, 1.0E-4};

			//======== cacheAcceleratorPanelReadOnly ========
			{
				cacheAcceleratorPanelReadOnly.setName("cacheAcceleratorPanelReadOnly");
				// Inner grid: label in row 0, size field with unit label in row 1, location field
				// with browse button in row 2, checkbox across two columns in row 3.
				cacheAcceleratorPanelReadOnly.setLayout(new GridBagLayout());
				((GridBagLayout)cacheAcceleratorPanelReadOnly.getLayout()).columnWidths = new int[] {0, 196, 0, 0};
				((GridBagLayout)cacheAcceleratorPanelReadOnly.getLayout()).rowHeights = new int[] {0, 0, 0, 0, 0};
				((GridBagLayout)cacheAcceleratorPanelReadOnly.getLayout()).columnWeights = new double[] {0.0, 1.0, 0.0, 1.0E-4};
				((GridBagLayout)cacheAcceleratorPanelReadOnly.getLayout()).rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 1.0E-4};

				//---- cacheViewMaxSizeLabelReadOnly ----
				cacheViewMaxSizeLabelReadOnly.setEnabled(false);
				cacheViewMaxSizeLabelReadOnly.setName("cacheViewMaxSizeLabelReadOnly");
				cacheAcceleratorPanelReadOnly.add(cacheViewMaxSizeLabelReadOnly, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(0, 0, 5, 5), 0, 0));

				//---- cacheViewMaxSizeFieldReadOnly ----
				cacheViewMaxSizeFieldReadOnly.setEnabled(false);
				cacheViewMaxSizeFieldReadOnly.setName("cacheViewMaxSizeFieldReadOnly");
				cacheAcceleratorPanelReadOnly.add(cacheViewMaxSizeFieldReadOnly, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(0, 0, 5, 5), 0, 0));

				//---- cacheViewMaxSizeUnitLabelReadOnly ----
				cacheViewMaxSizeUnitLabelReadOnly.setEnabled(false);
				cacheViewMaxSizeUnitLabelReadOnly.setName("cacheViewMaxSizeUnitLabelReadOnly");
				cacheAcceleratorPanelReadOnly.add(cacheViewMaxSizeUnitLabelReadOnly, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(0, 0, 5, 5), 0, 0));

				//---- cacheViewLocationLabelReadOnly ----
				cacheViewLocationLabelReadOnly.setEnabled(false);
				cacheViewLocationLabelReadOnly.setName("cacheViewLocationLabelReadOnly");
				cacheAcceleratorPanelReadOnly.add(cacheViewLocationLabelReadOnly, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(0, 0, 5, 5), 0, 0));

				//---- cacheViewLocationFieldReadOnly ----
				cacheViewLocationFieldReadOnly.setEnabled(false);
				cacheViewLocationFieldReadOnly.setName("cacheViewLocationFieldReadOnly");
				cacheAcceleratorPanelReadOnly.add(cacheViewLocationFieldReadOnly, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(0, 0, 5, 5), 0, 0));

				//---- cacheViewBrowseBtnReadOnly ----
				cacheViewBrowseBtnReadOnly.setEnabled(false);
				cacheViewBrowseBtnReadOnly.setName("cacheViewBrowseBtnReadOnly");
				// Shares the handler with the editable browse button, so a chosen directory would
				// go to the editable location field.
				cacheViewBrowseBtnReadOnly.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						cacheViewBrowseBtnActionPerformed();
					}
				});
				cacheAcceleratorPanelReadOnly.add(cacheViewBrowseBtnReadOnly, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(0, 0, 5, 0), 0, 0));

				//---- cacheViewClearCacheChkBoxReadOnly ----
				cacheViewClearCacheChkBoxReadOnly.setEnabled(false);
				cacheViewClearCacheChkBoxReadOnly.setName("cacheViewClearCacheChkBoxReadOnly");
				cacheAcceleratorPanelReadOnly.add(cacheViewClearCacheChkBoxReadOnly, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(0, 0, 0, 5), 0, 0));
			}
			customSettingPanelReadOnly.add(cacheAcceleratorPanelReadOnly, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 0, 0, 0), 0, 0));
		}
		add(customSettingPanelReadOnly, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 5, 0), 0, 0));

		//---- cacheViewUseCustomSettingRadioBtn ----
		cacheViewUseCustomSettingRadioBtn.setSelected(true);
		cacheViewUseCustomSettingRadioBtn.setName("cacheViewUseCustomSettingRadioBtn");
		// The listener is added after setSelected(true), so the initial selection does not run the
		// handler, which needs the validators created later by initValidators; the editable fields
		// stay disabled until a selection change.
		cacheViewUseCustomSettingRadioBtn.addItemListener(e -> cacheViewUseCustomSettingRadioBtnItemStateChanged(e));
		add(cacheViewUseCustomSettingRadioBtn, new GridBagConstraints(1, 3, 2, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 5, 0), 0, 0));

		//======== customSettingPanel ========
		{
			customSettingPanel.setName("customSettingPanel");
			customSettingPanel.setLayout(new GridBagLayout());
			((GridBagLayout)customSettingPanel.getLayout()).columnWidths = new int[] {26, 137, 0};
			((GridBagLayout)customSettingPanel.getLayout()).rowHeights = new int[] {0, 0};
			((GridBagLayout)customSettingPanel.getLayout()).columnWeights = new double[] {0.0, 0.0, 1.0E-4};
			((GridBagLayout)customSettingPanel.getLayout()).rowWeights = new double[] {0.0, 1.0E-4};

			//======== cacheAcceleratorPanel ========
			{
				cacheAcceleratorPanel.setName("cacheAcceleratorPanel");
				cacheAcceleratorPanel.setLayout(new GridBagLayout());
				((GridBagLayout)cacheAcceleratorPanel.getLayout()).columnWidths = new int[] {0, 196, 0, 0};
				((GridBagLayout)cacheAcceleratorPanel.getLayout()).rowHeights = new int[] {0, 0, 0, 0, 0};
				((GridBagLayout)cacheAcceleratorPanel.getLayout()).columnWeights = new double[] {0.0, 1.0, 0.0, 1.0E-4};
				((GridBagLayout)cacheAcceleratorPanel.getLayout()).rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 1.0E-4};

				//---- cacheViewMaxSizeLabel ----
				cacheViewMaxSizeLabel.setEnabled(false);
				cacheViewMaxSizeLabel.setName("cacheViewMaxSizeLabel");
				cacheAcceleratorPanel.add(cacheViewMaxSizeLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(0, 0, 5, 5), 0, 0));

				//---- cacheViewMaxSizeField ----
				cacheViewMaxSizeField.setEnabled(false);
				cacheViewMaxSizeField.setName("cacheViewMaxSizeField");
				cacheAcceleratorPanel.add(cacheViewMaxSizeField, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(0, 0, 5, 5), 0, 0));

				//---- cacheViewMaxSizeUnitLabel ----
				cacheViewMaxSizeUnitLabel.setEnabled(false);
				cacheViewMaxSizeUnitLabel.setName("cacheViewMaxSizeUnitLabel");
				cacheAcceleratorPanel.add(cacheViewMaxSizeUnitLabel, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(0, 0, 5, 5), 0, 0));

				//---- cacheViewLocationLabel ----
				cacheViewLocationLabel.setEnabled(false);
				cacheViewLocationLabel.setName("cacheViewLocationLabel");
				cacheAcceleratorPanel.add(cacheViewLocationLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(0, 0, 5, 5), 0, 0));

				//---- cacheViewLocationField ----
				cacheViewLocationField.setEnabled(false);
				cacheViewLocationField.setName("cacheViewLocationField");
				cacheAcceleratorPanel.add(cacheViewLocationField, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(0, 0, 5, 5), 0, 0));

				//---- cacheViewBrowseBtn ----
				cacheViewBrowseBtn.setEnabled(false);
				cacheViewBrowseBtn.setName("cacheViewBrowseBtn");
				cacheViewBrowseBtn.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						cacheViewBrowseBtnActionPerformed();
					}
				});
				cacheAcceleratorPanel.add(cacheViewBrowseBtn, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(0, 0, 5, 0), 0, 0));

				//---- cacheViewClearCacheChkBox ----
				cacheViewClearCacheChkBox.setEnabled(false);
				cacheViewClearCacheChkBox.setName("cacheViewClearCacheChkBox");
				cacheAcceleratorPanel.add(cacheViewClearCacheChkBox, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(0, 0, 0, 5), 0, 0));
			}
			customSettingPanel.add(cacheAcceleratorPanel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 0, 0, 0), 0, 0));
		}
		add(customSettingPanel, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
		// Texts are loaded before the radio group is built; ResourceBundle throws
		// MissingResourceException for a missing bundle or key.
		initComponentsI18n();
		// GroupSetting is passed as the group's constructor value; each button is then tied to the
		// value that collectOptions and distributeOptions exchange.
		customSettingGroup=new OptionRadioButtonGroup(CustomerSettingView.GroupSetting);
		customSettingGroup.addRadioButton(CustomerSettingView.GroupSetting, cacheViewUseGroupSettingRadioBtn);
		customSettingGroup.addRadioButton(CustomerSettingView.CustomSetting, cacheViewUseCustomSettingRadioBtn);
	}

	/**
	 * Initializes the texts in every component in the panel.
	 */
	private void initComponentsI18n() {
		ResourceBundle bundle = ResourceBundle.getBundle("com.renvorio.ris.client.lta.workstation.cache.messagesjfd");
		cacheViewGroupTitleLabel.setText(bundle.getString("cacheViewGroupTitleLabel.text"));
		cacheViewUseGroupSettingRadioBtn.setText(bundle.getString("cacheViewUseGroupSettingRadioBtn.text"));
		cacheViewMaxSizeLabelReadOnly.setText(bundle.getString("cacheViewMaxSizeLabelReadOnly.text_2"));
		cacheViewMaxSizeUnitLabelReadOnly.setText(bundle.getString("cacheViewMaxSizeUnitLabelReadOnly.text"));
		cacheViewLocationLabelReadOnly.setText(bundle.getString("cacheViewLocationLabelReadOnly.text"));
		cacheViewBrowseBtnReadOnly.setText(bundle.getString("cacheViewBrowseBtnReadOnly.text"));
		cacheViewClearCacheChkBoxReadOnly.setText(bundle.getString("cacheViewClearCacheChkBoxReadOnly.text"));
		cacheViewUseCustomSettingRadioBtn.setText(bundle.getString("cacheViewUseCustomSettingRadioBtn.text"));
		cacheViewMaxSizeLabel.setText(bundle.getString("cacheViewMaxSizeLabel.text"));
		cacheViewMaxSizeUnitLabel.setText(bundle.getString("cacheViewMaxSizeUnitLabel.text"));
		cacheViewLocationLabel.setText(bundle.getString("cacheViewLocationLabel.text"));
		cacheViewBrowseBtn.setText(bundle.getString("cacheViewBrowseBtn.text"));
		cacheViewClearCacheChkBox.setText(bundle.getString("cacheViewClearCacheChkBox.text"));
	}

	@Override
	public void collectOptions() {
		// Validation runs first so the controller has the current validity, but the values are
		// written regardless of the result; an empty size field is stored as the unit alone.
		doValidate();
		controller.setOptionValue("com.renvorio.memcache.DiskSizeLimit", cacheViewMaxSizeField.getText() + MAX_SIZE_UNITS);
		controller.setOptionValue("com.renvorio.memcache.PersistentCacheDir", cacheViewLocationField.getText());
		controller.setOptionValue("com.renvorio.memcache.UseWorkstationGroupSettings", customSettingGroup.getSelectedValue().getValue());
		// UseDisk is always written as true, so after a save the clearing branch in
		// distributeOptions no longer applies to that value.
		controller.setOptionValue("com.renvorio.memcache.UseDisk", true);
		// The checkbox means the reverse of the option: checked stores SessionPersistence as
		// false.
		controller.setOptionValue("com.renvorio.memcache.SessionPersistence", !cacheViewClearCacheChkBox.isSelected());
	}

	@SuppressWarnings("unchecked")
	@Override
	public void distributeOptions(Map<String, ExtendedConfigItem<?>> configItems) {
		// Expects the controller to hold a String under each text key and a Boolean under each
		// flag key; the casts and unboxing below depend on it.
		String maxSize = (String)controller.getOptionValue("com.renvorio.memcache.DiskSizeLimit");
		if(maxSize.endsWith(MAX_SIZE_UNITS)) {
			maxSize = maxSize.substring(0, maxSize.length() - MAX_SIZE_UNITS.length());
		}
		cacheViewMaxSizeField.setText(maxSize);
		cacheViewLocationField.setText((String)controller.getOptionValue("com.renvorio.memcache.PersistentCacheDir"));
		// The stored flag selects which radio button the group marks as chosen.
		if((Boolean)controller.getOptionValue("com.renvorio.memcache.UseWorkstationGroupSettings")){
			customSettingGroup.setSelectedValue(CustomerSettingView.GroupSetting);
		}else{
			customSettingGroup.setSelectedValue(CustomerSettingView.CustomSetting);
		}
		cacheViewClearCacheChkBox.setSelected(!(Boolean)controller.getOptionValue("com.renvorio.memcache.SessionPersistence"));
		// When disk use is off, the custom values are cleared and the checkbox reset, overriding
		// what was loaded just above.
		if( !(Boolean)controller.getOptionValue("com.renvorio.memcache.UseDisk")){
			cacheViewMaxSizeField.setText("");
			cacheViewLocationField.setText("");
			cacheViewClearCacheChkBox.setSelected(false);
		}
		// In group mode the editable fields are overwritten with the group's effective values, so
		// switching to custom starts from them.
		if(cacheViewUseGroupSettingRadioBtn.isSelected()){
			setDefaultCacheValueByWorkstationGroup(wGroup);
		}
		// The read-only block is always filled from the caller's config items, whatever mode is
		// selected.
		fillWorkstationGroupConfig(configItems);
	}

	/**
	 * Reads three workstation-group keys from the map; each must be present with a value of the
	 * cast type, and the size loses its unit suffix as in distributeOptions.
	 */
	private void fillWorkstationGroupConfig(
			Map<String, ExtendedConfigItem<?>> configItems) {
		String maxSize = (String)configItems.get("com.renvorio.memcache.workstationGroup.DiskSizeLimit").getValue();
		if(maxSize.endsWith(MAX_SIZE_UNITS)) {
			maxSize = maxSize.substring(0, maxSize.length() - MAX_SIZE_UNITS.length());
		}
		String location = (String)configItems.get("com.renvorio.memcache.workstationGroup.PersistentCacheDir").getValue();
		Boolean sessionPresistent = (Boolean)configItems.get("com.renvorio.memcache.workstationGroup.SessionPersistence").getValue();
		cacheViewMaxSizeFieldReadOnly.setText(maxSize);
		cacheViewLocationFieldReadOnly.setText(location);
		// Inverted like the editable checkbox: a persistent session shows unchecked.
		cacheViewClearCacheChkBoxReadOnly.setSelected(!sessionPresistent);
	}

	/**
	 * Merges group-level config for wg with enterprise-level config, with group entries winning
	 * and enterprise entries filling missing keys. For example, if the group sets only
	 * DiskSizeLimit "10GB", the field shows 10 and the directory and persistence come from
	 * enterprise. Results go to the editable fields, which re-validates them.
	 */
	private void setDefaultCacheValueByWorkstationGroup(WorkstationGroup wg){
		if(wg == null){
			return;
		}
		ConfigLevelInstance configLevelInstance = new ConfigLevelInstance(ExtendedConfigLevel.WorkstationGroup.getConfigLevel(), wg);
		// The namespace is found through the UseDisk key, and the items are then read by the
		// shared workstationGroup prefix.
		Map<String, ExtendedConfigItem<?>> extendedConfigItems = OptionsConfig.getOptionsConfigItems(OptionsNameSpaceProvider.getInstance().getNameSpace("com.renvorio.memcache.workstationGroup.UseDisk"), "com.renvorio.memcache.workstationGroup", configLevelInstance);
		ConfigLevelInstance systemLevelInstance = new ConfigLevelInstance(ConfigLevel.Enterprise, null);
		Map<String, ExtendedConfigItem<?>> systemExtendedConfigItems = OptionsConfig.getOptionsConfigItems(OptionsNameSpaceProvider.getInstance().getNameSpace("com.renvorio.memcache.workstationGroup.UseDisk"), "com.renvorio.memcache.workstationGroup", systemLevelInstance);
		for(Map.Entry<String, ExtendedConfigItem<?>> entry : systemExtendedConfigItems.entrySet()){
			// Adds only keys the group level lacks, so the merge writes into the map returned for
			// the group level.
			if(!extendedConfigItems.containsKey(entry.getKey())){
				extendedConfigItems.put(entry.getKey(), entry.getValue());
			}
		}
		String maxSize = (String)extendedConfigItems.get("com.renvorio.memcache.workstationGroup.DiskSizeLimit").getValue();
		if(maxSize.endsWith(MAX_SIZE_UNITS)) {
			maxSize = maxSize.substring(0, maxSize.length() - MAX_SIZE_UNITS.length());
		}
		cacheViewMaxSizeField.setText(maxSize);
		cacheViewLocationField.setText((String)extendedConfigItems.get("com.renvorio.memcache.workstationGroup.PersistentCacheDir").getValue());
		cacheViewClearCacheChkBox.setSelected(!(Boolean)extendedConfigItems.get("com.renvorio.memcache.workstationGroup.SessionPersistence").getValue());
	}

	/**
	 * Editable set; its components are enabled only while the custom radio button is selected, and
	 * their values are what collectOptions saves.
	 */
	private JGroupLabel cacheViewGroupTitleLabel;
	private JRadioButton cacheViewUseGroupSettingRadioBtn;
	private JRadioButton cacheViewUseCustomSettingRadioBtn;
	private JPanel customSettingPanel;
	private JPanel cacheAcceleratorPanel;
	private JLabel cacheViewMaxSizeLabel;
	private JTextField cacheViewMaxSizeField;
	private JLabel cacheViewMaxSizeUnitLabel;
	private JLabel cacheViewLocationLabel;
	private JTextField cacheViewLocationField;
	private JButton cacheViewBrowseBtn;
	private JCheckBox cacheViewClearCacheChkBox;
	/**
	 * Read-only set, filled only by fillWorkstationGroupConfig and never enabled.
	 */
	private JPanel customSettingPanelReadOnly;
	private JPanel cacheAcceleratorPanelReadOnly;
	private JLabel cacheViewMaxSizeLabelReadOnly;
	private JTextField cacheViewMaxSizeFieldReadOnly;
	private JLabel cacheViewMaxSizeUnitLabelReadOnly;
	private JLabel cacheViewLocationLabelReadOnly;
	private JTextField cacheViewLocationFieldReadOnly;
	private JButton cacheViewBrowseBtnReadOnly;
	private JCheckBox cacheViewClearCacheChkBoxReadOnly;
}
