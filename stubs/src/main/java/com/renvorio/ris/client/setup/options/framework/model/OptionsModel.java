/*
 * Stand-in for the options dialog's model: the panel controllers of an option set by tab, the loaded option
 * values, and the level (and level instance) the dialog saves on. Values are kept by the options store
 * (OptionsConfig); saving stores the values changed since loading on the model's level instance.
 */
package com.renvorio.ris.client.setup.options.framework.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import com.renvorio.hap.config.admin.IConfigLevelInstance;
import com.renvorio.hap.systemsettings.config.ExtendedConfigItem;
import com.renvorio.hap.systemsettings.config.ExtendedConfigLevel;
import com.renvorio.hap.systemsettings.options.IOptionPanelController;
import com.renvorio.hap.systemsettings.options.OptionsConfig;
import com.renvorio.hap.systemsettings.options.OptionsGroup;
import com.renvorio.hap.systemsettings.options.OptionsMainKey;
import com.renvorio.ris.client.setup.options.framework.controller.AbstractOptionPanelController;

public class OptionsModel {

	private final OptionsMainKey mainKey;
	private final Map<OptionsGroup, List<IOptionPanelController>> controllers;

	/** The option keys of all panels (and of the model), each with its value type. */
	@SuppressWarnings("rawtypes")
	protected final Map<String, Class> optionConfigSubKeys = new LinkedHashMap<>();

	/** The loaded option items by key. */
	protected final Map<String, ExtendedConfigItem<?>> optionConfigData = new LinkedHashMap<>();

	protected ExtendedConfigLevel preferredDefaultLevel = ExtendedConfigLevel.User;
	protected IConfigLevelInstance preferredDefaultLevelInstance;

	private ExtendedConfigLevel extendedConfigLevel;
	private IConfigLevelInstance configLevelInstance;
	private ExtendedConfigLevel originalLevel;
	private IConfigLevelInstance originalLevelInstance;
	private final Map<String, Object> loadedValues = new HashMap<>();

	public OptionsModel(OptionsMainKey mainKey, String lookupSequence, Map<OptionsGroup, List<IOptionPanelController>> controllers) {
		this.mainKey = mainKey;
		this.controllers = controllers;
		for (List<IOptionPanelController> groupControllers : controllers.values()) {
			for (IOptionPanelController controller : groupControllers) {
				optionConfigSubKeys.putAll(controller.getOptionKeys());
			}
		}
	}

	public OptionsMainKey getMainKey() {
		return mainKey;
	}


	/** Loads the most specific values of all keys and makes the user level the level to save on. */
	public void initModel() {
		optionConfigData.putAll(OptionsConfig.getMostSpecificOptions(optionConfigSubKeys));
		preferredDefaultLevelInstance = OptionsConfig.getCurrentConfigLevelInstance(preferredDefaultLevel);
		setExtendedConfigLevel(preferredDefaultLevel);
		setConfigLevelInstance(preferredDefaultLevelInstance);
		initOriginalLevelAndInstance();
		initRestoreModel();
	}

	/** Remembers the level the model was opened on. */
	public void initOriginalLevelAndInstance() {
		originalLevel = extendedConfigLevel;
		originalLevelInstance = configLevelInstance;
	}

	/** Remembers the loaded values, to tell changed values from unchanged ones and to restore them. */
	public void initRestoreModel() {
		loadedValues.clear();
		optionConfigData.forEach((key, item) -> loadedValues.put(key, item.getValue()));
	}

	public Map<OptionsGroup, List<IOptionPanelController>> getOptionsPanelControllerMap() {
		return controllers;
	}

	public ExtendedConfigLevel getExtendedConfigLevel() {
		return extendedConfigLevel;
	}

	public void setExtendedConfigLevel(ExtendedConfigLevel extendedConfigLevel) {
		this.extendedConfigLevel = extendedConfigLevel;
	}

	public IConfigLevelInstance getConfigLevelInstance() {
		return configLevelInstance;
	}

	public void setConfigLevelInstance(IConfigLevelInstance configLevelInstance) {
		this.configLevelInstance = configLevelInstance;
	}

	/** Hands each panel the items of its keys (an empty item for a key without value). */
	public void distributeOptions() {
		for (IOptionPanelController controller : allControllers()) {
			Map<String, ExtendedConfigItem<?>> items = new LinkedHashMap<>();
			for (String key : controller.getOptionKeys().keySet()) {
				ExtendedConfigItem<?> item = optionConfigData.get(key);
				if (item == null) {
					item = new ExtendedConfigItem<Object>(key, null, configLevelInstance);
					optionConfigData.put(key, item);
				}
				items.put(key, item);
			}
			if (controller instanceof AbstractOptionPanelController) {
				((AbstractOptionPanelController) controller).distributeOptions(items);
			}
		}
	}

	/** Lets each panel write its edited values into the items. */
	public void collectOptions() {
		for (IOptionPanelController controller : allControllers()) {
			if (controller instanceof AbstractOptionPanelController) {
				((AbstractOptionPanelController) controller).collectOptions();
			}
		}
	}

	/** Stores the values changed since loading on the model's level instance. */
	public void saveOptions() {
		IConfigLevelInstance instance = configLevelInstance != null ? configLevelInstance
				: OptionsConfig.getCurrentConfigLevelInstance(extendedConfigLevel != null ? extendedConfigLevel : preferredDefaultLevel);
		for (String key : optionConfigSubKeys.keySet()) {
			ExtendedConfigItem<?> item = optionConfigData.get(key);
			if (item != null && item.getValue() != null && !Objects.equals(item.getValue(), loadedValues.get(key))) {
				OptionsConfig.saveOption(key, item.getValue(), instance);
			}
		}
		initRestoreModel();
	}

	/** Puts back the values and level the model was loaded with. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void restore() {
		optionConfigData.forEach((key, item) -> ((ExtendedConfigItem) item).setValue(loadedValues.get(key)));
		extendedConfigLevel = originalLevel;
		configLevelInstance = originalLevelInstance;
	}

	private List<IOptionPanelController> allControllers() {
		List<IOptionPanelController> all = new ArrayList<>();
		controllers.values().forEach(all::addAll);
		return all;
	}
}
