/*
 * Lets the user choose, in a modal dialog, which extension configuration elements stay enabled.
 * getConfiguration copies the given list into result, then builds a table on the Swing event
 * thread with one row per original element, whose checkbox column shows and edits membership in
 * result. Apply hides and disposes the dialog, and the method returns result without the unticked
 * elements.
 */
package com.renvorio.ris.client.lta.extension.debug;

import com.renvorio.hap.ext.Run;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import org.eclipse.core.runtime.IConfigurationElement;

/**
 * Shows the extensions along with their class name in a modal dialog and lets the user
 * choose which of them are enabled.
 */
public class ClientExtensionEnabler implements DebugClientExtensionFactory.ConfigurationListener {

	@Override
	public List<IConfigurationElement> getConfiguration(List<IConfigurationElement> configuration) {
		// A copy, so unticking removes an element from result while the rows, which are read from
		// configuration, keep listing every element.
		final List<IConfigurationElement> result = new ArrayList<IConfigurationElement>(configuration);
		Run.onEDT(new Runnable(){

			@Override
			public void run() {
				
				final AbstractTableModel model = new AbstractTableModel(){
					@Override
					public Object getValueAt(int rowIndex, int columnIndex) {
						// Rows index the original list, so an element stays visible after it is
						// disabled; the Enabled cell is true only while result still holds it.
						IConfigurationElement ce = configuration.get(rowIndex);
						switch(columnIndex){
						case 0:
							return result.contains(ce);
						case 1:
							return ce.getName();
						case 2:
							return ce.getAttribute("class");
						}
						return null;
					}
					@Override
					public int getRowCount() {
						return configuration.size();
					}
					@Override
					public int getColumnCount() {
						return 3;
					}
					public String getColumnName(int column) {
						switch(column){
						case 0:
							return "Enabled";
						case 1:
							return "Type";
						case 2:
							return "Class";
						}
						return null;
					};
					// Only the Enabled column is editable; with Boolean as its column class,
					// JTable renders and edits it as a checkbox.
					public boolean isCellEditable(int rowIndex, int columnIndex) {
						return columnIndex == 0;
					};
					public Class<?> getColumnClass(int columnIndex) {
						switch(columnIndex){
						case 0:
							return Boolean.class;
						case 1:
						case 2:
							return String.class;
						}
						return super.getColumnClass(columnIndex);
					};
					public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
						IConfigurationElement ce = configuration.get(rowIndex);
						switch(columnIndex){
						case 0:
							// Any value other than Boolean.FALSE enables the element; a re-enabled
							// element is appended, so it moves to the end of the returned order.
							if(Boolean.FALSE.equals(aValue)){
								result.remove(ce);
							} else {
								result.add(ce);
							}
							break;
						}
					};
				};
				
				JTable table = new JTable(model);
				table.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
				table.getColumnModel().getColumn(0).setMaxWidth(75);
				table.getColumnModel().getColumn(1).setMaxWidth(150);
				final JDialog dialog = new JDialog();
				
				JPanel panel = new JPanel(new BorderLayout());
				panel.add(new JScrollPane(table), BorderLayout.CENTER);
				
				panel.add(new JButton(new AbstractAction("Apply"){
					public void actionPerformed(ActionEvent e) {
						dialog.setVisible(false);
						dialog.dispose();
					}
				}), BorderLayout.SOUTH);
				
				dialog.getContentPane().add(panel);
				dialog.setTitle("Enable Text Area Extensions");
				// Modal, so setVisible(true) does not return until Apply hides the dialog or the
				// user closes it.
				dialog.setModal(true);
				dialog.setSize(640, 640);
				dialog.setLocationRelativeTo(null);
				dialog.setVisible(true);
			}
			
		}, true);
		return result;
	}
	
}
