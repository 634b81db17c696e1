package com.renvorio.ris.client.lta.workstation.cache;

import com.renvorio.hap.systemsettings.config.ExtendedConfigItem;
import com.renvorio.hap.systemsettings.options.OptionsGroup;
import com.renvorio.hap.systemsettings.options.OptionsMainKey;
import com.renvorio.ris.client.setup.options.framework.controller.AbstractOptionPanelController;

import java.awt.Component;

/**
 * Option controller for the memcache settings, covering both per-workstation keys and their
 * workstationGroup counterparts.
 */
public class CacheViewWorkstationController extends AbstractOptionPanelController {
	private CacheViewWorkstationPanel panel;

	public CacheViewWorkstationController()
	{
		// Each key is registered with the type its value is held as. The workstationGroup keys
		// repeat the disk settings under a separate prefix.
		defineSubKey("com.renvorio.memcache.UseWorkstationGroupSettings", Boolean.class); //$NON-NLS-1$
		defineSubKey("com.renvorio.memcache.UseDisk", Boolean.class); //$NON-NLS-1$
		defineSubKey("com.renvorio.memcache.DiskSizeLimit", String.class); //$NON-NLS-1$
		defineSubKey("com.renvorio.memcache.PersistentCacheDir", String.class); //$NON-NLS-1$
		defineSubKey("com.renvorio.memcache.SessionPersistence", Boolean.class); //$NON-NLS-1$
		defineSubKey("com.renvorio.memcache.workstationGroup.DiskSizeLimit", String.class); //$NON-NLS-1$
		defineSubKey("com.renvorio.memcache.workstationGroup.PersistentCacheDir", String.class); //$NON-NLS-1$
		defineSubKey("com.renvorio.memcache.workstationGroup.SessionPersistence", Boolean.class); //$NON-NLS-1$
	}

	public void defineSubKey(String subKey, @SuppressWarnings("rawtypes") Class cls)
	{
		configKeys.put(subKey, cls);
	}

	public Object getOptionValue(String subKey) {
		// An unregistered subKey yields null here, so getValue() throws NullPointerException.
		// setOptionValue ignores the same case instead.
		return ((ExtendedConfigItem<?>) panelConfigItems.get(subKey)).getValue();
	}


	/**
	 * Raw cast because an ExtendedConfigItem<?> cannot accept an Object in setValue.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void setOptionValue(String subKey, Object value) {
		ExtendedConfigItem<?> configItem = (ExtendedConfigItem<?>) panelConfigItems.get(subKey);
		// Unknown subKeys are silently skipped.
		if (configItem != null) {
			((ExtendedConfigItem) configItem).setValue(value);
		}
	}

	public OptionsMainKey getMainKey() {
		return OptionsMainKey.Diagnostic;
	}

	@Override
	public Component getOptionPanel() {
		// Built on first request and reused, so every call returns the same component.
		if (panel == null){
			panel = new CacheViewWorkstationPanel(this);
			panel.setName("CacheViewWorkstationPanel"); //$NON-NLS-1$
		}
		return panel;
	}

	/**
	 * Returns an OptionsGroup instance.  Used to determine options panel tab grouping.
	 * @see com.renvorio.hap.systemsettings.options.OptionsGroup
	 */
	public OptionsGroup getOptionsGroup() {
		return OptionsGroup.Images;
	}

	/**
	 * Returns title of tab
	 */
	public String getTabName() {
		return Messages.CacheWorkstationController_0;
	}

	/**
	 * Returns the XCoord within the tabgroup described by getOptionsGroup(). Starts at zero.
	 * For example, we could have three panels in the following configuration:
	 * 
	 *    X1    X2
	 * Y1 Panel1 Panel2  
	 * Y2 Panel3
	 */
	public int getTabX() {
		return 0;
	}

	/**
	 * Returns the YCoord within the tabgroup described by getOptionsGroup(). Starts at zero.
	 * For example, we could have three panels in the following configuration:
	 * 
	 *    X1    X2
	 * Y1 Panel1 Panel2  
	 * Y2 Panel3
	 */
	public int getTabY() {
		return 0;
	}
}
