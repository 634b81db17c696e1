package com.renvorio.ris.client.lta.listarea.workschemaconfiguration;
import com.renvorio.hap.ui.components.BasicComponentFactory;
import com.renvorio.hap.ui.components.Button;
import com.renvorio.hap.ui.components.CheckBox;
import com.renvorio.hap.ui.components.Column;
import com.renvorio.hap.ui.components.DatePicker;
import com.renvorio.hap.ui.components.GroupLabel;
import com.renvorio.hap.ui.components.Label;
import com.renvorio.hap.ui.components.Panel;
import com.renvorio.hap.ui.components.PopupMenu;
import com.renvorio.hap.ui.components.ScrollPanel;
import com.renvorio.hap.ui.components.Tab;
import com.renvorio.hap.ui.components.TabbedPanel;
import com.renvorio.hap.ui.components.Table;
import com.renvorio.hap.ui.components.TextArea;
import com.renvorio.hap.ui.components.TextField;
import com.renvorio.ris.client.lta.listarea.ListAreaCache;

/**
 * Edit form for a work schema. The remote tasks tab and its panels are attached to the tab bar
 * only when isSharedWorkflow is set at the time initializeBaseAttributes runs.
 */
public class EditWorkSchemaFormSharedWorkflow extends WorkschemaForm {



	/**
	 * Read only while building the component tree. A later change has no effect until
	 * deInitializeBaseAttributes clears baseAttributes and the tree is built again.
	 */
	private boolean isSharedWorkflow;
	
	/**
	 * Root of this form's component tree. panelMain and labelPageName hang directly under it.
	 */
	private final Panel panel1 = getContentPanel();
	private final Panel panelMain = BasicComponentFactory.createPanel("ews6ca5f", this);
	private final TabbedPanel tabbedPanel3 = BasicComponentFactory.createTabbedPanel("ews6ca5v", this);
	private final Tab generalInfoTab = BasicComponentFactory.createTab("ews6ca6q", this);
	private final Label labelWorkschemaName = BasicComponentFactory.createLabel("ews6ca7m", this);
	private final TextField workschemaNameTextField = BasicComponentFactory.createTextField("ews6ca81", this);
	private final Label labelWorkschemaCode = BasicComponentFactory.createLabel("g7781dxc", this);
	private final TextField workschemaCodeTextField = BasicComponentFactory.createTextField("g7782oa9", this);
	private final Panel panel367 = BasicComponentFactory.createPanel("gdbhho3c", this);
	private final Label labelActiveFrom = BasicComponentFactory.createLabel("ewurxv25", this);
	private final Label labelActiveTo = BasicComponentFactory.createLabel("ewurxv31", this);
	private final DatePicker workschemaActiveFromDatePicker = BasicComponentFactory.createDatePicker("ezmnqo59", this);
	private final DatePicker workschemaActiveToDatePicker = BasicComponentFactory.createDatePicker("ezmo8p2t", this);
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
	private final Label labelListIcon1Personal = BasicComponentFactory.createLabel("gzqqs3uu", this);
	/**
	 * Created with the same id as labelListIcon1Personal but is a separate instance, and it
	 * receives its own condition binding.
	 */
	private final Label labelListIcon1Personal_as_renderer = BasicComponentFactory.createLabel("gzqqs3uu", this);
	private final PopupMenu popupMenu1 = BasicComponentFactory.createPopupMenu("g2e2kezo", this);
	private final Label labelTableHeader1 = BasicComponentFactory.createLabel("fbp06abj", this);
	private final Panel panel364 = BasicComponentFactory.createPanel("fbp0eoy2", this);
	private final ScrollPanel scrollPanel1 = BasicComponentFactory.createScrollPanel("f0gbwjjv", this);
	private final Table workschemaTodoQueryListsTable = BasicComponentFactory.createTable("f0gbwjmw", this);
	private final Column columnVisible = BasicComponentFactory.createColumn("f0xq11um", this);
	private final CheckBox checkBoxSelected = BasicComponentFactory.createCheckBox("f0xq11v2", this);
	/**
	 * Shares the id "f0xq11v2" with checkBoxSelected. That is why it is registered in the editing
	 * component table under its field name instead.
	 */
	private final CheckBox checkBoxSelected_as_renderer = BasicComponentFactory.createCheckBox("f0xq11v2", this);
	private final Label labelListIcon3Personal = BasicComponentFactory.createLabel("h00k6ru0", this);
	private final Label labelListIcon3Personal_as_renderer = BasicComponentFactory.createLabel("h00k6ru0", this);
	private final PopupMenu popupMenu2 = BasicComponentFactory.createPopupMenu("g2e36mr5", this);
	private final Label labelTableHeader2 = BasicComponentFactory.createLabel("fbp0eoyx", this);
	private final TextArea textArea2 = BasicComponentFactory.createTextArea("fvtc9urm", this);
	private final Panel panelButtons = BasicComponentFactory.createPanel("eyeboqki", this);
	private final Panel panel36 = BasicComponentFactory.createPanel("fbjjkvyh", this);
	private final Button workschemaEditButton = BasicComponentFactory.createButton("eyeboqoe", this);
	private final Button workschemaCloneButton = BasicComponentFactory.createButton("eyeboqou", this);
	private final Button workschemaNewButton = BasicComponentFactory.createButton("eyeboqpa", this);
	private final Button workschemaDeleteButton = BasicComponentFactory.createButton("eyeboqpp", this);
	private final GroupLabel groupLabel1 = BasicComponentFactory.createGroupLabel("fbjjkvzc", this);
	private final Panel panelFilters = BasicComponentFactory.createPanel("f2ah2y22", this);

