/*
 * Decides which query list configuration applies and sends saves and deletes to one of two stores.
 * Manufacturer and session levels go to a LocalQueryListConfigService owned by this class, and all
 * other levels go to a remote IQueryListConfigService. The remote service must be set through
 * setService before any lookup, and before saving or deleting a remote-level configuration.
 * Lookups check local entries first and return a session entry if one exists; otherwise they
 * choose among the remote entries and fall back to the manufacturer entry. Each save or delete
 * records the current time for getLastSaveOrDeleteTime.
 */
package com.renvorio.ris.client.lta.listarea.configuration;

import com.renvorio.hap.config.admin.IConfigLevelInstance;
import com.renvorio.pacs.config.ConfigLevel;
import com.renvorio.ris.common.workschema.QueryListType;

import java.util.Comparator;
import java.util.List;

import org.apache.log4j.Logger;

public class QueryListConfigProvider {

    private static final Logger log = Logger.getLogger(QueryListConfigProvider.class);

    /**
     * Declaration order matters because getMostApplicable sorts by it in reverse: SESSION ranks
     * highest and MANUFACTURER lowest.
     */
    public static enum Level {
    	MANUFACTURER, SYSTEM, PROFILE, USER, SESSION;
    	
    	public static Level getLevelFor(ConfigLevel lvl) {
    		if (ConfigLevel.User == lvl) { return Level.USER; }
    		if (ConfigLevel.Role == lvl) { return Level.PROFILE; }
            if (ConfigLevel.Enterprise == lvl) { return Level.SYSTEM; }
            if (ConfigLevel.Manufacturer == lvl) { return Level.MANUFACTURER; }
            // Both a null level and Local map to SESSION, so a missing level is treated as
            // session.
            if (lvl == null || ConfigLevel.Local == lvl) { return Level.SESSION; }
            throw new RuntimeException("Unsupported config level: " + lvl);
    	}
    	
    	/**
    	 * Only SYSTEM, PROFILE and USER have a counterpart here; MANUFACTURER and SESSION throw.
    	 */
    	public com.renvorio.agility.model.common.ConfigLevel getConfigLevel() {
    		switch(this) {
    			case SYSTEM: return com.renvorio.agility.model.common.ConfigLevel.SYSTEM;
    			case PROFILE: return com.renvorio.agility.model.common.ConfigLevel.PROFILE;
    			case USER: return com.renvorio.agility.model.common.ConfigLevel.USER;
    			default: throw new RuntimeException("Unsupported config level: " + this);
    		}
    	}
    	
    	public ConfigLevel toPacsConfigLevel() {
            if (USER.equals(this)) {
                return ConfigLevel.User;
            }
            if (Level.PROFILE == this) {
                return ConfigLevel.Role;
            }
            if (Level.SYSTEM == this) {
                return ConfigLevel.Enterprise;
            }
            if (Level.MANUFACTURER == this) {
            	return ConfigLevel.Manufacturer;
            }
            if (Level.SESSION == this) {
                // SESSION maps to null, the reverse of getLevelFor turning null into SESSION.
                return null;
            }

            throw new RuntimeException("Unsupported config level: " + this);
    	}
    }

    public static class QueryListConfiguration {
        private QueryListType   type;
        private Level           level;
        private IConfigLevelInstance levelInstance;
        private String          data;
        private String          queryListIdentifier; //null is wildcard

        public IConfigLevelInstance getLevelInstance() {
            return levelInstance;
        }

        public void setLevelInstance(IConfigLevelInstance levelInstance) {
            this.levelInstance = levelInstance;
        }

        public QueryListType getType() {
            return type;
        }

        public void setType(QueryListType type) {
            this.type = type;
        }

        public Level getLevel() {
            return level;
        }

        public void setLevel(Level level) {
            this.level = level;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getIdentifier() {
            return queryListIdentifier;
        }

        public void setIdentifier(String identifier) {
            this.queryListIdentifier = identifier;
        }
    }

    /**
     * Created with the provider and never replaced, so all manufacturer and session entries go
     * through this one instance.
     */
    private final LocalQueryListConfigService localService  = new LocalQueryListConfigService();
    /**
     * Milliseconds since the epoch of the last save or delete; 0 until the first one.
     */
    private long lastSaveOrDeleteTime;
    private IQueryListConfigService remoteService;


    /**
     *
     * @return local (session) service
     */
    public LocalQueryListConfigService getLocalService()
    {
        return localService;
    }

    /**
     *
     * @return remote service
     */
    public IQueryListConfigService getService()
    {
        return remoteService;
    }

    /**
     * Sets remote service
     */
    public void setService(IQueryListConfigService service)
    {
        remoteService = service;
    }


