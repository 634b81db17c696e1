/*
 * Drives the single-conference edit page. It builds a PnlSetupConference once, binds its fields to
 * the ConferenceSetupModel, and registers a name validator and a tab listener that switches the
 * help context. distributeData copies the current conference into the model and builds one rule
 * panel per rule, each with its own ValidatorGroup kept in ruleValidatorGroupMap. validate checks
 * the model, then the schedules, then each rule's group, and only after all pass writes the rules
 * back to the conference. Add and delete listeners on each rule panel keep model.getRules(),
 * rulePanelMap and the view in step. A conference toolbar is contributed in populateToolbars and
 * removed again in onDeactivate.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.controller;

import com.renvorio.hap.ext.components.actions.dynadapter.DynamicToolbarAdapter;
import com.renvorio.hap.ext.mvp.AppContext;
import com.renvorio.hap.ext.mvp.ui.IToolbarsContributor;
import com.renvorio.hap.ext.mvp.ui.IToolbarsLayouter;
import com.renvorio.hap.ext.mvp.ui.IViewProvider;
import com.renvorio.hap.help.server.HelpContextPublisher;
import com.renvorio.hap.uct.ucc.wizard.validators.JWarningColorHtmlWrapper;
import com.renvorio.hap.uct.ucc.wizard.validators.MandantoryPropertyValidator;
import com.renvorio.hap.uct.ucc.wizard.validators.ValidateListener;
import com.renvorio.hap.uct.ucc.wizard.validators.Validator;
import com.renvorio.hap.uct.ucc.wizard.validators.ValidatorGroup;
import com.renvorio.hap.workspace.components.navigation.NavigatableWorkspaceComponent;
import com.renvorio.hap.workspace.components.toolbar.ToolbarsController;
import com.renvorio.hap.workspace.core.WorkspaceComponentKey;
import com.renvorio.ris.client.domainmodel.rule.Rule;
import com.renvorio.ris.client.domainmodel.rule.RulePart;
import com.renvorio.ris.client.lta.listarea.model.Conference;
import com.renvorio.ris.client.lta.listarea.model.QueryList;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.ConferenceSetupModel;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.view.ConferenceRuleItemPanel;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.view.PnlConferenceDetail;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.view.PnlSetupConference;
import com.renvorio.ris.client.platform.help.HelpContextGroup;
import com.renvorio.ris.client.platform.ui.binding.BindingUtil;
import com.renvorio.ris.client.rule.DSLFlow;
import com.renvorio.ris.client.rule.ui.RuleEditPanel;
import com.renvorio.ris.common.workschema.QueryListType;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;

/**
 * All the operations, which are done by the user on the single conference detail page.
 * 
 */
