/* Stand-in for the host platform's listener told when an option's value changed. */
package com.renvorio.hap.systemsettings.options;

import com.renvorio.hap.systemsettings.config.ExtendedConfigItem;

public interface IOptionSettingListener {

	void valueChanged(ExtendedConfigItem<?> extConfigItem);
}
