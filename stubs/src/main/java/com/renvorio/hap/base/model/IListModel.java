/* Stand-in for the host platform's model behind a data-driven list or table: its elements by index. */
package com.renvorio.hap.base.model;

public interface IListModel extends IListOrTreeModel {

	Object getElementAt(int index);
}
