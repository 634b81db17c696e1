/*
 * Keeps query list configurations in memory and answers lookups by list type and identifier. A
 * null identifier stands for all lists of a type and matches every identifier. Lookups keep, per
 * identifier slot, the entry whose level ranks highest by enum ordinal. Saving replaces the entry
 * with the same type, level and identifier, and saving an all-lists entry removes that level's
 * per-list entries. Session helpers report and remove session-level entries for a list.
 */
package com.renvorio.ris.client.lta.listarea.configuration;

import com.renvorio.ris.client.lta.listarea.configuration.QueryListConfigProvider.Level;
import com.renvorio.ris.client.lta.listarea.configuration.QueryListConfigProvider.QueryListConfiguration;
import com.renvorio.ris.common.workschema.QueryListType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Local/in-memory configuration service for query list configuration objects
 */
public class LocalQueryListConfigService implements IQueryListConfigService {

	/**
	 * Copy-on-write list: for-each loops read a snapshot, so removals never throw
	 * ConcurrentModificationException.
	 */
	private final List<QueryListConfiguration> data = new CopyOnWriteArrayList<QueryListConfiguration>();

	/**
	 * Returns the live backing list, so caller changes affect every lookup.
	 */
	public List<QueryListConfiguration> getData() {
		return data;
	}

	/**
	 * Helper method used to delete session configuration data of the given type,
	 * either for all lists or for the given id.
	 * Returns the number of deleted session configurations.
	 */
	public int deleteFromSession(QueryListType type, String id, boolean allLists) {
		int amountDeleted = 0;
		List<QueryListConfiguration> results;
		// With allLists, every session entry of the type is removed whatever its identifier;
		// otherwise only session entries among the best matches for id, which can include the
		// all-lists entry.
		if (allLists) {
			results = new ArrayList<QueryListConfiguration>();
			for (QueryListConfiguration qlc : this.data) {
				if (qlc.getType().equals(type) && qlc.getLevel().equals(Level.SESSION)) {
					results.add(qlc);
				}
			}
		} else {
			results = getQueryListConfigurations(type, id);
		}

		for (QueryListConfiguration cfg : results) {
			if (cfg.getLevel().equals(Level.SESSION)) {
				data.remove(cfg);
				amountDeleted++;
			}
		}
		return amountDeleted;
	}

