/* Stand-in for the host platform's model behind a data-driven list or tree. */
package com.renvorio.hap.base.model;

public interface IListOrTreeModel {
}
