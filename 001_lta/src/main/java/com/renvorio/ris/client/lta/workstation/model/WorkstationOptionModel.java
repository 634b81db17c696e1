/*
 * Builds the workstation options model. initModel loads the option-set item and the most specific
 * options, makes the Workstation level the preferred default, and loads the lock and logoff
 * timeout options with an enterprise fallback. It then records the original level and instance and
 * sets up the restore state through inherited methods. The "Workstation.Set" item decides the
 * current level and instance, and its workstation's group is passed to the cache panel. On save,
 * after the inherited save, entries are removed at the current level instance depending on values
 * in the cache and machine panels.
 */
package com.renvorio.ris.client.lta.workstation.model;

import com.renvorio.hap.systemsettings.config.ExtendedConfigItem;
import com.renvorio.hap.systemsettings.config.ExtendedConfigLevel;
import com.renvorio.hap.systemsettings.options.IOptionPanelController;
import com.renvorio.hap.systemsettings.options.OptionsConfig;
import com.renvorio.hap.systemsettings.options.OptionsGroup;
import com.renvorio.hap.systemsettings.options.OptionsMainKey;
import com.renvorio.hap.systemsettings.options.OptionsNameSpaceProvider;
import com.renvorio.pacs.config.ConfigLevel;
import com.renvorio.ris.client.config.source.ConfigLevelInstance;
import com.renvorio.ris.client.domainmodel.core.Workstation;
import com.renvorio.ris.client.lta.workstation.cache.CacheViewWorkstationController;
import com.renvorio.ris.client.lta.workstation.cache.CacheViewWorkstationPanel;
import com.renvorio.ris.client.lta.workstation.machine.WorkstationMachineOptionController;
import com.renvorio.ris.client.lta.workstation.utils.WorkstationExtensionUtils;
import com.renvorio.ris.client.setup.options.framework.model.OptionsModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WorkstationOptionModel extends OptionsModel {
	
	/**
	 * Null until loadItem first finds no items at the current instance. It is then created once,
	 * with a null object, and reused for every later fallback lookup.
	 */
	private ConfigLevelInstance enterpriseLevelInstance;
	
	public WorkstationOptionModel(OptionsMainKey mainKey, String lookupSequence) {
		// The panel controllers are built from mainKey by WorkstationExtensionUtils and handed to
		// the superclass, which exposes them through getOptionsPanelControllerMap.
		super(mainKey, lookupSequence, WorkstationExtensionUtils.newOptionPanelControllers(mainKey));
	}

	@Override
	public void initModel() {

		// Must run first: it ends by calling setCurrentLevelInfo, which sets the level instance
		// that the later steps read.
		loadCurrentApplicableOptions();
		
		// set the preferred default level/level instance to Workstation
		setPreferredDefaultLevelInstanceForDesktops();
		
		// Depends on getConfigLevelInstance, so it has to stay after loadCurrentApplicableOptions.
		loadWorkstationOptions();
		
		// intialize the original option controller data
		initOriginalLevelAndInstance();
		
		// initiate the restore model
		initRestoreModel();
	}
	
	public void setPreferredDefaultLevelInstanceForDesktops() {

		// The preferred instance is whatever OptionsConfig reports as current for the Workstation
		// level.
		preferredDefaultLevel = ExtendedConfigLevel.Workstation;
		preferredDefaultLevelInstance = OptionsConfig.getCurrentConfigLevelInstance(preferredDefaultLevel);
	}
	
	public void loadCurrentApplicableOptions() {
		// Registering the option-set key as a String subkey makes getMostSpecificOptions return it
		// too; setCurrentLevelInfo and the cache loop below read it back from optionConfigData.
		optionConfigSubKeys.put(getOptionSetKey(), String.class);
		
		// Get the most specific applicable values
		optionConfigData.putAll(OptionsConfig.getMostSpecificOptions(optionConfigSubKeys));
		// pass the workstation group of the option set's workstation to the cache panel
	    Set<OptionsGroup> keys = getOptionsPanelControllerMap().keySet();
	    for (OptionsGroup key : keys) {
	    	
	      List<IOptionPanelController> optionPanelControllers = getOptionsPanelControllerMap().get(key);
	      // Groups with a null or empty controller list are skipped.
	      if (optionPanelControllers == null || optionPanelControllers.size() <= 0) {
	    	  continue;
	      }
	      
	      for (IOptionPanelController optionPanelController : optionPanelControllers) {
	    	  if (optionPanelController instanceof CacheViewWorkstationController) {

	    		  @SuppressWarnings("unchecked")
					ExtendedConfigItem<String> optionSetItem = (ExtendedConfigItem<String>) optionConfigData.get(getOptionSetKey());
	    		  if (optionSetItem != null) {
	    			  // The cast assumes the instance object is a Workstation; any other type
	    			  // would throw ClassCastException here.
	    			  Workstation w = (Workstation)optionSetItem.getConfigLevelInstance().getObject();
	    			  if (w != null) {
	    				  ((CacheViewWorkstationPanel) optionPanelController.getOptionPanel()).setWorkstationGroup(w.getWorkstationGroup());
	    			  }
	    		  }
	    	  }
	      }
	    }		
	    // set the current level and instance
		setCurrentLevelInfo();
	}
	
	/**
	 * load the options associated with workstation monitor option panel
	 */
	private void loadWorkstationOptions() {
		optionConfigData.putAll(loadItem(OptionsNameSpaceProvider.getInstance().getNameSpace("Options.system.settings.lockWorkstationMinutes"), "Options.system.settings.lockWorkstationMinutes"));
		
		optionConfigData.putAll(loadItem(OptionsNameSpaceProvider.getInstance().getNameSpace("Options.system.settings.logoffWorkstationHours"), "Options.system.settings.logoffWorkstationHours"));
	}
	
	/**
	 * Loads the items at the current level instance, falling back to the enterprise level when none exist.
	 */
	private Map<String, ExtendedConfigItem<?>> loadItem(String pluginNameVersion, String configMainKeyPrefix) {
		
		// First lookup uses the model's current level instance.
		Map<String, ExtendedConfigItem<?>> item = OptionsConfig.getOptionsConfigItems(pluginNameVersion,

		configMainKeyPrefix, getConfigLevelInstance());
		
		// An empty map means nothing is stored at the current instance. The enterprise lookup
		// result is then returned as is, even if it is also empty.
		if ( item.isEmpty()) {
			
			if(enterpriseLevelInstance == null) {
				ConfigLevel enterpriseLevel = ExtendedConfigLevel.Enterprise.getConfigLevel();
				enterpriseLevelInstance = new ConfigLevelInstance(enterpriseLevel, null);
			}
			return OptionsConfig.getOptionsConfigItems(pluginNameVersion,configMainKeyPrefix, enterpriseLevelInstance);
		} else {
			return item;
		}
	}
	
	/**
	 * With an option-set item present, the model adopts that item's level and instance. Otherwise
	 * it falls back to the Workstation level with an instance holding a null object.
	 */
	private void setCurrentLevelInfo() {

		@SuppressWarnings("unchecked")
		ExtendedConfigItem<String> optionSetItem = (ExtendedConfigItem<String>) optionConfigData.get(getOptionSetKey());
		
		if (optionSetItem != null) {
			
			// save the option set values
			setExtendedConfigLevel( optionSetItem.getConfigLevel());
			setConfigLevelInstance( optionSetItem.getConfigLevelInstance());

		} else {
			setExtendedConfigLevel(ExtendedConfigLevel.getExtendedConfigLevel(ConfigLevel.Workstation));
			ConfigLevelInstance instance = new ConfigLevelInstance(ConfigLevel.Workstation, null);
			setConfigLevelInstance(instance);
		}		
	}
	
	public String getOptionSetKey() {
		return "Workstation.Set";
	}	
	
	@Override
	public void saveOptions() {
		// The removals below run after the inherited save, at the level and instance returned by
		// getExtendedConfigLevel and getConfigLevelInstance.
		super.saveOptions();
		
		// remove the options that are within a workstation group if the
		// "Use Workstation Group Settings" setting is selected
	    Set<OptionsGroup> keys = getOptionsPanelControllerMap().keySet();
	    for (OptionsGroup key : keys) {
	    	
	      List<IOptionPanelController> optionPanelControllers = getOptionsPanelControllerMap().get(key);
	      if (optionPanelControllers == null || optionPanelControllers.size() <= 0) {
	    	  continue;
	      }
	      
	      for (IOptionPanelController optionPanelController : optionPanelControllers) {
	    	  
	    	  if (optionPanelController instanceof CacheViewWorkstationController) {
						// When the group-settings flag is true, every key the cache controller
						// defines is removed at this level instance. Unboxing throws
						// NullPointerException if the value is null.
						if (((Boolean) optionPanelController.getOptionValue("com.renvorio.memcache.UseWorkstationGroupSettings")).booleanValue()) {
	    				List<String> keys2 = new ArrayList<String>();
	    				keys2.addAll(optionPanelController.getOptionKeys().keySet());
						OptionsConfig.removeOptions(keys2, getExtendedConfigLevel(), getConfigLevelInstance());
					} else if (!((Boolean) optionPanelController.getOptionValue("com.renvorio.memcache.UseDisk")).booleanValue()) {
						// When disk use is off and group settings are not used, only the three
						// disk-related keys are removed; the other cache keys stay stored.
						List<String> keys2 = new ArrayList<String>()
							{
								{
								this.add("com.renvorio.memcache.DiskSizeLimit");
								this.add("com.renvorio.memcache.PersistentCacheDir");
								this.add("com.renvorio.memcache.SessionPersistence");
								}
							};
						OptionsConfig.removeOptions(keys2, getExtendedConfigLevel(), getConfigLevelInstance());
					}
				}
				if (optionPanelController instanceof WorkstationMachineOptionController) {
					// When lock minutes equals NULL_LONG_VALUE, both the lock and logoff entries
					// are removed together, even if the logoff hours hold a value.
					if (WorkstationMachineOptionController.NULL_LONG_VALUE.equals(optionPanelController.getOptionValue("Options.system.settings.lockWorkstationMinutes"))) {
						List<String> keys2 = new ArrayList<String>() {
							{
								this.add("Options.system.settings.lockWorkstationMinutes");
								this.add("Options.system.settings.logoffWorkstationHours");
							}
						};
						OptionsConfig.removeOptions(keys2, getExtendedConfigLevel(), getConfigLevelInstance());
					}
				}
	      }
	    }
	}
}
