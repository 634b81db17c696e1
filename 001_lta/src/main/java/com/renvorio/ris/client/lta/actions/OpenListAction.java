/*
 * Builds the list-area action that opens the whole current list for cycling in the text area. It
 * comes either as a general entry labelled by the filter state or tied to one display strategy.
 * actionPerformed refreshes the data provider and stops early if a conference session list has
 * changed. It then picks either a dynamic search list built from the displayed table or the
 * current list itself. A SwingWorker checks in the background whether the list may be shown, and
 * its done() callback, on the Swing event thread, sets sorting, display strategy and edit flags
 * before starting the cycle, or else shows a no-visibility notice.
 */
package com.renvorio.ris.client.lta.actions;

import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.cyclelist.data.DisplayStrategy;
import com.renvorio.hap.ext.components.HapUIDefaults;
import com.renvorio.hap.ext.components.actions.ActionGroup;
import com.renvorio.hap.instrumentation.PerformanceMonitor;
import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.hap.sdo.DataAccessService;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.hap.sdo.model.LongIdentity;
import com.renvorio.hap.systemsettings.core.TextAreaOpenWith;
import com.renvorio.hap.ui.components.Table;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.TextAreaLoadingPerformance;
import com.renvorio.ris.client.lta.conference.ConferenceSelectClause;
import com.renvorio.ris.client.lta.help.ConferenceSessionListPermissionUtil;
import com.renvorio.ris.client.lta.imaging.actions.SetOpenWithActionController;
import com.renvorio.ris.client.lta.listarea.controller.SearchListSortHandler;
import com.renvorio.ris.client.lta.listarea.model.ConferenceSession;
import com.renvorio.ris.client.lta.textarea.cycling.CycleListUpdater;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.error.HapOptionPaneWrapper;
import com.renvorio.ris.client.platform.ui.cycling.RisCycleListController;
import com.renvorio.ris.client.platform.ui.generic.searchlist.ISearchList;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.reporting.AddStudiesToReading;
import com.renvorio.ris.common.services.IConferenceService;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;
import com.renvorio.ris.common.workschema.ListContentType;
import com.renvorio.ris.common.workschema.QueryListType;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.Action;
import javax.swing.SwingWorker;

/**
 * As an ActionGroup it exposes getActions(). The first constructor gives it an empty mutable list
 * and the strategy constructor an immutable empty list, so callers must not add to the latter.
 */
public class OpenListAction extends ListAreaAction implements ActionGroup {

	public static final String OPEN_LIST_ACTION_ID = "listArea.openList";
	public static final String OPEN_LIST_TEXT_ONLY_ID = "textOnly";
	public static final String OPEN_LIST_WITH_IMAGES_ID = "withImages";
	public static final String OPEN_LIST_WITH_COMPARISON_STUDIES_ID = "withComparisonStudies";
	public static final String OPEN_LIST_WITH_COMPARISON_STUDIES_CSB_ID = "withComparisonStudiesInCSB";

	/**
	 * Shared by every instance. start/stop bracket only the synchronous part of actionPerformed,
	 * so the timing ends when the worker is scheduled, not when the background check or the cycle
	 * start finishes.
	 */
	private static final PerformanceMonitor perfMon = new PerformanceMonitor(
			OpenListAction.class.getName());

	private final List<Action> actions;
	/**
	 * Singleton captured at construction and used to build the dynamic search list for ordinary
	 * stored lists.
	 */
	private final CycleListUpdater cycleListUpdater = CycleListUpdater
			.getInstance();

	/**
	 * Auto-merge strategy and preferred display strategy applied when the
	 * list is opened.
	 */
	protected AddStudiesToReading autoMerge = AddStudiesToReading.NONE;

	/**
	 * Null when the first constructor is used; done() only sets a preferred display strategy when
	 * this is non-null.
	 */
	protected DisplayStrategy displayStrategy;

	/**
	 * The label and enabled state are read from the provider once, here, so they reflect the
	 * filter and item availability at construction time.
	 */
	public OpenListAction(IListAreaActionDataProvider dataProvider) {
		super(dataProvider);
		this.putValue("identifier", OPEN_LIST_ACTION_ID);

		if (dataProvider.isFiltered()) {
			this
					.putValue(
							Action.NAME,
							Messages.OpenListAction_openFilteredList);
		} else {
			this.putValue(Action.NAME, Messages.OpenListAction_1);
		}
		this.putValue(Action.SMALL_ICON, HapUIDefaults.getInstance().getIcon(
				"181_activate"));
		this.putValue(Action.LARGE_ICON_KEY, HapUIDefaults.getInstance()
				.getIcon("2410_activate-toolbar", IconSize.MEDIUM));
		this.putValue("menuItemName", "openListAction"); //$NON-NLS-1$

		actions = new ArrayList<Action>();
		this.setEnabled(dataProvider.itemsAvailableInCurrentList());

	}

