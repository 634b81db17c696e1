/*
 * Runs the wizard page that lists work schemas in a sortable table and lets the user choose which
 * ones appear in the dropdown, which one is the default, and open the create, duplicate, edit or
 * delete flows. Table clicks change the user-level dropdown config of a Workschema in memory;
 * updateDropdownSettings then writes the whole table's list to WorkschemaModel in a SwingWorker
 * while a wait layer covers the page. createForm must run first, because it builds the view and
 * the wait layer that most methods use. Edit, new and clone set the model's current workschema and
 * navigate the wizard to "workschema.edit".
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration;

import com.renvorio.agility.model.common.UsedByLevel;
import com.renvorio.hap.accesscontrol.AccessControlChecker;
import com.renvorio.hap.base.datadriven.Context;
import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.help.server.HelpContextPublisher;
import com.renvorio.hap.rcp.ListModel;
import com.renvorio.hap.ui.components.Form;
import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.hap.ui.swing.SwingImage;
import com.renvorio.hap.workspace.common.controller.AbstractController;
import com.renvorio.ris.client.domainmodel.ris.WorkschemaInDropdown;
import com.renvorio.ris.client.lta.listarea.model.Workschema;
import com.renvorio.ris.client.lta.listarea.model.WorkschemaModel;
import com.renvorio.ris.client.lta.textarea.docks.dockables.WaitLayerUI;
import com.renvorio.ris.client.platform.ao.IAoRefresher;
import com.renvorio.ris.client.platform.desktop.DesktopId;
import com.renvorio.ris.client.platform.error.HapOptionPaneWrapper;
import com.renvorio.ris.client.platform.help.HelpContextGroup;
import com.renvorio.ris.client.platform.ui.controls.WrapperForm;
import com.renvorio.ris.client.platform.ui.wizard.IWizardStepFormController;
import com.renvorio.ris.client.platform.ui.wizard.NavigateAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

import org.jdesktop.jxlayer.JXLayer;

/**
 * Controller class for the PnlSelectConfigureWorkschema view
 */
public class WorkschemaConfigureController extends AbstractController implements IWizardStepFormController {

  public static final String WORK_SCHEMA_SELECT_ID = "workschema.select";

  private final WorkschemaConfigurationModel model;
  private final WorkschemaConfigurationWizard wizard;
  /**
   * NavigateAction instances keyed by id, filled by addAction and read by evaluateActionButtons.
   */
  private final Map<String,NavigateAction> registeredActions = new HashMap<>();

  private PnlSelectConfigureWorkschema view;

  /**
   * Set once in the constructor by checkAccessControl; initBtns shows the
   * new/duplicate/edit/delete buttons when either flag is true.
   */
  private boolean canConfigureActivitiesOverviewsAndLists = false;
  private boolean canConfigureActivitiesOverviewsOnly     = false;
  private String name = "";
  /**
   * Created in createForm; updateDropdownSettings calls start/stop on it, so it must not run
   * before the form exists.
   */
  private WaitLayerUI layerLockUI;
  private final ResourceBundle bundle = ResourceBundle.getBundle("com.renvorio.ris.client.lta.listarea.controller.messages");

  public WorkschemaConfigureController(WorkschemaConfigurationModel model, WorkschemaConfigurationWizard wizard) {
    super();
    this.model = model;
    this.wizard = wizard;
    setName(com.renvorio.ris.client.lta.listarea.controller.Messages.WORK_SCHEMA_SELECTION_PAGE_TITLE);
    checkAccessControl();
  }

  public WorkschemaConfigurationModel getModel() {
    return model;
  }

