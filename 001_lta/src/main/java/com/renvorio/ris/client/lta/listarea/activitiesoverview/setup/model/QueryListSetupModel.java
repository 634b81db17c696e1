/*
 * Holds the editable settings of one query list for a setup form as a bean whose setters mostly
 * fire property change events through AbstractBean, so bound views and listeners see each change.
 * The values are plain fields with no validation or cross-field rules, so callers may set them in
 * any order. Two properties, labeledListLabel and enableSwitching, are stored without any event,
 * and the published list is kept by reference rather than copied.
 */
package com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.model;

import com.renvorio.ris.client.domainmodel.ris.Label;
import com.renvorio.ris.client.lta.listarea.model.QueryListPublished;

import java.util.ArrayList;
import java.util.List;

import org.jdesktop.beans.AbstractBean;

public class QueryListSetupModel extends AbstractBean {

	private boolean newList;
	private String activityOverviewName;
	private String name;
	private boolean basedOnSearch;
	private boolean active;
	private boolean downloadImages;
	private boolean externalAvailable;
	private boolean availableToAll;

	/**
	 * Starts as an empty list, so getQueryListPublisheds returns null only after a caller has
	 * passed null to the setter.
	 */
	private List<QueryListPublished> queryListPublisheds = new ArrayList<QueryListPublished>();

	private boolean includeInSchema;
	private boolean todoList;
	/**
	 * The only flag that defaults to true; every other boolean starts false.
	 */
	private boolean enableSwitching = true;

	private Label labeledListLabel;


	public boolean isDownloadImages() {
		return downloadImages;
	}

	public void setDownloadImages(boolean attachImages) {
		// The old value is read before the assignment so the event carries both the previous and
		// the new state; reading it afterwards would report two identical values.
		Boolean oldValue = this.downloadImages;
		this.downloadImages = attachImages;
		firePropertyChange("downloadImages", oldValue, attachImages);
	}

	public boolean isExternalAvailable() {
		return externalAvailable;
	}

	public void setExternalAvailable(boolean externalAvailable) {
		Boolean oldValue = this.externalAvailable;
		this.externalAvailable = externalAvailable;
		firePropertyChange("externalAvailable", oldValue, externalAvailable);
	}

	public boolean isAvailableToAll() {
		return availableToAll;
	}

	public void setAvailableToAll(boolean availableToAll) {
		Boolean oldValue = this.availableToAll;
		this.availableToAll = availableToAll;
		firePropertyChange("availableToAll", oldValue, availableToAll);
	}

	public Label getLabeledListLabel() {
		return labeledListLabel;
	}

	/**
	 * Unlike most setters this fires no property change event, so listeners bound to the bean are
	 * not told; setEnableSwitching behaves the same way.
	 */
	public void setLabeledListLabel(Label lab) {
		labeledListLabel = lab;
	}

	public boolean isEnableSwitching() {
		return enableSwitching;
	}

	public void setEnableSwitching(boolean enableSwitching) {
		this.enableSwitching = enableSwitching;
	}

	public boolean isNewList() {
		return newList;
	}

	public void setNewList(boolean newList) {
		Boolean oldValue = this.newList;
		this.newList = newList;
		firePropertyChange("newList", oldValue, newList);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		String oldName = this.name;
		this.name = name;
		firePropertyChange("name", oldName, name);
	}

	public String getActivityOverviewName() {
		return activityOverviewName;
	}

	public void setActivityOverviewName(String activityOverviewName) {
		String oldActivityOverviewName = this.activityOverviewName;
		this.activityOverviewName = activityOverviewName;
		firePropertyChange("activityOverviewName", oldActivityOverviewName, activityOverviewName);
	}

	public boolean isBasedOnSearch() {
		return basedOnSearch;
	}

	public void setBasedOnSearch(boolean basedOnSearch) {
		Boolean oldValue = this.basedOnSearch;
		this.basedOnSearch = basedOnSearch;
		firePropertyChange("basedOnSearch", oldValue, basedOnSearch);
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		Boolean oldValue = this.active;
		this.active = active;
		firePropertyChange("active", oldValue, active);
	}

	public boolean isIncludeInSchema() {
		return includeInSchema;
	}

	public void setIncludeInSchema(boolean includeInSchema) {
		Boolean oldValue = this.includeInSchema;
		this.includeInSchema = includeInSchema;
		firePropertyChange("includeInSchema", oldValue, includeInSchema);
	}

	public boolean isTodoList() {
		return todoList;
	}

	public void setTodoList(boolean todoList) {
		Boolean oldValue = this.todoList;
		this.todoList = todoList;
		firePropertyChange("todoList", oldValue, todoList);
	}

	public List<QueryListPublished> getQueryListPublisheds() {
		// Returns the live list, so adding or removing entries through it changes the model
		// without any event.
		return queryListPublisheds;
	}

	public void setQueryListPublisheds(List<QueryListPublished> queryListPublisheds) {
		// Replaces the reference rather than copying the contents, and the event carries the old
		// and new list objects.
		List oldQueryListPublisheds = this.queryListPublisheds;
		this.queryListPublisheds = queryListPublisheds;
		firePropertyChange("queryListPublisheds", oldQueryListPublisheds, queryListPublisheds);
	}
}
