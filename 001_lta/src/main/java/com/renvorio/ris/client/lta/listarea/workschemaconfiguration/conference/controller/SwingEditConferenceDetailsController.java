/*
 * Connects a conference-detail Swing panel to a ConferenceSetupModel, keeping the panel's controls
 * and the model's conference settings in step. updateDisplay copies the model's presenter,
 * administrators, participants, departments, facilities and max task number into the controls.
 * Property-change listeners on the suggestion boxes route every selection change through
 * handleSuggestionBoxChange back into the model, while the max task number and join-session info
 * fields use beans binding. Button clicks run the inherited schedule, session and selection
 * operations and then fire data-changed events on the schedule and session tables. Validators for
 * the required fields and the task-number range go into the caller's validator group and highlight
 * the matching control.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.controller;

import com.renvorio.hap.ext.components.suggestionbox.SuggestionBox;
import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.hap.uct.ucc.wizard.validators.JWarningColorHtmlWrapper;
import com.renvorio.hap.uct.ucc.wizard.validators.MandantoryPropertyValidator;
import com.renvorio.hap.uct.ucc.wizard.validators.SimpleValidator;
import com.renvorio.hap.uct.ucc.wizard.validators.Validator;
import com.renvorio.hap.uct.ucc.wizard.validators.ValidatorGroup;
import com.renvorio.ris.client.domainmodel.core.AssignmentGroup;
import com.renvorio.ris.client.domainmodel.organizationalunit.Department;
import com.renvorio.ris.client.domainmodel.organizationalunit.Facility;
import com.renvorio.ris.client.lta.listarea.model.ConferenceSchedule;
import com.renvorio.ris.client.lta.listarea.model.ConferenceSession;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.ConferenceScheduleTableModel;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.ConferenceSessionTableModel;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.ConferenceSetupModel;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.view.PnlConferenceDetail;
import com.renvorio.ris.client.platform.suggestion.CompoundItem;
import com.renvorio.ris.client.platform.suggestion.CompoundSdoSuggestionDataProvider;
import com.renvorio.ris.client.platform.suggestion.SdoSuggestion;
import com.renvorio.ris.client.platform.suggestion.SdoSuggestionDataProvider;
import com.renvorio.ris.client.platform.ui.binding.BindingUtil;
import com.google.common.base.Function;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.table.AbstractTableModel;

import org.apache.commons.lang.StringUtils;
import org.jdesktop.beansbinding.BindingGroup;

/**
 * The inherited base supplies the model field, scheduleDetailController and the do* operations.
 * This subclass adds the Swing panel, reads the current schedule and session selection from the
 * tables, and refreshes the tables or the suggestion boxes after each operation.
 */