	public OpenListAction(IListAreaActionDataProvider dataProvider,
			DisplayStrategy displayStrategy) {

		super(dataProvider);
		this.displayStrategy = displayStrategy;

		// Switching on a null enum throws NullPointerException. A strategy not listed below leaves
		// the identifier, name and icons unset while the action is still created.
		switch (displayStrategy) {
		case OpenWithTextOnly:
			this.putValue("identifier", OPEN_LIST_TEXT_ONLY_ID);
			this.putValue(
					Action.NAME,
					OpenWithOption
							.getLabel(TextAreaOpenWith.TextOnly));
			this.putValue(Action.SMALL_ICON, HapUIDefaults.getInstance()
					.getIcon("2020_ShowTextOnly"));
			this.putValue(Action.LARGE_ICON_KEY, HapUIDefaults
					.getInstance().getIcon("2020_ShowTextOnly",
							IconSize.MEDIUM));
			break;
		case OpenWithActiveStudies:
			this.putValue("identifier", OPEN_LIST_WITH_IMAGES_ID);
			this.putValue(
					Action.NAME,
					OpenWithOption
							.getLabel(TextAreaOpenWith.WithImages));
			this.putValue(Action.SMALL_ICON, HapUIDefaults.getInstance()
					.getIcon("2645_images-only"));
			this.putValue(Action.LARGE_ICON_KEY, HapUIDefaults
					.getInstance().getIcon("2645_images-only",
							IconSize.MEDIUM));
			break;
		case OpenWithComparisonStudies:
			this.putValue("identifier",
					OPEN_LIST_WITH_COMPARISON_STUDIES_ID);
			this.putValue(
					Action.NAME,
					OpenWithOption
							.getLabel(TextAreaOpenWith.WithComparisonStudies));
			this.putValue(Action.SMALL_ICON, HapUIDefaults.getInstance()
					.getIcon("3124_layout-2x1-selected"));
			this.putValue(Action.LARGE_ICON_KEY, HapUIDefaults
					.getInstance().getIcon("3124_layout-2x1-selected",
							IconSize.MEDIUM));
			break;
		case OpenWithComparisonStudiesInCSB:
			this.putValue("identifier",
					OPEN_LIST_WITH_COMPARISON_STUDIES_CSB_ID);
			this.putValue(
					Action.NAME,
					OpenWithOption
							.getLabel(TextAreaOpenWith.WithComparisonStudiesInCSB));
			this.putValue(Action.SMALL_ICON, HapUIDefaults.getInstance()
					.getIcon("2418_relevancy-toolbar"));
			this.putValue(Action.LARGE_ICON_KEY, HapUIDefaults
					.getInstance().getIcon("2418_relevancy-toolbar",
							IconSize.MEDIUM));
			break;

		}

		// Strategy-specific entries have no sub-actions, so an immutable empty list is enough.
		actions = Collections.emptyList();
		this.setEnabled(dataProvider.itemsAvailableInCurrentList());
	}

	@Override
	public List<Action> getActions() {
		return actions;
	}

