/*
 * Brings the rows of a list area up to date when tasks or requested procedures finish processing.
 * Each entry point first checks the subclass's enabled() switch. It then maps the finished objects
 * to the kind the list's content type shows, drops those not present in the table model, clears
 * cached actions for the current selection and passes the rest to refreshObjects. There, objects
 * that already hold every part of the screen's select clause are deep-copied into the per-cache
 * data store, and the others are reloaded by primary key from a platform service. Finally the
 * table model is told that its data changed.
 */
package com.renvorio.ris.client.lta.searcharea;

import com.renvorio.hap.genericsearch.searchscreen.controller.SearchScreenController;
import com.renvorio.hap.genericsearch.table.view.GenericTableModel;
import com.renvorio.hap.sdo.DataObject;
import com.renvorio.hap.sdo.SelectClause;
import com.renvorio.hap.sdo.SelectClauseBuilder;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.hap.sdo.implementation.CopyHelperImpl;
import com.renvorio.hap.sdo.model.LongIdentity;
import com.renvorio.ris.client.domainmodel.ris.IAttachmentOwner;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.CacheHelper;
import com.renvorio.ris.client.lta.listarea.model.AbstractListAreaModel;
import com.renvorio.ris.client.platform.actioncache.ActionProviderHelper;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.sdo.DataAccessServiceWithCaching;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.services.IRequestedProcedureService;
import com.renvorio.ris.common.workflow.services.ITaskInstanceRetrievalService;
import com.renvorio.ris.common.workschema.ListContentType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JTable;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Subclasses supply the search screen controller and the two on/off switches; the refresh logic
 * itself is shared.
 */
public abstract class ProcessingCompleteStrategy {
	private static final Logger log = Logger.getLogger(ProcessingCompleteStrategy.class);
	private final AbstractListAreaModel model;
	/**
	 * Supplies the cache name used for clearing actions, for cache lookups and in log lines.
	 * setActionContext can replace it, so each call reads the current value.
	 */
	private ActionContext actionContext;
	/**
	 * Used only to check whether a finished task is newer in the cache, which forces a full
	 * reload.
	 */
	private final CacheHelper cacheHelper = new CacheHelper();

	protected ProcessingCompleteStrategy(AbstractListAreaModel model, ActionContext actionContext) {
		this.model = model;
		this.actionContext = actionContext;
	}
	
	public void setActionContext(ActionContext actionContext) {
		this.actionContext = actionContext;
	}

	/**
	 * Re-runs the table's selection controller so that action states follow the selection, unless
	 * the subclass turns action updates off.
	 */
	public void updateActions() {
		if (!isActionUpdateEnabled()) {
			return;
		}
		getSearchScreenController().getTableController().getSelectionController().update();
	}

	private void clearActionCache() {
		List<?> selectedItems = getSearchScreenController().getTableController()
				.getSelectedItems();

		// Clears only selections of a single kind, either all tasks or all requested procedures.
		// An empty selection matches the first branch and clears nothing. A mixed selection
		// matches neither branch and leaves the cache unchanged.
		if (selectedItems.stream().allMatch(TaskInstance.class::isInstance)) {
			selectedItems.stream()
					.map(TaskInstance.class::cast)
					.forEach((TaskInstance taskInstance) -> ActionProviderHelper.instance().clearActionCache(actionContext.getCacheName(), taskInstance,
							taskInstance.getProviderCode()));
		} else if (selectedItems.stream().allMatch(RequestedProcedure.class::isInstance)) {
			// External requested procedures are skipped; each of the others is cleared under its
			// own provider code.
			selectedItems.stream()
					.map(RequestedProcedure.class::cast)
					.filter(requestedProcedure -> !requestedProcedure.isExternal())
					.forEach(
							rp -> ActionProviderHelper
									.instance()
									.clearActionCache(actionContext.getCacheName(), rp, rp.getProviderCode()));
		}
	}

	/**
	 * Gates updateActions only; processing-complete handling is gated by enabled.
	 */
	protected abstract boolean isActionUpdateEnabled();

