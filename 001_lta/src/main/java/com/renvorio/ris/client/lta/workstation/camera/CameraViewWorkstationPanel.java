/*
 * Swing panel for the camera options tab, with a camera-name combo box filled by its controller
 * and a video-size combo box listing every CameraVideoSize constant. When the dialog opens,
 * distributeOptions copies stored values in through the controller; collectOptions writes the
 * current selections back. Video size is stored as the constant's ordinal in a Long, so combo
 * order and stored value line up.
 */
package com.renvorio.ris.client.lta.workstation.camera;

import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.systemsettings.config.ExtendedConfigItem;
import com.renvorio.hap.uct.ucc.utilities.Icons;
import com.renvorio.ris.client.platform.display.DisplayRenders;
import com.renvorio.ris.client.setup.options.framework.controller.IOptionPanel;
import com.renvorio.ris.common.workstation.CameraVideoSize;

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

public class CameraViewWorkstationPanel extends JPanel implements IOptionPanel{
	private static final long serialVersionUID = 7465301352469093407L;
	/**
	 * Shared by the video-size renderer to turn each CameraVideoSize into display text.
	 */
	private static final DisplayRenders displayRenders = DisplayRenders.basic();
	/**
	 * Source and target for option values in distributeOptions and collectOptions.
	 */
	private final CameraViewWorkstationController controller;
	
	private JLabel cameraViewLabel;
    private JLabel cameraIconLabel;
    private JComboBox cameraSelectionComboBox;
    private JLabel videoSizelabel;
    private JComboBox videoSizeComboBox;

	public CameraViewWorkstationPanel(CameraViewWorkstationController controller) {
		this.controller = controller;
		// Widgets must exist before initComponentsExtra fills them and before the controller adds
		// camera names.
		initComponents();
		initComponentsExtra();
	}

	public JLabel getCameraIconLabel() {
		return cameraIconLabel;
	}

	public void setCameraIconLabel(JLabel cameraIconLabel) {
		this.cameraIconLabel = cameraIconLabel;
	}

	public JComboBox getCameraSelectionComboBox() {
		return cameraSelectionComboBox;
	}

	public void setCameraSelectionComboBox(JComboBox cameraSelectionComboBox) {
		this.cameraSelectionComboBox = cameraSelectionComboBox;
	}

	public JComboBox getVideoSizeComboBox() {
		return videoSizeComboBox;
	}

	public void setVideoSizeComboBox(JComboBox videoSizeComboBox) {
		this.videoSizeComboBox = videoSizeComboBox;
	}