public class SwingEditConferenceDetailsController extends
		EditConferenceDetailsController {
	/**
	 * Each suggestion source is described by three constants: the service lookup name, the class
	 * name of the suggested objects, and the SDO path of the property shown for each suggestion.
	 */
	private static final String USER_SUGGESTION_SERVICE = "ejb:agility/com.renvorio.ris.server//UserSuggestServiceBean!com.renvorio.ris.common.services.ISuggestService";
	private static final String USER_SUGGESTION_CLASS = "com.renvorio.agility.model.core.User";
	private static final String USER_SUGGESTION_SDOPATH = "displayName";
	
	/**
	 * Assignment groups are shown by their name property. Users and persons are shown by
	 * displayName instead, so updateDisplay must choose the path by the object's type.
	 */
	private static final String AG_SUGGESTION_SERVICE = "ejb:agility/com.renvorio.ris.server/AssignmentGroupSuggestServiceBean!com.renvorio.ris.common.services.ISuggestService";
	private static final String AG_SUGGESTION_CLASS = "com.renvorio.agility.model.core.AssignmentGroup";
	private static final String AG_SUGGESTION_SDOPATH = "name";
	
	private static final String PHYSICIAN_SUGGESTION_SERVICE = "ejb:agility/com.renvorio.ris.server//ProfessionalSuggestServiceBean!com.renvorio.ris.common.services.ISuggestService";
	private static final String PHYSICIAN_SUGGESTION_CLASS = "com.renvorio.agility.model.core.Person";
	private static final String PHYSICIAN_SUGGESTION_SDOPATH = "displayName";

	private static final String DEPARTMENT_SUGGESTION_SERVICE = "ejb:agility/com.renvorio.ris.server//ActiveDepartmentNameSuggestServiceBean!com.renvorio.ris.common.services.ISuggestService";
	private static final String DEPARTMENT_SUGGESTION_CLASS = "com.renvorio.agility.model.core.Department";
	private static final String DEPARTMENT_SUGGESTION_SDOPATH = "name";

	private static final String FACILITY_SUGGESTION_SERVICE = "ejb:agility/com.renvorio.ris.server//ActiveFacilityNameSuggestServiceBean!com.renvorio.ris.common.services.ISuggestService";
	private static final String FACILITY_SUGGESTION_CLASS = "com.renvorio.agility.model.core.Facility";
	private static final String FACILITY_SUGGESTION_SDOPATH = "name";

	private final PnlConferenceDetail view;
	/**
	 * Supplied by the caller; this controller only adds its four validators to it and never
	 * evaluates the group itself.
	 */
	private final ValidatorGroup<ConferenceSetupModel> validatorGroup;

	/**
	 * Both table models are built in the constructor over the same model object and handed to the
	 * panel, so firing data-changed on them makes the tables reread that model.
	 */
	private final ConferenceScheduleTableModel conferenceScheduleTableModel;
	private final ConferenceSessionTableModel conferenceSessionTableModel;

	/**
	 * The order of steps matters. Data providers are set before updateDisplay fills the boxes.
	 * updateDisplay runs before initBinding, so the initial filling of the boxes happens before
	 * any listener can write selections back into the model. Validators are attached last, once
	 * the controls they highlight exist.
	 */
	public SwingEditConferenceDetailsController(
			ConferenceSetupModel model,
			ValidatorGroup<ConferenceSetupModel> validatorGroup) {
		super(model);

		this.validatorGroup = validatorGroup;
		// The two table-model fields are assigned inside the argument list, so they are set before
		// the panel is built and stay final.
		this.view = new PnlConferenceDetail(
				conferenceScheduleTableModel = new ConferenceScheduleTableModel(
						super.model),
						conferenceSessionTableModel = new ConferenceSessionTableModel(
								super.model));
		// Cells whose column class is List are drawn with the multi-line renderer, so one schedule
		// cell can show several lines.
		view.getScheduleTable().setDefaultRenderer(List.class,
				new ConferenceScheduleTableModel.MultiLineCellRenderer());

		initSuggestionBox();
		updateDisplay();

		initBinding();
		initActions();
		initValidators();
	}

	@Override
	protected void refreshTableModels() {
		conferenceSessionTableModel.fireTableDataChanged();
		conferenceScheduleTableModel.fireTableDataChanged();
	}

	/**
	 * Compound providers query several services at once. Because the assignment-group item is put
	 * into both item lists, the presenter, administrator and participant boxes can all offer
	 * assignment groups besides users or persons.
	 */
	private void initSuggestionBox() {
		CompoundItem agItem = new CompoundItem();
		agItem.setServiceClassname (AG_SUGGESTION_SERVICE);
		agItem.setClassname (AG_SUGGESTION_CLASS);
		agItem.setSdoPath (AG_SUGGESTION_SDOPATH);

		List<CompoundItem> userItems = new ArrayList<CompoundItem>();
		CompoundItem userItem = new CompoundItem();
		userItem.setServiceClassname (USER_SUGGESTION_SERVICE);
		userItem.setClassname (USER_SUGGESTION_CLASS);
		userItem.setSdoPath (USER_SUGGESTION_SDOPATH);
		userItems.add(userItem);
		userItems.add(agItem);

		// Presenter and administrator boxes get separate provider objects, but both are built over
		// the same userItems list.
		CompoundSdoSuggestionDataProvider presentProvider = new CompoundSdoSuggestionDataProvider(userItems);
		CompoundSdoSuggestionDataProvider userProvider = new CompoundSdoSuggestionDataProvider(userItems);
		
		List<CompoundItem> participantItems = new ArrayList<CompoundItem>();
		CompoundItem participantItem = new CompoundItem();
		participantItem.setServiceClassname (PHYSICIAN_SUGGESTION_SERVICE);
		participantItem.setClassname (PHYSICIAN_SUGGESTION_CLASS);
		participantItem.setSdoPath (PHYSICIAN_SUGGESTION_SDOPATH);
		participantItems.add(participantItem);
		participantItems.add(agItem);
		
		CompoundSdoSuggestionDataProvider physicianProvider = new CompoundSdoSuggestionDataProvider(participantItems);

		// Departments and facilities each come from a single service, so the plain
		// SdoSuggestionDataProvider is used.
		SdoSuggestionDataProvider departmentProvider = new SdoSuggestionDataProvider(
				DEPARTMENT_SUGGESTION_SERVICE, DEPARTMENT_SUGGESTION_CLASS,
				DEPARTMENT_SUGGESTION_SDOPATH);

		SdoSuggestionDataProvider facilityProvider = new SdoSuggestionDataProvider(
				FACILITY_SUGGESTION_SERVICE, FACILITY_SUGGESTION_CLASS,
				FACILITY_SUGGESTION_SDOPATH);

		view.getPresenterSuggestionBox().setDataProvider(presentProvider);
		view.getAdministratorsSuggestionBox().setDataProvider(userProvider);
		view.getParticipantsSuggestionBox().setDataProvider(physicianProvider);
		view.getDepartmentsSuggestionBox().setDataProvider(departmentProvider);
		view.getFacilitiesSuggestionBox().setDataProvider(facilityProvider);
	}

	@Override
	public void updateDisplay() {
		view.getMaxTaskNumTf().setText(model.getMaxTaskNum());

		DynamicClientModelObject presenter = model.getPresenter();
		if (presenter != null) {
			// For example, an AssignmentGroup presenter is shown through "name", and any other
			// presenter through "displayName".
			String sdoPath = USER_SUGGESTION_SDOPATH;
			if(presenter instanceof AssignmentGroup){
				sdoPath = AG_SUGGESTION_SDOPATH;
			}
			SdoSuggestion sdo = new SdoSuggestion(
					presenter, sdoPath, null);
			view.getPresenterSuggestionBox().setSelectedSuggestion(sdo);
		} else {
			// A null presenter clears the box, so no stale selection from an earlier display
			// remains.
			view.getPresenterSuggestionBox().clear();
		}

		// Collections2.transform returns a lazy view over the model list. Lists.newArrayList below
		// copies it, so the boxes receive a snapshot and not a live view of the model.
		Collection<SdoSuggestion> administrators = Collections2.transform(
				model.getAdministrators(),
				new Function<DynamicClientModelObject, SdoSuggestion>() {
					@Override
					public SdoSuggestion apply(DynamicClientModelObject input) {
						String sdoPath = USER_SUGGESTION_SDOPATH;
						if(input instanceof AssignmentGroup){
							sdoPath = AG_SUGGESTION_SDOPATH;
						}
						return new SdoSuggestion(input, sdoPath, null);
					}
				});

		Collection<SdoSuggestion> participants = Collections2.transform(
				model.getParticipants(),
				new Function<DynamicClientModelObject, SdoSuggestion>() {
					@Override
					public SdoSuggestion apply(DynamicClientModelObject input) {
						// Participants default to the person display path, and assignment groups
						// again fall back to "name".
						String sdoPath = PHYSICIAN_SUGGESTION_SDOPATH;
						if(input instanceof AssignmentGroup){
							sdoPath = AG_SUGGESTION_SDOPATH;
						}
						return new SdoSuggestion(input, sdoPath, null);
					}
				});

		Collection<SdoSuggestion> departments = Collections2.transform(
				model.getDepartments(),
				new Function<Department, SdoSuggestion>() {
					@Override
					public SdoSuggestion apply(Department input) {
						return new SdoSuggestion(input,
								DEPARTMENT_SUGGESTION_SDOPATH, null);
					}
				});

		Collection<SdoSuggestion> facilities = Collections2
				.transform(model.getFacilities(),
						new Function<Facility, SdoSuggestion>() {
							@Override
							public SdoSuggestion apply(Facility input) {
								return new SdoSuggestion(input,
										FACILITY_SUGGESTION_SDOPATH, null);
							}
						});

		view.getAdministratorsSuggestionBox().setSelectedSuggestions(
				Lists.newArrayList(administrators));
		view.getParticipantsSuggestionBox().setSelectedSuggestions(
				Lists.newArrayList(participants));
		view.getDepartmentsSuggestionBox().setSelectedSuggestions(
				Lists.newArrayList(departments));
		view.getFacilitiesSuggestionBox().setSelectedSuggestions(
				Lists.newArrayList(facilities));
		// conference session, schedule
		conferenceSessionTableModel.fireTableDataChanged();
		conferenceScheduleTableModel.fireTableDataChanged();
	}

	/**
	 * Binds the two text fields to the model's maxTaskNum and joinSessionInfo properties. Nothing
	 * takes effect until the binding group's bind() call.
	 */
	private void initBinding() {
		BindingUtil util = new BindingUtil(model, new BindingGroup());
		util.bind(view.getMaxTaskNumTf(),
				"maxTaskNum");
		util.bind(view.getJoinSessionInfoField(),
				"joinSessionInfo");
		util.getBindingGroup().bind();
		// The presenter box reports changes under the single-selection property name, while the
		// other four boxes use the multi-selection name. Each listener ignores every other
		// property change.
		final String singleSelection = "selectedSuggestion";
		final String multipSelections = "selectedSuggestions";

		view.getPresenterSuggestionBox().addPropertyChangeListener(
				new PropertyChangeListener() {
					@Override
					public void propertyChange(PropertyChangeEvent evt) {
						if (singleSelection.equals(evt.getPropertyName())) {
							handleSuggestionBoxChange(view
									.getPresenterSuggestionBox());
						}
					}
				});
		view.getAdministratorsSuggestionBox().addPropertyChangeListener(
				new PropertyChangeListener() {
					@Override
					public void propertyChange(PropertyChangeEvent evt) {
						if (multipSelections.equals(evt.getPropertyName())) {
							handleSuggestionBoxChange(view
									.getAdministratorsSuggestionBox());
						}
					}
				});
		view.getParticipantsSuggestionBox().addPropertyChangeListener(
				new PropertyChangeListener() {
					@Override
					public void propertyChange(PropertyChangeEvent evt) {
						if (multipSelections.equals(evt.getPropertyName())) {
							handleSuggestionBoxChange(view
									.getParticipantsSuggestionBox());
						}
					}
				});
		view.getDepartmentsSuggestionBox().addPropertyChangeListener(
				new PropertyChangeListener() {
					@Override
					public void propertyChange(PropertyChangeEvent evt) {
						if (multipSelections.equals(evt.getPropertyName())) {
							handleSuggestionBoxChange(view
									.getDepartmentsSuggestionBox());
						}
					}
				});
		view.getFacilitiesSuggestionBox().addPropertyChangeListener(
				new PropertyChangeListener() {
					@Override
					public void propertyChange(PropertyChangeEvent evt) {
						if (multipSelections.equals(evt.getPropertyName())) {
							handleSuggestionBoxChange(view
									.getFacilitiesSuggestionBox());
						}
					}
				});
	}

	/**
	 * Each button calls the overridden do* method of this class. That method runs the inherited
	 * operation and then refreshes whatever that operation can have changed.
	 */
	private void initActions() {
		view.getAdministratorBn().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				doSelectAdministrators();
			}
		});

		view.getParticipantsBn().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				doSelectParticipants();
			}
		});

		view.getNewScheduleButton().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				doNewSchedule();
			}
		});

		view.getEditScheduleButton().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				doEditSchedule();
			}
		});

		view.getDuplicateScheduleButton().addActionListener(
				new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent event) {
						doDuplicateSchedule();
					}
				});

		view.getDeleteScheduleButton().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				doDeleteSchedule();
			}
		});

		view.getAddSessionButton().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				doAddSession();
			}
		});

		view.getRescheduleSessionButton().addActionListener(
				new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						doRescheduleSession();
					}
				});

		view.getDeleteSessionButton().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				doDeleteSession();
			}
		});
	}

	/**
	 * Presenter, administrators and participants are mandatory model properties, and the max task
	 * number must be empty or a whole number from 1 to 99. Each validator reports to a wrapper
	 * around its own control so that only that control is highlighted.
	 */
	private void initValidators() {
		Validator<ConferenceSetupModel, String> presenterValidator = new MandantoryPropertyValidator(
				ConferenceSetupModel.class, "presenter");
		presenterValidator.addListener(new JWarningColorHtmlWrapper(view
				.getPresenterSuggestionBox()));

		Validator<ConferenceSetupModel, String> adminValidator = new MandantoryPropertyValidator(
				ConferenceSetupModel.class,
				"administrators");
		adminValidator.addListener(new JWarningColorHtmlWrapper(view
				.getAdministratorsSuggestionBox()));

		Validator<ConferenceSetupModel, String> participantsValidator = new MandantoryPropertyValidator(
				ConferenceSetupModel.class,
				"participants");
		participantsValidator.addListener(new JWarningColorHtmlWrapper(view
				.getParticipantsSuggestionBox()));

		// An empty model value is accepted. Otherwise the text in the field is parsed. For
		// example, "0" or "100" gives the range message, "abc" gives the number-format message,
		// and "42" passes with null.
		SimpleValidator<ConferenceSetupModel> maxTaskNumValidator = new SimpleValidator<ConferenceSetupModel>() {
			@Override
			protected String validateData(ConferenceSetupModel data) {
				if (StringUtils.isEmpty(data.getMaxTaskNum()))
					return null;

				try {
					// Both bounds are inclusive: 1 and 99 pass, while 0 and 100 fail.
					if (Integer.parseInt(view.getMaxTaskNumTf().getText()) < 1
							|| Integer.parseInt(view.getMaxTaskNumTf().getText()) > 99) {
						return com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.controller.Messages.SwingEditConferenceDetailsController_0;
					}

					return null;
				} catch (NumberFormatException e) {
					return com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.controller.Messages.SwingEditConferenceDetailsController_1;
				}
			}
		};
		maxTaskNumValidator.addListener(new JWarningColorHtmlWrapper(view
				.getMaxTaskNumTf()));

		// All four validators join the shared group, so the group's result covers this panel
		// together with whatever else the caller has registered.
		validatorGroup.addValidator(presenterValidator);
		validatorGroup.addValidator(adminValidator);
		validatorGroup.addValidator(participantsValidator);
		validatorGroup.addValidator(maxTaskNumValidator);
	}

	/**
	 * Finds out which box fired by comparing references with the panel's boxes. It then writes
	 * that box's current selection into the matching model property, turning each SdoSuggestion
	 * back into its source object.
	 */
	private void handleSuggestionBoxChange(SuggestionBox eventSource) {
		List<SdoSuggestion> selecteds = eventSource.getSelectedSuggestions();

		if (eventSource == view.getPresenterSuggestionBox()) {
			// The presenter is a single value: an empty selection sets it to null, and otherwise
			// only the first selected suggestion is used.
			if (selecteds.size() == 0) {
				model.setPresenter(null);
			} else {
				model.setPresenter((DynamicClientModelObject) selecteds.get(0)
						.getSource());
			}
		} else if (eventSource == view.getAdministratorsSuggestionBox()) {
			// The list returned by getAdministrators() is emptied and then refilled from the
			// selection rather than set anew. Removing every administrator in the box therefore
			// leaves the list empty.
			model.getAdministrators().clear();
			model.getAdministrators()
					.addAll(Collections2
							.transform(
									selecteds,
									new Function<SdoSuggestion, DynamicClientModelObject>() {
										@Override
										public DynamicClientModelObject apply(
												SdoSuggestion input) {
											// The cast requires every suggestion source in this
											// box to be a DynamicClientModelObject; any other
											// source throws ClassCastException.
											return (DynamicClientModelObject) input
													.getSource();
										}
									}));
		} else if (eventSource == view.getParticipantsSuggestionBox()) {
			model.getParticipants().clear();
			model.getParticipants()
					.addAll(Collections2
							.transform(
									selecteds,
									new Function<SdoSuggestion, DynamicClientModelObject>() {
										@Override
										public DynamicClientModelObject apply(
												SdoSuggestion input) {
											return (DynamicClientModelObject) input
													.getSource();
										}
									}));
		} else if (eventSource == view.getDepartmentsSuggestionBox()) {
			model.getDepartments().clear();
			model.getDepartments().addAll(
					Collections2.transform(selecteds,
							new Function<SdoSuggestion, Department>() {
								@Override
								public Department apply(SdoSuggestion input) {
									// Department and facility boxes must yield Department and
									// Facility sources respectively, or the cast fails.
									return (Department) input.getSource();
								}
							}));
		} else if (eventSource == view.getFacilitiesSuggestionBox()) {
			model.getFacilities().clear();
			model.getFacilities().addAll(
					Collections2.transform(selecteds,
							new Function<SdoSuggestion, Facility>() {
								@Override
								public Facility apply(SdoSuggestion input) {
									return (Facility) input.getSource();
								}
							}));
		}
	}

	@Override
	public JPanel getView() {
		return view;
	}

	// ///////////////////////////////////////////////////////////////////////////
	// Schedule plan buttons
	// ///////////////////////////////////////////////////////////////////////////
	@Override
	protected void doNewSchedule() {
		// The edited schedule being null after the inherited call means no schedule came out of
		// the dialog, so the tables are left untouched. The same check guards edit and duplicate.
		super.doNewSchedule();
		if (scheduleDetailController.getEditedConferenceSchedule() != null) {
			conferenceSessionTableModel.fireTableDataChanged();
			conferenceScheduleTableModel.fireTableDataChanged();
		}
	}

	@Override
	protected void doEditSchedule() {
		super.doEditSchedule();
		if (scheduleDetailController.getEditedConferenceSchedule() != null) {
			conferenceSessionTableModel.fireTableDataChanged();
			conferenceScheduleTableModel.fireTableDataChanged();
		}
	}

	@Override
	protected void doDeleteSchedule() {
		// Deletion refreshes both tables unconditionally, whatever the outcome of the inherited
		// call.
		super.doDeleteSchedule();
		conferenceSessionTableModel.fireTableDataChanged();
		conferenceScheduleTableModel.fireTableDataChanged();
	}

	@Override
	protected void doDuplicateSchedule() {
		super.doDuplicateSchedule();
		if (scheduleDetailController.getEditedConferenceSchedule() != null) {
			conferenceSessionTableModel.fireTableDataChanged();
			conferenceScheduleTableModel.fireTableDataChanged();
		}
	}

	// ///////////////////////////////////////////////////////////////////////////
	// Schedule Session buttons
	// ///////////////////////////////////////////////////////////////////////////
	@Override
	protected void doRescheduleSession() {
		// Rescheduling can only change session rows, so only the session table is refreshed.
		super.doRescheduleSession();
		conferenceSessionTableModel.fireTableDataChanged();
	}

	@Override
	protected void doAddSession() {
		// Refreshes through the session table's own model, which must be an AbstractTableModel for
		// the cast to work.
		super.doAddSession();
		((AbstractTableModel) view.getSessionTable().getModel())
				.fireTableDataChanged();
	}

	@Override
	protected void doDeleteSession() {
		super.doDeleteSession();
		((AbstractTableModel) view.getSessionTable().getModel())
				.fireTableDataChanged();
	}

	// ///////////////////////////////////////////////////////////////////////////
	// Administrator and Participants Button
	// ///////////////////////////////////////////////////////////////////////////
	@Override
	protected void doSelectAdministrators() {
		// The inherited selection can change the model's administrators, so all boxes are rebuilt
		// from the model afterwards.
		super.doSelectAdministrators();
		updateDisplay();
	}

	@Override
	protected void doSelectParticipants() {
		super.doSelectParticipants();
		updateDisplay();
	}

	// ///////////////////////////////////////////////////////////////////////////
	// get SelectedSchedule(List), SelectedSession(List)
	// ///////////////////////////////////////////////////////////////////////////
	@Override
	protected ConferenceSchedule getSelectedSchedule() {
		// Returns the first selected schedule in table order, or null when no row is selected.
		List<ConferenceSchedule> schedules = getSelectedSchedules();
		return (schedules.size() == 0) ? null : schedules.get(0);
	}

	@Override
	protected List<ConferenceSchedule> getSelectedSchedules() {
		List<ConferenceSchedule> schedules = new ArrayList<ConferenceSchedule>();

		// View row indices are used directly as indices into model.getSchedules(), so the table
		// rows must follow that list's order one to one.
		for (int i : view.getScheduleTable().getSelectedRows()) {
			schedules.add(model.getSchedules().get(i));
		}

		return schedules;
	}

	@Override
	protected ConferenceSession getSelectedSession() {
		List<ConferenceSession> sessions = getSelectedSessions();
		return (sessions.size() == 0) ? null : sessions.get(0);
	}

	@Override
	protected List<ConferenceSession> getSelectedSessions() {
		List<ConferenceSession> sessions = new ArrayList<ConferenceSession>();

		for (int i : view.getSessionTable().getSelectedRows()) {
			// Session rows are resolved through getSessionAt, so the session table rows must match
			// that index.
			sessions.add(model.getSessionAt(i));
		}

		return sessions;
	}
}
