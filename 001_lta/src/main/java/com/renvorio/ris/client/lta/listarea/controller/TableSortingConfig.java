package com.renvorio.ris.client.lta.listarea.controller;

import com.renvorio.hap.config.admin.IConfigLevelInstance;
import com.renvorio.hap.config.context.ConfigContext;
import com.renvorio.hap.config.context.ConfigContextUtil;
import com.renvorio.hap.config.context.IContextAwareConfigurationProvider;
import com.renvorio.hap.systemsettings.config.SessionConfigContextProvider;
import com.renvorio.hap.systemsettings.config.SessionData;
import com.renvorio.pacs.config.ConfigLevel;
import com.renvorio.ris.client.contextofuse.UsageConfig;

public class TableSortingConfig extends UsageConfig {

	public static final String TABLE_SORTING_CONFIG_MAINKEY = "TableConfiguration.Sorting"; //$NON-NLS-1$
	public static final String TABLE_FORMMODE_CONTEXT       = "FORMMODE"; //$NON-NLS-1$
	public static final String TABLE_TABLE_CONTEXT          = "ADDCONTEXT1"; //$NON-NLS-1$
	/**
	 * Gives "FORMMODE.ADDCONTEXT1"; the comma-separated context values passed in are matched to
	 * these two parts in order.
	 */
	public static final String TABLE_SORTING_CONFIG_CONTEXT = TABLE_FORMMODE_CONTEXT + "." + TABLE_TABLE_CONTEXT; //$NON-NLS-1$
	public static final String TABLE_SORTING_KEY            = "order"; //$NON-NLS-1$
	
	private static TableSortingConfig instance = null;
	/**
	 * Field initializers run after super() and before the constructor body, so this keeps the
	 * provider the superclass set, before the constructor replaces it with the session-aware one.
	 */
	private final IContextAwareConfigurationProvider nonSessionConfigProvider = configProvider;
	

	public TableSortingConfig() {
		super();
		configProvider = new SessionConfigContextProvider();
	}

	/**
	 * Creates one shared instance on the first call and returns it afterwards.
	 */
	public static TableSortingConfig getInstance() {
		
		if (instance == null) {
			instance = new TableSortingConfig();
		}
		
		return instance;
	}

	
	/**
	 * Joins the main key and each sub key with dots, e.g. "Table1" gives
	 * "TableConfiguration.Sorting.Table1"; a null sub key throws.
	 */
	private static String createKey(Object... subKeys) {
		
		String key = TABLE_SORTING_CONFIG_MAINKEY;
		

		for ( int i = 0; i < subKeys.length; i++ ) {
			
			key += "." + subKeys[i].toString(); //$NON-NLS-1$
		}
		
		return key;
	}


	public String getTableSorting(String tableIdentifier, String contextValues) {
		
		// e.g. "A,B" yields "A" for FORMMODE and "B" for ADDCONTEXT1; a null contextValues throws.
		String[] contextValueParts = contextValues.split(","); //$NON-NLS-1$
		ConfigContext context = new ConfigContext(TABLE_SORTING_CONFIG_CONTEXT, (Object[])contextValueParts);
		String configurationKey = createKey(tableIdentifier);

		return configProvider.getString(configurationKey, context);

	}


	/**
	 * Returns true if the table sorting of this configuration is overruled on session level. 
	 * @param tableIdentifier The name of the table
	 * @param contextValues The values of the FORMMODE,ADDCONTEXT1 context
	 */
	public boolean isTableSortingOverruledOnSessionLevel(String tableIdentifier, String contextValues) {

		String[] contextValueParts = contextValues.split(","); //$NON-NLS-1$
		ConfigContext context = new ConfigContext(TABLE_SORTING_CONFIG_CONTEXT, (Object[])contextValueParts);
		String configurationKey = createKey(tableIdentifier);

		// The cast holds because the constructor always installs a SessionConfigContextProvider.
		String sessionKey = ((SessionConfigContextProvider)configProvider).isSessionKey(configurationKey, context);
		
		// No key on session level means nothing can be overruled there.
		if (sessionKey == null) {
			return false;
		}

		String nonSessionKey = nonSessionConfigProvider.existsContextAwareKey(configurationKey, context);
		
		if (nonSessionKey != null) {

			// compare the values stored under the resolved keys
			String sessionValue = configProvider.getString(sessionKey);
			String nonSessionValue = nonSessionConfigProvider.getString(nonSessionKey);
			// A session value equal to the lower-level value does not count as overruling.
			return (sessionValue != null  &&  !sessionValue.equals(nonSessionValue));
		}
		else {
			// There is no setting on another level, so the Sorting is only stored on session level
			return true;
		}
	}


	/**
	 * Left empty so the inherited save path stores nothing; saveTableSorting writes instead.
	 */
	@Override
	protected void addConfigItem(ConfigContext context, String key, Object value) {
		// Use other method to save table sorting
	}


	/**
	 * Saves the given value on session level or in the administration
	 * @param tableIdentifier The name of the table; will be used as key to store in the settings
	 * @param configLevel The configuration level to store the table sorting at; null stores it on session level
	 * @param context The contect of the parent controller
	 * @param sorting The sorting to store 
	 */
	public void saveTableSorting(String tableIdentifier, IConfigLevelInstance configLevel, ConfigContext context, String sorting) {
		String configurationKey = createKey(tableIdentifier);
		
		// build compound key
		String contextKey = configurationKey + ConfigContextUtil.getTopRelevantContextValuesCombination(context);
		// A null level keeps the sorting in the session only; writing to a level also removes the
		// session entry under the same key.
		if (configLevel == null) {
			SessionData.put(contextKey, sorting);
		}
		else {
			configAdminProvider.setString("com.renvorio.ris.client.setup.configuration_1.0.0", contextKey, sorting, configLevel); //$NON-NLS-1$
			SessionData.remove(contextKey);
		}
		
	}

	
	@Override
	protected void deleteConfigItem(ConfigContext context, String key) {
		// Use removeTableSorting
	}

	/**
	 * Removes the sorting of the given table from the settings
	 * @param tableIdentifier The identifier of the table
	 * @param configLevel The level to remove the settings from
	 * @param context The context the table belongs to
	 */
	public void removeTableSorting(String tableIdentifier, Object configLevel, ConfigContext context) {
		String configurationKey = createKey(tableIdentifier);
		String contextKey = configProvider.existsContextAwareKey(configurationKey, context);

		if (contextKey != null) {
			// Any level that is not a ConfigLevel, including null, only clears the session entry.
			if (configLevel == null  || !(configLevel instanceof ConfigLevel)) {
				// In this case (session config?) just remove it
				SessionData.remove(contextKey);
			}
			else {
				IConfigLevelInstance cli = configAdminProvider.getCurrentConfigLevelInstance((ConfigLevel)configLevel);
				configAdminProvider.removeValue("com.renvorio.ris.client.setup.configuration_1.0.0", contextKey, cli); //$NON-NLS-1$
			}
		}
	}
	
	
	@Override
	public String getConfigMainKey() {
		return TABLE_SORTING_CONFIG_MAINKEY;
	}

	@Override
	public String getConfigSequence() {
		return "User.Role.Enterprise"; //$NON-NLS-1$
	}
}