  private void checkAccessControl() {
    // The administrator desktop gets both rights without any permission check.
    if (DesktopId.getCurrent() == DesktopId.ADMINISTRATOR_DESKTOP) {
      canConfigureActivitiesOverviewsOnly = true;
      canConfigureActivitiesOverviewsAndLists = true;
    } else {
      canConfigureActivitiesOverviewsOnly = !(AccessControlChecker.getInstance().isAlwaysDenied("PERM19"));
      // List configuration is allowed when at least one of the two permissions is not always
      // denied.
      canConfigureActivitiesOverviewsAndLists = (!(AccessControlChecker.getInstance().isAlwaysDenied("PERM18")) || !(AccessControlChecker.getInstance().isAlwaysDenied("PERM69")));
    }
  }

  private void updateDropdownSettings() {
    layerLockUI.start(com.renvorio.ris.client.lta.listarea.controller.Messages.WORKSCHEMA_PROCESSING);
    // The background step only gathers the table rows and persists them, while done() runs on the
    // event thread to lift the wait layer and repaint.
    SwingWorker worker = new SwingWorker() {

      @Override
      protected Object doInBackground() throws Exception {
        JTable table = view.getTblWorkschema();
        WorkschemaConfigTblModel tblModel = (WorkschemaConfigTblModel) table.getModel();
        List<Workschema> workschemaList = new ArrayList<>();
        // Copies the table's ListModel into a plain list, because
        // WorkschemaModel.updateDropdownSettings takes a List.
        tblModel.getWorkSchemas().forEach(ws -> workschemaList.add(ws));
        WorkschemaModel.updateDropdownSettings(workschemaList);
        return null;
      }

      @Override
      public void done() {
        layerLockUI.stop();
        view.getTblWorkschema().updateUI();
        // get() is called after the layer is stopped, so a failure in the background step still
        // unlocks the page before it is rethrown as a RuntimeException.
        try {
          get();
        } catch (Exception e) {
          throw new RuntimeException(e);
        }
      }

    };
    worker.execute();
  }

  /**
   * Call this after the schema's inCombo flag has been toggled. Removing the default from the
   * dropdown moves the default to the first visible schema; removing another schema only clears
   * its default flag. Adding a schema when no default exists makes it the default. Every path
   * persists through updateDropdownSettings.
   */
  public void changeUserLvInCombo(Workschema schema) {
    if (!schema.userLvConfigInDropdown().get().getInCombo()) {
      if (schema.userLvConfigInDropdown().get().getIsDefault()) {
        resetDefaultWorkschema();
      } else {
        schema.isDefaultUserLvConfigInDropdowm().set(0);
        updateDropdownSettings();
      }
    } else {
      if (WorkschemaModel.getDefaultWorkschema() == null) {
        schema.isDefaultUserLvConfigInDropdowm().set(1);
      }
      updateDropdownSettings();
    }
  }

  public void refreshTable() {
    if (view != null) {
      final JTable table = view.getTblWorkschema();

      // doInBackground does nothing; the worker only puts the refresh in done() on the event
      // thread after the current event.
      SwingWorker worker = new SwingWorker() {

        @Override
        protected Object doInBackground() throws Exception {
          return null;
        }

        @Override
        protected void done() {
          refreshResult();
          String txtResult = bundle.getString("pnlSelectConfig.lblResult");
          // Example: with 7 rows left after the inactive filter, the label reads "7 " followed by
          // the bundle text.
          view.getLblResult().setText(table.getModel().getRowCount() + " " + txtResult);
          table.updateUI();
        }

      };
      worker.execute();
    }
  }

  /**
   * Clears the current default flag, gives it to the first active schema shown in the dropdown in
   * view order, and persists. If no such schema exists, none is left as default.
   */
  public void resetDefaultWorkschema() {
    Workschema defaultWorkschema = WorkschemaModel.getDefaultWorkschema();
    if (defaultWorkschema != null) {
      defaultWorkschema.isDefaultUserLvConfigInDropdowm().set(0);
    }
    Workschema firstVisableSchema = detectFirstVisableWorkschema();
    if (firstVisableSchema != null) {
      firstVisableSchema.isDefaultUserLvConfigInDropdowm().set(1);
    }
    updateDropdownSettings();
  }