	private void initComponents() {
        // Label texts come from this bundle; a missing key makes getString throw
        // MissingResourceException.
        ResourceBundle bundle = ResourceBundle.getBundle("com.renvorio.ris.client.lta.workstation.camera.messagesjfd"); //$NON-NLS-1$
        cameraViewLabel = new JLabel();
        cameraIconLabel = new JLabel();
        cameraSelectionComboBox = new JComboBox<Object>();
        videoSizelabel = new JLabel();
        videoSizeComboBox = new JComboBox<Object>();

        //======== this ========
        setName("this"); //$NON-NLS-1$
        // The first column and row are 7-pixel margins; -1 columns share the leftover width and -2
        // rows take their preferred height.
        setLayout(new TableLayout(new double[][] {
            {7, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1},
            {7, -2, -2, -2}}));
        ((TableLayout)getLayout()).setHGap(5);
        ((TableLayout)getLayout()).setVGap(5);

        //---- cameraViewLabel ----
        cameraViewLabel.setText(bundle.getString("cameraViewLabel")); //$NON-NLS-1$
        cameraViewLabel.setName("cameraViewLabel"); //$NON-NLS-1$
        // Constraints read column1, row1, column2, row2: the heading spans columns 1 to 5 of the
        // first content row.
        add(cameraViewLabel, new TableLayoutConstraints(1, 1, 5, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

        //---- cameraIconLabel ----
        cameraIconLabel.setText(bundle.getString("cameraIconLabel")); //$NON-NLS-1$
        cameraIconLabel.setName("cameraIconLabel"); //$NON-NLS-1$
        add(cameraIconLabel, new TableLayoutConstraints(2, 2, 2, 2, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

        cameraSelectionComboBox.setName("cameraSelectionComboBox"); //$NON-NLS-1$
        // Camera row: icon in column 2, combo box across columns 4 to 7.
        add(cameraSelectionComboBox, new TableLayoutConstraints(4, 2, 7, 2, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

        //---- videoSizelabel ----
        videoSizelabel.setText(bundle.getString("videoSizeLabel")); //$NON-NLS-1$
        videoSizelabel.setName("videoSizelabel"); //$NON-NLS-1$
        add(videoSizelabel, new TableLayoutConstraints(2, 3, 3, 3, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

        videoSizeComboBox.setName("videoSizeComboBox"); //$NON-NLS-1$
        // Video-size row: label in columns 2 to 3, combo box across columns 4 to 6.
        add(videoSizeComboBox, new TableLayoutConstraints(4, 3, 6, 3, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
    }
	
	public void initComponentsExtra(){
		getCameraIconLabel().setIcon(Icons.getImageIcon("494_record-single-image", IconSize.MEDIUM)); //$NON-NLS-1$
        // Without this renderer the entries would show the enum's toString text instead of display
        // names.
        getVideoSizeComboBox().setRenderer(new DisplayComboBoxRenderer());
		// Added in declaration order, so each item's index equals its ordinal, matching the stored
		// Long.
		for(CameraVideoSize cameraVideoSize : CameraVideoSize.values()){
			getVideoSizeComboBox().addItem(cameraVideoSize);
		}
	}

	static class DisplayComboBoxRenderer extends BasicComboBoxRenderer {

		private static final long serialVersionUID = 1592334966996730599L;

		@Override
		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {

			// The base call applies selection colors and default text first; only the text is then
			// replaced.
			Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

			// A null value keeps the base renderer's text.
			if (value != null) {
				setText(displayRenders.getDisplayName(value));	
			}
			return c;
		}
	}

	/* 
	 * Called when the dialog opens showing the user selected or workstation settings
	 */
	public void distributeOptions(Map<String, ExtendedConfigItem<?>> configItems) {
		// The configItems argument is unused; values are read back through the controller.
		Object selectedCamera = controller.getOptionValue("com.renvorio.camera.defaultcamera"); //$NON-NLS-1$
		// A blank stored camera leaves whatever selection populateCameraComboBox made.
		if(selectedCamera != null && !StringUtils.isBlank(selectedCamera.toString())){
			getCameraSelectionComboBox().setSelectedItem(selectedCamera);
		}
		
		Object videoSizeValue = controller.getOptionValue("com.renvorio.camera.videosize"); //$NON-NLS-1$
		// The stored Long is an ordinal, so 0 selects the first CameraVideoSize constant.
		getVideoSizeComboBox().setSelectedItem(CameraViewWorkstationOptions.getDefaultCameraVideoSize((Long)videoSizeValue));
	}

	public void collectOptions() {
		// An empty or blank selection is not saved, so the previously stored camera name stays.
		if(getCameraSelectionComboBox().getSelectedItem() != null && !StringUtils.isBlank(getCameraSelectionComboBox().getSelectedItem().toString())){
			controller.setOptionValue("com.renvorio.camera.defaultcamera", getCameraSelectionComboBox().getSelectedItem().toString()); //$NON-NLS-1$
		}
		
		// The cast holds because initComponentsExtra adds only CameraVideoSize values; the ordinal
		// goes in as a Long to match the key's registered type.
		controller.setOptionValue("com.renvorio.camera.videosize", convertToLong(((CameraVideoSize)getVideoSizeComboBox().getSelectedItem()).ordinal())); //$NON-NLS-1$
	}

	/**
	 * Boxes the ordinal, e.g. 2 becomes 2L, since the controller defines the videosize key with
	 * Long.class.
	 */
	private Long convertToLong(int value) {
		return Long.valueOf(value);
	}

}
