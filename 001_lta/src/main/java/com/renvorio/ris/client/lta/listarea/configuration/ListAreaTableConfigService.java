package com.renvorio.ris.client.lta.listarea.configuration;

import com.renvorio.hap.ext.config.ConfigurationPanel;
import com.renvorio.hap.ext.config.controller.pacsconfig.AbstractTestService;
import com.renvorio.hap.ext.table.HapTableScrollPane;
import com.renvorio.hap.ext.tableconfig.TableConfigSetupService;
import com.renvorio.hap.ext.tableconfig.model.TableConfigItem;
import com.renvorio.hap.ext.tableconfig.model.TableConfigPersistence;
import com.renvorio.hap.ext.tableconfig.model.TableConfigSetupModel;
import com.renvorio.hap.genericsearch.table.controller.GenericTableController;
import com.renvorio.pacs.config.ConfigLevel;
import com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.view.PnlQueryConfigExtraOptions;
import com.renvorio.ris.client.lta.listarea.configuration.QueryListConfigProvider.QueryListConfiguration;
import com.renvorio.ris.common.workschema.QueryListType;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.log4j.Logger;

/**
 * Configuration Service for ListArea Table configuration data.
 */
public class ListAreaTableConfigService extends AbstractTestService {

	private static final Logger log = Logger.getLogger(ListAreaTableConfigService.class);
	/**
	 * One provider is shared by all instances; the static block gives it its backing service
	 * before any constructor runs.
	 */
	private static final QueryListConfigProvider configProvider = new QueryListConfigProvider(); 
	static {
		configProvider.setService(new PacsConfigQueryListConfigService());
	}

	/**
	 * Types whose Manufacturer default a constructor has saved. The list is shared and never
	 * cleared, and the contains check keeps each type listed once.
	 */
	private static final List<QueryListType> installedManufacturerDefaults = new ArrayList<QueryListType>();

	private final GenericTableController tableController;
	private final QueryListType type;
	private final String allListsMessage;
	/**
	 * Column id to name map of the freshly built Manufacturer model; findById copies these entries
	 * into every model it loads.
	 */
	private final Map<Object, String> columnId2NameBackup;
	private final boolean disableSortingOnManufacturerLevel;

	/**
	 * Deserialized models keyed by their XML text, one map per omit-field-map setting because each
	 * is read with a different XStream. Entries are never removed; callers only get clones.
	 */
	private static Map<String, TableConfigSetupModel> serializedCacheOmitField = new HashMap<>();
	private static Map<String, TableConfigSetupModel> serializedCacheNotOmitField = new HashMap<>();

	/**
	 * Constructor for the tableconfiguration service. 
	 * The construction of this object stores the Manufacturer configuration 
	 * for the given type <code>type</code> based on the given
	 * GenericTableController and marks it as installed.
	 * 
	 * @param type the type for this instance (a specific activity area)
	 * @param tableController the table for which this instance will be used
	 */
	public ListAreaTableConfigService(final QueryListType type, final GenericTableController tableController, final String allListsMessage, 
			final boolean disableSortingOnManufacturerLevel) {
		super(TableConfigPersistence.class);
		this.tableController = tableController;
		this.type = type;
		this.allListsMessage = allListsMessage;
		this.disableSortingOnManufacturerLevel = disableSortingOnManufacturerLevel;

		// Install the Manufacturer Level configuration for the given type
		TableConfigSetupModel model = tableController.getTableDefinition().createTableConfigSetupModel();
		model.setService(this);
		model.setConfigLevel(ConfigLevel.Manufacturer);
		model.setConfigLevelInstance(null);
		columnId2NameBackup = model.getColumnId2NameMap();
		// With allLists true the identifier is null, and at Manufacturer level no session entries
		// are deleted.
		makePersistent(model, true);

		if (!isManufacturerDefaultInstalled(type)) {
			installedManufacturerDefaults.add(type);
		}
	}