	/**
	 * Calls <code>this.refreshObjects</code> with the given tasks or, depending
	 * on the list content type, with all {@link RequestedProcedure}s belonging
	 * to the given tasks, limited to the objects shown in the list.
	 * 
	 * @param dataObjects
	 */
	public void onTaskProcessingComplete(Set<TaskInstance> dataObjects) {
		if (!enabled()) {
			return;
		}
		// Becomes true as soon as isTaskInCacheNewer reports true for any finished task, and the
		// loop stops there. Every object is then reloaded from the server instead of being copied
		// locally.
		boolean alwaysRequeryObjects = false;
		Set<DataObject> dataObjectsToRefresh = new HashSet<>();
		for (TaskInstance taskInstance : dataObjects) {
			if (cacheHelper.isTaskInCacheNewer(taskInstance, actionContext.getCacheName())) {
				alwaysRequeryObjects = true;
				break;
			}
		}
		// Maps finished tasks onto what the list shows. For example, in a PROCEDURES list, task A
		// with procedures 1 and 2 and task B with procedures 2 and 3 are collected into one set of
		// procedures. REPORTS lists are left untouched, and any other unknown type throws.
		switch (model.getContentType()) {
		case TASKS:
			dataObjectsToRefresh.addAll(dataObjects);
			break;
		case STUDIES:
		case MIXED:
		case PROCEDURES:
		case MYSELECTION:
			Set<RequestedProcedure> requestedProcedures = new HashSet<>();
			for (TaskInstance taskInstance : dataObjects) {
				requestedProcedures.addAll(taskInstance.getRequestedProcedures());
			}

			dataObjectsToRefresh.addAll(requestedProcedures);
			break;
		case REPORTS:
			return;
		default:
			throw new IllegalArgumentException(String.format("List content type not supported: %s", model //$NON-NLS-1$
					.getContentType()));
		}
		log.info(actionContext.getCacheName() + ": clear action cache for selection items onTaskProcessingComplete");
		// Actions are cleared for the table's current selection, not for the finished objects
		// themselves.
		clearActionCache();
		// One provider code is derived from the whole set and is used for every reload and cache
		// lookup in refreshObjects.
		String providerCode = TaskInstance.getProviderCodeFromList(dataObjects);
		// Only objects whose identity matches a row in the table model are refreshed. With only
		// procedures 1 and 3 listed, the set above shrinks to those two.
		refreshObjects(filterNotListedObjects(dataObjectsToRefresh), model.getContentType(), alwaysRequeryObjects, providerCode);
	}

	public void onRequestedProcedureProcessingComplete(Set<RequestedProcedure> dataObjects) {
		if (!enabled()) {
			return;
		}
		// Only study and procedure lists react. Their objects are always reloaded from the server,
		// because true is passed for alwaysRequeryObjects.
		if (ListContentType.STUDIES == model.getContentType() || ListContentType.PROCEDURES == model.getContentType()) {
			log.info(actionContext.getCacheName() + ": clear action cache for selection items onRequestedProcedureProcessingComplete");
			clearActionCache();
			String providerCode = IAttachmentOwner.getProviderCodeFromList(dataObjects);
			refreshObjects(filterNotListedObjects(dataObjects), model.getContentType(), true, providerCode);
		}
	}

	/**
	 * Master switch; both processing-complete entry points check it first.
	 */
	protected abstract boolean enabled();

	/**
	 * Keeps each object whose identity equals the identity of some item in the table model,
	 * stopping at the first match per object. An empty input or an empty table gives an empty set.
	 */
	protected Set<DataObject> filterNotListedObjects(Set<? extends DataObject> dataObjectsToRefresh) {
		Set<DataObject> filteredObjects = new HashSet<>();
		List<? extends Object> listedObjects = ((GenericTableModel) getSearchScreenController()
				.getTableController().getTable()
				.getModel()).getItems();
		for (DataObject objectToCheck : dataObjectsToRefresh) {
			for (Object object : listedObjects) {
				if (objectToCheck.getIdentity().equals(((DataObject) object).getIdentity())) {
					filteredObjects.add(objectToCheck);
					break;
				}
			}
		}
		return filteredObjects;
	}

	/**
	 * Provides the table, the selection and the select clause; it is fetched again on each use
	 * rather than stored.
	 */
	protected abstract SearchScreenController getSearchScreenController();

