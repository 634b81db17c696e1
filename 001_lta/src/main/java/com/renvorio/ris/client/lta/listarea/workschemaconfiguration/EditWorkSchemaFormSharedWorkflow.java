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

/**
 * Form for editing shared workflow work schemas: the panels, tabs, lists, move and
 * edit buttons, filters and context-of-use controls.
 */
public class EditWorkSchemaFormSharedWorkflow extends WorkschemaForm {
    /**
     * This starts false, the Java default for an unassigned boolean field, until something sets
     * it.
     */
    private boolean isSharedWorkflow;
    /**
     * The map is final and created empty, so it is never null and the reference is never replaced;
     * only its contents change. It is a HashMap, so iterating over the keys gives no defined
     * order, and a null key is accepted.
     */
    private final Map<String, List<QueryList>> queryLists = new HashMap<String, List<QueryList>>();
    /**
     * Being a Set, it holds each site string at most once. Adding a site that is already present
     * leaves the set unchanged. Like queryLists, it starts empty and is never null.
     */
    private final Set<String> unreachableSites = new HashSet<String>();

    /**
     * This runs as a field initializer, after the WorkschemaForm constructor has returned.
     * Whatever getContentPanel() returns must therefore already be set up by the superclass
     * constructor. No later initializer replaces it, because the field is final.
     */
    private final Panel panel1 = getContentPanel();
    /**
     * Components take an id and this form. Field initializers run in declaration order, so a
     * component that reaches back to the form while it is being created sees only the fields
     * declared above it. Later fields are still null at that point, so keep this order when moving
     * declarations.
     */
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
    /**
     * Layouts are created with neither an id nor an owner form, unlike the components. This means
     * they cannot be looked up by id the way the other controls are.
     */
    private final TableFormLayout tableFormLayout6 = BasicComponentFactory.createTableFormLayout();
    private final TableFormLayout tableFormLayout2 = BasicComponentFactory.createTableFormLayout();
    private final TabbedPanel tabbedPanelLists = BasicComponentFactory.createTabbedPanel("ews6ca6b", this);
    private final Tab allTasksListTab = BasicComponentFactory.createTab("ewurxv3w", this);
    private final Panel panelLists = BasicComponentFactory.createPanel("ewurxvck", this);
    private final Button workschemaMoveRightButton = BasicComponentFactory.createButton("f0gbwjm1", this);
    private final Button workschemaMoveLeftButton = BasicComponentFactory.createButton("f0gbwjmh", this);
    private final Button workschemaMoveUpButton = BasicComponentFactory.createButton("f0gbwjon", this);
    private final Button workschemaMoveDownButton = BasicComponentFactory.createButton("f0gbwjp2", this);
    private final Panel panel363 = BasicComponentFactory.createPanel("fbp06aao", this);
    private final ScrollPanel scrollPanelAvailableLists = BasicComponentFactory.createScrollPanel("f0f83tr7", this);
    private final Table workschemaAvailQueryListsTable = BasicComponentFactory.createTable("f0f83trn", this);
    private final Column columnAvailableListNames = BasicComponentFactory.createColumn("f0f83tsi", this);
    private final Label labelAvailableList = BasicComponentFactory.createLabel("f0geou7b", this);
    /**
     * This is created from the same id as labelAvailableList above, but it is a second, separate
     * instance. Each _as_renderer field follows this pattern, so if the id of one of a pair
     * changes, change the other to match.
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
    private final Table workschemaTodoQueryListsTable = BasicComponentFactory.createTable("f0gbwjmw", this);
    private final Column columnList = BasicComponentFactory.createColumn("f0gbwjnr", this);
    private final Label labelTaskList = BasicComponentFactory.createLabel("f0geou7q", this);
    private final Label labelTaskList_as_renderer = BasicComponentFactory.createLabel("f0geou7q", this);
    private final Column columnVisible = BasicComponentFactory.createColumn("f0xq11um", this);
    private final CheckBox checkBoxSelected = BasicComponentFactory.createCheckBox("f0xq11v2", this);
    /**
     * Like the label pairs, this checkbox shares its id with checkBoxSelected but is its own
     * instance. Changing the state of one does not change the other.
     */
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
    /**
     * The remote tab repeats the all-tasks tab's structure: move buttons, an available table, a
     * target table, icon and personal columns, a text area and filters. Each of these is its own
     * instance with its own id, so the two tabs never share a component. A change made to one
     * tab's set must be repeated for the other if they are to stay alike.
     */
    private final Tab remoteTasksListTab = BasicComponentFactory.createTab("ewurxv3x", this);
    private final Panel panelLists2 = BasicComponentFactory.createPanel("ewurxvcl", this);
    /**
     * These move buttons are separate from workschemaMoveRightButton and its siblings. Enabling or
     * disabling buttons on one tab has no effect on the other tab.
     */
    private final Button workschemaMoveRightButton3 = BasicComponentFactory.createButton("f0gbwjm2", this);
    private final Button workschemaMoveLeftButton3 = BasicComponentFactory.createButton("f0gbwjmi", this);
    private final Button workschemaMoveUpButton3 = BasicComponentFactory.createButton("f0gbwjoo", this);
    private final Button workschemaMoveDownButton3 = BasicComponentFactory.createButton("f0gbwjp3", this);
    private final Panel panel368 = BasicComponentFactory.createPanel("fbp06aap", this);
    private final ScrollPanel scrollPanelAvailableLists3 = BasicComponentFactory.createScrollPanel("f0f83tr8", this);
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
     * Of the three filter panels, only this one, on the remote tab, has a select box next to the
     * show-inactive checkbox and the text filter.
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
    /**
     * These edit, new, delete and clone buttons belong only to the other-lists tab. They are
     * distinct from workschemaEditButton and its siblings on the all-tasks tab.
     */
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

}
