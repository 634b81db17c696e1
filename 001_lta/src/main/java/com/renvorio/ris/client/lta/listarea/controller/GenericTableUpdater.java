package com.renvorio.ris.client.lta.listarea.controller;

import com.renvorio.hap.ext.Assert;
import com.renvorio.hap.ext.mvp.util.Run;
import com.renvorio.hap.genericsearch.table.controller.GenericTableController;
import com.renvorio.ris.client.genericsearch.integration.table.selection.ContextMenuController;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;

import javax.swing.JComboBox;
import javax.swing.JPopupMenu;
import javax.swing.plaf.basic.ComboPopup;

import org.apache.log4j.Logger;

/**
 * Holds back a table update while a combo box popup or context menu is open, then runs the latest
 * held update once that popup becomes invisible.
 */
public class GenericTableUpdater implements PropertyChangeListener {
	
	private static final Logger log = Logger.getLogger(GenericTableUpdater.class);

	private static GenericTableController tableController;
	private static GenericTableUpdater instance = null;
	private Runnable updater = null;
	private boolean waiting = false;


	private GenericTableUpdater() {
		super();
	}

	/**
	 * One instance is shared by all callers. A different tc replaces the controller used by every
	 * caller.
	 */
	public static GenericTableUpdater getInstance(GenericTableController tc) {
		if (instance == null) {
			instance = new GenericTableUpdater();
		}
		if (tc != tableController) {
			tableController = tc;
		}
		return instance;
	}

	private boolean isWaiting() {
		return waiting;
	}
	
	private void setWaiting(boolean waiting) {
		this.waiting = waiting;
	} 	

	public void updateTableWhenPopupsClosed(Runnable updater) {
		// Focus owner and popup visibility are Swing state, so this must run on the EDT.
		Assert.isEDT();
		Component focusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager()
				.getFocusOwner();
		if (focusOwner instanceof JComboBox) {
			JComboBox combo = (JComboBox) focusOwner;
			if (combo.isPopupVisible()){
				// The combo's first accessible child is taken to be its popup. If it is not a
				// ComboPopup, the context menu check runs next and the update may run at once.
				Object accessibleChild = focusOwner.getAccessibleContext().getAccessibleChild(0);
				if (accessibleChild instanceof ComboPopup) {
					ComboPopup popup = (ComboPopup) accessibleChild;
					// add listener for popup closed event only in case of no previous waiting
					if (!isWaiting()) {
						((Component) popup).addPropertyChangeListener(this);
					}
					// no table update when combo is open
					log.info("Postpone table update due to open combo box");
					// Waiting stays true until a popup reports it is no longer visible. Until then
					// later calls only replace the stored runnable and add no second listener.
					setWaiting(true);
					// set local updater but always the latest. If previous runnable(updater) was
					// overrided(not executed) it is ok because other latest runnable will be executed instead
					this.updater = updater;
					return;
				}
			}
		}
		// tableController must have been set through getInstance; a null controller throws
		// NullPointerException here.
		Iterator childrenIterator = tableController.getSelectionController()
				.getChildControllers().iterator();
		while (childrenIterator.hasNext()) {
			Object controller = childrenIterator.next();
			if (controller instanceof ContextMenuController) {
				JPopupMenu rcm = ((ContextMenuController) controller)
						.getView();
				if (rcm.isVisible()) {
					// add listener for popup closed event only in case of no previous waiting
					if (!isWaiting()) {
						rcm.addPropertyChangeListener(this);
					}
					// no table update when context menu is open
					log.info("Postpone table update due to open context menu");
					setWaiting(true);
					// set local updater but always the latest. If previous runnable(updater) was
					// overrided(not executed) it is ok because other latest runnable will be executed instead
					this.updater = updater;
					return;
				}
			}
		}
		
		// no context menu or combo box open, execute updater
		updater.run();
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Only a change to not visible on a ComboPopup or JPopupMenu counts. The new value is
		// assumed to be a Boolean.
		if ( "visible".equals( evt.getPropertyName()) 
				&&( evt.getSource() instanceof ComboPopup || evt.getSource() instanceof JPopupMenu)
				&& !((Boolean)(evt.getNewValue()))) {
			// Combo box popup or context menu was closed, so remove listener and
			// run the postponed update
			((Component) evt.getSource()).removePropertyChangeListener(this);
			log.info("Popup  closed, the table update can be executed");
			setWaiting(false);
			// The field is read when the queued task runs, so an updater stored in between is the
			// one executed.
			Run.onEDT(()->{if(updater != null)updater.run();});	
		}
	}
}
