/* Stand-in for the host platform's configuration administration: stores and removes values per level instance. */
package com.renvorio.hap.config.context;

import com.renvorio.hap.config.admin.IConfigItem;
import com.renvorio.hap.config.admin.IConfigLevelInstance;
import com.renvorio.pacs.config.ConfigLevel;

import java.util.List;

public interface IContextAwareAdminConfigurationProvider {

	/** The level instance of the signed-in session on the given level. */
	IConfigLevelInstance getCurrentConfigLevelInstance(ConfigLevel level);

	void setString(String pluginNameVersion, String key, String value, IConfigLevelInstance levelInstance);

	void setText(String pluginNameVersion, String key, String text, IConfigLevelInstance levelInstance);

	/** The stored values whose key matches; '%' in the key matches any text. */
	List<IConfigItem<String>> getText(String pluginNameVersion, String key);

	void removeValue(String pluginNameVersion, String key, IConfigLevelInstance levelInstance);
}
