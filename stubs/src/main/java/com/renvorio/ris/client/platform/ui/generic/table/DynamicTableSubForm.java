/* Stand-in for the host platform's sub form showing a search screen's results table; the table becomes the screen controller's table. */
package com.renvorio.ris.client.platform.ui.generic.table;

import com.renvorio.hap.base.datadriven.Context;
import com.renvorio.hap.ui.components.Form;
import com.renvorio.hap.ui.components.swing.SwingForm;
import com.renvorio.hap.ui.components.swing.Table;
import com.renvorio.ris.client.platform.genericquery.SearchScreenController;

public class DynamicTableSubForm extends SwingForm {

	private final Table table;

	public DynamicTableSubForm(Context context, Form parent, SearchScreenController controller) {
		super(context, parent, "dynamicTable", null);
		table = new Table("dynamicTable.table", this);
		getContentPanel().addComponent(table);
		controller.getGenericTableController().setTable(table);
	}

	public void setName(String name) {
		getWrappedObject().setName(name);
	}
}
