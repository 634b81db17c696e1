/*
 * Supplies quick-tag actions for the list and search areas. getActions checks the action context,
 * loads the tag configuration lazily and returns nothing if any selected procedure is external.
 * Otherwise it maps the action category to a tag location and builds one AddTagAction for each
 * active item that the add permission allows and that is configured for that location. The
 * constructor registers the provider for option changes, and valueChanged drops the cached
 * configuration so the next call parses it again.
 */
package com.renvorio.ris.client.lta.listarea.controller;

import com.renvorio.hap.ext.mvp.AppContext;
import com.renvorio.hap.ext.mvp.event.IEvent;
import com.renvorio.hap.systemsettings.config.ExtendedConfigItem;
import com.renvorio.hap.systemsettings.core.quicktag.QuickTagLocation;
import com.renvorio.hap.systemsettings.options.IOptionSettingListener;
import com.renvorio.hap.systemsettings.options.OptionsManager;
import com.renvorio.ris.client.attachments.accesscontrol.AttachmentAccessControlUtil;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.actions.AddTagAction;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.actions.ActionDataProvider;
import com.renvorio.ris.client.platform.ui.actions.IModelObjectActionProvider;
import com.renvorio.ris.client.setup.options.common.quicktag.QuickTagConfigurationUsage;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.Action;

/**
 * Provider for Quick Tags
 *
 */
public class AddTagActionProvider implements IModelObjectActionProvider, IOptionSettingListener {

	/**
	 * Cached parsed configuration; null means not loaded yet or cleared by valueChanged.
	 */
	private QuickTagConfigurationUsage configuration;

	public static class QuickTagOptionChangedEvent implements IEvent {
	}

	public AddTagActionProvider() {
		// Without this registration valueChanged is not called for this provider, and a stale
		// configuration would stay cached.
		OptionsManager.instance().registerListenerBySubkey("quickTagSetup", this);
	}

	@Override
	public void addExtraTaskSelectClause(RisTaskInstanceTypeInfo taskType) {
	}

	@Override
	public void addExtraProcedureSelectClause(RequestedProcedureTypeInfo procedureType) {
	}

	@Override
	public List<Action> getActions(ActionDataProvider dataProvider, ActionContext actionContext, ActionCategory usage) {
		// The context is checked before getConfiguration, so an invalid context never triggers
		// loading the option.
		if (!isValidContext(actionContext) || getConfiguration() == null || hasExternalStudies(dataProvider)) {
			// for external studies tagging is not allowed
			return Collections.emptyList();
		}

		// Categories other than POPUP and PRIMARY yield null here, so only items whose location
		// list holds a null entry pass the filter below.
		final QuickTagLocation location = getTagLocation(usage);

		List<Action> actions = getConfiguration().getActiveItems().stream()
			.filter(item -> AttachmentAccessControlUtil.checkAddPermission(item.getDefintion()))
			.filter(item -> {
				// Items without a location list are dropped.
				if (item.getLocations() != null) {
					for (QuickTagLocation l : item.getLocations()) {
						if (l == location) {
							return true;
						}
					}
				}
				return false;
			})
			.map(item -> {
				return new AddTagAction(location, dataProvider, item);
			})
			.collect(Collectors.toList());

		return actions;
	}

	private boolean hasExternalStudies(ActionDataProvider dataProvider) {
		// A selected task counts through all of its requested procedures, and other selected types
		// add nothing, so an empty selection gives false.
		return dataProvider.getSelection().stream()
			.flatMap(selectedObj -> {
				if (selectedObj instanceof TaskInstance) {
					TaskInstance task = (TaskInstance) selectedObj;
					return task.getRequestedProcedures().stream();
				}
				if (selectedObj instanceof RequestedProcedure) {
					RequestedProcedure rp = (RequestedProcedure) selectedObj;
					return Stream.of(rp);
				}
				return Stream.empty();
			})
			.anyMatch(RequestedProcedure::isExternal);
	}

	private QuickTagConfigurationUsage getConfiguration() {
		// loaded lazily; reset to null in valueChanged when the option changes
		if (configuration == null) {
			// A missing option leaves the field null, so loading is tried again on the next call;
			// the value is trimmed before it is parsed.
			configuration = Optional.ofNullable(OptionsManager.instance().getOptionBySubKey("quickTagSetup"))
				.map(ExtendedConfigItem::getValue)
				.map(Object::toString)
				.map(String::trim)
				.map(xml -> QuickTagConfigurationUsage.newConfiguration(xml))
				.orElse(null);
		}
		return configuration;
	}

	private boolean isValidContext(ActionContext actionContext) {
		return actionContext.isListArea() || actionContext.isSearchArea();
	}

	private QuickTagLocation getTagLocation(ActionCategory usage) {
		switch (usage) {
			case POPUP:
				return QuickTagLocation.ContextMenu;
			case PRIMARY:
				return QuickTagLocation.TaskToolbar;
			default:
				return null;
		}
	}

	@Override
	public void valueChanged(ExtendedConfigItem<?> extConfigItem) {
		// Only the full key of the current options for quickTagSetup is handled; changes to other
		// options are ignored.
		if (extConfigItem.getKey().equals(OptionsManager.getCurrentOptionsFullKey("quickTagSetup"))) {
			// Clearing forces a reparse on the next getActions, and the event then tells global
			// listeners that the tags changed.
			configuration = null;
			AppContext.getCurrentContext().getGlobalEventBus().sendEvent(new QuickTagOptionChangedEvent());
		}
	}

}