	/**
	 * Static check method to see whether the manufacturer configuration data for the given type has been 'installed'
	 * by the constructor of the {@link ListAreaTableConfigService} instance.
	 */
	public static boolean isManufacturerDefaultInstalled(QueryListType type) {
		return installedManufacturerDefaults.contains(type);
	}

	/**
	 * Returns the configured {@link QueryListConfigProvider} instance.
	 */
	public static QueryListConfigProvider getQueryListConfigProvider() {
		return configProvider;
	}

	/**
	 * Creates a readable dump of the <code>model</code> for debugging purposes.
	 */
	private static String createDebugString(TableConfigSetupModel model) {
		StringBuilder str = new StringBuilder();
		String newline = "\r\n";
		str.append("*** Table Config Dump - Start ***");
		str.append(newline);
		str.append("\tUnique name: ");
		str.append(model.getUniqueName());
		str.append(newline);
		str.append("\tConfig Level: ");
		str.append(model.getConfigLevel());
		str.append(newline);
		str.append("\tConfig Level Instance: ");
		if (model.getConfigLevelInstance() != null) {
			str.append(model.getConfigLevelInstance().getIdentifier());
		} else
			str.append("<null>");
		str.append(newline);
		str.append("\tItems (amount=");
		str.append(model.getItems().size());
		str.append(")");
		str.append(newline);
		str.append("\t----------------------");
		str.append(newline);

		for (TableConfigItem item : model.getItems()) {
			str.append("\t\tItem: ");
			str.append(item.getIdentifier());
			str.append(newline);
			str.append("\t\t\tSequence: ");
			str.append(item.getSequence());
			str.append(newline);
			str.append("\t\t\tSorting: ");
			str.append(item.getSorting());
			str.append(newline);
		}
		str.append("*** Table Config Dump - End ***");
		return str.toString();
	}

	/**
	 * First converts the <code>cfg</code> ({@link QueryListConfiguration}).<br>
	 * After that, it returns the {@link TableConfigSetupModel} instance for the given data.
	 * @param cfg the QueryListConfiguration to convert
	 * @return the matching {@link TableConfigSetupModel} instance
	 */
	public static TableConfigSetupModel convertForwardWithoutRefs(QueryListConfiguration cfg) {
		// Fix windows line endings:
		final String newString = cfg.getData().replaceAll("&#x0D;", "\r\n");

		// The field map is only kept on Manufacturer level
		final boolean omitFieldMap = !QueryListConfigProvider.Level.MANUFACTURER.equals(cfg.getLevel());
		// The cached model comes back cloned, so setting level, instance and name below never
		// alters the cache.
		TableConfigSetupModel model = deSerializeModelWithCache(newString, omitFieldMap);
		model.setConfigLevel(cfg.getLevel().toPacsConfigLevel());
		model.setConfigLevelInstance(cfg.getLevelInstance());
		// A null identifier (all lists) becomes an empty name; getLevelText and convertBackward
		// read an empty name as all lists again.
		model.setUniqueName(cfg.getIdentifier());
		if (model.getUniqueName() == null)
			model.setUniqueName("");
		// Manufacturer Level is represented by a null config level
		if (ConfigLevel.Manufacturer.equals(model.getConfigLevel())) {
			model.setConfigLevel(null);
		}
		// Boolean.getBoolean reads a JVM system property, so the dump is logged only when started
		// with -Dlistarea.tableconfig.debug=true.
		if (Boolean.getBoolean("listarea.tableconfig.debug"))
			log.info(createDebugString(model));
		return model;
	}

