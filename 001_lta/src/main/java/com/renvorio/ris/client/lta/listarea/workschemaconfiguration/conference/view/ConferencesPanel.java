/*
 * Builds a Swing panel for assigning conferences to the current workschema category. A search
 * result table on the left, built by SDOSearchTableCreator, lists conferences; a table on the
 * right, backed by IncludeInTableModel, lists the category's query list links. Moving rows adds
 * conferences to the category without duplicates or removes their links, and up/down reorders the
 * links and pushes the new positions into ConferenceCategoryModel. Selection listeners on both
 * tables keep only one side selected, store the selected conferences in the shared model, and then
 * update the buttons and popup items. The include-inactive checkbox is taken from the search
 * filter view; unchecking it hides inactive links and records their positions in the model, and
 * checking it restores them.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.view;

import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.ext.table.HapTable;
import com.renvorio.hap.genericsearch.filter.view.SimpleFilterView;
import com.renvorio.hap.genericsearch.table.view.GenericTableModel;
import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.hap.ui.swing.SwingImage;
import com.renvorio.ris.client.domainmodel.security.User;
import com.renvorio.ris.client.lta.listarea.model.Conference;
import com.renvorio.ris.client.lta.listarea.model.QueryList;
import com.renvorio.ris.client.lta.listarea.model.WorkschemaCategory;
import com.renvorio.ris.client.lta.listarea.model.WorkschemaCategoryQueryListLink;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.ConferenceCategoryModel;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.IncludeInTableModel;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.desktop.DesktopId;
import com.renvorio.ris.client.searchtable.SDOSearchTableCreator;
import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Ordering;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.GrayFilter;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.apache.commons.lang.StringUtils;

public class ConferencesPanel extends JPanel {

	private static final long serialVersionUID = 3570939360256156434L;

	/**
	 * Each icon is fetched from IconDefaults and cast to SwingImage to get a Java ImageIcon; they
	 * are loaded once per panel instance.
	 */
	private final ImageIcon userGroupImage = ((SwingImage) IconDefaults.getImage("585_user-group")).toJavaImageIcon();

	/**
	 * A grayed copy of the user group icon, which IconRenderer shows in column 0 for inactive
	 * conferences or rows without a link.
	 */
	private final ImageIcon grayUserGroupImage = new ImageIcon(GrayFilter.createDisabledImage(userGroupImage.getImage()));

	private final ImageIcon personalImage = ((SwingImage) IconDefaults.getImage("837_person")).toJavaImageIcon();

	private final ImageIcon filterImage = ((SwingImage) IconDefaults.getImage("326_filter")).toJavaImageIcon();

	/**
	 * The four move icons use medium size and are attached to their buttons in initButtons.
	 */
	private final ImageIcon moveFromImage = ((SwingImage) IconDefaults.getImage("167_move-right", IconSize.MEDIUM)).toJavaImageIcon();

	private final ImageIcon moveToImage = ((SwingImage) IconDefaults.getImage("168_move-left", IconSize.MEDIUM)).toJavaImageIcon();

	private final ImageIcon moveUpImage = ((SwingImage) IconDefaults.getImage("2097_move-up", IconSize.MEDIUM)).toJavaImageIcon();
	
	private final ImageIcon moveDownImage = ((SwingImage) IconDefaults.getImage("2098_move-down", IconSize.MEDIUM)).toJavaImageIcon();

	/**
	 * Shared state: the current category, the selected conferences, and the stored positions of
	 * hidden inactive links.
	 */
	private final ConferenceCategoryModel model;
	
	/**
	 * Model of the right-hand table, created in initIncludedInTable; it stays null until initExtra
	 * has run and is exposed through getIncludeInTableModel.
	 */
	private IncludeInTableModel includeInTableMode;
	
	/**
	 * Builds the left-hand result table and its filter panel; created in initSdoPanel, which later
	 * steps depend on.
	 */
	private SDOSearchTableCreator creator;
	
	/**
	 * One popup shared by both tables and opened by TableMouseListener; its items get no text or
	 * listeners here, so callers configure them through the getters.
	 */
	private JPopupMenu menu;

	private JMenuItem newItem;

	private JMenuItem duplicateItem;

	private JMenuItem editItem;

	private JMenuItem deleteItem;

	/**
	 * Not created by this panel: configFilter assigns it from the filter view's components while
	 * the search creator is configured.
	 */
	private JCheckBox includeInactiveCheckBox;

	/**
	 * initComponents must run first, because every step of initExtra uses the buttons, tables and
	 * panels it creates.
	 */
	public ConferencesPanel(final ConferenceCategoryModel model) {
		this.model = model;
		
		initComponents();
		
		initExtra();
	}
	
	public JCheckBox getIncludeInactiveCheckBox() {
		return includeInactiveCheckBox;
	}

	public IncludeInTableModel getIncludeInTableModel() {
		return includeInTableMode;
	}

	public JMenuItem getNewItem() {
		return newItem;
	}

	public JMenuItem getDuplicateItem() {
		return duplicateItem;
	}
	
	public JMenuItem getEditItem() {
		return editItem;
	}

	public JMenuItem getDeleteItem() {
		return deleteItem;
	}
	
	/**
	 * Order matters: initSdoPanel creates the creator and, through the filter configurator, the
	 * inactive checkbox, and initIncludedInTable then reads the creator's result table background.
	 */
	private void initExtra() {
		buildPopupMenu();
		initButtons();
		initSdoPanel();
		initIncludedInTable();
	}
	
	/**
	 * True when the user of the current platform session is a presenter of the given conference.
	 */
	private boolean isPresenter(Conference selectConf) {
		final User currentUser = JRisPlatform.getPlatform().getSession().getUser();

		return selectConf.hasPresenter(currentUser);
	}
	
	/**
	 * True when the user of the current platform session is an administrator of the given
	 * conference.
	 */
	private boolean isAdministrator(Conference selectConf) {
		final User currentUser = JRisPlatform.getPlatform().getSession().getUser();

		return selectConf.hasAdmin(currentUser);
	}
	
	/**
	 * With no selection, delete, edit and duplicate are disabled. With several rows, only edit and
	 * duplicate are disabled and delete keeps its previous state. With exactly one row, duplicate
	 * is enabled, and delete and edit are enabled on the administrator desktop or for a presenter
	 * or administrator of the first conference in the model's selection. For example, going from
	 * one selected row to two leaves delete as it was.
	 */
	public void setButtonsEnableStatus(int selectedRowCount, boolean isLeftTable) {		
		if(selectedRowCount < 1) {
			deleteBtn.setEnabled(false);
			editBtn.setEnabled(false);
			duplicateBtn.setEnabled(false);
		} else if(selectedRowCount > 1) {
			editBtn.setEnabled(false);
			duplicateBtn.setEnabled(false);
		} else {
			// Reads the model's selection, so the selection listeners call setSelectedConferences
			// before they call this method.
			if (isAdminDesktop() || isPresenter(model.getSelectedConferences().get(0)) || isAdministrator(model.getSelectedConferences().get(0))) {
				deleteBtn.setEnabled(true);
				editBtn.setEnabled(true);
			} else {
				deleteBtn.setEnabled(false);
				editBtn.setEnabled(false);
			}
			duplicateBtn.setEnabled(true);
		}

		// The move buttons follow the side that has the selection: the left table allows only
		// moving into the category, and the right table allows removing and reordering.
		if(selectedRowCount > 0) {
			if(isLeftTable) {
				moveFromBtn.setEnabled(true);				
				moveToBtn.setEnabled(false);
				moveUpBtn.setEnabled(false);
				moveDownBtn.setEnabled(false);
			} else {
				moveFromBtn.setEnabled(false);				
				moveToBtn.setEnabled(true);
				moveUpBtn.setEnabled(true);
				moveDownBtn.setEnabled(true);
			}
		} else {
			moveFromBtn.setEnabled(false);				
			moveToBtn.setEnabled(false);
			moveUpBtn.setEnabled(false);
			moveDownBtn.setEnabled(false);
		}
	}
	
	/**
	 * Assigns the icons and wires each move button to its handler.
	 */
	private void initButtons() {
		filterIcon.setIcon(filterImage);
		moveFromBtn.setIcon(moveFromImage);
		moveToBtn.setIcon(moveToImage);
		moveUpBtn.setIcon(moveUpImage);
		moveDownBtn.setIcon(moveDownImage);
		
		// Starts as if nothing were selected, so all action and move buttons begin disabled.
		setButtonsEnableStatus(0, true);
		
		moveFromBtn.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				moveFrom();
			}
		});
		
		moveToBtn.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				moveTo();
			}
		});
		
		moveUpBtn.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				moveUp();
			}
		});
		
		moveDownBtn.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				moveDown();
			}
		});
	}
	
	
	
	private void initSdoPanel() {
		// The administrator desktop uses a different named query and two columns, while other
		// desktops use the runtime query and three columns.
		final String queryName = isAdminDesktop() ? "searchConferences" : "searchConferencesInRuntime";
		final long columnCount = isAdminDesktop() ? 2 : 3 ;
		
		creator = new SDOSearchTableCreator(queryName);
		// The configurator receives includeInactivePanel, which is where it moves the inactive
		// checkbox.
		creator.addFilterConfigurator(new ConferenceSdoFilterConfigurator(includeInactivePanel));
		creator.setSearchWhenNoFilter(false);
		creator.setColumnCount(columnCount);
		// The result table's styling, its popup and double-click listener, and its selection
		// listener are applied through this callback.
		creator.addTableConfigurator(new SDOSearchTableCreator.SdoTableConfigurator() {
			
			@SuppressWarnings("rawtypes")
			@Override
			public void configTalbe(final HapTable table) {
				
				table.setShowGrid(false);
				
				table.getTableHeader().setDefaultRenderer(new TableHeaderRenderer());
				
				table.getTableHeader().setReorderingAllowed(false);
				
				final TableMouseListener mouseListener = new TableMouseListener(true);

				table.addMouseListener(mouseListener);
				
				// The same listener is also added to the table's parent, so clicks on the area
				// around the rows can open the popup as well.
				table.getParent().addMouseListener(mouseListener);
				
				table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
					
					@Override
					public void valueChanged(ListSelectionEvent e) {
						// A left selection clears the right table, which fires that table's
						// listener; it sees no right rows and counts the left ones. The model's
						// selected conferences are updated only when this table has rows selected.
						int selectRowCount = 0;
						if(table.getSelectedRowCount() > 0) {
							selectRowCount = table.getSelectedRowCount();
							includeInTable.clearSelection();
							model.setSelectedConferences(getSelectedConferences(false));
						} else {
							selectRowCount = includeInTable.getSelectedRowCount();
						}
						setButtonsEnableStatus(selectRowCount, true);
						setItemEnableStatus(selectRowCount);
					}
				});
			}
		});
		
		// The creator is configured before the first search, and its panels are added only after
		// both steps.
		creator.config();
		
		doSearch();
		
		filterPanel.add(creator.getFilterPanel());
		
		sdoSearchPanel.add(creator.getResultTablePanel());
		
	}
	
	public void doSearch() {
		creator.doSearch();
	}

	private WorkschemaCategory getCurrentCategory() {
		return model.getCurrentConferenceCategory();
	}
	
	
	/**
	 * Every selected Conference is collected for reselection, even one already in the category,
	 * but canAdd2Category lets only new ones be added. The right table is then reloaded from the
	 * category, and each collected conference is selected there, which clears the left selection
	 * through the listeners.
	 */
	private void moveFrom() {
		final List<Conference> added = Lists.newArrayList();
		
		for(final Object item : creator.getSelectedItems()) {
			if(item instanceof Conference) {
				Conference conference = (Conference) item;
				
				added.add(conference);
				
				if(canAdd2Category(conference)) {
					getCurrentCategory().addQueryList(conference);	
				}
				
			}
		}
		
		// The table model gets a copy of the category's link list rather than the list itself.
		final List<WorkschemaCategoryQueryListLink> conferenceLinks = Lists.newArrayList(getCurrentCategory().getQueryListLinks());
		
		includeInTableMode.setConferenceList(conferenceLinks);
		
		for(final Conference cof : added) {
			final int index = getSelectedIndexOfIncludeInTable(cof);

			includeInTable.getSelectionModel().addSelectionInterval(index, index);
		}
		
	}

	/**
	 * Finds the row of a conference by a linear scan using equalsTo, and returns -1 when no link
	 * matches.
	 */
	private int getSelectedIndexOfIncludeInTable(final Conference cof) {
		for(final WorkschemaCategoryQueryListLink link : includeInTableMode.getConferences()) {
			if(link.getQueryList().equalsTo(cof)) {
				return includeInTableMode.getConferences().indexOf(link);
			}
		}
		return -1;
	}
	
	/**
	 * Gathers the Conference items of the result table model, sorts them by lowercase label, and
	 * returns the position of the link's query list in that sorted order, or -1 when it is absent.
	 */
	private int getSelectedIndexOfSdoTable(final WorkschemaCategoryQueryListLink cofLink) {
		final GenericTableModel sdoTableModel = (GenericTableModel) creator.getResultTable().getModel();
		
		final List<Conference> confs = Lists.newArrayList();
		
		for(final Object o : sdoTableModel.getItems()) {
			if(o instanceof Conference) {
				final Conference item = (Conference) o;
				
				confs.add(item);
			}
		}
		
		// For example, labels "beta" and "Alpha" sort as "alpha", "beta", so the conference
		// labelled Alpha gets index 0.
		Collections.sort(confs, Ordering.natural().onResultOf(ToConferenceFuntion.INSTANCE));
				
		for(final Conference item : confs) {
			if(item.equalsTo(cofLink.getQueryList())) {
				return confs.indexOf(item);
			}
		}
		
		return -1;
	}
	
	/**
	 * A query list counts as a duplicate when equalsTo matches any entry in a copy of the
	 * category's query lists.
	 */
	private boolean canAdd2Category(QueryList list) {
		
		for(final QueryList queryList : getCurrentCategory().getQueryListsCopy()) {
			if(list.equalsTo(queryList)) {
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Selected rows are visited from last to first, and each one is converted from a view index to
	 * a model index. If removeConference shrinks the list that getConferences returned, handling
	 * higher indices first keeps the lower ones pointing at the same links.
	 */
	private void moveTo() {
		final int[] rows = includeInTable.getSelectedRows();
		
		List<WorkschemaCategoryQueryListLink> queryListLinks = includeInTableMode.getConferences();
		List<WorkschemaCategoryQueryListLink> removedList = new ArrayList<WorkschemaCategoryQueryListLink>();
		
		if(rows != null && rows.length > 0) {
			for(int i = rows.length - 1; i >= 0; i--) {
				int modelIndex = includeInTable.convertRowIndexToModel(rows[i]);
				
				WorkschemaCategoryQueryListLink removedQueryListLink = queryListLinks.get(modelIndex);
				
				removedList.add(removedQueryListLink);
				
				model.removeInvisibleConferenceLink(removedQueryListLink);
				
				includeInTableMode.removeConference(removedQueryListLink);				
			}
		}
		
		// The category is updated with a single call after the loop. Each removed conference is
		// then selected in the left table at its label-sorted position.
		getCurrentCategory().removeQueryListLinks(removedList);
		
		for(final WorkschemaCategoryQueryListLink cofLink : removedList) {
			final int index = getSelectedIndexOfSdoTable(cofLink);
			
			creator.getResultTable().getSelectionModel().addSelectionInterval(index, index);
		}
		
	}
	
	/**
	 * Performs the same removal as moveTo for the given links, but leaves the selection unchanged.
	 */
	public void removeConferenceLinks(List<WorkschemaCategoryQueryListLink> conferenceLinks) {
		for(WorkschemaCategoryQueryListLink confLink : conferenceLinks) {
			model.removeInvisibleConferenceLink(confLink);
			
			includeInTableMode.removeConference(confLink);
		}
		
		getCurrentCategory().removeQueryListLinks(conferenceLinks);
	}
	
	/**
	 * Iterates over a copy, so removing links from the table model does not disturb the loop. Each
	 * stored index is the link's position before this pass: for [A, B(inactive), C(inactive)], B
	 * is recorded at 1 and C at 2.
	 */
	public void hiddenAllInactiveConferenceLinksOfIncludeInTable() {
		List<WorkschemaCategoryQueryListLink> includeInConferences = Lists.newArrayList(includeInTableMode.getConferences());
		
		for (WorkschemaCategoryQueryListLink confLink : includeInConferences) {
			if (!confLink.getQueryList().isActive()) {
				model.addInvisibleConferenceLink(confLink.getQueryList(), includeInConferences.indexOf(confLink));
				
				includeInTableMode.removeConference(confLink);
			}
		}
	}
	
	/**
	 * Reinserts each hidden link at its stored index, limited to the current list size. The rows
	 * are then reloaded and every position is sent to the model. For [A] with B→1 and C→2, either
	 * key order gives [A, B, C]; if C comes first, its index is limited to 1 and it becomes [A,
	 * C], and then B is inserted at 1.
	 */
	public void showAllInactiveConferenceLinksOfIncludeInTable() {
		List<WorkschemaCategoryQueryListLink> conferenceLinks = Lists.newArrayList(includeInTableMode.getConferences());
		Map<QueryList, Integer> invisibleLinkMap = model.getInvisibleConferenceLinks();
		
		for(QueryList invisibleConf : invisibleLinkMap.keySet()) {
			// A stored index beyond the end is limited to the list size, so add() appends instead
			// of throwing.
			int index = invisibleLinkMap.get(invisibleConf) > conferenceLinks.size() ? conferenceLinks.size() : invisibleLinkMap.get(invisibleConf);
			
			if(canAdd2CategoryLinks(invisibleConf, conferenceLinks)) {
				conferenceLinks.add(index, model.getConfLink(invisibleConf));
			} else {
				// A link that is already present is swapped into its stored position instead of
				// being inserted a second time.
				Collections.swap(conferenceLinks, conferenceLinks.indexOf(model.getConfLink(invisibleConf)), index);
			}
		}
		
		includeInTableMode.setConferenceList(conferenceLinks);
		
		// Positions come from indexOf, which gives the first matching link.
		Map<QueryList, Integer> changedLinkMap = Maps.newHashMap();			
		
		for(WorkschemaCategoryQueryListLink link : conferenceLinks) {
			changedLinkMap.put(link.getQueryList(), conferenceLinks.indexOf(link));
		}
		
		model.updateQueryListOrder(changedLinkMap);
		
	}
	
	/**
	 * Returns false as soon as a link's query list matches by equalsTo, so no query list is added
	 * twice.
	 */
	private boolean canAdd2CategoryLinks(QueryList queryList, List<WorkschemaCategoryQueryListLink> conferenceLinks) {
		
		for(final WorkschemaCategoryQueryListLink link : conferenceLinks) {
			if(link.getQueryList().equalsTo(queryList)) {
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Selected row indices are used directly as list positions. Moving up visits rows in ascending
	 * order and skips a row that is at the top or part of a block already packed there (rows[i] ==
	 * i). For example, the selection {0, 2} becomes {0, 1}.
	 */
	private void moveRows(boolean isUp) {
		final int[] rows = includeInTable.getSelectedRows();
		List<WorkschemaCategoryQueryListLink> queryListLinks = includeInTableMode.getConferences();
		List<Integer> afterMovedList = Lists.newArrayList();
		
		if(isUp) {
			if(rows != null && rows.length > 0) {
				for(int i = 0; i < rows.length; i++) {
					if(rows[i] > 0 && rows[i] != i) {
						Collections.swap(queryListLinks, rows[i], rows[i] - 1);
						afterMovedList.add(rows[i] - 1);
					} else {
						afterMovedList.add(rows[i]);						
					}
				}
			}
		} else {
			if(rows != null && rows.length > 0) {
				// Moving down visits rows in descending order and skips the last row and any block
				// already packed at the bottom. With 5 rows and the selection {2, 4}, row 4 stays
				// and row 2 swaps to 3, because 5-(2-0)=3 differs from 2.
				for(int i = rows.length - 1; i >= 0; i--) {
					if(rows[i] < queryListLinks.size() - 1 && rows[i] != queryListLinks.size() - (rows.length - i)) {
						Collections.swap(queryListLinks, rows[i], rows[i] + 1);
						afterMovedList.add(rows[i] + 1);
					} else {
						afterMovedList.add(rows[i]);						
					}
				}
			}
		}
		
		// After the reordered list is set, the moved rows are selected again at their new indices
		// from afterMovedList.
		includeInTableMode.setConferenceList(queryListLinks);
		
		Map<QueryList, Integer> changedLinkMap = Maps.newHashMap();
		
		for(WorkschemaCategoryQueryListLink link : queryListLinks) {
			changedLinkMap.put(link.getQueryList(), queryListLinks.indexOf(link));
		}
		
		for(Integer index : afterMovedList) {
			includeInTable.getSelectionModel().addSelectionInterval(index, index);
		}
		
		model.updateQueryListOrder(changedLinkMap);
		
		// Only while inactive links are hidden, because the checkbox is unchecked, does the model
		// also receive updateInvisibleQueryListOrder.
		if(!includeInactiveCheckBox.isSelected()) {
			model.updateInvisibleQueryListOrder();
		}
	}
	
	private void moveUp() {
		moveRows(true);
	}
	
	private void moveDown() {
		moveRows(false);
	}
	
	/**
	 * Uses the same rules as setButtonsEnableStatus, applied to the popup items: delete is left
	 * unchanged for multiple selections.
	 */
	public void setItemEnableStatus(int selectedRowCount) {
		if(selectedRowCount < 1) {
			deleteItem.setEnabled(false);
			editItem.setEnabled(false);
			duplicateItem.setEnabled(false);
		} else if(selectedRowCount > 1) {
			editItem.setEnabled(false);
			duplicateItem.setEnabled(false);
		} else {
			if (isAdminDesktop() || isPresenter(model.getSelectedConferences().get(0)) || isAdministrator(model.getSelectedConferences().get(0))) {
				deleteItem.setEnabled(true);
				editItem.setEnabled(true);
			} else {
				deleteItem.setEnabled(false);
				editItem.setEnabled(false);
			}
			duplicateItem.setEnabled(true);
		}
	}
	
	/**
	 * Items are added in the order new, duplicate, edit, delete.
	 */
	private void buildPopupMenu() {
		menu = new JPopupMenu();	
		
		newItem = new JMenuItem();
		duplicateItem = new JMenuItem();
		editItem = new JMenuItem();
		deleteItem = new JMenuItem();
		
		menu.add(newItem);
		menu.add(duplicateItem);
		menu.add(editItem);
		menu.add(deleteItem);
	}
	
	/**
	 * Needs the creator's result table, so it runs after initSdoPanel. Columns 0 and 1 show icons
	 * and column 2 shows the name, so the model must have at least three columns.
	 */
	private void initIncludedInTable() {		
		scrollPane2.getViewport().setBackground(creator.getResultTable().getBackground());
		includeInTable.setShowGrid(false);
		
		includeInTable.getTableHeader().setDefaultRenderer(new TableHeaderRenderer());
		
		includeInTable.getTableHeader().setReorderingAllowed(false);
		
		includeInTableMode = new IncludeInTableModel();
		
		includeInTable.setModel(includeInTableMode);
		
		includeInTable.setCellSelectionEnabled(false);

		final TableColumn userGroupColumn = includeInTable.getColumnModel().getColumn(0);
		userGroupColumn.setCellRenderer(new IconRenderer());
		userGroupColumn.setPreferredWidth(50);
		
		final TableColumn personalColumn = includeInTable.getColumnModel().getColumn(1);
		personalColumn.setCellRenderer(new IconRenderer());
		personalColumn.setPreferredWidth(50);
		
		final TableColumn conferenceNameColumn = includeInTable.getColumnModel().getColumn(2);
		conferenceNameColumn.setPreferredWidth(430);
		
		final TableMouseListener mouseListener = new TableMouseListener(false);
		
		includeInTable.addMouseListener(mouseListener);
		
		includeInTable.getParent().addMouseListener(mouseListener);
		
		// Mirrors the left-table listener: a right selection clears the left table and stores the
		// right table's conferences in the model.
		includeInTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			
			@Override
			public void valueChanged(ListSelectionEvent e) {
				int selectRowCount = 0;
				if(includeInTable.getSelectedRowCount() > 0) {
					selectRowCount = includeInTable.getSelectedRowCount();
					creator.getResultTable().clearSelection();
					model.setSelectedConferences(getSelectedConferences(true));
				} else {
					selectRowCount = creator.getResultTable().getSelectedRowCount();
				}
				setButtonsEnableStatus(selectRowCount, false);
				
				setItemEnableStatus(selectRowCount);
			}
		});
	}
	
	/**
	 * Conferences from the right table come out in reverse selection order and are cast from each
	 * link's query list. Those from the left table are the creator's selected items that are
	 * Conference instances.
	 */
	private List<Conference> getSelectedConferences(boolean isIncludeInTable) {
		List<Conference> selectedConferences = new ArrayList<Conference>();
		
		if(isIncludeInTable) {
			final int[] rows = includeInTable.getSelectedRows();
			
			List<WorkschemaCategoryQueryListLink> queryListLinks = includeInTableMode.getConferences();
			
			if(rows != null && rows.length > 0) {

				for(int i = rows.length - 1; i >= 0; i--) {
					int modelIndex = includeInTable.convertRowIndexToModel(rows[i]);
					
					WorkschemaCategoryQueryListLink selectedQueryListLink = queryListLinks.get(modelIndex);
					
					selectedConferences.add((Conference)selectedQueryListLink.getQueryList());
				}
			}
		} else {
			
			for(final Object o : creator.getSelectedItems()) {
				if(o instanceof Conference) {
					selectedConferences.add((Conference) o);
				}
			}
		}
			
		return selectedConferences;
	}
	
	/**
	 * Sort key for getSelectedIndexOfSdoTable: the label lowercased with the default locale.
	 */
	private enum ToConferenceFuntion implements Function<Conference, String> {
		INSTANCE;

		@Override
		public String apply(Conference input) {
			return input.getLabel().toLowerCase(Locale.getDefault());
		}
		
	}
	
	public boolean isAdminDesktop() {
		return DesktopId.ADMINISTRATOR_DESKTOP.equals(DesktopId.getCurrent());
	}

	/**
	 * Opens the popup on press or release, whichever the platform reports as the popup trigger. An
	 * even click count runs the move: the left table adds to the category and the right table
	 * removes. A triple click fires the move only on its second click.
	 */
	class TableMouseListener extends MouseAdapter {
		
		private final boolean isLeftTable;
		
		public TableMouseListener(boolean isLeftTable) {
			this.isLeftTable = isLeftTable;
		}
		
		@Override
		public void mousePressed(final MouseEvent e) {
			if(e.isPopupTrigger()) {
				showMenu(e);
			}
		}
		
		@Override
		public void mouseReleased(final MouseEvent e) {
			if(e.isPopupTrigger()) {
				showMenu(e);
			}
		}
		
		@Override
		public void mouseClicked(final MouseEvent e) {
			if(e.getClickCount() % 2 == 0) {
				if(isLeftTable) {
					moveFrom();
				} else {
					moveTo();
				}
			}
		}
		
		private void showMenu(MouseEvent e) {
			menu.show(e.getComponent(), e.getX(), e.getY());
		}
	}
	
	/**
	 * The default cell renderer with left alignment, used for the headers of both tables.
	 */
	class TableHeaderRenderer extends DefaultTableCellRenderer {

		private static final long serialVersionUID = -685755663978305315L;

		public TableHeaderRenderer() {
			super();
			
			setHorizontalAlignment(LEFT);
		}
		
	}
	
	/**
	 * Ignores the cell value and looks up the link by row index in the table model. Column 0 shows
	 * the colored or gray group icon depending on whether the conference is active; column 1 shows
	 * the person icon only when the creator's GUID equals the session user's GUID.
	 */
	class IconRenderer extends JLabel implements TableCellRenderer {
		
		private static final long serialVersionUID = -379640479838041466L;
		
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
		        boolean hasFocus, int row, int column) {
			
			WorkschemaCategoryQueryListLink link = includeInTableMode.getSelectedConference(row);
			
			QueryList conference = link == null ? null : link.getQueryList();
			
			setHorizontalAlignment(CENTER);
			
			switch (column) {
			case 0:
				if (conference != null && conference.isActive()) {
					setIcon(userGroupImage);
				} else {
					setIcon(grayUserGroupImage);
				}
				break;
			case 1:
				final User currentUser = JRisPlatform.getPlatform().getSession().getUser();
				
				if (conference != null && conference.getCreatedBy() != null && currentUser != null
						&& conference.getCreatedBy() != null && currentUser.getGuid().equals(conference.getCreatedBy().getGuid())) {
					setIcon(personalImage);
				} else {
					setIcon(null);
				}	
				break;
			default:
				break;
			}
			
			return this;
		}
    }
	
	/**
	 * Finds the checkbox by component name: names ending in "Label" are skipped, "Field" is
	 * stripped, and a stripped name that is a substring of "inactive" matches. For example,
	 * "inactiveField" becomes "inactive" and matches. A component without a name makes endsWith
	 * throw a NullPointerException.
	 */
	class ConferenceSdoFilterConfigurator implements SDOSearchTableCreator.SdoFilterConfigurator {
		
		private final JPanel parent;
		
		public ConferenceSdoFilterConfigurator(final JPanel parentPanel) {
			this.parent = parentPanel;
		}

		@Override
		public void configFilter(final SimpleFilterView simpleFilterView) {
			for(final Component c : simpleFilterView.getComponents()) {
				if(!c.getName().endsWith("Label") && "inactive".contains(getStrippedName(c.getName()))) {
					includeInactiveCheckBox = (JCheckBox) c;
				}
			}
			
			// The checkbox is taken out of the filter view and added to the parent panel passed
			// in, which is includeInactivePanel at the top right.
			simpleFilterView.remove(includeInactiveCheckBox);
			
			includeInactiveCheckBox.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(final ActionEvent e) {
					// Unchecking hides the inactive links in the right table, and checking
					// restores them at their stored positions.
					if(!includeInactiveCheckBox.isSelected()) {
						hiddenAllInactiveConferenceLinksOfIncludeInTable();
					} else {
						showAllInactiveConferenceLinksOfIncludeInTable();
					}
				}
			});
			
			parent.add(includeInactiveCheckBox);
		}
		
		// strips the trailing "Field" from a filter component name
		private String getStrippedName(final String nameField) {
			// Throws IllegalArgumentException for blank names or names without the suffix; 5 is
			// the length of "Field", so "inactiveField" yields "inactive".
			Preconditions.checkArgument(!StringUtils.isBlank(nameField), "the name filed should not be null");
			Preconditions.checkArgument(nameField.endsWith("Field"), "a valid field should always ends with Field");
			
			return nameField.substring(0, nameField.length() - 5);
		}
		
	}

	public JLabel getFilterIcon() {
		return filterIcon;
	}

	public JButton getMoveFromBtn() {
		return moveFromBtn;
	}

	public JButton getMoveToBtn() {
		return moveToBtn;
	}

	public JButton getNewBtn() {
		return newBtn;
	}

	public JButton getEditBtn() {
		return editBtn;
	}

	public JButton getDeleteBtn() {
		return deleteBtn;
	}

	public JTable getIncludeInTable() {
		return includeInTable;
	}

	public JButton getMoveDownBtn() {
		return moveDownBtn;
	}

	public JButton getDuplicateBtn() {
		return duplicateBtn;
	}

	public JPanel getIncludeInactivePanel() {
		return includeInactivePanel;
	}

	/**
	 * The top area holds the filter icon, the filter panel and the inactive checkbox panel. The
	 * center holds the result table, the add/remove buttons, the right-hand table and the up/down
	 * buttons. The bottom holds the new, duplicate, edit and delete buttons.
	 */
	private void initComponents() {
		panel1 = new JPanel();
		filterIcon = new JLabel();
		filterPanel = new JPanel();
		includeInactivePanel = new JPanel();
		panel3 = new JPanel();
		sdoSearchPanel = new JPanel();
		panel4 = new JPanel();
		moveFromBtn = new JButton();
		moveToBtn = new JButton();
		scrollPane2 = new JScrollPane();
		includeInTable = new JTable();
		panel5 = new JPanel();
		moveUpBtn = new JButton();
		moveDownBtn = new JButton();
		panel6 = new JPanel();
		panel7 = new JPanel();
		newBtn = new JButton();
		duplicateBtn = new JButton();
		editBtn = new JButton();
		deleteBtn = new JButton();

		//======== this ========
		setName("this");
		setLayout(new BorderLayout());

		//======== panel1 ========
		{
			panel1.setName("panel1");
			// TableLayout sizes: whole numbers are pixels, values between 0 and 1 are fractions of
			// the space, and PREFERRED and FILL size to content or to what remains.
			panel1.setLayout(new TableLayout(new double[][]{
				{TableLayout.PREFERRED, 5, 141, 5, 84, 161, 5, TableLayout.FILL},
				{17, TableLayout.PREFERRED, 5, 24}}));

			//---- filterIcon ----
			filterIcon.setIcon(null);
			filterIcon.setName("filterIcon");
			panel1.add(filterIcon, new TableLayoutConstraints(0, 1, 0, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

			//======== filterPanel ========
			{
				filterPanel.setName("filterPanel");
				filterPanel.setLayout(new BorderLayout());
			}
			// The filter panel spans columns 2 to 5 and rows 1 to 3.
			panel1.add(filterPanel, new TableLayoutConstraints(2, 1, 5, 3, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

			//======== includeInactivePanel ========
			{
				includeInactivePanel.setName("includeInactivePanel");
				includeInactivePanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
			}
			panel1.add(includeInactivePanel, new TableLayoutConstraints(7, 1, 7, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
		}
		add(panel1, BorderLayout.NORTH);

		//======== panel3 ========
		{
			panel3.setName("panel3");
			// The fractional columns give the two tables 45 percent of the width each, with narrow
			// button columns between and after them.
			panel3.setLayout(new TableLayout(new double[][]{
				{.01, 0.45, .05, 0.45, .05},
				{12, TableLayout.FILL, 11}}));
			((TableLayout)panel3.getLayout()).setHGap(5);
			((TableLayout)panel3.getLayout()).setVGap(5);

			//======== sdoSearchPanel ========
			{
				sdoSearchPanel.setName("sdoSearchPanel");
				sdoSearchPanel.setLayout(new BorderLayout());
			}
			panel3.add(sdoSearchPanel, new TableLayoutConstraints(1, 1, 1, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

			//======== panel4 ========
			{
				panel4.setName("panel4");
				// The 0.4 rows above and below center the two move buttons vertically.
				panel4.setLayout(new TableLayout(new double[][]{
					{45},
					{0.4, 0.05, TableLayout.PREFERRED, 0.4}}));
				((TableLayout)panel4.getLayout()).setHGap(5);
				((TableLayout)panel4.getLayout()).setVGap(5);

				//---- moveFromBtn ----
				moveFromBtn.setOpaque(false);
				moveFromBtn.setBorderPainted(false);
				moveFromBtn.setName("moveFromBtn");
				panel4.add(moveFromBtn, new TableLayoutConstraints(0, 1, 0, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

				//---- moveToBtn ----
				moveToBtn.setOpaque(false);
				moveToBtn.setBorderPainted(false);
				moveToBtn.setName("moveToBtn");
				panel4.add(moveToBtn, new TableLayoutConstraints(0, 2, 0, 2, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
			}
			panel3.add(panel4, new TableLayoutConstraints(2, 1, 2, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

			//======== scrollPane2 ========
			{
				scrollPane2.setOpaque(false);
				scrollPane2.setName("scrollPane2");

				//---- includeInTable ----
				includeInTable.setName("includeInTable");
				scrollPane2.setViewportView(includeInTable);
			}
			panel3.add(scrollPane2, new TableLayoutConstraints(3, 1, 3, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

			//======== panel5 ========
			{
				panel5.setName("panel5");
				panel5.setLayout(new TableLayout(new double[][]{
					{31},
					{0.4, 0.05, TableLayout.PREFERRED, 0.4}}));
				((TableLayout)panel5.getLayout()).setHGap(5);
				((TableLayout)panel5.getLayout()).setVGap(5);

				//---- moveUpBtn ----
				moveUpBtn.setOpaque(false);
				moveUpBtn.setBorderPainted(false);
				moveUpBtn.setName("moveUpBtn");
				panel5.add(moveUpBtn, new TableLayoutConstraints(0, 1, 0, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

				//---- moveDownBtn ----
				moveDownBtn.setOpaque(false);
				moveDownBtn.setBorderPainted(false);
				moveDownBtn.setName("moveDownBtn");
				panel5.add(moveDownBtn, new TableLayoutConstraints(0, 2, 0, 2, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
			}
			panel3.add(panel5, new TableLayoutConstraints(4, 1, 4, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
		}
		add(panel3, BorderLayout.CENTER);

		//======== panel6 ========
		{
			panel6.setName("panel6");
			panel6.setLayout(new FlowLayout());

			//======== panel7 ========
			{
				panel7.setName("panel7");
				panel7.setLayout(new TableLayout(new double[][]{
					{72, 72, 72, 72},
					{TableLayout.PREFERRED}}));
				((TableLayout)panel7.getLayout()).setHGap(5);
				((TableLayout)panel7.getLayout()).setVGap(5);

				//---- newBtn ----
				newBtn.setName("newBtn");
				panel7.add(newBtn, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

				//---- duplicateBtn ----
				duplicateBtn.setName("duplicateBtn");
				panel7.add(duplicateBtn, new TableLayoutConstraints(1, 0, 1, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

				//---- editBtn ----
				editBtn.setName("editBtn");
				panel7.add(editBtn, new TableLayoutConstraints(2, 0, 2, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

				//---- deleteBtn ----
				deleteBtn.setName("deleteBtn");
				panel7.add(deleteBtn, new TableLayoutConstraints(3, 0, 3, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
			}
			panel6.add(panel7);
		}
		add(panel6, BorderLayout.SOUTH);
	}

	/**
	 * Components created in initComponents and placed in the layout; the rest of the class reaches
	 * them through these fields.
	 */
	private JPanel panel1;
	private JLabel filterIcon;
	private JPanel filterPanel;
	private JPanel includeInactivePanel;
	private JPanel panel3;
	private JPanel sdoSearchPanel;
	private JPanel panel4;
	private JButton moveFromBtn;
	private JButton moveToBtn;
	private JScrollPane scrollPane2;
	private JTable includeInTable;
	private JPanel panel5;
	private JButton moveUpBtn;
	private JButton moveDownBtn;
	private JPanel panel6;
	private JPanel panel7;
	private JButton newBtn;
	private JButton duplicateBtn;
	private JButton editBtn;
	private JButton deleteBtn;
}
