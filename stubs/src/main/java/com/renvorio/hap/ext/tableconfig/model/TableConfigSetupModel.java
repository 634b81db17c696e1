/*
 * Stand-in for the host platform's table configuration: the configuration of a table's columns (items)
 * under a unique name, for a configuration level and level instance, with the column names by id; it
 * knows the service that stores it and the table and scroll pane it is for.
 */
package com.renvorio.hap.ext.tableconfig.model;

import java.beans.Transient;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.renvorio.hap.config.admin.IConfigLevelInstance;
import com.renvorio.hap.ext.config.controller.pacsconfig.AbstractTestService;
import com.renvorio.hap.ext.table.HapTable;
import com.renvorio.hap.ext.table.HapTableScrollPane;
import com.renvorio.pacs.config.ConfigLevel;

public class TableConfigSetupModel implements Cloneable {

	private String uniqueName;
	private ConfigLevel configLevel;
	private IConfigLevelInstance configLevelInstance;
	private List<TableConfigItem> items = new ArrayList<>();
	private Map<Object, String> columnId2NameMap = new LinkedHashMap<>();
	private AbstractTestService service;
	private HapTable table;
	private HapTableScrollPane scrollpane;

	public String getUniqueName() {
		return uniqueName;
	}

	public void setUniqueName(String uniqueName) {
		this.uniqueName = uniqueName;
	}

	public ConfigLevel getConfigLevel() {
		return configLevel;
	}

	public void setConfigLevel(ConfigLevel configLevel) {
		this.configLevel = configLevel;
	}

	@Transient
	public IConfigLevelInstance getConfigLevelInstance() {
		return configLevelInstance;
	}

	public void setConfigLevelInstance(IConfigLevelInstance configLevelInstance) {
		this.configLevelInstance = configLevelInstance;
	}

	public List<TableConfigItem> getItems() {
		return items;
	}

	public void setItems(List<TableConfigItem> items) {
		this.items = items == null ? new ArrayList<>() : items;
	}

	public Map<Object, String> getColumnId2NameMap() {
		return columnId2NameMap;
	}

	public void setColumnId2NameMap(Map<Object, String> columnId2NameMap) {
		this.columnId2NameMap = columnId2NameMap == null ? new LinkedHashMap<>() : columnId2NameMap;
	}

	@Transient
	public AbstractTestService getService() {
		return service;
	}

	public void setService(AbstractTestService service) {
		this.service = service;
	}

	@Transient
	public HapTable getTable() {
		return table;
	}

	public void setTable(HapTable table) {
		this.table = table;
	}

	public void setScrollpane(HapTableScrollPane scrollpane) {
		this.scrollpane = scrollpane;
	}

	/** A copy with copies of the items and of the name map. */
	@Override
	public TableConfigSetupModel clone() {
		try {
			TableConfigSetupModel copy = (TableConfigSetupModel) super.clone();
			copy.items = new ArrayList<>();
			for (TableConfigItem item : items) {
				copy.items.add(item.clone());
			}
			copy.columnId2NameMap = new LinkedHashMap<>(columnId2NameMap);
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
