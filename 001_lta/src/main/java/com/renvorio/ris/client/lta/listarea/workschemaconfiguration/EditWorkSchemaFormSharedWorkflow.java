/*
 * Builds and runs a form for editing one work schema. A header tab holds its name, code and
 * validity dates; a tabbed list area holds all task lists, an optional remote task lists tab,
 * context of use, other lists and conference lists. initializeContent builds the component tree
 * and ties each control property to a numbered formula fj_N and each user gesture to a numbered
 * action. update recomputes a formula when its number fires, and performComponentAction sends each
 * action to its handler. State is shared through observable fields: the current workschema, its
 * three categories, filtered list models over allLists and remoteTaskLists, and the enable flags
 * that tableSelectionChangedAction sets.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration;
import com.renvorio.hap.ui.components.BasicComponentFactory;
import com.renvorio.hap.ui.components.BorderFormLayout;
import com.renvorio.hap.ui.components.BorderLayout;
import com.renvorio.hap.ui.components.Button;
import com.renvorio.hap.ui.components.CheckBox;
import com.renvorio.hap.ui.components.Column;
import com.renvorio.hap.ui.components.DatePicker;
import com.renvorio.hap.ui.components.EmbeddedForm;
import com.renvorio.hap.ui.components.FlowLayout;
import com.renvorio.hap.ui.components.GroupLabel;
import com.renvorio.hap.ui.components.Label;
import com.renvorio.hap.ui.components.LeftRightSwapDataFormLayout;
import com.renvorio.hap.ui.components.MenuItem;
import com.renvorio.hap.ui.components.Panel;
import com.renvorio.hap.ui.components.PopupMenu;
import com.renvorio.hap.ui.components.ScrollPanel;
import com.renvorio.hap.ui.components.SelectBox;
import com.renvorio.hap.ui.components.Tab;
import com.renvorio.hap.ui.components.TabbedPanel;
import com.renvorio.hap.ui.components.Table;
import com.renvorio.hap.ui.components.TableFormLayout;
import com.renvorio.hap.ui.components.TextArea;
import com.renvorio.hap.ui.components.TextField;
import com.renvorio.ris.client.lta.listarea.model.QueryList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import com.renvorio.hap.base.datadriven.Context;
import com.renvorio.hap.base.datadriven.XBoolean;
import com.renvorio.hap.base.datadriven.XObject;
import com.renvorio.hap.base.datadriven.XObservable;
import com.renvorio.hap.base.datadriven.XString;
import com.renvorio.hap.base.datadriven.formulaJsupport.FJ;
import com.renvorio.hap.rcp.FormRunner;
import com.renvorio.hap.rcp.ListModel;
import com.renvorio.hap.ui.components.EmptyBorder;
import com.renvorio.hap.ui.components.Form;
import com.renvorio.hap.ui.components.FormFactory;
import com.renvorio.hap.workspace.model.FilteredListModel;
import com.renvorio.hap.workspace.utility.MiscUtilities;
import com.renvorio.ris.client.lta.listarea.ListAreaCache;
import com.renvorio.ris.common.sharedworkflow.TaskListProvider;
import com.renvorio.ris.common.workschema.QueryListType;
import com.renvorio.hap.base.ValidationException;
import com.renvorio.hap.base.datadriven.XObserver;
import com.renvorio.hap.base.error.CO2SevereException;
import com.renvorio.hap.base.types.Font;
import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.ui.swing.GUIDefaults;
import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.ris.client.lta.listarea.model.Workschema;
import com.renvorio.hap.base.model.IListOrTreeModel;
import com.renvorio.hap.base.types.Color;
import com.renvorio.hap.base.types.Image;
import com.renvorio.hap.workspace.utility.TableUtils;
import com.renvorio.ris.client.domainmodel.core.Localisable;
import com.renvorio.ris.client.lta.listarea.model.WorkschemaCategory;
import java.util.Iterator;
import com.renvorio.hap.localization.exception.LocalizableRuntimeException;
import com.renvorio.ris.common.services.exception.SharedReportingAuthenticationException;
import com.renvorio.ris.common.services.exception.SharedReportingUnreachableException;
import com.renvorio.ris.common.services.exception.UserCollisionException;
import com.renvorio.ris.common.utils.ExceptionUtils;
import java.util.Collections;
import java.util.Optional;
import net.sf.ehcache.CacheException;
import com.renvorio.hap.ui.components.UIComponent;
import java.util.ArrayList;
import com.renvorio.ris.client.lta.listarea.model.WorkschemaModel;

/**
 * Form for editing shared workflow work schemas: the panels, tabs, lists, move and
 * edit buttons, filters and context-of-use controls.
 */
public class EditWorkSchemaFormSharedWorkflow extends WorkschemaForm {
    /**
     * Set only by the constructors that take a controller; the shorter constructors leave it
     * false. When true, initializeContent builds the remote tasks tab and installs the tab
     * observer, leaves the show-inactive box out of that tab's filter row, and
     * initializeBaseAttributes parents the remote panels to the remote tab.
     */
    private boolean isSharedWorkflow;
    /**
     * Remote query lists keyed by provider code, filled lazily by getRemoteQueryLists through
     * fetchRemoteQueryLists. A failed fetch stores an empty list under the code, so containsKey is
     * then true and the provider is not asked again until navigateToRemoteTasksListTab clears the
     * map.
     */
    private final Map<String, List<QueryList>> queryLists = new HashMap<String, List<QueryList>>();
    /**
     * Provider codes whose last fetch failed with an unreachable or authentication cause.
     * getErrorMessage checks membership to choose the unreachable tooltip rather than the
     * revoked-access one; the set is emptied each time the remote tab is entered.
     */
    private final Set<String> unreachableSites = new HashSet<String>();

    /**
     * The form's own content panel; initializeBaseAttributes names it as the parent of panelMain
     * and labelPageName, and initializeContent sizes it through getContentPanel.
     */
    private final Panel panel1 = getContentPanel();
    private final Panel panelMain = BasicComponentFactory.createPanel("ews6ca5f", this);
    private final TabbedPanel tabbedPanel3 = BasicComponentFactory.createTabbedPanel("ews6ca5v", this);
    private final Tab generalInfoTab = BasicComponentFactory.createTab("ews6ca6q", this);
    private final Label labelWorkschemaName = BasicComponentFactory.createLabel("ews6ca7m", this);
    private final TextField workschemaNameTextField = BasicComponentFactory.createTextField("ews6ca81", this);
    private final Label labelWorkschemaCode = BasicComponentFactory.createLabel("g7781dxc", this);
    private final TextField workschemaCodeTextField = BasicComponentFactory.createTextField("g7782oa9", this);
    private final PopupMenu codePopupMenu = BasicComponentFactory.createPopupMenu("gs8kyew6", this);
    private final MenuItem codeMenuItem = BasicComponentFactory.createMenuItem("gs8kyew7", this);
    private final Panel panel367 = BasicComponentFactory.createPanel("gdbhho3c", this);
    private final Label labelActiveFrom = BasicComponentFactory.createLabel("ewurxv25", this);
    private final Label labelActiveTo = BasicComponentFactory.createLabel("ewurxv31", this);
    private final DatePicker workschemaActiveFromDatePicker = BasicComponentFactory.createDatePicker("ezmnqo59", this);
    private final DatePicker workschemaActiveToDatePicker = BasicComponentFactory.createDatePicker("ezmo8p2t", this);
    private final TableFormLayout tableFormLayout6 = BasicComponentFactory.createTableFormLayout();
    private final TableFormLayout tableFormLayout2 = BasicComponentFactory.createTableFormLayout();
    /**
     * Holds the list tabs. The order in which initializeContent adds tabs fixes their indexes: all
     * tasks is 0 and, when the remote tab is added, it is 1, which is the index the activeTabIndex
     * observer reacts to.
     */
    private final TabbedPanel tabbedPanelLists = BasicComponentFactory.createTabbedPanel("ews6ca6b", this);
    private final Tab allTasksListTab = BasicComponentFactory.createTab("ewurxv3w", this);
    private final Panel panelLists = BasicComponentFactory.createPanel("ewurxvck", this);
    private final Button workschemaMoveRightButton = BasicComponentFactory.createButton("f0gbwjm1", this);
    private final Button workschemaMoveLeftButton = BasicComponentFactory.createButton("f0gbwjmh", this);
    private final Button workschemaMoveUpButton = BasicComponentFactory.createButton("f0gbwjon", this);
    private final Button workschemaMoveDownButton = BasicComponentFactory.createButton("f0gbwjp2", this);
    private final Panel panel363 = BasicComponentFactory.createPanel("fbp06aao", this);
    private final ScrollPanel scrollPanelAvailableLists = BasicComponentFactory.createScrollPanel("f0f83tr7", this);
    /**
     * Left table of the all-tasks tab. fj_25 feeds it availableTaskLists; its lists move right
     * into workschemaTodoQueryListsTable, which shows the first category of the workschema.
     */
    private final Table workschemaAvailQueryListsTable = BasicComponentFactory.createTable("f0f83trn", this);
    private final Column columnAvailableListNames = BasicComponentFactory.createColumn("f0f83tsi", this);
    private final Label labelAvailableList = BasicComponentFactory.createLabel("f0geou7b", this);
    /**
     * Every column gets two components built from one identifier: the plain one is the column
     * editor and its formulas read the table's selected row, the _as_renderer one paints rows and
     * its formulas read the table's current row, as each fj_N pair shows.
     */
    private final Label labelAvailableList_as_renderer = BasicComponentFactory.createLabel("f0geou7b", this);
    private final Column columnListIcon1 = BasicComponentFactory.createColumn("fbkj8bq1", this);
    private final Label labelListIcon1 = BasicComponentFactory.createLabel("fbkj8bqg", this);
    private final Label labelListIcon1_as_renderer = BasicComponentFactory.createLabel("fbkj8bqg", this);
    private final Column columnListIcon1Personal = BasicComponentFactory.createColumn("gzqq39xy", this);
    private final Label labelListIcon1Personal = BasicComponentFactory.createLabel("gzqqs3uu", this);
    private final Label labelListIcon1Personal_as_renderer = BasicComponentFactory.createLabel("gzqqs3uu", this);
    private final PopupMenu popupMenu1 = BasicComponentFactory.createPopupMenu("g2e2kezo", this);
    private final MenuItem menuItem1 = BasicComponentFactory.createMenuItem("g2e2kf03", this);
    private final MenuItem menuItem2 = BasicComponentFactory.createMenuItem("g2e2sj9q", this);
    private final MenuItem menuItem3 = BasicComponentFactory.createMenuItem("g2e2sja6", this);
    private final MenuItem menuItem4 = BasicComponentFactory.createMenuItem("g2e2sjal", this);
    private final Label labelTableHeader1 = BasicComponentFactory.createLabel("fbp06abj", this);
    private final BorderLayout borderLayout2 = BasicComponentFactory.createBorderLayout();
    private final Panel panel364 = BasicComponentFactory.createPanel("fbp0eoy2", this);
    private final ScrollPanel scrollPanel1 = BasicComponentFactory.createScrollPanel("f0gbwjjv", this);
    /**
     * Right table of the all-tasks tab, showing tasksWorkschemaCategoryQueryLists through fj_47.
     * Its order can be changed with the up and down buttons, which write the new order back into
     * the category.
     */
    private final Table workschemaTodoQueryListsTable = BasicComponentFactory.createTable("f0gbwjmw", this);
    private final Column columnList = BasicComponentFactory.createColumn("f0gbwjnr", this);
    private final Label labelTaskList = BasicComponentFactory.createLabel("f0geou7q", this);
    private final Label labelTaskList_as_renderer = BasicComponentFactory.createLabel("f0geou7q", this);
    private final Column columnVisible = BasicComponentFactory.createColumn("f0xq11um", this);
    private final CheckBox checkBoxSelected = BasicComponentFactory.createCheckBox("f0xq11v2", this);
    private final CheckBox checkBoxSelected_as_renderer = BasicComponentFactory.createCheckBox("f0xq11v2", this);
    private final Column columnListIcon3 = BasicComponentFactory.createColumn("fbkktr1n", this);
    private final Label labelListIcon3 = BasicComponentFactory.createLabel("fbkktr22", this);
    private final Label labelListIcon3_as_renderer = BasicComponentFactory.createLabel("fbkktr22", this);
    private final Column columnListIcon3Personal = BasicComponentFactory.createColumn("h00k6rtz", this);
    private final Label labelListIcon3Personal = BasicComponentFactory.createLabel("h00k6ru0", this);
    private final Label labelListIcon3Personal_as_renderer = BasicComponentFactory.createLabel("h00k6ru0", this);
    private final PopupMenu popupMenu2 = BasicComponentFactory.createPopupMenu("g2e36mr5", this);
    private final MenuItem menuItem5 = BasicComponentFactory.createMenuItem("g2e36mrl", this);
    private final MenuItem menuItem6 = BasicComponentFactory.createMenuItem("g2e36ms0", this);
    private final MenuItem menuItem7 = BasicComponentFactory.createMenuItem("g2e37iuy", this);
    private final MenuItem menuItem8 = BasicComponentFactory.createMenuItem("g2e38gai", this);
    private final Label labelTableHeader2 = BasicComponentFactory.createLabel("fbp0eoyx", this);
    private final TextArea textArea2 = BasicComponentFactory.createTextArea("fvtc9urm", this);
    private final BorderLayout borderLayout3 = BasicComponentFactory.createBorderLayout();
    private final LeftRightSwapDataFormLayout leftRightSwapDataFormLayout1 = BasicComponentFactory.createLeftRightSwapDataFormLayout();
    private final Panel panelButtons = BasicComponentFactory.createPanel("eyeboqki", this);
    private final Panel panel36 = BasicComponentFactory.createPanel("fbjjkvyh", this);
    private final Button workschemaEditButton = BasicComponentFactory.createButton("eyeboqoe", this);
    private final Button workschemaCloneButton = BasicComponentFactory.createButton("eyeboqou", this);
    private final Button workschemaNewButton = BasicComponentFactory.createButton("eyeboqpa", this);
    private final Button workschemaDeleteButton = BasicComponentFactory.createButton("eyeboqpp", this);
    private final FlowLayout flowLayout12 = BasicComponentFactory.createFlowLayout();
    private final GroupLabel groupLabel1 = BasicComponentFactory.createGroupLabel("fbjjkvzc", this);
    private final BorderFormLayout borderFormLayout54 = BasicComponentFactory.createBorderFormLayout();
    private final Panel panelFilters = BasicComponentFactory.createPanel("f2ah2y22", this);
    private final CheckBox workschemaShowInactiveCheckBox = BasicComponentFactory.createCheckBox("f2ah2y2x", this);
    private final Panel panelFilter = BasicComponentFactory.createPanel("fbi1z1z9", this);
    private final TextField workschemaQueryListFilterTextField = BasicComponentFactory.createTextField("f2ah2y2i", this);
    private final Label labelFilterIcon = BasicComponentFactory.createLabel("fbi1z1zp", this);
    private final FlowLayout flowLayout9 = BasicComponentFactory.createFlowLayout();
    private final TableFormLayout tableFormLayout5 = BasicComponentFactory.createTableFormLayout();
    private final BorderFormLayout borderFormLayout53 = BasicComponentFactory.createBorderFormLayout();
    private final Tab remoteTasksListTab = BasicComponentFactory.createTab("ewurxv3x", this);
    private final Panel panelLists2 = BasicComponentFactory.createPanel("ewurxvcl", this);
    private final Button workschemaMoveRightButton3 = BasicComponentFactory.createButton("f0gbwjm2", this);
    private final Button workschemaMoveLeftButton3 = BasicComponentFactory.createButton("f0gbwjmi", this);
    private final Button workschemaMoveUpButton3 = BasicComponentFactory.createButton("f0gbwjoo", this);
    private final Button workschemaMoveDownButton3 = BasicComponentFactory.createButton("f0gbwjp3", this);
    private final Panel panel368 = BasicComponentFactory.createPanel("fbp06aap", this);
    private final ScrollPanel scrollPanelAvailableLists3 = BasicComponentFactory.createScrollPanel("f0f83tr8", this);
    /**
     * Left table of the remote tab; fj_98 feeds it remoteTaskLists, the filtered lists of the
     * provider chosen in sbConfigLevels2.
     */
    private final Table workschemaAvailQueryListsTable3 = BasicComponentFactory.createTable("f0f83tro", this);
    private final Column columnAvailableListNames3 = BasicComponentFactory.createColumn("f0f83tsj", this);
    private final Label labelAvailableList3 = BasicComponentFactory.createLabel("f0geou7c", this);
    private final Label labelAvailableList3_as_renderer = BasicComponentFactory.createLabel("f0geou7c", this);
    private final Column columnListIcon5 = BasicComponentFactory.createColumn("fbkj8bq2", this);
    private final Label labelListIcon5 = BasicComponentFactory.createLabel("fbkj8bqh", this);
    private final Label labelListIcon5_as_renderer = BasicComponentFactory.createLabel("fbkj8bqh", this);
    private final Column columnListIcon1Personal1 = BasicComponentFactory.createColumn("gzqq39xz", this);
    private final Label labelListIcon1Personal1 = BasicComponentFactory.createLabel("gzqqs3uv", this);
    private final Label labelListIcon1Personal1_as_renderer = BasicComponentFactory.createLabel("gzqqs3uv", this);
    private final PopupMenu popupMenu5 = BasicComponentFactory.createPopupMenu("g2e2kezp", this);
    private final Label labelTableHeader4 = BasicComponentFactory.createLabel("fbp06abk", this);
    private final BorderLayout borderLayout6 = BasicComponentFactory.createBorderLayout();
    private final Panel panel369 = BasicComponentFactory.createPanel("fbp0eoy3", this);
    private final ScrollPanel scrollPanel3 = BasicComponentFactory.createScrollPanel("f0gbwjjw", this);
    /**
     * Right table of the remote tab, showing remoteTasksWorkschemaCategoryQueryLists through
     * fj_120. Its current row also drives the enabled state and tooltip of
     * labelTaskList6_as_renderer through formulas 222 and 223.
     */
    private final Table workschemaTodoQueryListsTable3 = BasicComponentFactory.createTable("f0gbwjmx", this);
    private final Column columnList1 = BasicComponentFactory.createColumn("f0gbwjns", this);
    private final Label labelTaskList6 = BasicComponentFactory.createLabel("f0geou7r", this);
    private final Label labelTaskList6_as_renderer = BasicComponentFactory.createLabel("f0geou7r", this);
    private final Column columnVisible1 = BasicComponentFactory.createColumn("f0xq11un", this);
    private final CheckBox checkBoxSelected1 = BasicComponentFactory.createCheckBox("f0xq11v3", this);
    private final CheckBox checkBoxSelected1_as_renderer = BasicComponentFactory.createCheckBox("f0xq11v3", this);
    private final Column columnListIcon6 = BasicComponentFactory.createColumn("fbkktr1o", this);
    private final Label labelListIcon6 = BasicComponentFactory.createLabel("fbkktr23", this);
    private final Label labelListIcon6_as_renderer = BasicComponentFactory.createLabel("fbkktr23", this);
    private final Column columnListIcon6Personal = BasicComponentFactory.createColumn("h00k6rta", this);
    private final Label labelListIcon6Personal = BasicComponentFactory.createLabel("h00k6ru1", this);
    private final Label labelListIcon6Personal_as_renderer = BasicComponentFactory.createLabel("h00k6ru1", this);
    private final Label labelTableHeader5 = BasicComponentFactory.createLabel("fbp0eoyy", this);
    private final TextArea textArea3 = BasicComponentFactory.createTextArea("fvtc9urn", this);
    private final BorderLayout borderLayout7 = BasicComponentFactory.createBorderLayout();
    private final LeftRightSwapDataFormLayout leftRightSwapDataFormLayout3 = BasicComponentFactory.createLeftRightSwapDataFormLayout();
    private final Panel panelButtons3 = BasicComponentFactory.createPanel("eyeboqkj", this);
    private final Panel panel37 = BasicComponentFactory.createPanel("fbjjkvyi", this);
    private final FlowLayout flowLayout13 = BasicComponentFactory.createFlowLayout();
    private final GroupLabel groupLabel2 = BasicComponentFactory.createGroupLabel("fbjjkvzd", this);
    private final BorderFormLayout borderFormLayout55 = BasicComponentFactory.createBorderFormLayout();
    private final Panel panelFilters1 = BasicComponentFactory.createPanel("f2ah2y23", this);
    private final CheckBox workschemaShowInactiveCheckBox1 = BasicComponentFactory.createCheckBox("f2ah2y2y", this);
    private final Panel panelFilter1 = BasicComponentFactory.createPanel("fbi1z1z0", this);
    private final TextField workschemaQueryListFilterTextField1 = BasicComponentFactory.createTextField("f2ah2y2j", this);
    private final Label labelFilterIcon1 = BasicComponentFactory.createLabel("fbi1z1zq", this);
    /**
     * Provider select box. Its data model is taskListProviders (fj_89) and its text the publisher
     * label of the current entry (fj_88); committing a choice runs action 87 and a value change
     * runs action 225.
     */
    private final SelectBox sbConfigLevels2 = BasicComponentFactory.createSelectBox("fx8ggpk4", this);
    private final FlowLayout flowLayout14 = BasicComponentFactory.createFlowLayout();
    private final TableFormLayout tableFormLayout7 = BasicComponentFactory.createTableFormLayout();
    private final BorderFormLayout borderFormLayout57 = BasicComponentFactory.createBorderFormLayout();
    private final Tab tabContextOfUse = BasicComponentFactory.createTab("f878ycap", this);
    private final EmbeddedForm embeddedFormConfig = BasicComponentFactory.createEmbeddedForm("f878ycem", this);
    private final BorderLayout borderFormLayoutContextOfUse = BasicComponentFactory.createBorderLayout();
    private final Tab otherListsTab = BasicComponentFactory.createTab("fbi0s2kn", this);
    private final Panel panelEditOtherLists = BasicComponentFactory.createPanel("ewurx001", this);
    private final Button workschemaMoveRightButton2 = BasicComponentFactory.createButton("f0gckq10", this);
    private final Button workschemaMoveLeftButton2 = BasicComponentFactory.createButton("f0gckq12", this);
    private final Button workschemaMoveUpButton2 = BasicComponentFactory.createButton("f0gckq15", this);
    private final Button workschemaMoveDownButton2 = BasicComponentFactory.createButton("f0gckq16", this);
    private final Panel panel365 = BasicComponentFactory.createPanel("fbp1qz2z", this);
    private final ScrollPanel scrollPanelAvailableLists2 = BasicComponentFactory.createScrollPanel("f0f83t20", this);
    /**
     * Left table of the other-lists tab, showing availableLists through fj_168, which excludes
     * lists flagged as remote.
     */
    private final Table workschemaAvailQueryListsTable2 = BasicComponentFactory.createTable("f0f83t22", this);
    private final Column columnAvailableListNames2 = BasicComponentFactory.createColumn("f0f83t23", this);
    private final Label labelAvailableList2 = BasicComponentFactory.createLabel("f0geou44", this);
    private final Label labelAvailableList2_as_renderer = BasicComponentFactory.createLabel("f0geou44", this);
    private final Column columnListIcon2 = BasicComponentFactory.createColumn("fbkkr8ap", this);
    private final Label labelListIcon2 = BasicComponentFactory.createLabel("fbkkr8b5", this);
    private final Label labelListIcon2_as_renderer = BasicComponentFactory.createLabel("fbkkr8b5", this);
    private final Column columnListIcon2Personal = BasicComponentFactory.createColumn("h00kggn0", this);
    private final Label labelListIcon2Personal = BasicComponentFactory.createLabel("h00kggn1", this);
    private final Label labelListIcon2Personal_as_renderer = BasicComponentFactory.createLabel("h00kggn1", this);
    private final PopupMenu popupMenu3 = BasicComponentFactory.createPopupMenu("g2e3k20l", this);
    private final MenuItem menuItem9 = BasicComponentFactory.createMenuItem("g2e3k211", this);
    private final MenuItem menuItem10 = BasicComponentFactory.createMenuItem("g2e3k21h", this);
    private final MenuItem menuItem11 = BasicComponentFactory.createMenuItem("g2e3k21w", this);
    private final MenuItem menuItem12 = BasicComponentFactory.createMenuItem("g2e3k22c", this);
    private final Label labelTableHeader3 = BasicComponentFactory.createLabel("fbp1qz4a", this);
    private final BorderLayout borderLayout4 = BasicComponentFactory.createBorderLayout();
    private final Panel panel366 = BasicComponentFactory.createPanel("fbp1qz3f", this);
    private final ScrollPanel scrollPanel2 = BasicComponentFactory.createScrollPanel("f0gckq35", this);
    /**
     * Right table of the other-lists tab, showing otherWorkschemaCategoryQueryLists through
     * fj_189.
     */
    private final Table workschemaFollowupQueryListsTable = BasicComponentFactory.createTable("f0gckq37", this);
    private final Column columnOtherList = BasicComponentFactory.createColumn("f0gckq38", this);
    private final Label labelOtherList = BasicComponentFactory.createLabel("f0geou39", this);
    private final Label labelOtherList_as_renderer = BasicComponentFactory.createLabel("f0geou39", this);
    private final Column columnListIcon4 = BasicComponentFactory.createColumn("fbkkxgrf", this);
    private final Label labelListIcon4 = BasicComponentFactory.createLabel("fbkkxgrv", this);
    private final Label labelListIcon4_as_renderer = BasicComponentFactory.createLabel("fbkkxgrv", this);
    private final Column columnListIcon4Personal = BasicComponentFactory.createColumn("h00kggn2", this);
    private final Label labelListIcon4Personal = BasicComponentFactory.createLabel("h00kggn3", this);
    private final Label labelListIcon4Personal_as_renderer = BasicComponentFactory.createLabel("h00kggn3", this);
    private final PopupMenu popupMenu4 = BasicComponentFactory.createPopupMenu("g2e3thwn", this);
    private final MenuItem menuItem13 = BasicComponentFactory.createMenuItem("g2e3thx2", this);
    private final MenuItem menuItem14 = BasicComponentFactory.createMenuItem("g2e3thxi", this);
    private final MenuItem menuItem15 = BasicComponentFactory.createMenuItem("g2e3thxx", this);
    private final MenuItem menuItem16 = BasicComponentFactory.createMenuItem("g2e3thyd", this);
    private final Label label4 = BasicComponentFactory.createLabel("fbp1qz55", this);
    private final TextArea textArea1 = BasicComponentFactory.createTextArea("fvtc2opq", this);
    private final BorderLayout borderLayout5 = BasicComponentFactory.createBorderLayout();
    private final LeftRightSwapDataFormLayout leftRightSwapDataFormLayout2 = BasicComponentFactory.createLeftRightSwapDataFormLayout();
    private final Panel panelButtons2 = BasicComponentFactory.createPanel("eyeboq45", this);
    private final Panel panel362 = BasicComponentFactory.createPanel("fbjjkv46", this);
    private final Button workschemaEditButton2 = BasicComponentFactory.createButton("eyeboq47", this);
    private final Button workschemaNewButton2 = BasicComponentFactory.createButton("eyeboq49", this);
    private final Button workschemaDeleteButton2 = BasicComponentFactory.createButton("eyeboq50", this);
    private final Button workschemaCloneButton2 = BasicComponentFactory.createButton("eyeboq78", this);
    private final FlowLayout flowLayout122 = BasicComponentFactory.createFlowLayout();
    private final GroupLabel groupLabel12 = BasicComponentFactory.createGroupLabel("fbjjkv52", this);
    private final BorderFormLayout borderFormLayout5 = BasicComponentFactory.createBorderFormLayout();
    private final Panel panelFilters2 = BasicComponentFactory.createPanel("fbi1z20k", this);
    private final CheckBox workschemaShowInactiveCheckBox2 = BasicComponentFactory.createCheckBox("fbi1z22a", this);
    private final Panel panelFilter2 = BasicComponentFactory.createPanel("fbi2qhtr", this);

	private final TextField workschemaQueryListFilterTextField2 = BasicComponentFactory.createTextField("fbi1z21v",this);

	private final Label labelFilterIcon2 = BasicComponentFactory.createLabel("fbi2qhum",this);

	private final FlowLayout flowLayout10 = BasicComponentFactory.createFlowLayout();

	private final TableFormLayout tableFormLayout4 = BasicComponentFactory.createTableFormLayout();

	private final BorderFormLayout borderFormLayout2 = BasicComponentFactory.createBorderFormLayout();

	private final Tab conferenceListsTab = BasicComponentFactory.createTab("hti1tnvy",this);

	private final EmbeddedForm embeddedFormConference = BasicComponentFactory.createEmbeddedForm("htifso7h",this);

	private final BorderLayout borderLayoutConference = BasicComponentFactory.createBorderLayout();

	private final Label labelPageName = BasicComponentFactory.createLabel("f1entv8z",this);

	private final BorderLayout borderLayout1 = BasicComponentFactory.createBorderLayout();

	private final EmptyBorder emptyBorder7 = BasicComponentFactory.createEmptyBorder();

	/**
	 * The controller, wrapped in an XObject so formulas can register it as a dependency.
	 * getPrivate_controller creates an empty XObject if this is still null, so readers of get()
	 * can see null in the short constructors.
	 */
	private XObject private_controller;

	/**
	 * The workschema being edited, passed in as the subject. updateForm derives the three
	 * categories from it, and fj_5 arranges for updateForm to rerun when it changes.
	 */
	private XObject private_currentWorkschema;

	/**
	 * Holds the controller's WorkschemaConfigurationModel; reselectSelectedList reads its
	 * currentQueryList and fj_221 its configUCTModel.
	 */
	private final XObject model=XObject.newInstance();

	/**
	 * The workschema's second category (index 1), whose lists the other-lists tab shows.
	 */
	private final XObject otherWorkschemaCategory=XObject.newInstance();

	/**
	 * The workschema's first category (index 0), whose lists the all-tasks tab shows on the right.
	 */
	private final XObject tasksWorkschemaCategory=XObject.newInstance();

	/**
	 * The category whose label matches the remote label or "Remote"; null when the workschema has
	 * none, and then the remote right table gets no model.
	 */
	private final XObject remoteTasksWorkschemaCategory=XObject.newInstance();

	private final XString listNameWarningMessage;

	/**
	 * Bound to workschemaQueryListFilterTextField and used as the label filter of
	 * availableTaskLists.
	 */
	private final XString taskListLabelFilter;

	/**
	 * Bound to workschemaQueryListFilterTextField1 and added by setFilters as the label filter of
	 * remoteTaskLists.
	 */
	private final XString remoteTaskListLabelFilter;

	/**
	 * The chosen provider. It starts as a provider built from four "-" values and
	 * resetSiteSelection puts the same value back, so a reset returns it to its initial state.
	 */
	private final XObject siteFilter;

	/**
	 * Shared by the three show-inactive check boxes and passed as the isInactive filter of every
	 * filtered model, so toggling any one box refilters the lists of all tabs at once.
	 */
	private final XBoolean showInactive;

	private final XBoolean showActive;

	private final XString listValidToDateWarningMessage;

	/**
	 * True while a delete handler runs. tableSelectionChangedAction does nothing while it is set,
	 * so selection events raised by removing lists do not recompute buttons halfway through.
	 */
	private final XBoolean deletingLists;

	/**
	 * Bound to workschemaQueryListFilterTextField2 and used as the label filter of availableLists
	 * on the other-lists tab.
	 */
	private final XString allListLabelFilter;

	/**
	 * Clone, delete and edit flags are shared by all tabs: tableSelectionChangedAction sets them
	 * from whichever table's selection changed last, and the button and menu formulas such as
	 * fj_33 and fj_78 only read them.
	 */
	private final XBoolean enableButtonCloneList;

	private final XBoolean enableButtonDeleteList;

	private final XBoolean enableButtonEditList;

	/**
	 * One move-right flag per tab (1 all tasks, 2 other lists, 3 remote). Each is true only when
	 * its left table has a selection and the workschema is active; fj_13, fj_15 and
	 * tableSelectionChangedAction write them.
	 */
	private final XBoolean enableButtonMoveRight1;

	private final XBoolean enableButtonMoveRight2;

	private final XBoolean enableButtonMoveRight3;

	/**
	 * FilteredListModel over allLists for the other-lists tab, filtered by allListLabelFilter and
	 * showInactive, with an exclusion filter on isRemote.
	 */
	private final XObject availableLists=XObject.newInstance();

	/**
	 * FilteredListModel over the same allLists for the all-tasks tab, filtered by list type,
	 * taskListLabelFilter and showInactive.
	 */
	private final XObject availableTaskLists=XObject.newInstance();

	/**
	 * FilteredListModel of the chosen provider's lists; setRemoteQueryLists replaces it for each
	 * site and resetSiteSelection sets it to null.
	 */
	private final XObject remoteTaskLists=XObject.newInstance();

	/**
	 * Holds QueryListType.TASKLIST; used as the getListType filter value on availableTaskLists and
	 * on each remote list model.
	 */
	private final XObject taskListTypeFilter=XObject.newInstance();

	/**
	 * Holds Boolean false; it is the value passed to the isRemote exclusion filter of
	 * availableLists.
	 */
	private final XObject remoteTasksTypeFilter=XObject.newInstance();

	/**
	 * Guard raised while this class itself changes table selections, so
	 * tableSelectionChangedAction ignores the events those changes cause and is then called once
	 * explicitly.
	 */
	private final XBoolean changingSelectionInTable;

	/**
	 * One move-left flag per tab, set by tableSelectionChangedAction when the right table of that
	 * tab has the selection.
	 */
	private final XBoolean enableButtonMoveLeft1;

	private final XBoolean enableButtonMoveLeft2;

	private final XBoolean enableButtonMoveLeft3;

	/**
	 * FilteredListModels over each category's queryLists, rebuilt by updateForm with the
	 * showInactive filter; the right-hand tables show them.
	 */
	private final XObject otherWorkschemaCategoryQueryLists=XObject.newInstance();

	private final XObject tasksWorkschemaCategoryQueryLists=XObject.newInstance();

	private final XObject remoteTasksWorkschemaCategoryQueryLists=XObject.newInstance();

	/**
	 * ListModel of every available list. getAvailableLists replaces its contents from the
	 * controller and moveSelectionLeft appends lists taken out of a category; availableLists and
	 * availableTaskLists both view it.
	 */
	private final XObject allLists=XObject.newInstance();

	/**
	 * ListModel of the task list providers copied from the controller's availableSitesList; it is
	 * the data model of sbConfigLevels2.
	 */
	private final XObject taskListProviders=XObject.newInstance();

	private final XString listCodeWarningMessage;

	/**
	 * Makes initializeBaseAttributes run its body once; deInitializeBaseAttributes clears it so
	 * the next call runs again.
	 */
	private boolean baseAttributes = false;

	/**
	 * True when ListAreaCache reports at least one task list provider. Together with
	 * isSharedWorkflow it decides whether the remote tab is added and which tab-order numbers the
	 * other tabs get.
	 */
	private boolean isSharedWorkflowConfigured;

	/**
	 * Delegates with supportApplicationRoot false.
	 */
	public EditWorkSchemaFormSharedWorkflow(Context parent,Form parentForm) throws Exception
	{
		this (parent, parentForm, false);
	}

	/**
	 * Builds the form without a controller or subject: only the observables are created and
	 * initialised, so no list models are set and updateForm is not run.
	 */
	public EditWorkSchemaFormSharedWorkflow(Context parent,Form parentForm,boolean supportApplicationRoot) throws Exception
	{
		// Passes the same form name that className returns.
		super(parent, parentForm, "EditWorkSchemaForm", null);
		this.setApplicationRoot(supportApplicationRoot? Boolean.TRUE:Boolean.FALSE);
		this.listNameWarningMessage = XString.newInstance();
		this.taskListLabelFilter = XString.newInstance();
		this.remoteTaskListLabelFilter = XString.newInstance();
		this.siteFilter = XObject.newInstance();
		this.showInactive = XBoolean.newInstance();
		this.showActive = XBoolean.newInstance();
		this.listValidToDateWarningMessage = XString.newInstance();
		this.deletingLists = XBoolean.newInstance();
		this.allListLabelFilter = XString.newInstance();
		this.enableButtonCloneList = XBoolean.newInstance();
		this.enableButtonDeleteList = XBoolean.newInstance();
		this.enableButtonEditList = XBoolean.newInstance();
		this.enableButtonMoveRight1 = XBoolean.newInstance();
		this.enableButtonMoveRight2 = XBoolean.newInstance();
		this.enableButtonMoveRight3 = XBoolean.newInstance();
		this.changingSelectionInTable = XBoolean.newInstance();
		this.enableButtonMoveLeft1 = XBoolean.newInstance();
		this.enableButtonMoveLeft2 = XBoolean.newInstance();
		this.enableButtonMoveLeft3 = XBoolean.newInstance();
		this.listCodeWarningMessage = XString.newInstance();
		// Every observable is created above before any is initialised here, since FJ.init needs
		// the instance. Filters start empty, inactive lists hidden, clone, delete, edit and
		// move-right buttons enabled.
		FJ.init(this.listNameWarningMessage, "");
		FJ.init(this.taskListLabelFilter, "");
		FJ.init(this.remoteTaskListLabelFilter, "");
		FJ.init(this.siteFilter, new TaskListProvider("-", "-", "-", "-"));
		FJ.init(this.showInactive, false);
		FJ.init(this.showActive, true);
		FJ.init(this.listValidToDateWarningMessage, "");
		FJ.init(this.deletingLists, false);
		FJ.init(this.allListLabelFilter, "");
		FJ.init(this.enableButtonCloneList, true);
		FJ.init(this.enableButtonDeleteList, true);
		FJ.init(this.enableButtonEditList, true);
		FJ.init(this.enableButtonMoveRight1, true);
		FJ.init(this.enableButtonMoveRight2, true);
		FJ.init(this.enableButtonMoveRight3, true);
		// The type filter holds TASKLIST from the start, so availableTaskLists only shows task
		// lists.
		FJ.init(this.taskListTypeFilter, QueryListType.TASKLIST);
		FJ.init(this.remoteTasksTypeFilter, Boolean.valueOf(false));
		FJ.init(this.changingSelectionInTable, false);
		FJ.init(this.enableButtonMoveLeft1, true);
		FJ.init(this.listCodeWarningMessage, "");

		// Raised last, once all fields hold their starting values.
		FormFactory.raiseFormCreateEvent(this);
	}

	public EditWorkSchemaFormSharedWorkflow(Context parent,Form parentForm,EditWorkSchemaController controller,XObject subject, boolean isSharedWorkflow) throws Exception
	{
		// Delegates with supportApplicationRoot false.
		this (parent, parentForm, false, controller, subject, isSharedWorkflow);
	}

	/**
	 * Main constructor: wires the controller and the edited workschema, builds the list models and
	 * their filters, then fills them through updateForm.
	 */
	public EditWorkSchemaFormSharedWorkflow(Context parent,Form parentForm,boolean supportApplicationRoot,EditWorkSchemaController controller,XObject subject, boolean isSharedWorkflow) throws Exception
	{
		super(parent, parentForm, "EditWorkSchemaForm", null);
		this.isSharedWorkflow = isSharedWorkflow;
		// Read once here; later changes to the cached provider list do not change which tabs
		// exist.
		this.isSharedWorkflowConfigured = !ListAreaCache.getTaskListProviders().isEmpty();
		this.setApplicationRoot(supportApplicationRoot? Boolean.TRUE:Boolean.FALSE);
		this.listNameWarningMessage = XString.newInstance();
		this.taskListLabelFilter = XString.newInstance();
		this.remoteTaskListLabelFilter = XString.newInstance();
		this.siteFilter = XObject.newInstance();
		this.showInactive = XBoolean.newInstance();
		this.showActive = XBoolean.newInstance();
		this.listValidToDateWarningMessage = XString.newInstance();
		this.deletingLists = XBoolean.newInstance();
		this.allListLabelFilter = XString.newInstance();
		this.enableButtonCloneList = XBoolean.newInstance();
		this.enableButtonDeleteList = XBoolean.newInstance();
		this.enableButtonEditList = XBoolean.newInstance();
		this.enableButtonMoveRight1 = XBoolean.newInstance();
		this.enableButtonMoveRight2 = XBoolean.newInstance();
		this.enableButtonMoveRight3 = XBoolean.newInstance();
		this.changingSelectionInTable = XBoolean.newInstance();
		this.enableButtonMoveLeft1 = XBoolean.newInstance();
		this.enableButtonMoveLeft2 = XBoolean.newInstance();
		this.enableButtonMoveLeft3 = XBoolean.newInstance();
		this.listCodeWarningMessage = XString.newInstance();
		// Same starting values as the short constructor.
		FJ.init(this.listNameWarningMessage, "");
		FJ.init(this.taskListLabelFilter, "");
		FJ.init(this.remoteTaskListLabelFilter, "");
		FJ.init(this.siteFilter, new TaskListProvider("-", "-", "-", "-"));
		FJ.init(this.showInactive, false);
		FJ.init(this.showActive, true);
		FJ.init(this.listValidToDateWarningMessage, "");
		FJ.init(this.deletingLists, false);
		FJ.init(this.allListLabelFilter, "");
		FJ.init(this.enableButtonCloneList, true);
		FJ.init(this.enableButtonDeleteList, true);
		FJ.init(this.enableButtonEditList, true);
		FJ.init(this.enableButtonMoveRight1, true);
		FJ.init(this.enableButtonMoveRight2, true);
		FJ.init(this.enableButtonMoveRight3, true);
		FJ.init(this.taskListTypeFilter, QueryListType.TASKLIST);
		FJ.init(this.remoteTasksTypeFilter, Boolean.valueOf(false));
		FJ.init(this.changingSelectionInTable, false);
		FJ.init(this.enableButtonMoveLeft1, true);
		FJ.init(this.listCodeWarningMessage, "");
		// The controller is wrapped so formulas can depend on it; the subject XObject is kept as
		// given.
		this.private_controller = new XObject(null,controller);
		this.private_currentWorkschema = subject;
		this.model().set(controller.getModel());
		// allLists must hold its ListModel before the two FilteredListModels below wrap it,
		// otherwise they would have nothing to view.
		this.taskListProviders().set(new ListModel());
		this.allLists().set(new ListModel());
		this.availableLists().set(new FilteredListModel((ListModel) this.allLists().get()));
		// availableLists for the other-lists tab: label filter from allListLabelFilter, inactive
		// filter from showInactive, and an exclusion filter on isRemote with
		// remoteTasksTypeFilter.
		FilteredListModelUtils.addFilter((FilteredListModel)(this.availableLists().get()), "getLabel", (XObservable) this.allListLabelFilter, "");
		FilteredListModelUtils.addFilter((FilteredListModel)(this.availableLists().get()), "isInactive", (XObservable) this.showInactive, FJ.toBoolean(true));
		FilteredListModelUtils.addExclusionFilter((FilteredListModel)(this.availableLists().get()), "isRemote", this.remoteTasksTypeFilter, FJ.toBoolean(false));
		this.availableTaskLists().set(new FilteredListModel((ListModel) this.allLists().get()));
		// availableTaskLists for the all-tasks tab: list type from taskListTypeFilter, label from
		// taskListLabelFilter and the same inactive filter.
		FilteredListModelUtils.addFilter((FilteredListModel)(this.availableTaskLists().get()), "getListType", this.taskListTypeFilter(), null);
		FilteredListModelUtils.addFilter((FilteredListModel)(this.availableTaskLists().get()), "getLabel", (XObservable) this.taskListLabelFilter, "");
		FilteredListModelUtils.addFilter((FilteredListModel)(this.availableTaskLists().get()), "isInactive", (XObservable) this.showInactive, FJ.toBoolean(true));
		// Runs after the models exist, because it fills allLists through getAvailableLists and
		// reselectSelectedList reads availableTaskLists and the category models.
		this.updateForm();
		// The controller builds the context-of-use and conference forms with this form as their
		// host; they go into the two embedded forms.
		this.embeddedFormConfig.form().set(controller.createConfigForm(this));
		this.embeddedFormConference.form().set(controller.createConferenceForm(this));

		// Hides the row header of all six list tables.
		MiscUtilities.hideTableRowHeader(workschemaAvailQueryListsTable);
		MiscUtilities.hideTableRowHeader(workschemaAvailQueryListsTable2);
		MiscUtilities.hideTableRowHeader(workschemaAvailQueryListsTable3);
		MiscUtilities.hideTableRowHeader(workschemaTodoQueryListsTable);
		MiscUtilities.hideTableRowHeader(workschemaTodoQueryListsTable3);
		MiscUtilities.hideTableRowHeader(workschemaFollowupQueryListsTable);

		FormFactory.raiseFormCreateEvent(this);
	}
	
	/**
	 * Returns the EditWorkSchemaForm name, the same one the constructors pass to the superclass.
	 */
	public static final String className(){ return "com.renvorio.ris.client.lta.listarea.workschemaconfiguration.EditWorkSchemaForm";}     ;
	
	public static final String identifier(){ return "ews5xwaq";}     ;
	
	public static final String staticAccessName(){ return "";}     ;
	
	/**
	 * Starts the form on its own through FormRunner.
	 */
	public static void main(String[] args) throws Exception {
		FormRunner.run(com.renvorio.ris.client.lta.listarea.workschemaconfiguration.EditWorkSchemaFormSharedWorkflow.class,true);
	}
	@Override
	protected void initializeContent() throws Exception
	{
		// A 10-thick empty border around the content panel.
		emptyBorder7.name().set( "emptyBorder7" );
		emptyBorder7.thickness().set( 10 );
		getContentPanel().border().set( emptyBorder7 );
		// Header tabbed panel with the general information tab; fixed height, not resizable.
		tabbedPanel3.canResizeContent().set( false );
		tabbedPanel3.height().set( 76 );
		tabbedPanel3.layoutConstraint().set( "1,def,open,fixed,false" );
		tabbedPanel3.name().set( "tabbedPanel3" );
		tabbedPanel3.size().set( 0 );
		labelWorkschemaName.layoutConstraint().set( "(1, 2, 1, 1, default, default)" );
		labelWorkschemaName.name().set( "labelWorkschemaName" );
		labelWorkschemaName.tabOrder().set( 2 );
		labelWorkschemaName.text().set( getStringResource( "fc09qmk9" ) );
		labelWorkschemaName.width().set( 70 );
		labelWorkschemaName.x().set( 36 );
		labelWorkschemaName.y().set( 18 );
		workschemaNameTextField.layoutConstraint().set( "(2, 2, 2, 1, default, default)" );
		workschemaNameTextField.mandatory().set( true );
		workschemaNameTextField.name().set( "workschemaNameTextField" );
		// Editing the name runs action 11, whose handler fj_11 marks the workschema as changed.
		workschemaNameTextField.observableValueChangedAction().set( 11 );
		workschemaNameTextField.tabOrder().set( 3 );
		workschemaNameTextField.width().set( 147 );
		workschemaNameTextField.x().set( 144 );
		workschemaNameTextField.y().set( 27 );
		labelWorkschemaCode.layoutConstraint().set( "(1, 1, 1, 1, default, default)" );
		labelWorkschemaCode.name().set( "labelWorkschemaCode" );
		labelWorkschemaCode.text().set( getStringResource( "g7781b53" ) );
		labelWorkschemaCode.width().set( 70 );
		labelWorkschemaCode.x().set( 27 );
		labelWorkschemaCode.y().set( 9 );
		// The code field's context menu item runs action 10, whose handler fj_10 copies the code
		// to the clipboard through the controller.
		codeMenuItem.action().set( 10 );
		codeMenuItem.name().set( "codeMenuItem" );
		codeMenuItem.text().set( getStringResource( "gs8l1klo" ) );
		codePopupMenu.addMenuItem( codeMenuItem );
		codePopupMenu.name().set( "codePopupMenu" );
		workschemaCodeTextField.contextMenu().set( codePopupMenu );
		// The code field is disabled, so the code can be copied through codePopupMenu but not
		// typed; its value change runs action 8, which marks the workschema changed.
		workschemaCodeTextField.enabled().set( false );
		workschemaCodeTextField.layoutConstraint().set( "(2, 1, 2, 1, default, default)" );
		workschemaCodeTextField.mandatory().set( true );
		workschemaCodeTextField.name().set( "workschemaCodeTextField" );
		workschemaCodeTextField.observableValueChangedAction().set( 8 );
		workschemaCodeTextField.tabOrder().set( 1 );
		workschemaCodeTextField.width().set( 147 );
		labelActiveFrom.layoutConstraint().set( "(1, 1, 4, 1, default, default)" );
		labelActiveFrom.name().set( "labelActiveFrom" );
		labelActiveFrom.text().set( getStringResource( "fc09qndr" ) );
		labelActiveFrom.width().set( 64 );
		labelActiveFrom.x().set( 324 );
		labelActiveFrom.y().set( 36 );
		labelActiveTo.layoutConstraint().set( "(11, 1, 1, 1, default, default)" );
		labelActiveTo.name().set( "labelActiveTo" );
		labelActiveTo.tabOrder().set( 2 );
		labelActiveTo.text().set( getStringResource( "fc09qogu" ) );
		labelActiveTo.width().set( 33 );
		labelActiveTo.x().set( 567 );
		labelActiveTo.y().set( 36 );
		workschemaActiveFromDatePicker.fixSize().set( true );
		workschemaActiveFromDatePicker.layoutConstraint().set( "(5, 1, 6, 1, default, default)" );
		workschemaActiveFromDatePicker.name().set( "workschemaActiveFromDatePicker" );
		// Changing the from date runs action 13 (fj_13), which recomputes the three move-right
		// flags and marks the workschema changed.
		workschemaActiveFromDatePicker.observableValueChangedAction().set( 13 );
		workschemaActiveFromDatePicker.tabOrder().set( 1 );
		workschemaActiveFromDatePicker.width().set( 100 );
		workschemaActiveFromDatePicker.x().set( 90 );
		workschemaActiveFromDatePicker.y().set( 9 );
		workschemaActiveToDatePicker.fixSize().set( true );
		workschemaActiveToDatePicker.layoutConstraint().set( "(12, 1, 6, 1, default, default)" );
		workschemaActiveToDatePicker.name().set( "workschemaActiveToDatePicker" );
		// Changing the to date runs action 15 (fj_15), which also clears
		// listValidToDateWarningMessage before the same work as fj_13.
		workschemaActiveToDatePicker.observableValueChangedAction().set( 15 );
		workschemaActiveToDatePicker.tabOrder().set( 3 );
		workschemaActiveToDatePicker.width().set( 100 );
		workschemaActiveToDatePicker.x().set( 243 );
		workschemaActiveToDatePicker.y().set( 18 );
		panel367.addComponent( labelActiveFrom );
		panel367.addComponent( labelActiveTo );
		panel367.addComponent( workschemaActiveFromDatePicker );
		panel367.addComponent( workschemaActiveToDatePicker );
		panel367.height().set( 18 );
		panel367.layoutConstraint().set( "(6, 1, 4, 1, default, default)" );
		tableFormLayout6.columns().set( 17 );
		tableFormLayout6.name().set( "tableFormLayout6" );
		tableFormLayout6.preferredWidth().set( true );
		tableFormLayout6.rows().set( 1 );
		panel367.layoutManager().set( tableFormLayout6 );
		panel367.name().set( "panel367" );
		panel367.tabOrder().set( 4 );
		panel367.width().set( 303 );
		generalInfoTab.addComponent( labelWorkschemaName );
		generalInfoTab.addComponent( workschemaNameTextField );
		generalInfoTab.addComponent( labelWorkschemaCode );
		generalInfoTab.addComponent( workschemaCodeTextField );
		generalInfoTab.addComponent( panel367 );
		generalInfoTab.height().set( 58 );
		tableFormLayout2.columns().set( 9 );
		tableFormLayout2.name().set( "tableFormLayout2" );
		tableFormLayout2.rows().set( 2 );
		generalInfoTab.layoutManager().set( tableFormLayout2 );
		generalInfoTab.name().set( "generalInfoTab" );
		generalInfoTab.title().set( getStringResource( "fc09q8v8" ) );
		generalInfoTab.width().set( 708 );
		tabbedPanel3.addTab( generalInfoTab );
		tabbedPanel3.width().set( 709 );
		tabbedPanel3.x().set( 198 );
		tabbedPanel3.y().set( 54 );
		tabbedPanelLists.height().set( 338 );
		tabbedPanelLists.layoutConstraint().set( "2,def,open,fixed,true" );
		tabbedPanelLists.name().set( "tabbedPanelLists" );
		tabbedPanelLists.tabOrder().set( 1 );
		// Action 18 runs fj_18, moving the left table's selection into the tasks category. Enabled
		// comes from fj_17, which reads enableButtonMoveRight1 and is recomputed under event 17.
		workschemaMoveRightButton.action().set( 18 );
		workschemaMoveRightButton.enabled().set( fj_17() );
		workschemaMoveRightButton.hideBorder().set( true );
		workschemaMoveRightButton.icon().set( IconDefaults.getImage( "167_move-right", IconSize.MEDIUM ) );
		workschemaMoveRightButton.layoutConstraint().set( "(2, 2, 1, 1, default, default)" );
		workschemaMoveRightButton.name().set( "workschemaMoveRightButton" );
		workschemaMoveRightButton.transparent().set( true );
		workschemaMoveRightButton.width().set( 30 );
		workschemaMoveRightButton.x().set( 357 );
		workschemaMoveRightButton.y().set( 65 );
		// Action 20 runs fj_20 to move selected tasks lists back; enabled follows
		// enableButtonMoveLeft1 through fj_19.
		workschemaMoveLeftButton.action().set( 20 );
		workschemaMoveLeftButton.enabled().set( fj_19() );
		workschemaMoveLeftButton.hideBorder().set( true );
		workschemaMoveLeftButton.icon().set( IconDefaults.getImage( "168_move-left", IconSize.MEDIUM ) );
		workschemaMoveLeftButton.layoutConstraint().set( "(2, 3, 1, 1, default, default)" );
		workschemaMoveLeftButton.name().set( "workschemaMoveLeftButton" );
		workschemaMoveLeftButton.tabOrder().set( 1 );
		workschemaMoveLeftButton.transparent().set( true );
		workschemaMoveLeftButton.width().set( 30 );
		workschemaMoveLeftButton.x().set( 357 );
		workschemaMoveLeftButton.y().set( 107 );
		workschemaMoveUpButton.action().set( 22 );
		workschemaMoveUpButton.enabled().set( fj_21() );
		workschemaMoveUpButton.hideBorder().set( true );
		workschemaMoveUpButton.icon().set( IconDefaults.getImage( "2097_move-up", IconSize.MEDIUM ) );
		workschemaMoveUpButton.layoutConstraint().set( "(4, 2, 1, 1, default, default)" );
		workschemaMoveUpButton.name().set( "workschemaMoveUpButton" );
		workschemaMoveUpButton.tabOrder().set( 2 );
		workschemaMoveUpButton.transparent().set( true );
		workschemaMoveUpButton.width().set( 30 );
		workschemaMoveUpButton.x().set( 752 );
		workschemaMoveUpButton.y().set( 35 );
		// Action 24 reorders downwards through fj_24; fj_23 uses the same selected-row test as
		// fj_21.
		workschemaMoveDownButton.action().set( 24 );
		workschemaMoveDownButton.enabled().set( fj_23() );
		workschemaMoveDownButton.hideBorder().set( true );
		workschemaMoveDownButton.icon().set( IconDefaults.getImage( "2098_move-down", IconSize.MEDIUM ) );
		workschemaMoveDownButton.layoutConstraint().set( "(4, 3, 1, 1, default, default)" );
		workschemaMoveDownButton.name().set( "workschemaMoveDownButton" );
		workschemaMoveDownButton.tabOrder().set( 3 );
		workschemaMoveDownButton.transparent().set( true );
		workschemaMoveDownButton.width().set( 30 );
		workschemaMoveDownButton.x().set( 752 );
		workschemaMoveDownButton.y().set( 107 );
		scrollPanelAvailableLists.background().set( GUIDefaults.DEFAULT_TABLE_BACKGROUND );
		scrollPanelAvailableLists.foreground().set( GUIDefaults.DEFAULT_COMPONENT_FOREGROUND );
		scrollPanelAvailableLists.height().set( 200 );
		scrollPanelAvailableLists.layoutConstraint().set( "4" );
		scrollPanelAvailableLists.name().set( "scrollPanelAvailableLists" );
		scrollPanelAvailableLists.tabOrder().set( 1 );
		workschemaAvailQueryListsTable.columnAutoResizeMode().set( 3 );
		columnAvailableListNames.fixWidth().set( false );
		// Header text is wrapped in HTML bold tags around the resource string.
		columnAvailableListNames.headerText().set( FJ.add( FJ.add( "<html><b>", getStringResource( "fc09tog9" ) ), "</b></html>" ) );
		columnAvailableListNames.name().set( "columnAvailableListNames" );
		columnAvailableListNames.order().set( "label" );
		labelAvailableList.background().set( GUIDefaults.DEFAULT_TABLE_BACKGROUND );
		labelAvailableList_as_renderer.background().set( GUIDefaults.DEFAULT_TABLE_BACKGROUND );
		// Editor label follows selected (fj_43, fj_45), renderer label follows current (fj_44,
		// fj_46), so each painted row shows its own label and colour.
		labelAvailableList.foreground().set( fj_43() );
		labelAvailableList_as_renderer.foreground().set( fj_44() );
		labelAvailableList.height().set( 1 );
		labelAvailableList_as_renderer.height().set( 1 );
		labelAvailableList.name().set( "labelAvailableList" );
		labelAvailableList_as_renderer.name().set( "labelAvailableList_as_renderer" );
		labelAvailableList.text().set( fj_45() );
		labelAvailableList_as_renderer.text().set( fj_46() );
		columnAvailableListNames.renderer().set( labelAvailableList_as_renderer );
		columnAvailableListNames.editor().set( labelAvailableList );
		columnAvailableListNames.tabOrder().set( 2 );
		columnAvailableListNames.width().set( 237 );
		columnListIcon1.headerText().set( "" );
		columnListIcon1.name().set( "columnListIcon1" );
		labelListIcon1.alignment().set( 2 );
		labelListIcon1_as_renderer.alignment().set( 2 );
		labelListIcon1.background().set( GUIDefaults.DEFAULT_TABLE_BACKGROUND );
		labelListIcon1_as_renderer.background().set( GUIDefaults.DEFAULT_TABLE_BACKGROUND );
		// The type icon is enabled only for active lists: fj_39 and fj_40 return isActive of the
		// list, or null without a row.
		labelListIcon1.enabled().set( fj_39() );
		labelListIcon1_as_renderer.enabled().set( fj_40() );
		labelListIcon1.fixSize().set( true );
		labelListIcon1_as_renderer.fixSize().set( true );
		labelListIcon1.height().set( 1 );
		labelListIcon1_as_renderer.height().set( 1 );
		// fj_37 and fj_38 pick the icon through getListIcon: shared icon for externally available
		// lists, otherwise the icon of the list type.
		labelListIcon1.icon().set( fj_37() );
		labelListIcon1_as_renderer.icon().set( fj_38() );
		labelListIcon1.name().set( "labelListIcon1" );
		labelListIcon1_as_renderer.name().set( "labelListIcon1_as_renderer" );
		columnListIcon1.renderer().set( labelListIcon1_as_renderer );
		columnListIcon1.editor().set( labelListIcon1 );
		columnListIcon1.resizable().set( false );
		columnListIcon1.width().set( 25 );
		columnListIcon1Personal.headerText().set( "" );
		columnListIcon1Personal.name().set( "columnListIcon1Personal" );
		labelListIcon1Personal.alignment().set( 2 );
		labelListIcon1Personal_as_renderer.alignment().set( 2 );
		labelListIcon1Personal.background().set( GUIDefaults.DEFAULT_TABLE_BACKGROUND );
		labelListIcon1Personal_as_renderer.background().set( GUIDefaults.DEFAULT_TABLE_BACKGROUND );
		labelListIcon1Personal.fixSize().set( true );
		labelListIcon1Personal_as_renderer.fixSize().set( true );
		labelListIcon1Personal.height().set( GUIDefaults.DEFAULT_TABLE_ROW_HEIGHT );
		labelListIcon1Personal_as_renderer.height().set( GUIDefaults.DEFAULT_TABLE_ROW_HEIGHT );
		// The person icon is fixed; whether it shows is the condition set from fj_41 and fj_42 in
		// initializeBaseAttributes, which read isUsedByUserLevel.
		labelListIcon1Personal.icon().set( IconDefaults.getImage( "837_person" ) );
		labelListIcon1Personal_as_renderer.icon().set( IconDefaults.getImage( "837_person" ) );
		labelListIcon1Personal.name().set( "labelListIcon1Personal" );
		labelListIcon1Personal_as_renderer.name().set( "labelListIcon1Personal_as_renderer" );
		columnListIcon1Personal.renderer().set( labelListIcon1Personal_as_renderer );
		columnListIcon1Personal.editor().set( labelListIcon1Personal );
		columnListIcon1Personal.resizable().set( false );
		columnListIcon1Personal.tabOrder().set( 1 );
		columnListIcon1Personal.width().set( 25 );
		workschemaAvailQueryListsTable.addColumn( columnAvailableListNames );
		workschemaAvailQueryListsTable.addColumn( columnListIcon1 );
		workschemaAvailQueryListsTable.addColumn( columnListIcon1Personal );
		// menuItem1 runs action 30 (new task list); menuItem2 34 (clone), menuItem3 36 (edit) and
		// menuItem4 32 (delete), each enabled by the matching shared flag through fj_33, fj_35 and
		// fj_31.
		menuItem1.action().set( 30 );
		menuItem1.icon().set( IconDefaults.getImage( "024_new" ) );
		menuItem1.name().set( "menuItem1" );
		menuItem1.text().set( getStringResource( "fc09qs3h" ) );
		menuItem2.action().set( 34 );
		menuItem2.enabled().set( fj_33() );
		menuItem2.icon().set( IconDefaults.getImage( "021_copy" ) );
		menuItem2.name().set( "menuItem2" );
		menuItem2.tabOrder().set( 1 );
		menuItem2.text().set( getStringResource( "fc09qs31" ) );
		menuItem3.action().set( 36 );
		menuItem3.enabled().set( fj_35() );
		menuItem3.icon().set( IconDefaults.getImage( "062_edit" ) );
		menuItem3.name().set( "menuItem3" );
		menuItem3.tabOrder().set( 2 );
		menuItem3.text().set( getStringResource( "fc09qs2l" ) );
		menuItem4.action().set( 32 );
		menuItem4.enabled().set( fj_31() );
		menuItem4.icon().set( IconDefaults.getImage( "2019_Delete2" ) );
		menuItem4.name().set( "menuItem4" );
		menuItem4.tabOrder().set( 3 );
		menuItem4.text().set( getStringResource( "fc09qs26" ) );
		popupMenu1.addMenuItem( menuItem1 );
		popupMenu1.addMenuItem( menuItem2 );
		popupMenu1.addMenuItem( menuItem3 );
		popupMenu1.addMenuItem( menuItem4 );
		popupMenu1.name().set( "popupMenu1" );
		// The popup menu's own condition, fj_29, is set in initializeBaseAttributes and follows
		// controller.canConfigureActivitiesOverviewsAndLists.
		workschemaAvailQueryListsTable.contextMenu().set( popupMenu1 );
		workschemaAvailQueryListsTable.disableSelectedCellBorder().set( true );
		// Double click runs action 27 (move right when a row is selected), selection change runs
		// 28 (button states), single click runs 26 (controller.clickToSelection(true)).
		workschemaAvailQueryListsTable.doubleClickAction().set( 27 );
		workschemaAvailQueryListsTable.height().set( 200 );
		workschemaAvailQueryListsTable.hideGrid().set( true );
		workschemaAvailQueryListsTable.initialSelection().set( false );
		// The table's list comes from fj_25, the availableTaskLists model, recomputed under event
		// 25.
		workschemaAvailQueryListsTable.list().set( fj_25() );
		workschemaAvailQueryListsTable.name().set( "workschemaAvailQueryListsTable" );
		workschemaAvailQueryListsTable.order().set( "label" );
		workschemaAvailQueryListsTable.removeEmptyNewRows().set( true );
		workschemaAvailQueryListsTable.selectionChangedAction().set( 28 );
		workschemaAvailQueryListsTable.selectionMode().set( 2 );
		workschemaAvailQueryListsTable.showHeader().set( false );
		workschemaAvailQueryListsTable.singleClickAction().set( 26 );
		workschemaAvailQueryListsTable.width().set( 287 );
		scrollPanelAvailableLists.view().set( workschemaAvailQueryListsTable );
		scrollPanelAvailableLists.width().set( 304 );
		labelTableHeader1.background().set( GUIDefaults.DEFAULT_COMMON_COLOR_6 );
		labelTableHeader1.font().set( new Font( GUIDefaults.DEFAULT_FONT_FAMILY, FJ.toInteger( 1 ), FJ.toInteger( 12 ) ) );
		labelTableHeader1.layoutConstraint().set( "0" );
		labelTableHeader1.name().set( "labelTableHeader1" );
		labelTableHeader1.text().set( getStringResource( "fc09qtbq" ) );
		labelTableHeader1.width().set( 304 );
		panel363.addComponent( scrollPanelAvailableLists );
		panel363.addComponent( labelTableHeader1 );
		panel363.fixSize().set( false );
		panel363.height().set( 218 );
		panel363.layoutConstraint().set( "(1, 1, 1, 4, fill, fill)" );
		borderLayout2.name().set( "borderLayout2" );
		panel363.layoutManager().set( borderLayout2 );
		panel363.name().set( "panel363" );
		panel363.tabOrder().set( 4 );
		panel363.width().set( 304 );
		scrollPanel1.background().set( GUIDefaults.DEFAULT_TABLE_BACKGROUND );
		scrollPanel1.height().set( 180 );
		scrollPanel1.layoutConstraint().set( "4" );
		scrollPanel1.name().set( "scrollPanel1" );
		scrollPanel1.tabOrder().set( 1 );
		workschemaTodoQueryListsTable.columnAutoResizeMode().set( 3 );
		columnList.fixWidth().set( false );
		columnList.headerText().set( FJ.add( FJ.add( "<html><b>tasksWorkschemaCategory.label", getStringResource( "fc09u7bh" ) ), "'currentWorkschema.label'</b></html>" ) );
		columnList.name().set( "columnList" );
		labelTaskList.background().set( GUIDefaults.DEFAULT_TABLE_BACKGROUND );
		labelTaskList_as_renderer.background().set( GUIDefaults.DEFAULT_TABLE_BACKGROUND );
		labelTaskList.foreground().set( fj_72() );
		labelTaskList_as_renderer.foreground().set( fj_73() );
		labelTaskList.height().set( 1 );
		labelTaskList_as_renderer.height().set( 1 );
		labelTaskList.name().set( "labelTaskList" );
		labelTaskList_as_renderer.name().set( "labelTaskList_as_renderer" );
		labelTaskList.text().set( fj_74() );
		labelTaskList_as_renderer.text().set( fj_75() );
		columnList.renderer().set( labelTaskList_as_renderer );
		columnList.editor().set( labelTaskList );
		columnList.tabOrder().set( 3 );
		columnList.width().set( 214 );
		columnVisible.headerText().set( "" );
		columnVisible.name().set( "columnVisible" );
		checkBoxSelected.background().set( GUIDefaults.DEFAULT_TABLE_BACKGROUND );
		checkBoxSelected_as_renderer.background().set( GUIDefaults.DEFAULT_TABLE_BACKGROUND );
		checkBoxSelected.canResizeContent().set( false );
		checkBoxSelected_as_renderer.canResizeContent().set( false );
		// The check box is enabled only for active lists (fj_62, fj_63). Its value is bound in
		// initializeBaseAttributes to includeInCompositeList of the tasks category (fj_64, fj_65),
		// and the column's condition fj_59 shows it only when the category hasCompositeList.
		checkBoxSelected.enabled().set( fj_62() );
		checkBoxSelected_as_renderer.enabled().set( fj_63() );
		checkBoxSelected.fixSize().set( true );
		checkBoxSelected_as_renderer.fixSize().set( true );
		// Same colour rule as the list name: fj_60 from selected, fj_61 from current.
		checkBoxSelected.foreground().set( fj_60() );
		checkBoxSelected_as_renderer.foreground().set( fj_61() );
		checkBoxSelected.height().set( 1 );
		checkBoxSelected_as_renderer.height().set( 1 );
		checkBoxSelected.horizontalAlignment().set( 2 );
		checkBoxSelected_as_renderer.horizontalAlignment().set( 2 );
		checkBoxSelected.name().set( "checkBoxSelected" );
		checkBoxSelected_as_renderer.name().set( "checkBoxSelected_as_renderer" );
		checkBoxSelected.text().set( "" );
		checkBoxSelected_as_renderer.text().set( "" );
		columnVisible.renderer().set( checkBoxSelected_as_renderer );
		columnVisible.editor().set( checkBoxSelected );
		columnVisible.resizable().set( false );
		columnVisible.width().set( 25 );
		columnListIcon3.headerText().set( "" );
		columnListIcon3.name().set( "columnListIcon3" );
		labelListIcon3.alignment().set( 2 );
		labelListIcon3_as_renderer.alignment().set( 2 );
		labelListIcon3.background().set( GUIDefaults.DEFAULT_TABLE_BACKGROUND );
		labelListIcon3_as_renderer.background().set( GUIDefaults.DEFAULT_TABLE_BACKGROUND );
		labelListIcon3.enabled().set( fj_68() );
		labelListIcon3_as_renderer.enabled().set( fj_69() );
		labelListIcon3.height().set( 1 );
		labelListIcon3_as_renderer.height().set( 1 );
		labelListIcon3.icon().set( fj_66() );
		labelListIcon3_as_renderer.icon().set( fj_67() );
		labelListIcon3.name().set( "labelListIcon3" );
		labelListIcon3_as_renderer.name().set( "labelListIcon3_as_renderer" );
		columnListIcon3.renderer().set( labelListIcon3_as_renderer );
		columnListIcon3.editor().set( labelListIcon3 );
		columnListIcon3.resizable().set( false );
		columnListIcon3.tabOrder().set( 1 );
		columnListIcon3.width().set( 22 );
		columnListIcon3Personal.headerText().set( "" );
		columnListIcon3Personal.name().set( "columnListIcon3Personal" );
		labelListIcon3Personal.alignment().set( 2 );
		labelListIcon3Personal_as_renderer.alignment().set( 2 );
		labelListIcon3Personal.background().set( GUIDefaults.DEFAULT_TABLE_BACKGROUND );
		labelListIcon3Personal_as_renderer.background().set( GUIDefaults.DEFAULT_TABLE_BACKGROUND );
		labelListIcon3Personal.fixSize().set( true );
		labelListIcon3Personal_as_renderer.fixSize().set( true );
		labelListIcon3Personal.height().set( GUIDefaults.DEFAULT_TABLE_ROW_HEIGHT );
		labelListIcon3Personal_as_renderer.height().set( GUIDefaults.DEFAULT_TABLE_ROW_HEIGHT );
		labelListIcon3Personal.icon().set( IconDefaults.getImage( "837_person" ) );
		labelListIcon3Personal_as_renderer.icon().set( IconDefaults.getImage( "837_person" ) );
		labelListIcon3Personal.name().set( "labelListIcon3Personal" );
		labelListIcon3Personal_as_renderer.name().set( "labelListIcon3Personal_as_renderer" );
		columnListIcon3Personal.renderer().set( labelListIcon3Personal_as_renderer );
		columnListIcon3Personal.editor().set( labelListIcon3Personal );
		columnListIcon3Personal.resizable().set( false );
		columnListIcon3Personal.tabOrder().set( 2 );
		columnListIcon3Personal.width().set( 25 );
		workschemaTodoQueryListsTable.addColumn( columnList );
		workschemaTodoQueryListsTable.addColumn( columnVisible );
		workschemaTodoQueryListsTable.addColumn( columnListIcon3 );
		workschemaTodoQueryListsTable.addColumn( columnListIcon3Personal );
		menuItem5.action().set( 52 );
		menuItem5.icon().set( IconDefaults.getImage( "024_new" ) );
		menuItem5.name().set( "menuItem5" );
		menuItem5.text().set( getStringResource( "fc09qs3h" ) );
		menuItem6.action().set( 56 );
		menuItem6.enabled().set( fj_55() );
		menuItem6.icon().set( IconDefaults.getImage( "021_copy" ) );
		menuItem6.name().set( "menuItem6" );
		menuItem6.tabOrder().set( 1 );
		menuItem6.text().set( getStringResource( "fc09qs31" ) );
		menuItem7.action().set( 58 );
		menuItem7.enabled().set( fj_57() );
		menuItem7.icon().set( IconDefaults.getImage( "062_edit" ) );
		menuItem7.name().set( "menuItem7" );
		menuItem7.tabOrder().set( 2 );
		menuItem7.text().set( getStringResource( "fc09qs2l" ) );
		menuItem8.action().set( 54 );
		menuItem8.enabled().set( fj_53() );
		menuItem8.icon().set( IconDefaults.getImage( "2019_Delete2" ) );
		menuItem8.name().set( "menuItem8" );
		menuItem8.tabOrder().set( 3 );
		menuItem8.text().set( getStringResource( "fc09qs26" ) );
		popupMenu2.addMenuItem( menuItem5 );
		popupMenu2.addMenuItem( menuItem6 );
		popupMenu2.addMenuItem( menuItem7 );
		popupMenu2.addMenuItem( menuItem8 );
		popupMenu2.name().set( "popupMenu2" );
		workschemaTodoQueryListsTable.contextMenu().set( popupMenu2 );
		workschemaTodoQueryListsTable.disableSelectedCellBorder().set( true );
		// Double click runs 49 (move the selection back left), selection change 50, single click
		// 48 (clickToSelection(false)).
		workschemaTodoQueryListsTable.doubleClickAction().set( 49 );
		workschemaTodoQueryListsTable.height().set( 180 );
		workschemaTodoQueryListsTable.hideGrid().set( true );
		workschemaTodoQueryListsTable.initialSelection().set( false );
		workschemaTodoQueryListsTable.list().set( fj_47() );
		workschemaTodoQueryListsTable.name().set( "workschemaTodoQueryListsTable" );
		workschemaTodoQueryListsTable.removeEmptyNewRows().set( true );
		workschemaTodoQueryListsTable.selectionChangedAction().set( 50 );
		workschemaTodoQueryListsTable.selectionMode().set( 2 );
		workschemaTodoQueryListsTable.showHeader().set( false );
		workschemaTodoQueryListsTable.singleClickAction().set( 48 );
		workschemaTodoQueryListsTable.width().set( 286 );
		scrollPanel1.view().set( workschemaTodoQueryListsTable );
		scrollPanel1.width().set( 303 );
		labelTableHeader2.background().set( GUIDefaults.DEFAULT_COMMON_COLOR_6 );
		labelTableHeader2.font().set( new Font( GUIDefaults.DEFAULT_FONT_FAMILY, FJ.toInteger( 1 ), FJ.toInteger( 12 ) ) );
		labelTableHeader2.layoutConstraint().set( "0" );
		labelTableHeader2.name().set( "labelTableHeader2" );
		labelTableHeader2.text().set( getStringResource( "fc09s7jt" ) );
		labelTableHeader2.width().set( 303 );
		textArea2.background().set( GUIDefaults.DEFAULT_COMPONENT_BACKGROUND );
		textArea2.enabled().set( false );
		textArea2.height().set( 20 );
		textArea2.layoutConstraint().set( "2" );
		textArea2.name().set( "textArea2" );
		textArea2.tabOrder().set( 2 );
		textArea2.text().set( getStringResource( "fvtbvp06" ) );
		textArea2.width().set( 303 );
		panel364.addComponent( scrollPanel1 );
		panel364.addComponent( labelTableHeader2 );
		panel364.addComponent( textArea2 );
		panel364.fixSize().set( false );
		panel364.height().set( 218 );
		panel364.layoutConstraint().set( "(3, 1, 1, 4, fill, fill)" );
		borderLayout3.name().set( "borderLayout3" );
		panel364.layoutManager().set( borderLayout3 );
		panel364.name().set( "panel364" );
		panel364.tabOrder().set( 5 );
		panel364.width().set( 303 );
		panelLists.addComponent( workschemaMoveRightButton );
		panelLists.addComponent( workschemaMoveLeftButton );
		panelLists.addComponent( workschemaMoveUpButton );
		panelLists.addComponent( workschemaMoveDownButton );
		panelLists.addComponent( panel363 );
		panelLists.addComponent( panel364 );
		panelLists.fixSize().set( false );
		panelLists.height().set( 218 );
		panelLists.layoutConstraint().set( "(1, 2, 1, 1, default, default)" );
		leftRightSwapDataFormLayout1.enableRightButtonColumn().set( true );
		leftRightSwapDataFormLayout1.name().set( "leftRightSwapDataFormLayout1" );
		panelLists.layoutManager().set( leftRightSwapDataFormLayout1 );
		panelLists.name().set( "panelLists" );
		panelLists.tabOrder().set( 1 );
		panelLists.width().set( 691 );
		panelLists.x().set( 9 );
		panelLists.y().set( 36 );
		// Edit runs 82, clone 79, new 76 and delete 85. Edit, clone and delete are enabled by the
		// shared flags; each button's visibility condition (83, 80, 77, 86) is set in
		// initializeBaseAttributes.
		workschemaEditButton.action().set( 82 );
		workschemaEditButton.enabled().set( fj_81() );
		workschemaEditButton.fixSize().set( true );
		workschemaEditButton.name().set( "workschemaEditButton" );
		workschemaEditButton.tabOrder().set( 2 );
		workschemaEditButton.text().set( getStringResource( "fc09qs2l" ) );
		workschemaEditButton.width().set( 80 );
		workschemaCloneButton.action().set( 79 );
		workschemaCloneButton.enabled().set( fj_78() );
		workschemaCloneButton.fixSize().set( true );
		workschemaCloneButton.name().set( "workschemaCloneButton" );
		workschemaCloneButton.tabOrder().set( 1 );
		workschemaCloneButton.text().set( getStringResource( "fc09qs31" ) );
		workschemaCloneButton.width().set( 80 );
		workschemaNewButton.action().set( 76 );
		workschemaNewButton.fixSize().set( true );
		workschemaNewButton.name().set( "workschemaNewButton" );
		workschemaNewButton.text().set( getStringResource( "fc09qs3h" ) );
		workschemaNewButton.width().set( 80 );
		workschemaDeleteButton.action().set( 85 );
		workschemaDeleteButton.enabled().set( fj_84() );
		workschemaDeleteButton.fixSize().set( true );
		workschemaDeleteButton.name().set( "workschemaDeleteButton" );
		workschemaDeleteButton.tabOrder().set( 3 );
		workschemaDeleteButton.text().set( getStringResource( "fc09qs26" ) );
		workschemaDeleteButton.width().set( 80 );
		panel36.addComponent( workschemaEditButton );
		panel36.addComponent( workschemaCloneButton );
		panel36.addComponent( workschemaNewButton );
		panel36.addComponent( workschemaDeleteButton );
		panel36.height().set( 36 );
		panel36.layoutConstraint().set( "(1, 2, 1, 1, default, default)" );
		flowLayout12.name().set( "flowLayout12" );
		flowLayout12.verticalGap().set( 0 );
		panel36.layoutManager().set( flowLayout12 );
		panel36.name().set( "panel36" );
		panel36.tabOrder().set( 1 );
		panel36.width().set( 853 );
		groupLabel1.height().set( 10 );
		groupLabel1.layoutConstraint().set( "(1, 1, 1, 1, default, center)" );
		groupLabel1.name().set( "groupLabel1" );
		groupLabel1.width().set( 853 );
		panelButtons.addComponent( panel36 );
		panelButtons.addComponent( groupLabel1 );
		panelButtons.fixSize().set( false );
		panelButtons.height().set( 54 );
		panelButtons.layoutConstraint().set( "(1, 3, 1, 1, default, default)" );
		borderFormLayout54.enableGap().set( false );
		borderFormLayout54.name().set( "borderFormLayout54" );
		borderFormLayout54.northBorder().set( true );
		panelButtons.layoutManager().set( borderFormLayout54 );
		panelButtons.name().set( "panelButtons" );
		panelButtons.tabOrder().set( 2 );
		panelButtons.width().set( 691 );
		// Binding to showInactive happens in initializeBaseAttributes, not here.
		workschemaShowInactiveCheckBox.height().set( 20 );
		workschemaShowInactiveCheckBox.horizontalAlignment().set( 1 );
		workschemaShowInactiveCheckBox.layoutConstraint().set( "(2, 1, 1, 1, default, default)" );
		workschemaShowInactiveCheckBox.name().set( "workschemaShowInactiveCheckBox" );
		workschemaShowInactiveCheckBox.tabOrder().set( 1 );
		workschemaShowInactiveCheckBox.text().set( getStringResource( "fc09qqc3" ) );
		workschemaShowInactiveCheckBox.width().set( 341 );
		workschemaShowInactiveCheckBox.x().set( 207 );
		// The filter field's text is bound to taskListLabelFilter in initializeBaseAttributes.
		workschemaQueryListFilterTextField.embeddedLabel().set( getStringResource( "fc09sc2k" ) );
		workschemaQueryListFilterTextField.layoutConstraint().set( "(1, 1, 1, 1, default, default)" );
		workschemaQueryListFilterTextField.name().set( "workschemaQueryListFilterTextField" );
		workschemaQueryListFilterTextField.tabOrder().set( 1 );
		workschemaQueryListFilterTextField.width().set( 193 );
		workschemaQueryListFilterTextField.x().set( 9 );
		labelFilterIcon.icon().set( IconDefaults.getImage( "326_filter" ) );
		labelFilterIcon.name().set( "labelFilterIcon" );
		labelFilterIcon.width().set( 21 );
		panelFilter.addComponent( workschemaQueryListFilterTextField );
		panelFilter.addComponent( labelFilterIcon );
		panelFilter.fixSize().set( false );
		panelFilter.height().set( 20 );
		panelFilter.layoutConstraint().set( "(1, 1, 1, 1, default, default)" );
		flowLayout9.alignment().set( 0 );
		flowLayout9.name().set( "flowLayout9" );
		flowLayout9.verticalGap().set( 0 );
		panelFilter.layoutManager().set( flowLayout9 );
		panelFilter.name().set( "panelFilter" );
		panelFilter.width().set( 342 );
		panelFilters.addComponent( workschemaShowInactiveCheckBox );
		panelFilters.addComponent( panelFilter );
		panelFilters.fixSize().set( false );
		panelFilters.height().set( 20 );
		panelFilters.layoutConstraint().set( "(1, 1, 1, 1, default, default)" );
		tableFormLayout5.columns().set( 2 );
		tableFormLayout5.name().set( "tableFormLayout5" );
		tableFormLayout5.rows().set( 1 );
		panelFilters.layoutManager().set( tableFormLayout5 );
		panelFilters.name().set( "panelFilters" );
		panelFilters.width().set( 691 );
		// The all-tasks tab is the list panel, the button row and the filter row under one border
		// form layout.
		allTasksListTab.addComponent( panelLists );
		allTasksListTab.addComponent( panelButtons );
		allTasksListTab.addComponent( panelFilters );
		allTasksListTab.height().set( 320 );
		borderFormLayout53.name().set( "borderFormLayout53" );
		borderFormLayout53.northBorder().set( true );
		borderFormLayout53.southBorder().set( true );
		allTasksListTab.layoutManager().set( borderFormLayout53 );
		allTasksListTab.name().set( "allTasksListTab" );
		allTasksListTab.title().set( getStringResource( "ffchoij1" ) );
		allTasksListTab.width().set( 708 );
		workschemaMoveRightButton3.action().set( 91 );
		workschemaMoveRightButton3.enabled().set( fj_90() );
		workschemaMoveRightButton3.hideBorder().set( true );
		workschemaMoveRightButton3.icon().set( IconDefaults.getImage( "167_move-right", IconSize.MEDIUM ) );
		workschemaMoveRightButton3.layoutConstraint().set( "(2, 2, 1, 1, default, default)" );
		workschemaMoveRightButton3.name().set( "workschemaMoveRightButton3" );
		workschemaMoveRightButton3.transparent().set( true );
		workschemaMoveRightButton3.width().set( 30 );
		workschemaMoveRightButton3.x().set( 357 );
		workschemaMoveRightButton3.y().set( 65 );
		workschemaMoveLeftButton3.action().set( 93 );
		workschemaMoveLeftButton3.enabled().set( fj_92() );
		workschemaMoveLeftButton3.hideBorder().set( true );
		workschemaMoveLeftButton3.icon().set( IconDefaults.getImage( "168_move-left", IconSize.MEDIUM ) );
		workschemaMoveLeftButton3.layoutConstraint().set( "(2, 3, 1, 1, default, default)" );
		workschemaMoveLeftButton3.name().set( "workschemaMoveLeftButton3" );
		workschemaMoveLeftButton3.tabOrder().set( 1 );
		workschemaMoveLeftButton3.transparent().set( true );
		workschemaMoveLeftButton3.width().set( 30 );
		workschemaMoveLeftButton3.x().set( 357 );
		workschemaMoveLeftButton3.y().set( 107 );
		workschemaMoveUpButton3.action().set( 95 );
		workschemaMoveUpButton3.enabled().set( fj_94() );
		workschemaMoveUpButton3.hideBorder().set( true );
		workschemaMoveUpButton3.icon().set( IconDefaults.getImage( "2097_move-up", IconSize.MEDIUM ) );
		workschemaMoveUpButton3.layoutConstraint().set( "(4, 2, 1, 1, default, default)" );
		workschemaMoveUpButton3.name().set( "workschemaMoveUpButton3" );
		workschemaMoveUpButton3.tabOrder().set( 2 );
		workschemaMoveUpButton3.transparent().set( true );
		workschemaMoveUpButton3.width().set( 30 );
		workschemaMoveUpButton3.x().set( 752 );
		workschemaMoveUpButton3.y().set( 35 );
		workschemaMoveDownButton3.action().set( 97 );
		workschemaMoveDownButton3.enabled().set( fj_96() );
		workschemaMoveDownButton3.hideBorder().set( true );
		workschemaMoveDownButton3.icon().set( IconDefaults.getImage( "2098_move-down", IconSize.MEDIUM ) );
		workschemaMoveDownButton3.layoutConstraint().set( "(4, 3, 1, 1, default, default)" );
		workschemaMoveDownButton3.name().set( "workschemaMoveDownButton3" );
		workschemaMoveDownButton3.tabOrder().set( 3 );
		workschemaMoveDownButton3.transparent().set( true );
		workschemaMoveDownButton3.width().set( 30 );
		workschemaMoveDownButton3.x().set( 752 );
		workschemaMoveDownButton3.y().set( 107 );
		scrollPanelAvailableLists3.background().set( GUIDefaults.DEFAULT_TABLE_BACKGROUND );
		scrollPanelAvailableLists3.foreground().set( GUIDefaults.DEFAULT_COMPONENT_FOREGROUND );
		scrollPanelAvailableLists3.height().set( 200 );
		scrollPanelAvailableLists3.layoutConstraint().set( "4" );
		scrollPanelAvailableLists3.name().set( "scrollPanelAvailableLists3" );
		scrollPanelAvailableLists3.tabOrder().set( 1 );
		workschemaAvailQueryListsTable3.columnAutoResizeMode().set( 3 );
		columnAvailableListNames3.fixWidth().set( false );
		// Remote left table, same columns as the all-tasks left table but with formulas 110 to
		// 119.
		columnAvailableListNames3.headerText().set( FJ.add( FJ.add( "<html><b>", getStringResource( "fc09tog0" ) ), "</b></html>" ) );
		columnAvailableListNames3.name().set( "columnAvailableListNames3" );
		columnAvailableListNames3.order().set( "label" );
		labelAvailableList3.background().set( GUIDefaults.DEFAULT_TABLE_BACKGROUND );
		labelAvailableList3_as_renderer.background().set( GUIDefaults.DEFAULT_TABLE_BACKGROUND );
		labelAvailableList3.foreground().set( fj_116() );
		labelAvailableList3_as_renderer.foreground().set( fj_117() );
		labelAvailableList3.height().set( 1 );
		labelAvailableList3_as_renderer.height().set( 1 );
		labelAvailableList3.name().set( "labelAvailableList3" );
		labelAvailableList3_as_renderer.name().set( "labelAvailableList3_as_renderer" );
		labelAvailableList3.text().set( fj_118() );
		labelAvailableList3_as_renderer.text().set( fj_119() );
		columnAvailableListNames3.renderer().set( labelAvailableList3_as_renderer );
		columnAvailableListNames3.editor().set( labelAvailableList3 );
		columnAvailableListNames3.tabOrder().set( 2 );
		columnAvailableListNames3.width().set( 237 );
		columnListIcon5.headerText().set( "" );
		columnListIcon5.name().set( "columnListIcon5" );
		labelListIcon5.alignment().set( 2 );
		labelListIcon5_as_renderer.alignment().set( 2 );
		labelListIcon5.background().set( GUIDefaults.DEFAULT_TABLE_BACKGROUND );
		labelListIcon5_as_renderer.background().set( GUIDefaults.DEFAULT_TABLE_BACKGROUND );
		labelListIcon5.enabled().set( fj_112() );
		labelListIcon5_as_renderer.enabled().set( fj_113() );
		labelListIcon5.fixSize().set( true );
		labelListIcon5_as_renderer.fixSize().set( true );
		labelListIcon5.height().set( 1 );
		labelListIcon5_as_renderer.height().set( 1 );
		labelListIcon5.icon().set( fj_110() );
		labelListIcon5_as_renderer.icon().set( fj_111() );
		labelListIcon5.name().set( "labelListIcon5" );
		labelListIcon5_as_renderer.name().set( "labelListIcon5_as_renderer" );
		columnListIcon5.renderer().set( labelListIcon5_as_renderer );
		columnListIcon5.editor().set( labelListIcon5 );
		columnListIcon5.resizable().set( false );
		columnListIcon5.width().set( 25 );
		columnListIcon1Personal1.headerText().set( "" );
		columnListIcon1Personal1.name().set( "columnListIcon1Personal1" );
		labelListIcon1Personal1.alignment().set( 2 );
		labelListIcon1Personal1_as_renderer.alignment().set( 2 );
		labelListIcon1Personal1.background().set( GUIDefaults.DEFAULT_TABLE_BACKGROUND );
		labelListIcon1Personal1_as_renderer.background().set( GUIDefaults.DEFAULT_TABLE_BACKGROUND );
		labelListIcon1Personal1.fixSize().set( true );
		labelListIcon1Personal1_as_renderer.fixSize().set( true );
		labelListIcon1Personal1.height().set( GUIDefaults.DEFAULT_TABLE_ROW_HEIGHT );
		labelListIcon1Personal1_as_renderer.height().set( GUIDefaults.DEFAULT_TABLE_ROW_HEIGHT );
		labelListIcon1Personal1.icon().set( IconDefaults.getImage( "837_person" ) );
		labelListIcon1Personal1_as_renderer.icon().set( IconDefaults.getImage( "837_person" ) );
		labelListIcon1Personal1.name().set( "labelListIcon1Personal1" );
		labelListIcon1Personal1_as_renderer.name().set( "labelListIcon1Personal1_as_renderer" );
		columnListIcon1Personal1.renderer().set( labelListIcon1Personal1_as_renderer );
		columnListIcon1Personal1.editor().set( labelListIcon1Personal1 );
		columnListIcon1Personal1.resizable().set( false );
		columnListIcon1Personal1.tabOrder().set( 1 );
		columnListIcon1Personal1.width().set( 25 );
		workschemaAvailQueryListsTable3.addColumn( columnAvailableListNames3 );
		workschemaAvailQueryListsTable3.addColumn( columnListIcon5 );
		workschemaAvailQueryListsTable3.addColumn( columnListIcon1Personal1 );
		// This table gets no context menu; double click runs 100, selection change 101 and single
		// click 99.
		workschemaAvailQueryListsTable3.disableSelectedCellBorder().set( true );
		workschemaAvailQueryListsTable3.doubleClickAction().set( 100 );
		workschemaAvailQueryListsTable3.height().set( 200 );
		workschemaAvailQueryListsTable3.hideGrid().set( true );
		workschemaAvailQueryListsTable3.initialSelection().set( false );
		// Shows remoteTaskLists through fj_98, so it stays empty until a provider is chosen.
		workschemaAvailQueryListsTable3.list().set( fj_98() );
		workschemaAvailQueryListsTable3.name().set( "workschemaAvailQueryListsTable3" );
		workschemaAvailQueryListsTable3.order().set( "label" );
		workschemaAvailQueryListsTable3.removeEmptyNewRows().set( true );
		workschemaAvailQueryListsTable3.selectionChangedAction().set( 101 );
		workschemaAvailQueryListsTable3.selectionMode().set( 2 );
		workschemaAvailQueryListsTable3.showHeader().set( false );
		workschemaAvailQueryListsTable3.singleClickAction().set( 99 );
		workschemaAvailQueryListsTable3.width().set( 287 );
		scrollPanelAvailableLists3.view().set( workschemaAvailQueryListsTable3 );
		scrollPanelAvailableLists3.width().set( 304 );
		labelTableHeader4.background().set( GUIDefaults.DEFAULT_COMMON_COLOR_6 );
		labelTableHeader4.font().set( new Font( GUIDefaults.DEFAULT_FONT_FAMILY, FJ.toInteger( 1 ), FJ.toInteger( 12 ) ) );
		labelTableHeader4.layoutConstraint().set( "0" );
		labelTableHeader4.name().set( "labelTableHeader4" );
		labelTableHeader4.text().set( getStringResource( "fc09qtbq" ) );
		labelTableHeader4.width().set( 304 );
		panel368.addComponent( scrollPanelAvailableLists3 );
		panel368.addComponent( labelTableHeader4 );
		panel368.fixSize().set( false );
		panel368.height().set( 218 );
		panel368.layoutConstraint().set( "(1, 1, 1, 4, fill, fill)" );
		borderLayout6.name().set( "borderLayout6" );
		panel368.layoutManager().set( borderLayout6 );
		panel368.name().set( "panel368" );
		panel368.tabOrder().set( 4 );
		panel368.width().set( 304 );
		scrollPanel3.background().set( GUIDefaults.DEFAULT_TABLE_BACKGROUND );
		scrollPanel3.height().set( 180 );
		scrollPanel3.layoutConstraint().set( "4" );
		scrollPanel3.name().set( "scrollPanel3" );
		scrollPanel3.tabOrder().set( 1 );
		workschemaTodoQueryListsTable3.columnAutoResizeMode().set( 3 );
		columnList1.fixWidth().set( false );
		columnList1.headerText().set( FJ.add( FJ.add( "<html><b>remoteTasksWorkschemaCategory.label", getStringResource( "fc09u7bi" ) ), "'currentWorkschema.label'</b></html>" ) );
		columnList1.name().set( "columnList1" );
		labelTaskList6.background().set( GUIDefaults.DEFAULT_TABLE_BACKGROUND );
		labelTaskList6_as_renderer.background().set( GUIDefaults.DEFAULT_TABLE_BACKGROUND );
		labelTaskList6.foreground().set( fj_145() );
		labelTaskList6_as_renderer.foreground().set( fj_146() );
		labelTaskList6.height().set( 1 );
		labelTaskList6_as_renderer.height().set( 1 );
		labelTaskList6.name().set( "labelTaskList6" );
		labelTaskList6_as_renderer.name().set( "labelTaskList6_as_renderer" );
		labelTaskList6.text().set( fj_147() );
		labelTaskList6_as_renderer.text().set( fj_148() );
		columnList1.renderer().set( labelTaskList6_as_renderer );
		columnList1.editor().set( labelTaskList6 );
		columnList1.tabOrder().set( 3 );
		addRemoteTaskListEnabledDependency();
		addRemoteTaskListTooltipTextDependency();
		columnList1.width().set( 214 );
		columnVisible1.headerText().set( "" );
		columnVisible1.name().set( "columnVisible1" );
		checkBoxSelected1.background().set( GUIDefaults.DEFAULT_TABLE_BACKGROUND );
		checkBoxSelected1_as_renderer.background().set( GUIDefaults.DEFAULT_TABLE_BACKGROUND );
		checkBoxSelected1.canResizeContent().set( false );
		checkBoxSelected1_as_renderer.canResizeContent().set( false );
		// Same composite-list check box as the all-tasks tab, driven by the remote category
		// through fj_132, fj_137 and fj_138.
		checkBoxSelected1.enabled().set( fj_135() );
		checkBoxSelected1_as_renderer.enabled().set( fj_136() );
		checkBoxSelected1.fixSize().set( true );
		checkBoxSelected1_as_renderer.fixSize().set( true );
		checkBoxSelected1.foreground().set( fj_133() );
		checkBoxSelected1_as_renderer.foreground().set( fj_134() );
		checkBoxSelected1.height().set( 1 );
		checkBoxSelected1_as_renderer.height().set( 1 );
		checkBoxSelected1.horizontalAlignment().set( 2 );
		checkBoxSelected1_as_renderer.horizontalAlignment().set( 2 );
		checkBoxSelected1.name().set( "checkBoxSelected1" );
		checkBoxSelected1_as_renderer.name().set( "checkBoxSelected1_as_renderer" );
		checkBoxSelected1.text().set( "" );
		checkBoxSelected1_as_renderer.text().set( "" );
		columnVisible1.renderer().set( checkBoxSelected1_as_renderer );
		columnVisible1.editor().set( checkBoxSelected1 );
		columnVisible1.resizable().set( false );
		columnVisible1.tabOrder().set( 0 );
		columnVisible1.width().set( 25 );
		columnListIcon6.headerText().set( "" );
		columnListIcon6.name().set( "columnListIcon6" );
		labelListIcon6.alignment().set( 2 );
		labelListIcon6_as_renderer.alignment().set( 2 );
		labelListIcon6.background().set( GUIDefaults.DEFAULT_TABLE_BACKGROUND );
		labelListIcon6_as_renderer.background().set( GUIDefaults.DEFAULT_TABLE_BACKGROUND );
		labelListIcon6.enabled().set( fj_141() );
		labelListIcon6_as_renderer.enabled().set( fj_142() );
		labelListIcon6.height().set( 1 );
		labelListIcon6_as_renderer.height().set( 1 );
		labelListIcon6.icon().set( fj_139() );
		labelListIcon6_as_renderer.icon().set( fj_140() );
		labelListIcon6.name().set( "labelListIcon6" );
		labelListIcon6_as_renderer.name().set( "labelListIcon6_as_renderer" );
		columnListIcon6.renderer().set( labelListIcon6_as_renderer );
		columnListIcon6.editor().set( labelListIcon6 );
		columnListIcon6.resizable().set( false );
		columnListIcon6.tabOrder().set( 1 );
		columnListIcon6.width().set( 22 );
		columnListIcon6Personal.headerText().set( "" );
		columnListIcon6Personal.name().set( "columnListIcon6Personal" );
		labelListIcon6Personal.alignment().set( 2 );
		labelListIcon6Personal_as_renderer.alignment().set( 2 );
		labelListIcon6Personal.background().set( GUIDefaults.DEFAULT_TABLE_BACKGROUND );
		labelListIcon6Personal_as_renderer.background().set( GUIDefaults.DEFAULT_TABLE_BACKGROUND );
		labelListIcon6Personal.fixSize().set( true );
		labelListIcon6Personal_as_renderer.fixSize().set( true );
		labelListIcon6Personal.height().set( GUIDefaults.DEFAULT_TABLE_ROW_HEIGHT );
		labelListIcon6Personal_as_renderer.height().set( GUIDefaults.DEFAULT_TABLE_ROW_HEIGHT );
		labelListIcon6Personal.icon().set( IconDefaults.getImage( "837_person" ) );
		labelListIcon6Personal_as_renderer.icon().set( IconDefaults.getImage( "837_person" ) );
		labelListIcon6Personal.name().set( "labelListIcon6Personal" );
		labelListIcon6Personal_as_renderer.name().set( "labelListIcon6Personal_as_renderer" );
		columnListIcon6Personal.renderer().set( labelListIcon6Personal_as_renderer );
		columnListIcon6Personal.editor().set( labelListIcon6Personal );
		columnListIcon6Personal.resizable().set( false );
		columnListIcon6Personal.tabOrder().set( 2 );
		columnListIcon6Personal.width().set( 25 );
		workschemaTodoQueryListsTable3.addColumn( columnList1 );
		workschemaTodoQueryListsTable3.addColumn( columnVisible1 );
		workschemaTodoQueryListsTable3.addColumn( columnListIcon6 );
		workschemaTodoQueryListsTable3.addColumn( columnListIcon6Personal );
		workschemaTodoQueryListsTable3.disableSelectedCellBorder().set( true );
		// Double click runs 122 (move back left), selection change 123, single click 121.
		workschemaTodoQueryListsTable3.doubleClickAction().set( 122 );
		workschemaTodoQueryListsTable3.height().set( 180 );
		workschemaTodoQueryListsTable3.hideGrid().set( true );
		workschemaTodoQueryListsTable3.initialSelection().set( false );
		// Shows remoteTasksWorkschemaCategoryQueryLists through fj_120; null when the workschema
		// has no remote category.
		workschemaTodoQueryListsTable3.list().set( fj_120() );
		workschemaTodoQueryListsTable3.name().set( "workschemaTodoQueryListsTable3" );
		workschemaTodoQueryListsTable3.removeEmptyNewRows().set( true );
		workschemaTodoQueryListsTable3.selectionChangedAction().set( 123 );
		workschemaTodoQueryListsTable3.selectionMode().set( 2 );
		workschemaTodoQueryListsTable3.showHeader().set( false );
		workschemaTodoQueryListsTable3.singleClickAction().set( 121 );
		workschemaTodoQueryListsTable3.width().set( 286 );
		scrollPanel3.view().set( workschemaTodoQueryListsTable3 );
		scrollPanel3.width().set( 303 );
		labelTableHeader5.background().set( GUIDefaults.DEFAULT_COMMON_COLOR_6 );
		labelTableHeader5.font().set( new Font( GUIDefaults.DEFAULT_FONT_FAMILY, FJ.toInteger( 1 ), FJ.toInteger( 12 ) ) );
		labelTableHeader5.layoutConstraint().set( "0" );
		labelTableHeader5.name().set( "labelTableHeader5" );
		labelTableHeader5.text().set( getStringResource( "fc09s7ju" ) );
		labelTableHeader5.width().set( 303 );
		textArea3.background().set( GUIDefaults.DEFAULT_COMPONENT_BACKGROUND );
		textArea3.enabled().set( false );
		textArea3.height().set( 20 );
		textArea3.layoutConstraint().set( "2" );
		textArea3.name().set( "textArea3" );
		textArea3.tabOrder().set( 2 );
		textArea3.text().set( getStringResource( "fvtbvp07" ) );
		textArea3.width().set( 303 );
		panel369.addComponent( scrollPanel3 );
		panel369.addComponent( labelTableHeader5 );
		panel369.addComponent( textArea3 );
		panel369.fixSize().set( false );
		panel369.height().set( 218 );
		panel369.layoutConstraint().set( "(3, 1, 1, 4, fill, fill)" );
		borderLayout7.name().set( "borderLayout7" );
		panel369.layoutManager().set( borderLayout7 );
		panel369.name().set( "panel369" );
		panel369.tabOrder().set( 5 );
		panel369.width().set( 303 );
		panelLists2.addComponent( workschemaMoveRightButton3 );
		panelLists2.addComponent( workschemaMoveLeftButton3 );
		panelLists2.addComponent( workschemaMoveUpButton3 );
		panelLists2.addComponent( workschemaMoveDownButton3 );
		panelLists2.addComponent( panel368 );
		panelLists2.addComponent( panel369 );
		panelLists2.fixSize().set( false );
		panelLists2.height().set( 218 );
		panelLists2.layoutConstraint().set( "(1, 2, 1, 1, default, default)" );
		leftRightSwapDataFormLayout3.enableRightButtonColumn().set( true );
		leftRightSwapDataFormLayout3.name().set( "leftRightSwapDataFormLayout3" );
		panelLists2.layoutManager().set( leftRightSwapDataFormLayout3 );
		panelLists2.name().set( "panelLists2" );
		panelLists2.tabOrder().set( 1 );
		panelLists2.width().set( 691 );
		panelLists2.x().set( 9 );
		panelLists2.y().set( 36 );
		panel37.height().set( 36 );
		panel37.layoutConstraint().set( "(1, 2, 1, 1, default, default)" );
		flowLayout13.name().set( "flowLayout13" );
		flowLayout13.verticalGap().set( 0 );
		panel37.layoutManager().set( flowLayout13 );
		panel37.name().set( "panel37" );
		panel37.tabOrder().set( 1 );
		panel37.width().set( 853 );
		groupLabel2.height().set( 10 );
		groupLabel2.layoutConstraint().set( "(1, 1, 1, 1, default, center)" );
		groupLabel2.name().set( "groupLabel2" );
		groupLabel2.width().set( 853 );
		panelButtons3.addComponent( panel37 );
		panelButtons3.addComponent( groupLabel2 );
		panelButtons3.fixSize().set( false );
		panelButtons3.height().set( 54 );
		panelButtons3.layoutConstraint().set( "(1, 3, 1, 1, default, default)" );
		borderFormLayout55.enableGap().set( false );
		borderFormLayout55.name().set( "borderFormLayout55" );
		borderFormLayout55.northBorder().set( true );
		panelButtons3.layoutManager().set( borderFormLayout55 );
		panelButtons3.name().set( "panelButtons3" );
		panelButtons3.tabOrder().set( 2 );
		panelButtons3.width().set( 691 );
		workschemaShowInactiveCheckBox1.height().set( 20 );
		workschemaShowInactiveCheckBox1.horizontalAlignment().set( 1 );
		workschemaShowInactiveCheckBox1.layoutConstraint().set( "(2, 1, 1, 1, default, default)" );
		workschemaShowInactiveCheckBox1.name().set( "workschemaShowInactiveCheckBox1" );
		workschemaShowInactiveCheckBox1.tabOrder().set( 1 );
		workschemaShowInactiveCheckBox1.text().set( getStringResource( "fc09qqc3" ) );
		workschemaShowInactiveCheckBox1.width().set( 341 );
		workschemaShowInactiveCheckBox1.x().set( 207 );
		workschemaQueryListFilterTextField1.embeddedLabel().set( getStringResource( "fc09sc2k" ) );
		workschemaQueryListFilterTextField1.layoutConstraint().set( "(1, 1, 1, 1, default, default)" );
		workschemaQueryListFilterTextField1.name().set( "workschemaQueryListFilterTextField1" );
		workschemaQueryListFilterTextField1.tabOrder().set( 1 );
		workschemaQueryListFilterTextField1.width().set( 193 );
		workschemaQueryListFilterTextField1.x().set( 9 );
		labelFilterIcon1.icon().set( IconDefaults.getImage( "326_filter" ) );
		labelFilterIcon1.name().set( "labelFilterIcon1" );
		labelFilterIcon1.width().set( 21 );
		// Committing a provider runs action 87 (updateSiteSelection); any value change runs 225,
		// which only resets when the value became null.
		sbConfigLevels2.commitSelectionAction().set( 87 );
		// The separator, data model and text follow; the text shows getPublisherLabel of the
		// current provider.
		sbConfigLevels2.observableValueChangedAction().set( 225 );
		sbConfigLevels2.alternativeSeparator().set( ";" );
		sbConfigLevels2.dataModel().set( fj_89() );
		sbConfigLevels2.embeddedLabel().set( getStringResource( "g7ead1xe" ) );
		sbConfigLevels2.height().set( 18 );
		sbConfigLevels2.tabOrder().set( 2 );
		sbConfigLevels2.name().set( "sbConfigLevels2" );
		sbConfigLevels2.text().set( fj_88() );
		panelFilter1.addComponent( workschemaQueryListFilterTextField1 );
		panelFilter1.addComponent( labelFilterIcon1 );
		panelFilter1.addComponent( sbConfigLevels2 );
		panelFilter1.fixSize().set( false );
		panelFilter1.height().set( 20 );
		panelFilter1.layoutConstraint().set( "(1, 1, 1, 1, default, default)" );
		flowLayout14.alignment().set( 0 );
		flowLayout14.name().set( "flowLayout14" );
		flowLayout14.verticalGap().set( 0 );
		panelFilter1.layoutManager().set( flowLayout14 );
		panelFilter1.name().set( "panelFilter1" );
		panelFilter1.width().set( 342 );
		// The show-inactive box is left out of the remote filter row in shared workflow, so there
		// only the label filter and provider box remain.
		if( !isSharedWorkflow )
			panelFilters1.addComponent( workschemaShowInactiveCheckBox1 );
		panelFilters1.addComponent( panelFilter1 );
		panelFilters1.fixSize().set( false );
		panelFilters1.height().set( 20 );
		panelFilters1.layoutConstraint().set( "(1, 1, 1, 1, default, default)" );
		tableFormLayout7.columns().set( 2 );
		tableFormLayout7.name().set( "tableFormLayout7" );
		tableFormLayout7.rows().set( 1 );
		panelFilters1.layoutManager().set( tableFormLayout7 );
		panelFilters1.name().set( "panelFilters1" );
		panelFilters1.width().set( 691 );
		// The remote tab is only filled in shared workflow; otherwise it stays empty and is never
		// added to tabbedPanelLists.
		if( isSharedWorkflow )
		{
			remoteTasksListTab.addComponent( panelLists2 );
			remoteTasksListTab.addComponent( panelButtons3 );
			remoteTasksListTab.addComponent( panelFilters1 );
			remoteTasksListTab.height().set( 320 );
			borderFormLayout57.name().set( "borderFormLayout57" );
			borderFormLayout57.northBorder().set( true );
			borderFormLayout57.southBorder().set( true );
			remoteTasksListTab.layoutManager().set( borderFormLayout57 );
			remoteTasksListTab.name().set( "remoteTasksListTab" );
			remoteTasksListTab.tabOrder().set( 1 );
			remoteTasksListTab.title().set( getStringResource( "ffchoij2" ) );
			remoteTasksListTab.width().set( 708 );
		}
		// Context-of-use tab: the embedded form the controller built in the constructor; its
		// condition fj_221 shows it only when the model has a configUCTModel.
		embeddedFormConfig.height().set( 320 );
		embeddedFormConfig.layoutConstraint().set( "4" );
		embeddedFormConfig.name().set( "embeddedFormConfig" );
		embeddedFormConfig.width().set( 708 );
		embeddedFormConfig.x().set( 261 );
		embeddedFormConfig.y().set( 189 );
		tabContextOfUse.addComponent( embeddedFormConfig );
		tabContextOfUse.height().set( 320 );
		borderFormLayoutContextOfUse.name().set( "borderFormLayoutContextOfUse" );
		tabContextOfUse.layoutManager().set( borderFormLayoutContextOfUse );
		tabContextOfUse.name().set( "tabContextOfUse" );
		// Tab order depends on whether the remote tab exists. Example: shared and configured gives
		// context of use 4, other lists 2 and conference 3; otherwise 3, 1 and 2.
		tabContextOfUse.tabOrder().set( (isSharedWorkflow && isSharedWorkflowConfigured) ? 4 : 3 );
		tabContextOfUse.title().set( getStringResource( "fc09qlqr" ) );
		tabContextOfUse.width().set( 708 );
		// Other-lists move buttons run actions 161, 163, 165 and 167 on availableLists and the
		// second category.
		workschemaMoveRightButton2.action().set( 161 );
		workschemaMoveRightButton2.enabled().set( fj_160() );
		workschemaMoveRightButton2.hideBorder().set( true );
		workschemaMoveRightButton2.icon().set( IconDefaults.getImage( "167_move-right", IconSize.MEDIUM ) );
		workschemaMoveRightButton2.layoutConstraint().set( "(2, 2, 1, 1, default, default)" );
		workschemaMoveRightButton2.name().set( "workschemaMoveRightButton2" );
		workschemaMoveRightButton2.transparent().set( true );
		workschemaMoveRightButton2.width().set( 30 );
		workschemaMoveLeftButton2.action().set( 163 );
		workschemaMoveLeftButton2.enabled().set( fj_162() );
		workschemaMoveLeftButton2.hideBorder().set( true );
		workschemaMoveLeftButton2.icon().set( IconDefaults.getImage( "168_move-left", IconSize.MEDIUM ) );
		workschemaMoveLeftButton2.layoutConstraint().set( "(2, 3, 1, 1, default, default)" );
		workschemaMoveLeftButton2.name().set( "workschemaMoveLeftButton2" );
		workschemaMoveLeftButton2.tabOrder().set( 1 );
		workschemaMoveLeftButton2.transparent().set( true );
		workschemaMoveLeftButton2.width().set( 30 );
		workschemaMoveUpButton2.action().set( 165 );
		workschemaMoveUpButton2.enabled().set( fj_164() );
		workschemaMoveUpButton2.hideBorder().set( true );
		workschemaMoveUpButton2.icon().set( IconDefaults.getImage( "2097_move-up", IconSize.MEDIUM ) );
		workschemaMoveUpButton2.layoutConstraint().set( "(4, 2, 1, 1, default, default)" );
		workschemaMoveUpButton2.name().set( "workschemaMoveUpButton2" );
		workschemaMoveUpButton2.tabOrder().set( 2 );
		workschemaMoveUpButton2.transparent().set( true );
		workschemaMoveUpButton2.width().set( 30 );
		workschemaMoveDownButton2.action().set( 167 );
		workschemaMoveDownButton2.enabled().set( fj_166() );
		workschemaMoveDownButton2.hideBorder().set( true );
		workschemaMoveDownButton2.icon().set( IconDefaults.getImage( "2098_move-down", IconSize.MEDIUM ) );
		workschemaMoveDownButton2.layoutConstraint().set( "(4, 3, 1, 1, default, default)" );
		workschemaMoveDownButton2.name().set( "workschemaMoveDownButton2" );
		workschemaMoveDownButton2.tabOrder().set( 3 );
		workschemaMoveDownButton2.transparent().set( true );
		workschemaMoveDownButton2.width().set( 30 );
		scrollPanelAvailableLists2.background().set( GUIDefaults.DEFAULT_TABLE_BACKGROUND );
		scrollPanelAvailableLists2.foreground().set( GUIDefaults.DEFAULT_COMPONENT_FOREGROUND );
		scrollPanelAvailableLists2.height().set( 200 );
		scrollPanelAvailableLists2.layoutConstraint().set( "4" );
		scrollPanelAvailableLists2.name().set( "scrollPanelAvailableLists2" );
		workschemaAvailQueryListsTable2.columnAutoResizeMode().set( 3 );
		columnAvailableListNames2.fixWidth().set( false );
		columnAvailableListNames2.headerText().set( FJ.add( FJ.add( "<html><b>", getStringResource( "fc09up2r" ) ), "</b></html>" ) );
		columnAvailableListNames2.name().set( "columnAvailableListNames2" );
		columnAvailableListNames2.order().set( "label" );
		labelAvailableList2.background().set( GUIDefaults.DEFAULT_TABLE_BACKGROUND );
		labelAvailableList2_as_renderer.background().set( GUIDefaults.DEFAULT_TABLE_BACKGROUND );
		labelAvailableList2.foreground().set( fj_185() );
		labelAvailableList2_as_renderer.foreground().set( fj_186() );
		labelAvailableList2.height().set( 1 );
		labelAvailableList2_as_renderer.height().set( 1 );
		labelAvailableList2.name().set( "labelAvailableList2" );
		labelAvailableList2_as_renderer.name().set( "labelAvailableList2_as_renderer" );
		labelAvailableList2.text().set( fj_187() );
		labelAvailableList2_as_renderer.text().set( fj_188() );
		columnAvailableListNames2.renderer().set( labelAvailableList2_as_renderer );
		columnAvailableListNames2.editor().set( labelAvailableList2 );
		columnAvailableListNames2.tabOrder().set( 2 );
		columnAvailableListNames2.width().set( 237 );
		columnListIcon2.headerText().set( "" );
		columnListIcon2.name().set( "columnListIcon2" );
		labelListIcon2.alignment().set( 2 );
		labelListIcon2_as_renderer.alignment().set( 2 );
		labelListIcon2.background().set( GUIDefaults.DEFAULT_TABLE_BACKGROUND );
		labelListIcon2_as_renderer.background().set( GUIDefaults.DEFAULT_TABLE_BACKGROUND );
		labelListIcon2.enabled().set( fj_181() );
		labelListIcon2_as_renderer.enabled().set( fj_182() );
		labelListIcon2.fixSize().set( true );
		labelListIcon2_as_renderer.fixSize().set( true );
		labelListIcon2.height().set( 1 );
		labelListIcon2_as_renderer.height().set( 1 );
		labelListIcon2.icon().set( fj_179() );
		labelListIcon2_as_renderer.icon().set( fj_180() );
		labelListIcon2.name().set( "labelListIcon2" );
		labelListIcon2_as_renderer.name().set( "labelListIcon2_as_renderer" );
		columnListIcon2.renderer().set( labelListIcon2_as_renderer );
		columnListIcon2.editor().set( labelListIcon2 );
		columnListIcon2.resizable().set( false );
		columnListIcon2.width().set( 25 );
		columnListIcon2Personal.headerText().set( "" );
		columnListIcon2Personal.name().set( "columnListIcon2Personal" );
		labelListIcon2Personal.alignment().set( 2 );
		labelListIcon2Personal_as_renderer.alignment().set( 2 );
		labelListIcon2Personal.background().set( GUIDefaults.DEFAULT_TABLE_BACKGROUND );
		labelListIcon2Personal_as_renderer.background().set( GUIDefaults.DEFAULT_TABLE_BACKGROUND );
		labelListIcon2Personal.fixSize().set( true );
		labelListIcon2Personal_as_renderer.fixSize().set( true );
		labelListIcon2Personal.height().set( GUIDefaults.DEFAULT_TABLE_ROW_HEIGHT );
		labelListIcon2Personal_as_renderer.height().set( GUIDefaults.DEFAULT_TABLE_ROW_HEIGHT );
		labelListIcon2Personal.icon().set( IconDefaults.getImage( "837_person" ) );
		labelListIcon2Personal_as_renderer.icon().set( IconDefaults.getImage( "837_person" ) );
		labelListIcon2Personal.name().set( "labelListIcon2Personal" );
		labelListIcon2Personal_as_renderer.name().set( "labelListIcon2Personal_as_renderer" );
		columnListIcon2Personal.renderer().set( labelListIcon2Personal_as_renderer );
		columnListIcon2Personal.editor().set( labelListIcon2Personal );
		columnListIcon2Personal.resizable().set( false );
		columnListIcon2Personal.tabOrder().set( 1 );
		columnListIcon2Personal.width().set( 25 );
		workschemaAvailQueryListsTable2.addColumn( columnAvailableListNames2 );
		workschemaAvailQueryListsTable2.addColumn( columnListIcon2 );
		workschemaAvailQueryListsTable2.addColumn( columnListIcon2Personal );
		// menuItem9 to menuItem12 run actions 172 (new list with no type), 176 (clone), 178 (edit)
		// and 174 (delete).
		menuItem9.action().set( 172 );
		menuItem9.icon().set( IconDefaults.getImage( "024_new" ) );
		menuItem9.name().set( "menuItem9" );
		menuItem9.text().set( getStringResource( "fc09sc25" ) );
		menuItem10.action().set( 176 );
		menuItem10.enabled().set( fj_175() );
		menuItem10.icon().set( IconDefaults.getImage( "021_copy" ) );
		menuItem10.name().set( "menuItem10" );
		menuItem10.tabOrder().set( 1 );
		menuItem10.text().set( getStringResource( "fc09sc1p" ) );
		menuItem11.action().set( 178 );
		menuItem11.enabled().set( fj_177() );
		menuItem11.icon().set( IconDefaults.getImage( "062_edit" ) );
		menuItem11.name().set( "menuItem11" );
		menuItem11.tabOrder().set( 2 );
		menuItem11.text().set( getStringResource( "fc09sc19" ) );
		menuItem12.action().set( 174 );
		menuItem12.enabled().set( fj_173() );
		menuItem12.icon().set( IconDefaults.getImage( "2019_Delete2" ) );
		menuItem12.name().set( "menuItem12" );
		menuItem12.tabOrder().set( 3 );
		menuItem12.text().set( getStringResource( "fc09sc0u" ) );
		popupMenu3.addMenuItem( menuItem9 );
		popupMenu3.addMenuItem( menuItem10 );
		popupMenu3.addMenuItem( menuItem11 );
		popupMenu3.addMenuItem( menuItem12 );
		popupMenu3.name().set( "popupMenu3" );
		workschemaAvailQueryListsTable2.contextMenu().set( popupMenu3 );
		workschemaAvailQueryListsTable2.disableSelectedCellBorder().set( true );
		// The other-lists available table has no single-click action; double click runs 169,
		// selection change 170.
		workschemaAvailQueryListsTable2.doubleClickAction().set( 169 );
		workschemaAvailQueryListsTable2.height().set( 200 );
		workschemaAvailQueryListsTable2.hideGrid().set( true );
		workschemaAvailQueryListsTable2.initialSelection().set( false );
		workschemaAvailQueryListsTable2.list().set( fj_168() );
		workschemaAvailQueryListsTable2.name().set( "workschemaAvailQueryListsTable2" );
		workschemaAvailQueryListsTable2.order().set( "label" );
		workschemaAvailQueryListsTable2.removeEmptyNewRows().set( true );
		workschemaAvailQueryListsTable2.selectionChangedAction().set( 170 );
		workschemaAvailQueryListsTable2.selectionMode().set( 2 );
		workschemaAvailQueryListsTable2.showHeader().set( false );
		workschemaAvailQueryListsTable2.width().set( 287 );
		scrollPanelAvailableLists2.view().set( workschemaAvailQueryListsTable2 );
		scrollPanelAvailableLists2.width().set( 304 );
		labelTableHeader3.background().set( GUIDefaults.DEFAULT_COMMON_COLOR_6 );
		labelTableHeader3.font().set( new Font( GUIDefaults.DEFAULT_FONT_FAMILY, FJ.toInteger( 1 ), FJ.toInteger( 12 ) ) );
		labelTableHeader3.layoutConstraint().set( "0" );
		labelTableHeader3.name().set( "labelTableHeader3" );
		labelTableHeader3.tabOrder().set( 1 );
		labelTableHeader3.text().set( getStringResource( "fc09sd5m" ) );
		labelTableHeader3.width().set( 304 );
		panel365.addComponent( scrollPanelAvailableLists2 );
		panel365.addComponent( labelTableHeader3 );
		panel365.height().set( 218 );
		panel365.layoutConstraint().set( "(1, 1, 1, 4, fill, fill)" );
		borderLayout4.name().set( "borderLayout4" );
		panel365.layoutManager().set( borderLayout4 );
		panel365.name().set( "panel365" );
		panel365.tabOrder().set( 4 );
		panel365.width().set( 304 );
		scrollPanel2.background().set( GUIDefaults.DEFAULT_TABLE_BACKGROUND );
		scrollPanel2.height().set( 170 );
		scrollPanel2.layoutConstraint().set( "4" );
		scrollPanel2.name().set( "scrollPanel2" );
		scrollPanel2.tabOrder().set( 1 );
		workschemaFollowupQueryListsTable.columnAutoResizeMode().set( 3 );
		columnOtherList.fixWidth().set( false );
		columnOtherList.headerText().set( FJ.add( FJ.add( "<html><b>otherWorkschemaCategory.label", getStringResource( "fc09vib8" ) ), "'currentWorkschema.label'</b></html>" ) );
		columnOtherList.name().set( "columnOtherList" );
		labelOtherList.background().set( GUIDefaults.DEFAULT_TABLE_BACKGROUND );
		labelOtherList_as_renderer.background().set( GUIDefaults.DEFAULT_TABLE_BACKGROUND );
		// Same colour rule as other tables: fj_206 from selected, fj_207 from current.
		labelOtherList.foreground().set( fj_206() );
		labelOtherList_as_renderer.foreground().set( fj_207() );
		labelOtherList.height().set( 18 );
		labelOtherList_as_renderer.height().set( 18 );
		labelOtherList.name().set( "labelOtherList" );
		labelOtherList_as_renderer.name().set( "labelOtherList_as_renderer" );
		labelOtherList.text().set( fj_208() );
		labelOtherList_as_renderer.text().set( fj_209() );
		columnOtherList.renderer().set( labelOtherList_as_renderer );
		columnOtherList.editor().set( labelOtherList );
		columnOtherList.tabOrder().set( 2 );
		columnOtherList.width().set( 236 );
		columnListIcon4.headerText().set( "" );
		columnListIcon4.name().set( "columnListIcon4" );
		labelListIcon4.alignment().set( 2 );
		labelListIcon4_as_renderer.alignment().set( 2 );
		labelListIcon4.background().set( GUIDefaults.DEFAULT_TABLE_BACKGROUND );
		labelListIcon4_as_renderer.background().set( GUIDefaults.DEFAULT_TABLE_BACKGROUND );
		labelListIcon4.enabled().set( fj_202() );
		labelListIcon4_as_renderer.enabled().set( fj_203() );
		labelListIcon4.fixSize().set( true );
		labelListIcon4_as_renderer.fixSize().set( true );
		labelListIcon4.height().set( 21 );
		labelListIcon4_as_renderer.height().set( 21 );
		labelListIcon4.icon().set( fj_200() );
		labelListIcon4_as_renderer.icon().set( fj_201() );
		labelListIcon4.name().set( "labelListIcon4" );
		labelListIcon4_as_renderer.name().set( "labelListIcon4_as_renderer" );
		columnListIcon4.renderer().set( labelListIcon4_as_renderer );
		columnListIcon4.editor().set( labelListIcon4 );
		columnListIcon4.resizable().set( false );
		columnListIcon4.width().set( 25 );
		columnListIcon4Personal.headerText().set( "" );
		columnListIcon4Personal.name().set( "columnListIcon4Personal" );
		labelListIcon4Personal.alignment().set( 2 );
		labelListIcon4Personal_as_renderer.alignment().set( 2 );
		labelListIcon4Personal.background().set( GUIDefaults.DEFAULT_TABLE_BACKGROUND );
		labelListIcon4Personal_as_renderer.background().set( GUIDefaults.DEFAULT_TABLE_BACKGROUND );
		labelListIcon4Personal.fixSize().set( true );
		labelListIcon4Personal_as_renderer.fixSize().set( true );
		labelListIcon4Personal.height().set( GUIDefaults.DEFAULT_TABLE_ROW_HEIGHT );
		labelListIcon4Personal_as_renderer.height().set( GUIDefaults.DEFAULT_TABLE_ROW_HEIGHT );
		labelListIcon4Personal.icon().set( IconDefaults.getImage( "837_person" ) );
		labelListIcon4Personal_as_renderer.icon().set( IconDefaults.getImage( "837_person" ) );
		labelListIcon4Personal.name().set( "labelListIcon4Personal" );
		labelListIcon4Personal_as_renderer.name().set( "labelListIcon4Personal_as_renderer" );
		columnListIcon4Personal.renderer().set( labelListIcon4Personal_as_renderer );
		columnListIcon4Personal.editor().set( labelListIcon4Personal );
		columnListIcon4Personal.resizable().set( false );
		columnListIcon4Personal.tabOrder().set( 1 );
		columnListIcon4Personal.width().set( 25 );
		workschemaFollowupQueryListsTable.addColumn( columnOtherList );
		workschemaFollowupQueryListsTable.addColumn( columnListIcon4 );
		workschemaFollowupQueryListsTable.addColumn( columnListIcon4Personal );
		// menuItem13 to menuItem16 run actions 193 (new study list), 197, 199 and 195.
		menuItem13.action().set( 193 );
		menuItem13.icon().set( IconDefaults.getImage( "024_new" ) );
		menuItem13.name().set( "menuItem13" );
		menuItem13.text().set( getStringResource( "fc09sc25" ) );
		menuItem14.action().set( 197 );
		menuItem14.enabled().set( fj_196() );
		menuItem14.icon().set( IconDefaults.getImage( "021_copy" ) );
		menuItem14.name().set( "menuItem14" );
		menuItem14.tabOrder().set( 1 );
		menuItem14.text().set( getStringResource( "fc09sc1p" ) );
		menuItem15.action().set( 199 );
		menuItem15.enabled().set( fj_198() );
		menuItem15.icon().set( IconDefaults.getImage( "062_edit" ) );
		menuItem15.name().set( "menuItem15" );
		menuItem15.tabOrder().set( 2 );
		menuItem15.text().set( getStringResource( "fc09sc19" ) );
		menuItem16.action().set( 195 );
		menuItem16.enabled().set( fj_194() );
		menuItem16.icon().set( IconDefaults.getImage( "2019_Delete2" ) );
		menuItem16.name().set( "menuItem16" );
		menuItem16.tabOrder().set( 3 );
		menuItem16.text().set( getStringResource( "fc09sc0u" ) );
		popupMenu4.addMenuItem( menuItem13 );
		popupMenu4.addMenuItem( menuItem14 );
		popupMenu4.addMenuItem( menuItem15 );
		popupMenu4.addMenuItem( menuItem16 );
		popupMenu4.name().set( "popupMenu4" );
		workschemaFollowupQueryListsTable.contextMenu().set( popupMenu4 );
		workschemaFollowupQueryListsTable.disableSelectedCellBorder().set( true );
		// Double click runs 190 (move back left and mark changed), selection change 191.
		workschemaFollowupQueryListsTable.doubleClickAction().set( 190 );
		workschemaFollowupQueryListsTable.height().set( 170 );
		workschemaFollowupQueryListsTable.hideGrid().set( true );
		workschemaFollowupQueryListsTable.initialSelection().set( false );
		workschemaFollowupQueryListsTable.list().set( fj_189() );
		workschemaFollowupQueryListsTable.name().set( "workschemaFollowupQueryListsTable" );
		workschemaFollowupQueryListsTable.removeEmptyNewRows().set( true );
		workschemaFollowupQueryListsTable.selectionChangedAction().set( 191 );
		workschemaFollowupQueryListsTable.selectionMode().set( 2 );
		workschemaFollowupQueryListsTable.showHeader().set( false );
		workschemaFollowupQueryListsTable.width().set( 286 );
		scrollPanel2.view().set( workschemaFollowupQueryListsTable );
		scrollPanel2.width().set( 303 );
		label4.background().set( GUIDefaults.DEFAULT_COMMON_COLOR_6 );
		label4.font().set( new Font( GUIDefaults.DEFAULT_FONT_FAMILY, FJ.toInteger( 1 ), FJ.toInteger( 12 ) ) );
		label4.layoutConstraint().set( "0" );
		label4.name().set( "label4" );
		label4.text().set( getStringResource( "fc09src1" ) );
		label4.width().set( 303 );
		textArea1.background().set( GUIDefaults.DEFAULT_COMPONENT_BACKGROUND );
		textArea1.enabled().set( false );
		textArea1.height().set( 30 );
		textArea1.layoutConstraint().set( "2" );
		textArea1.name().set( "textArea1" );
		textArea1.tabOrder().set( 2 );
		textArea1.text().set( getStringResource( "fvtc0tv2" ) );
		textArea1.width().set( 303 );
		panel366.addComponent( scrollPanel2 );
		panel366.addComponent( label4 );
		panel366.addComponent( textArea1 );
		panel366.height().set( 218 );
		panel366.layoutConstraint().set( "(3, 1, 1, 4, fill, fill)" );
		borderLayout5.name().set( "borderLayout5" );
		panel366.layoutManager().set( borderLayout5 );
		panel366.name().set( "panel366" );
		panel366.tabOrder().set( 5 );
		panel366.width().set( 303 );
		panelEditOtherLists.addComponent( workschemaMoveRightButton2 );
		panelEditOtherLists.addComponent( workschemaMoveLeftButton2 );
		panelEditOtherLists.addComponent( workschemaMoveUpButton2 );
		panelEditOtherLists.addComponent( workschemaMoveDownButton2 );
		panelEditOtherLists.addComponent( panel365 );
		panelEditOtherLists.addComponent( panel366 );
		panelEditOtherLists.fixSize().set( false );
		panelEditOtherLists.height().set( 218 );
		panelEditOtherLists.layoutConstraint().set( "(1, 2, 1, 1, default, default)" );
		leftRightSwapDataFormLayout2.enableRightButtonColumn().set( true );
		leftRightSwapDataFormLayout2.name().set( "leftRightSwapDataFormLayout2" );
		panelEditOtherLists.layoutManager().set( leftRightSwapDataFormLayout2 );
		panelEditOtherLists.name().set( "panelEditOtherLists" );
		panelEditOtherLists.tabOrder().set( 1 );
		panelEditOtherLists.width().set( 691 );
		panelEditOtherLists.x().set( 9 );
		panelEditOtherLists.y().set( 36 );
		// Edit runs 216, new 210 (study list), delete 219 and clone 213, with conditions 217, 211,
		// 220 and 214.
		workschemaEditButton2.action().set( 216 );
		workschemaEditButton2.enabled().set( fj_215() );
		workschemaEditButton2.fixSize().set( true );
		workschemaEditButton2.layoutConstraint().set( "(3, 1, 1, 1, default, default)" );
		workschemaEditButton2.name().set( "workschemaEditButton2" );
		workschemaEditButton2.tabOrder().set( 2 );
		workschemaEditButton2.text().set( getStringResource( "fc09sc19" ) );
		workschemaEditButton2.width().set( 80 );
		workschemaNewButton2.action().set( 210 );
		workschemaNewButton2.fixSize().set( true );
		workschemaNewButton2.layoutConstraint().set( "(1, 1, 1, 1, default, default)" );
		workschemaNewButton2.name().set( "workschemaNewButton2" );
		workschemaNewButton2.text().set( getStringResource( "fc09sc25" ) );
		workschemaNewButton2.width().set( 80 );
		workschemaDeleteButton2.action().set( 219 );
		workschemaDeleteButton2.enabled().set( fj_218() );
		workschemaDeleteButton2.fixSize().set( true );
		workschemaDeleteButton2.layoutConstraint().set( "(1, 1, 2, 2, default, default)" );
		workschemaDeleteButton2.name().set( "workschemaDeleteButton2" );
		workschemaDeleteButton2.tabOrder().set( 3 );
		workschemaDeleteButton2.text().set( getStringResource( "fc09sc0u" ) );
		workschemaDeleteButton2.width().set( 80 );
		workschemaCloneButton2.action().set( 213 );
		workschemaCloneButton2.enabled().set( fj_212() );
		workschemaCloneButton2.fixSize().set( true );
		workschemaCloneButton2.layoutConstraint().set( "(2, 1, 1, 1, default, default)" );
		workschemaCloneButton2.name().set( "workschemaCloneButton2" );
		workschemaCloneButton2.tabOrder().set( 1 );
		workschemaCloneButton2.text().set( getStringResource( "fc09sc1p" ) );
		workschemaCloneButton2.width().set( 80 );
		panel362.addComponent( workschemaEditButton2 );
		panel362.addComponent( workschemaNewButton2 );
		panel362.addComponent( workschemaDeleteButton2 );
		panel362.addComponent( workschemaCloneButton2 );
		panel362.height().set( 40 );
		panel362.layoutConstraint().set( "(1, 2, 1, 1, default, default)" );
		flowLayout122.name().set( "flowLayout122" );
		panel362.layoutManager().set( flowLayout122 );
		panel362.name().set( "panel362" );
		panel362.tabOrder().set( 1 );
		panel362.width().set( 853 );
		groupLabel12.height().set( 10 );
		groupLabel12.layoutConstraint().set( "(1, 1, 1, 1, default, center)" );
		groupLabel12.name().set( "groupLabel12" );
		groupLabel12.width().set( 853 );
		panelButtons2.addComponent( panel362 );
		panelButtons2.addComponent( groupLabel12 );
		panelButtons2.fixSize().set( false );
		panelButtons2.height().set( 54 );
		panelButtons2.layoutConstraint().set( "(1, 3, 1, 1, default, default)" );
		borderFormLayout5.enableGap().set( false );
		borderFormLayout5.name().set( "borderFormLayout5" );
		borderFormLayout5.northBorder().set( true );
		panelButtons2.layoutManager().set( borderFormLayout5 );
		panelButtons2.name().set( "panelButtons2" );
		panelButtons2.tabOrder().set( 2 );
		panelButtons2.width().set( 691 );
		workschemaShowInactiveCheckBox2.height().set( 20 );
		workschemaShowInactiveCheckBox2.horizontalAlignment().set( 1 );
		workschemaShowInactiveCheckBox2.layoutConstraint().set( "(2, 1, 1, 1, default, default)" );
		workschemaShowInactiveCheckBox2.name().set( "workschemaShowInactiveCheckBox2" );
		workschemaShowInactiveCheckBox2.tabOrder().set( 1 );
		workschemaShowInactiveCheckBox2.text().set( getStringResource( "fc09qqbo" ) );
		workschemaShowInactiveCheckBox2.width().set( 341 );
		workschemaShowInactiveCheckBox2.x().set( 207 );
		// The filter text is bound to allListLabelFilter in initializeBaseAttributes.
		workschemaQueryListFilterTextField2.embeddedLabel().set( getStringResource( "fc09sv5l" ) );
		workschemaQueryListFilterTextField2.layoutConstraint().set( "(1, 1, 1, 1, default, default)" );
		workschemaQueryListFilterTextField2.name().set( "workschemaQueryListFilterTextField2" );
		workschemaQueryListFilterTextField2.tabOrder().set( 1 );
		workschemaQueryListFilterTextField2.width().set( 221 );
		workschemaQueryListFilterTextField2.x().set( 9 );
		labelFilterIcon2.icon().set( IconDefaults.getImage( "326_filter" ) );
		labelFilterIcon2.layoutConstraint().set( "(1, 1, 1, 1, default, default)" );
		labelFilterIcon2.name().set( "labelFilterIcon2" );
		labelFilterIcon2.width().set( 21 );
		panelFilter2.addComponent( workschemaQueryListFilterTextField2 );
		panelFilter2.addComponent( labelFilterIcon2 );
		panelFilter2.height().set( 20 );
		panelFilter2.layoutConstraint().set( "(1, 1, 1, 1, default, default)" );
		flowLayout10.alignment().set( 0 );
		flowLayout10.name().set( "flowLayout10" );
		flowLayout10.verticalGap().set( 0 );
		panelFilter2.layoutManager().set( flowLayout10 );
		panelFilter2.name().set( "panelFilter2" );
		panelFilter2.width().set( 342 );
		panelFilters2.addComponent( workschemaShowInactiveCheckBox2 );
		panelFilters2.addComponent( panelFilter2 );
		panelFilters2.fixSize().set( false );
		panelFilters2.height().set( 20 );
		panelFilters2.layoutConstraint().set( "(1, 1, 1, 1, default, default)" );
		tableFormLayout4.columns().set( 2 );
		tableFormLayout4.name().set( "tableFormLayout4" );
		tableFormLayout4.rows().set( 1 );
		panelFilters2.layoutManager().set( tableFormLayout4 );
		panelFilters2.name().set( "panelFilters2" );
		panelFilters2.width().set( 691 );
		otherListsTab.addComponent( panelEditOtherLists );
		otherListsTab.addComponent( panelButtons2 );
		otherListsTab.addComponent( panelFilters2 );
		otherListsTab.height().set( 320 );
		borderFormLayout2.name().set( "borderFormLayout2" );
		borderFormLayout2.northBorder().set( true );
		borderFormLayout2.southBorder().set( true );
		otherListsTab.layoutManager().set( borderFormLayout2 );
		otherListsTab.name().set( "otherListsTab" );
		otherListsTab.tabOrder().set( (isSharedWorkflow && isSharedWorkflowConfigured) ? 2 : 1 );
		otherListsTab.title().set( getStringResource( "fc09qkpu" ) );
		otherListsTab.width().set( 708 );
		embeddedFormConference.height().set( 320 );
		embeddedFormConference.layoutConstraint().set( "4" );
		embeddedFormConference.name().set( "embeddedFormConference" );
		embeddedFormConference.width().set( 708 );
		embeddedFormConference.x().set( 243 );
		embeddedFormConference.y().set( 117 );
		conferenceListsTab.addComponent( embeddedFormConference );
		conferenceListsTab.height().set( 320 );
		borderLayoutConference.name().set( "borderLayoutConference" );
		conferenceListsTab.layoutManager().set( borderLayoutConference );
		conferenceListsTab.name().set( "conferenceListsTab" );
		conferenceListsTab.tabOrder().set( (isSharedWorkflow && isSharedWorkflowConfigured) ? 3 : 2 );
		conferenceListsTab.title().set( getStringResource( "fc09qlqs" ) );
		conferenceListsTab.width().set( 708 );
		
		// Added first, so the all-tasks tab is index 0.
		tabbedPanelLists.addTab( allTasksListTab );
		
		if( isSharedWorkflow )
		{
			if( isSharedWorkflowConfigured )
			{
				// Added second only when providers exist, making the remote tab index 1.
				tabbedPanelLists.addTab( remoteTasksListTab );
			}
			
			// Observes tab switches only in shared workflow; entering index 1 refreshes the remote
			// data through navigateToRemoteTasksListTab.
			tabbedPanelLists.activeTabIndex().addObserver( new XObserver()
			{
				@Override
				protected void update(XObservable observable, Object oldValue, int event)
				{
					// The extra isSharedWorkflowConfigured test is needed because without the
					// remote tab index 1 is the context-of-use tab.
					if( isSharedWorkflowConfigured && observable.get().equals( 1 ) )
					{
						navigateToRemoteTasksListTab(  );
					}
				}
			} );
		}

		// The remaining tabs follow, each one index higher when the remote tab is present.
		tabbedPanelLists.addTab( tabContextOfUse );
		tabbedPanelLists.addTab( otherListsTab );
		tabbedPanelLists.addTab( conferenceListsTab );
		tabbedPanelLists.width().set( 709 );
		panelMain.addComponent( tabbedPanel3 );
		panelMain.addComponent( tabbedPanelLists );
		panelMain.fixSize().set( false );
		panelMain.height().set( 414 );
		panelMain.isContentScope().set( true );
		panelMain.layoutConstraint().set( "4" );
		panelMain.name().set( "panelMain" );
		panelMain.tabOrder().set( 1 );
		panelMain.width().set( 709 );
		labelPageName.font().set( new Font( GUIDefaults.DEFAULT_FONT_FAMILY, FJ.toInteger( 0 ), FJ.toInteger( GUIDefaults.DEFAULT_LARGE_FONT_SIZE ) ) );
		labelPageName.height().set( 20 );
		labelPageName.layoutConstraint().set( "0" );
		labelPageName.name().set( "labelPageName" );
		// The page title is the controller's name through fj_6; its visibility fj_7 is set in
		// initializeBaseAttributes.
		labelPageName.text().set( fj_6() );
		labelPageName.verticalAlignment().set( 2 );
		labelPageName.width().set( 709 );
		getContentPanel().addComponent( panelMain );
		getContentPanel().addComponent( labelPageName );
		getContentPanel().fixSize().set( false );
		getContentPanel().height().set( 459 );
		borderLayout1.name().set( "borderLayout1" );
		borderLayout1.verticalGap().set( 5 );
		getContentPanel().layoutManager().set( borderLayout1 );
		getContentPanel().name().set( "panel1" );
		getContentPanel().width().set( 729 );
		try
		{
			// Running the three formulas registers their dependencies; each only fires its action
			// once isCreateComplete is true, so on first build they only subscribe.
			fj_1();
			fj_3();
			fj_5();
		}
		catch( ValidationException x )
		{
			// A ValidationException, bare or as the cause of a CO2SevereException, goes to
			// validationExceptionHandling.
			validationExceptionHandling( x );
		}
		catch( CO2SevereException x )
		{
			if( x.getCause() instanceof ValidationException )
			{
				validationExceptionHandling( (ValidationException)x.getCause() );
			}
			else
			{
				// Other severe errors go up to the host when the form is embedded and are handled
				// here otherwise; plain exceptions are wrapped first.
				if( isEmbedded() )
				{
					throw x; 
				}
				
				exceptionHandling( x );
			}
		}
		catch( Exception x )
		{
			if( isEmbedded() )
			{
				throw new CO2SevereException( x ); 
			}
			
			exceptionHandling( x );
		}
	}

    public String getIdentifier() {
        return identifier();
    }

    /**
     * Resource bundle of the EditWorkSchemaForm, from which getStringResource reads every label
     * text.
     */
    protected String getResourceBundleName() {
        return "com.renvorio.ris.client.lta.listarea.workschemaconfiguration.EditWorkSchemaFormResources";
    }

    public float getFormatVersion() {
        return (float) 2.6;
    }

    /**
     * Recomputes one formula and pushes its value into its component property. Each case number
     * equals the formula ID used in that fj_N's clearDependencies and addDependency calls, so a
     * change to a registered observable lands in the matching case. Example: a new selected row in
     * workschemaTodoQueryListsTable reaches case 21 and re-enables the move-up button. Unlisted
     * numbers are ignored.
     */
    @Override
    protected void update( XObservable observable, Object oldValue, int event ) {
        super.update( observable, oldValue, event );

        try {
            switch ( event ) {
                // Cases 1, 3 and 5 only re-register dependencies and fire actions 0, 2 and 4.
                case  1 :
                    fj_1();
                    break;
                case  3 :
                    fj_3();
                    break;
                case  5 :
                    fj_5();
                    break;
                case  6 :
                    labelPageName.text().set( fj_6() );
                    break;
                case  7 :
                    labelPageName.condition().set( fj_7() );
                    break;
                case  9 :
                    workschemaCodeTextField.observable().set( fj_9() );
                    break;
                case 12 :
                    workschemaNameTextField.observable().set( fj_12() );
                    break;
                case 14 :
                    workschemaActiveFromDatePicker.observable().set( fj_14() );
                    break;
                case 16 :
                    workschemaActiveToDatePicker.observable().set( fj_16() );
                    break;
                case 17 :
                    workschemaMoveRightButton.enabled().set( fj_17() );
                    break;
                case 19 :
                    workschemaMoveLeftButton.enabled().set( fj_19() );
                    break;
                case 21 :
                    workschemaMoveUpButton.enabled().set( fj_21() );
                    break;
                case 23 :
                    workschemaMoveDownButton.enabled().set( fj_23() );
                    break;
                case 25 :
                    workschemaAvailQueryListsTable.list().set( fj_25() );
                    break;
                case 29 :
                    popupMenu1.condition().set( fj_29() );
                    break;
                case 31 :
                    menuItem4.enabled().set( fj_31() );
                    break;
                case 33 :
                    menuItem2.enabled().set( fj_33() );
                    break;
                case 35 :
                    menuItem3.enabled().set( fj_35() );
                    break;
                case 37 :
                    labelListIcon1.icon().set( fj_37() );
                    break;
                case 38 :
                    labelListIcon1_as_renderer.icon().set( fj_38() );
                    break;
                case 39 :
                    labelListIcon1.enabled().set( fj_39() );
                    break;
                case 40 :
                    labelListIcon1_as_renderer.enabled().set( fj_40() );
                    break;
                case 41 :
                    labelListIcon1Personal.condition().set( fj_41() );
                    break;
                case 42 :
                    labelListIcon1Personal_as_renderer.condition().set( fj_42() );
                    break;
                case 43 :
                    labelAvailableList.foreground().set( fj_43() );
                    break;
                case 44 :
                    labelAvailableList_as_renderer.foreground().set( fj_44() );
                    break;
                case 45 :
                    labelAvailableList.text().set( fj_45() );
                    break;
                case 46 :
                    labelAvailableList_as_renderer.text().set( fj_46() );
                    break;
                case 47 :
                    workschemaTodoQueryListsTable.list().set( fj_47() );
                    break;
                case 51 :
                    popupMenu2.condition().set( fj_51() );
                    break;
                case 53 :
                    menuItem8.enabled().set( fj_53() );
                    break;
                case 55 :
                    menuItem6.enabled().set( fj_55() );
                    break;
                case 57 :
                    menuItem7.enabled().set( fj_57() );
                    break;
                case 59 :
                    columnVisible.condition().set( fj_59() );
                    break;
                case 60 :
                    checkBoxSelected.foreground().set( fj_60() );
                    break;
                case 61 :
                    checkBoxSelected_as_renderer.foreground().set( fj_61() );
                    break;
                case 62 :
                    checkBoxSelected.enabled().set( fj_62() );
                    break;
                case 63 :
                    checkBoxSelected_as_renderer.enabled().set( fj_63() );
                    break;
                case 64 :
                    checkBoxSelected.observable().set( fj_64() );
                    break;
                case 65 :
                    checkBoxSelected_as_renderer.observable().set( fj_65() );
                    break;
                case 66 :
                    labelListIcon3.icon().set( fj_66() );
                    break;
                case 67 :
                    labelListIcon3_as_renderer.icon().set( fj_67() );
                    break;
                case 68 :
                    labelListIcon3.enabled().set( fj_68() );
                    break;
                case 69 :
                    labelListIcon3_as_renderer.enabled().set( fj_69() );
                    break;
                case 70 :
                    labelListIcon3Personal.condition().set( fj_70() );
                    break;
                case 71 :
                    labelListIcon3Personal_as_renderer.condition().set( fj_71() );
                    break;
                case 72 :
                    labelTaskList.foreground().set( fj_72() );
                    break;
                case 73 :
                    labelTaskList_as_renderer.foreground().set( fj_73() );
                    break;
                case 74 :
                    labelTaskList.text().set( fj_74() );
                    break;
                case 75 :
                    labelTaskList_as_renderer.text().set( fj_75() );
                    break;
                case 77 :
                    workschemaNewButton.condition().set( fj_77() );
                    break;
                case 78 :
                    workschemaCloneButton.enabled().set( fj_78() );
                    break;
                case 80 :
                    workschemaCloneButton.condition().set( fj_80() );
                    break;
                case 81 :
                    workschemaEditButton.enabled().set( fj_81() );
                    break;
                case 83 :
                    workschemaEditButton.condition().set( fj_83() );
                    break;
                case 84 :
                    workschemaDeleteButton.enabled().set( fj_84() );
                    break;
                case 86 :
                    workschemaDeleteButton.condition().set( fj_86() );
                    break;
                case 88 :
                    sbConfigLevels2.text().set( fj_88() );
                    break;
                case 89 :
                    sbConfigLevels2.dataModel().set( fj_89() );
                    break;
                case 90 :
                    workschemaMoveRightButton3.enabled().set( fj_90() );
                    break;
                case 92 :
                    workschemaMoveLeftButton3.enabled().set( fj_92() );
                    break;
                case 94 :
                    workschemaMoveUpButton3.enabled().set( fj_94() );
                    break;
                case 96 :
                    workschemaMoveDownButton3.enabled().set( fj_96() );
                    break;
                case 98 :
                    workschemaAvailQueryListsTable3.list().set( fj_98() );
                    break;
                case 102:
                    popupMenu5.condition().set( fj_102() );
                    break;
                case 110:
                    labelListIcon5.icon().set( fj_110() );
                    break;
                case 111:
                    labelListIcon5_as_renderer.icon().set( fj_111() );
                    break;
                case 112:
                    labelListIcon5.enabled().set( fj_112() );
                    break;
                case 113:
                    labelListIcon5_as_renderer.enabled().set( fj_113() );
                    break;
                case 114:
                    labelListIcon1Personal1.condition().set( fj_114() );
                    break;
                case 115:
                    labelListIcon1Personal1_as_renderer.condition().set( fj_115() );
                    break;
                case 116:
                    labelAvailableList3.foreground().set( fj_116() );
                    break;
                case 117:
                    labelAvailableList3_as_renderer.foreground().set( fj_117() );
                    break;
                case 118:
                    labelAvailableList3.text().set( fj_118() );
                    break;
                case 119:
                    labelAvailableList3_as_renderer.text().set( fj_119() );
                    break;
                case 120:
                    workschemaTodoQueryListsTable3.list().set( fj_120() );
                    break;
                case 132:
                    columnVisible1.condition().set( fj_132() );
                    break;
                case 133:
                    checkBoxSelected1.foreground().set( fj_133() );
                    break;
                case 134:
                    checkBoxSelected1_as_renderer.foreground().set( fj_134() );
                    break;
                case 135:
                    checkBoxSelected1.enabled().set( fj_135() );
                    break;
                case 136:
                    checkBoxSelected1_as_renderer.enabled().set( fj_136() );
                    break;
                case 137:
                    checkBoxSelected1.observable().set( fj_137() );
                    break;
                case 138:
                    checkBoxSelected1_as_renderer.observable().set( fj_138() );
                    break;
                case 139:
                    labelListIcon6.icon().set( fj_139() );
                    break;
                case 140:
                    labelListIcon6_as_renderer.icon().set( fj_140() );
                    break;
                case 141:
                    labelListIcon6.enabled().set( fj_141() );
                    break;
                case 142:
                    labelListIcon6_as_renderer.enabled().set( fj_142() );
                    break;
                case 143:
                    labelListIcon6Personal.condition().set( fj_143() );
                    break;
                case 144:
                    labelListIcon6Personal_as_renderer.condition().set( fj_144() );
                    break;
                case 145:
                    labelTaskList6.foreground().set( fj_145() );
                    break;
                case 146:
                    labelTaskList6_as_renderer.foreground().set( fj_146() );
                    break;
                case 147:
                    labelTaskList6.text().set( fj_147() );
                    break;
                case 148:
                    labelTaskList6_as_renderer.text().set( fj_148() );
                    break;
                case 160:
                    workschemaMoveRightButton2.enabled().set( fj_160() );
                    break;
                case 162:
                    workschemaMoveLeftButton2.enabled().set( fj_162() );
                    break;
                case 164:
                    workschemaMoveUpButton2.enabled().set( fj_164() );
                    break;
                case 166:
                    workschemaMoveDownButton2.enabled().set( fj_166() );
                    break;
                case 168:
                    workschemaAvailQueryListsTable2.list().set( fj_168() );
                    break;
                case 171:
                    popupMenu3.condition().set( fj_171() );
                    break;
                case 173:
                    menuItem12.enabled().set( fj_173() );
                    break;
                case 175:
                    menuItem10.enabled().set( fj_175() );
                    break;
                case 177:
                    menuItem11.enabled().set( fj_177() );
                    break;
                case 179:
                    labelListIcon2.icon().set( fj_179() );
                    break;
                case 180:
                    labelListIcon2_as_renderer.icon().set( fj_180() );
                    break;
                case 181:
                    labelListIcon2.enabled().set( fj_181() );
                    break;
                case 182:
                    labelListIcon2_as_renderer.enabled().set( fj_182() );
                    break;
                case 183:
                    labelListIcon2Personal.condition().set( fj_183() );
                    break;
                case 184:
                    labelListIcon2Personal_as_renderer.condition().set( fj_184() );
                    break;
                case 185:
                    labelAvailableList2.foreground().set( fj_185() );
                    break;
                case 186:
                    labelAvailableList2_as_renderer.foreground().set( fj_186() );
                    break;
                case 187:
                    labelAvailableList2.text().set( fj_187() );
                    break;
                case 188:
                    labelAvailableList2_as_renderer.text().set( fj_188() );
                    break;
                case 189:
                    workschemaFollowupQueryListsTable.list().set( fj_189() );
                    break;
                case 192:
                    popupMenu4.condition().set( fj_192() );
                    break;
                case 194:
                    menuItem16.enabled().set( fj_194() );
                    break;
                case 196:
                    menuItem14.enabled().set( fj_196() );
                    break;
                case 198:
                    menuItem15.enabled().set( fj_198() );
                    break;
                case 200:
                    labelListIcon4.icon().set( fj_200() );
                    break;
                case 201:
                    labelListIcon4_as_renderer.icon().set( fj_201() );
                    break;
                case 202:
                    labelListIcon4.enabled().set( fj_202() );
                    break;
                case 203:
                    labelListIcon4_as_renderer.enabled().set( fj_203() );
                    break;
                case 204:
                    labelListIcon4Personal.condition().set( fj_204() );
                    break;
                case 205:
                    labelListIcon4Personal_as_renderer.condition().set( fj_205() );
                    break;
                case 206:
                    labelOtherList.foreground().set( fj_206() );
                    break;
                case 207:
                    labelOtherList_as_renderer.foreground().set( fj_207() );
                    break;
                case 208:
                    labelOtherList.text().set( fj_208() );
                    break;
                case 209:
                    labelOtherList_as_renderer.text().set( fj_209() );
                    break;
                case 211:
                    workschemaNewButton2.condition().set( fj_211() );
                    break;
                case 212:
                    workschemaCloneButton2.enabled().set( fj_212() );
                    break;
                case 214:
                    workschemaCloneButton2.condition().set( fj_214() );
                    break;
                case 215:
                    workschemaEditButton2.enabled().set( fj_215() );
                    break;
                case 217:
                    workschemaEditButton2.condition().set( fj_217() );
                    break;
                case 218:
                    workschemaDeleteButton2.enabled().set( fj_218() );
                    break;
                case 220:
                    workschemaDeleteButton2.condition().set( fj_220() );
                    break;
                case 221:
                    tabContextOfUse.condition().set( fj_221() );
                    break;

                // Cases 222 and 223 use the named methods instead of fj_N, with IDs registered at
                // layout time.
                case 222:
                    labelTaskList6_as_renderer.enabled().set( isRemoteTaskListEnabled());
                    break;
                case 223:
                    labelTaskList6_as_renderer.toolTipText().set(getRemoteTaskListTooltipText());
                    break;
                default:
                    break;
            }
        }
        catch ( ValidationException x ) {
            validationExceptionHandling( x );
        }
        catch ( CO2SevereException x ) {
            if ( x.getCause() instanceof ValidationException ) {
                validationExceptionHandling( (ValidationException) x.getCause() );
            }
            else {
                if ( isEmbedded() )
                    throw x;
                else
                    exceptionHandling( x );
            }
        }
        catch ( Exception x ) {
            if ( isEmbedded() )
                throw new CO2SevereException( x );
            else
                exceptionHandling( x );
        }
    }

    /**
     * Action 0: refreshes allLists and taskListProviders from the controller.
     */
    private void fj_0() throws Exception {
        getAvailableLists();
    }

    /**
     * Watches the controller's availableQueryLists; when it changes after creation, fires the
     * number performComponentAction maps to fj_0, so the lists are copied again.
     */
    private void fj_1() throws Exception {
        int __$$FormulaID = 1;
        clearDependencies( __$$FormulaID );
        EditWorkSchemaController helpVar0;
        // The if has an empty body; it exists only so addDependency is called on the controller
        // and on its availableQueryLists.
        if ( addDependency( (helpVar0 = (EditWorkSchemaController) addDependency( getPrivate_controller()
			, __$$FormulaID ).get()) != null ? helpVar0.availableQueryLists() : FJ.nullXObject
			, __$$FormulaID ).get() != null );
        if ( FJ.toboolean( isCreateComplete() ) )
            fire( 0 );
    }

    /**
     * Action 2: refreshes taskListProviders only.
     */
    private void fj_2() throws Exception {
        getSitesLists();
    }

    /**
     * Watches availableSitesList and fires the number mapped to fj_2 when it changes after
     * creation.
     */
    private void fj_3() throws Exception {
        int __$$FormulaID = 3;
        clearDependencies( __$$FormulaID );
        EditWorkSchemaController helpVar0;
        if ( addDependency( (helpVar0 = (EditWorkSchemaController) addDependency( getPrivate_controller()
			, __$$FormulaID ).get()) != null ? helpVar0.availableSitesList() : FJ.nullXObject
			, __$$FormulaID ).get() != null );
        if ( FJ.toboolean( isCreateComplete() ) )
            fire( 2 );
    }

    /**
     * Action 4: rebuilds categories and list models from the current workschema.
     */
    private void fj_4() throws Exception {
        updateForm();
    }

    /**
     * Watches the current workschema; a new subject after creation fires the number mapped to
     * fj_4, which reruns updateForm.
     */
    private void fj_5() throws Exception {
        int __$$FormulaID = 5;
        clearDependencies( __$$FormulaID );
        if ( addDependency( getPrivate_currentWorkschema(), __$$FormulaID ).get() != null );
        if ( FJ.toboolean( isCreateComplete() ) )
            fire( 4 );
    }

    /**
     * Page title: the controller's name, or the null XString's value when there is no controller.
     */
    private java.lang.String fj_6() throws ValidationException {
        int __$$FormulaID = 6;
        clearDependencies( __$$FormulaID );
        EditWorkSchemaController helpVar0;
        return (String) ((XString) addDependency( (helpVar0 = (EditWorkSchemaController) addDependency( getPrivate_controller()
			, __$$FormulaID ).get()) != null ? (XObservable) helpVar0.name() : (XObservable) FJ.nullXString
			, __$$FormulaID )).get();
    }

    /**
     * Title visibility: true only for a non-null name with length above 0. Example: "" gives
     * false, "Schema A" gives true.
     */
    private java.lang.Boolean fj_7() throws ValidationException {
        int __$$FormulaID = 7;
        clearDependencies( __$$FormulaID );
        EditWorkSchemaController helpVar0;
        EditWorkSchemaController helpVar1;
        String helpVar2;
        // The name is read twice, each with its own dependency, once for the null test and once
        // for the length.
        return FJ.toBoolean( FJ.toboolean( FJ.ne( (String) ((XString) addDependency( (helpVar0 = (EditWorkSchemaController) addDependency( getPrivate_controller()
			, __$$FormulaID ).get()) != null ? (XObservable) helpVar0.name() : (XObservable) FJ.nullXString
			, __$$FormulaID )).get(), null ) ) && FJ.toboolean( FJ.gt( (helpVar2 = (String) ((XString) addDependency( (helpVar1 = (EditWorkSchemaController) addDependency( getPrivate_controller()
			, __$$FormulaID ).get()) != null ? (XObservable) helpVar1.name() : (XObservable) FJ.nullXString
			, __$$FormulaID )).get()) != null ? Integer.valueOf( helpVar2.length() ) : null, FJ.toInteger( 0 ) ) ) );
    }

    /**
     * Action 8: marks the workschema as changed after the code field changes.
     */
    private void fj_8() throws ValidationException {
        FJ.set( getEditWorkSchemaController().workschemaHasChanged(), FJ.toBoolean( true ) );
    }

    /**
     * Observable for the code field: the workschema's code, or FJ.nullXString without a
     * workschema.
     */
    private com.renvorio.hap.base.datadriven.XObservable fj_9() throws ValidationException {
        int __$$FormulaID = 9;
        clearDependencies( __$$FormulaID );
        Workschema helpVar0;
        return (helpVar0 = (Workschema) addDependency( getPrivate_currentWorkschema(), __$$FormulaID )
			.get()) != null ? (XObservable) helpVar0.code() : (XObservable) FJ.nullXString;
    }

    /**
     * Action 10: copies the current workschema's code to the clipboard through the controller.
     */
    private void fj_10() throws ValidationException {
        EditWorkSchemaController helpVar0;
        if ((helpVar0 = getEditWorkSchemaController()) != null)
			helpVar0.copyToClipboard((String) ((Workschema) getPrivate_currentWorkschema().get()).code().get());
		else
			FJ.nop();
    }

    /**
     * Action 11: marks the workschema as changed after the name changes.
     */
    private void fj_11() throws ValidationException {
        FJ.set( getEditWorkSchemaController().workschemaHasChanged(), FJ.toBoolean( true ) );
    }

	/**
	 * Observable for the name field: the name of the workschema's localisable label, going through
	 * two dependencies so the field follows a new workschema or a new label.
	 */
	private XObservable fj_12() throws ValidationException {
		final int FORMULA_ID = 12;
		clearDependencies(FORMULA_ID);

		Workschema workschema = (Workschema)addDependency(getPrivate_currentWorkschema(), FORMULA_ID).get();
		Localisable label = (Localisable)addDependency(workschema != null ? workschema.localisableLabel() : FJ.nullXObject, FORMULA_ID).get();
		return label != null ? (XObservable) label.name() : (XObservable)FJ.nullXString;
	}

	/**
	 * Action 13: after the from date changes, a move-right flag is true only when its tab's left
	 * table has a selection and the workschema is active, since the new date can change isActive.
	 */
	private void fj_13() throws ValidationException {
		Workschema workschema;
		FJ.set(enableButtonMoveRight1, FJ.toBoolean(FJ.toboolean(workschemaAvailQueryListsTable.selection().hasNext())&&FJ.toboolean(((workschema = (Workschema)getPrivate_currentWorkschema().get()) != null ? workschema.isActive() : null))));
		FJ.set(enableButtonMoveRight2, FJ.toBoolean(FJ.toboolean(workschemaAvailQueryListsTable2.selection().hasNext())&&FJ.toboolean(((workschema = (Workschema)getPrivate_currentWorkschema().get()) != null ? workschema.isActive() : null))));
		FJ.set(enableButtonMoveRight3, FJ.toBoolean(FJ.toboolean(workschemaAvailQueryListsTable3.selection().hasNext())&&FJ.toboolean(((workschema = (Workschema)getPrivate_currentWorkschema().get()) != null ? workschema.isActive() : null))));
		FJ.set(getEditWorkSchemaController().workschemaHasChanged(), FJ.toBoolean(true));
	}

	/**
	 * Observable for the from-date picker: validFrom, or FJ.nullXTimestamp without a workschema.
	 */
	private XObservable fj_14() throws ValidationException {
		final int FORMULA_ID = 14;
		clearDependencies(FORMULA_ID);

		Workschema workschema = (Workschema)addDependency(getPrivate_currentWorkschema(), FORMULA_ID).get();
		return workschema != null ? (XObservable) (Object) workschema.validFrom() : (XObservable) (Object) FJ.nullXTimestamp;
	}

	/**
	 * Action 15: same as fj_13 after the to date changes, clearing the valid-to warning first.
	 */
	private void fj_15() throws ValidationException {
		FJ.set(listValidToDateWarningMessage, "");
		Workschema workschema;
		FJ.set(enableButtonMoveRight1, FJ.toBoolean(FJ.toboolean(workschemaAvailQueryListsTable.selection().hasNext())&&FJ.toboolean(((workschema = (Workschema)getPrivate_currentWorkschema().get()) != null ? workschema.isActive() : null))));
		FJ.set(enableButtonMoveRight2, FJ.toBoolean(FJ.toboolean(workschemaAvailQueryListsTable2.selection().hasNext())&&FJ.toboolean(((workschema = (Workschema)getPrivate_currentWorkschema().get()) != null ? workschema.isActive() : null))));
		FJ.set(enableButtonMoveRight3, FJ.toBoolean(FJ.toboolean(workschemaAvailQueryListsTable3.selection().hasNext())&&FJ.toboolean(((workschema = (Workschema)getPrivate_currentWorkschema().get()) != null ? workschema.isActive() : null))));
		FJ.set(getEditWorkSchemaController().workschemaHasChanged(), FJ.toBoolean(true));
	}

	/**
	 * Observable for the to-date picker: validTo, or FJ.nullXTimestamp.
	 */
	private XObservable fj_16() throws ValidationException {
		final int FORMULA_ID = 16;
		clearDependencies(FORMULA_ID);

		Workschema workschema = (Workschema)addDependency(getPrivate_currentWorkschema(), FORMULA_ID).get();
		return workschema != null ? (XObservable) (Object) workschema.validTo() : (XObservable) (Object) FJ.nullXTimestamp;
	}

	/**
	 * Enabled state of the all-tasks move-right button, read from enableButtonMoveRight1 with a
	 * dependency so flag changes reach case 17.
	 */
	private Boolean fj_17() throws ValidationException {
		final int FORMULA_ID = 17;
		clearDependencies(FORMULA_ID);

		return (Boolean) ((XBoolean)addDependency((XObservable) enableButtonMoveRight1, FORMULA_ID)).get();
	}

	/**
	 * Action 18: moves the selected available lists into the tasks category.
	 */
	private void fj_18() throws Exception {
		moveSelectionRight(workschemaAvailQueryListsTable, workschemaTodoQueryListsTable, (WorkschemaCategory) tasksWorkschemaCategory().get());
	}

	/**
	 * Enabled state of the all-tasks move-left button from enableButtonMoveLeft1.
	 */
	private Boolean fj_19() throws ValidationException {
		final int FORMULA_ID = 19;
		clearDependencies(FORMULA_ID);

		return (Boolean) ((XBoolean)addDependency((XObservable) enableButtonMoveLeft1, FORMULA_ID)).get();
	}

	private void fj_20() throws Exception {
		moveSelectionLeft(workschemaTodoQueryListsTable, workschemaAvailQueryListsTable, (WorkschemaCategory) tasksWorkschemaCategory().get());
	}

	private Boolean fj_21() throws ValidationException {
		final int FORMULA_ID = 21;
		clearDependencies(FORMULA_ID);

		return FJ.toBoolean(addDependency(workschemaTodoQueryListsTable.selected(), FORMULA_ID).get() != null);
	}

	/**
	 * Action 22: moves the selected rows up, writes the new order into the tasks category,
	 * reselects the rows and marks the workschema changed.
	 */
	private void fj_22() throws Exception {
		TableUtils.moveSelectionUp(workschemaTodoQueryListsTable);

		// The selection is captured after the move and before deselectAll, so the same lists can
		// be selected again afterwards.
		Iterator selection = workschemaTodoQueryListsTable.selection();
		WorkschemaCategory category = (WorkschemaCategory) tasksWorkschemaCategory().get();
		// Without a category only the table order changes; nothing is written back.
		if (category != null) 
		{
			category.updateQueryListOrder();
		} 
		else 
		{
			FJ.nop();
		}
		// restore the selection after reordering
		workschemaTodoQueryListsTable.deselectAll();
		while (FJ.toboolean(selection.hasNext())) 
		{
			workschemaTodoQueryListsTable.addSelection(selection.next());
		}
		FJ.set(getEditWorkSchemaController().workschemaHasChanged(), FJ.toBoolean(true));
	}

	/**
	 * Move-down follows the same selected-row test as move-up.
	 */
	private Boolean fj_23() throws ValidationException {
		final int FORMULA_ID = 23;
		clearDependencies(FORMULA_ID);

		return FJ.toBoolean(addDependency(workschemaTodoQueryListsTable.selected(), FORMULA_ID).get() != null);
	}

	/**
	 * Action 24: mirror of fj_22 moving rows down.
	 */
	private void fj_24() throws Exception {
		TableUtils.moveSelectionDown(workschemaTodoQueryListsTable);

		Iterator selection = workschemaTodoQueryListsTable.selection();
		WorkschemaCategory category = (WorkschemaCategory) tasksWorkschemaCategory().get();
		if (category != null) 
		{
			category.updateQueryListOrder();
		} 
		else 
		{
			FJ.nop();
		}
		// restore the selection after reordering
		workschemaTodoQueryListsTable.deselectAll();
		while (FJ.toboolean(selection.hasNext())) 
		{
			workschemaTodoQueryListsTable.addSelection(selection.next());
		}
		FJ.set(getEditWorkSchemaController().workschemaHasChanged(), FJ.toBoolean(true));
	}

	/**
	 * The all-tasks left table's list: the availableTaskLists model.
	 */
	private IListOrTreeModel fj_25() throws ValidationException {
		final int FORMULA_ID = 25;
		clearDependencies(FORMULA_ID);

		return (IListOrTreeModel) addDependency(availableTaskLists(), FORMULA_ID).get();
	}

	private void fj_26() throws ValidationException {
		EditWorkSchemaController controller = getEditWorkSchemaController();
		if (controller != null) 
		{
			controller.clickToSelection(true);
		} 
		else 
		{
			FJ.nop();
		}
	}

	/**
	 * Action 27: double click moves right only when a row is selected, so a click on empty space
	 * does nothing.
	 */
	private void fj_27() throws Exception {
		if (FJ.toboolean(workschemaAvailQueryListsTable.selected().get() != null)) 
		{
			moveSelectionRight(workschemaAvailQueryListsTable, workschemaTodoQueryListsTable, (WorkschemaCategory) tasksWorkschemaCategory().get());
		}
	}

	/**
	 * Action 28: left table of the all-tasks tab changed its selection.
	 */
	private void fj_28() throws Exception {
		tableSelectionChangedAction(workschemaAvailQueryListsTable, workschemaTodoQueryListsTable, workschemaAvailQueryListsTable);
	}

	/**
	 * Right-click menu condition: the controller's canConfigureActivitiesOverviewsAndLists, or the
	 * null XBoolean's value without a controller.
	 */
	private Boolean fj_29() throws ValidationException {
		final int FORMULA_ID = 29;
		clearDependencies(FORMULA_ID);

		EditWorkSchemaController controller = (EditWorkSchemaController)addDependency(getPrivate_controller(), FORMULA_ID).get();
		return (Boolean) ((XBoolean)addDependency(controller != null ? (XObservable) controller.canConfigureActivitiesOverviewsAndLists() : (XObservable)FJ.nullXBoolean, FORMULA_ID)).get();
	}

	/**
	 * Action 30: asks the controller for a new task list.
	 */
	private void fj_30() throws ValidationException {
		EditWorkSchemaController controller = getEditWorkSchemaController();
		if (controller != null) 
		{
			controller.newQueryList(QueryListType.TASKLIST);
		} 
		else 
		{
			FJ.nop();
		}
	}

	/**
	 * Delete menu item enablement from the shared enableButtonDeleteList.
	 */
	private Boolean fj_31() throws ValidationException {
		final int FORMULA_ID = 31;
		clearDependencies(FORMULA_ID);

		return (Boolean) ((XBoolean)addDependency((XObservable) enableButtonDeleteList, FORMULA_ID)).get();
	}

	private void fj_32() throws ValidationException {
		// Raised so tableSelectionChangedAction ignores selection events while lists disappear.
		FJ.set(deletingLists, FJ.toBoolean(true));
		Iterator querylists = null;
		if (FJ.toboolean(workschemaAvailQueryListsTable.selection().hasNext())) 
		{
			querylists = workschemaAvailQueryListsTable.selection();
		} 
		else if (FJ.toboolean(workschemaTodoQueryListsTable.selection().hasNext())) 
		{
			querylists = workschemaTodoQueryListsTable.selection();
			FJ.set(getEditWorkSchemaController().workschemaHasChanged(), FJ.toBoolean(true));
		}
		if (querylists != null && FJ.toboolean(querylists.hasNext())) 
		{
			EditWorkSchemaController controller = getEditWorkSchemaController();
			if (controller != null) 
			{
				controller.deleteQueryLists(querylists);
			} 
			else 
			{
				FJ.nop();
			}
		}
		// Lowered again after the controller call.
		FJ.set(deletingLists, FJ.toBoolean(false));
	}

	/**
	 * Clone menu item enablement from enableButtonCloneList.
	 */
	private Boolean fj_33() throws ValidationException {
		final int FORMULA_ID = 33;
		clearDependencies(FORMULA_ID);

		return (Boolean) ((XBoolean)addDependency((XObservable) enableButtonCloneList, FORMULA_ID)).get();
	}

	private void fj_34() throws ValidationException {
		if (FJ.toboolean(workschemaAvailQueryListsTable.selected().get() != null)) 
		{
			EditWorkSchemaController controller = getEditWorkSchemaController();
			if (controller != null) 
			{
				controller.cloneQueryList((QueryList)workschemaAvailQueryListsTable.selected().get());
			} 
			else 
			{
				FJ.nop();
			}
		} 
		else if (FJ.toboolean(workschemaTodoQueryListsTable.selected().get() != null)) 
		{
			EditWorkSchemaController controller = getEditWorkSchemaController();
			if (controller != null) 
			{
				controller.cloneQueryList((QueryList)workschemaTodoQueryListsTable.selected().get());
			} 
			else 
			{
				FJ.nop();
			}
		}
	}

	/**
	 * Edit menu item enablement from enableButtonEditList.
	 */
	private Boolean fj_35() throws ValidationException {
		final int FORMULA_ID = 35;
		clearDependencies(FORMULA_ID);

		return (Boolean) ((XBoolean)addDependency((XObservable) enableButtonEditList, FORMULA_ID)).get();
	}

	/**
	 * Action 36: opens the selected list for editing, preferring the available table as fj_34
	 * does.
	 */
	private void fj_36() throws ValidationException {
		if (FJ.toboolean(workschemaAvailQueryListsTable.selected().get() != null)) 
		{
			EditWorkSchemaController controller = getEditWorkSchemaController();
			if (controller != null) 
			{
				controller.editQueryList((QueryList)workschemaAvailQueryListsTable.selected().get());
			} 
			else 
			{
				FJ.nop();
			}
		} 
		else if (FJ.toboolean(workschemaTodoQueryListsTable.selected().get() != null)) 
		{
			EditWorkSchemaController controller = getEditWorkSchemaController();
			if (controller != null) 
			{
				controller.editQueryList((QueryList)workschemaTodoQueryListsTable.selected().get());
			} 
			else 
			{
				FJ.nop();
			}
		}
	}

	/**
	 * Icon of the editor label for the selected row; null without a row.
	 */
	private Image fj_37() throws Exception {
		final int FORMULA_ID = 37;
		clearDependencies(FORMULA_ID);

		return getListIcon((QueryList)addDependency(workschemaAvailQueryListsTable.selected(), FORMULA_ID).get());
	}

	/**
	 * Icon of the renderer label for the row being painted.
	 */
	private Image fj_38() throws Exception {
		final int FORMULA_ID = 38;
		clearDependencies(FORMULA_ID);

		return getListIcon((QueryList)addDependency(workschemaAvailQueryListsTable.current(), FORMULA_ID).get());
	}

	/**
	 * Icon label enabled for an active selected list; null without a row.
	 */
	private Boolean fj_39() throws ValidationException {
		final int FORMULA_ID = 39;
		clearDependencies(FORMULA_ID);

		QueryList list = (QueryList)addDependency(workschemaAvailQueryListsTable.selected(), FORMULA_ID).get();
		return list != null ? Boolean.valueOf(list.isActive()) : null;
	}

	private Boolean fj_40() throws ValidationException {
		final int FORMULA_ID = 40;
		clearDependencies(FORMULA_ID);

		QueryList list = (QueryList)addDependency(workschemaAvailQueryListsTable.current(), FORMULA_ID).get();
		return list != null ? Boolean.valueOf(list.isActive()) : null;
	}

	/**
	 * Personal icon shown for a selected list used at user level.
	 */
	private Boolean fj_41() throws ValidationException {
		final int FORMULA_ID = 41;
		clearDependencies(FORMULA_ID);

		QueryList list = (QueryList)addDependency(workschemaAvailQueryListsTable.selected(), FORMULA_ID).get();
		return list != null ? Boolean.valueOf(list.isUsedByUserLevel()) : null;
	}

	private Boolean fj_42() throws ValidationException {
		final int FORMULA_ID = 42;
		clearDependencies(FORMULA_ID);

		QueryList list = (QueryList)addDependency(workschemaAvailQueryListsTable.current(), FORMULA_ID).get();
		return list != null ? Boolean.valueOf(list.isUsedByUserLevel()) : null;
	}

	// foreground of an element: highlighted when it is active, the selected element or in the table selection
	private Color fj_43() throws Exception {
		// Trace: both sides of the == read the same selected value, so any non-null selection
		// yields DEFAULT_COMPONENT_FOREGROUND; no selection yields DEFAULT_COMMON_COLOR_5.
		final int FORMULA_ID = 43;
		clearDependencies(FORMULA_ID);

		QueryList list;
		return getTableElementForeground(FJ.toBoolean(FJ.toboolean(FJ.toBoolean(addDependency(workschemaAvailQueryListsTable.selected(), FORMULA_ID).get() != null))
				&&FJ.toboolean(FJ.toBoolean(FJ.toboolean(FJ.toBoolean(FJ.toboolean((list = (QueryList)addDependency(workschemaAvailQueryListsTable.selected(), FORMULA_ID).get()) != null ? Boolean.valueOf(list.isActive()) : null)
				||FJ.toboolean(FJ.toBoolean(addDependency(workschemaAvailQueryListsTable.selected(), FORMULA_ID).get() == addDependency(workschemaAvailQueryListsTable.selected(), FORMULA_ID).get()))))
				||FJ.toboolean(isInTableSelection(workschemaAvailQueryListsTable, addDependency(workschemaAvailQueryListsTable.selected(), FORMULA_ID).get()))))));
	}

	/**
	 * Renderer colour for the current row: default when the row is active, is the selected row, or
	 * is in the table selection. Example: an inactive unselected row gets DEFAULT_COMMON_COLOR_5
	 * and looks greyed.
	 */
	private Color fj_44() throws Exception {
		final int FORMULA_ID = 44;
		clearDependencies(FORMULA_ID);

		QueryList list;
		// The && and || short-circuit, so isInTableSelection is only called with a non-null
		// current row.
		return getTableElementForeground(FJ.toBoolean(FJ.toboolean(FJ.toBoolean(addDependency(workschemaAvailQueryListsTable.current(), FORMULA_ID).get() != null))
				&&FJ.toboolean(FJ.toBoolean(FJ.toboolean(FJ.toBoolean(FJ.toboolean((list = (QueryList)addDependency(workschemaAvailQueryListsTable.current(), FORMULA_ID).get()) != null ? Boolean.valueOf(list.isActive()) : null)
				||FJ.toboolean(FJ.toBoolean(addDependency(workschemaAvailQueryListsTable.selected(), FORMULA_ID).get() == addDependency(workschemaAvailQueryListsTable.current(), FORMULA_ID).get()))))
				||FJ.toboolean(isInTableSelection(workschemaAvailQueryListsTable, addDependency(workschemaAvailQueryListsTable.current(), FORMULA_ID).get()))))));
	}

	/**
	 * Editor label text: the selected list's label observable, registered as a dependency so
	 * renaming refreshes it.
	 */
	private String fj_45() throws ValidationException {
		final int FORMULA_ID = 45;
		clearDependencies(FORMULA_ID);

		QueryList list = (QueryList)addDependency(workschemaAvailQueryListsTable.selected(), FORMULA_ID).get();
		return (String) ((XString)addDependency(list != null ? (XObservable) list.label() : (XObservable)FJ.nullXString, FORMULA_ID)).get();
	}

	/**
	 * Renderer label text for the current row.
	 */
	private String fj_46() throws ValidationException {
		final int FORMULA_ID = 46;
		clearDependencies(FORMULA_ID);

		QueryList list = (QueryList)addDependency(workschemaAvailQueryListsTable.current(), FORMULA_ID).get();
		return (String) ((XString)addDependency(list != null ? (XObservable) list.label() : (XObservable)FJ.nullXString, FORMULA_ID)).get();
	}

	private IListOrTreeModel fj_47() throws ValidationException {
		final int FORMULA_ID = 47;
		clearDependencies(FORMULA_ID);

		return (IListOrTreeModel) addDependency(tasksWorkschemaCategoryQueryLists(), FORMULA_ID).get();
	}

	private void fj_48() throws ValidationException {
		EditWorkSchemaController controller = getEditWorkSchemaController();
		if (controller != null) 
		{
			controller.clickToSelection(false);
		} 
		else 
		{
			FJ.nop();
		}
	}

	/**
	 * Action 49: double click moves the selection back left only when a row is selected.
	 */
	private void fj_49() throws Exception {
		if (FJ.toboolean(workschemaTodoQueryListsTable.selected().get() != null)) 
		{
			moveSelectionLeft(workschemaTodoQueryListsTable, workschemaAvailQueryListsTable, (WorkschemaCategory) tasksWorkschemaCategory().get());
		}
	}

	private void fj_50() throws Exception {
		tableSelectionChangedAction(workschemaAvailQueryListsTable, workschemaTodoQueryListsTable, workschemaTodoQueryListsTable);
	}

	private Boolean fj_51() throws ValidationException {
		final int FORMULA_ID = 51;
		clearDependencies(FORMULA_ID);

		EditWorkSchemaController controller = (EditWorkSchemaController)addDependency(getPrivate_controller(), FORMULA_ID).get();
		return (Boolean) ((XBoolean)addDependency(controller != null ? (XObservable) controller.canConfigureActivitiesOverviewsAndLists() : (XObservable)FJ.nullXBoolean, FORMULA_ID)).get();
	}

	private void fj_52() throws ValidationException {
		EditWorkSchemaController controller = getEditWorkSchemaController();
		if (controller != null) 
		{
			controller.newQueryList(QueryListType.TASKLIST);
		} 
		else 
		{
			FJ.nop();
		}
	}

	private Boolean fj_53() throws ValidationException {
		final int FORMULA_ID = 53;
		clearDependencies(FORMULA_ID);

		return (Boolean) ((XBoolean)addDependency((XObservable) enableButtonDeleteList, FORMULA_ID)).get();
	}

	private void fj_54() throws ValidationException {
		FJ.set(deletingLists, FJ.toBoolean(true));
		Iterator querylists = null;
		if (FJ.toboolean(workschemaAvailQueryListsTable.selection().hasNext())) 
		{
			querylists = workschemaAvailQueryListsTable.selection();
		} 
		else if (FJ.toboolean(workschemaTodoQueryListsTable.selection().hasNext())) 
		{
			querylists = workschemaTodoQueryListsTable.selection();
			FJ.set(getEditWorkSchemaController().workschemaHasChanged(), FJ.toBoolean(true));
		}
		if (querylists != null && FJ.toboolean(querylists.hasNext())) 
		{
			EditWorkSchemaController controller = getEditWorkSchemaController();
			if (controller != null) 
			{
				controller.deleteQueryLists(querylists);
			} 
			else 
			{
				FJ.nop();
			}
		}
		FJ.set(deletingLists, FJ.toBoolean(false));
	}

	/**
	 * Clone item enablement from the shared flag.
	 */
	private Boolean fj_55() throws ValidationException {
		final int FORMULA_ID = 55;
		clearDependencies(FORMULA_ID);

		return (Boolean) ((XBoolean)addDependency((XObservable) enableButtonCloneList, FORMULA_ID)).get();
	}
	private void fj_56()throws ValidationException{{
	if(FJ.toboolean(FJ.toBoolean(workschemaAvailQueryListsTable.selected().get()!=null))){
	{EditWorkSchemaController controller;
	if((controller=getEditWorkSchemaController())!=null){		
		controller.cloneQueryList((QueryList)workschemaAvailQueryListsTable.selected().get());
		}
	}
	}else if(FJ.toboolean(FJ.toBoolean(workschemaTodoQueryListsTable.selected().get()!=null))){
	{EditWorkSchemaController controller;
	if((controller=getEditWorkSchemaController())!=null){		
		controller.cloneQueryList((QueryList)workschemaTodoQueryListsTable.selected().get());
		}
	}
	}
	}
	}
	/**
	 * Edit item enablement from the shared flag.
	 */
	private Boolean fj_57()throws ValidationException{int formulaId=57;
	clearDependencies(formulaId);
	return (Boolean)((XBoolean)(addDependency((XObservable)enableButtonEditList,formulaId))).get();
	}
	private void fj_58()throws ValidationException{{
	if(FJ.toboolean(FJ.toBoolean(workschemaAvailQueryListsTable.selected().get()!=null))){
	{EditWorkSchemaController controller;
	if((controller=getEditWorkSchemaController())!=null){		
		controller.editQueryList((QueryList)workschemaAvailQueryListsTable.selected().get());
		}
	}
	}else if(FJ.toboolean(FJ.toBoolean(workschemaTodoQueryListsTable.selected().get()!=null))){
	{EditWorkSchemaController controller;
	if((controller=getEditWorkSchemaController())!=null){		
		controller.editQueryList((QueryList)workschemaTodoQueryListsTable.selected().get());
		}
	}
	}
	}
	}
	/**
	 * Composite column condition: the tasks category's hasCompositeList, or null without a
	 * category.
	 */
	private Boolean fj_59()throws ValidationException{int formulaId=59;
	clearDependencies(formulaId);
	WorkschemaCategory category;
	return (category=(WorkschemaCategory)(addDependency(tasksWorkschemaCategory(),formulaId)).get())!=null? category.hasCompositeList(): null;
	}
	private Color fj_60()throws Exception{int formulaId=60;
	clearDependencies(formulaId);
	QueryList list;
	return getTableElementForeground(FJ.toBoolean(FJ.toboolean(FJ.toBoolean((addDependency(workschemaTodoQueryListsTable.selected(),formulaId)).get()!=null))&&FJ.toboolean(FJ.toBoolean(FJ.toboolean(FJ.toBoolean(FJ.toboolean((list=(QueryList)(addDependency(workschemaTodoQueryListsTable.selected(),formulaId)).get())!=null? Boolean.valueOf(list.isActive()): null)||FJ.toboolean(FJ.toBoolean((addDependency(workschemaTodoQueryListsTable.selected(),formulaId)).get()==(addDependency(workschemaTodoQueryListsTable.selected(),formulaId)).get()))))||FJ.toboolean(isInTableSelection(workschemaTodoQueryListsTable,(addDependency(workschemaTodoQueryListsTable.selected(),formulaId)).get()))))));
	}
	private Color fj_61()throws Exception{int formulaId=61;
	clearDependencies(formulaId);
	QueryList list;
	return getTableElementForeground(FJ.toBoolean(FJ.toboolean(FJ.toBoolean((addDependency(workschemaTodoQueryListsTable.current(),formulaId)).get()!=null))&&FJ.toboolean(FJ.toBoolean(FJ.toboolean(FJ.toBoolean(FJ.toboolean((list=(QueryList)(addDependency(workschemaTodoQueryListsTable.current(),formulaId)).get())!=null? Boolean.valueOf(list.isActive()): null)||FJ.toboolean(FJ.toBoolean((addDependency(workschemaTodoQueryListsTable.selected(),formulaId)).get()==(addDependency(workschemaTodoQueryListsTable.current(),formulaId)).get()))))||FJ.toboolean(isInTableSelection(workschemaTodoQueryListsTable,(addDependency(workschemaTodoQueryListsTable.current(),formulaId)).get()))))));
	}
	/**
	 * Editor check box enabled for an active selected list.
	 */
	private Boolean fj_62()throws ValidationException{int formulaId=62;
	clearDependencies(formulaId);
	QueryList list;
	return (list=(QueryList)(addDependency(workschemaTodoQueryListsTable.selected(),formulaId)).get())!=null? Boolean.valueOf(list.isActive()): null;
	}
	private Boolean fj_63()throws ValidationException{int formulaId=63;
	clearDependencies(formulaId);
	QueryList list;
	return (list=(QueryList)(addDependency(workschemaTodoQueryListsTable.current(),formulaId)).get())!=null? Boolean.valueOf(list.isActive()): null;
	}
	/**
	 * Binds the editor check box to the tasks category's includeInCompositeList observable for the
	 * selected list, so ticking it writes into the category.
	 */
	private XObservable fj_64()throws ValidationException{int formulaId=64;
	clearDependencies(formulaId);
	WorkschemaCategory category;
	return (category=(WorkschemaCategory)(addDependency(tasksWorkschemaCategory(),formulaId)).get())!=null? (XObservable)category.includeInCompositeList((QueryList)(addDependency(workschemaTodoQueryListsTable.selected(),formulaId)).get()): null;
	}
	/**
	 * Binds the renderer check box to the same observable for the painted row.
	 */
	private XObservable fj_65()throws ValidationException{int formulaId=65;
	clearDependencies(formulaId);
	WorkschemaCategory category;
	return (category=(WorkschemaCategory)(addDependency(tasksWorkschemaCategory(),formulaId)).get())!=null? (XObservable)category.includeInCompositeList((QueryList)(addDependency(workschemaTodoQueryListsTable.current(),formulaId)).get()): null;
	}
	private Image fj_66()throws Exception{int formulaId=66;
	clearDependencies(formulaId);
	return getListIcon((QueryList)(addDependency(workschemaTodoQueryListsTable.selected(),formulaId)).get());
	}
	private Image fj_67()throws Exception{int formulaId=67;
	clearDependencies(formulaId);
	return getListIcon((QueryList)(addDependency(workschemaTodoQueryListsTable.current(),formulaId)).get());
	}
	private Boolean fj_68()throws ValidationException{int formulaId=68;
	clearDependencies(formulaId);
	QueryList list;
	return (list=(QueryList)(addDependency(workschemaTodoQueryListsTable.selected(),formulaId)).get())!=null? Boolean.valueOf(list.isActive()): null;
	}
	private Boolean fj_69()throws ValidationException{int formulaId=69;
	clearDependencies(formulaId);
	QueryList list;
	return (list=(QueryList)(addDependency(workschemaTodoQueryListsTable.current(),formulaId)).get())!=null? Boolean.valueOf(list.isActive()): null;
	}
	/**
	 * Personal icon condition from isUsedByUserLevel, selected and current.
	 */
	private Boolean fj_70()throws ValidationException{int formulaId=70;
	clearDependencies(formulaId);
	QueryList list;
	return (list=(QueryList)(addDependency(workschemaTodoQueryListsTable.selected(),formulaId)).get())!=null? Boolean.valueOf(list.isUsedByUserLevel()): null;
	}
	private Boolean fj_71()throws ValidationException{int formulaId=71;
	clearDependencies(formulaId);
	QueryList list;
	return (list=(QueryList)(addDependency(workschemaTodoQueryListsTable.current(),formulaId)).get())!=null? Boolean.valueOf(list.isUsedByUserLevel()): null;
	}
	private Color fj_72()throws Exception{int formulaId=72;
	clearDependencies(formulaId);
	QueryList list;
	return getTableElementForeground(FJ.toBoolean(FJ.toboolean(FJ.toBoolean((addDependency(workschemaTodoQueryListsTable.selected(),formulaId)).get()!=null))&&FJ.toboolean(FJ.toBoolean(FJ.toboolean(FJ.toBoolean(FJ.toboolean((list=(QueryList)(addDependency(workschemaTodoQueryListsTable.selected(),formulaId)).get())!=null? Boolean.valueOf(list.isActive()): null)||FJ.toboolean(FJ.toBoolean((addDependency(workschemaTodoQueryListsTable.selected(),formulaId)).get()==(addDependency(workschemaTodoQueryListsTable.selected(),formulaId)).get()))))||FJ.toboolean(isInTableSelection(workschemaTodoQueryListsTable,(addDependency(workschemaTodoQueryListsTable.selected(),formulaId)).get()))))));
	}
	private Color fj_73()throws Exception{int formulaId=73;
	clearDependencies(formulaId);
	QueryList list;
	return getTableElementForeground(FJ.toBoolean(FJ.toboolean(FJ.toBoolean((addDependency(workschemaTodoQueryListsTable.current(),formulaId)).get()!=null))&&FJ.toboolean(FJ.toBoolean(FJ.toboolean(FJ.toBoolean(FJ.toboolean((list=(QueryList)(addDependency(workschemaTodoQueryListsTable.current(),formulaId)).get())!=null? Boolean.valueOf(list.isActive()): null)||FJ.toboolean(FJ.toBoolean((addDependency(workschemaTodoQueryListsTable.selected(),formulaId)).get()==(addDependency(workschemaTodoQueryListsTable.current(),formulaId)).get()))))||FJ.toboolean(isInTableSelection(workschemaTodoQueryListsTable,(addDependency(workschemaTodoQueryListsTable.current(),formulaId)).get()))))));
	}
	private String fj_74()throws ValidationException{int formulaId=74;
	clearDependencies(formulaId);
	QueryList list;
	return (String)((XString)(addDependency((list=(QueryList)(addDependency(workschemaTodoQueryListsTable.selected(),formulaId)).get())!=null? (XObservable)list.label(): (XObservable)FJ.nullXString,formulaId))).get();
	}
	private String fj_75()throws ValidationException{int formulaId=75;
	clearDependencies(formulaId);
	QueryList list;
	return (String)((XString)(addDependency((list=(QueryList)(addDependency(workschemaTodoQueryListsTable.current(),formulaId)).get())!=null? (XObservable)list.label(): (XObservable)FJ.nullXString,formulaId))).get();
	}
	/**
	 * Action 76: the New button asks for a new task list.
	 */
	private void fj_76()throws ValidationException{{EditWorkSchemaController controller;
	if((controller=getEditWorkSchemaController())!=null){		
		controller.newQueryList(QueryListType.TASKLIST);
		}
	}
	}
	/**
	 * New button visibility from canConfigureActivitiesOverviewsAndLists.
	 */
	private Boolean fj_77()throws ValidationException{int formulaId=77;
	clearDependencies(formulaId);
	EditWorkSchemaController controller;
	return (Boolean)((XBoolean)(addDependency((controller=(EditWorkSchemaController)(addDependency(getPrivate_controller(),formulaId)).get())!=null? (XObservable)controller.canConfigureActivitiesOverviewsAndLists(): (XObservable)FJ.nullXBoolean,formulaId))).get();
	}
	private Boolean fj_78()throws ValidationException{int formulaId=78;
	clearDependencies(formulaId);
	return (Boolean)((XBoolean)(addDependency((XObservable)enableButtonCloneList,formulaId))).get();
	}
	/**
	 * Action 79: Clone button, same priority as fj_34.
	 */
	private void fj_79()throws ValidationException{{
	if(FJ.toboolean(FJ.toBoolean(workschemaAvailQueryListsTable.selected().get()!=null))){
	{EditWorkSchemaController controller;
	if((controller=getEditWorkSchemaController())!=null){		
		controller.cloneQueryList((QueryList)workschemaAvailQueryListsTable.selected().get());
		}
	}
	}else if(FJ.toboolean(FJ.toBoolean(workschemaTodoQueryListsTable.selected().get()!=null))){
	{EditWorkSchemaController controller;
	if((controller=getEditWorkSchemaController())!=null){		
		controller.cloneQueryList((QueryList)workschemaTodoQueryListsTable.selected().get());
		}
	}
	}
	}
	}
	private Boolean fj_80()throws ValidationException{int formulaId=80;
	clearDependencies(formulaId);
	EditWorkSchemaController controller;
	return (Boolean)((XBoolean)(addDependency((controller=(EditWorkSchemaController)(addDependency(getPrivate_controller(),formulaId)).get())!=null? (XObservable)controller.canConfigureActivitiesOverviewsAndLists(): (XObservable)FJ.nullXBoolean,formulaId))).get();
	}
	private Boolean fj_81()throws ValidationException{int formulaId=81;
	clearDependencies(formulaId);
	return (Boolean)((XBoolean)(addDependency((XObservable)enableButtonEditList,formulaId))).get();
	}
	/**
	 * Action 82: Edit button, same priority as fj_36.
	 */
	private void fj_82()throws ValidationException{{
	if(FJ.toboolean(FJ.toBoolean(workschemaAvailQueryListsTable.selected().get()!=null))){
	{EditWorkSchemaController controller;
	if((controller=getEditWorkSchemaController())!=null){		
		controller.editQueryList((QueryList)workschemaAvailQueryListsTable.selected().get());
		}
	}
	}else if(FJ.toboolean(FJ.toBoolean(workschemaTodoQueryListsTable.selected().get()!=null))){
	{EditWorkSchemaController controller;
	if((controller=getEditWorkSchemaController())!=null){		
		controller.editQueryList((QueryList)workschemaTodoQueryListsTable.selected().get());
		}
	}
	}
	}
	}
	private Boolean fj_83()throws ValidationException{int formulaId=83;
	clearDependencies(formulaId);
	EditWorkSchemaController controller;
	return (Boolean)((XBoolean)(addDependency((controller=(EditWorkSchemaController)(addDependency(getPrivate_controller(),formulaId)).get())!=null? (XObservable)controller.canConfigureActivitiesOverviewsAndLists(): (XObservable)FJ.nullXBoolean,formulaId))).get();
	}
	private Boolean fj_84()throws ValidationException{int formulaId=84;
	clearDependencies(formulaId);
	return (Boolean)((XBoolean)(addDependency((XObservable)enableButtonDeleteList,formulaId))).get();
	}
	/**
	 * Action 85: Delete button, same logic as fj_32.
	 */
	private void fj_85()throws ValidationException{{
	FJ.set(deletingLists,FJ.toBoolean(true));
	{Iterator querylists=null;
	if(FJ.toboolean(workschemaAvailQueryListsTable.selection().hasNext())){
	{querylists=workschemaAvailQueryListsTable.selection();
	}
	}else if(FJ.toboolean(workschemaTodoQueryListsTable.selection().hasNext())){
	{querylists=workschemaTodoQueryListsTable.selection();
	FJ.set(getEditWorkSchemaController().workschemaHasChanged(),FJ.toBoolean(true));
	}
	}
	// neither table may have a selection
	if(querylists!=null&&FJ.toboolean(querylists.hasNext())){
	{EditWorkSchemaController controller;
	if((controller=getEditWorkSchemaController())!=null){		
		controller.deleteQueryLists(querylists);
		}
	}
	}
	}
	FJ.set(deletingLists,FJ.toBoolean(false));
	}
	}
	private Boolean fj_86()throws ValidationException{int formulaId=86;
	clearDependencies(formulaId);
	EditWorkSchemaController controller;
	return (Boolean)((XBoolean)(addDependency((controller=(EditWorkSchemaController)(addDependency(getPrivate_controller(),formulaId)).get())!=null? (XObservable)controller.canConfigureActivitiesOverviewsAndLists(): (XObservable)FJ.nullXBoolean,formulaId))).get();
	}
	/**
	 * Action 87: applies the provider currently in the select box through updateSiteSelection.
	 */
	private void fj_87()throws Exception{
	updateSiteSelection((TaskListProvider)sbConfigLevels2.current().get());
	}
	/**
	 * Select box text: the current provider's publisher label, or null without a provider.
	 */
	private String fj_88()throws Exception{int formulaId=88;
	clearDependencies(formulaId);
	return getPublisherLabel((TaskListProvider)(addDependency(sbConfigLevels2.current(),formulaId)).get());
	}
	/**
	 * Select box data model: taskListProviders.
	 */
	private IListOrTreeModel fj_89()throws ValidationException{int formulaId=89;
	clearDependencies(formulaId);
	return (IListOrTreeModel)(addDependency(taskListProviders(),formulaId)).get();
	}
	/**
	 * Remote move-right enablement from enableButtonMoveRight3.
	 */
	private Boolean fj_90()throws ValidationException{int formulaId=90;
	clearDependencies(formulaId);
	return (Boolean)((XBoolean)(addDependency((XObservable)enableButtonMoveRight3,formulaId))).get();
	}
	/**
	 * Action 91: moves selected remote lists into the remote category.
	 */
	private void fj_91()throws Exception{
	moveSelectionRight(workschemaAvailQueryListsTable3,workschemaTodoQueryListsTable3,(WorkschemaCategory)remoteTasksWorkschemaCategory().get());
	}
	private Boolean fj_92()throws ValidationException{int formulaId=92;
	clearDependencies(formulaId);
	return (Boolean)((XBoolean)(addDependency((XObservable)enableButtonMoveLeft3,formulaId))).get();
	}
	/**
	 * Action 93: moves selected lists out of the remote category.
	 */
	private void fj_93()throws Exception{
	moveSelectionLeft(workschemaTodoQueryListsTable3,workschemaAvailQueryListsTable3,(WorkschemaCategory)remoteTasksWorkschemaCategory().get());
	}
	private Boolean fj_94()throws ValidationException{int formulaId=94;
	clearDependencies(formulaId);
	return (Boolean)FJ.toBoolean((addDependency(workschemaTodoQueryListsTable3.selected(),formulaId)).get()!=null);
	}
	/**
	 * Action 95: same reorder-and-reselect steps as fj_22 on the remote category.
	 */
	private void fj_95()throws Exception{
	TableUtils.moveSelectionUp(workschemaTodoQueryListsTable3);
	{Iterator selection=workschemaTodoQueryListsTable3.selection();
	{WorkschemaCategory category;
	if((category=(WorkschemaCategory)remoteTasksWorkschemaCategory().get())!=null){		
		category.updateQueryListOrder();
		}
	}
	workschemaTodoQueryListsTable3.deselectAll();
	while(FJ.toboolean(selection.hasNext())){
	{workschemaTodoQueryListsTable3.addSelection(selection.next());
	}
	}
	FJ.set(getEditWorkSchemaController().workschemaHasChanged(),FJ.toBoolean(true));
	}
	}
	private Boolean fj_96()throws ValidationException{int formulaId=96;
	clearDependencies(formulaId);
	return (Boolean)FJ.toBoolean((addDependency(workschemaTodoQueryListsTable3.selected(),formulaId)).get()!=null);
	}
	/**
	 * Action 97: same as fj_24 on the remote category.
	 */
	private void fj_97()throws Exception{
	TableUtils.moveSelectionDown(workschemaTodoQueryListsTable3);
	{Iterator selection=workschemaTodoQueryListsTable3.selection();
	{WorkschemaCategory category;
	if((category=(WorkschemaCategory)remoteTasksWorkschemaCategory().get())!=null){		
		category.updateQueryListOrder();
		}
	}
	workschemaTodoQueryListsTable3.deselectAll();
	while(FJ.toboolean(selection.hasNext())){
	{workschemaTodoQueryListsTable3.addSelection(selection.next());
	}
	}
	FJ.set(getEditWorkSchemaController().workschemaHasChanged(),FJ.toBoolean(true));
	}
	}

	/**
	 * Remote left table's list: remoteTaskLists, null until a provider is chosen.
	 */
	private IListOrTreeModel fj_98() throws ValidationException {
		int formulaId = 98;
		clearDependencies(formulaId);
		return (IListOrTreeModel)addDependency(remoteTaskLists(), formulaId).get();
	}


    /**
     * Action 99: click on the remote available table.
     */
    private void fj_99() throws ValidationException {
        EditWorkSchemaController controller;
        if ((controller = getEditWorkSchemaController()) != null) {
            controller.clickToSelection(true);
        } else {
            FJ.nop();
        }
    }


    /**
     * Action 100: double click moves remote lists right when a row is selected.
     */
    private void fj_100() throws Exception {
        if (FJ.toboolean(FJ.toBoolean((workschemaAvailQueryListsTable3.selected().get() != null)))) {
            moveSelectionRight(workschemaAvailQueryListsTable3, workschemaTodoQueryListsTable3, (WorkschemaCategory)remoteTasksWorkschemaCategory().get());
        }
    }


    /**
     * Action 101: remote available table changed its selection.
     */
    private void fj_101() throws Exception {
        tableSelectionChangedAction(workschemaAvailQueryListsTable3, workschemaTodoQueryListsTable3, workschemaAvailQueryListsTable3);
    }


	/**
	 * Condition formula reading canConfigureActivitiesOverviewsAndLists, used for popupMenu5.
	 */
	private Boolean fj_102() throws ValidationException {
		int formulaId = 102;
		clearDependencies(formulaId);
		EditWorkSchemaController controller;
		return (Boolean)((XBoolean)addDependency((controller = (EditWorkSchemaController)addDependency(getPrivate_controller(), formulaId).get()) != null ? controller.canConfigureActivitiesOverviewsAndLists() : FJ.nullXBoolean, formulaId)).get();
	}

	

    /**
     * Action 103: asks the controller for a new task list.
     */
    private void fj_103() throws ValidationException {
        EditWorkSchemaController controller;
        if ((controller = getEditWorkSchemaController()) != null) {
            controller.newQueryList(QueryListType.TASKLIST);
        } else {
            FJ.nop();
        }
    }


	/**
	 * Reads enableButtonDeleteList under formula 104.
	 */
	private Boolean fj_104() throws ValidationException {
		int formulaId = 104;
		clearDependencies(formulaId);
		return (Boolean)((XBoolean)addDependency(enableButtonDeleteList, formulaId)).get();
	}


    // Deletes the lists selected in the available table, or else those selected in the todo table.
    private void fj_105() throws ValidationException {
        // Action 105: raises deletingLists for the duration, as fj_32 does.
        FJ.set(deletingLists, FJ.toBoolean(true));

        Iterator querylists = null;
        if (FJ.toboolean(workschemaAvailQueryListsTable3.selection().hasNext())) {
            querylists = workschemaAvailQueryListsTable3.selection();
        } else if (FJ.toboolean(workschemaTodoQueryListsTable3.selection().hasNext())) {
            // Only deletion from the remote category marks the workschema changed.
            querylists = workschemaTodoQueryListsTable3.selection();
            FJ.set(getEditWorkSchemaController().workschemaHasChanged(), FJ.toBoolean(true));
        }

        if (querylists != null && FJ.toboolean(querylists.hasNext())) {
            EditWorkSchemaController controller;
            if ((controller = getEditWorkSchemaController()) != null) {
                controller.deleteQueryLists(querylists);
            } else {
                FJ.nop();
            }
        }

        FJ.set(deletingLists, FJ.toBoolean(false));
    }


	/**
	 * Reads enableButtonCloneList under formula 106.
	 */
	private Boolean fj_106() throws ValidationException {
		int formulaId = 106;
		clearDependencies(formulaId);
		return (Boolean)((XBoolean)addDependency(enableButtonCloneList, formulaId)).get();
	}


    private void fj_107() throws ValidationException {
        if (FJ.toboolean(FJ.toBoolean((workschemaAvailQueryListsTable3.selected().get() != null)))) {
            EditWorkSchemaController controller;
            if ((controller = getEditWorkSchemaController()) != null) {
                controller.cloneQueryList((QueryList)workschemaAvailQueryListsTable3.selected().get());
            } else {
                FJ.nop();
            }
        } else if (FJ.toboolean(FJ.toBoolean((workschemaTodoQueryListsTable3.selected().get() != null)))) {
            EditWorkSchemaController controller;
            if ((controller = getEditWorkSchemaController()) != null) {
                controller.cloneQueryList((QueryList)workschemaTodoQueryListsTable3.selected().get());
            } else {
                FJ.nop();
            }
        }
    }


	/**
	 * Reads enableButtonEditList under formula 108.
	 */
	private Boolean fj_108() throws ValidationException {
		int formulaId = 108;
		clearDependencies(formulaId);
		return (Boolean)((XBoolean)addDependency(enableButtonEditList, formulaId)).get();
	}


    /**
     * Action 109: edits with the same remote-table priority.
     */
    private void fj_109() throws ValidationException {
        if (FJ.toboolean(FJ.toBoolean((workschemaAvailQueryListsTable3.selected().get() != null)))) {
            EditWorkSchemaController controller;
            if ((controller = getEditWorkSchemaController()) != null) {
                controller.editQueryList((QueryList)workschemaAvailQueryListsTable3.selected().get());
            } else {
                FJ.nop();
            }
        } else if (FJ.toboolean(FJ.toBoolean((workschemaTodoQueryListsTable3.selected().get() != null)))) {
            EditWorkSchemaController controller;
            if ((controller = getEditWorkSchemaController()) != null) {
                controller.editQueryList((QueryList)workschemaTodoQueryListsTable3.selected().get());
            } else {
                FJ.nop();
            }
        }
    }


    /**
     * Remote left table icons from getListIcon, selected and current.
     */
    private Image fj_110() throws Exception {
        int formulaId = 110;
        clearDependencies(formulaId);
        return getListIcon((QueryList)addDependency(workschemaAvailQueryListsTable3.selected(), formulaId).get());
    }


    private Image fj_111() throws Exception {
        int formulaId = 111;
        clearDependencies(formulaId);
        return getListIcon((QueryList)addDependency(workschemaAvailQueryListsTable3.current(), formulaId).get());
    }


    /**
     * Icon label enabled for active lists in the remote left table.
     */
    private Boolean fj_112() throws ValidationException {
        int formulaId = 112;
        clearDependencies(formulaId);
        QueryList selectedList;
        return (selectedList = (QueryList)addDependency(workschemaAvailQueryListsTable3.selected(), formulaId).get()) != null ? Boolean.valueOf(selectedList.isActive()) : null;
    }


    private Boolean fj_113() throws ValidationException {
        int formulaId = 113;
        clearDependencies(formulaId);
        QueryList currentList;
        return (currentList = (QueryList)addDependency(workschemaAvailQueryListsTable3.current(), formulaId).get()) != null ? Boolean.valueOf(currentList.isActive()) : null;
    }


	/**
	 * Personal icon condition in the remote left table.
	 */
	private Boolean fj_114() throws ValidationException {
		int formulaId = 114;
		clearDependencies(formulaId);
		QueryList selectedList;
		return (selectedList = (QueryList)addDependency(workschemaAvailQueryListsTable3.selected(), formulaId).get()) != null ? Boolean.valueOf(selectedList.isUsedByUserLevel()) : null;
	}


	private Boolean fj_115() throws ValidationException {
		int formulaId = 115;
		clearDependencies(formulaId);
		QueryList currentList;
		return (currentList = (QueryList)addDependency(workschemaAvailQueryListsTable3.current(), formulaId).get()) != null ? Boolean.valueOf(currentList.isUsedByUserLevel()) : null;
	}

	

    /**
     * Remote left name colours, same rules as fj_43 and fj_44.
     */
    private Color fj_116() throws Exception {
        int formulaId = 116;
        clearDependencies(formulaId);
        QueryList selectedList;
        return getTableElementForeground(FJ.toBoolean(FJ.toboolean(FJ.toBoolean((addDependency(workschemaAvailQueryListsTable3.selected(), formulaId).get() != null))) && FJ.toboolean(FJ.toBoolean(FJ.toboolean(FJ.toBoolean(FJ.toboolean((selectedList = (QueryList)addDependency(workschemaAvailQueryListsTable3.selected(), formulaId).get()) != null ? Boolean.valueOf(selectedList.isActive()) : null) || FJ.toboolean(FJ.toBoolean(addDependency(workschemaAvailQueryListsTable3.selected(), formulaId).get() == addDependency(workschemaAvailQueryListsTable3.selected(), formulaId).get())))) || FJ.toboolean(isInTableSelection(workschemaAvailQueryListsTable3, addDependency(workschemaAvailQueryListsTable3.selected(), formulaId).get()))))));
    }


    private Color fj_117() throws Exception {
        int formulaId = 117;
        clearDependencies(formulaId);
        QueryList currentList;
        return getTableElementForeground(FJ.toBoolean(FJ.toboolean(FJ.toBoolean((addDependency(workschemaAvailQueryListsTable3.current(), formulaId).get() != null))) && FJ.toboolean(FJ.toBoolean(FJ.toboolean(FJ.toBoolean(FJ.toboolean((currentList = (QueryList)addDependency(workschemaAvailQueryListsTable3.current(), formulaId).get()) != null ? Boolean.valueOf(currentList.isActive()) : null) || FJ.toboolean(FJ.toBoolean(addDependency(workschemaAvailQueryListsTable3.selected(), formulaId).get() == addDependency(workschemaAvailQueryListsTable3.current(), formulaId).get())))) || FJ.toboolean(isInTableSelection(workschemaAvailQueryListsTable3, addDependency(workschemaAvailQueryListsTable3.current(), formulaId).get()))))));
    }


	/**
	 * Remote left label texts, selected and current.
	 */
	private String fj_118() throws ValidationException {
		int formulaId = 118;
		clearDependencies(formulaId);
		QueryList selectedList;
		return (String)((XString)addDependency((selectedList = (QueryList)addDependency(workschemaAvailQueryListsTable3.selected(), formulaId).get()) != null ? (XObservable)selectedList.label() : (XObservable)FJ.nullXString, formulaId)).get();
	}


	private String fj_119() throws ValidationException {
		int formulaId = 119;
		clearDependencies(formulaId);
		QueryList currentList;
		return (String)((XString)addDependency((currentList = (QueryList)addDependency(workschemaAvailQueryListsTable3.current(), formulaId).get()) != null ? (XObservable)currentList.label() : (XObservable)FJ.nullXString, formulaId)).get();
	}


	private IListOrTreeModel fj_120() throws ValidationException {
		int formulaId = 120;
		clearDependencies(formulaId);
		return (IListOrTreeModel)addDependency(remoteTasksWorkschemaCategoryQueryLists(), formulaId).get();
	}


    private void fj_121() throws ValidationException {
        EditWorkSchemaController controller;
        if ((controller = getEditWorkSchemaController()) != null) {
            controller.clickToSelection(false);
        } else {
            FJ.nop();
        }
    }


    /**
     * Action 122: double click moves back left when a row is selected.
     */
    private void fj_122() throws Exception {
        if (FJ.toboolean(FJ.toBoolean((workschemaTodoQueryListsTable3.selected().get() != null)))) {
            moveSelectionLeft(workschemaTodoQueryListsTable3, workschemaAvailQueryListsTable3, (WorkschemaCategory)remoteTasksWorkschemaCategory().get());
        }
    }


    private void fj_123() throws Exception {
        tableSelectionChangedAction(workschemaAvailQueryListsTable3, workschemaTodoQueryListsTable3, workschemaTodoQueryListsTable3);
    }


	/**
	 * Condition formula 124 reading canConfigureActivitiesOverviewsAndLists.
	 */
	private Boolean fj_124() throws ValidationException {
		int formulaId = 124;
		clearDependencies(formulaId);
		EditWorkSchemaController controller;
		return (Boolean)((XBoolean)addDependency((controller = (EditWorkSchemaController)addDependency(getPrivate_controller(), formulaId).get()) != null ? controller.canConfigureActivitiesOverviewsAndLists() : FJ.nullXBoolean, formulaId)).get();
	}

	

    /**
     * Action 125: new task list.
     */
    private void fj_125() throws ValidationException {
        EditWorkSchemaController controller;
        if ((controller = getEditWorkSchemaController()) != null) {
            controller.newQueryList(QueryListType.TASKLIST);
        } else {
            FJ.nop();
        }
    }


	/**
	 * Delete enablement under formula 126.
	 */
	private Boolean fj_126() throws ValidationException {
		int formulaId = 126;
		clearDependencies(formulaId);
		return (Boolean)((XBoolean)addDependency(enableButtonDeleteList, formulaId)).get();
	}


    // Deletes the lists selected in the available table, or else those selected in the todo table.
    private void fj_127() throws ValidationException {
        // Action 127: same steps as fj_105.
        FJ.set(deletingLists, FJ.toBoolean(true));

        Iterator querylists = null;
        if (FJ.toboolean(workschemaAvailQueryListsTable3.selection().hasNext())) {
            querylists = workschemaAvailQueryListsTable3.selection();
        } else if (FJ.toboolean(workschemaTodoQueryListsTable3.selection().hasNext())) {
            querylists = workschemaTodoQueryListsTable3.selection();
            FJ.set(getEditWorkSchemaController().workschemaHasChanged(), FJ.toBoolean(true));
        }

        if (querylists != null && FJ.toboolean(querylists.hasNext())) {
            EditWorkSchemaController controller;
            if ((controller = getEditWorkSchemaController()) != null) {
                controller.deleteQueryLists(querylists);
            } else {
                FJ.nop();
            }
        }

        FJ.set(deletingLists, FJ.toBoolean(false));
    }


	/**
	 * Clone enablement under formula 128.
	 */
	private Boolean fj_128() throws ValidationException {
		int formulaId = 128;
		clearDependencies(formulaId);
		return (Boolean)((XBoolean)addDependency(enableButtonCloneList, formulaId)).get();
	}


    /**
     * Action 129: same steps as fj_107.
     */
    private void fj_129() throws ValidationException {
        if (FJ.toboolean(FJ.toBoolean((workschemaAvailQueryListsTable3.selected().get() != null)))) {
            EditWorkSchemaController controller;
            if ((controller = getEditWorkSchemaController()) != null) {
                controller.cloneQueryList((QueryList)workschemaAvailQueryListsTable3.selected().get());
            } else {
                FJ.nop();
            }
        } else if (FJ.toboolean(FJ.toBoolean((workschemaTodoQueryListsTable3.selected().get() != null)))) {
            EditWorkSchemaController controller;
            if ((controller = getEditWorkSchemaController()) != null) {
                controller.cloneQueryList((QueryList)workschemaTodoQueryListsTable3.selected().get());
            } else {
                FJ.nop();
            }
        }
    }


	/**
	 * Edit enablement under formula 130.
	 */
	private Boolean fj_130() throws ValidationException {
		int formulaId = 130;
		clearDependencies(formulaId);
		return (Boolean)((XBoolean)addDependency(enableButtonEditList, formulaId)).get();
	}


    /**
     * Action 131: same steps as fj_109.
     */
    private void fj_131() throws ValidationException {
        if (FJ.toboolean(FJ.toBoolean((workschemaAvailQueryListsTable3.selected().get() != null)))) {
            EditWorkSchemaController controller;
            if ((controller = getEditWorkSchemaController()) != null) {
                controller.editQueryList((QueryList)workschemaAvailQueryListsTable3.selected().get());
            } else {
                FJ.nop();
            }
        } else if (FJ.toboolean(FJ.toBoolean((workschemaTodoQueryListsTable3.selected().get() != null)))) {
            EditWorkSchemaController controller;
            if ((controller = getEditWorkSchemaController()) != null) {
                controller.editQueryList((QueryList)workschemaTodoQueryListsTable3.selected().get());
            } else {
                FJ.nop();
            }
        }
    }


	/**
	 * Remote composite column condition from the remote category's hasCompositeList.
	 */
	private Boolean fj_132() throws ValidationException {
		int formulaId = 132;
		clearDependencies(formulaId);
		WorkschemaCategory category;
		return (category = (WorkschemaCategory)addDependency(remoteTasksWorkschemaCategory(), formulaId).get()) != null ? category.hasCompositeList() : null;
	}


    private Color fj_133() throws Exception {
        int formulaId = 133;
        clearDependencies(formulaId);
        QueryList selectedList;
        return getTableElementForeground(FJ.toBoolean(FJ.toboolean(FJ.toBoolean((addDependency(workschemaTodoQueryListsTable3.selected(), formulaId).get() != null))) && FJ.toboolean(FJ.toBoolean(FJ.toboolean(FJ.toBoolean(FJ.toboolean((selectedList = (QueryList)addDependency(workschemaTodoQueryListsTable3.selected(), formulaId).get()) != null ? Boolean.valueOf(selectedList.isActive()) : null) || FJ.toboolean(FJ.toBoolean(addDependency(workschemaTodoQueryListsTable3.selected(), formulaId).get() == addDependency(workschemaTodoQueryListsTable3.selected(), formulaId).get())))) || FJ.toboolean(isInTableSelection(workschemaTodoQueryListsTable3, addDependency(workschemaTodoQueryListsTable3.selected(), formulaId).get()))))));
    }


    private Color fj_134() throws Exception {
        int formulaId = 134;
        clearDependencies(formulaId);
        QueryList currentList;
        return getTableElementForeground(FJ.toBoolean(FJ.toboolean(FJ.toBoolean((addDependency(workschemaTodoQueryListsTable3.current(), formulaId).get() != null))) && FJ.toboolean(FJ.toBoolean(FJ.toboolean(FJ.toBoolean(FJ.toboolean((currentList = (QueryList)addDependency(workschemaTodoQueryListsTable3.current(), formulaId).get()) != null ? Boolean.valueOf(currentList.isActive()) : null) || FJ.toboolean(FJ.toBoolean(addDependency(workschemaTodoQueryListsTable3.selected(), formulaId).get() == addDependency(workschemaTodoQueryListsTable3.current(), formulaId).get())))) || FJ.toboolean(isInTableSelection(workschemaTodoQueryListsTable3, addDependency(workschemaTodoQueryListsTable3.current(), formulaId).get()))))));
    }


    /**
     * Remote check box enabled for active lists.
     */
    private Boolean fj_135() throws ValidationException {
        int formulaId = 135;
        clearDependencies(formulaId);
        QueryList selectedList;
        return (selectedList = (QueryList)addDependency(workschemaTodoQueryListsTable3.selected(), formulaId).get()) != null ? Boolean.valueOf(selectedList.isActive()) : null;
    }


    private Boolean fj_136() throws ValidationException {
        int formulaId = 136;
        clearDependencies(formulaId);
        QueryList currentList;
        return (currentList = (QueryList)addDependency(workschemaTodoQueryListsTable3.current(), formulaId).get()) != null ? Boolean.valueOf(currentList.isActive()) : null;
    }


	/**
	 * Binds the remote check boxes to the remote category's includeInCompositeList for the
	 * selected and current rows.
	 */
	private XObservable fj_137() throws ValidationException {
		int formulaId = 137;
		clearDependencies(formulaId);
		WorkschemaCategory category;
		return (category = (WorkschemaCategory)addDependency(remoteTasksWorkschemaCategory(), formulaId).get()) != null ? (XObservable)category.includeInCompositeList((QueryList)addDependency(workschemaTodoQueryListsTable3.selected(), formulaId).get()) : null;
	}


	private XObservable fj_138() throws ValidationException {
		int formulaId = 138;
		clearDependencies(formulaId);
		WorkschemaCategory category;
		return (category = (WorkschemaCategory)addDependency(remoteTasksWorkschemaCategory(), formulaId).get()) != null ? (XObservable)category.includeInCompositeList((QueryList)addDependency(workschemaTodoQueryListsTable3.current(), formulaId).get()) : null;
	}

	

    private Image fj_139() throws Exception {
        int formulaId = 139;
        clearDependencies(formulaId);
        return getListIcon((QueryList)addDependency(workschemaTodoQueryListsTable3.selected(), formulaId).get());
    }


    private Image fj_140() throws Exception {
        int formulaId = 140;
        clearDependencies(formulaId);
        return getListIcon((QueryList)addDependency(workschemaTodoQueryListsTable3.current(), formulaId).get());
    }


    private Boolean fj_141() throws ValidationException {
        int formulaId = 141;
        clearDependencies(formulaId);
        QueryList selectedList;
        return (selectedList = (QueryList)addDependency(workschemaTodoQueryListsTable3.selected(), formulaId).get()) != null ? Boolean.valueOf(selectedList.isActive()) : null;
    }

	private Boolean fj_142() throws ValidationException {
		int formulaId = 142;
		clearDependencies(formulaId);

		QueryList q;
		return (q = (QueryList) addDependency(workschemaTodoQueryListsTable3.current(), formulaId).get())
				!= null ? Boolean.valueOf(q.isActive()) : null;
	}

	private Boolean fj_143() throws ValidationException {
		int formulaId = 143;
		clearDependencies(formulaId);

		QueryList q;
		return (q = (QueryList) addDependency(workschemaTodoQueryListsTable3.selected(), formulaId).get())
				!= null ? Boolean.valueOf(q.isUsedByUserLevel()) : null;
	}

	private Boolean fj_144() throws ValidationException {
		int formulaId = 144;
		clearDependencies(formulaId);

		QueryList q;
		return (q = (QueryList) addDependency(workschemaTodoQueryListsTable3.current(), formulaId).get())
				!= null ? Boolean.valueOf(q.isUsedByUserLevel()) : null;
	}

	private Color fj_145() throws Exception {
		int formulaId = 145;
		clearDependencies(formulaId);

		QueryList q;
		return getTableElementForeground(FJ.toBoolean(FJ.toboolean(FJ.toBoolean(addDependency(workschemaTodoQueryListsTable3.selected(),
				formulaId).get() != null))
				&& FJ.toboolean(FJ.toBoolean(FJ.toboolean(FJ.toBoolean(FJ.toboolean((q = (QueryList) addDependency(workschemaTodoQueryListsTable3.selected(),
				formulaId).get()) != null ? Boolean.valueOf(q.isActive()) : null)
				|| FJ.toboolean(FJ.toBoolean(addDependency(workschemaTodoQueryListsTable3.selected(), formulaId)
				.get() == addDependency(workschemaTodoQueryListsTable3.selected(), formulaId).get()))))
				|| FJ.toboolean(isInTableSelection(workschemaTodoQueryListsTable3,
				addDependency(workschemaTodoQueryListsTable3.selected(), formulaId).get()))))));
	}

	private Color fj_146() throws Exception {
		int formulaId = 146;
		clearDependencies(formulaId);

		QueryList q;
		return getTableElementForeground(FJ.toBoolean(FJ.toboolean(FJ.toBoolean(addDependency(workschemaTodoQueryListsTable3.current(),
				formulaId).get() != null))
				&& FJ.toboolean(FJ.toBoolean(FJ.toboolean(FJ.toBoolean(FJ.toboolean((q = (QueryList) addDependency(workschemaTodoQueryListsTable3.current(),
				formulaId).get()) != null ? Boolean.valueOf(q.isActive()) : null)
				|| FJ.toboolean(FJ.toBoolean(addDependency(workschemaTodoQueryListsTable3.selected(), formulaId)
				.get() == addDependency(workschemaTodoQueryListsTable3.current(), formulaId).get()))))
				|| FJ.toboolean(isInTableSelection(workschemaTodoQueryListsTable3,
				addDependency(workschemaTodoQueryListsTable3.current(), formulaId).get()))))));
	}

	private String fj_147() throws ValidationException {
		int formulaId = 147;
		clearDependencies(formulaId);

		QueryList q;
		return (String) ((XString) addDependency((q = (QueryList) addDependency(workschemaTodoQueryListsTable3.selected(),
				formulaId).get()) != null ? (XObservable) q.label() : (XObservable) FJ.nullXString,
				formulaId)).get();
	}

	private String fj_148() throws ValidationException {
		int formulaId = 148;
		clearDependencies(formulaId);

		QueryList q;
		return (String) ((XString) addDependency((q = (QueryList) addDependency(workschemaTodoQueryListsTable3.current(),
				formulaId).get()) != null ? (XObservable) q.label() : (XObservable) FJ.nullXString,
				formulaId)).get();
	}

	/**
	 * Formula 222: the renderer row is enabled when its list is still offered by its provider.
	 * Without a current row the null XBoolean's value is returned.
	 */
	private Boolean isRemoteTaskListEnabled() {
		int id = 222;
		clearDependencies(id);

		QueryList queryList = (QueryList) addDependency(workschemaTodoQueryListsTable3.current(), id).get();
		if (queryList == null)
			return (Boolean) addDependency((XObservable)FJ.nullXBoolean, id).get();
		// getRemoteQueryLists may fetch the provider's lists on first use; after that the memoised
		// list is checked.
		return (Boolean) addDependency((XObservable) new XBoolean(isRemoteAccessible(queryList, getRemoteQueryLists(queryList.getProviderCode()))), id).get();
	}

	/**
	 * Formula 223: no tooltip for an accessible row or without a row; otherwise a message
	 * explaining why the list is not available.
	 */
	private String getRemoteTaskListTooltipText() {
		int id = 223;
		clearDependencies(id);

		QueryList queryList = (QueryList) addDependency(workschemaTodoQueryListsTable3.current(), id).get();
		if (queryList == null || isRemoteAccessible(queryList, getRemoteQueryLists(queryList.getProviderCode()))) {
			return (String) addDependency((XObservable)FJ.nullXString, id).get();
		}

		return (String) addDependency((XObservable) getErrorMessage(queryList), id).get();
	}

	private XString getErrorMessage(final QueryList queryList) {

		// Unreachable wording when the provider's fetch failed with a known cause, revoked-access
		// wording when the provider answered without this list.
		String errorMessage = unreachableSites.contains(queryList.getProviderCode()) ?
				com.renvorio.ris.client.lta.listarea.model.Messages.WORKSCHEMACATEGORY_REMOTE_TASKS_LISTS_UNREACHEBLE_TOOLTIP_LABEL :
				com.renvorio.ris.client.lta.listarea.model.Messages.WORKSCHEMACATEGORY_REMOTE_TASKS_LISTS_REVOKED_ACCESS_TOOLTIP_LABEL;

		// The list label is the only argument given to String.format.
		return new XString(String.format(errorMessage, queryList.getLabel()));
	}

	/**
	 * Called once during layout so formula 222 depends on the current row before first evaluation.
	 */
	private void addRemoteTaskListEnabledDependency() {
		addDependency(workschemaTodoQueryListsTable3.current(), 222);
	}

	private void addRemoteTaskListTooltipTextDependency() {
		addDependency(workschemaTodoQueryListsTable3.current(), 223);
	}

	/**
	 * Returns the memoised lists of a provider, fetching only when the code has no entry yet; a
	 * failed fetch leaves an empty list, which counts as an entry.
	 */
	private List<QueryList> getRemoteQueryLists(String providerCode) {
		if (!queryLists.containsKey(providerCode)) {
			fetchRemoteQueryLists(providerCode);
		}
		return queryLists.get(providerCode);
	}

	@SuppressWarnings("unchecked")
	private FilteredListModel<QueryList> getFilteredRemoteQueryListsModel(final List<QueryList> remoteQueryLists) {
		// Copies each list's localised label name into its label, then sorts the list in place
		// case-insensitively by label before wrapping it in a ListModel and a FilteredListModel.
		remoteQueryLists.forEach(x -> x.setLabel(x.getLocalisedLabel().getName()));
		remoteQueryLists.sort(QueryList.getCaseInsensitiveLabelComparator());
		ListModel<QueryList> queryListsModel = new ListModel<>();
		queryListsModel.addAll(remoteQueryLists);
		return new FilteredListModel<>(queryListsModel);
	}

	private void fetchRemoteQueryLists(String providerCode) {
		try {
			// ListAreaCache may throw CacheException when the provider cannot be read.
			queryLists.put(providerCode, ListAreaCache.getRemoteQueryLists(providerCode));
		} catch (CacheException x) {
			// remember the failure so the provider is not queried again; report known causes
			queryLists.put(providerCode, Collections.emptyList());
			// Looks for SharedReportingUnreachableException in x or its cause and, failing that,
			// for SharedReportingAuthenticationException.
			Optional<? extends LocalizableRuntimeException> sharedReportingUnreachableException =
					ExceptionUtils.getOrGetCause(x, SharedReportingUnreachableException.class);
			if (!sharedReportingUnreachableException.isPresent()) {
				sharedReportingUnreachableException =
						ExceptionUtils.getOrGetCause(x, SharedReportingAuthenticationException.class);
			}
			if (sharedReportingUnreachableException.isPresent()) {
				// Either cause marks the provider unreachable for getErrorMessage and is reported
				// through the default uncaught exception handler.
				unreachableSites.add(providerCode);
				Thread.getDefaultUncaughtExceptionHandler().
				uncaughtException(Thread.currentThread(), sharedReportingUnreachableException.get());
			}
			// A UserCollisionException is reported the same way and is the only case where x is
			// not rethrown. Example: an unreachable cause is reported, the code added to
			// unreachableSites, and x still reaches the caller.
			UserCollisionException userCollisionException =
					(UserCollisionException) ExceptionUtils.getOrGetCause(x, UserCollisionException.class).orElse(null);
			if (userCollisionException != null) {
				Thread.getDefaultUncaughtExceptionHandler().
				uncaughtException(Thread.currentThread(), userCollisionException);
			}
			if (userCollisionException == null) {
				throw x;
			}
		}
	}

	/**
	 * True when the provider's lists contain an entry with the same remote task list id; an empty
	 * list gives false, so every row of a failed provider shows disabled with a tooltip.
	 */
	private boolean isRemoteAccessible(final QueryList queryList, final List<QueryList> queryLists) {
		return queryLists.stream().anyMatch(ql -> ql.getRemoteTaskListId() == queryList.getRemoteTaskListId());
	}

	/**
	 * Action 149: asks the controller for a new task list.
	 */
	private void fj_149() throws ValidationException {
		EditWorkSchemaController controller;

		if ((controller = getEditWorkSchemaController()) != null)
			controller.newQueryList(QueryListType.TASKLIST);
		else
			FJ.nop();
	}

	/**
	 * Condition formula 150 reading canConfigureActivitiesOverviewsAndLists.
	 */
	private Boolean fj_150() throws ValidationException {
		int formulaId = 150;
		clearDependencies(formulaId);

		EditWorkSchemaController controller;
		return (Boolean) ((XBoolean) addDependency((controller = (EditWorkSchemaController) addDependency(getPrivate_controller(),
				formulaId).get()) != null ? (XObservable) controller.canConfigureActivitiesOverviewsAndLists()
				: (XObservable) FJ.nullXBoolean, formulaId)).get();
	}

	/**
	 * Clone enablement under formula 151.
	 */
	private Boolean fj_151() throws ValidationException {
		int formulaId = 151;
		clearDependencies(formulaId);

		return (Boolean) ((XBoolean) addDependency((XObservable) enableButtonCloneList, formulaId)).get();
	}

	/**
	 * Action 152: clones from the all-tasks tables with the available table first.
	 */
	private void fj_152() throws ValidationException {
		if (FJ.toboolean(FJ.toBoolean(workschemaAvailQueryListsTable.selected().get() != null)))
		{
			EditWorkSchemaController controller;

			if ((controller = getEditWorkSchemaController()) != null)
				controller.cloneQueryList((QueryList) workschemaAvailQueryListsTable.selected().get());
			else
				FJ.nop();
		}
		else if (FJ.toboolean(FJ.toBoolean(workschemaTodoQueryListsTable.selected().get() != null)))
		{
			EditWorkSchemaController controller1;

			if ((controller1 = getEditWorkSchemaController()) != null)
				controller1.cloneQueryList((QueryList) workschemaTodoQueryListsTable.selected().get());
			else
				FJ.nop();
		}
	}

	/**
	 * Condition formula 153, same test as 150.
	 */
	private Boolean fj_153() throws ValidationException {
		int formulaId = 153;
		clearDependencies(formulaId);

		EditWorkSchemaController controller;
		return (Boolean) ((XBoolean) addDependency((controller = (EditWorkSchemaController) addDependency(getPrivate_controller(),
				formulaId).get()) != null ? (XObservable) controller.canConfigureActivitiesOverviewsAndLists()
				: (XObservable) FJ.nullXBoolean, formulaId)).get();
	}

	/**
	 * Edit enablement under formula 154.
	 */
	private Boolean fj_154() throws ValidationException {
		int formulaId = 154;
		clearDependencies(formulaId);

		return (Boolean) ((XBoolean) addDependency((XObservable) enableButtonEditList, formulaId)).get();
	}

	/**
	 * Action 155: edits from the all-tasks tables with the available table first.
	 */
	private void fj_155() throws ValidationException {
		if (FJ.toboolean(FJ.toBoolean(workschemaAvailQueryListsTable.selected().get() != null)))
		{
			EditWorkSchemaController controller;

			if ((controller = getEditWorkSchemaController()) != null)
				controller.editQueryList((QueryList) workschemaAvailQueryListsTable.selected().get());
			else
				FJ.nop();
		}
		else if (FJ.toboolean(FJ.toBoolean(workschemaTodoQueryListsTable.selected().get() != null)))
		{
			EditWorkSchemaController controller1;

			if ((controller1 = getEditWorkSchemaController()) != null)
				controller1.editQueryList((QueryList) workschemaTodoQueryListsTable.selected().get());
			else
				FJ.nop();
		}
	}

	/**
	 * Condition formula 156, same test as 150.
	 */
	private Boolean fj_156() throws ValidationException {
		int formulaId = 156;
		clearDependencies(formulaId);

		EditWorkSchemaController controller;
		return (Boolean) ((XBoolean) addDependency((controller = (EditWorkSchemaController) addDependency(getPrivate_controller(),
				formulaId).get()) != null ? (XObservable) controller.canConfigureActivitiesOverviewsAndLists()
				: (XObservable) FJ.nullXBoolean, formulaId)).get();
	}

	/**
	 * Delete enablement under formula 157.
	 */
	private Boolean fj_157() throws ValidationException {
		int formulaId = 157;
		clearDependencies(formulaId);

		return (Boolean) ((XBoolean) addDependency((XObservable) enableButtonDeleteList, formulaId)).get();
	}

	/**
	 * Action 158: deletes from the all-tasks tables, same steps as fj_32.
	 */
	private void fj_158() throws ValidationException {
		FJ.set(deletingLists, FJ.toBoolean(true));
		{
			Iterator querylists = null;

			if (FJ.toboolean(workschemaAvailQueryListsTable.selection().hasNext()))
				querylists = workschemaAvailQueryListsTable.selection();
			else if (FJ.toboolean(workschemaTodoQueryListsTable.selection().hasNext()))
			{
				querylists = workschemaTodoQueryListsTable.selection();
				FJ.set(getEditWorkSchemaController().workschemaHasChanged(), FJ.toBoolean(true));
			}

			if (querylists != null && FJ.toboolean(querylists.hasNext()))
			{
				EditWorkSchemaController controller;

				if ((controller = getEditWorkSchemaController()) != null)
					controller.deleteQueryLists(querylists);
				else
					FJ.nop();
			}
		}
		FJ.set(deletingLists, FJ.toBoolean(false));
	}

	/**
	 * Condition formula 159, same test as 150.
	 */
	private Boolean fj_159() throws ValidationException {
		int formulaId = 159;
		clearDependencies(formulaId);

		EditWorkSchemaController controller;
		return (Boolean) ((XBoolean) addDependency((controller = (EditWorkSchemaController) addDependency(getPrivate_controller(),
				formulaId).get()) != null ? (XObservable) controller.canConfigureActivitiesOverviewsAndLists()
				: (XObservable) FJ.nullXBoolean, formulaId)).get();
	}

	/**
	 * Other-lists move-right enablement from enableButtonMoveRight2.
	 */
	private Boolean fj_160() throws ValidationException {
		int formulaId = 160;
		clearDependencies(formulaId);

		return (Boolean) ((XBoolean) addDependency((XObservable) enableButtonMoveRight2, formulaId)).get();
	}

	/**
	 * Action 161: moves selected lists into the second category.
	 */
	private void fj_161() throws Exception {
		moveSelectionRight(workschemaAvailQueryListsTable2, workschemaFollowupQueryListsTable, (WorkschemaCategory) otherWorkschemaCategory().get());
	}

	/**
	 * Other-lists move-left enablement from enableButtonMoveLeft2.
	 */
	private Boolean fj_162() throws ValidationException {
		int formulaId = 162;
		clearDependencies(formulaId);

		return (Boolean) ((XBoolean) addDependency((XObservable) enableButtonMoveLeft2, formulaId)).get();
	}

	/**
	 * Action 163: moves selected lists out of the second category and marks the workschema
	 * changed.
	 */
	private void fj_163() throws Exception {
		moveSelectionLeft(workschemaFollowupQueryListsTable, workschemaAvailQueryListsTable2, (WorkschemaCategory) otherWorkschemaCategory().get());
		FJ.set(getEditWorkSchemaController().workschemaHasChanged(), FJ.toBoolean(true));
	}

	/**
	 * Other-lists move-up enabled while the followup table has a selected row.
	 */
	private Boolean fj_164() throws ValidationException {
		int formulaId = 164;
		clearDependencies(formulaId);

		return FJ.toBoolean(addDependency(workschemaFollowupQueryListsTable.selected(), formulaId).get() != null);
	}

	/**
	 * Action 165: reorders up in the second category, writes the order back and reselects.
	 */
	private void fj_165() throws Exception {
		TableUtils.moveSelectionUp(workschemaFollowupQueryListsTable);
		{
			Iterator selection = workschemaFollowupQueryListsTable.selection();
			WorkschemaCategory category;

			if ((category = (WorkschemaCategory) otherWorkschemaCategory().get()) != null)
				category.updateQueryListOrder();
			else
				FJ.nop();
			workschemaFollowupQueryListsTable.deselectAll();

			// restore the selection after the order update
			while (FJ.toboolean(selection.hasNext()))
				workschemaFollowupQueryListsTable.addSelection(selection.next());
		}
		FJ.set(getEditWorkSchemaController().workschemaHasChanged(), FJ.toBoolean(true));
	}

	private Boolean fj_166() throws ValidationException {
		int formulaId = 166;
		clearDependencies(formulaId);

		return FJ.toBoolean(addDependency(workschemaFollowupQueryListsTable.selected(), formulaId).get() != null);
	}

	/**
	 * Action 167: reorders down in the second category.
	 */
	private void fj_167() throws Exception {
		TableUtils.moveSelectionDown(workschemaFollowupQueryListsTable);
		{
			Iterator selection = workschemaFollowupQueryListsTable.selection();
			WorkschemaCategory category;

			if ((category = (WorkschemaCategory) otherWorkschemaCategory().get()) != null)
				category.updateQueryListOrder();
			else
				FJ.nop();
			workschemaFollowupQueryListsTable.deselectAll();

			// restore the selection after the order update
			while (FJ.toboolean(selection.hasNext()))
				workschemaFollowupQueryListsTable.addSelection(selection.next());
		}
		FJ.set(getEditWorkSchemaController().workschemaHasChanged(), FJ.toBoolean(true));
	}

	/**
	 * Other-lists left table's list: availableLists.
	 */
	private IListOrTreeModel fj_168() throws ValidationException {
		int formulaId = 168;
		clearDependencies(formulaId);

		return (IListOrTreeModel)addDependency(availableLists(), formulaId).get();
	}

	/**
	 * Action 169: double click moves right when a row is selected.
	 */
	private void fj_169() throws Exception {
		if (FJ.toboolean(FJ.toBoolean(workschemaAvailQueryListsTable2.selected().get() != null)))
			moveSelectionRight(workschemaAvailQueryListsTable2, workschemaFollowupQueryListsTable, (WorkschemaCategory) otherWorkschemaCategory().get());
	}

	/**
	 * Action 170: other-lists available table changed its selection.
	 */
	private void fj_170() throws Exception {
		tableSelectionChangedAction(workschemaAvailQueryListsTable2, workschemaFollowupQueryListsTable, workschemaAvailQueryListsTable2);
	}

	/**
	 * Other-lists left menu condition.
	 */
	private Boolean fj_171() throws ValidationException {
		int formulaId = 171;
		clearDependencies(formulaId);

		EditWorkSchemaController controller;
		return (Boolean) ((XBoolean) addDependency((controller = (EditWorkSchemaController) addDependency(getPrivate_controller(),
				formulaId).get()) != null ? (XObservable) controller.canConfigureActivitiesOverviewsAndLists()
				: (XObservable) FJ.nullXBoolean, formulaId)).get();
	}

	/**
	 * Action 172: new list with a null type, unlike the task and study actions.
	 */
	private void fj_172() throws ValidationException {
		EditWorkSchemaController controller;

		if ((controller = getEditWorkSchemaController()) != null)
			controller.newQueryList(null);
		else
			FJ.nop();
	}

	private Boolean fj_173() throws ValidationException {
		int formulaId = 173;
		clearDependencies(formulaId);

		return (Boolean) ((XBoolean) addDependency((XObservable) enableButtonDeleteList, formulaId)).get();
	}

	/**
	 * Action 174: deletes from availableLists' table, else from the followup table, raising
	 * deletingLists for the duration.
	 */
	private void fj_174() throws ValidationException {
		FJ.set(deletingLists, FJ.toBoolean(true));
		{
			Iterator querylists = null;

			if (FJ.toboolean(workschemaAvailQueryListsTable2.selection().hasNext()))
				querylists = workschemaAvailQueryListsTable2.selection();
			else if (FJ.toboolean(workschemaFollowupQueryListsTable.selection().hasNext()))
			{
				// Only deletion from the followup table marks the workschema changed.
				querylists = workschemaFollowupQueryListsTable.selection();
				FJ.set(getEditWorkSchemaController().workschemaHasChanged(), FJ.toBoolean(true));
			}

			if (querylists != null && FJ.toboolean(querylists.hasNext()))
			{
				EditWorkSchemaController controller;

				if ((controller = getEditWorkSchemaController()) != null)
					controller.deleteQueryLists(querylists);
				else
					FJ.nop();
			}
		}
		FJ.set(deletingLists, FJ.toBoolean(false));
	}

	private Boolean fj_175() throws ValidationException {

		int formulaId = 175;
		clearDependencies(formulaId);
		return (Boolean) ((XBoolean) addDependency((XObservable) enableButtonCloneList, formulaId)).get();
	}

	/**
	 * Action 176: clones from the other-lists tables, available table first.
	 */
	private void fj_176() throws ValidationException {

		if (FJ.toboolean(FJ.toBoolean(workschemaAvailQueryListsTable2.selected().get() != null))) {
			EditWorkSchemaController controller;
			if ((controller = getEditWorkSchemaController()) != null) {
				controller.cloneQueryList((QueryList) workschemaAvailQueryListsTable2.selected().get());
			} else {
				FJ.nop();
			}
		} else {
			if (FJ.toboolean(FJ.toBoolean(workschemaFollowupQueryListsTable.selected().get() != null))) {
				EditWorkSchemaController controller;
				if ((controller = getEditWorkSchemaController()) != null) {
					controller.cloneQueryList((QueryList) workschemaFollowupQueryListsTable.selected().get());
				} else {
					FJ.nop();
				}
			}
		}
	}

	private Boolean fj_177() throws ValidationException {

		int formulaId = 177;
		clearDependencies(formulaId);
		return (Boolean) ((XBoolean) addDependency((XObservable) enableButtonEditList, formulaId)).get();
	}

	/**
	 * Action 178: edits from the other-lists tables, available table first.
	 */
	private void fj_178() throws ValidationException {

		if (FJ.toboolean(FJ.toBoolean(workschemaAvailQueryListsTable2.selected().get() != null))) {
			EditWorkSchemaController controller;
			if ((controller = getEditWorkSchemaController()) != null) {
				controller.editQueryList((QueryList) workschemaAvailQueryListsTable2.selected().get());
			} else {
				FJ.nop();
			}
		} else {
			if (FJ.toboolean(FJ.toBoolean(workschemaFollowupQueryListsTable.selected().get() != null))) {
				EditWorkSchemaController controller;
				if ((controller = getEditWorkSchemaController()) != null) {
					controller.editQueryList((QueryList) workschemaFollowupQueryListsTable.selected().get());
				} else {
					FJ.nop();
				}
			}
		}
	}

	/**
	 * Other-lists left icons and their enabled state.
	 */
	private Image fj_179() throws Exception {

		int formulaId = 179;
		clearDependencies(formulaId);
		return (Image) getListIcon((QueryList) addDependency(workschemaAvailQueryListsTable2.selected(), formulaId).get());
	}

	private Image fj_180() throws Exception {

		int formulaId = 180;
		clearDependencies(formulaId);
		return (Image) getListIcon((QueryList) addDependency(workschemaAvailQueryListsTable2.current(), formulaId).get());
	}

	private Boolean fj_181() throws ValidationException {

		int formulaId = 181;
		clearDependencies(formulaId);
		QueryList queryList;
		return (Boolean) ((queryList = (QueryList) addDependency(workschemaAvailQueryListsTable2.selected(), formulaId).get()) != null ? Boolean.valueOf(queryList.isActive()) : null);
	}

	private Boolean fj_182() throws ValidationException {

		int formulaId = 182;
		clearDependencies(formulaId);
		QueryList queryList;
		return (Boolean) ((queryList = (QueryList) addDependency(workschemaAvailQueryListsTable2.current(), formulaId).get()) != null ? Boolean.valueOf(queryList.isActive()) : null);
	}

	/**
	 * Other-lists left personal icon condition.
	 */
	private Boolean fj_183() throws ValidationException {

		int formulaId = 183;
		clearDependencies(formulaId);
		QueryList queryList;
		return (Boolean) ((queryList = (QueryList) addDependency(workschemaAvailQueryListsTable2.selected(), formulaId).get()) != null ? Boolean.valueOf(queryList.isUsedByUserLevel()) : null);
	}

	private Boolean fj_184() throws ValidationException {

		int formulaId = 184;
		clearDependencies(formulaId);
		QueryList queryList;
		return (Boolean) ((queryList = (QueryList) addDependency(workschemaAvailQueryListsTable2.current(), formulaId).get()) != null ? Boolean.valueOf(queryList.isUsedByUserLevel()) : null);
	}

	/**
	 * Other-lists left name colours, same rules as fj_43 and fj_44.
	 */
	private Color fj_185() throws Exception {

		int formulaId = 185;
		clearDependencies(formulaId);
		QueryList queryList;
		return (Color) getTableElementForeground(FJ.toBoolean(FJ.toboolean(FJ.toBoolean(addDependency(workschemaAvailQueryListsTable2.selected(), formulaId).get() != null)) && FJ.toboolean(FJ.toBoolean(FJ.toboolean(FJ.toBoolean(FJ.toboolean((queryList = (QueryList) addDependency(workschemaAvailQueryListsTable2.selected(), formulaId).get()) != null ? Boolean.valueOf(queryList.isActive()) : null) || FJ.toboolean(FJ.toBoolean(addDependency(workschemaAvailQueryListsTable2.selected(), formulaId).get() == addDependency(workschemaAvailQueryListsTable2.selected(), formulaId).get())))) || FJ.toboolean(isInTableSelection(workschemaAvailQueryListsTable2, addDependency(workschemaAvailQueryListsTable2.selected(), formulaId).get()))))));
	}

	private Color fj_186() throws Exception {

		int formulaId = 186;
		clearDependencies(formulaId);
		QueryList queryList;
		return (Color) getTableElementForeground(FJ.toBoolean(FJ.toboolean(FJ.toBoolean(addDependency(workschemaAvailQueryListsTable2.current(), formulaId).get() != null)) && FJ.toboolean(FJ.toBoolean(FJ.toboolean(FJ.toBoolean(FJ.toboolean((queryList = (QueryList) addDependency(workschemaAvailQueryListsTable2.current(), formulaId).get()) != null ? Boolean.valueOf(queryList.isActive()) : null) || FJ.toboolean(FJ.toBoolean(addDependency(workschemaAvailQueryListsTable2.selected(), formulaId).get() == addDependency(workschemaAvailQueryListsTable2.current(), formulaId).get())))) || FJ.toboolean(isInTableSelection(workschemaAvailQueryListsTable2, addDependency(workschemaAvailQueryListsTable2.current(), formulaId).get()))))));
	}

	/**
	 * Other-lists left label texts.
	 */
	private String fj_187() throws ValidationException {

		int formulaId = 187;
		clearDependencies(formulaId);
		QueryList queryList;
		return (String) ((XString) addDependency((XObservable) ((queryList = (QueryList) addDependency(workschemaAvailQueryListsTable2.selected(), formulaId).get()) != null ? ((XObservable) queryList.label()) : (XObservable) FJ.nullXString), formulaId)).get();
	}

	private String fj_188() throws ValidationException {

		int formulaId = 188;
		clearDependencies(formulaId);
		QueryList queryList;
		return (String) ((XString) addDependency((XObservable) ((queryList = (QueryList) addDependency(workschemaAvailQueryListsTable2.current(), formulaId).get()) != null ? ((XObservable) queryList.label()) : (XObservable) FJ.nullXString), formulaId)).get();
	}

	/**
	 * Followup table's list: the second category model.
	 */
	private IListOrTreeModel fj_189() throws ValidationException {

		int formulaId = 189;
		clearDependencies(formulaId);
		return (IListOrTreeModel) addDependency(otherWorkschemaCategoryQueryLists(), formulaId).get();
	}

	/**
	 * Action 190: double click moves back left and marks the workschema changed.
	 */
	private void fj_190() throws Exception {

		if (FJ.toboolean(FJ.toBoolean(workschemaFollowupQueryListsTable.selected().get() != null))) {
			moveSelectionLeft(workschemaFollowupQueryListsTable, workschemaAvailQueryListsTable2, (WorkschemaCategory) otherWorkschemaCategory().get());

			FJ.set(getEditWorkSchemaController().workschemaHasChanged(), (Boolean) FJ.toBoolean(true));
		}
	}

	/**
	 * Action 191: followup table changed its selection.
	 */
	private void fj_191() throws Exception {

		tableSelectionChangedAction(workschemaAvailQueryListsTable2, workschemaFollowupQueryListsTable, workschemaFollowupQueryListsTable);
	}

	/**
	 * Followup menu condition.
	 */
	private Boolean fj_192() throws ValidationException {

		int formulaId = 192;
		clearDependencies(formulaId);
		EditWorkSchemaController controller;
		return (Boolean) ((XBoolean) addDependency((XObservable) ((controller = (EditWorkSchemaController) addDependency(getPrivate_controller(), formulaId).get()) != null ? ((XObservable) controller.canConfigureActivitiesOverviewsAndLists()) : (XObservable) FJ.nullXBoolean), formulaId)).get();
	}

	/**
	 * Action 193: new study list from the followup menu.
	 */
	private void fj_193() throws ValidationException {

		EditWorkSchemaController controller;
		if ((controller = getEditWorkSchemaController()) != null) {
			controller.newQueryList(QueryListType.STUDYLIST);
		} else {
			FJ.nop();
		}
	}

	private Boolean fj_194() throws ValidationException {

		int formulaId = 194;
		clearDependencies(formulaId);
		return (Boolean) ((XBoolean) addDependency((XObservable) enableButtonDeleteList, formulaId)).get();
	}

	/**
	 * Action 195: same delete steps as fj_174.
	 */
	private void fj_195() throws ValidationException {

		FJ.set(deletingLists, (Boolean) FJ.toBoolean(true));
		Iterator querylists = null;

		if (FJ.toboolean(workschemaAvailQueryListsTable2.selection().hasNext())) {
			querylists = workschemaAvailQueryListsTable2.selection();
		} else {
			if (FJ.toboolean(workschemaFollowupQueryListsTable.selection().hasNext())) {
				querylists = workschemaFollowupQueryListsTable.selection();
				FJ.set(getEditWorkSchemaController().workschemaHasChanged(), (Boolean) FJ.toBoolean(true));
			}
		}

		if (querylists != null && FJ.toboolean(querylists.hasNext())) {
			EditWorkSchemaController controller;
			if ((controller = getEditWorkSchemaController()) != null) {
				controller.deleteQueryLists(querylists);
			} else {
				FJ.nop();
			}
		}

		FJ.set(deletingLists, (Boolean) FJ.toBoolean(false));
	}

	private Boolean fj_196() throws ValidationException {

		int formulaId = 196;
		clearDependencies(formulaId);
		return (Boolean) ((XBoolean) addDependency((XObservable) enableButtonCloneList, formulaId)).get();
	}

	/**
	 * Action 197: clone, same steps as fj_176.
	 */
	private void fj_197() throws ValidationException {

		if (FJ.toboolean(FJ.toBoolean(workschemaAvailQueryListsTable2.selected().get() != null))) {
			EditWorkSchemaController controller;
			if ((controller = getEditWorkSchemaController()) != null) {
				controller.cloneQueryList((QueryList) workschemaAvailQueryListsTable2.selected().get());
			} else {
				FJ.nop();
			}
		} else {
			if (FJ.toboolean(FJ.toBoolean(workschemaFollowupQueryListsTable.selected().get() != null))) {
				EditWorkSchemaController controller;
				if ((controller = getEditWorkSchemaController()) != null) {
					controller.cloneQueryList((QueryList) workschemaFollowupQueryListsTable.selected().get());
				} else {
					FJ.nop();
				}
			}
		}
	}

	private Boolean fj_198() throws ValidationException {

		int formulaId = 198;
		clearDependencies(formulaId);
		return (Boolean) ((XBoolean) addDependency((XObservable) enableButtonEditList, formulaId)).get();
	}

	/**
	 * Action 199: edit, same steps as fj_178.
	 */
	private void fj_199() throws ValidationException {

		if (FJ.toboolean(FJ.toBoolean(workschemaAvailQueryListsTable2.selected().get() != null))) {
			EditWorkSchemaController controller;
			if ((controller = getEditWorkSchemaController()) != null) {
				controller.editQueryList((QueryList) workschemaAvailQueryListsTable2.selected().get());
			} else {
				FJ.nop();
			}
		} else {
			if (FJ.toboolean(FJ.toBoolean(workschemaFollowupQueryListsTable.selected().get() != null))) {
				EditWorkSchemaController controller;
				if ((controller = getEditWorkSchemaController()) != null) {
					controller.editQueryList((QueryList) workschemaFollowupQueryListsTable.selected().get());
				} else {
					FJ.nop();
				}
			}
		}
	}

	/**
	 * Followup icons and their enabled state.
	 */
	private Image fj_200() throws Exception {

		int formulaId = 200;
		clearDependencies(formulaId);
		return (Image) getListIcon((QueryList) addDependency(workschemaFollowupQueryListsTable.selected(), formulaId).get());
	}

	private Image fj_201() throws Exception {

		int formulaId = 201;
		clearDependencies(formulaId);
		return (Image) getListIcon((QueryList) addDependency(workschemaFollowupQueryListsTable.current(), formulaId).get());
	}

	private Boolean fj_202() throws ValidationException {

		int formulaId = 202;
		clearDependencies(formulaId);
		QueryList queryList;
		return (Boolean) ((queryList = (QueryList) addDependency(workschemaFollowupQueryListsTable.selected(), formulaId).get()) != null ? Boolean.valueOf(queryList.isActive()) : null);
	}

	private Boolean fj_203() throws ValidationException {

		int formulaId = 203;
		clearDependencies(formulaId);
		QueryList queryList;
		return (Boolean) ((queryList = (QueryList) addDependency(workschemaFollowupQueryListsTable.current(), formulaId).get()) != null ? Boolean.valueOf(queryList.isActive()) : null);
	}

	/**
	 * Followup personal icon condition.
	 */
	private Boolean fj_204() throws ValidationException {

		int formulaId = 204;
		clearDependencies(formulaId);
		QueryList queryList;
		return (Boolean) ((queryList = (QueryList) addDependency(workschemaFollowupQueryListsTable.selected(), formulaId).get()) != null ? Boolean.valueOf(queryList.isUsedByUserLevel()) : null);
	}

	private Boolean fj_205() throws ValidationException {

		int formulaId = 205;
		clearDependencies(formulaId);
		QueryList queryList;
		return (Boolean) ((queryList = (QueryList) addDependency(workschemaFollowupQueryListsTable.current(), formulaId).get()) != null ? Boolean.valueOf(queryList.isUsedByUserLevel()) : null);
	}

	/**
	 * Followup name colours, same rules as fj_43 and fj_44.
	 */
	private Color fj_206() throws Exception {

		int formulaId = 206;
		clearDependencies(formulaId);
		QueryList queryList;
		return (Color) getTableElementForeground(FJ.toBoolean(FJ.toboolean(FJ.toBoolean(addDependency(workschemaFollowupQueryListsTable.selected(), formulaId).get() != null)) && FJ.toboolean(FJ.toBoolean(FJ.toboolean(FJ.toBoolean(FJ.toboolean((queryList = (QueryList) addDependency(workschemaFollowupQueryListsTable.selected(), formulaId).get()) != null ? Boolean.valueOf(queryList.isActive()) : null) || FJ.toboolean(FJ.toBoolean(addDependency(workschemaFollowupQueryListsTable.selected(), formulaId).get() == addDependency(workschemaFollowupQueryListsTable.selected(), formulaId).get())))) || FJ.toboolean(isInTableSelection(workschemaFollowupQueryListsTable, addDependency(workschemaFollowupQueryListsTable.selected(), formulaId).get()))))));
	}

	private Color fj_207() throws Exception {

		int formulaId = 207;
		clearDependencies(formulaId);
		QueryList queryList;
		return (Color) getTableElementForeground(FJ.toBoolean(FJ.toboolean(FJ.toBoolean(addDependency(workschemaFollowupQueryListsTable.current(), formulaId).get() != null)) && FJ.toboolean(FJ.toBoolean(FJ.toboolean(FJ.toBoolean(FJ.toboolean((queryList = (QueryList) addDependency(workschemaFollowupQueryListsTable.current(), formulaId).get()) != null ? Boolean.valueOf(queryList.isActive()) : null) || FJ.toboolean(FJ.toBoolean(addDependency(workschemaFollowupQueryListsTable.selected(), formulaId).get() == addDependency(workschemaFollowupQueryListsTable.current(), formulaId).get())))) || FJ.toboolean(isInTableSelection(workschemaFollowupQueryListsTable, addDependency(workschemaFollowupQueryListsTable.current(), formulaId).get()))))));
	}

	/**
	 * Followup label texts.
	 */
	private String fj_208() throws ValidationException {

		int formulaId = 208;
		clearDependencies(formulaId);
		QueryList queryList;
		return (String) ((XString) addDependency((XObservable) ((queryList = (QueryList) addDependency(workschemaFollowupQueryListsTable.selected(), formulaId).get()) != null ? ((XObservable) queryList.label()) : (XObservable) FJ.nullXString), formulaId)).get();
	}

	private String fj_209() throws ValidationException {

		int formulaId = 209;
		clearDependencies(formulaId);
		QueryList queryList;
		return (String) ((XString) addDependency((XObservable) ((queryList = (QueryList) addDependency(workschemaFollowupQueryListsTable.current(), formulaId).get()) != null ? ((XObservable) queryList.label()) : (XObservable) FJ.nullXString), formulaId)).get();
	}

	/**
	 * Action 210: the second New button creates a study list.
	 */
	private void fj_210() throws ValidationException {

		EditWorkSchemaController controller;
		if ((controller = getEditWorkSchemaController()) != null) {
			controller.newQueryList(QueryListType.STUDYLIST);
		} else {
			FJ.nop();
		}
	}

	/**
	 * Visibility of the second New button.
	 */
	private Boolean fj_211() throws ValidationException {

		int formulaId = 211;
		clearDependencies(formulaId);
		EditWorkSchemaController controller;
		return (Boolean) ((XBoolean) addDependency((XObservable) ((controller = (EditWorkSchemaController) addDependency(getPrivate_controller(), formulaId).get()) != null ? ((XObservable) controller.canConfigureActivitiesOverviewsAndLists()) : (XObservable) FJ.nullXBoolean), formulaId)).get();
	}

	private Boolean fj_212() throws ValidationException {

		int formulaId = 212;
		clearDependencies(formulaId);
		return (Boolean) ((XBoolean) addDependency((XObservable) enableButtonCloneList, formulaId)).get();
	}

	/**
	 * Action 213: clone, same steps as fj_176.
	 */
	private void fj_213() throws ValidationException {

		if (FJ.toboolean(FJ.toBoolean(workschemaAvailQueryListsTable2.selected().get() != null))) {
			EditWorkSchemaController controller;
			if ((controller = getEditWorkSchemaController()) != null) {
				controller.cloneQueryList((QueryList) workschemaAvailQueryListsTable2.selected().get());
			} else {
				FJ.nop();
			}
		} else {
			if (FJ.toboolean(FJ.toBoolean(workschemaFollowupQueryListsTable.selected().get() != null))) {
				EditWorkSchemaController controller;
				if ((controller = getEditWorkSchemaController()) != null) {
					controller.cloneQueryList((QueryList) workschemaFollowupQueryListsTable.selected().get());
				} else {
					FJ.nop();
				}
			}
		}
	}

	private Boolean fj_214() throws ValidationException {

		int formulaId = 214;
		clearDependencies(formulaId);
		EditWorkSchemaController controller;
		return (Boolean) ((XBoolean) addDependency((XObservable) ((controller = (EditWorkSchemaController) addDependency(getPrivate_controller(), formulaId).get()) != null ? ((XObservable) controller.canConfigureActivitiesOverviewsAndLists()) : (XObservable) FJ.nullXBoolean), formulaId)).get();
	}

	private Boolean fj_215() throws ValidationException {

		int formulaId = 215;
		clearDependencies(formulaId);
		return (Boolean) ((XBoolean) addDependency((XObservable) enableButtonEditList, formulaId)).get();
	}

	/**
	 * Action 216: edit, same steps as fj_178.
	 */
	private void fj_216() throws ValidationException {

		if (FJ.toboolean(FJ.toBoolean(workschemaAvailQueryListsTable2.selected().get() != null))) {
			EditWorkSchemaController controller;
			if ((controller = getEditWorkSchemaController()) != null) {
				controller.editQueryList((QueryList) workschemaAvailQueryListsTable2.selected().get());
			} else {
				FJ.nop();
			}
		} else {
			if (FJ.toboolean(FJ.toBoolean(workschemaFollowupQueryListsTable.selected().get() != null))) {
				EditWorkSchemaController controller;
				if ((controller = getEditWorkSchemaController()) != null) {
					controller.editQueryList((QueryList) workschemaFollowupQueryListsTable.selected().get());
				} else {
					FJ.nop();
				}
			}
		}
	}

	/*------------------------------------------------------------------------------------------------------*/
	/* Dependent Expressions                                                                                */
	/*------------------------------------------------------------------------------------------------------*/

	private Boolean fj_217() throws ValidationException {
		// Visibility of the second Edit button.
		int __$$FormulaID = 217;
		clearDependencies(__$$FormulaID);
		EditWorkSchemaController helpVar0;
		return (Boolean) ((XBoolean) addDependency((helpVar0 = (EditWorkSchemaController) addDependency(getPrivate_controller(),
				__$$FormulaID).get()) != null ? (XObservable) helpVar0.canConfigureActivitiesOverviewsAndLists()
						: (XObservable) FJ.nullXBoolean,
				__$$FormulaID)).get();
	}

	private Boolean fj_218() throws ValidationException {
		int __$$FormulaID = 218;
		clearDependencies(__$$FormulaID);
		return (Boolean) ((XBoolean) addDependency((XObservable) enableButtonDeleteList, __$$FormulaID)).get();
	}

	/**
	 * Action 219: same delete steps as fj_174.
	 */
	private void fj_219() throws ValidationException {
		FJ.set(deletingLists, FJ.toBoolean(true));
		Iterator querylists = null;
		if (FJ.toboolean(workschemaAvailQueryListsTable2.selection().hasNext())) {
			querylists = workschemaAvailQueryListsTable2.selection();
		} else if (FJ.toboolean(workschemaFollowupQueryListsTable.selection().hasNext())) {
			querylists = workschemaFollowupQueryListsTable.selection();
			FJ.set(getEditWorkSchemaController().workschemaHasChanged(), FJ.toBoolean(true));
		}
		if (querylists != null && FJ.toboolean(querylists.hasNext())) {
			EditWorkSchemaController helpVar0;
			if ((helpVar0 = getEditWorkSchemaController()) != null) {
				helpVar0.deleteQueryLists(querylists);
			} else {
				FJ.nop();
			}
		}
		FJ.set(deletingLists, FJ.toBoolean(false));
	}

	private Boolean fj_220() throws ValidationException {
		int __$$FormulaID = 220;
		clearDependencies(__$$FormulaID);
		EditWorkSchemaController helpVar0;
		return (Boolean) ((XBoolean) addDependency((helpVar0 = (EditWorkSchemaController) addDependency(getPrivate_controller(),
				__$$FormulaID).get()) != null ? (XObservable) helpVar0.canConfigureActivitiesOverviewsAndLists()
						: (XObservable) FJ.nullXBoolean,
				__$$FormulaID)).get();
	}

	/**
	 * Context-of-use tab condition: true only when the model has a configUCTModel; both hops are
	 * dependencies, so a new model or config refreshes it.
	 */
	private Boolean fj_221() throws ValidationException {
		int __$$FormulaID = 221;
		clearDependencies(__$$FormulaID);
		WorkschemaConfigurationModel helpVar0;
		return FJ.toBoolean(addDependency(((helpVar0 = (WorkschemaConfigurationModel) addDependency(model(),
				__$$FormulaID).get()) != null ? helpVar0.configUCTModel() : FJ.nullXObject),
						__$$FormulaID).get() != null);
	}

	/**
	 * One more than the highest formula ID, 223, used by getRemoteTaskListTooltipText.
	 */
	protected int getDependentFormulaCount() {
		return 224;
	}

	/**
	 * Matches the content panel width set in initializeContent; the height below matches its
	 * height.
	 */
	public Integer getDefaultWidth() {
		return 729;
	}

	public Integer getDefaultHeight() {
		return 459;
	}

	/*------------------------------------------------------------------------------------------------------*/
	/* Functional Methods                                                                                   */
	/*------------------------------------------------------------------------------------------------------*/

	/**
	 * Performs a specific action on a specific component.
	 */
	protected boolean performComponentAction(UIComponent component, int action) throws Exception {
		// Returns true only for a known action number; unknown numbers leave rc false so the
		// caller can handle them.
		boolean rc = false;

		switch (action) {
		case 0:
			fj_0();
			rc = true;
			break;
		case 2:
			fj_2();
			rc = true;
			break;
		case 4:
			fj_4();
			rc = true;
			break;
		case 8:
			fj_8();
			rc = true;
			break;
		case 10:
			fj_10();
			rc = true;
			break;
		case 11:
			fj_11();
			rc = true;
			break;
		case 13:
			fj_13();
			rc = true;
			break;
		case 15:
			fj_15();
			rc = true;
			break;
		case 18:
			fj_18();
			rc = true;
			break;
		case 20:
			fj_20();
			rc = true;
			break;
		case 22:
			fj_22();
			rc = true;
			break;
		case 24:
			fj_24();
			rc = true;
			break;
		case 26:
			fj_26();
			rc = true;
			break;
		case 27:
			fj_27();
			rc = true;
			break;
		case 28:
			fj_28();
			rc = true;
			break;
		case 30:
			fj_30();
			rc = true;
			break;
		case 32:
			fj_32();
			rc = true;
			break;
		case 34:
			fj_34();
			rc = true;
			break;
		case 36:
			fj_36();
			rc = true;
			break;
		case 48:
			fj_48();
			rc = true;
			break;
		case 49:
			fj_49();
			rc = true;
			break;
		case 50:
			fj_50();
			rc = true;
			break;
		case 52:
			fj_52();
			rc = true;
			break;
		case 54:
			fj_54();
			rc = true;
			break;
		case 56:
			fj_56();
			rc = true;
			break;
		case 58:
			fj_58();
			rc = true;
			break;
		case 76:
			fj_76();
			rc = true;
			break;
		case 79:
			fj_79();
			rc = true;
			break;
		case 82:
			fj_82();
			rc = true;
			break;
		case 85:
			fj_85();
			rc = true;
			break;
		case 87:
			fj_87();
			rc = true;
			break;
		case 91:
			fj_91();
			rc = true;
			break;
		case 93:
			fj_93();
			rc = true;
			break;
		case 95:
			fj_95();
			rc = true;
			break;
		case 97:
			fj_97();
			rc = true;
			break;
		case 99:
			fj_99();
			rc = true;
			break;
		case 100:
			fj_100();
			rc = true;
			break;
		case 101:
			fj_101();
			rc = true;
			break;
		case 103:
			fj_103();
			rc = true;
			break;
		case 105:
			fj_105();
			rc = true;
			break;
		case 107:
			fj_107();
			rc = true;
			break;
		case 109:
			fj_109();
			rc = true;
			break;
		case 121:
			fj_121();
			rc = true;
			break;
		case 122:
			fj_122();
			rc = true;
			break;
		case 123:
			fj_123();
			rc = true;
			break;
		case 125:
			fj_125();
			rc = true;
			break;
		case 127:
			fj_127();
			rc = true;
			break;
		case 129:
			fj_129();
			rc = true;
			break;
		case 131:
			fj_131();
			rc = true;
			break;
		case 149:
			fj_149();
			rc = true;
			break;
		case 152:
			fj_152();
			rc = true;
			break;
		case 155:
			fj_155();
			rc = true;
			break;
		case 158:
			fj_158();
			rc = true;
			break;
		case 161:
			fj_161();
			rc = true;
			break;
		case 163:
			fj_163();
			rc = true;
			break;
		case 165:
			fj_165();
			rc = true;
			break;
		case 167:
			fj_167();
			rc = true;
			break;
		case 169:
			fj_169();
			rc = true;
			break;
		case 170:
			fj_170();
			rc = true;
			break;
		case 172:
			fj_172();
			rc = true;
			break;
		case 174:
			fj_174();
			rc = true;
			break;
		case 176:
			fj_176();
			rc = true;
			break;
		case 178:
			fj_178();
			rc = true;
			break;
		case 190:
			fj_190();
			rc = true;
			break;
		case 191:
			fj_191();
			rc = true;
			break;
		case 193:
			fj_193();
			rc = true;
			break;
		case 195:
			fj_195();
			rc = true;
			break;
		case 197:
			fj_197();
			rc = true;
			break;
		case 199:
			fj_199();
			rc = true;
			break;
		case 210:
			fj_210();
			rc = true;
			break;
		case 213:
			fj_213();
			rc = true;
			break;
		case 216:
			fj_216();
			rc = true;
			break;
		case 219:
			fj_219();
			rc = true;
			break;
		// Action 225 is the select box's value change, handled by siteSelectionValueChanged rather
		// than an fj_ method.
		case 225:
			siteSelectionValueChanged();
			rc = true;
			break;
		}
		return rc;
	}

	/**
	 * Updates the Form
	 */
	public void updateForm() throws Exception {
		// With a workschema, categories and their models are rebuilt; without one, categories are
		// cleared.
		if (FJ.toboolean(FJ.toBoolean(getPrivate_currentWorkschema().get() != null))) {
			ListModel helpVar0;
			// The first category becomes the tasks category; a null categories model gives null.
			tasksWorkschemaCategory()
					.set((helpVar0 = (ListModel) ((Workschema) getPrivate_currentWorkschema().get()).categories().get()) != null
							? helpVar0.getElementAt(0) : null);
			if (FJ.toboolean(FJ.toBoolean(tasksWorkschemaCategory().get() != null))) {
				tasksWorkschemaCategoryQueryLists()
						.set(new FilteredListModel((ListModel) ((WorkschemaCategory) tasksWorkschemaCategory().get())
								.queryLists().get()));
				// Each category model gets the showInactive filter, so the check boxes hide
				// inactive lists on both sides.
				FilteredListModelUtils.addFilter((FilteredListModel) tasksWorkschemaCategoryQueryLists().get(),
						"isInactive", (XObservable) showInactive, FJ.toBoolean(true));
			}
			ListModel helpVar1 = (ListModel) ((Workschema) getPrivate_currentWorkschema().get()).categories().get();
			ListModel<WorkschemaCategory> categories = helpVar1;
			// Cleared before the search so a previous workschema's remote category does not remain
			// when the new one has none.
			remoteTasksWorkschemaCategory.set(null);
			if (helpVar1 != null) {
				for (WorkschemaCategory category : categories) {
					// Matches the remote label constant or "Remote". Every category is checked and
					// the last match wins; example: with three categories whose third carries the
					// remote label, the remote category is the third.
					if (category.getLocalisableCategoryLabel().getName()
							.equals(com.renvorio.ris.client.lta.listarea.model.Messages.WORKSCHEMACATEGORY_REMOTE_TASKS_LISTS_LABEL)
							|| (category.getLocalisableCategoryLabel().getName().equals("Remote"))) {
						remoteTasksWorkschemaCategory.set(category);
					}
				}
			}
			if (FJ.toboolean(FJ.toBoolean(remoteTasksWorkschemaCategory().get() != null))) {
				remoteTasksWorkschemaCategoryQueryLists().set(
						new FilteredListModel((ListModel) ((WorkschemaCategory) remoteTasksWorkschemaCategory().get())
								.queryLists().get()));
				FilteredListModelUtils.addFilter(
						(FilteredListModel) remoteTasksWorkschemaCategoryQueryLists().get(), "isInactive",
						(XObservable) showInactive, FJ.toBoolean(true));
			} else {
				remoteTasksWorkschemaCategoryQueryLists().set(null);
			}
			ListModel helpVar2;
			// The second category becomes the other category, taken from index 1 even when a
			// remote category exists.
			otherWorkschemaCategory()
					.set((helpVar2 = (ListModel) ((Workschema) getPrivate_currentWorkschema().get()).categories().get()) != null
							? helpVar2.getElementAt(1) : null);
			if (FJ.toboolean(FJ.toBoolean(otherWorkschemaCategory().get() != null))) {
				otherWorkschemaCategoryQueryLists()
						.set(new FilteredListModel((ListModel) ((WorkschemaCategory) otherWorkschemaCategory().get())
								.queryLists().get()));
				FilteredListModelUtils.addFilter((FilteredListModel) otherWorkschemaCategoryQueryLists().get(),
						"isInactive", (XObservable) showInactive, FJ.toBoolean(true));
			}
			// Refreshes the available lists, then selects the model's current list in whichever
			// table holds it.
			getAvailableLists();
			reselectSelectedList();
		} else {
			tasksWorkschemaCategory().set(null);
			otherWorkschemaCategory().set(null);
			remoteTasksWorkschemaCategory().set(null);
			remoteTasksWorkschemaCategoryQueryLists().set(null);
		}
	}

	/**
	 * Returns the all-tasks left table for the superclass.
	 */
	@Override
	public Table getTableAvailableLists() throws ValidationException {
		return workschemaAvailQueryListsTable;
	}

	/**
	 * Moves selected lists out of sourceCategory: each is added to allLists unless an equal list
	 * is there, selected in destTable, then removed from the category, and the workschema is
	 * marked changed.
	 */
	private void moveSelectionLeft(Table sourceTable, Table destTable, WorkschemaCategory sourceCategory)
			throws Exception {
		Iterator it = sourceTable.selection();
		List selectedList = new ArrayList<>();
		// With no selection, returns before touching allLists, tables or the changed flag.
		if (FJ.toboolean(FJ.toBoolean(!FJ.toboolean(it.hasNext())))) {
			return;
		}
		while (FJ.toboolean(it.hasNext())) {
			Object o = it.next();
			if (FJ.toboolean(FJ.toBoolean(o != null))) {
				selectedList.add(o);
				boolean b = FJ.toBoolean(false);
				int i = FJ.toInteger(0);
				ListModel helpVar0;
				// Linear search of allLists with equalsTo; b records whether the list was found.
				while (FJ.toboolean(FJ.lt(Integer.valueOf(i),
						(helpVar0 = (ListModel) allLists().get()) != null ? Integer.valueOf(helpVar0.getSize()) : null))) {
					ListModel helpVar1;
					QueryList queryList = (QueryList) ((helpVar1 = (ListModel) allLists().get()) != null
							? helpVar1.getElementAt(i) : null);
					if (FJ.toboolean(queryList.equalsTo(o))) {
						b = FJ.toBoolean(true);
						break;
					}
					// Increments i by one; the subtraction around it gives the old value and is
					// discarded, so this is i++ written as an expression.
					FJ.toInteger(FJ.sub(FJ.toInteger(i = FJ.toInteger(FJ.add(FJ.toInteger(i), FJ.toInteger(1)))
							.intValue()), FJ.toInteger(1)));
				}
				// Only lists not found are appended, so allLists gains no duplicate entry.
				if (FJ.toboolean(FJ.toBoolean(!FJ.toboolean(b)))) {
					ListModel helpVar2;
					if ((helpVar2 = (ListModel) allLists().get()) != null) {
						helpVar2.addElement(o);
					} else {
						FJ.nop();
					}
				}
			}
		}
		// Guard raised while destTable's selection changes, then lowered and
		// tableSelectionChangedAction called once with destTable as left and changing table.
		FJ.set(changingSelectionInTable, FJ.toBoolean(true));
		destTable.deselectAll();
		Integer i = FJ.toInteger(0);
		while (FJ.toboolean(FJ.lt(i, Integer.valueOf(selectedList.size())))) {
			Object o = selectedList.get(i);
			destTable.addSelection(o);
			FJ.toInteger(FJ.sub(FJ.toInteger(i = FJ.toInteger(FJ.add(FJ.toInteger(i), FJ.toInteger(1)))),
					FJ.toInteger(1)));
		}
		// Removal happens after the lists are in allLists and selected, so they stay visible and
		// selected on the left.
		sourceCategory.removeQueryLists(selectedList);
		FJ.set(changingSelectionInTable, FJ.toBoolean(false));
		tableSelectionChangedAction(destTable, sourceTable, destTable);
		FJ.set(getEditWorkSchemaController().workschemaHasChanged(), FJ.toBoolean(true));
	}

	@Override
	protected void tableSelectionChangedAction(Table leftTable, Table rightTable, Table changingTable)
			throws ValidationException {
		// Skips all work while a delete handler or this class changes selections.
		if (FJ.toboolean(FJ.toBoolean(FJ.toboolean(FJ.toBoolean(!FJ.toboolean((Boolean) deletingLists.get())))
				&& FJ.toboolean(FJ.toBoolean(!FJ.toboolean((Boolean) changingSelectionInTable.get())))))) {
			FJ.set(changingSelectionInTable, FJ.toBoolean(true));
			changingTable.repaint();
			Iterator iter2 = changingTable.selection();
			// True when the changing table has a multi-selection or a selected row.
			Boolean atLeastOneIsSelected = FJ.toBoolean(FJ.toboolean(iter2.hasNext())
					|| FJ.toboolean(FJ.toBoolean(changingTable.selected().get() != null)));
			FJ.set(enableButtonDeleteList, atLeastOneIsSelected);
			FJ.set(enableButtonCloneList, atLeastOneIsSelected);
			FJ.set(enableButtonEditList, atLeastOneIsSelected);
			iter2 = changingTable.selection();
			loop_1: {
				EditWorkSchemaController helpVar0;
				// Outside the admin desktop, the loop finds the first selected list not used at
				// user level; if one exists, delete and edit are disabled. Example: one team list
				// among user-level lists disables both.
				if (FJ.toboolean(FJ.toBoolean(FJ.toboolean(iter2.hasNext())
						&& FJ.toboolean(FJ.toBoolean(!FJ.toboolean((helpVar0 = getEditWorkSchemaController()) != null
								? Boolean.valueOf(helpVar0.isAdminDesktop()) : null)))))) {
					QueryList next;
					do {
						if (!FJ.toboolean(iter2.hasNext())) {
							break loop_1;
						}
						next = (QueryList) iter2.next();
					} while (!FJ.toboolean(
							FJ.toBoolean(FJ.toboolean(FJ.toBoolean(next != null))
									&& FJ.toboolean(FJ.toBoolean(!FJ.toboolean(next.isUsedByUserLevel()))))));
					FJ.set(enableButtonDeleteList, FJ.toBoolean(false));
					FJ.set(enableButtonEditList, FJ.toBoolean(false));
				}
			}
			iter2 = changingTable.selection();
			// A second selected element disables clone and edit, which act on one list.
			if (FJ.toboolean(iter2.hasNext())) {
				iter2.next();
				if (FJ.toboolean(iter2.hasNext())) {
					FJ.set(enableButtonCloneList, FJ.toBoolean(false));
					FJ.set(enableButtonEditList, FJ.toBoolean(false));
				}
			}
			// The left table identifies the tab: table 1 is all tasks, table 2 other lists,
			// anything else remote.
			if (FJ.toboolean(FJ.toBoolean(leftTable == workschemaAvailQueryListsTable))) {
				changingTable.selection();
				// A left-table change enables move right (when active) and disables move left, up
				// and down and clears the right table; a right-table change does the reverse and
				// clears the left table.
				if (FJ.toboolean(FJ.toBoolean(changingTable == leftTable))) {
					FJ.set(enableButtonMoveLeft1, FJ.toBoolean(false));
					Workschema helpVar1;
					FJ.set(enableButtonMoveRight1,
							FJ.toBoolean(FJ.toboolean(atLeastOneIsSelected)
									&& FJ.toboolean((helpVar1 = (Workschema) getPrivate_currentWorkschema().get()) != null
											? helpVar1.isActive() : null)));
					FJ.set(workschemaMoveUpButton.enabled(), FJ.toBoolean(false));
					FJ.set(workschemaMoveDownButton.enabled(), FJ.toBoolean(false));
					rightTable.deselectAll();
				} else {
					FJ.set(enableButtonMoveRight1, FJ.toBoolean(false));
					FJ.set(enableButtonMoveLeft1, atLeastOneIsSelected);
					FJ.set(workschemaMoveUpButton.enabled(), atLeastOneIsSelected);
					FJ.set(workschemaMoveDownButton.enabled(), atLeastOneIsSelected);
					leftTable.deselectAll();
				}
			} else if (FJ.toboolean(FJ.toBoolean(leftTable == workschemaAvailQueryListsTable2))) {
				changingTable.selection();
				if (FJ.toboolean(FJ.toBoolean(changingTable == leftTable))) {
					FJ.set(enableButtonMoveLeft2, FJ.toBoolean(false));
					Workschema helpVar2;
					FJ.set(enableButtonMoveRight2,
							FJ.toBoolean(FJ.toboolean(atLeastOneIsSelected)
									&& FJ.toboolean((helpVar2 = (Workschema) getPrivate_currentWorkschema().get()) != null
											? helpVar2.isActive() : null)));
					FJ.set(workschemaMoveUpButton2.enabled(), FJ.toBoolean(false));
					FJ.set(workschemaMoveDownButton2.enabled(), FJ.toBoolean(false));
					FJ.set(rightTable.selected(), null);
					rightTable.deselectAll();
				} else {
					FJ.set(enableButtonMoveRight2, FJ.toBoolean(false));
					FJ.set(enableButtonMoveLeft2, atLeastOneIsSelected);
					FJ.set(workschemaMoveUpButton2.enabled(), atLeastOneIsSelected);
					FJ.set(workschemaMoveDownButton2.enabled(), atLeastOneIsSelected);
					FJ.set(leftTable.selected(), null);
					leftTable.deselectAll();
				}
			} else {
				changingTable.selection();
				if (FJ.toboolean(FJ.toBoolean(changingTable == leftTable))) {
					FJ.set(enableButtonMoveLeft3, FJ.toBoolean(false));
					Workschema helpVar3;
					FJ.set(enableButtonMoveRight3,
							FJ.toBoolean(FJ.toboolean(atLeastOneIsSelected)
									&& FJ.toboolean((helpVar3 = (Workschema) getPrivate_currentWorkschema().get()) != null
											? helpVar3.isActive() : null)));
					FJ.set(workschemaMoveUpButton3.enabled(), FJ.toBoolean(false));
					FJ.set(workschemaMoveDownButton3.enabled(), FJ.toBoolean(false));
					FJ.set(rightTable.selected(), null);
					rightTable.deselectAll();
				} else {
					FJ.set(enableButtonMoveRight3, FJ.toBoolean(false));
					FJ.set(enableButtonMoveLeft3, atLeastOneIsSelected);
					FJ.set(workschemaMoveUpButton3.enabled(), atLeastOneIsSelected);
					FJ.set(workschemaMoveDownButton3.enabled(), atLeastOneIsSelected);
					FJ.set(leftTable.selected(), null);
					leftTable.deselectAll();
				}
			}
			// Guard lowered only here, so nested selection events inside this method were ignored.
			FJ.set(changingSelectionInTable, FJ.toBoolean(false));
		}
	}

	/**
	 * Returns foreground color.
	 * @throws ValidationException
	 */
	private Color getTableElementForeground(Boolean selectedOrActive) throws ValidationException{
		// Default foreground for highlighted rows, DEFAULT_COMMON_COLOR_5 for others.
		if(FJ.toboolean(selectedOrActive)){
			return GUIDefaults.DEFAULT_COMPONENT_FOREGROUND;
		}else {
			return GUIDefaults.DEFAULT_COMMON_COLOR_5;
		}
	}

	/**
	 * Refresh avaialble lists
	 * @throws ValidationException
	 */
	private void getAvailableLists() throws ValidationException{
		// Copies the controller's available lists into a new ListModel and replaces allLists'
		// contents, so both filtered views keep viewing the same allLists model.
		if(FJ.toboolean(FJ.toBoolean((getEditWorkSchemaController().availableQueryLists().get()) != null))){
			final ListModel tempList = new ListModel();
			tempList.addAll((ListModel)(getEditWorkSchemaController().availableQueryLists().get()));
			final ListModel allListModel;
			if((allListModel = ((ListModel)allLists().get())) != null){
				allListModel.replace(tempList);
			} else {
				FJ.nop();
			}
		}

		// Refreshes taskListProviders the same way getSitesLists does.
		if(FJ.toboolean(FJ.toBoolean((getEditWorkSchemaController().availableSitesList().get()) != null))){
			final ListModel tempList = new ListModel();
			tempList.addAll((ListModel)(getEditWorkSchemaController().availableSitesList().get()));
			final ListModel providerListModel;
			if((providerListModel = ((ListModel)taskListProviders().get())) != null){
				providerListModel.replace(tempList);
			} else {
				FJ.nop();
			}
		}
	}

	private void getSitesLists() throws ValidationException{
		// Copies the controller's providers into taskListProviders when the controller has a list.
		if(FJ.toboolean(FJ.toBoolean((getEditWorkSchemaController().availableSitesList().get()) != null))){
			final ListModel tempList = new ListModel();
			tempList.addAll((ListModel)(getEditWorkSchemaController().availableSitesList().get()));
			final ListModel providerListModel;
			if((providerListModel = ((ListModel)taskListProviders().get())) != null){
				providerListModel.replace(tempList);
			} else {
				FJ.nop();
			}
		}
	}

	/**
	 * Moves selected lists from source table to destination table.
	 * @throws Exception
	 */
	private void moveSelectionRight(final Table sourceTable, final Table destTable, final WorkschemaCategory destCategory) throws Exception{
		// Two iterators are taken: it only tests for a selection, it2 reselects the lists in
		// destTable after the controller has added them to destCategory.
		final Iterator it = sourceTable.selection();
		final Iterator it2 = sourceTable.selection();
		if(FJ.toboolean(FJ.toBoolean(!FJ.toboolean(it.hasNext())))){
			return;
		}
		final EditWorkSchemaController controller;
		if((controller = getEditWorkSchemaController()) != null){
			// The controller receives a third selection iterator and adds those lists to the
			// category.
			controller.addAvailableQueryList2WorkschemaCategory(destCategory, sourceTable.selection());
		} else {
			FJ.nop();
		}
		FJ.set(changingSelectionInTable, FJ.toBoolean(true));
		destTable.deselectAll();
		while(FJ.toboolean(it2.hasNext())){
			final Object element = it2.next();
			if(FJ.toboolean(FJ.toBoolean(element != null))){
				destTable.addSelection(element);
			}
		}
		destTable.selection();
		FJ.set(changingSelectionInTable, FJ.toBoolean(false));
		// Left is the source and changing is the destination, so move left, up and down follow the
		// new destination selection and the source table is cleared.
		tableSelectionChangedAction(sourceTable, destTable, destTable);

		FJ.set(getEditWorkSchemaController().workschemaHasChanged(), FJ.toBoolean(true));
	}

	/**
	 * Returns publisher label.
	 * @throws ValidationException
	 */
	private String getPublisherLabel(final TaskListProvider site) throws ValidationException{
		// Null site gives a null label.
		if(FJ.toboolean(FJ.toBoolean(site == null))){
			return null;
		}
		return site.getPublisherLabel();
	}

	/**
	 * Sets site code filter and refreshes related table.
	 */
	public void updateSiteSelection(final TaskListProvider site){
		// A null site resets the remote lists; otherwise the lists are loaded, then filtered, then
		// the site is stored. setFilters needs remoteTaskLists set first since it reads that
		// model.
		if(site == null){
			resetSiteSelection();
		} else {
			setRemoteQueryLists(site);
			setFilters();
			setSiteCodeFilter(site);
		}
	}

	/**
	 * Action 225 entry point using the select box's current provider.
	 */
	public void siteSelectionValueChanged(){
		siteSelectionValueChanged((TaskListProvider)sbConfigLevels2.current().get());
	}

	/**
	 * Resets table and filter information when no site is given.
	 * @param site
	 */
	public void siteSelectionValueChanged(final TaskListProvider site){
		// Only null is handled here; a chosen provider is applied by action 87 on commit.
		if (site == null){
			resetSiteSelection();
		}
	}

	public void resetSiteSelection(){
		// The remote left table loses its model and the provider returns to its initial four-dash
		// value.
		remoteTaskLists().set(null);
		setSiteCodeFilter(new TaskListProvider("-", "-", "-", "-"));
	}

	/**
	 * Sets the remote lists of the given site.
	 * @param site
	 */
	private void setRemoteQueryLists(final TaskListProvider site) {
		// May fetch through getRemoteQueryLists; a failing fetch propagates unless it was a user
		// collision.
		final List<QueryList> remoteQueryLists = getRemoteQueryLists(site.getCode());
		final FilteredListModel<QueryList> remoteQueryListsModel = getFilteredRemoteQueryListsModel(remoteQueryLists);
		remoteTaskLists().set(remoteQueryListsModel);
	}

	/**
	 * Adds type, label and inactive filters on the remote query lists.
	 */
	private void setFilters(){
		// Type, label and inactive filters on the new remote model; called once per site, each
		// time on a new model.
		FilteredListModelUtils.addFilter((FilteredListModel)remoteTaskLists().get(), "getListType", taskListTypeFilter(), null);
		FilteredListModelUtils.addFilter((FilteredListModel)remoteTaskLists().get(), "getLabel", (XObservable)remoteTaskListLabelFilter(), "");
		FilteredListModelUtils.addFilter((FilteredListModel)remoteTaskLists().get(), "isInactive", (XObservable)showInactive(), FJ.toBoolean(true));
	}

	/**
	 * Returns icon to use for list
	 * @param list
	 * @return
	 * @throws ValidationException
	 */
	private Image getListIcon(final QueryList list) throws ValidationException{
		// Null gives no icon.
		String iconName = null;
		if(list == null){
			return null;
		}
		if(list.isExternalAvailable()){
			iconName = QueryListType.getSharedTaskListIconName();
		}else{
			iconName = list.getListType().getListIconName();
		}
		return IconDefaults.getImage(iconName, IconSize.SMALL);
	}

	/**
	 * Returns if the given element is selected in the table.
	 * @param element
	 * @return
	 * @throws ValidationException
	 */
	private Boolean isInTableSelection(final Table table, final Object element) throws ValidationException{
		// Linear scan of the table's selection with equals; element must be non-null.
		Iterator iterator = table.selection();
		while (FJ.toboolean(iterator.hasNext())){
			if (FJ.toboolean(element.equals(iterator.next()))){
				return FJ.toBoolean(true);
			}
		}
		return FJ.toBoolean(false);
	}

	@Override
	public void reselectSelectedList() throws ValidationException{
		// Only acts when the model has a current list. The first model containing it decides the
		// table; example: a list in both availableTaskLists and the tasks category is selected in
		// the all-tasks left table, checked first.
		if(FJ.toboolean(FJ.toBoolean(((WorkschemaConfigurationModel)model().get()).currentQueryList().get() != null))){
			final FilteredListModel availableTaskListModel;
			if(FJ.toboolean(((availableTaskListModel = (FilteredListModel)availableTaskLists().get()) != null) ? availableTaskListModel.contains((((WorkschemaConfigurationModel)model().get())
						.currentQueryList().get())) : null)){
				workschemaAvailQueryListsTable.selected().set((((WorkschemaConfigurationModel)model().get())
						.currentQueryList().get()));
			} else {
				final FilteredListModel availableListModel;
				if(FJ.toboolean(((availableListModel = (FilteredListModel)availableLists().get()) != null) ? availableListModel.contains((((WorkschemaConfigurationModel)model().get())
							.currentQueryList().get())) : null)){
					workschemaAvailQueryListsTable2.selected().set((((WorkschemaConfigurationModel)model().get())
							.currentQueryList().get()));
				} else {
					final FilteredListModel remoteListModel;
					if(FJ.toboolean(((remoteListModel = (FilteredListModel)remoteTaskLists().get()) != null) ? remoteListModel.contains((((WorkschemaConfigurationModel)model().get())
								.currentQueryList().get())) : null)){
						workschemaAvailQueryListsTable3.selected().set((((WorkschemaConfigurationModel)model().get())
								.currentQueryList().get()));
					} else {
						final FilteredListModel remoteCategoryListModel;
						if(FJ.toboolean(((remoteCategoryListModel = (FilteredListModel)remoteTasksWorkschemaCategoryQueryLists().get()) != null) ? remoteCategoryListModel.contains(((WorkschemaConfigurationModel)model().get())
									.currentQueryList().get()) : null)){
							workschemaTodoQueryListsTable3.selected().set((((WorkschemaConfigurationModel)model().get())
									.currentQueryList().get()));
						} else {
							final FilteredListModel tasksCategoryListModel;
							if(FJ.toboolean(((tasksCategoryListModel = (FilteredListModel)tasksWorkschemaCategoryQueryLists().get()) != null) ? tasksCategoryListModel.contains(((WorkschemaConfigurationModel)model().get())
										.currentQueryList().get()) : null)){
								workschemaTodoQueryListsTable.selected().set((((WorkschemaConfigurationModel)model().get())
										.currentQueryList().get()));
							} else {
								workschemaFollowupQueryListsTable.selected().set((((WorkschemaConfigurationModel)model().get())
										.currentQueryList().get()));
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void activePanelListTabIndex(final Integer tabIndex) throws ValidationException{
		FJ.set(tabbedPanelLists.activeTabIndex(), tabIndex);
	}

	/**
	 * Returns the code field for the superclass and controller.
	 */
	public  TextField getWorkschemaCodeTextField()throws ValidationException{
		return workschemaCodeTextField;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @throws ValidationException
	 */
	@Override
	public TextField getWorkschemaNameTextField() throws ValidationException{
		return workschemaNameTextField;
	}

	public  DatePicker getWorkschemaActiveToDatePicker()throws ValidationException{
		return workschemaActiveToDatePicker;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @throws ValidationException
	 */
	@Override
	public DatePicker getWorkschemaActiveFromDatePicker() throws ValidationException{
		return workschemaActiveFromDatePicker;
	}

	@Override
	public void afterActivate() throws Exception {
		// Runs after the superclass so the layout exists before components are removed.
		super.afterActivate();

		// without UCT the code field is hidden and the name field takes its row
		if (FJ.toboolean(FJ.toBoolean(!FJ.toboolean(WorkschemaModel.isWorkInUCT())))){
			generalInfoTab.removeComponent(labelWorkschemaCode);
			generalInfoTab.removeComponent(workschemaCodeTextField);
			FJ.set(labelWorkschemaName.layoutConstraint(), "(1, 1, 1, 1, default, default)");
			FJ.set(workschemaNameTextField.layoutConstraint(), "(2, 1, 2, 1, default, default)");
			// The general tab drops to one row because only the name and dates remain.
			FJ.set(tableFormLayout2.rows(), FJ.toInteger(1));
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @throws ValidationException
	 */
	@Override
	public Table getTableTodoLists() throws ValidationException{
		return workschemaTodoQueryListsTable;
	}

	/**
	 * Getter for 'private_controller'.
	 * 
	 * @return private_controller
	 */
	public XObject getPrivate_controller() {
		// Created lazily so formulas never dereference a null XObject.
		if(private_controller== null){
			private_controller= new XObject();
		}
		return this.private_controller;
	}

	/**
	 * Getter for 'private_currentWorkschema'.
	 * 
	 * @return private_currentWorkschema
	 */
	public XObject getPrivate_currentWorkschema() {
		// Same lazy creation for the current workschema holder.
		if(private_currentWorkschema== null){
			private_currentWorkschema= new XObject();
		}
		return this.private_currentWorkschema;
	}

	/**
	 * Get attribute 'model'.
	 */
	public XObject model(){
		return this.model;
	}

	/**
	 * Get attribute 'model'.
	 */
	public WorkschemaConfigurationModel getModel(){
		// Casts the model holder's value; null before setModel or the full constructor.
		return (WorkschemaConfigurationModel)this.model.get();
	}

	/** 
	 * Setter for 'model'.
	 * 
	 * @param _model
	 */
	public void setModel(WorkschemaConfigurationModel _model){
		this.model.set(_model);
	}

	/**
	 * Get attribute 'otherWorkschemaCategory'.
	 */
	public XObject otherWorkschemaCategory(){
		return this.otherWorkschemaCategory;
	}

	/**
	 * Get attribute 'otherWorkschemaCategory'.
	 */
	public WorkschemaCategory getOtherWorkschemaCategory(){
		return (WorkschemaCategory)this.otherWorkschemaCategory.get();
	}

	/** 
	 * Setter for 'otherWorkschemaCategory'.
	 * 
	 * @param _otherWorkschemaCategory
	 */
	public void setOtherWorkschemaCategory(WorkschemaCategory _otherWorkschemaCategory){
		this.otherWorkschemaCategory.set(_otherWorkschemaCategory);
	}

	/**
	 * Get attribute 'tasksWorkschemaCategory'.
	 */
	public XObject tasksWorkschemaCategory(){
		return this.tasksWorkschemaCategory;
	}

	/**
	 * Get attribute 'tasksWorkschemaCategory'.
	 */
	public WorkschemaCategory getTasksWorkschemaCategory(){
		return (WorkschemaCategory)this.tasksWorkschemaCategory.get();
	}

	/** 
	 * Setter for 'tasksWorkschemaCategory'.
	 * 
	 * @param _tasksWorkschemaCategory
	 */
	public void setTasksWorkschemaCategory(WorkschemaCategory _tasksWorkschemaCategory){
		this.tasksWorkschemaCategory.set(_tasksWorkschemaCategory);
	}

	/**
	 * Get attribute 'remoteTasksWorkschemaCategory'.
	 */
	public XObject remoteTasksWorkschemaCategory(){
		return this.remoteTasksWorkschemaCategory;
	}

	/**
	 * Get attribute 'remoteTasksWorkschemaCategory'.
	 */
	public WorkschemaCategory getRemoteTasksWorkschemaCategory(){
		return (WorkschemaCategory)this.remoteTasksWorkschemaCategory.get();
	}

	/** 
	 * Setter for 'remoteTasksWorkschemaCategory'.
	 * 
	 * @param _remoteTasksWorkschemaCategory
	 */
	public void setRemoteTasksWorkschemaCategory(WorkschemaCategory _remoteTasksWorkschemaCategory){
		this.remoteTasksWorkschemaCategory.set(_remoteTasksWorkschemaCategory);
	}

	/**
	 * Get attribute 'listNameWarningMessage'.
	 */
	public String getListNameWarningMessage(){
		return (String)this.listNameWarningMessage.get();
	}

	/** 
	 * Setter for 'listNameWarningMessage'.
	 * 
	 * @param _listNameWarningMessage
	 */
	public void setListNameWarningMessage(String _listNameWarningMessage){
		this.listNameWarningMessage.set(_listNameWarningMessage);
	}

	/**
	 * Get attribute 'listNameWarningMessage'.
	 */
	public XString listNameWarningMessage(){
		return this.listNameWarningMessage;
	}

	/**
	 * Get attribute 'taskListLabelFilter'.
	 */
	public String getTaskListLabelFilter(){
		return (String)this.taskListLabelFilter.get();
	}

	/** 
	 * Setter for 'taskListLabelFilter'.
	 * 
	 * @param _taskListLabelFilter
	 */
	public void setTaskListLabelFilter(String _taskListLabelFilter){
		this.taskListLabelFilter.set(_taskListLabelFilter);
	}

	/**
	 * Get attribute 'taskListLabelFilter'.
	 */
	public XString taskListLabelFilter(){
		return this.taskListLabelFilter;
	}

	/**
	 * Get attribute 'remoteTaskListLabelFilter'.
	 */
	public String getRemoteTaskListLabelFilter(){
		return (String)this.remoteTaskListLabelFilter.get();
	}

	/** 
	 * Setter for 'remoteTaskListLabelFilter'.
	 * 
	 * @param _remoteTaskListLabelFilter
	 */
	public void setRemoteTaskListLabelFilter(String _remoteTaskListLabelFilter){
		this.remoteTaskListLabelFilter.set(_remoteTaskListLabelFilter);
	}

	/**
	 * Get attribute 'remoteTaskListLabelFilter'.
	 */
	public XString remoteTaskListLabelFilter(){
		return this.remoteTaskListLabelFilter;
	}

	/**
	 * Get attribute 'siteCodeFilter'.
	 */
	public TaskListProvider getSiteCodeFilter(){
		return (TaskListProvider)this.siteFilter.get();
	}

	/** 
	 * Setter for 'siteCodeFilter'.
	 * 
	 * @param _siteCodeFilter
	 */
	public void setSiteCodeFilter(TaskListProvider _siteCodeFilter){
		this.siteFilter.set(_siteCodeFilter);
	}

	/**
	 * Get attribute 'siteCodeFilter'.
	 */
	public XObject siteCodeFilter(){
		return this.siteFilter;
	}

	/**
	 * Get attribute 'showInactive'.
	 */
	public Boolean getShowInactive(){
		return (Boolean)this.showInactive.get();
	}

	/** 
	 * Setter for 'showInactive'.
	 * 
	 * @param _showInactive
	 */
	@Override
	public void setShowInactive(Boolean _showInactive){
		// Changing this refilters every model that uses showInactive.
		this.showInactive.set(_showInactive);
	}

	/**
	 * Get attribute 'showInactive'.
	 */
	public XBoolean showInactive(){
		return this.showInactive;
	}

	/**
	 * Get attribute 'showActive'.
	 */
	public Boolean getShowActive(){
		return (Boolean)this.showActive.get();
	}

	/** 
	 * Setter for 'showActive'.
	 * 
	 * @param _showActive
	 */
	public void setShowActive(Boolean _showActive){
		this.showActive.set(_showActive);
	}

	/**
	 * Get attribute 'showActive'.
	 */
	public XBoolean showActive(){
		return this.showActive;
	}

	/**
	 * Get attribute 'listValidToDateWarningMessage'.
	 */
	public String getListValidToDateWarningMessage(){
		return (String)this.listValidToDateWarningMessage.get();
	}

	/** 
	 * Setter for 'listValidToDateWarningMessage'.
	 * 
	 * @param _listValidToDateWarningMessage
	 */
	public void setListValidToDateWarningMessage(String _listValidToDateWarningMessage){
		this.listValidToDateWarningMessage.set(_listValidToDateWarningMessage);
	}

	/**
	 * Get attribute 'listValidToDateWarningMessage'.
	 */
	public XString listValidToDateWarningMessage(){
		return this.listValidToDateWarningMessage;
	}

	/**
	 * Get attribute 'deletingLists'.
	 */
	private XBoolean deletingLists(){
		return this.deletingLists;
	}

	/**
	 * Get attribute 'allListLabelFilter'.
	 */
	public String getAllListLabelFilter(){
		return (String)this.allListLabelFilter.get();
	}

	/** 
	 * Setter for 'allListLabelFilter'.
	 * 
	 * @param _allListLabelFilter
	 */
	public void setAllListLabelFilter(String _allListLabelFilter){
		this.allListLabelFilter.set(_allListLabelFilter);
	}

	/**
	 * Get attribute 'allListLabelFilter'.
	 */
	public XString allListLabelFilter(){
		return this.allListLabelFilter;
	}

	/**
	 * Get attribute 'enableButtonCloneList'.
	 */
	private XBoolean enableButtonCloneList(){
		return this.enableButtonCloneList;
	}

	/**
	 * Get attribute 'enableButtonDeleteList'.
	 */
	private XBoolean enableButtonDeleteList(){
		return this.enableButtonDeleteList;
	}

	/**
	 * Get attribute 'enableButtonEditList'.
	 */
	private XBoolean enableButtonEditList(){
		return this.enableButtonEditList;
	}

	/**
	 * Get attribute 'enableButtonMoveRight1'.
	 */
	private XBoolean enableButtonMoveRight1(){
		return this.enableButtonMoveRight1;
	}

	/**
	 * Get attribute 'enableButtonMoveRight2'.
	 */
	private XBoolean enableButtonMoveRight2(){
		return this.enableButtonMoveRight2;
	}

	/**
	 * Get attribute 'enableButtonMoveRight3'.
	 */
	private XBoolean enableButtonMoveRight3(){
		return this.enableButtonMoveRight3;
	}

	/**
	 * Get attribute 'availableLists'.
	 */
	private XObject availableLists(){
		return this.availableLists;
	}

	/**
	 * Get attribute 'availableTaskLists'.
	 */
	private XObject availableTaskLists(){
		return this.availableTaskLists;
	}

	/**
	 * Get attribute 'remoteTaskLists'.
	 */
	private XObject remoteTaskLists(){
		return this.remoteTaskLists;
	}

	/**
	 * Get attribute 'taskListTypeFilter'.
	 */
	private XObject taskListTypeFilter(){
		return this.taskListTypeFilter;
	}

	/**
	 * Get attribute 'remoteTasksTypeFilter'.
	 */
	private XObject remoteTasksTypeFilter(){
		return this.remoteTasksTypeFilter;
	}

	/**
	 * Get attribute 'changingSelectionInTable'.
	 */
	private XBoolean changingSelectionInTable(){
		return this.changingSelectionInTable;
	}

	/**
	 * Get attribute 'enableButtonMoveLeft1'.
	 */
	private XBoolean enableButtonMoveLeft1(){
		return this.enableButtonMoveLeft1;
	}

	/**
	 * Get attribute 'enableButtonMoveLeft2'.
	 */
	private XBoolean enableButtonMoveLeft2(){
		return this.enableButtonMoveLeft2;
	}

	/**
	 * Get attribute 'enableButtonMoveLeft3'.
	 */
	private XBoolean enableButtonMoveLeft3(){
		return this.enableButtonMoveLeft3;
	}

	/**
	 * Get attribute 'otherWorkschemaCategoryQueryLists'.
	 */
	private XObject otherWorkschemaCategoryQueryLists(){
		return this.otherWorkschemaCategoryQueryLists;
	}

	/**
	 * Get attribute 'tasksWorkschemaCategoryQueryLists'.
	 */
	private XObject tasksWorkschemaCategoryQueryLists(){
		return this.tasksWorkschemaCategoryQueryLists;
	}

	/**
	 * Get attribute 'remoteTasksWorkschemaCategoryQueryLists'.
	 */
	private XObject remoteTasksWorkschemaCategoryQueryLists(){
		return this.remoteTasksWorkschemaCategoryQueryLists;
	}

	/**
	 * Get attribute 'allLists'.
	 */
	private XObject allLists(){
		return this.allLists;
	}

	/**
	 * Get attribute 'taskListProviders'.
	 */
	private XObject taskListProviders(){
		return this.taskListProviders;
	}

	/**
	 * Get attribute 'listCodeWarningMessage'.
	 */
	public String getListCodeWarningMessage(){
		return (String)this.listCodeWarningMessage.get();
	}

	/** 
	 * Setter for 'listCodeWarningMessage'.
	 * 
	 * @param _listCodeWarningMessage
	 */
	public void setListCodeWarningMessage(String _listCodeWarningMessage){
		this.listCodeWarningMessage.set(_listCodeWarningMessage);
	}

	/**
	 * Get attribute 'listCodeWarningMessage'.
	 */
	public XString listCodeWarningMessage(){
		return this.listCodeWarningMessage;
	}

	/**
	 * Only delegates to the superclass.
	 */
	@Override
	protected void activated() {
		super.activated();
	}

	@Override
	protected void deactivated() {
		super.deactivated();
	}




	@Override
	public void initializeBaseAttributes() {
		// Runs once until deInitializeBaseAttributes: sets parents, installs conditions and field
		// observables, and registers editing components.
		if (!baseAttributes) {
			try {
				panelMain.parent().set(panel1);
				labelPageName.parent().set(panel1);
				tabbedPanel3.parent().set(panelMain);
				tabbedPanelLists.parent().set(panelMain);
				generalInfoTab.parent().set(tabbedPanel3);
				labelWorkschemaName.parent().set(generalInfoTab);
				workschemaNameTextField.parent().set(generalInfoTab);
				labelWorkschemaCode.parent().set(generalInfoTab);
				workschemaCodeTextField.parent().set(generalInfoTab);
				panel367.parent().set(generalInfoTab);
				labelActiveFrom.parent().set(panel367);
				labelActiveTo.parent().set(panel367);
				workschemaActiveFromDatePicker.parent().set(panel367);
				workschemaActiveToDatePicker.parent().set(panel367);
				allTasksListTab.parent().set(tabbedPanelLists);
				// the remote tasks tab is only shown for shared workflows
				if (isSharedWorkflow) {
					remoteTasksListTab.parent().set(tabbedPanelLists);
				}
				tabContextOfUse.parent().set(tabbedPanelLists);
				otherListsTab.parent().set(tabbedPanelLists);
				conferenceListsTab.parent().set(tabbedPanelLists);
				panelLists.parent().set(allTasksListTab);
				panelButtons.parent().set(allTasksListTab);
				panelFilters.parent().set(allTasksListTab);
				workschemaMoveRightButton.parent().set(panelLists);
				workschemaMoveLeftButton.parent().set(panelLists);
				workschemaMoveUpButton.parent().set(panelLists);
				workschemaMoveDownButton.parent().set(panelLists);
				panel363.parent().set(panelLists);
				panel364.parent().set(panelLists);
				scrollPanelAvailableLists.parent().set(panel363);
				labelTableHeader1.parent().set(panel363);
				workschemaAvailQueryListsTable.parent().set(scrollPanelAvailableLists);
				scrollPanel1.parent().set(panel364);
				labelTableHeader2.parent().set(panel364);
				textArea2.parent().set(panel364);
				workschemaTodoQueryListsTable.parent().set(scrollPanel1);
				panel36.parent().set(panelButtons);
				groupLabel1.parent().set(panelButtons);
				workschemaEditButton.parent().set(panel36);
				workschemaCloneButton.parent().set(panel36);
				workschemaNewButton.parent().set(panel36);
				workschemaDeleteButton.parent().set(panel36);
				workschemaShowInactiveCheckBox.parent().set(panelFilters);
				panelFilter.parent().set(panelFilters);
				workschemaQueryListFilterTextField.parent().set(panelFilter);
				labelFilterIcon.parent().set(panelFilter);

				if (isSharedWorkflow) {
					panelLists2.parent().set(remoteTasksListTab);
					panelButtons3.parent().set(remoteTasksListTab);
					panelFilters1.parent().set(remoteTasksListTab);
				}

				// The remote tab's inner components get parents in every mode, only the three
				// panels above depend on shared workflow.
				workschemaMoveRightButton3.parent().set(panelLists2);
				workschemaMoveLeftButton3.parent().set(panelLists2);
				workschemaMoveUpButton3.parent().set(panelLists2);
				workschemaMoveDownButton3.parent().set(panelLists2);
				panel368.parent().set(panelLists2);
				panel369.parent().set(panelLists2);
				scrollPanelAvailableLists3.parent().set(panel368);
				labelTableHeader4.parent().set(panel368);
				workschemaAvailQueryListsTable3.parent().set(scrollPanelAvailableLists3);
				scrollPanel3.parent().set(panel369);
				labelTableHeader5.parent().set(panel369);
				textArea3.parent().set(panel369);
				workschemaTodoQueryListsTable3.parent().set(scrollPanel3);
				panel37.parent().set(panelButtons3);
				groupLabel2.parent().set(panelButtons3);
				workschemaShowInactiveCheckBox1.parent().set(panelFilters1);
				panelFilter1.parent().set(panelFilters1);
				workschemaQueryListFilterTextField1.parent().set(panelFilter1);
				labelFilterIcon1.parent().set(panelFilter1);
				sbConfigLevels2.parent().set(panelFilter1);
				embeddedFormConfig.parent().set(tabContextOfUse);
				panelEditOtherLists.parent().set(otherListsTab);
				panelButtons2.parent().set(otherListsTab);
				panelFilters2.parent().set(otherListsTab);
				workschemaMoveRightButton2.parent().set(panelEditOtherLists);
				workschemaMoveLeftButton2.parent().set(panelEditOtherLists);
				workschemaMoveUpButton2.parent().set(panelEditOtherLists);
				workschemaMoveDownButton2.parent().set(panelEditOtherLists);
				panel365.parent().set(panelEditOtherLists);
				panel366.parent().set(panelEditOtherLists);
				scrollPanelAvailableLists2.parent().set(panel365);
				labelTableHeader3.parent().set(panel365);
				workschemaAvailQueryListsTable2.parent().set(scrollPanelAvailableLists2);
				scrollPanel2.parent().set(panel366);
				label4.parent().set(panel366);
				textArea1.parent().set(panel366);
				workschemaFollowupQueryListsTable.parent().set(scrollPanel2);
				panel362.parent().set(panelButtons2);
				groupLabel12.parent().set(panelButtons2);
				workschemaEditButton2.parent().set(panel362);
				workschemaNewButton2.parent().set(panel362);
				workschemaDeleteButton2.parent().set(panel362);
				workschemaCloneButton2.parent().set(panel362);
				workschemaShowInactiveCheckBox2.parent().set(panelFilters2);
				panelFilter2.parent().set(panelFilters2);
				workschemaQueryListFilterTextField2.parent().set(panelFilter2);
				labelFilterIcon2.parent().set(panelFilter2);
				embeddedFormConference.parent().set(conferenceListsTab);
				// Each formula ID is added to deinitList right before its first value is
				// installed.
				deinitList.add(Integer.valueOf(7));
				labelPageName.condition().set(fj_7());
				deinitList.add(Integer.valueOf(29));
				popupMenu1.condition().set(fj_29());
				deinitList.add(Integer.valueOf(41));
				labelListIcon1Personal.condition().set(fj_41());
				deinitList.add(Integer.valueOf(42));
				labelListIcon1Personal_as_renderer.condition().set(fj_42());
				deinitList.add(Integer.valueOf(51));
				popupMenu2.condition().set(fj_51());
				deinitList.add(Integer.valueOf(59));
				columnVisible.condition().set(fj_59());
				deinitList.add(Integer.valueOf(70));
				labelListIcon3Personal.condition().set(fj_70());
				deinitList.add(Integer.valueOf(71));
				labelListIcon3Personal_as_renderer.condition().set(fj_71());
				deinitList.add(Integer.valueOf(77));
				workschemaNewButton.condition().set(fj_77());
				deinitList.add(Integer.valueOf(80));
				workschemaCloneButton.condition().set(fj_80());
				deinitList.add(Integer.valueOf(83));
				workschemaEditButton.condition().set(fj_83());
				deinitList.add(Integer.valueOf(86));
				workschemaDeleteButton.condition().set(fj_86());
				deinitList.add(Integer.valueOf(102));
				popupMenu5.condition().set(fj_102());
				deinitList.add(Integer.valueOf(114));
				labelListIcon1Personal1.condition().set(fj_114());
				deinitList.add(Integer.valueOf(115));
				labelListIcon1Personal1_as_renderer.condition().set(fj_115());
				deinitList.add(Integer.valueOf(132));
				columnVisible1.condition().set(fj_132());
				deinitList.add(Integer.valueOf(143));
				labelListIcon6Personal.condition().set(fj_143());
				deinitList.add(Integer.valueOf(144));
				labelListIcon6Personal_as_renderer.condition().set(fj_144());
				deinitList.add(Integer.valueOf(171));
				popupMenu3.condition().set(fj_171());
				deinitList.add(Integer.valueOf(183));
				labelListIcon2Personal.condition().set(fj_183());
				deinitList.add(Integer.valueOf(184));
				labelListIcon2Personal_as_renderer.condition().set(fj_184());
				deinitList.add(Integer.valueOf(192));
				popupMenu4.condition().set(fj_192());
				deinitList.add(Integer.valueOf(204));
				labelListIcon4Personal.condition().set(fj_204());
				deinitList.add(Integer.valueOf(205));
				labelListIcon4Personal_as_renderer.condition().set(fj_205());
				deinitList.add(Integer.valueOf(211));
				workschemaNewButton2.condition().set(fj_211());
				deinitList.add(Integer.valueOf(214));
				workschemaCloneButton2.condition().set(fj_214());
				deinitList.add(Integer.valueOf(217));
				workschemaEditButton2.condition().set(fj_217());
				deinitList.add(Integer.valueOf(220));
				workschemaDeleteButton2.condition().set(fj_220());
				deinitList.add(Integer.valueOf(221));
				tabContextOfUse.condition().set(fj_221());
				deinitList.add(Integer.valueOf(9));
				workschemaCodeTextField.observable().set(fj_9());
				// Editing components are keyed by their identifiers; the two renderer check boxes
				// are keyed by their names.
				getEditingComponentTable().put("g7782oa9", workschemaCodeTextField);
				deinitList.add(Integer.valueOf(12));
				workschemaNameTextField.observable().set(fj_12());
				getEditingComponentTable().put("ews6ca81", workschemaNameTextField);
				deinitList.add(Integer.valueOf(14));
				workschemaActiveFromDatePicker.observable().set(fj_14());
				getEditingComponentTable().put("ezmnqo59", workschemaActiveFromDatePicker);
				deinitList.add(Integer.valueOf(16));
				workschemaActiveToDatePicker.observable().set(fj_16());
				getEditingComponentTable().put("ezmo8p2t", workschemaActiveToDatePicker);

				// Filter fields and show-inactive boxes bind straight to the observables, with no
				// formula or deinitList entry.
				workschemaQueryListFilterTextField.observable().set(taskListLabelFilter);
				getEditingComponentTable().put("f2ah2y2i", workschemaQueryListFilterTextField);
				workschemaShowInactiveCheckBox.observable().set(showInactive);
				getEditingComponentTable().put("f2ah2y2x", workschemaShowInactiveCheckBox);

				deinitList.add(Integer.valueOf(64));
				checkBoxSelected.observable().set(fj_64());
				getEditingComponentTable().put("f0xq11v2", checkBoxSelected);
				deinitList.add(Integer.valueOf(65));
				checkBoxSelected_as_renderer.observable().set(fj_65());
				getEditingComponentTable().put("checkBoxSelected_as_renderer", checkBoxSelected_as_renderer);

				workschemaQueryListFilterTextField1.observable().set(remoteTaskListLabelFilter);
				getEditingComponentTable().put("f2ah2y2j", workschemaQueryListFilterTextField1);
				// The select box's observable is its own current value.
				sbConfigLevels2.observable().set(sbConfigLevels2.current());
				getEditingComponentTable().put("fx8ggpk4", sbConfigLevels2);
				workschemaShowInactiveCheckBox1.observable().set(showInactive);
				getEditingComponentTable().put("f2ah2y2y", workschemaShowInactiveCheckBox1);
				deinitList.add(Integer.valueOf(137));
				checkBoxSelected1.observable().set(fj_137());
				getEditingComponentTable().put("f0xq11v3", checkBoxSelected1);
				deinitList.add(Integer.valueOf(138));
				checkBoxSelected1_as_renderer.observable().set(fj_138());
				getEditingComponentTable().put("checkBoxSelected1_as_renderer", checkBoxSelected1_as_renderer);
				workschemaQueryListFilterTextField2.observable().set(allListLabelFilter);
				getEditingComponentTable().put("fbi1z21v", workschemaQueryListFilterTextField2);
				workschemaShowInactiveCheckBox2.observable().set(showInactive);
				getEditingComponentTable().put("fbi1z22a", workschemaShowInactiveCheckBox2);
			} catch(Exception x) {
				// Errors are handled, yet the superclass still runs and the flag is still set.
				exceptionHandling(x);
			}
			super.initializeBaseAttributes();
			baseAttributes = true;
		}
	}
	
	@Override
	public void deInitializeBaseAttributes() {
		// Clears the flag so the next initializeBaseAttributes repeats the setup.
		super.deInitializeBaseAttributes();
		baseAttributes = false;
	}

	private EditWorkSchemaController getEditWorkSchemaController() {
		// Casts the controller holder's value; null in the short constructors.
		return (EditWorkSchemaController)getPrivate_controller().get();
	}

	/**
	 * Runs when the remote tab is entered: caches are cleared first so getRemoteQueryLists fetches
	 * fresh data, then action 87 reapplies the selected provider; any exception is dropped so the
	 * tab switch goes through.
	 */
	private void navigateToRemoteTasksListTab() {
		// clear all remote query list caches
		ListAreaCache.clearRemoteQueryLists();

		// clear local caches
		queryLists.clear();
		unreachableSites.clear(); // we assume all sites are reachable

		try {
			// Runs fj_87 through the action dispatcher, so a missing provider resets the remote
			// lists.
			performComponentAction(sbConfigLevels2, 87);
			// ensure current remote site gets refreshed (when changing selection of sites, then coming back)
			workschemaTodoQueryListsTable3.current().forceNotification();
		} catch (Exception e) {
			// ignore
		}
	}
}
