/*
 * Stores, reads and removes query list configuration text in the hierarchical config system, keyed
 * by list type and instance id. Each operation builds a ConfigContext from the list's ContextType
 * name and an instance id, which is the "*" wildcard when no identifier is set. It then forms the
 * key by appending the library's context combination to a fixed versioned prefix. Reads go through
 * a ConfigTree, and writes and removals go through a context-aware admin provider; both are
 * fetched lazily from their factories unless injected first through the package-private setters.
 * Saving a wildcard entry also removes the specific entries stored on the same level and level
 * instance.
 */
package com.renvorio.ris.client.lta.listarea.configuration;

import com.renvorio.hap.config.admin.IConfigItem;
import com.renvorio.hap.config.admin.IConfigLevelInstance;
import com.renvorio.hap.config.context.ConfigContext;
import com.renvorio.hap.config.context.ConfigContextUtil;
import com.renvorio.hap.config.context.ContextAwareConfigurationProviderFactory;
import com.renvorio.hap.config.context.IContextAwareAdminConfigurationProvider;
import com.renvorio.hap.ext.mvp.util.Assert;
import com.renvorio.pacs.config.ConfigLevel;
import com.renvorio.pacs.config.ConfigurationProviderFactory;
import com.renvorio.pacs.config.provider.internal.ConfigTree;
import com.renvorio.ris.client.lta.listarea.configuration.QueryListConfigProvider.QueryListConfiguration;
import com.renvorio.ris.common.workschema.QueryListType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PacsConfigQueryListConfigService implements
        IQueryListConfigService {

    /**
     * Plugin id passed to every admin read, write and removal in this class.
     */
    private static final String PLUGIN_NAME_VERSION     = "com.renvorio.ris.client.lta_1.0.0";
    private static final String PREFIX_KEY              = "QueryListConfigService";
    /**
     * Every key starts with this versioned prefix, so entries stored under a different prefix are
     * never found, written over or removed here.
     */
    private static final String formConfigurationKey    = PREFIX_KEY + ".v3";
    private static final String WILDCARD                = "*";
    /**
     * Context values are always given in this order: the context type name first, then the
     * instance id.
     */
    private static final String ContextLookupSequence   = "TYPE.INSTANCE";

    private IContextAwareAdminConfigurationProvider adminConfig;
    private ConfigTree configTree;

    /**
     * Maps list types to the type names used in keys; DICOMQUERY and CLIENT_SIDE_DICOM_QUERY both
     * map to DICOMQUERY, so they read and write the same stored entries.
     */
    private static enum ContextType {
        TASKLIST, STUDYLIST, LABELEDLIST, DICOMQUERY, ENTERPRISESEARCH, CONFERENCE;

        public static ContextType get(QueryListType t) {
            switch (t) {
            case STUDYLIST:
                return ContextType.STUDYLIST;
            case TASKLIST:
                return ContextType.TASKLIST;
            case LABELEDLIST:
                return ContextType.LABELEDLIST;
            case DICOMQUERY:
                return ContextType.DICOMQUERY;
            case CLIENT_SIDE_DICOM_QUERY:
                return ContextType.DICOMQUERY;
            case CONFERENCE:
                return ContextType.CONFERENCE;
            case ENTERPRISE_SEARCH_QUERY:
                return ContextType.ENTERPRISESEARCH;
            default:
                // Every operation here converts the type through this method, so an unmapped type
                // fails before any storage is touched.
                throw new RuntimeException("unknown querylist type " + t);
            }
        }
    }

    /**
     * A null config, a null identifier and an empty identifier all give "*", so "" and null
     * address the same wildcard entry.
     */
    private static String getInstanceId(
            QueryListConfiguration config) {
        if (config == null || config.getIdentifier() == null
                || config.getIdentifier().isEmpty()) {
            return WILDCARD;
        } else {
            return config.getIdentifier();
        }
    }

    @Override
    public void delete(QueryListConfiguration config) {
        // The configuration's level instance selects which stored level the removal applies to.
        IConfigLevelInstance cli        = config.getLevelInstance();
        ConfigContext        context    = new ConfigContext(ContextLookupSequence, new Object[]{
                ContextType.get(config.getType()).name(),
                getInstanceId(config) });
        String contextKey               = formConfigurationKey + ConfigContextUtil.getTopRelevantContextValuesCombination(context);
        getAdminConfig().removeValue(PLUGIN_NAME_VERSION, contextKey, cli);
    }

    private QueryListConfiguration find(QueryListType type, String id) {
        ConfigContext       context         = new ConfigContext(ContextLookupSequence, new Object[]{ContextType.get(type).name(), id});
        String              contextKey      = formConfigurationKey + ConfigContextUtil.getTopRelevantContextValuesCombination(context);
        String              value           = null;
        QueryListConfiguration cfg = null;
        ConfigTree          configProvider  = getConfigTree();

        // Returns null when the key is missing, when the level map is empty, or when every level
        // value is null.
        if (configProvider.exists(contextKey)) {
            Map<ConfigLevel, Object>            values          = configProvider.getLevelInformation(contextKey);
            if (!values.isEmpty()) {
                // first level entry that carries a value
                Map.Entry<ConfigLevel, Object> foundEntry = null;
                // Takes the first level with a non-null value, in the map's iteration order; each
                // value is cast to String, so a stored value of another type throws here.
                for(Map.Entry<ConfigLevel, Object> nextEntry : values.entrySet()){
                    value = (String)nextEntry.getValue();
                    if(value != null){
                        foundEntry = nextEntry;
                        break;
                    }
                }

                if (foundEntry != null)
                {
                    // Converts the stored level back to a Level, so an unsupported ConfigLevel
                    // throws.
                    QueryListConfigProvider.Level      configLevel     = QueryListConfigProvider.Level.getLevelFor(foundEntry.getKey());
                    // The level instance is the admin provider's current instance for that level,
                    // not one read from the stored entry.
                    IConfigLevelInstance    configLevelInstance = getAdminConfig().getCurrentConfigLevelInstance(foundEntry.getKey());
                    cfg                 = new QueryListConfiguration();
                    cfg.setData(value);

                    // A wildcard lookup returns a null identifier, which matches the
                    // QueryListConfiguration convention that null means wildcard.
                    if(id.equals(WILDCARD)) {
                        cfg.setIdentifier(null);
                    }
                    else {
                        cfg.setIdentifier(id);
                    }

                    cfg.setLevel(configLevel);
                    cfg.setLevelInstance(configLevelInstance);
                    cfg.setType(type);
                }
            }
        }
        return cfg;
    }

    private ConfigTree getConfigTree() {
        if (configTree == null) {
            configTree = (ConfigTree) ConfigurationProviderFactory
                    .getConfig();
        }
        return configTree;
    }

    /**
     * Package-private; injecting a tree before the first lookup means the factory is never called.
     */
    void setConfigTree(ConfigTree configTree) {
        this.configTree = configTree;
    }

    private IContextAwareAdminConfigurationProvider getAdminConfig() {
        if (adminConfig == null) {
            adminConfig = ContextAwareConfigurationProviderFactory
                    .getContextAwareAdminConfig();
        }
        return adminConfig;
    }

    /**
     * Package-private; injecting a provider before first use means the factory is never called.
     */
    void setAdminConfig(IContextAwareAdminConfigurationProvider adminConfig) {
        this.adminConfig = adminConfig;
    }


    @Override
    public List<QueryListConfiguration> getQueryListConfigurations(
            QueryListType type, String identifier) {

        Assert.notNull(type, "QueryListType cannot be null!");
        List<QueryListConfiguration> results = new ArrayList<>();
        // The wildcard lookup runs first, so the list holds at most two entries, with the wildcard
        // one first. An identifier of "*" queries the same key twice and can return the same data
        // twice.
        QueryListConfiguration cfg = find(type, getInstanceId(null));
        if (cfg != null) {
            results.add(cfg);

        }
        if(identifier != null && !identifier.isEmpty()){
            cfg = find(type, identifier);
            if(cfg != null){
                results.add(cfg);
            }
        }
       return results;
    }

    @Override
    public QueryListConfiguration save(
            QueryListConfiguration config) {
        IConfigLevelInstance cli        = config.getLevelInstance();
        String instanceId               = getInstanceId(config);
        ConfigContext context           = new ConfigContext(ContextLookupSequence, new Object[]{
                ContextType.get(config.getType()).name(), instanceId });
        String contextKey               = formConfigurationKey + ConfigContextUtil.getTopRelevantContextValuesCombination(context);

        // Only a wildcard save clears the specific entries on its level, and it does so before the
        // write, so the new wildcard entry is the only one left on that level instance.
        if(instanceId.equals(getInstanceId(null))) {
            removeSpecificConfigurationsOnSameLevel(context, config);
        }

        // Returns the argument unchanged; nothing read back from storage is merged into it.
        getAdminConfig().setText(PLUGIN_NAME_VERSION, contextKey, config.getData(), cli);
        return config;
    }

    /**
     * When saving a non-specific QueryListConfiguration remove the specific configurations on the same level
     */
    private void removeSpecificConfigurationsOnSameLevel( ConfigContext nonSpecificContext, QueryListConfiguration config) {
        // The level and level instance of the wildcard configuration being saved decide which
        // stored items count as "same level" below.
        ConfigLevel nonSpecificConfigLevel              = config.getLevel().toPacsConfigLevel();
        IConfigLevelInstance nonSpecificConfigLevelInstance  = config.getLevelInstance();
        // Builds the key with "%" as the instance value and fetches its items; the loop then keeps
        // only items on the saved configuration's level and level instance.
        ConfigContext allItemsContext                   = new ConfigContext(ContextLookupSequence, new Object[]{ ContextType.get(config.getType()).name(), "%"});
        String allItemsContextKey                       = formConfigurationKey + ConfigContextUtil.getTopRelevantContextValuesCombination(allItemsContext);
        List<IConfigItem<String>> configItems           = getAdminConfig().getText(PLUGIN_NAME_VERSION, allItemsContextKey);

        for(IConfigItem<String> configItem : configItems) {
            if( (nonSpecificConfigLevel == configItem.getConfigLevel()) &&
                    (nonSpecificConfigLevelInstance.equals(configItem.getConfigLevelInstance()))) {
                ConfigContext context = ConfigContextUtil.configKeyToConfixContext(configItem.getKey());
                // The wildcard entry itself is skipped because its context equals the non-specific
                // context; every other matching item is removed.
                if ( ! nonSpecificContext.equals(context)) {
                    getAdminConfig().removeValue(PLUGIN_NAME_VERSION, configItem.getKey(), configItem.getConfigLevelInstance());
                }

            }
        }
    }


}
