/*
 * Options-panel controller for the workstation camera settings. It registers two keys (default
 * camera name as String, video size as Long), owns a lazily built CameraViewWorkstationPanel and
 * fills that panel's camera list. Camera names are looked up by a background Task and kept in a
 * static list shared by every instance, so later instances reuse them. The panel reads and writes
 * values through getOptionValue and setOptionValue.
 */
package com.renvorio.ris.client.lta.workstation.camera;

import com.renvorio.hap.ext.mvp.util.Task;
import com.renvorio.hap.systemsettings.config.ExtendedConfigItem;
import com.renvorio.hap.systemsettings.options.OptionsGroup;
import com.renvorio.hap.systemsettings.options.OptionsMainKey;
import com.renvorio.ris.client.platform.camera.CameraHelper;
import com.renvorio.ris.client.platform.desktop.DesktopId;
import com.renvorio.ris.client.setup.options.framework.controller.AbstractOptionPanelController;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.concurrent.Callable;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class CameraViewWorkstationController extends AbstractOptionPanelController{
	
    private static final Logger logger = Logger.getLogger(CameraViewWorkstationController.class);
    /**
     * Shared across instances; while empty, each new controller runs the lookup again.
     */
    private static List<String> cameras = Lists.newArrayList();
    
    private CameraViewWorkstationPanel panel;
    
    public CameraViewWorkstationController(){
    	// load() may call getOptionPanel, which creates the panel on first use, so the combo box
    	// exists before any names are added.
    	load();
    	defineSubKey("com.renvorio.camera.defaultcamera", String.class); //$NON-NLS-1$
    	defineSubKey("com.renvorio.camera.videosize", Long.class); //$NON-NLS-1$
    }

    private void load() {
    	// Reuse names from an earlier lookup; in this case the combo box is filled at once.
    	if(cameras.size() > 0){
    		populateCameraComboBox(cameras);
    		return;
    	}
    	// The result of doInBackground is both cached in the static list and passed to succeeded,
    	// which fills the combo box.
    	Task<List<String>, Void> availalbeCamera = new Task<List<String>, Void>() {
    		
            @Override
            protected void succeeded(List<String> result) {
                populateCameraComboBox(result);
            }
            
            @Override
            protected List<String> doInBackground() throws Exception {
            	return cameras = new CamerasCallable().call();
            }
           
        };
        availalbeCamera.execute();
    }

	private void populateCameraComboBox(List<String> result) {
		for (String camera : result) {
            getOptionPanel().getCameraSelectionComboBox().addItem(camera);
        }
		// With no detected cameras, a non-editable JComboBox rejects a selection absent from its
		// model, so the box is made editable just long enough for the saved default name to show.
		if(result.size() == 0 && isValidCamera(CameraViewWorkstationOptions.getDefaultCamera())){
			getOptionPanel().getCameraSelectionComboBox().setEditable(true);
			getOptionPanel().getCameraSelectionComboBox().setSelectedItem(CameraViewWorkstationOptions.getDefaultCamera());
			getOptionPanel().getCameraSelectionComboBox().setEditable(false);
		}else{
			// If cameras were found but the saved name is not among them, the non-editable box
			// ignores it and keeps its current selection.
			getOptionPanel().getCameraSelectionComboBox().setSelectedItem(CameraViewWorkstationOptions.getDefaultCamera());
		}
	}

    private boolean isValidCamera(String camera) {
		// Rejects blank names and the literal text "null", which a stringified null would produce.
		return !StringUtils.isBlank(camera) && !"null".equals(camera); //$NON-NLS-1$
	}

	/**
	 * Returns the options level for the current desktop.
	 */
	public OptionsMainKey getMainKey() {
		OptionsMainKey defaultKey = OptionsMainKey.Diagnostic;
		// The administrator desktop uses the Diagnostic level; any other desktop maps its
		// identifier to its own level.
		if(DesktopId.ADMINISTRATOR_DESKTOP.equals(DesktopId.getCurrent())){
			return defaultKey;
		}
		return OptionsMainKey.getOptionsMainKey(DesktopId.getCurrent().getIdentifier());
	}
	
	public void defineSubKey(String subKey, @SuppressWarnings("rawtypes") Class cls)
    {
        configKeys.put(subKey, cls);
    }

	public Object getOptionValue(String subKey) {
        // A key with no entry in panelConfigItems throws NullPointerException here, so callers
        // pass only defined keys.
        return ((ExtendedConfigItem<?>) panelConfigItems.get(subKey)).getValue();
    }

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void setOptionValue(String subKey, Object value) {
        ExtendedConfigItem<?> configItem = (ExtendedConfigItem<?>) panelConfigItems.get(subKey);
        // Unknown keys are skipped silently.
        if (configItem != null) {
            ((ExtendedConfigItem) configItem).setValue(value);
        }
    }

	@Override
	public CameraViewWorkstationPanel getOptionPanel() {
		if (panel == null){
			panel = new CameraViewWorkstationPanel(this);
		}
		return panel;
	}

	public OptionsGroup getOptionsGroup() {
		return OptionsGroup.Text;
	}

	public String getTabName() {
		return Messages.CameraViewWorkstationController_0;
	}

	/**
	 * Column 1, row 0, both zero-based, within the Text tab group.
	 */
	public int getTabX() {
		return 1;
	}

	public int getTabY() {
		return 0;
	}
	
	/**
	 * Gets the names of the available camera devices.
	 */
	static class CamerasCallable implements Callable<List<String>> {
		@Override
		public List<String> call() throws Exception {
			return CameraHelper
					.getInstance().getAvailableCameraNames();
		}
	}
}