  /**
   * Copies the user-level dropdown settings into the schema's most relevant config when that
   * config is already user level. Otherwise it adds the user config as a new entry. After saving,
   * the returned schema's user-level property is pointed at its saved user-level config, so later
   * edits change the stored object.
   */
  public Workschema saveOrUpdate(Workschema schema) {
    WorkschemaInDropdown userLvConfig = schema.userLvConfigInDropdown().get();
    WorkschemaInDropdown mostRelevantConfig = schema.getMostRelevantInDropdownConfig();
    if (mostRelevantConfig != null && mostRelevantConfig.getUsedByLevel() == UsedByLevel.USER) {
      if (mostRelevantConfig != userLvConfig) {
        mostRelevantConfig.setInCombo(userLvConfig.getInCombo());
        mostRelevantConfig.setIsDefault(userLvConfig.getIsDefault());
      }
    } else {
      schema.getInDropdownConfigs().addElement(userLvConfig);
    }
    Workschema newWorkschema = WorkschemaModel.saveOrUpdate(schema, false);
    mostRelevantConfig = newWorkschema.getMostRelevantInDropdownConfig();
    if (mostRelevantConfig != null && mostRelevantConfig.getUsedByLevel() == UsedByLevel.USER) {
      newWorkschema.userLvConfigInDropdown().set(mostRelevantConfig);
    }
    return newWorkschema;
  }

  /**
   * Walks rows in the table's current sort order and converts each to a model index, so "first"
   * means the topmost row the user sees. It returns the first schema that is both in the dropdown
   * and active, or null.
   */
  private Workschema detectFirstVisableWorkschema() {
    JTable table = view.getTblWorkschema();
    WorkschemaConfigTblModel model = (WorkschemaConfigTblModel) table.getModel();
    ListModel<Workschema> allWorkschema = model.getWorkSchemas();
    for (int i = 0; i < allWorkschema.getSize(); i++) {
      int idx = table.convertRowIndexToModel(i);
      Workschema ws = (Workschema) allWorkschema.getElementAt(idx);
      if (ws.userLvConfigInDropdown().get().getInCombo() && ws.isActive()) {
        return ws;
      }
    }
    return null;
  }

  @Override
  protected Form createForm(Context context, Form parentForm) throws Exception {
    view = new PnlSelectConfigureWorkschema();
    initView();
    initBtns();

    layerLockUI = new WaitLayerUI();
    @SuppressWarnings({ "unchecked", "rawtypes" })
    JXLayer<JComponent> jxlayer = new JXLayer(view, layerLockUI);
    WrapperForm<JComponent> wrapper = new WrapperForm<>(jxlayer, parentForm, false, true);

    return wrapper;
  }

  private Workschema getSelWorkschema(final JTable table) {
    // With no selection, getSelectedRow is -1; the custom row sorter turns the out-of-range
    // conversion into -1, which is checked next.
    int selRow = table.convertRowIndexToModel(table.getSelectedRow());
    if (selRow < 0) {
      return null;
    }
    WorkschemaConfigTblModel tblModel = (WorkschemaConfigTblModel) table.getModel();
    return (Workschema) tblModel.getWorkSchemas().getElementAt(selRow);
  }

