/* Stand-in for the host platform's list change event; the same as Swing's, so host lists can hand on Swing events. */
package com.renvorio.hap.base.event;

public class ListDataEvent extends javax.swing.event.ListDataEvent {

	private static final long serialVersionUID = 1L;

	public ListDataEvent(Object source, int type, int index0, int index1) {
		super(source, type, index0, index1);
	}

	static ListDataEvent of(javax.swing.event.ListDataEvent e) {
		return e instanceof ListDataEvent ? (ListDataEvent) e
				: new ListDataEvent(e.getSource(), e.getType(), e.getIndex0(), e.getIndex1());
	}
}