	/**
	 * Helper method that searches a local cache and returns a copy of the found model if it was present in the cache.
	 * Otherwise the model is deserialized and stored in the cache before a copy of it is returned.
	 */
	private static TableConfigSetupModel deSerializeModelWithCache(final String serializedModel, final boolean omitFieldMap) {
		TableConfigSetupModel deserializedModel;
		if (omitFieldMap && serializedCacheOmitField.containsKey(serializedModel)) {
			deserializedModel = serializedCacheOmitField.get(serializedModel);
		} else if (!omitFieldMap && serializedCacheNotOmitField.containsKey(serializedModel)) {
			deserializedModel = serializedCacheNotOmitField.get(serializedModel);
		} else {
			deserializedModel = (TableConfigSetupModel) TableConfigSetupService.getXStream(omitFieldMap).fromXML(serializedModel);
			if (omitFieldMap) {
				serializedCacheOmitField.put(serializedModel, deserializedModel);
			} else {
				serializedCacheNotOmitField.put(serializedModel, deserializedModel);
			}
		}
		// Clone so callers can change the model without touching the cached instance.
		return deserializedModel.clone();
	}

	/**
	 * Returns whether the implied "All lists" is selected for the identifier of the table configuration.
	 * @return true if it is implied for this identifier to apply the configuration for all lists of the same type.
	 */
	private boolean isAllListsSelected() {
		// Find out whether the "all lists" option is selected in the GUI:
		try {
			// Walks to the combo box in the SOUTH area of the config panel content. A missing link
			// in this chain or a null selection (unboxing) throws the NullPointerException handled
			// below.
			final ConfigurationPanel<TableConfigSetupModel> pnlConfig = (ConfigurationPanel<TableConfigSetupModel>) tableController
					.getTable().getClientProperty("tableconfigPanel"); //$NON-NLS-1$
			BorderLayout layout = (BorderLayout) pnlConfig.getPnlConfigurationLevel().getPnlContent().getLayout();
			final PnlQueryConfigExtraOptions pnlExtra = (PnlQueryConfigExtraOptions) layout.getLayoutComponent(
					pnlConfig.getPnlConfigurationLevel().getPnlContent(), 
					BorderLayout.SOUTH);
			return (Boolean) pnlExtra.getCmbExtraOptions().getSelectedItem();
		} catch (NullPointerException e) {
			// The panel or its option is not available: treat as not selected
			return false;
		}
	}

	/**
	 * Matches by unique name; all-lists session entries of this type also count, since
	 * getQueryListConfigurations includes null-identifier entries.
	 */
	public boolean isStoredOnSession(final Object o) {
		final TableConfigSetupModel model = (TableConfigSetupModel) o;
		final String id = model.getUniqueName();
		return configProvider.getLocalService().isStoredOnSession(type, id);
	}

	/**
	 * Returns whether sorting should be disabled when handling a TableConfigSetupModel with a 'null' ConfigLevel
	 */
	public boolean isDisableSortingOnManufacturerLevel() {
		return disableSortingOnManufacturerLevel;
	}

	@Override
	public TableConfigSetupModel findById(final String id) {
		// The level of the chosen configuration decides below whether its sorting is cleared.
		final QueryListConfiguration qlc = configProvider.getMostApplicable(type, id);
		final TableConfigSetupModel model = convertForward(qlc);
		// Restore the column id to name mapping from the backup
		for (final Entry<Object, String> entry : columnId2NameBackup.entrySet()) {
			model.getColumnId2NameMap().put(entry.getKey(), entry.getValue());
		}

		/*
		 * Clear the sorting of a configuration that is not stored on
		 * session level but on manufacturer level.
		 */
		if (disableSortingOnManufacturerLevel && !QueryListConfigProvider.Level.SESSION.equals(qlc.getLevel())) {
			// convertForwardWithoutRefs maps Manufacturer to null, so both values mean the
			// Manufacturer level here.
			if (model.getConfigLevel() == null || ConfigLevel.Manufacturer.equals(model.getConfigLevel())) {
				for (final TableConfigItem item : model.getItems()) {
					item.updateDetailValue("sorting", "");
				}
			}
		}

		log.info("Tableconfig for " + id + " found, level: " + model.getConfigLevel() + " / " + model.getConfigLevelInstance());
		return model;
	}