  /**
   * initialize the view
   */
  public void initView() {
    final JTable table = view.getTblWorkschema();
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    final WorkschemaConfigTblModel tblModel = new WorkschemaConfigTblModel(table);

    table.getTableHeader().setReorderingAllowed(false);

    table.setModel(tblModel);
    // Returning -1 instead of throwing lets callers pass getSelectedRow() straight in when nothing
    // is selected and then test for a negative index.
    final TableRowSorter<WorkschemaConfigTblModel> rowSorter = new TableRowSorter<WorkschemaConfigTblModel>(tblModel) {

      @Override
      public int convertRowIndexToModel(int index) {
        try {
          return super.convertRowIndexToModel(index);
        } catch (IndexOutOfBoundsException e) {
          return -1;
        }
      }
    };
    // Column 4 values are compared as Strings in natural order.
    rowSorter.setComparator(4, new Comparator<String>() {

      @Override
      public int compare(String s1, String s2) {
        return s1.compareTo(s2);
      }
    });

    table.setRowSorter(rowSorter);
    // The header listener sorts only column 4 and flips the direction on each click: even counts
    // ascending, odd counts descending. The counter belongs to the listener and is never reset, so
    // the first click sorts ascending and the second descending.
    table.getTableHeader().addMouseListener(new MouseAdapter() {
      private int clickCount;

      @Override
      public void mouseClicked(MouseEvent aEvent) {
        int columnIdx = table.getColumnModel().getColumnIndexAtX(aEvent.getX());

        if (columnIdx == 4) {
          List<RowSorter.SortKey> sortKeys = new ArrayList<>();

          SortOrder order = (clickCount % 2 == 0) ? SortOrder.ASCENDING : SortOrder.DESCENDING;
          sortKeys.add(new RowSorter.SortKey(columnIdx, order));

          rowSorter.setSortKeys(sortKeys);
          clickCount++;
        }
      }
    });

    final WorkschemaConfigTblRenderer renderer = new WorkschemaConfigTblRenderer();
    renderer.setHorizontalAlignment(SwingConstants.CENTER);

    // A click on column 0 toggles dropdown membership, a click on column 1 sets the default, and a
    // left double-click elsewhere opens a personal schema for editing. All of these apply only to
    // an active selected row.
    table.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        int row = table.convertRowIndexToModel(table.getSelectedRow());
        int col = table.columnAtPoint(e.getPoint());
        WorkschemaConfigTblModel tblModel = (WorkschemaConfigTblModel) table.getModel();
        Workschema schema = row > -1 ? (Workschema) tblModel.getWorkSchemas().getElementAt(row) : null;

        if (row > -1 && schema.isActive()) {
          if (col == 0) {
            // When unchecking would leave no visible schema in the dropdown, the toggle is refused
            // and a warning appears.
            if (!willLoseDefaultSchema(schema)) {
              boolean sel = schema.userLvConfigInDropdown().get().getInCombo();
              schema.userLvConfigInDropdown().get().setInCombo(!sel);
              changeUserLvInCombo(schema);
            }
          } else if (col == 1) {
            Workschema defaultInDropdownWorkschema = WorkschemaModel.getDefaultWorkschema();
            // The flag is set before the comparison, so clicking the current default only persists
            // its unchanged state.
            schema.isDefaultUserLvConfigInDropdowm().set(1);
            if (schema.equals(defaultInDropdownWorkschema)) {
              updateDropdownSettings();
            } else {
              if (defaultInDropdownWorkschema != null) {
                defaultInDropdownWorkschema.isDefaultUserLvConfigInDropdowm().set(0);
              }
              // A default schema must be shown in the dropdown, so it is forced into the combo.
              schema.userLvConfigInDropdown().get().setInCombo(true);
              updateDropdownSettings();
            }
          } else {
            if (schema.isPersonal() && e.getClickCount() == 2 && e.getButton() == MouseEvent.BUTTON1) {
              editWorkSchema(schema);
            }
          }
        }

        // In singleselection (and no at least one workschema) and is workschema personal
        view.getBtnDuplicate().setEnabled(row > -1);
        // The button states update after every click. Duplicate needs any selection, while edit
        // and delete need a personal schema.
        view.getBtnEdit().setEnabled(schema != null && schema.isPersonal());
        view.getBtnDelete().setEnabled((tblModel.getRowCount() > 0) && schema != null && schema.isPersonal());
      }
    });

    // buttons new/edit/delete
    view.getBtnNew().addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        newWorkSchema();
      }
    });

    view.getBtnDuplicate().addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        Workschema selected = getSelWorkschema(table);
        if (selected != null) {
          cloneWorkSchema(selected);
        }
      }
    });

    view.getBtnEdit().addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        Workschema selected = getSelWorkschema(table);
        if (selected != null) {
          editWorkSchema(selected);
        }
      }
    });

    view.getBtnDelete().addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        Workschema selected = getSelWorkschema(table);
        if (selected != null) {
          deleteWorkSchema(selected);
        }
      }
    });

    TableColumnModel columnModel = table.getColumnModel();
    int colCount = columnModel.getColumnCount();

    // One centred renderer instance is shared by every column.
    for (int i = 0; i < colCount; i++) {
      columnModel.getColumn(i).setCellRenderer(renderer);
    }

    columnModel.getColumn(0).setPreferredWidth(150);
    // Fills the table right away, and toggling the inactive checkbox triggers the same refresh.
    refreshTable();

    view.getChkInactive().addItemListener(new ItemListener() {
      @Override
      public void itemStateChanged(ItemEvent e) {
        refreshTable();
      }
    });
  }

  private void initBtns() {
    // allowed to edit?
    boolean visible = canConfigureActivitiesOverviewsOnly || canConfigureActivitiesOverviewsAndLists;
    view.getBtnNew().setVisible(visible);
    // New is always enabled; the other buttons stay disabled until a table click selects a
    // suitable row.
    view.getBtnNew().setEnabled(true);

    view.getBtnDuplicate().setVisible(visible);
    view.getBtnDuplicate().setEnabled(false);

    view.getBtnEdit().setVisible(visible);
    view.getBtnEdit().setEnabled(false);

    view.getBtnDelete().setVisible(visible);
    view.getBtnDelete().setEnabled(false);
  }

  private void refreshResult() {
    final JTable table = view.getTblWorkschema();
    final JCheckBox chk = view.getChkInactive();

    WorkschemaConfigTblModel tblModel = (WorkschemaConfigTblModel) table.getModel();
    // Only the inactive filter on the table model is updated here; refreshTable then updates the
    // count label and repaints.
    tblModel.setIncludeInactive(chk.isSelected());
  }

  /**
   * Refresh table if it's AO Refresher is available.
   */
  @Override
  public void activate() {
    IAoRefresher aoRefresherWithNoSel = wizard.getAoRefresherWithNoSel();
    if (aoRefresherWithNoSel != null) {
      // The refresher calls back into refreshTable, so the table reloads each time the page
      // becomes active.
      aoRefresherWithNoSel.refresh(ctx -> refreshTable());
    }
  }

  @Override
  public String getId() {
    return WORK_SCHEMA_SELECT_ID;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public void setName(String newName) {
    name = newName;
  }

  public void onDbClickSelectedWorkschema(Workschema currentWorkschema) {
    if (currentWorkschema != null) {
      if (currentWorkschema.isPersonal()) {
        editWorkSchema(currentWorkschema);
      }
    }
  }

  public void editWorkSchema(Workschema currentWorkschema) {
    HelpContextPublisher.getInstance().push(HelpContextGroup.RIS_CONTEXT_GROUP, "diagdesktop.listarea.activities.edit");
    getModel().setCurrentWorkschema(currentWorkschema);
    wizard.getWorkschemaEditController().setName(com.renvorio.ris.client.lta.listarea.controller.Messages.WORKSCHEMA_TITLE_EDIT_WORKSCHEMA);
    wizard.navigate("workschema.edit");
    // Navigation runs before the edit controller's flags are set, and the schema starts unchanged,
    // so an edit with no changes has nothing to save.
    wizard.workschemaEditController.setShowInactive(false);
    wizard.getWorkschemaEditController().workschemaHasChanged().set(false);
  }

  public void newWorkSchema() {
    HelpContextPublisher.getInstance().push(HelpContextGroup.RIS_CONTEXT_GROUP, "diagdesktop.listarea.activities.new");
    getModel().setCurrentWorkschema(WorkschemaModel.createNewWorkschema());
    wizard.getWorkschemaEditController().setName(com.renvorio.ris.client.lta.listarea.controller.Messages.WORKSCHEMA_TITLE_NEW_WORKSCHEMA);
    wizard.navigate("workschema.edit");
    wizard.workschemaEditController.setShowInactive(false);
    // A new schema counts as changed from the start, so it can be saved without further edits.
    wizard.getWorkschemaEditController().workschemaHasChanged().set(true);
  }

  /**
   * @param selectedWorkschema
   */
  public void cloneWorkSchema(Workschema selectedWorkschema) {
    // Reuses the edit flow on a copy, then marks it changed, because a duplicate has not been
    // stored yet.
    editWorkSchema(WorkschemaModel.cloneWorkschema(selectedWorkschema));
    wizard.getWorkschemaEditController().workschemaHasChanged().set(true);
  }

  /**
   * @param currentWorkschema
   */
  public void deleteWorkSchema(Workschema currentWorkschema) {
    try {
      // Deletion goes ahead only when the confirmation dialog returns 1.
      if (HapOptionPaneWrapper.onDeleteGeneralConfirmation(
          currentWorkschema.getLocalisableLabel().getName(),
          Messages.SelectConfigureWorkschemaController_25,
          ((SwingImage) (Object) IconDefaults.getImage("2026_Workschema", IconSize.MEDIUM)).toJavaImageIcon(),
          Messages.SelectConfigureWorkschemaController_29) == 1) {
        // Whether the schema is the default is checked before deleting it; if it was, the default
        // moves to the first visible schema afterwards.
        boolean shouldReset = currentWorkschema.isSameObject(WorkschemaModel.getDefaultWorkschema());
        WorkschemaModel.deleteWorkschema(currentWorkschema);
        if (shouldReset) {
          resetDefaultWorkschema();
        }
        refreshTable();
      }
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public void addAction (NavigateAction pageAction, String id) {
    registeredActions.put(id, pageAction);
  }

  /**
   * Checks every work schema in WorkschemaModel, not just the rows shown in the table, for one
   * that is both an active schema and a favourite.
   */
  public boolean atLeastOneWorkschemaIsSelected() {
    for (Workschema ws : WorkschemaModel.getInstance().getAllWorkSchemas()) {
      if (ws.isSelectedAsFavorite() && ws.isActive()) {
        return true;
      }
    }
    return false;
  }

  public void evaluateActionButtons () {
    // Expects addAction to have registered an action under "workschema.selection.close"
    // beforehand.
    registeredActions.get("workschema.selection.close").setEnabled(atLeastOneWorkschemaIsSelected());
  }

  /**
   * Briefly unchecks the schema so detectFirstVisableWorkschema can test whether any visible
   * schema would remain, then restores the flag. Returns true, after showing the warning, only
   * when a checked schema is the last visible one.
   */
  private boolean willLoseDefaultSchema(Workschema schema) {
    boolean res = false;
    WorkschemaInDropdown dropdown = schema.userLvConfigInDropdown().get();
    boolean sel = dropdown.getInCombo();
    if (sel) {
      dropdown.setInCombo(!sel);
      if (detectFirstVisableWorkschema() == null) {
        showErrorDlg();
        res = true;
      }
      dropdown.setInCombo(sel);
    }
    return res;
  }

  public boolean validateWorkschemas() {
    // Shows the same warning as willLoseDefaultSchema and returns false when no active schema is
    // in the dropdown.
    if (detectFirstVisableWorkschema() == null) {
      showErrorDlg();
      return false;
    }
    return true;
  }

  private void showErrorDlg() {
    JOptionPane.showMessageDialog(null, Messages.SelectConfigureWorkschemaController_34, 
        Messages.SelectConfigureWorkschemaController_33, JOptionPane.WARNING_MESSAGE);
  }
}