	/**
	 * Returns whether or not the id has configuration stored as session.
	 */
	public boolean isStoredOnSession(QueryListType type, String id) {
		List<QueryListConfiguration> results = getQueryListConfigurations(type, id);
		for (QueryListConfiguration cfg : results) {
			if (cfg.getLevel().equals(Level.SESSION)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the session-level best match tied to a specific identifier, ignoring a session entry
	 * for all lists; null when none exists.
	 */
	public QueryListConfiguration isStoredOnSessionAndThisListOnly(QueryListType type, String id) {
		List<QueryListConfiguration> results = getQueryListConfigurations(type, id);
		for (QueryListConfiguration cfg : results) {
			if (cfg.getLevel().equals(Level.SESSION)) {
				if (cfg.getIdentifier() != null) {
					return cfg;
				}
			}
		}
		return null;
	}

	@Override
	public void delete(QueryListConfiguration config) {
		// Removes only the last stored entry with the same type and level and a null identifier.
		if (config.getIdentifier() == null) {
			for (int i=this.data.size()-1; i>=0; i--) {
				QueryListConfiguration qlc = this.data.get(i);
				if (qlc.getType().equals(config.getType()) && qlc.getLevel().equals(config.getLevel()) && qlc.getIdentifier() == null) {
					this.data.remove(qlc);
					return;
				}
			}
			return;
		}
		// Removes the last entry with the same type, level and equal identifier; at most one entry
		// goes.
		for (int i=this.data.size()-1; i>=0; i--) {
			QueryListConfiguration qlc = this.data.get(i);
			if (qlc.getType().equals(config.getType()) && qlc.getLevel().equals(config.getLevel()) && config.getIdentifier().equals(qlc.getIdentifier())) {
				this.data.remove(qlc);
				break;
			}
		}
	}

	@Override
	public List<QueryListConfiguration> getQueryListConfigurations(QueryListType type, String identifier) {
		List<QueryListConfiguration> matches = new ArrayList<QueryListConfiguration>();
		for (QueryListConfiguration qlc : this.data) {
			if (!qlc.getType().equals(type)) {
				continue; // Not of correct type
			}
			// A null query identifier matches only null-identifier entries, since equals(null) is
			// false.
			if (qlc.getIdentifier() == null) {
				matches.add(qlc); // Match all
			} else {
				if (qlc.getIdentifier().equals(identifier)) { // Match specific
					matches.add(qlc);
				}
			}
		}

		// Only keep the best matches
		List<QueryListConfiguration> bestMatches = new ArrayList<QueryListConfiguration>();
		// Example: A (ordinal 0, id null), B (ordinal 2, id null), C (ordinal 1, id "x"); querying
		// "x" matches all, B replaces A, C is appended, giving [B, C].
		for (QueryListConfiguration qlc : matches) {
			QueryListConfiguration toBeReplaced = null;
			for (QueryListConfiguration bestMatch : bestMatches) {
				if (!qlc.getType().equals(bestMatch.getType())) {
					continue; // Not of correct type
				}
				// Replacement needs a strictly higher rank and the same slot, both identifiers
				// null or equal; otherwise the entry is appended.
				if (getRanking(qlc) > getRanking(bestMatch)) {
					if (qlc.getIdentifier() == null) {
						if (bestMatch.getIdentifier() == null) {
							toBeReplaced = bestMatch;
							break;
						}
					} else {
						if (qlc.getIdentifier().equals(bestMatch.getIdentifier())) {
							toBeReplaced = bestMatch;
							break;
						}
					}
				}
			}
			if (toBeReplaced != null) {
				bestMatches.remove(toBeReplaced);
				bestMatches.add(qlc);
			} else {
				bestMatches.add(qlc);
			}
		}

		return bestMatches;
	}

	@Override
	public QueryListConfiguration save(QueryListConfiguration config) {
		// The new entry replaces its slot's old one and goes to the end.
		QueryListConfiguration existing = getExisting(config);
		if (existing != null) {
			this.data.remove(existing);
		}
		this.data.add(config);
		// A null or empty identifier means all lists, so per-list entries at this level are
		// purged.
		if (config.getIdentifier() != null) {
			if (!Boolean.valueOf(config.getIdentifier().isEmpty())) {
				return config;
			}
		}
		deleteSpecifics(config);
		return config;
	}

	/**
	 * A later Level constant outranks an earlier one.
	 */
	private int getRanking(QueryListConfiguration qlc) {
		return qlc.getLevel().ordinal();
	}

	private void deleteSpecifics(QueryListConfiguration config) {
		// Walks backward by index so removals do not shift entries not yet visited.
		for (int i=this.data.size()-1; i>=0; i--) {
			QueryListConfiguration qlc = this.data.get(i);
			if (qlc.getType().equals(config.getType()) && qlc.getLevel().equals(config.getLevel()) && qlc.getIdentifier() != null) {
				if (!qlc.getIdentifier().isEmpty()) {
					this.data.remove(qlc);
				}
			}
		}
	}

	private QueryListConfiguration getExisting(QueryListConfiguration config) {
		for (QueryListConfiguration qlc : this.data) {
			if (qlc.getType().equals(config.getType()) && qlc.getLevel().equals(config.getLevel())) {
				// Both null marks the all-lists slot; a stored non-null identifier never equals a
				// null one.
				if (qlc.getIdentifier() == null && config.getIdentifier() == null) {
					return qlc;
				}
				if (qlc.getIdentifier() != null) {
					if (qlc.getIdentifier().equals(config.getIdentifier())) {
						return qlc;
					}
				}
			}
		}
		return null;
	}
}