	private final Panel panel368 = BasicComponentFactory.createPanel("fbp06aap", this);




	/**
	 * Builds the parent links and the condition/observable bindings once. The baseAttributes flag
	 * makes repeated calls no-ops. Parents are linked before any binding is set. If anything in
	 * the try block throws, the rest of the block is skipped, but super still runs and the flag is
	 * still set. A partly built tree is therefore not retried until deInitializeBaseAttributes is
	 * called.
	 */
	@Override
	public void initializeBaseAttributes() {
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
				// Tab order follows attach order, so the remote tasks tab, when present, sits
				// right after the all-tasks tab.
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

				// Without a shared workflow these three panels get no parent. The children
				// attached to them below are still wired, but that subtree stays detached from the
				// visible tabs.
				if (isSharedWorkflow) {
					panelLists2.parent().set(remoteTasksListTab);
					panelButtons3.parent().set(remoteTasksListTab);
					panelFilters1.parent().set(remoteTasksListTab);
				}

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
				// Each binding's number is added to deinitList before its binding is set. It stays
				// listed even if the following call throws.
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
				// Editing components are keyed by the same id string they were created with.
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

				// These filter and show-inactive controls are bound straight to form fields and
				// get no deinitList entry.
				workschemaQueryListFilterTextField.observable().set(taskListLabelFilter);
				getEditingComponentTable().put("f2ah2y2i", workschemaQueryListFilterTextField);
				// All three show-inactive checkboxes, one per list tab, are bound to the same
				// showInactive value.
				workschemaShowInactiveCheckBox.observable().set(showInactive);
				getEditingComponentTable().put("f2ah2y2x", workschemaShowInactiveCheckBox);

				deinitList.add(Integer.valueOf(64));
				checkBoxSelected.observable().set(fj_64());
				getEditingComponentTable().put("f0xq11v2", checkBoxSelected);
				deinitList.add(Integer.valueOf(65));
				checkBoxSelected_as_renderer.observable().set(fj_65());
				// Keyed by field name because its id is already the key for checkBoxSelected
				// above.
				getEditingComponentTable().put("checkBoxSelected_as_renderer", checkBoxSelected_as_renderer);

				workschemaQueryListFilterTextField1.observable().set(remoteTaskListLabelFilter);
				getEditingComponentTable().put("f2ah2y2j", workschemaQueryListFilterTextField1);
				// Bound to its own current value rather than to a separate form field.
				sbConfigLevels2.observable().set(sbConfigLevels2.current());
				getEditingComponentTable().put("fx8ggpk4", sbConfigLevels2);
				workschemaShowInactiveCheckBox1.observable().set(showInactive);
				getEditingComponentTable().put("f2ah2y2y", workschemaShowInactiveCheckBox1);
				deinitList.add(Integer.valueOf(137));
				checkBoxSelected1.observable().set(fj_137());
				getEditingComponentTable().put("f0xq11v3", checkBoxSelected1);
				deinitList.add(Integer.valueOf(138));
				checkBoxSelected1_as_renderer.observable().set(fj_138());
				// Same id-collision rule as the first renderer checkbox: the field name is used as
				// the key.
				getEditingComponentTable().put("checkBoxSelected1_as_renderer", checkBoxSelected1_as_renderer);
				workschemaQueryListFilterTextField2.observable().set(allListLabelFilter);
				getEditingComponentTable().put("fbi1z21v", workschemaQueryListFilterTextField2);
				workschemaShowInactiveCheckBox2.observable().set(showInactive);
				getEditingComponentTable().put("fbi1z22a", workschemaShowInactiveCheckBox2);
			} catch(Exception x) {
				exceptionHandling(x);
			}
			// Runs even after an exception above, so the superclass part of the form is always
			// initialized.
			super.initializeBaseAttributes();
			baseAttributes = true;
		}
	}
	
	/**
	 * Superclass teardown runs first. Clearing the flag then lets the next
	 * initializeBaseAttributes rebuild the tree and re-read isSharedWorkflow.
	 */
	@Override
	public void deInitializeBaseAttributes() {
		super.deInitializeBaseAttributes();
		baseAttributes = false;
	}

	/**
	 * The cast throws ClassCastException if the controller is not an EditWorkSchemaController.
	 */
	private EditWorkSchemaController getEditWorkSchemaController() {
		return (EditWorkSchemaController)getPrivate_controller().get();
	}

	/**
	 * Resets remote list state, then triggers the site selector so the remote lists load again
	 * from scratch. Caches must be cleared before the action runs, or the reload would reuse stale
	 * query lists.
	 */
	private void navigateToRemoteTasksListTab() {
		// clear all remote query list caches
		ListAreaCache.clearRemoteQueryLists();

		// clear local caches
		queryLists.clear();
		unreachableSites.clear(); // we assume all sites are reachable

		try {
			// If this action throws, forceNotification below is skipped too, because both share
			// one try block and the exception is dropped.
			performComponentAction(sbConfigLevels2, 87);
			// ensure current remote site gets refreshed (when changing selection of sites, then coming back)
			workschemaTodoQueryListsTable3.current().forceNotification();
		} catch (Exception e) {
			// ignore
		}
	}

}