	/**
	 * (1) fetches extra data that might have been not retrieved by the query itself
	 * (2) updates these received values in the local cache
	 * 
	 * @param dataObjectsToRefresh
	 * @param listContentType
	 * @param alwaysRequeryObjects
	 *          if true it fetches extra data without checking when it's really
	 *          needed
	 * @param providerCode
	 */
	protected void refreshObjects(Set<DataObject> dataObjectsToRefresh, ListContentType listContentType, boolean alwaysRequeryObjects, String providerCode) {
		log.info("ProcessingCompleteStrategy.refreshObjects started"); //$NON-NLS-1$

		SelectClause selectClause = new SelectClause(getSearchScreenController().calculateSelectClause());
		String selectClauseString = selectClause.asCommaSeparatedString();

		List<Long> pks = new ArrayList<>();
		boolean fireDataChanged = false;
		for (DataObject objectToRefresh : dataObjectsToRefresh) {
			// Finds the parts of the select clause that the object lacks. The object is reloaded
			// when alwaysRequeryObjects is set or when this result is non-null and non-empty;
			// otherwise it is refreshed locally.
			SelectClause unavailableParts = new SelectClauseBuilder().findUnavailableParts(selectClause, objectToRefresh);
			if (alwaysRequeryObjects || (unavailableParts != null && !"".equals(unavailableParts.asCommaSeparatedString()))) { //$NON-NLS-1$
				Long lID = ((LongIdentity) objectToRefresh.getIdentity()).getPrimaryKey();
				log.info("Object [primaryKey] added for refresh: " + lID); //$NON-NLS-1$
				pks.add(lID);
			} else {
				if (log.isDebugEnabled()) {
					log.debug("Updating cache " + actionContext.getCacheName() + ", using a copy using following selectclause: " + selectClauseString); //$NON-NLS-1$ //$NON-NLS-2$
					log.debug("Dump: " + objectToRefresh.conciseDebugString()); //$NON-NLS-1$
				}
				// Deep-copies only the selected parts and hands the copy to the cache for this
				// context and provider, so no server call is needed.
				DataAccessServiceWithCaching.getInstance(actionContext.getCacheName(), providerCode).getCachedInstance(CopyHelperImpl.deepCopySelected(objectToRefresh, selectClause));
				fireDataChanged = true;
				if (log.isInfoEnabled()) {
					log.info("Object [primaryKey] available in cache refreshed: " + ((LongIdentity) objectToRefresh.getIdentity()).getPrimaryKey() + " with select clause: " + selectClauseString); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				}

			}
		}
		// When nothing needs reloading, the table is notified only if at least one local copy was
		// made.
		if (pks.isEmpty()) {
			if (fireDataChanged) {
				fireTableDataChanged();
			}
			log.info("ProcessingCompleteStrategy.refreshObjects ended without objects to refresh"); //$NON-NLS-1$
			return;
		}
		// A reload forced by missing parts is logged at WARN, and an expected reload at INFO.
		Level logLevel = alwaysRequeryObjects ? Level.INFO : Level.WARN;
		Snapshot snapshot;
		// Tasks are loaded through the task retrieval service. Every other content type goes
		// through the requested procedure details service. Both are keyed by the collected primary
		// keys.
		if (ListContentType.TASKS == model.getContentType()) {
			ITaskInstanceRetrievalService taskInstanceRetrievalService = (ITaskInstanceRetrievalService) JRisPlatform.getPlatform().getService(ITaskInstanceRetrievalService.class);
			snapshot = taskInstanceRetrievalService.loadTaskInstances(pks, selectClauseString, providerCode);
			log.log(logLevel, "TaskInstances ready to be refreshed with select clause: " + selectClauseString); //$NON-NLS-1$
		} else {
			IRequestedProcedureService requestedProcedureService = (IRequestedProcedureService) JRisPlatform.getPlatform().getService(IRequestedProcedureService.class);
			snapshot = requestedProcedureService.getRequestedProcedureDetails(pks, selectClauseString, providerCode);
			log.log(logLevel, "RequestedProcedureDetails ready to be refreshed with select clause: " + selectClauseString); //$NON-NLS-1$
		}
		log.info("Updating cache " + actionContext.getCacheName() + ", using extra fetched data with selectclause: " + selectClauseString); //$NON-NLS-1$ //$NON-NLS-2$
		// The root objects are read through the caching data access service for this cache and
		// provider, not through the plain DataAccessService.
		List<DataObject> list = DataAccessServiceWithCaching.getInstance(actionContext.getCacheName(), providerCode).getRootObjects(snapshot);
		if (log.isInfoEnabled()) {
			for (DataObject dObj : list) {
				log.info("Dump: " + dObj.conciseDebugString()); //$NON-NLS-1$
			}
		}
		fireTableDataChanged();
		log.info("ProcessingCompleteStrategy.refreshObjects ended"); //$NON-NLS-1$
	}

	/**
	 * Returns with a log line when the table controller or the table has not been built yet, so
	 * refreshes that arrive before the screen exists do nothing.
	 */
	private void fireTableDataChanged() {
		if (getSearchScreenController().getTableController() == null) {
			log.info("Could not fire table data change since there is no tablecontroller yet"); //$NON-NLS-1$
			return;
		} else {
			JTable table = getSearchScreenController().getTableController().getTable();
			if (table == null) {
				log.info("Could not fire table data change since there is no table yet"); //$NON-NLS-1$
				return;
			} else {
				GenericTableModel tableModel = (GenericTableModel) table.getModel();
				if (tableModel != null) {
					log.info("Firing table data change"); //$NON-NLS-1$
					tableModel.fireTableDataChanged();
				}
			}
		}
	}
	
}