	public TableConfigSetupModel makePersistent(final TableConfigSetupModel model, final boolean allLists, final boolean keepName) {

		// Delete the session configuration unless storing at Manufacturer level
		if (!ConfigLevel.Manufacturer.equals(model.getConfigLevel())) {
			// With allLists every session entry of this type is removed; otherwise the session
			// entries among the best matches for this name, which include the all-lists one.
			int sessionDeleted = configProvider.getLocalService().deleteFromSession(type, model.getUniqueName(), allLists);
			log.info("Deleted on session level: " + sessionDeleted + " configuration(s).");
		}

		// Without keepName the model is renamed to the current table definition's identifier and
		// is saved for that list.
		if (!keepName) {
			// Use the identifier of the current table definition as name
			model.setUniqueName(tableController.getTableDefinition().getIdentifier());
		}

		// With allLists convertBackward drops the identifier, so the stored entry applies to every
		// list of this type.
		configProvider.save(convertBackward(model, true, allLists));
		log.info("Tableconfig for " + model.getUniqueName() + " saved on level: " + model.getConfigLevel() + " / " + model.getConfigLevelInstance());
		return null;
	}

	public TableConfigSetupModel makePersistent(final TableConfigSetupModel model, final boolean allLists) {
		final boolean keepName = false;
		return makePersistent(model, allLists, keepName);
	}

	/**
	 * Generic save call; the all-lists choice comes from the GUI and is false when the panel
	 * cannot be read.
	 */
	public <T> T makePersistent(final T object) {
		return (T) makePersistent((TableConfigSetupModel) object, isAllListsSelected());
	}

	/**
	 * Converts a QueryListConfiguration to a TableConfigSetupModel bound to this service and its table.
	 */
	private TableConfigSetupModel convertForward(final QueryListConfiguration cfg) {
		// Attaches this service, the table and its scroll pane, which the static conversion leaves
		// unset.
		TableConfigSetupModel model = convertForwardWithoutRefs(cfg);
		model.setService(this);
		model.setTable(tableController.getTable());
		model.setScrollpane(((HapTableScrollPane) tableController.getView()));
		return model;
	}

	/**
	 * Converts from the TableConfigSetupModel object to a QueryListConfiguration.
	 * @param tcsm the model to convert
	 * @param dataAlso whether the serialized model data is included
	 * @param allLists whether the configuration applies to all lists (no identifier)
	 */
	private QueryListConfiguration convertBackward(final TableConfigSetupModel tcsm, final boolean dataAlso, final boolean allLists) {
		final QueryListConfiguration config = new QueryListConfiguration();

		if (dataAlso) {
			// Mirrors convertForwardWithoutRefs: the field map is written only at Manufacturer
			// level.
			boolean omitFieldMap = !ConfigLevel.Manufacturer.equals(tcsm.getConfigLevel());
			final String data = TableConfigSetupService.getXStream(omitFieldMap).toXML(tcsm);
			config.setData(data);
		}
		config.setLevelInstance(tcsm.getConfigLevelInstance());
		if (allLists) {
			config.setIdentifier(null);
		} else { 
			config.setIdentifier(tcsm.getUniqueName());
			// An empty name is stored as null, i.e. as an all-lists configuration.
			if (config.getIdentifier() != null && config.getIdentifier().isEmpty())
				config.setIdentifier(null);
		}

		config.setLevel(QueryListConfigProvider.Level.getLevelFor(tcsm.getConfigLevel()));
		config.setType(type);

		return config;
	}

	public void makeTransient(final Object object) {
		TableConfigSetupModel model = (TableConfigSetupModel) object;
		// No data is needed to delete; the identifier comes from the model name, so an empty name
		// deletes the all-lists entry of that level.
		configProvider.delete(convertBackward(model, false, false));
	}

	public String getLevelText(Object object, boolean sessionLevel) {
		TableConfigSetupModel model = (TableConfigSetupModel) object;
		// A non-empty name marks a list-specific configuration; null or empty means all lists.
		if (model.getUniqueName() != null && !model.getUniqueName().isEmpty())
			return " - " + Messages.ListAreaTableConfigService_7;
		else
			return " - " + allListsMessage;
	}
}
