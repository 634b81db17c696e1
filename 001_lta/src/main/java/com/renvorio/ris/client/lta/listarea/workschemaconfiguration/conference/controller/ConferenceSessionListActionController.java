/*
 * Drives the bottom toolbar of a conference session's task list: reordering selected discussion
 * tasks up or down, removing them, and moving them to another session. The constructor hooks the
 * search table's model, sorter and selection, so each change recomputes which buttons are visible
 * and enabled from whether the current user is a presenter or admin of the session the navigation
 * controller currently shows. Reordering rewrites task ordinals in memory, pushes the new list
 * into the table model and restores the selection by id, while the server update runs as a task
 * that queues at most one follow-up list. Move opens a lazily built modal dialog listing the next
 * ten sessions, and remove hands the selection to the data manager and refreshes the list area
 * when its task finishes.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.controller;

import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.ext.mvp.AppContext;
import com.renvorio.hap.ext.mvp.event.PreActionEvent;
import com.renvorio.hap.ext.mvp.ui.IViewProvider;
import com.renvorio.hap.ext.mvp.util.Task;
import com.renvorio.hap.ext.table.HapTable;
import com.renvorio.hap.genericsearch.inlinefilter.model.InlineFilterValue;
import com.renvorio.hap.genericsearch.searchscreen.controller.SearchScreenController;
import com.renvorio.hap.genericsearch.table.model.GenericTableSelectionModel;
import com.renvorio.hap.genericsearch.table.view.GenericTableModel;
import com.renvorio.hap.uct.ucc.utilities.Utilities;
import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.hap.ui.swing.SwingImage;
import com.renvorio.ris.client.domainmodel.security.User;
import com.renvorio.ris.client.lta.help.ConferenceSessionListPermissionUtil;
import com.renvorio.ris.client.lta.listarea.controller.SessionNavigationController;
import com.renvorio.ris.client.lta.listarea.model.Conference;
import com.renvorio.ris.client.lta.listarea.model.ConferenceSession;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.datamanager.ConferenceDataManager;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.view.MoveToPanel;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.view.SessionListBottomPanel;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.error.HapOptionPaneWrapper;
import com.renvorio.ris.client.platform.ui.utility.FormatUtility;
import com.renvorio.ris.client.workflow.model.task.TaskConferenceSessionLink;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.accesscontrol.service.ConferenceSessionListChangeException;
import com.renvorio.ris.common.accesscontrol.service.RisAccessControlException;
import com.renvorio.ris.common.workflow.task.State;
import com.google.common.collect.Lists;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

/**
 * Controller responsible for listening to toolbar button events
 * on the session list
 * 
 */
public class ConferenceSessionListActionController implements IViewProvider {
    
    /**
     * Source of the task table, its selection, sort keys and inline filter values; every button
     * decision reads from it.
     */
    private final SearchScreenController searchScreenController;

    /**
     * Supplies the current conference and session; permission checks and server calls use whatever
     * session it returns at the moment they run.
     */
    private final SessionNavigationController sessionNavigationController;
    
    /**
     * Backs the session table in the move dialog; created once and refilled each time the dialog
     * opens.
     */
    private final SessionTableModel sessionTableModel = new SessionTableModel();
    
    /**
     * True while an UpdateSequenceAction is in flight; set by updateSequence and cleared by that
     * action's succeeded or failed.
     */
    private boolean sequenceUpdateRunning;
    
    /**
     * Latest reordered list requested while an update was running; later requests overwrite it, so
     * only the newest is sent once the running update succeeds.
     */
    private List<TaskInstance> pendingSequence;
    
