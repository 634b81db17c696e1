/*
 * Stand-in for the host platform's context in which actions on model objects are offered: the text area, the list
 * area (tasks or studies) or a search area. Each context is one shared object with the name of its action cache
 * ("TextArea", "ListArea", "ListAreaForStudies", "SearchArea" for the search area, else the search area's id) and
 * the provider of the select clause its rows were loaded with.
 */
package com.renvorio.ris.client.platform.ui.actions;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.renvorio.ris.client.platform.ui.generic.table.SelectClauseProvider;

public final class ActionContext {

	private enum Area {
		TEXT_AREA, LIST_AREA, LIST_AREA_FOR_STUDIES, SEARCH_AREA
	}

	private static final ActionContext TEXT_AREA = new ActionContext(Area.TEXT_AREA, "TextArea");
	private static final ActionContext LIST_AREA = new ActionContext(Area.LIST_AREA, "ListArea");
	private static final ActionContext LIST_AREA_FOR_STUDIES = new ActionContext(Area.LIST_AREA_FOR_STUDIES, "ListAreaForStudies");
	private static final Map<String, ActionContext> SEARCH_AREAS = new ConcurrentHashMap<>();

	private static volatile boolean searchAreaForTasks;

	private final Area area;
	private final String cacheName;
	private volatile SelectClauseProvider selectClauseProvider;

	private ActionContext(Area area, String cacheName) {
		this.area = area;
		this.cacheName = cacheName;
	}

	public static ActionContext textArea() {
		return TEXT_AREA;
	}

	public static ActionContext listArea() {
		return LIST_AREA;
	}

	public static ActionContext listAreaForStudies() {
		return LIST_AREA_FOR_STUDIES;
	}

	/** The context of the search area of that desktop component id. */
	public static ActionContext searchArea(String identifier) {
		return SEARCH_AREAS.computeIfAbsent(identifier,
				id -> new ActionContext(Area.SEARCH_AREA, "searcharea".equals(id) ? "SearchArea" : id));
	}

	/** Records whether the search area shows tasks (true) or studies. */
	public static void setSearchAreaForTaskContext(boolean forTasks) {
		searchAreaForTasks = forTasks;
	}

	public boolean isTextArea() {
		return area == Area.TEXT_AREA;
	}

	/** True in the list area, for tasks or for studies. */
	public boolean isListArea() {
		return area == Area.LIST_AREA || area == Area.LIST_AREA_FOR_STUDIES;
	}

	public boolean isListAreaForStudies() {
		return area == Area.LIST_AREA_FOR_STUDIES;
	}

	public boolean isSearchArea() {
		return area == Area.SEARCH_AREA;
	}

	public String getCacheName() {
		return cacheName;
	}

	public SelectClauseProvider getSelectClauseProvider() {
		return selectClauseProvider;
	}

	public void setSelectClauseProvider(SelectClauseProvider selectClauseProvider) {
		this.selectClauseProvider = selectClauseProvider;
	}

	@Override
	public String toString() {
		return cacheName + (area == Area.SEARCH_AREA ? searchAreaForTasks ? " (tasks)" : " (studies)" : "");
	}
}