public class SwingEditConferenceController extends EditConferenceController implements
        NavigatableWorkspaceComponent, IViewProvider, IToolbarsContributor {

    /**
     * Created lazily by getKey with the fixed id EDIT.CONFERENCE.
     */
    protected WorkspaceComponentKey key;

    /**
     * Kept from populateToolbars so that onDeactivate can remove the toolbar; onDeactivate needs
     * populateToolbars to have run first.
     */
    protected IToolbarsLayouter layouter;

    private PnlSetupConference view;

    @Override
    public PnlSetupConference getView_2() {
        // Built only once, so later calls return the same panel with its bindings and listeners
        // already attached.
        if (view == null) {
            view = new PnlSetupConference();
            view.getDetailsPanel().add(detailsController.getView(), BorderLayout.CENTER);
            // The simple fields are bound through BindingUtil. The visibility combo uses a
            // READ_WRITE auto binding on selectedItem, added to the same group, so a single bind()
            // call activates all of them.
            BindingUtil util = new BindingUtil(model, new BindingGroup());
            util.bind(view.getNameField(), "name");
            util.bind(view.getActiveField(), "active");
            util.bind(view.getIncludedInCheckbox(), "included");
            util.bind(view.getAnonymizeCb(), "anonymize");

            Binding visibilityBinding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, model,
                    BeanProperty.create("visibility"), view.getVisibilityCmb(),
                    BeanProperty.create("selectedItem"));
            util.getBindingGroup().addBinding(visibilityBinding);

            util.getBindingGroup().bind();
            // initValidators calls getView_2 again; this returns at once because view is already
            // assigned, so there is no recursion.
            initValidators();
            injectTabListener();
        }
        return view;
    }

    private void injectTabListener() {
        final JTabbedPane tabPanel = view.getTabPanel();
        tabPanel.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent e) {
                // Index 0 pushes the edit help key and index 1 the rule-creation key; any other
                // tab pushes nothing.
                int index = tabPanel.getSelectedIndex();
                if (index == 0) {
                    HelpContextPublisher.getInstance().push(HelpContextGroup.RIS_CONTEXT_GROUP,
                            "lists.alldesktops.conference.edit");
                } else if (index == 1) {
                    HelpContextPublisher.getInstance().push(HelpContextGroup.RIS_CONTEXT_GROUP,
                            "workflow.conferences.create.rule");
                }
            }
        });
    }

    @Override
    public WorkspaceComponentKey getKey() {
        if (key == null) {
            key = new WorkspaceComponentKey("EDIT.CONFERENCE");
        }
        return key;
    }

    protected void initValidators() {
        // The name is mandatory. On failure the wrapper marks the name field with the warning
        // color.
        Validator<ConferenceSetupModel, String> nameValidator = new MandantoryPropertyValidator(
                ConferenceSetupModel.class, "name");
        nameValidator.addListener((ValidateListener) new JWarningColorHtmlWrapper(getView_2().getNameField()));
        validatorGroup.addValidator(nameValidator);

    }

    /**
     * A rule with a positive id is queued in deletedRules so it can be removed from storage; an
     * unsaved rule is simply dropped. If no rule remains, a blank one is added, so the page always
     * keeps at least one rule panel. The first remaining panel is then made non-mandatory.
     */
    private void deleteRule(ConferenceRuleItemPanel item) {
        Rule rule = item.getRule();
        if (ctId.apply(rule) > 0) {
            model.getDeletedRules().add(rule);
        }

        model.getRules().remove(item.getRule());
        getView_2().getConferenceRulePanel().removeItem(item);

        rulePanelMap.remove(rule);
        if (model.getRules().isEmpty()) {
            createConferenceRuleItemPanel(createNewRule());
        }
        ((ConferenceRuleItemPanel) getView_2().getConferenceRulePanel().getItems().get(0)).getRuleEditPanel()
                .setMandatory(false);

    }

    @Override
    public void distributeData() {
        QueryList ql = getCurrentQueryList();
        // Does nothing unless the current query list exists and is a conference.
        if (ql == null || ql.getListType() != QueryListType.CONFERENCE) {
            return;
        }
        model.clear();
        Conference conference = (Conference) ql;
        // A positive id means a stored conference and selects EDIT; an id of 0 or below selects
        // NEW.
        currentModel = new ClientObjectToID().apply(conference) > 0 ? ConferenceModel.EDIT
                : ConferenceModel.NEW;
        model.setCurrentModel(currentModel);

        ((PnlConferenceDetail) detailsController.getView()).getInfoLabel().setVisible(
                model.getCurrentModel() == EditConferenceController.ConferenceModel.EDIT);

        model.setConference(conference);

        model.setName(conference.getLabel());
        model.setActive(conference.isActive());
        model.setAnonymize(conference.isAnonymize());
        model.setVisibility(ConferenceSetupModel.Visibility.get(conference.getVisibility()));

        // Only in EDIT is the original presenter recorded: the user's id if a presenter user is
        // set, otherwise the presenter group's id.
        if (currentModel == ConferenceModel.EDIT) {
            if (conference.getPresenter() != null) {
                model.setOriginalUserId(new ClientObjectToID().apply(conference.getPresenter()));
            } else {
                model.setOriginalGroupId(new ClientObjectToID().apply(conference.getPresenterGroup()));
            }
        }

        getView_2().getWarningLabel().setVisible(false);

        // The id is tested again with ctId. In new mode the title uses message 0 and the include
        // checkbox is shown and preselected. In edit mode it uses message 1 and the checkbox is
        // hidden and cleared.
        boolean newMode = ctId.apply(conference) <= 0;

        if (newMode) {
            view.getTitleLabel().setText(Messages.EditConferenceController_0);
        } else {
            view.getTitleLabel().setText(Messages.EditConferenceController_1);
        }
        view.getIncludedInCheckbox().setVisible(newMode);
        model.setIncluded(newMode);
        view.getIncludedInCheckbox().setText(
                "<html>" + Messages.EditConferenceController_3 + getWorkSchemaName() + "</html>");
        model.setPresenter(conference.getPresenterObj());

        // Users and groups go into one administrator collection and one participant collection.
        model.getAdministrators().addAll(conference.getAdministrators());
        model.getAdministrators().addAll(conference.getAdminGroups());
        model.getParticipants().addAll(conference.getParticipants());
        model.getParticipants().addAll(conference.getPartiGroups());

        model.getDepartments().addAll(conference.getDepartments());
        model.getFacilities().addAll(conference.getFacilities());
        model.getSchedules().addAll(conference.getSchedulesList());

        // A maximum task number of 0 becomes null, which leaves the field empty; any other value
        // is shown as its decimal text, so 5 becomes "5".
        model.setMaxTaskNum(conference.getMaxTaskNum().intValue() == 0 ? null : conference
                .getMaxTaskNum().toString());
        model.setJoinSessionInfo(conference.getJoinSessionInfo());

        // Rule panels and their validators are rebuilt from the conference's rules; without rules,
        // one blank rule is offered to start from.
        rulePanelMap.clear();
        ruleValidatorGroupMap.clear();
        getView_2().getConferenceRulePanel().clear();
        for (Rule rule : conference.getRules()) {
            createConferenceRuleItemPanel(rule);
        }
        if (model.getRules().isEmpty()) {
            createConferenceRuleItemPanel(createNewRule());
        }

        model.setActive(conference.isActive());

        // sessions
        Collections.sort(conference.getSessions(), ordering);
        model.addSessions(conference.getSessionsList());
        detailsController.updateDisplay();
    }

    @Override
    public boolean validate() {
        Conference conference = model.getConference();

        // The checks run in a fixed order: model validators, then schedules, then each filtered
        // rule. The first failure shows its own warning and returns false, and in that case the
        // conference's rules are not changed.
        if (!(Boolean) validatorGroup.validate(model)) {

            view.getWarningLabel().setVisible(true);
            view.getWarningLabel().setText(Messages.SwingEditConferenceController_3);

            return false;
        }

        if (!validateOnlyScheduleForCancelEditing()) {
            return false;
        }

        List<Rule> rules = filterRules();

        for (Rule rule : rules) {
            // Every rule returned by filterRules is expected to have a group in
            // ruleValidatorGroupMap, which createConferenceRuleItemPanel adds for each rule it
            // builds.
            if (!(Boolean) ruleValidatorGroupMap.get(rule).validate(rule)) {

                view.getWarningLabel().setVisible(true);
                view.getWarningLabel().setText(Messages.SwingEditConferenceController_4);
                return false;

            }

        }

        conference.setRules(rules);

        // Even after all checks pass, the result is true only while the current query list is a
        // conference.
        return getCurrentQueryList().getListType() == QueryListType.CONFERENCE;
    }

    @Override
    public boolean validateOnlyScheduleForCancelEditing() {
        // At least one schedule is required; a null or empty schedule list shows the schedule
        // warning.
        if (model.getSchedules() != null && !model.getSchedules().isEmpty()) {
            return true;
        }

        view.getWarningLabel().setVisible(true);
        view.getWarningLabel().setText(Messages.EditConferenceController_2);
        return false;

    }

    /**
     * Builds the panel for one rule and converts the rule's parts into the editor's when-part
     * list. It then wires the add and delete buttons and registers the rule in the model, the view
     * and rulePanelMap. The mandatory check runs before the rule is added to the model, so only
     * the first rule added to an empty list gets a non-mandatory editor.
     */
    private ConferenceRuleItemPanel createConferenceRuleItemPanel(Rule rule) {
        ConferenceRuleItemPanel item = new ConferenceRuleItemPanel(getView_2()
                .getConferenceRulePanel(), rule);
        item.getActiveCheckBox().setSelected(rule.getActive());
        // The group has to be in the map before the validator is built, because
        // ConferenceRuleValidator is constructed with it and that same group is later used by
        // validate.
        ruleValidatorGroupMap.put(rule, new ValidatorGroup());
        ConferenceRuleValidator cv = new ConferenceRuleValidator(
                ruleValidatorGroupMap.get(rule));

        RuleEditPanel ruleEditor = createConferenceRuleEditPanel(item, cv);
        ruleEditor.setParts(getRuleWhenParts(ruleEditor, rule.getParts()));

        item.addRuleEditorPanle(ruleEditor);

        item.getAddRuleButton().addActionListener(new AddNewActionListener());
        item.getDeleteRuleButton().addActionListener(new DeleteActionListener(item));
        if (model.getRules().isEmpty()) {
            ruleEditor.setMandatory(false);
        }
        model.getRules().add(rule);
        getView_2().getConferenceRulePanel().addPanel(item);

        rulePanelMap.put(rule, item);
        return item;

    }

    private RuleEditPanel createConferenceRuleEditPanel(ConferenceRuleItemPanel item,
            ConferenceRuleValidator cv) {
        // Two localized entries of the workflowRules flow are added to the editor's ignore list.
        RuleEditPanel ruleEditor = new RuleEditPanel(null, "workflowRules", cv, item.getDeleteButton());
        ruleEditor.getIgnoreItems().add(ruleEditor.getDslFlow().getLocalizedString("workflowRules_5"));
        ruleEditor.getIgnoreItems().add(
                ruleEditor.getDslFlow().getLocalizedString("workflowRules_95"));
        return ruleEditor;
    }

    protected void addNewRule() {
        Rule rule = createNewRule();
        createConferenceRuleItemPanel(rule);
    }

    /**
     * Walks the parts in order and keeps those that follow the when marker, up to the next then
     * marker. The marker parts themselves and any parts before the first when marker are left out.
     * For example, [W, a, b, T1, c], with W the when id and T1 a then id, returns [a, b].
     */
    private List<RulePart> getRuleWhenParts(RuleEditPanel ruleWhen, List<RulePart> ids) {
        DSLFlow flow = ruleWhen.getDslFlow();
        String whenID = flow.getWhenId();
        List<String> thenIDs = flow.getThenIds();
        List<RulePart> whenParts = new ArrayList<RulePart>();
        List<RulePart> thenParts = new ArrayList<RulePart>();

        boolean inWhen = false;
        boolean inThen = false;
        for (RulePart id : ids) {
            if (id.getDSLPartId().equals(whenID)) {
                inWhen = true;
                continue;
            } else if (thenIDs.contains(id.getDSLPartId())) {
                inWhen = false;
                inThen = true;
                continue;
            }

            if (inWhen) {
                whenParts.add(id);
            } else if (inThen) {
                thenParts.add(id);
            }
        }
        return whenParts;
    }

    class AddNewActionListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            addNewRule();
        }

    }

    /**
     * Bound to one item panel, so its delete button removes exactly that panel's rule.
     */
    class DeleteActionListener implements ActionListener {

        ConferenceRuleItemPanel item;

        private DeleteActionListener(ConferenceRuleItemPanel item) {
            this.item = item;
        }

        public void actionPerformed(ActionEvent e) {
            deleteRule(item);
        }

    }

    @Override
    public void onDeactivate() {
        // Rolls back the help context and runs the base deactivation. It then removes the toolbar
        // by the key "conference", which is the key the viewer below reports. Finally it
        // rearranges the toolbar view so the freed space is closed.
        HelpContextPublisher.getInstance().rollBack(HelpContextGroup.RIS_CONTEXT_GROUP);
        super.onDeactivate();
        layouter.removeToolbar("conference");

        ((ToolbarsController) AppContext.getCurrentContext().getController(
                ToolbarsController.class)).getView().arrange();
    }

    @Override
    public void populateToolbars(IToolbarsLayouter layouter) {

        this.layouter = layouter;
        // Overrides the viewer factory so the sections use the location-aware viewer defined
        // below.
        DynamicToolbarAdapter tba = new DynamicToolbarAdapter(this, layouter) {

            @Override
            protected UnSeparatedSectionsViewer createUnSeparatedSectionsViewer(
                    ToolbarViewer... children) {
                return new LocaltionUnSeparatedSectionsViewer(tbLayouter, children);
            }

        };

        tba.addSectionsToolbar(tba.actionGroup(ConferenceActionGroup.TOOLBAR));

        tba.initialize();
    }

    class LocaltionUnSeparatedSectionsViewer extends DynamicToolbarAdapter.UnSeparatedSectionsViewer implements
            DynamicToolbarAdapter.ILocationSupportive {

        private static final long serialVersionUID = -241788124104768195L;

        public LocaltionUnSeparatedSectionsViewer(IToolbarsLayouter layouter,
                DynamicToolbarAdapter.ToolbarViewer[] children) {
            super(layouter, children);
        }

        @Override
        public String getKey() {
            return "conference";
        }

        @Override
        public Integer getPreferredPosition() {
            return 0;
        }

        @Override
        public Integer getPreferredLine() {
            return 1;
        }

        @Override
        public Integer getPreferredWidth() {
            return null;
        }

        @Override
        public Integer getPreferredGap() {
            return null;
        }

        @Override
        public Integer getMinimumLinesWhenVisible() {
            return null;
        }

    }

    @Override
    public Component getView() {
        return getView_2();
    }

}
