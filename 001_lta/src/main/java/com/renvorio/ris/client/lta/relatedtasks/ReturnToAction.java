/*
 * Builds a Swing action whose label, translated from the activity and activity context when the
 * root is a task instance, names the root item of the currently loaded item's cycle list. Outside
 * embedded mode the constructor registers two listeners that share the captured loaded item. A
 * root-item listener refreshes the diagnostic overview's actions and breadcrumb once the loaded
 * item has no root. A current-item listener removes both listeners as soon as a different item is
 * loaded. Running the action posts a refresh event for the cycle list's current item on the global
 * event bus.
 */
package com.renvorio.ris.client.lta.relatedtasks;

import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.cyclelist.RootItemChangeListener;
import com.renvorio.hap.dataloading.item.LoadableItem;
import com.renvorio.hap.dataloading.model.BaseMetaDataAdapterFactory;
import com.renvorio.hap.dataloading.model.TaskInstanceItemMetaData;
import com.renvorio.hap.ext.mvp.AppContext;
import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.hap.ui.swing.SwingImage;
import com.renvorio.ris.client.lta.textarea.actions.TranslationMaps;
import com.renvorio.ris.client.lta.textarea.controller.DiagnosticOverviewController;
import com.renvorio.ris.client.lta.textarea.dataloading.CurrentLoadedItemModel;
import com.renvorio.ris.client.lta.textarea.dataloading.LoadedItem;
import com.renvorio.ris.client.lta.workspace.controller.ImageAreaContext;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.platform.ui.cycling.LtaLoadableItem;
import com.renvorio.ris.client.platform.ui.cycling.Observable;
import com.renvorio.ris.client.platform.ui.cycling.RefreshCurrentItemEvent;
import com.renvorio.ris.client.platform.ui.cycling.RisCycleListController;
import com.renvorio.ris.client.workflow.ui.actions.TaskActionImpl;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ReturnToAction extends AbstractAction {

	private static final long serialVersionUID = -8906874353131457489L;

	public ReturnToAction() {
		// The constructor needs a current loaded item; the root is taken from its loadable item
		// and cast to LtaLoadableItem.
		LoadedItem loadedItem = CurrentLoadedItemModel.getInstance().getLoadedItem();
		final LtaLoadableItem loadableItem = loadedItem.getLoadableItem();
		LtaLoadableItem rootItem = (LtaLoadableItem) loadableItem.getRoot();
		String name = rootItem.createMetaDataAdapter(new BaseMetaDataAdapterFactory<String>(Messages.ReturnToAction_0) {

			@Override
			public String createForTaskInstanceLoadableItem(TaskInstanceItemMetaData md) {
				// translates the task instance into the breadcrumb name
				String activityName=md.getActivityName().toString();
				// With no activity context, null is passed as the context name to the label
				// lookup.
				String activityContextName = md.getActivityContext()==null ? null : md.getActivityContext().name();
				return TaskActionImpl.getTranslatedLabel(TranslationMaps.forReturntoAction(), activityName, activityContextName);
			}
		});

		// The same icon is registered twice, small for menus and medium for the large-icon slot.
		putValue(SMALL_ICON, ((SwingImage) IconDefaults.getImage("331_one-page-back", IconSize.SMALL)).toJavaImageIcon());
		putValue(LARGE_ICON_KEY, ((SwingImage) IconDefaults.getImage("331_one-page-back", IconSize.MEDIUM)).toJavaImageIcon());
		putValue(SHORT_DESCRIPTION, name);
		putValue(NAME, name);
		putValue("identifier", "returnTo.action");
		putValue(AbstractAction.NAME, name);
		// In embedded mode no listeners are registered, so the breadcrumb is never refreshed from
		// here.
		if (!ImageAreaContext.getInstance().isEmbeddedMode()) { 
			final RootItemChangeListener listener= new RootItemChangeListener() {
				
				@Override
				public void rootItemChanged(LoadableItem item) {
					// Only a change to this action's own loadable item counts, and the refresh
					// runs only once that item has no root. The listener removes itself after its
					// first notification whether or not the item matched, so it fires at most
					// once.
					if (loadableItem.equals(item)) {
						
						// refresh the actions and breadcrumb of the diagnostic overview
						if(item.getRoot() == null) {
							// The diagnostic overview is looked up by component id and cast, so
							// that component must be registered under this id.
							DiagnosticOverviewController di = (DiagnosticOverviewController) DesktopController.getInstance()
									.getComponent("diagnostic.overview"); //$NON-NLS-1$
							di.updateActionsAndBreadCrumb();
						}

						
					}
					// remove listener 
					getRootItemObservable().removeListener(this);
				}
			};
			
			getRootItemObservable().addListener(listener);
			
			final CurrentLoadedItemModel.ICurrentItemChangeListener changeListener = new CurrentLoadedItemModel.ICurrentItemChangeListener() {

				@Override
				public void itemChanged(LoadedItem oldItem, LoadedItem newItem) {
					// A null new item, or the same item again, keeps both listeners. Any other
					// item drops them so the captured loaded item is no longer referenced.
					if (newItem!=null && !newItem.equals(loadedItem)) {
						
						// remove listeners
						getRootItemObservable().removeListener(listener);
						CurrentLoadedItemModel.getInstance().removeChangeListener(this);
					}
				}
				
			};
			CurrentLoadedItemModel.getInstance().addChangeListener(changeListener);
		}
	}

	private Observable<RootItemChangeListener> getRootItemObservable() {
		return getCycleListController().getRootItemObservable();
	}

	private RisCycleListController getCycleListController() {
		return RisCycleListController.getInstance();
	}
	
	/**
	 * This refreshes the cycle list's current item at the moment of the click, which is not
	 * necessarily the root item named in the label.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// refresh the current loadable item
		AppContext.getCurrentContext().getGlobalEventBus().sendEvent(new RefreshCurrentItemEvent(getCycleListController().getCurrentItem()));
	}

}
