package com.renvorio.ris.client.lta.listarea.workschemaconfiguration;

import com.renvorio.hap.base.ValidationException;
import com.renvorio.hap.base.datadriven.Context;
import com.renvorio.hap.ui.components.Form;
import com.renvorio.hap.ui.components.Table;
import com.renvorio.hap.ui.components.Widget;
import com.renvorio.hap.ui.components.WidgetWrapper;
import com.renvorio.hap.ui.components.swing.SwingForm;

/**
 * Abstract class to be used as a single interface to control the implemented Form
 */
public abstract class WorkschemaForm extends SwingForm {

  public WorkschemaForm(Context parentContext, Form parent, String name, String accessName) {
    super(parentContext, parent, name, accessName);
  }

  /**
   * WorkschemaConfigureController calls this with false each time it opens the edit page.
   */
  public abstract void setShowInactive(Boolean b);

  public abstract Widget getWorkschemaNameTextField() throws ValidationException;
  public abstract WidgetWrapper getWorkschemaActiveFromDatePicker() throws ValidationException;
  public abstract Table getTableAvailableLists() throws ValidationException;
  public abstract Table getTableTodoLists() throws ValidationException;
  protected abstract void tableSelectionChangedAction(Table tableAvailable, Table tableTodo, Table tableSelected) throws ValidationException;

  public abstract void activePanelListTabIndex(Integer index) throws ValidationException;
  public abstract void reselectSelectedList() throws ValidationException;

}
