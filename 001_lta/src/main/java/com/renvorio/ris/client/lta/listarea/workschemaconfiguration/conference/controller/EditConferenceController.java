/*
 * Controller for the conference edit step. It owns a ConferenceSetupModel, which it shares with a
 * Swing details controller, and a validator group they both use. It offers Save & Close and Cancel
 * actions. Saving copies the model's fields into its Conference and passes both to
 * ConferenceDataManager, but only if retrieveData succeeds. It then marks the change recorder.
 * Closing deactivates the controller registered under EDIT_CONFERENCE in a legacy workspace. Rules
 * are edited through panels kept in rulePanelMap. filterRules turns each panel's DSL parts into
 * RuleParts and moves persisted rules that have no parts to the deleted list.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.controller;

import com.renvorio.hap.base.datadriven.Context;
import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.ext.mvp.AppContext;
import com.renvorio.hap.ext.mvp.DefaultSwingController;
import com.renvorio.hap.ext.mvp.IActionProvider;
import com.renvorio.hap.ext.mvp.IControllerActivation;
import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.hap.sdo.model.LongIdentity;
import com.renvorio.hap.uct.ucc.wizard.validators.ValidatorGroup;
import com.renvorio.hap.ui.components.Form;
import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.hap.ui.swing.SwingImage;
import com.renvorio.hap.workspace.common.controller.AbstractController;
import com.renvorio.hap.workspace.controller.IWorkspaceController;
import com.renvorio.hap.workspace.core.WorkspaceAware;
import com.renvorio.hap.workspace.core.WorkspaceController;
import com.renvorio.hap.workspace.legacy.LegacyWorkspaceController;
import com.renvorio.ris.client.domainmodel.core.AssignmentGroup;
import com.renvorio.ris.client.domainmodel.person.Professional;
import com.renvorio.ris.client.domainmodel.rule.Rule;
import com.renvorio.ris.client.domainmodel.rule.RulePart;
import com.renvorio.ris.client.domainmodel.security.User;
import com.renvorio.ris.client.javafx.controller.ConferenceChangeRecorder;
import com.renvorio.ris.client.lta.listarea.model.Conference;
import com.renvorio.ris.client.lta.listarea.model.QueryList;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.WorkschemaConfigurationModel;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.ConferenceSetupModel;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.datamanager.ConferenceDataManager;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.view.ConferenceRuleItemPanel;
import com.renvorio.ris.client.platform.activityoverview.IConferenceRefresher;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.ui.controls.WrapperForm;
import com.renvorio.ris.client.platform.ui.wizard.IWizardStepFormController;
import com.renvorio.ris.client.rule.DSLFlow;
import com.renvorio.ris.client.rule.ui.RuleEditPanel;
import com.renvorio.ris.common.conference.IConferenceSession;
import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Ordering;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.apache.commons.lang.StringUtils;
import org.joda.time.DateTime;

@DefaultSwingController(SwingEditConferenceController.class)
public class EditConferenceController extends AbstractController implements IWizardStepFormController, IActionProvider, WorkspaceAware, IControllerActivation,IConferenceRefresher {
	public static final String CONFERENCE_EDIT_ID = "conference.edit";
	public static final String CONFERENCE_RULE_PACKAGES = "workflowRules";
	public static final String EDIT_CONFERENCE = "EDIT.CONFERENCE";
	public static final String TOP_TOOLBAR_ID = "conference"; 
	/**
	 * Holds both ConferenceActionGroup values. getActions ignores the group, so both groups get
	 * the same actions.
	 */
	private static final Set<Object> actionGroups = new HashSet<>(Arrays.asList(ConferenceActionGroup.values()));
	public static enum ConferenceModel {NEW,EDIT}
	
	public static enum ConferenceActionGroup {
		TOOLBAR,
		INTERNAL
	}
	
	protected final ConferenceSetupModel model;
	protected final EditConferenceDetailsController detailsController;
	protected final ValidatorGroup<ConferenceSetupModel> validatorGroup;
	protected WorkspaceController workspaceController;
	/**
	 * Starts as NEW.
	 */
	protected ConferenceModel currentModel = ConferenceModel.NEW;
	protected Map<Rule, ValidatorGroup<Rule>> ruleValidatorGroupMap = Maps.newHashMap();
	/**
	 * filterRules looks up every rule of the model here. Each model rule needs an entry, or get
	 * returns null and the chained call throws NullPointerException.
	 */
	protected Map<Rule, ConferenceRuleItemPanel> rulePanelMap = Maps.newHashMap();
	/**
	 * Turns a model object into its primary key, or -1 when it has no identity. filterRules uses
	 * this to tell saved rules from new ones.
	 */
	protected ClientObjectToID ctId = new ClientObjectToID();
	/**
	 * One shared list, in the order Save & Close then Cancel.
	 */
	List<Action> actions = Lists.<Action>newArrayList(
			new SaveCloseAction(),new CancelAction());
