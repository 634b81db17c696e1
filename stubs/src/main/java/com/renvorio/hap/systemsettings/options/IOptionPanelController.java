/* Stand-in for the host platform's controller of one panel of the options dialog, contributed by a bundle. */
package com.renvorio.hap.systemsettings.options;

import java.util.Map;

public interface IOptionPanelController {

	/** The option set (desktop) the panel belongs to. */
	OptionsMainKey getMainKey();

	/** The tab the panel is shown on. */
	OptionsGroup getOptionsGroup();

	/** The panel's Swing component. */
	Object getOptionPanel();

	/** The option keys the panel edits, each with the type of its value. */
	Map<String, Class> getOptionKeys();

	Object getOptionValue(String key);

	void setOptionValue(String key, Object value);
}