	/**
	 * Package-private hook that both setOpenBehavior and startCyclingList read, so overriding it
	 * changes the task edit flag and the cycle mode together.
	 */
	boolean editWhenCycling() {
		return false;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		perfMon.start();
		try {
			TextAreaLoadingPerformance.start("OpenListAction"); //$NON-NLS-1$

			// Refreshed first so the conference check and the list choice below see current data.
			this.dataProvider.refresh();

			// Only conference lists are checked. If their session list changed, checkListChanged
			// shows a notice and refreshes the list area, and the action ends without opening; the
			// finally still stops the monitor.
			if (this.dataProvider.getCurrentList() != null
					&& this.dataProvider.getCurrentList().getListType() != null
					&& this.dataProvider.getCurrentList().getListType()
							.equals(QueryListType.CONFERENCE)) {

				if (checkListChanged()) {
					return;
				}

			}
			ISearchList list = null;
			// Stored lists that are not MYSELECTION are replaced by a dynamic search list built
			// from the table on screen. Ad-hoc and my-selection lists are cycled as they are.
			if (!this.dataProvider.isAdhocSearchList(this.dataProvider
					.getCurrentList())
					&& (this.dataProvider.getCurrentList().getListContentType() != ListContentType.MYSELECTION)) {

				Table table = dataProvider.getDisplayingTable();
				list = this.cycleListUpdater
						.createDynamicSearchList(this.dataProvider
								.getCurrentList(), table);
			} else {
				list = this.dataProvider.getCurrentList();
			}

			// Final copy so the anonymous worker can capture it.
			final ISearchList finalList = list;

			new SwingWorker<Boolean, Void>() {
				@Override
				protected Boolean doInBackground() throws Exception {
					boolean showList = true;
					for (Object object : finalList.getListContent()
							.getResultList()) {
						if (object instanceof RequestedProcedure) {
							return true;
						} else if (object instanceof TaskInstance) {
							// Matched on the localised activity display name, not on an
							// identifier.
							if (!"Discussion".equals(((TaskInstance) object) //$NON-NLS-1$
									.getTaskType().getActivity()
									.getLocalisedDisplayName().getName())) {
								return true;
							} else {
								IConferenceService conferenceService = (IConferenceService) JRisPlatform
										.getPlatform().getService(
												IConferenceService.class);
								TaskInstance ti = (TaskInstance) object;
								LongIdentity id = (LongIdentity) ti
										.get(RisTaskInstanceTypeInfo.MetaData.ID);
								Snapshot conferenceSessionLink = conferenceService
										.getConferenceSessionLink(id
												.getPrimaryKey(),
												ConferenceSelectClause.BASIC_SESSION_WITH_CONFERENCE_SELECTEDCLAUSE);
								if (conferenceSessionLink != null) {
									ConferenceSession conferenceSession = (ConferenceSession) DataAccessService
											.getRootObject(conferenceSessionLink);
									showList = ConferenceSessionListPermissionUtil
											.checkVisibility(conferenceSession);
									if (!showList) {
										break;
									}
								}
							}
						}
					}
					return showList;
				}

				@Override
				protected void done() {
					Boolean result;
					try {
						// get() rethrows any background failure as ExecutionException, and the
						// catch below turns it into a RuntimeException on the event thread.
						result = get();
						if (result) {
							GuestCacheCheckerUtil.checkIfGuestCacheRequired(
									finalList.getListContentType(), finalList
											.getListContent().getResultList());
							// Sorting is skipped for filtered lists and my-selection lists. The
							// test reads the provider's current list at this moment, not
							// finalList.
							if (!OpenListAction.this.dataProvider
									.isFiltered()
									&& (OpenListAction.this.dataProvider
											.getCurrentList().getListContentType() != ListContentType.MYSELECTION)) {
								SearchListSortHandler.getInstance()
										.applySortingToList(finalList);
							}

							// Reset before set, so a general open clears a preference left by an
							// earlier open-with action and a strategy entry replaces it.
							SetOpenWithActionController.getInstance()
									.resetPreferredDisplayStrategy();
							if (OpenListAction.this.displayStrategy != null) {
								SetOpenWithActionController.getInstance()
										.setPreferredDisplayStrategy(
												OpenListAction.this.displayStrategy);
							}
							// Runs before the cycle starts so TaskInstance items already carry the
							// edit flag.
							setOpenBehavior(editWhenCycling());

							// Starts cycling finalList with the auto-merge setting (NONE unless
							// changed) and the provider's filter state.
							RisCycleListController.getInstance()
									.startCyclingList(
											finalList,
											OpenListAction.this.autoMerge,
											-1,
											editWhenCycling(),
											OpenListAction.this.dataProvider
													.isFiltered(), null);
						} else {
							HapOptionPaneWrapper.onNoConferenceVisibility();
						}
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				}
			}.execute();
		} finally {
			perfMon.stop();
		}
	}

	/**
	 * True means a notice was shown and the list area refreshed, and the caller must abort the
	 * open.
	 */
	private boolean checkListChanged() {
		if (ConferenceSessionListPermissionUtil.isSessionListChanged()) {
			HapOptionPaneWrapper.onConferenceSessionListChange();
			ConferenceSessionListPermissionUtil.refreshListArea();
			return true;
		}
		return false;
	}

	/**
	 * Sets the edit-when-cycling flag on every TaskInstance in the provider's current list; other
	 * item types are left as they are.
	 */
	private void setOpenBehavior(boolean editWhenCycling) {
		getDataList(this.dataProvider.getCurrentList()).forEach(s -> {
			if (s instanceof TaskInstance) {
				((TaskInstance) s).setEditWhenCycling(editWhenCycling);
			}
		});

	}

	private List<DynamicClientModelObject> getDataList(ISearchList list) {
		return list.getListContent().getResultList();
	}

}