/**
 * Sorts sessions by start time, earliest first. Natural ordering throws on a null start time.
 */
Ordering<IConferenceSession> ordering = Ordering.<DateTime>natural().onResultOf(new SessionOrder());
/**
 * Sorts rules by name. A null name is treated as "", so unnamed rules come first.
 */
Ordering<Rule> ruleOrdering = Ordering.<String>natural().onResultOf(new RuleNameOder());
	
	/**
	 * The validator group and model are created first because the details controller is built from
	 * both.
	 */
	public EditConferenceController() {
		validatorGroup = new ValidatorGroup<ConferenceSetupModel>();
		model = new ConferenceSetupModel();
		detailsController = new SwingEditConferenceDetailsController(model, validatorGroup) ;
	}
	
	@Override
	public Set<Object> getActionGroups() {
		return actionGroups;
	}

	@Override
	public List<Action> getActions(Object group) {
		return actions;
	}
	
	@Override
	public void close() {
		// This local variable hides the workspaceController field. Only a
		// LegacyWorkspaceController is handled; with any other workspace, close does nothing.
		IWorkspaceController workspaceController = (IWorkspaceController) JRisPlatform.getPlatform().getService(IWorkspaceController.class);
		if(workspaceController instanceof LegacyWorkspaceController){
			WorkspaceController workspace = ((LegacyWorkspaceController)workspaceController).getWorkspace();
			String key = EDIT_CONFERENCE;
			// If a component is registered under EDIT_CONFERENCE, it is cast to
			// IControllerActivation and deactivated in the current AppContext.
			if(workspace.getComponent(key)!=null){
				IControllerActivation controller = (IControllerActivation)workspace.getComponent(key);
				AppContext.getCurrentContext().deactivate(controller);
			}			
		}
	}

	@Override
	public boolean save(){
		// The data manager is called only after retrieveData has validated the model and copied it
		// into the conference. The recorder flag is set to the string "true".
		if(retrieveData()){
			ConferenceDataManager.getInstance().saveOrUpdate(model.getConference(),model);
			ConferenceChangeRecorder.getInstance().setChanged("true");
			return true;
		}
		else{return false;}
	}
	
	@Override
    public void saveClose(){
      // The editor closes only after a successful save, so a failed validation leaves it open.
      if(save()){
    	  close();
      }
}
	
	@Override
	public String getName() {
		return model.getActivityOverviewName();
	}

	@Override
	public void activate() {
	}

	@Override
	public String getId() {
		return CONFERENCE_EDIT_ID;
	}
	
	public JPanel getView_2(){
		throw new UnsupportedOperationException("You need to invoke swing based version"); 
	}

	protected Form createForm(Context context, Form parentForm) throws Exception {
		// getView_2 throws in this class, so createForm works only where getView_2 is overridden.
		JPanel view= getView_2();
		WrapperForm<JComponent> wrapper = new WrapperForm<JComponent>(view,parentForm,false,true);
		return wrapper;
	}

	public QueryList getCurrentQueryList() {
		// Uses the displayed workschema model's list if there is one; otherwise falls back to the
		// current conference.
		if(domainModel != null) 
			return domainModel.getCurrentQueryList();
		return getCurrentConference();
	}
	private WorkschemaConfigurationModel domainModel;
	private Conference currentConference;
	
	/**
	 * The domain model is stored even when null, but distributeData runs only for a non-null
	 * model.
	 */
	public void display(WorkschemaConfigurationModel domainModel) {
		this.domainModel = domainModel;
		if(domainModel == null) {
			return;
		}
		distributeData();
	}

	public void distributeData(){}
	
	public boolean retrieveData() {
		// validate returns false in this class, so retrieveData stops here unless validate is
		// overridden.
		if (!validate())	
			return false;
		
		Conference conference = model.getConference();
		conference.getLocalisableLabel().setName(model.getName());
		DynamicClientModelObject presenter = model.getPresenter();
		// Exactly one of presenter and presenter group is set; the other is cleared. A null
		// presenter reaches the else branch and leaves both null. A non-User object that is not an
		// AssignmentGroup throws ClassCastException.
		if (presenter instanceof User) {
			conference.setPresenter((User) presenter);
			conference.setPresenterGroup(null);
		} else {
			conference.setPresenter(null);
			conference.setPresenterGroup((AssignmentGroup) presenter);
		}
		// The lists are cleared before refilling, so removed administrators and groups drop out.
		// Anything that is not a User is cast to AssignmentGroup.
		conference.getAdministrators().clear();
		conference.getAdminGroups().clear();
		for (DynamicClientModelObject admin : model.getAdministrators()) {
			if (admin instanceof User) {
				conference.getAdministrators().add((User) admin);
			} else {
				conference.getAdminGroups().add((AssignmentGroup) admin);
			}
		}
		conference.getParticipants().clear();
		conference.getPartiGroups().clear();
		for (DynamicClientModelObject participant : model.getParticipants()) {
			// Participants are split on Professional rather than User; everything else is cast to
			// AssignmentGroup.
			if (participant instanceof Professional) {
				conference.getParticipants().add((Professional) participant);
			} else {
				conference.getPartiGroups().add((AssignmentGroup) participant);
			}
		}
		conference.getDepartments().clear();
		conference.getDepartments().addAll(model.getDepartments());
		conference.getFacilities().clear();
		conference.getFacilities().addAll(model.getFacilities());
		conference.setSchedules(model.getSchedules());
		conference.setSessions(model.getConferenceSessions());
		conference.setActive(model.isActive());
		conference.setAnonymize(model.isAnonymize());
		conference.setVisibility(model.getVisibility().getValue());
		// A null or empty value stores null; "12" stores 12. Text that is not a number throws
		// NumberFormatException after all earlier fields have already been written to the
		// conference.
		conference.setMaxTaskNum(StringUtils.isEmpty(model.getMaxTaskNum()) ? null
				: Integer.parseInt(model.getMaxTaskNum()));
		return true;
	}
	
	public boolean validate() {
		return false;
	}
	
	public boolean validateOnlyScheduleForCancelEditing(){
		return false;
	}
	/**
	 * New rules start active and belong to the "workflowRules" package.
	 */
	protected Rule createNewRule() {
		Rule rule = new Rule();
		rule.setActive(true);
		rule.setPackageName(CONFERENCE_RULE_PACKAGES);
		return rule;
	}
	private List<RulePart> getPartIDs(RuleEditPanel ruleWhen){
		// Throws IllegalStateException if no editor is given.
		Preconditions.checkState(ruleWhen != null,"The rule when editor must be initialized at this time");
		DSLFlow flow = ruleWhen.getDslFlow();
		// The then-part id comes from the full rule text. That text is "rule", the editor text
		// with every "{{optionbox}}" removed, and the localized then keyword, one per line.
		String whenID = flow.getWhenId();
		String thenID = flow.getLastLineNodeID("rule\n" + 
				ruleWhen.getText().replaceAll(Pattern.quote("{{optionbox}}"), "") + "\n" +
				flow.getLocalizedThen());
		
		RulePart when = new RulePart();
		when.setDSLPartId(whenID);
		// The when and then parts each get an empty parameter map.
		when.parameters().set(new HashMap());
		
		RulePart then = new RulePart();
		then.setDSLPartId(thenID);
		then.parameters().set(new HashMap());
		
		// The order is when part, the editor's own parts, then part. For example, editor parts [A,
		// B] give [when, A, B, then].
		List<RulePart> ids = new ArrayList<RulePart>();
		ids.add(when);
		ids.addAll(ruleWhen.getPartIDs());
		ids.add(then);
		return ids;
	}
	
	protected List<Rule> filterRules(){
		List<Rule> rules = Lists.newArrayList();
		//mark persisted rules with empty part ids as deleted
		for(Rule r : model.getRules()){
			// A rule counts as saved when its id is above 0; unsaved rules give -1. A saved rule
			// whose editor has no parts goes to the deleted list. The second loop also leaves it
			// out of the result.
			if(ctId.apply(r)>0&&rulePanelMap.get(r).getRuleEditPanel().getPartIDs().isEmpty()){
				model.getDeletedRules().add(r);
			}
		}
		//filter the rules with non-empty part ids
		for(Rule r:model.getRules()){
			// Only rules whose editor has parts are kept. Their old parts are replaced with the
			// rebuilt list, and the active flag is taken from the panel checkbox.
			if(!rulePanelMap.get(r).getRuleEditPanel().getPartIDs().isEmpty()){
				r.getParts().clear();
				r.setParts(getPartIDs(rulePanelMap.get(r).getRuleEditPanel()));
				rules.add(r);
				r.setActive(rulePanelMap.get(r).getActiveCheckBox().isSelected());
			}
		}
		return rules;
	}

	public String getWorkSchemaName() {
		// Returns "" when no domain model or no workschema is set.
		return (domainModel == null || domainModel.getCurrentWorkschema() == null) 
			? "" : domainModel.getCurrentWorkschema().getLabel(); 
	}

	/**
	 * Toolbar action that runs saveClose. It carries a component id and both small and large
	 * icons.
	 */
	class SaveCloseAction extends AbstractAction{
		private static final long serialVersionUID = 7681280471471989262L;
		public SaveCloseAction(){
			putValue("componentId", "save_close");//$NON-NLS-1$
			putValue(Action.NAME, com.renvorio.hap.uct.wizard.actions.Messages.WizardSaveCloseAction_0);
			putValue(Action.SMALL_ICON, ((SwingImage) IconDefaults.getImage("067_done",IconSize.SMALL)).toJavaImageIcon());
			putValue("SwingLargeIconKey", ((SwingImage) IconDefaults.getImage("2432_done-toolbar", IconSize.MEDIUM)).toJavaImageIcon());//$NON-NLS-1$
		}
		
		public void actionPerformed(java.awt.event.ActionEvent e) {
		       saveClose();
		}
	}
	/**
	 * Closes the editor without saving anything.
	 */
	class CancelAction extends AbstractAction{
		private static final long serialVersionUID = -2611242051714411859L;
		public CancelAction(){
			putValue("componentId", "cancel");
			putValue(Action.NAME, com.renvorio.hap.uct.wizard.actions.Messages.WizardCancelAction_0);
			putValue(Action.SMALL_ICON, ((SwingImage) IconDefaults.getImage("110_error", IconSize.SMALL)).toJavaImageIcon());
		}
		@Override
		public void actionPerformed(ActionEvent e) {
			close();
		}		
	}
	
	public ConferenceSetupModel getModel() {
		return model;
	}

	public void setWorkspaceController(WorkspaceController workspace) {
		workspaceController = workspace;
	}
	
	public Conference getCurrentConference() {
		return currentConference;
	}

	public void setCurrentConference(Conference currentConference) {
		this.currentConference = currentConference;
	}
	
	/**
	 * Key function for ordering: a session's start time.
	 */
	public static class SessionOrder implements Function<IConferenceSession, DateTime>{
		@Override
		public DateTime apply(IConferenceSession input) {
			return input.getStartDateTime();
		}		
	}
	public static class RuleNameOder implements Function<Rule, String>{
		@Override
		public String apply(Rule input) {
			return Strings.nullToEmpty(input.getName());
		}
	}
	public static class ClientObjectToID implements Function<DynamicClientModelObject, Long>{
		@Override
		public Long apply(DynamicClientModelObject input){
			// An identity that is not a LongIdentity throws ClassCastException here.
			LongIdentity identitiy = (LongIdentity)input.getIdentity();
			return identitiy == null? -1:(Long)identitiy.getPrimaryKey();			
		}
	}
	@Override
	public void onActivate() {}
	@Override
	public void prepareDeactivate() {}
	@Override
	public void onDeactivate() {}

	@Override
	public boolean needRefresh() {
		// Always asks for a refresh.
		return true;
	}
}
