/*
 * Collects call timings reported by the debug extension factory and shows them live in two linked
 * tables, in a dialog that opens as soon as a profiler is constructed. getConfiguration registers
 * one ExtensionStatistic per configuration element and passes the list through unchanged. after
 * then records each call's duration against the element, the Method and the extension instance's
 * hash code, and fires table updates. Selecting a row in the upper table sets selected, which
 * filters the lower table to methods called by that element's instances and limits its figures to
 * those instances.
 */
package com.renvorio.ris.client.lta.extension.debug;

import com.renvorio.hap.ext.mvp.util.Run;
import com.renvorio.ris.client.lta.extension.IClientExtension;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.event.ActionEvent;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IConfigurationElement;

public class ClientExtensionProfiler implements DebugClientExtensionFactory.ConfigurationListener,
		DebugClientExtensionFactory.MethodListener {

	private static final Logger log = Logger.getLogger(ClientExtensionProfiler.class);
	
	/**
	 * findStat appends to both lists from getConfiguration and from after, while the table models
	 * and the row filter read them; copy-on-write lets those reads iterate while an element is
	 * being added.
	 */
	protected List<ExtensionStatistic> extStats = new CopyOnWriteArrayList<ExtensionStatistic>();
	protected List<MethodStatistic> methodStats = new CopyOnWriteArrayList<MethodStatistic>();
	
	/**
	 * Rows come straight from extStats instead of DefaultTableModel's own data, so the table only
	 * updates when after fires change events explicitly.
	 */
	protected DefaultTableModel extStatModel = new DefaultTableModel(){
		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			ExtensionStatistic stat = extStats.get(rowIndex);
			switch(columnIndex){
			case 0:
				return stat.name;
			case 1:
				return stat.type;
			case 2:
				return stat.clazz;
			case 3:
				return stat.getInstanceCount();
			}
			return null;
		}
		@Override
		public int getRowCount() {
			return extStats.size();
		}
		@Override
		public int getColumnCount() {
			return 4;
		}
		@Override
		public String getColumnName(int column) {
			switch(column){
			case 0:
				return "Name";
			case 1:
				return "Type";
			case 2:
				return "Class";
			case 3:
				return "Instances";
			}
			return null;
		}
		public boolean isCellEditable(int row, int column) {
			return false;
		}
		
	};
	
	/**
	 * Extension row chosen in the upper table, or null when none is chosen; methodStatModel and
	 * the row filter read it to limit figures to that extension's instances.
	 */
	protected ExtensionStatistic selected;
	
	protected DefaultTableModel methodStatModel = new DefaultTableModel() {
		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			MethodStatistic stat = methodStats.get(rowIndex);
			switch(columnIndex){
			case 0:
				return stat.getName();
			case 1:
				// With an extension selected, each column folds only the MethodCalls entries keyed
				// by a hash code in selected.hashes; the row filter hides rows with no such entry,
				// so every shown row has at least one.
				if(selected == null){
					return stat.getCalls();
				}
				int calls = 0;
				for(Map.Entry<Integer,MethodCalls> e: stat.map.entrySet()){
					if(selected.hashes.contains(e.getKey())){
						calls += e.getValue().calls;
					}
				}
				return calls;
			case 2:
				if(selected == null){
					return round(stat.getMin());
				}
				double min = Double.MAX_VALUE;
				for(Map.Entry<Integer,MethodCalls> e: stat.map.entrySet()){
					if(selected.hashes.contains(e.getKey())){
						if(e.getValue().min < min){
							min = e.getValue().min;
						}
					}
				}
				return round(min);
			case 3:
				if(selected == null){
					return round(stat.getMax());
				}
				double max = 0;
				for(Map.Entry<Integer,MethodCalls> e: stat.map.entrySet()){
					if(selected.hashes.contains(e.getKey())){
						if(e.getValue().max > max){
							max = e.getValue().max;
						}
					}
				}
				return round(max);
			case 4:
				if(selected == null){
					return round(stat.getAvg());
				}
				// Same unweighted mean of per-instance averages as getAvg, taken over matching
				// instances only.
				double avg = 0;
				int num = 0;
				for(Map.Entry<Integer,MethodCalls> e: stat.map.entrySet()){
					if(selected.hashes.contains(e.getKey())){
						avg += e.getValue().avg;
						num++;
					}
				}
				return round(avg / num);
			}
			return null;
		};
		@Override
		public int getRowCount() {
			return methodStats.size();
		};
		@Override
		public int getColumnCount() {
			return 5;
		};
		@Override
		public String getColumnName(int column) {
			switch(column){
			case 0:
				return "Method";
			case 1:
				return "Calls";
			case 2:
				return "Min (ms)";
			case 3:
				return "Max (ms)";
			case 4:
				return "Avg (ms)";
			}
			return null;
		};
		// Rounds to two decimals: 12.3456 becomes 1234.56, rounds to 1235 and divides back to
		// 12.35.
		public double round(double value){
			double result = value*100;
			result = Math.round(result);
			result = result/100;
			return result;
		}
		public boolean isCellEditable(int row, int column) {
			return false;
		};
	};
	
	/**
	 * Builds both tables and opens the dialog at once, so each profiler constructed shows its own
	 * window.
	 */
	public ClientExtensionProfiler(){
		
		final JTable tblExtStat = new JTable(extStatModel);
		tblExtStat.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
		tblExtStat.getColumnModel().getColumn(0).setMinWidth(125);
		tblExtStat.getColumnModel().getColumn(0).setMaxWidth(175);
		tblExtStat.getColumnModel().getColumn(1).setMaxWidth(100);
		tblExtStat.getColumnModel().getColumn(3).setMaxWidth(75);
		tblExtStat.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		JTable tblMethodStat = new JTable(methodStatModel);
		tblMethodStat.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
		tblMethodStat.getColumnModel().getColumn(1).setMaxWidth(75);
		tblMethodStat.getColumnModel().getColumn(2).setMaxWidth(75);
		tblMethodStat.getColumnModel().getColumn(3).setMaxWidth(75);
		tblMethodStat.getColumnModel().getColumn(4).setMaxWidth(75);
		tblMethodStat.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		// Only the method table has a sorter; its row filter is replaced on every finished
		// selection change.
		final TableRowSorter<DefaultTableModel> sorter = new TableRowSorter<DefaultTableModel>(methodStatModel);
		tblMethodStat.setRowSorter(sorter);
		
		tblExtStat.getSelectionModel().addListSelectionListener(new ListSelectionListener(){
			@Override
			public void valueChanged(ListSelectionEvent e) {
				// Adjusting events are skipped so the filter is rebuilt once per finished
				// selection; the extension table has no sorter, so its selected view row equals
				// the index in extStats.
				if(!e.getValueIsAdjusting()){
					int index = tblExtStat.getSelectedRow();
					if(index != -1){
						selected = extStats.get(index);
						sorter.setRowFilter(new RowFilter<DefaultTableModel, Integer>(){
							@Override
							public boolean include(
									Entry<? extends DefaultTableModel, ? extends Integer> entry) {
								// The entry identifier is the model row index, which indexes
								// methodStats directly.
								MethodStatistic methodStat = methodStats.get(entry.getIdentifier());
								for(int hash:selected.hashes){
									if(methodStat.map.containsKey(hash)){
										return true;
									}
								}
								return false;
							}
						});
					} else {
						// Reached when Clear selection empties the selection: totals over all
						// instances return and every method row shows again.
						selected = null;
						sorter.setRowFilter(null);
					}
				}
			}
		});
		
		CellConstraints cc = new CellConstraints();
		// One growing column over three rows; the two tables grow and share the height, while the
		// button row keeps its preferred size.
		JPanel panel = new JPanel(new FormLayout("fill:pref:grow", "fill:pref:grow, pref, fill:pref:grow"));
		panel.add(new JScrollPane(tblExtStat), cc.xy(1,1));
		panel.add(new JButton(new AbstractAction("Clear selection"){
			public void actionPerformed(ActionEvent e) {
				tblExtStat.clearSelection();
			}}), cc.xy(1,2));
		panel.add(new JScrollPane(tblMethodStat), cc.xy(1,3));
		
		JDialog dialog = new JDialog();
		dialog.getContentPane().add(panel);
		dialog.setTitle("Profile Text Area Extensions");
		// pack takes the height from the tables' preferred sizes, then the width is forced to
		// 1024; setModal is never called, so the dialog does not block.
		dialog.pack();
		dialog.setSize(1024, dialog.getHeight());
		dialog.setLocationRelativeTo(null);
		dialog.setVisible(true);
		
	}
	
	@Override
	public List<IConfigurationElement> getConfiguration(List<IConfigurationElement> configuration) {
		// Creates a statistic for every configured element up front, so each appears with zero
		// instances before any call; the list is returned unchanged, so the profiler disables
		// nothing.
		for(IConfigurationElement ce: configuration){
			findStat(ce);
		}
		return configuration;
	}

	/**
	 * Left empty because the full duration reaches after, so nothing needs recording before the
	 * call.
	 */
	@Override
	public void before(IConfigurationElement ce, IClientExtension ext,
			Method m, Object[] args) {}
	
	@Override
	public void after(final IConfigurationElement ce, final IClientExtension ext,
			final Method m, Object[] args, final long nanos) {
		// Statistics are recorded and table changes fired on the Swing event thread, because
		// after may run on other threads.
		Run.onEDT(new Runnable(){
			@Override
			public void run() {
				// The row count is read before findStat, which may append a statistic; comparing
				// sizes afterwards chooses between an insert (3 rows growing to 4 fires rows 3 to
				// 3) and a refresh of all existing rows, whose instance counts may have changed.
				int rows = extStats.size();
				ExtensionStatistic extStat = findStat(ce);
				MethodStatistic methodStat = findStat(m);
				extStat.register(ext);
				methodStat.register(ext, nanos);
				if(extStats.size() > rows){
					extStatModel.fireTableRowsInserted(rows, extStats.size() - 1);
				} else if(rows > 0){
					extStatModel.fireTableRowsUpdated(0, rows - 1);
				}
				// The whole method table is refreshed because any row's figures may change, and
				// its sorter and filter must run again.
				methodStatModel.fireTableDataChanged();
			}
		}, false);
	}

	/**
	 * Linear lookup by equality that appends a new statistic when nothing matches; an element
	 * registered in getConfiguration is therefore reused by later calls.
	 */
	protected ExtensionStatistic findStat(IConfigurationElement ce){
		for(ExtensionStatistic stat: extStats){
			if(stat.ce.equals(ce)){
				return stat;
			}
		}
		ExtensionStatistic stat = new ExtensionStatistic(ce);
		extStats.add(stat);
		return stat;
	}
	/**
	 * Same lookup-or-append for methods, matched by Method equality.
	 */
	protected MethodStatistic findStat(Method method) {
		for(MethodStatistic stat: methodStats){
			if(stat.method.equals(method)){
				return stat;
			}
		}
		MethodStatistic stat = new MethodStatistic(method);
		methodStats.add(stat);
		return stat;
	}
	
	/**
	 * Statistics for one configuration element: type and class come from the element, while the
	 * name and the instance hash codes fill in as calls are recorded.
	 */
	protected static class ExtensionStatistic {
		
		IConfigurationElement ce;
		/**
		 * Instances are told apart only by hashCode, so two extension objects with equal hash
		 * codes count as one, both in Instances and in the method filter.
		 */
		HashSet<Integer> hashes = new HashSet<Integer>();
		
		String name;
		String clazz;
		String type;
		
		public ExtensionStatistic(IConfigurationElement ce){
			this.ce = ce;
			clazz = ce.getAttribute("class");
			type = ce.getName();
		}
		
		public void register(IClientExtension ext){
			hashes.add(ext.hashCode());
			// Each registered instance overwrites the name, which stays null, shown blank, until
			// the first recorded call.
			name = ext.getName();
		}
		
		public boolean matches(IConfigurationElement ce){
			return type.equals(ce.getName()) & name.equals(ce.getAttribute("class"));
		}
		
		public int getInstanceCount(){
			return hashes.size();
		}
		
	}
	/**
	 * Timings for one Method, kept per extension instance by hash code so the table can show
	 * either totals or only the selected extension's instances.
	 */
	protected static class MethodStatistic {
		
		Method method;
		
		HashMap<Integer, MethodCalls> map = new HashMap<Integer, MethodCalls>();
		
		public MethodStatistic(Method method){
			this.method = method;
		}
		
		public void register(IClientExtension ext, long nanos){
			MethodCalls calls = map.get(ext.hashCode());
			if(calls == null){
				map.put(ext.hashCode(), calls = new MethodCalls());
			}
			calls.register(nanos);
		}
		
		public String getName(){
			return method.toString();
		}
		public int getCalls(){
			int total = 0;
			for(MethodCalls m: map.values()){
				total += m.calls;
			}
			return total;
		}
		/**
		 * With no entries, min stays Double.MAX_VALUE and max stays 0.
		 */
		public double getMin(){
			double min = Double.MAX_VALUE;
			for(MethodCalls m: map.values()){
				if(m.min < min){
					min = m.min;
				}
			}
			return min;
		}
		public double getMax(){
			double max = 0;
			for(MethodCalls m: map.values()){
				if(m.max > max){
					max = m.max;
				}
			}
			return max;
		}
		/**
		 * Each instance's average counts once, whatever its number of calls: 10 calls averaging 2
		 * ms and 1 call of 4 ms give 3.
		 */
		public double getAvg(){
			double avg = 0;
			for(MethodCalls m: map.values()){
				avg+=m.avg; // not very accurate, but sufficient
			}
			return avg/map.size();
		}
		
	}
	/**
	 * Counters for one method on one instance; min starts at Double.MAX_VALUE so the first sample
	 * always replaces it.
	 */
	protected static class MethodCalls {
		
		int calls;
		double min = Double.MAX_VALUE;
		double max;
		double avg;
		
		public void register(long nanos){
			calls++;
			// Converts nanoseconds to milliseconds: 1,500,000 ns gives 1.5 ms.
			double ms = nanos / 1000000.0;
			if(ms < min){
				min = ms;
			}
			if(ms > max){
				max = ms;
			}
			// Each new sample halves the weight of all earlier ones: samples of 2, 4 and 6 ms give
			// 2, then 3, then 4.5, where the true mean is 4. A zero average counts as no sample
			// yet, so after a 0 ms call the next sample replaces it.
			if(avg == 0){
				avg = ms;
			} else {
				avg = (avg + ms) / 2;
			}
		}
	}
	

	
}