    /**
     * @param id
     *            null is wildcard
     * @return the most applicable config available, NULL if none available
     */
    public QueryListConfiguration getMostApplicableIgnoringSessionSpecific(
            QueryListType type, String id) {
        // Passes "" rather than id, so id only affects the remote lookup here.
        List<QueryListConfiguration> locals = localService
                .getQueryListConfigurations(type, "");
        QueryListConfiguration configManufacturer = null;

        // The first SESSION entry of the requested type is returned at once; among several
        // MANUFACTURER entries, the last one seen wins.
        for (QueryListConfiguration local : locals) {
            if (QueryListConfigProvider.Level.MANUFACTURER == local.getLevel()
                    && local.getType().equals(type)) {
                configManufacturer = local;
            } else if (QueryListConfigProvider.Level.SESSION == local
                    .getLevel() && local.getType().equals(type)) {
                return local;
            }
        }

        QueryListConfiguration config = null;
        List<QueryListConfiguration> remotes = remoteService
                .getQueryListConfigurations(type, id);
        // The first remote entry that has an identifier wins and ends the loop; otherwise the last
        // wildcard entry is kept. A specific entry therefore beats any wildcard, whatever its
        // level.
        for (QueryListConfiguration remote : remotes) {
            if (remote.getIdentifier() != null) {
                config = remote;
                break;
            } else {
                config = remote;
            }
        }


        // if we have no remote options then use manufacturer wildcard
        if (config == null) {
            config = configManufacturer;
        }


        return config;
    }

    /**
     * @param id
     *            null is wildcard
     * @return ready configuration, or null if none found.
     */
    public QueryListConfiguration getMostApplicable(QueryListType type,
            String id) {
        if (log.isDebugEnabled()) {
            log.debug("Getting most applicable" + id + ", started");
        }
        List<QueryListConfiguration> locals = localService
                .getQueryListConfigurations(type, id);
        QueryListConfiguration configManufacturer = null;
        QueryListConfiguration configSession = null;

        // Unlike the method above, this scans the whole list, so the last SESSION entry wins
        // rather than the first.
        for (QueryListConfiguration local : locals) {
            if (QueryListConfigProvider.Level.MANUFACTURER == local.getLevel()
                    && local.getType().equals(type)) {
                configManufacturer = local;
            } else if (QueryListConfigProvider.Level.SESSION == local
                    .getLevel() && local.getType().equals(type)) {
                configSession = local;
            }
        }

        // if we have a session specific option then we can now return;
        if (configSession != null) {
            if (log.isDebugEnabled()) {
                log.debug("Getting most applicable" + id + ", finished");
            }
            return configSession;
        }

        QueryListConfiguration config = null;
        List<QueryListConfiguration> remotes = remoteService.getQueryListConfigurations(type, id);

        // Sorts by level in reverse declaration order; reversed applies only to the level
        // comparator. Among entries on the same level, a specific entry comes first because false
        // sorts before true. For example, a USER wildcard and a PROFILE entry matching id give the
        // USER wildcard, because level is compared first. An empty list gives the manufacturer
        // entry, or null.
        config = remotes.stream()
            .sorted(Comparator.comparing(QueryListConfiguration::getLevel).reversed()
            .thenComparing(c -> !isSpecific(c, id)))
            .findFirst()
            .orElse(configManufacturer);

        if (log.isDebugEnabled()) {
            log.debug("Getting most applicable" + id + ", finished");
        }

        return config;
    }

    /**
     * A null identifier is never specific, and when id is null no entry counts as specific.
     */
    private boolean isSpecific(QueryListConfiguration c, String id) {
        return c.getIdentifier() != null && c.getIdentifier().equals(id);
    }

    public long getLastSaveOrDeleteTime() {
        return lastSaveOrDeleteTime;
    }

    public void save(QueryListConfiguration config) {
    	// The timestamp is set before dispatch, so it changes even if the store call then throws.
    	lastSaveOrDeleteTime = System.currentTimeMillis();
        // MANUFACTURER and SESSION stay local, and every other level, including a null one, goes
        // to the remote service.
        if (Level.MANUFACTURER != config.getLevel()
                && Level.SESSION != config.getLevel()) {
            remoteService.save(config);
        } else {
            localService.save(config);
        }

    }

    public void delete(QueryListConfiguration config) {
    	lastSaveOrDeleteTime = System.currentTimeMillis();
        // Uses the same routing as save, so a configuration is deleted from the store that holds
        // its level.
        if (Level.MANUFACTURER != config.getLevel()
                && Level.SESSION != config.getLevel()) {
            remoteService.delete(config);
        } else {
            localService.delete(config);
        }
    }

}