    ActionListener removeAction = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            checkUnsavedAttachment();
            // The RemoveTaskAction reads the selection in its field initializer, so it captures
            // what is selected at the click.
            new RemoveTaskAction("Remove discussion tasks").execute();
        }
    };
    ActionListener moveUpAction = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Ids are captured before the list is rebuilt, because resetModelItems replaces the
            // table items and the selection is restored by id afterwards.
            List<Long> selectedIds = getSelectedTaskIds();
            // Read from the selection before moveUp rearranges anything; it bounds how far
            // ordinals are renumbered, e.g. rows 2 and 3 selected gives 4, so the first four
            // positions get ordinals 1 to 4.
            int maxSelectionIndex = getMaxIndexForMoveUp();
            List<TaskInstance> newList = ConferenceSessionListActionController.this.moveUp();
            setSequences(newList, maxSelectionIndex);
            // setSequences must run first so the links sent to the server already carry the new
            // ordinals.
            updateSequence(newList);
            resetModelItems(newList);
            resetSelected(selectedIds);
        }
    };
    ActionListener moveDownAction = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            List<Long> selectedIds = getSelectedTaskIds();
            // One more than for move up, since the last selected row moves one place down: a
            // single selection at row 1 gives 3, renumbering positions 1 to 3.
            int maxSelectionIndex = getMaxIndexForMoveDown();
            List<TaskInstance> newList = ConferenceSessionListActionController.this.moveDown();
            setSequences(newList, maxSelectionIndex);
            updateSequence(newList);
            resetModelItems(newList);
            resetSelected(selectedIds);
        }
    };
    
    private SessionListBottomPanel sessionListBottomPanel;
    
    private MoveToPanel moveToPanel;
    
    /**
     * Created together with moveToPanel in getMoveToPanel, so it stays null until the Move button
     * has been used once; cancel and select dispose it.
     */
    private JDialog sessionSelectionDialog;

    ActionListener cancelAction = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            sessionSelectionDialog.dispose();
        }
    };
    
    ActionListener selectAction = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            // The Select button is enabled only while a row is selected, so this row index refers
            // to one of the sessions loaded when the dialog opened; the callback closes the dialog
            // and refreshes the list area.
            new MoveTaskAction(getSelectedTaskInstances(), sessionTableModel.getObjectAt(moveToPanel.getSessionTable().getSelectedRow()),
                    getCurrentConferenceSession().getObjectReference(), new Runnable() {
                @Override
                public void run() {
                    sessionSelectionDialog.dispose();
                    ConferenceSessionListPermissionUtil.refreshListArea();
                }
            }).execute();
        }
    };
    
    ActionListener moveAction = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            checkUnsavedAttachment();
            
            // Must run before any use of sessionSelectionDialog, which it creates on first call.
            MoveToPanel panel = getMoveToPanel();
            
            List<TaskInstance> tasks = getSelectedTaskInstances();
            // A single task gets its own descriptive text and several share one generic label, but
            // the icon always comes from the first selected task's activity.
            String info = tasks.size() == 1 ? DiscussionTaskInstanceInfo.getText(tasks.get(0)):Messages.ConferenceSessionListActionController_discussiontasks;
                
            panel.getTaskInfoLabel().setText(info);
            SwingImage image = (SwingImage) (Object) IconDefaults.getImage(tasks.get(0).getTaskType().getActivity().getIcon(), IconSize.MEDIUM);
            panel.getTaskInfoLabel().setIcon(image.toJavaImageIcon());
            
            
            // Reloaded on every open, so the dialog offers the sessions that follow the current
            // one at that moment.
            sessionTableModel.setSessions(ConferenceDataManager.getInstance().getNextTenConferenceSessions(getCurrentConference(), getCurrentConferenceSession()));
            
            sessionSelectionDialog.setContentPane(panel);
            sessionSelectionDialog.pack();
            Utilities.centerDialog(sessionSelectionDialog);
            // Modal, so setVisible blocks here until Cancel or a completed select disposes the
            // dialog.
            sessionSelectionDialog.setModal(true);
            sessionSelectionDialog.setVisible(true);
        }
    };

	/**
	 * Each table event resets the buttons in two steps: initButtons shows or hides all four and
	 * disables them, then the reset methods re-enable the ones the selection, sort and filter
	 * state allow.
	 */
	public ConferenceSessionListActionController(SearchScreenController searchScreenController, SessionNavigationController sessionNavigationController) {
		this.searchScreenController = searchScreenController;
		this.sessionNavigationController = sessionNavigationController;
		// A model change only re-runs initButtons, leaving all four disabled until the next
		// selection or sort event.
		searchScreenController.getTableController().getTable().getModel().addTableModelListener(new TableModelListener() {
			@Override
			public void tableChanged(TableModelEvent e) {
				boolean isPresenterOrAdmin = isPresenterOrAdmin();
				ConferenceSessionListActionController.this.initButtons(isPresenterOrAdmin);
			}

		});
		// Sorting re-evaluates only the reorder buttons; Move and Remove stay disabled after
		// initButtons until the selection changes.
		searchScreenController.getTableController().getTable().getRowSorter().addRowSorterListener(new RowSorterListener() {
			@Override
			public void sorterChanged(RowSorterEvent e) {
				boolean isPresenterOrAdmin = isPresenterOrAdmin();
				ConferenceSessionListActionController.this.initButtons(isPresenterOrAdmin);
				resetMoveUpAndDownButton(isPresenterOrAdmin);
			}
		});
		searchScreenController.getTableController().getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {

			@Override
			public void valueChanged(ListSelectionEvent e) {
				// Skips intermediate events while a selection is still being adjusted, so the
				// buttons are recomputed once per final selection.
				if (e.getValueIsAdjusting())
				    return;
				boolean isPresenterOrAdmin = isPresenterOrAdmin();
				ConferenceSessionListActionController.this.initButtons(isPresenterOrAdmin);
				resetMoveToAndRemoveButton(isPresenterOrAdmin);
				resetMoveUpAndDownButton(isPresenterOrAdmin);
			}
		});
	}
	
	/**
	 * Reordering is offered only with no sort key, no inline filter value and at least one
	 * selected row, so the selected row positions line up with the model item list that moveUp and
	 * moveDown rearrange. For other users the buttons are left as initButtons set them.
	 */
	private void resetMoveUpAndDownButton(boolean isPresenterOrAdmin){
		if (isPresenterOrAdmin){
			List<? extends RowSorter.SortKey> keys = searchScreenController.getTableController().getTable().getRowSorter()
					.getSortKeys();
			List selectedIndexs = getSelectedIndexs();
			Map<Object, InlineFilterValue<?>> filters = searchScreenController.getInlineFilterController().getModel().getValues();
			boolean hasFilter = false;
			// A filter counts as active only when its value is non-null; entries whose value is
			// null are ignored.
			for (Object o : filters.keySet()) {
				if(null != filters.get(o).getValue()){
					hasFilter = true;
					break;
				}
			}
			if (!keys.isEmpty() || hasFilter || selectedIndexs.isEmpty()) {
				sessionListBottomPanel.getMoveUpButton().setEnabled(false);
				sessionListBottomPanel.getMoveDownButton().setEnabled(false);
			} else {
				sessionListBottomPanel.getMoveUpButton().setEnabled(true);
				sessionListBottomPanel.getMoveDownButton().setEnabled(true);
			}
		}
	}

	/**
	 * Move and Remove are enabled for a non-empty selection only if none of the selected tasks is
	 * Completed; a single completed task disables both.
	 */
	private void resetMoveToAndRemoveButton(boolean isPresenterOrAdmin) {
		if (isPresenterOrAdmin) {
			List selectedIndexs = getSelectedIndexs();
			if (selectedIndexs.isEmpty()) {
				sessionListBottomPanel.getMoveToButton().setEnabled(false);
				sessionListBottomPanel.getRemoveButton().setEnabled(false);
			} else {
				List<TaskInstance> tasks = getSelectedTaskInstances();
				boolean hasComplete = false;
				for (TaskInstance task:tasks){
					if (task.getState() == State.Completed){
						hasComplete = true;
						break;
					}
				}
				if (hasComplete){
					sessionListBottomPanel.getMoveToButton().setEnabled(false);
					sessionListBottomPanel.getRemoveButton().setEnabled(false);
				} else {
					sessionListBottomPanel.getMoveToButton().setEnabled(true);
					sessionListBottomPanel.getRemoveButton().setEnabled(true);
				}
			}
		}
	}
	
	/**
	 * For presenters and admins all four buttons become visible but disabled, so callers must
	 * follow with the reset methods to enable them; for others they are hidden and their enabled
	 * state is left unchanged.
	 */
	private void initButtons(boolean isPresenterOrAdmin) {
		if (isPresenterOrAdmin) {
			sessionListBottomPanel.getMoveUpButton().setVisible(true);
			sessionListBottomPanel.getMoveDownButton().setVisible(true);
			sessionListBottomPanel.getRemoveButton().setVisible(true);
			sessionListBottomPanel.getMoveToButton().setVisible(true);

			sessionListBottomPanel.getMoveUpButton().setEnabled(false);
			sessionListBottomPanel.getMoveDownButton().setEnabled(false);
			sessionListBottomPanel.getRemoveButton().setEnabled(false);
			sessionListBottomPanel.getMoveToButton().setEnabled(false);
		} else {
			sessionListBottomPanel.getMoveUpButton().setVisible(false);
			sessionListBottomPanel.getMoveDownButton().setVisible(false);
			sessionListBottomPanel.getRemoveButton().setVisible(false);
			sessionListBottomPanel.getMoveToButton().setVisible(false);
		}
	}
    
    /**
     * Returns false when no session is open; otherwise the platform's logged-in user must be a
     * presenter of the session or an admin of it within its conference.
     */
    private boolean isPresenterOrAdmin(){
    	if (null == getCurrentConferenceSession()){
    		return false;
    	}
        User currentUser = JRisPlatform.getPlatform().getSession().getUser(); 
        ConferenceSession session = getCurrentConferenceSession();
        return session.hasPresenter(currentUser)||session.hasAdmin(currentUser, session.getConference());
    }
    
    protected List<TaskInstance> getSelectedTaskInstances(){
        return searchScreenController.getTableController().getSelectedItems();
    }
    
    /**
     * Replaces the table's items with the reordered list, so the view shows the new order without
     * reloading from the server.
     */
    private void resetModelItems(List<TaskInstance> list){
        GenericTableModel gtm = (GenericTableModel) searchScreenController.getTableController().getTable().getModel();
        gtm.setItems(list);
    }
    
    /**
     * Serializes server updates: one UpdateSequenceAction runs at a time, and a request made
     * meanwhile is parked in pendingSequence and sent from succeeded, so rapid clicks collapse
     * into at most one queued update.
     */
    private void updateSequence(List<TaskInstance> list) {
        if (sequenceUpdateRunning) {
            pendingSequence = list;
            return;
        }
        sequenceUpdateRunning = true;
        new UpdateSequenceAction(list).execute();
    }
    
    /**
     * Runs inside doInBackground. Only links with a nonzero ordinal are sent, so tasks
     * setSequences left at 0 are not resequenced; the request carries the session's current
     * optimistic lock and the returned value is the new lock.
     */
    private int updateSequenceForTasks(List<TaskInstance> list){
        List<TaskConferenceSessionLink> links = new ArrayList<TaskConferenceSessionLink>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getTaskConferenceSessionLink().getOrdinal() != 0){
                links.add((list.get(i)).getTaskConferenceSessionLink());
            }
        }
        return ConferenceDataManager.getInstance().updateSequenceForTasks(links, getCurrentConferenceSession().getPrimaryKey(), getCurrentConferenceSession().getOptimisticLock());
    }
    
    /**
     * Reset the selected task
     * @param ids the ids of the tasks to select
     */
    private void resetSelected(List<Long> ids){
        HapTable table = searchScreenController.getTableController().getTable();
        GenericTableModel gtm = (GenericTableModel) table.getModel();
        List<? extends Object> list = gtm.getItems();
        List<Integer> selectedItems = new ArrayList<Integer>();
        // Matches each id against every row of the new item list, collecting row indices in the
        // order of the id list.
        for (Long selectedId : ids) {
            for (int i = 0; i < list.size(); i++) {
                if(((TaskInstance)list.get(i)).getId()==selectedId){
                    selectedItems.add(i);
                }
            }
        }
        // The first call, with toggle false, replaces any existing selection; the rest toggle
        // their rows in, adding them to it.
        for (int i = 0; i < selectedItems.size(); i++) 
            table.changeSelection(selectedItems.get(i), 0, i != 0, false);
    }
    
    /**
     * Renumbers ordinals as 1-based positions. Each position up to maxSelectionIndex gets its
     * number even if its ordinal was 0; beyond it only rows with a nonzero ordinal are renumbered.
     * E.g. five rows with ordinals 1,2,0,0,0 and max 3: the first three get 1,2,3, rows four and
     * five stay 0.
     */
    private void setSequences(List<TaskInstance> list, int maxSelectionIndex){
        try{
            for (int i = 0; i < list.size(); i++) {
                if (i+1 <= maxSelectionIndex){
                    list.get(i).getTaskConferenceSessionLink().setOrdinal(i+1);
                }else{
                    if (list.get(i).getTaskConferenceSessionLink().getOrdinal() != 0){
                        list.get(i).getTaskConferenceSessionLink().setOrdinal(i+1);
                    }
                }
            }
        }catch (Exception e) {
			HapOptionPaneWrapper.onConferenceSessionListChange();
			ConferenceSessionListPermissionUtil.refreshListArea();
        }
    }
    
    /**
     * Get the selected indexs
     * @return the selected indexs
     */
    private List getSelectedIndexs(){
        GenericTableSelectionModel gtsm = (GenericTableSelectionModel) searchScreenController.getTableController().getTable().getSelectionModel();
        int iMin = gtsm.getMinSelectionIndex();
        int iMax = gtsm.getMaxSelectionIndex();
        List selectedIndexs = new ArrayList();
        // Scans from the lowest to the highest selected index, so the list is ascending; moveUp,
        // moveDown and the max-index methods rely on that, reading the last element as the
        // largest.
        for(int i = iMin; i <= iMax; i++) {
            if(gtsm.isSelectedIndex(i)) {
                selectedIndexs.add(i);
            }
        }
        return selectedIndexs;
    }
    
    /**
     * Ids come from the selected items themselves, so they stay valid after the item list is
     * replaced.
     */
    private List<Long> getSelectedTaskIds(){
        List<Long> selectedIds = new ArrayList<Long>();
        GenericTableSelectionModel gtsm = (GenericTableSelectionModel) searchScreenController.getTableController().getTable().getSelectionModel();
        List selectedItems = gtsm.getSelectedItems(searchScreenController.getTableController().getTable());
        for (int i = 0;i < selectedItems.size();i++) {
            selectedIds.add(((TaskInstance)selectedItems.get(i)).getId());
        }
        return selectedIds;
    }
    
    /**
     * Needs a non-empty selection, which the button enabling ensures; returns the 1-based position
     * of the last selected row, or the selection count if that is larger.
     */
    private int getMaxIndexForMoveUp() {
        List selectedIndexs = getSelectedIndexs();
        int totalSelectCnt = selectedIndexs.size();
        int maxIndex = (Integer) selectedIndexs.get(totalSelectCnt - 1) + 1;
        return maxIndex > totalSelectCnt ? maxIndex : totalSelectCnt;
    }
    
    private int getMaxIndexForMoveDown() {
        List selectedIndexs = getSelectedIndexs();
        int totalSelectCnt = selectedIndexs.size();
        int maxIndex = (Integer) selectedIndexs.get(totalSelectCnt - 1) + 2;
        return maxIndex > totalSelectCnt ? maxIndex : totalSelectCnt;
    }
    
    /**
     * Swaps each selected row with the one above, top down, on a copy of the items. Row 0 stays
     * put, and a row whose upper neighbour is the previous selected row that did not move is
     * skipped, so a block pinned at the top keeps its order. E.g. A B C D E with rows 2 and 3
     * selected becomes A C B D E, then A C D B E: the block moves up whole.
     */
    private List<TaskInstance> moveUp() {
        List selectedIndexs = getSelectedIndexs();
        GenericTableModel gtm = (GenericTableModel) searchScreenController.getTableController().getTable().getModel();
        List<? extends Object> list = gtm.getItems();
        List<TaskInstance> newList = new ArrayList<TaskInstance>();
        newList.addAll(gtm.getItems());

        for (int j = 0; j < selectedIndexs.size(); j++) {
            if (((Integer) selectedIndexs.get(j) - 1) < 0) {
                continue;
            } else {
                if (j > 0) {
                    // Compares the row above with the original item at the previous selected
                    // index; they match only when that previous row was not swapped.
                    if (newList.get((Integer) selectedIndexs.get(j) - 1).getId() == ((TaskInstance) list.get((Integer) selectedIndexs.get(j - 1))).getId()) {
                        continue;
                    }
                }
                TaskInstance t1 = newList.get((Integer) selectedIndexs.get(j) - 1);
                TaskInstance t2 = newList.get((Integer) selectedIndexs.get(j));
                newList.set((Integer) selectedIndexs.get(j) - 1, t2);
                newList.set((Integer) selectedIndexs.get(j), t1);
            }
        }
        return newList;
    }
    
    /**
     * Mirror of moveUp, walking the selection bottom up: the last row never moves, and a selected
     * row whose lower neighbour is the next selected row that stayed in place is skipped, keeping
     * a block pinned at the bottom intact.
     */
    private List<TaskInstance> moveDown() {
        List selectedIndexs = getSelectedIndexs();
        GenericTableModel gtm = (GenericTableModel) searchScreenController.getTableController().getTable().getModel();
        List<? extends Object> list = gtm.getItems();
        List<TaskInstance> newList = new ArrayList<TaskInstance>();
        newList.addAll(gtm.getItems());
        for (int j = selectedIndexs.size() - 1; j >= 0; j--) {
            if (((Integer) selectedIndexs.get(j) + 1) < list.size()) {
                if (j < selectedIndexs.size() - 1) {
                    if (newList.get((Integer) selectedIndexs.get(j) + 1).getId() == ((TaskInstance) list.get((Integer) selectedIndexs.get(j + 1))).getId()) {
                        continue;
                    }
                }
                TaskInstance t1 = newList.get((Integer) selectedIndexs.get(j) + 1);
                TaskInstance t2 = newList.get((Integer) selectedIndexs.get(j));
                newList.set((Integer) selectedIndexs.get(j) + 1, t2);
                newList.set((Integer) selectedIndexs.get(j), t1);
            }
        }
        return newList;
    }

	/**
	 * Builds the panel once, on first request, so its listeners are attached only once; visibility
	 * is set from the user's role at that moment and updated later by the table listeners.
	 */
	@Override
	public SessionListBottomPanel getView() {
		if(sessionListBottomPanel == null){
		    sessionListBottomPanel = new SessionListBottomPanel();
		    initButtons(isPresenterOrAdmin());
		    sessionListBottomPanel.getMoveUpButton().setIcon(((SwingImage) (Object) IconDefaults.getImage("2097_move-up", IconSize.SMALL)).toJavaImageIcon());
		    sessionListBottomPanel.getMoveDownButton().setIcon(((SwingImage) (Object) IconDefaults.getImage("2098_move-down", IconSize.SMALL)).toJavaImageIcon());
		    sessionListBottomPanel.getMoveUpButton().addActionListener(moveUpAction);
		    sessionListBottomPanel.getMoveDownButton().addActionListener(moveDownAction);
		    sessionListBottomPanel.getRemoveButton().addActionListener(removeAction);
		    sessionListBottomPanel.getMoveToButton().addActionListener(moveAction);
		}
		return sessionListBottomPanel;
	}

    
    public  Conference getCurrentConference() {
    	return sessionNavigationController.getCurrentConference();
    }
    
    public ConferenceSession getCurrentConferenceSession() {
    	return sessionNavigationController.getCurrentSession();
    }
    
    /**
     * Builds the panel and its dialog together on first use; the Select button starts disabled and
     * then follows whether the session table has a selected row.
     */
    private MoveToPanel getMoveToPanel(){
        if(moveToPanel == null){
            moveToPanel = new MoveToPanel();
            sessionSelectionDialog = new JDialog();
            sessionSelectionDialog.setTitle(Messages.ConferenceSessionListActionController_moveto);
            sessionSelectionDialog.setIconImage(null);
            
            moveToPanel.getSessionTable().setModel(sessionTableModel);
    		// Single selection, since the select action moves tasks to exactly one target session.
    		moveToPanel.getSessionTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            moveToPanel.getSelectButton().setEnabled(false);
            moveToPanel.getSessionTable().getSelectionModel().addListSelectionListener( new ListSelectionListener(){
                @Override
                public void valueChanged(ListSelectionEvent e) {
                    moveToPanel.getSelectButton().setEnabled(moveToPanel.getSessionTable().getSelectedRowCount()>0);
                }
            });
            moveToPanel.getSelectButton().addActionListener(selectAction);
            moveToPanel.getCancelButton().addActionListener(cancelAction);
        }
         
        return moveToPanel;
    }
    
	/**
	 * Posts a PreActionEvent on the application's global event bus before Move or Remove changes
	 * the task list.
	 */
	private void checkUnsavedAttachment() {
		AppContext.getCurrentContext().getGlobalEventBus().sendEvent(new PreActionEvent());
	}

    /**
     * One-column model listing candidate target sessions by start date.
     */
    public static class SessionTableModel extends AbstractTableModel {

        private static final long serialVersionUID = 1L;
        
        private final String [] HEADERS = { Messages.ConferenceSessionListActionController_date };
        
        private final List<ConferenceSession> sessions = Lists.newArrayList();

        @Override
        public int getColumnCount() {
            return HEADERS.length;
        }
        
        @Override
        public String getColumnName(int column) {
            return HEADERS[column];
        }

        @Override
        public int getRowCount() {
            return sessions.size();
        }
        
        public List<ConferenceSession> getSessions() {
            return sessions;
        }
        
        /**
         * Copies the given sessions into its own list, with null leaving it empty; the
         * data-changed event makes the table re-read all rows.
         */
        public void setSessions(List<ConferenceSession> sessions) {
            this.sessions.clear();
            if (sessions!=null) {
                this.sessions.addAll(sessions);
            }
            fireTableDataChanged();
        }
        
        public ConferenceSession getObjectAt(int rowIndex) {
            return sessions.get(rowIndex);
        }

        /**
         * Every column index renders the same value, the session's start date as long date-time
         * text.
         */
        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            switch (columnIndex) {
                case 0:
                    return renderConferenceSession(getObjectAt(rowIndex));
                default:
                    return renderConferenceSession(getObjectAt(rowIndex));
            }
        }

        private String renderConferenceSession(ConferenceSession session) {
            return FormatUtility.formatLongDateTime(session.getStartDate().getJDKDate());
        }
        
    }
	
	/**
	 * Background task that sends one reordered list to the server and completes the single-flight
	 * cycle started by updateSequence.
	 */
	class UpdateSequenceAction extends Task <Void, Void>{
	    
	    List<TaskInstance> list;
	    int newOptimisticLock;
	    
	    public UpdateSequenceAction(List<TaskInstance> list) {
	        this.list = list;
	    }

	    @Override
	    protected void succeeded(Void result) {
	        ConferenceSession session = getCurrentConferenceSession();
	        if (session!=null)
	        	session.setOptimisticLock(newOptimisticLock);
	        List<TaskInstance> next = pendingSequence;
	        pendingSequence = null;
	        sequenceUpdateRunning = false;
	        if (next != null)
	        	updateSequence(next);
	    }
	    
	    @Override
	    protected Void doInBackground() throws Exception {
	        newOptimisticLock = updateSequenceForTasks(list);
	        return null;
	    }
	    
	    /**
	     * Drops any parked list so no queued reorder follows a failure, shows a message for a
	     * permission or list-changed exception, and refreshes the list area whatever the cause.
	     */
	    protected void failed(Throwable e) {
			pendingSequence = null;
			sequenceUpdateRunning = false;
			if (e instanceof RisAccessControlException) {
				HapOptionPaneWrapper.onNoPermissionOperateConferenceSessionList();
			} else if ((Object) e instanceof ConferenceSessionListChangeException) {
				HapOptionPaneWrapper.onConferenceSessionListChange();
			}
			ConferenceSessionListPermissionUtil.refreshListArea();
	    }

	    protected void finished() {
	    	
	    }
	}
	
	/**
	 * Background task removing the selected tasks from the current session with the given comment.
	 */
	class RemoveTaskAction extends Task<Void, Void> {
	    
	    String comment;
	    
	    final List<TaskInstance> tasks = getSelectedTaskInstances();
	    
	    public RemoveTaskAction(String comment) {
	        this.comment = comment;
	    }
	    
	    @Override
	    protected void succeeded(Void result) {
	        
	    }
	    
	    @Override
	    protected Void doInBackground() throws Exception {
	        // The selection was read when the action was created, when the button was pressed.
	        ConferenceDataManager.getInstance().removeTasks(tasks, comment, getCurrentConferenceSession().getPrimaryKey());
	        return null;
	    }
	    
	    /**
	     * Shows a message only for missing permission or a changed session list; other errors are
	     * not reported here.
	     */
	    protected void failed(Throwable e) {
			if (e instanceof RisAccessControlException) {
				HapOptionPaneWrapper.onNoPermissionOperateConferenceSessionList();
			} else if ((Object) e instanceof ConferenceSessionListChangeException) {
				HapOptionPaneWrapper.onConferenceSessionListChange();
			}
	    }

	    /**
	     * Refreshes the list area after every attempt, whether the removal succeeded or failed.
	     */
	    protected void finished() {
	    	ConferenceSessionListPermissionUtil.refreshListArea();
	    }
	}
	
}
