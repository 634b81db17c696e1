/*
 * Drives the wizard page where the user chooses which workschemas appear in the dropdown and which
 * one is the default, and from which new, edit, clone and delete flows start. The observable
 * default holder is the hub: calling set on it fires an observer that clears and saves the old
 * default, marks and saves the new one, and selects it in the page's table. Edits go through
 * saveOrUpdate, which merges the user-level dropdown config into the schema before persisting it
 * and then rebinds that config to the saved copy. selectForm is assigned only in createForm, so
 * anything that reads the table must run after it. The two permission flags are computed once, in
 * the constructor.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration;

import com.renvorio.agility.model.common.UsedByLevel;
import com.renvorio.hap.accesscontrol.AccessControlChecker;
import com.renvorio.hap.base.ValidationException;
import com.renvorio.hap.base.datadriven.Context;
import com.renvorio.hap.base.datadriven.XBoolean;
import com.renvorio.hap.base.datadriven.XObject;
import com.renvorio.hap.base.datadriven.XObservable;
import com.renvorio.hap.base.datadriven.XObserver;
import com.renvorio.hap.base.datadriven.XString;
import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.help.server.HelpContextPublisher;
import com.renvorio.hap.ui.components.Form;
import com.renvorio.hap.ui.components.swing.Table;
import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.hap.ui.swing.SwingImage;
import com.renvorio.hap.workspace.common.controller.AbstractController;
import com.renvorio.hap.workspace.model.WarningModel;
import com.renvorio.hap.workspace.ui.WarningMessage;
import com.renvorio.ris.client.domainmodel.ris.WorkschemaInDropdown;
import com.renvorio.ris.client.lta.listarea.model.Workschema;
import com.renvorio.ris.client.lta.listarea.model.WorkschemaModel;
import com.renvorio.ris.client.platform.desktop.DesktopId;
import com.renvorio.ris.client.platform.error.HapOptionPaneWrapper;
import com.renvorio.ris.client.platform.help.HelpContextGroup;
import com.renvorio.ris.client.platform.ui.wizard.IWizardStepFormController;
import com.renvorio.ris.client.platform.ui.wizard.NavigateAction;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SelectConfigureWorkschemaController extends AbstractController
		implements IWizardStepFormController {

	public static final String WORK_SCHEMA_SELECT_ID = "workschema.select";
	/**
	 * Holds the schema currently marked as default in the dropdown; its observer keeps the
	 * per-schema default flags and the persisted state in step with it.
	 */
	private final XObject<Workschema> defaultInDropdownWorkschema = new XObject<Workschema>();
	private final WorkschemaConfigurationModel model;
	private final WorkschemaConfigurationWizard wizard;
	/**
	 * Set to true after a confirmed delete and never reset in this class.
	 */
	private final XBoolean oneOrMoreWorkschemasHaveChanged = new XBoolean(false);
	/**
	 * Both permission flags are filled by checkAccessControl during construction.
	 */
	private final XBoolean canConfigureActivitiesOverviewsAndLists = new XBoolean(
			false);
	private final XBoolean canConfigureActivitiesOverviewsOnly = new XBoolean(
			false);
	private final XString name = new XString("");
	/**
	 * Navigation actions keyed by id through addAction; registering an id again replaces the
	 * earlier action.
	 */
	private final Map<String, NavigateAction> registeredActions = new HashMap<String, NavigateAction>();
	private SelectConfigureWorkSchemaForm selectForm;

	public SelectConfigureWorkschemaController(
			WorkschemaConfigurationModel model,
			WorkschemaConfigurationWizard wizard) {
		this.model = model;
		this.wizard = wizard;
		this.setName(com.renvorio.ris.client.lta.listarea.controller.Messages.WORK_SCHEMA_SELECTION_PAGE_TITLE);

		// The holder is seeded before the observer is attached, so this first value triggers no
		// saves and no table selection.
		defaultInDropdownWorkschema.set(WorkschemaModel.getDefaultWorkschema());
		defaultInDropdownWorkschema.addObserver(new XObserver() {
			@Override
			protected void update(XObservable observable, Object oldValue,
					int event) {
				// Reacts when there was no previous default, when the observable is null, or when
				// the new value is a different object from the old one; setting the same schema
				// again skips all saves but still reaches super.update.
				if (oldValue == null
						|| observable == null
						|| !((Workschema) oldValue).isSameObject(observable
								.get())) {
					if (oldValue != null) {
						// The old default is looked up in the full model list, so its flag is
						// cleared to 0 and saved on the listed instance rather than on the old
						// value object.
						Workschema workschema = (Workschema) WorkschemaModel
								.findInListModel(
										WorkschemaModel.getInstance()
												.getAllWorkSchemas(),
										(Workschema) oldValue);
						workschema.isDefaultUserLvConfigInDropdowm().set(0);
						saveOrUpdate(workschema);
					}
					if (observable != null && observable.get() != null) {
						Workschema newSchema = (Workschema) observable.get();

						((WorkschemaInDropdown) newSchema.userLvConfigInDropdown()
								.get()).setInCombo(true);
						Workschema savedNewSchema = saveOrUpdate(newSchema);

						// select new default workschema in table
						try {
							// The saved copy returned by saveOrUpdate is selected, not newSchema;
							// this needs selectForm to exist already.
							selectForm.getTable().selected()
									.set(savedNewSchema);
						} catch (ValidationException e) {
							throw new RuntimeException(e);
						}
					}
				}
				super.update(observable, oldValue, event);
			}
		});

		checkAccessControl();
	}

	public XBoolean oneOrMoreWorkschemasHaveChanged() {
		return oneOrMoreWorkschemasHaveChanged;
	}

	public XBoolean canConfigureActivitiesOverviewsAndLists() {
		return canConfigureActivitiesOverviewsAndLists;
	}

	public XBoolean canConfigureActivitiesOverviewsOnly() {
		return canConfigureActivitiesOverviewsOnly;
	}

	public XObject<Workschema> defaultInDropdownWorkschema() {
		return defaultInDropdownWorkschema;
	}

	public WorkschemaConfigurationModel getModel() {
		return model;
	}

	private void checkAccessControl() {
		// For the ADMIN desktop, all workschemas can be edited and selected
		// by a configuring user, so no access control is taken into account.
		if (DesktopId.getCurrent() == DesktopId.ADMINISTRATOR_DESKTOP) {
			canConfigureActivitiesOverviewsOnly.set(true);
			canConfigureActivitiesOverviewsAndLists.set(true);
		} else {
			// Outside the admin desktop, overviews-only is allowed unless PERM19 is always denied,
			// and overviews-and-lists is allowed unless both PERM18 and PERM69 are always denied;
			// for example, PERM18 denied with PERM69 not denied still gives true.
			canConfigureActivitiesOverviewsOnly.set(!AccessControlChecker
					.getInstance().isAlwaysDenied("PERM19"));
			canConfigureActivitiesOverviewsAndLists
					.set(!AccessControlChecker.getInstance().isAlwaysDenied(
							"PERM18")
							|| !AccessControlChecker.getInstance()
							.isAlwaysDenied("PERM69"));
		}
	}

	/**
	 * Called after the dropdown checkbox of a schema changes; it persists the new state and
	 * selects the saved copy, moving the default elsewhere when the default schema is taken out of
	 * the dropdown.
	 */
	public void changeUserLvInCombo(Workschema schema) {
		if (!((WorkschemaInDropdown) schema.userLvConfigInDropdown().get())
				.getInCombo()) {
			if (((WorkschemaInDropdown) schema.userLvConfigInDropdown().get())
					.getIsDefault()) {
				// The unchecked default is first placed in the holder with init, then
				// resetDefaultWorkschema moves the default to the first visible schema.
				defaultInDropdownWorkschema.init(schema);
				resetDefaultWorkschema();
			} else {
				// A schema taken out of the dropdown that was not the default gets its default
				// flag cleared to 0 before it is saved.
				schema.isDefaultUserLvConfigInDropdowm().set(0);
				Workschema saved = saveOrUpdate(schema);
				// always select checked workschema in ui
				select(saved);
			}
		} else {
			// A schema that is in the dropdown is saved with its state as it stands.
			Workschema saved = saveOrUpdate(schema);
			// always select checked workschema in ui
			select(saved);
		}
	}

	/**
	 * Select given workschema in ui
	 * 
	 * @param schema
	 */
	private void select(Workschema schema) {
		// Without a form there is no table, so the selection is skipped silently.
		if (selectForm != null) {
			try {
				Table table = (Table) selectForm.getTable();
				table.selected().set(schema);
			} catch (ValidationException e) {
				throw new RuntimeException(
						"validation exception for workschema");
			}
		}
	}

	/**
	 * Marks the first visible schema (in the dropdown and active) as default and stores it in the
	 * holder, which fires the observer; when none is visible the holder is set to null.
	 */
	public void resetDefaultWorkschema() {
		Workschema firstVisableSchema = detectFirstVisableWorkschema();
		if (firstVisableSchema != null) {
			// fill isDefault into userLvConfigInDropdown value
			firstVisableSchema.isDefaultUserLvConfigInDropdowm().set(1);
		}
		defaultInDropdownWorkschema.set(firstVisableSchema);
	}

	/**
	 * Returns the saved instance, which callers here select and use in place of the argument.
	 */
	public Workschema saveOrUpdate(Workschema schema) {
		WorkschemaModel.getInstance();
		// new user configuration
		WorkschemaInDropdown userLvConfig = (WorkschemaInDropdown) schema
				.userLvConfigInDropdown().get();
		// add user configuration
		// and keep old teams configuration
		WorkschemaInDropdown mostRelevantConfig = schema
				.getMostRelevantInDropdownConfig();
		// If the most relevant config already belongs to the user level, its values are copied
		// from the edited user config instead of adding a second user entry; otherwise the user
		// config is appended and the configs of other levels are kept.
		if (mostRelevantConfig != null
				&& mostRelevantConfig.getUsedByLevel() == UsedByLevel.USER) {
			// Copying is skipped when both references are the same object.
			if (mostRelevantConfig != userLvConfig) {
				mostRelevantConfig.setInCombo(userLvConfig.getInCombo());
				mostRelevantConfig.setIsDefault(userLvConfig.getIsDefault());
			}
		} else {
			schema.getInDropdownConfigs().addElement(userLvConfig);
		}
		Workschema newWorkschema = WorkschemaModel.saveOrUpdate(schema, false);

		// take over the user level config of the saved workschema
		mostRelevantConfig = newWorkschema.getMostRelevantInDropdownConfig();
		// Rebinding keeps userLvConfigInDropdown pointing at the user-level config stored on the
		// saved copy.
		if (mostRelevantConfig != null
				&& mostRelevantConfig.getUsedByLevel() == UsedByLevel.USER) {
			newWorkschema.userLvConfigInDropdown().set(mostRelevantConfig);
		}

		return newWorkschema;
	}

	/**
	 * Walks the table's base list in order and returns the first schema that is both in the
	 * dropdown and active, or null when none qualifies or the list is empty; createForm must have
	 * run first.
	 */
	private Workschema detectFirstVisableWorkschema() {
		try {
			Iterator<Workschema> allWorkschema = ((Table) selectForm.getTable())
					.getBaseList().getIterator();
			do {
				if (!allWorkschema.hasNext()) {
					return null;
				}
				Workschema ws = allWorkschema.next();
				if (((WorkschemaInDropdown) ws.userLvConfigInDropdown().get())
						.getInCombo() && ws.isActive()) {
					return ws;
				}
			} while (true);
		} catch (ValidationException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Builds the page form, records it in selectForm and registers it with setForm, then adds
	 * observers that reinstall the table UI on activation and recompute the result count on
	 * resize.
	 */
	protected Form createForm(Context context, Form parentForm) throws Exception {
		selectForm = new SelectConfigureWorkSchemaForm(context, parentForm, this);
		// disable layout selection for table
		Table table = (Table) selectForm.getTable();
		// Turns off the fixed-left menu item of the table.
		table.setNeverShowFixLeftMenuItem(true);

		setForm(selectForm);

		// reinstall the table UI whenever the form becomes active
		selectForm.active().addObserver(new XObserver() {
			@Override
			protected void update(XObservable observable, Object oldValue,
					int event) {
				// Only a change to TRUE reinstalls the UI, not deactivation.
				if (Boolean.TRUE.equals(observable.get())) {
					updateTableUI();
				}
			}
		});

		// recompute the number of results when the content height changes
		selectForm.getContentPanel().height().addObserver(new XObserver() {
			@Override
			protected void update(XObservable observable, Object oldValue,
					int event) {
				if (selectForm != null) {
					try {
						// Any failure while recomputing is swallowed.
						selectForm.setNrOfResults();
					} catch (Exception e) {
						// do nothing
					}
				}
			}
		});

		return getForm();
	}

	private void updateTableUI() {
		try {
			Table table = (Table) selectForm.getTable();
			// Replaces the Swing table's UI delegate with a WorkschemaTableUI built around the
			// wrapper table.
			table.getTable().setUI(new WorkschemaTableUI(table));
		} catch (ValidationException e) {
			// no action to take
		}
	}

	/**
	 * Refreshes the result count when a form exists, turning any failure into a RuntimeException.
	 */
	public void activate() {
		try {
			if (getForm() != null) {
				((SelectConfigureWorkSchemaForm) getForm()).setNrOfResults();
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public String getId() {
		return WORK_SCHEMA_SELECT_ID;
	}

	/**
	 * The name is held in an observable string; getName and setName read and write this same
	 * holder.
	 */
	public XString name() {
		return name;
	}

	public String getName() {
		return name.get();
	}

	public void setName(String newName) {
		name.set(newName);
	}

	/**
	 * Only personal schemas open in the editor on double click; null or non-personal schemas are
	 * ignored.
	 */
	public void onDbClickSelectedWorkschema(Workschema currentWorkschema) {
		if (currentWorkschema != null && currentWorkschema.isPersonal()) {
			editWorkSchema(currentWorkschema);
		}
	}

	public void editWorkSchema(Workschema currentWorkschema) {
		HelpContextPublisher.getInstance().push(
				HelpContextGroup.RIS_CONTEXT_GROUP,
				"diagdesktop.listarea.activities.edit");

		getModel().setCurrentWorkschema(currentWorkschema);
		wizard.getWorkschemaEditController()
				.setName(
						com.renvorio.ris.client.lta.listarea.controller.Messages.WORKSCHEMA_TITLE_EDIT_WORKSCHEMA);
		// Navigation happens before the edit controller's flags are reset; the changed flag ends
		// false, unlike in newWorkSchema and cloneWorkSchema.
		wizard.navigate("workschema.edit");
		wizard.workschemaEditController.setShowInactive(false);
		wizard.getWorkschemaEditController().workschemaHasChanged().set(false);
	}

	public void newWorkSchema() {
		HelpContextPublisher.getInstance().push(
				HelpContextGroup.RIS_CONTEXT_GROUP,
				"diagdesktop.listarea.activities.new");

		// A fresh schema from the model becomes the current one before navigating to the editor.
		getModel().setCurrentWorkschema(WorkschemaModel.createNewWorkschema());
		wizard.getWorkschemaEditController()
				.setName(
						com.renvorio.ris.client.lta.listarea.controller.Messages.WORKSCHEMA_TITLE_NEW_WORKSCHEMA);
		wizard.navigate("workschema.edit");
		wizard.workschemaEditController.setShowInactive(false);
		wizard.getWorkschemaEditController().workschemaHasChanged().set(true); // enable save buttons
	}

	public void cloneWorkSchema(final Workschema currentWorkschema) {
		// editWorkSchema clears the changed flag, so it has to be set true after that call, not
		// before it.
		editWorkSchema(WorkschemaModel.cloneWorkschema(currentWorkschema));
		wizard.getWorkschemaEditController().workschemaHasChanged().set(true); // enable save buttons
	}

	public void deleteWorkSchema(final Workschema currentWorkschema) {
		try {
			// Only the confirmation result 1 deletes; any other result leaves the schemas, the
			// default and the changed flag untouched.
			if (1 == HapOptionPaneWrapper
					.onDeleteGeneralConfirmation(currentWorkschema
							.getLocalisableLabel().getName(),
							Messages.SelectConfigureWorkschemaController_25,
							((SwingImage) (Object) IconDefaults.getImage(
									"2026_Workschema", IconSize.MEDIUM))
									.toJavaImageIcon(),
							Messages.SelectConfigureWorkschemaController_29)) {
				WorkschemaModel.deleteWorkschema(currentWorkschema);
				// isDefaultWorkschema
				if (currentWorkschema.isSameObject(defaultInDropdownWorkschema
						.get())) {
					Workschema firstWorkschema = detectFirstVisableWorkschema();
					if (firstWorkschema != null) {
						firstWorkschema.isDefaultUserLvConfigInDropdowm().set(1);
						// Clearing the holder before set means the observer receives null as the
						// old value instead of the deleted schema.
						defaultInDropdownWorkschema.init(null);
						defaultInDropdownWorkschema.set(firstWorkschema);
					}
				}
				oneOrMoreWorkschemasHaveChanged.set(true);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void addAction(NavigateAction pageAction, String id) {
		registeredActions.put(id, pageAction);
	}

	/**
	 * Checks the full model list, not only the table rows; true as soon as one schema is both a
	 * favourite and active, false for an empty list.
	 */
	public boolean atLeastOneWorkschemaIsSelected() {
		for (Workschema ws : WorkschemaModel.getInstance().getAllWorkSchemas()) {
			if (ws.isSelectedAsFavorite()) {
				if (ws.isActive()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * The close action must have been registered through addAction under ACTION_WORSCHEMA_CLOSE
	 * before this is called.
	 */
	public void evaluateActionButtons() {
		boolean enabled = atLeastOneWorkschemaIsSelected();
		registeredActions.get(
				WorkschemaActions.ACTION_WORSCHEMA_CLOSE).setEnabled(
				enabled);
	}

	/**
	 * Passes when an active favourite exists or there are no schemas at all; for example, three
	 * schemas with none marked as favourite shows a warning popup and returns false.
	 */
	public boolean validateWorkschemas() {
		if (atLeastOneWorkschemaIsSelected() || !hasWorkschemas()) {
			return true;
		} else {
			WarningModel warningModel = new WarningModel(
					Messages.SelectConfigureWorkschemaController_36,
					Messages.SelectConfigureWorkschemaController_33, null,
					"<html>" + Messages.SelectConfigureWorkschemaController_34
							+ "</html>", null,
							Messages.SelectConfigureWorkschemaController_35, null);
			try {
				WarningMessage dialog = new WarningMessage(getForm()
						.getContext(), getForm(), warningModel);
				dialog.showAsPopup();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			return false;
		}
	}

	private boolean hasWorkschemas() {
		return WorkschemaModel.getInstance().getAllWorkSchemas().getSize() > 0;
	}

}
