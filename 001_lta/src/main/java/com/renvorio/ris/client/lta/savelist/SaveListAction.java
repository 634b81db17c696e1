package com.renvorio.ris.client.lta.savelist;

import com.renvorio.hap.genericsearch.searchscreen.controller.SearchScreenController;
import com.renvorio.hap.workspace.ui.HapOptionPane;
import com.renvorio.ris.client.lta.listarea.ListAreaController;
import com.renvorio.ris.client.lta.workspace.controller.DesktopControllerAccessor;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.error.HapOptionPaneWrapper;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

/**
 * Saves the list shown in the list area, or in the search area of the selected study manager, to a
 * comma separated file: one line with the column names, then one line per row as the table shows it
 * (rendered texts, in the current sort order).
 */
public class SaveListAction extends AbstractAction {

	private static final long serialVersionUID = -3551766920139405838L;

	private static final Logger LOG = Logger.getLogger(SaveListAction.class);

	public static final String SAVE_LIST_ACTION_ID = "SaveListActionId"; //$NON-NLS-1$

	private static final String EXTENSION = "csv"; //$NON-NLS-1$

	private static final char SEPARATOR = ',';

	/**
	 * The folder chosen last, offered again by the next save.
	 */
	private static File lastDirectory;

	private final boolean isSearchArea;

	/**
	 * @param isSearchArea true to save the front search screen of the search area, false to save the
	 *            list area's list
	 */
	public SaveListAction(boolean isSearchArea) {
		this.isSearchArea = isSearchArea;
		putValue(Action.NAME, Messages.SaveListAction_Title);
		putValue("identifier", SAVE_LIST_ACTION_ID); //$NON-NLS-1$
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		final JTable table = getSearchScreenController().getTableController().getTable();
		final File file = chooseFile(getDefaultFileName());
		if (file == null) {
			return;
		}
		// The rendered texts are read here on the event thread; only the writing runs in the
		// background.
		final List<List<String>> lines = readTable(table);
		setEnabled(false);
		new SwingWorker<Void, Void>() {

			@Override
			protected Void doInBackground() throws Exception {
				writeFile(file, lines);
				return null;
			}

			@Override
			protected void done() {
				setEnabled(true);
				try {
					get();
					LOG.info("Saved " + (lines.size() - 1) + " rows to " + file.getAbsolutePath()); //$NON-NLS-1$ //$NON-NLS-2$
				} catch (InterruptedException ex) {
					Thread.currentThread().interrupt();
				} catch (ExecutionException ex) {
					LOG.error("Saving the list to " + file.getAbsolutePath() + " failed", ex.getCause()); //$NON-NLS-1$ //$NON-NLS-2$
					if (ex.getCause() instanceof FileNotFoundException) {
						showMessage(HapOptionPane.MessageType.ERROR_MESSAGE, Messages.SaveListAction_Error_Title,
								MessageFormat.format(Messages.SaveListAction_Error_FileNotFound, file.getAbsolutePath()));
					} else {
						throw new RuntimeException(ex.getCause());
					}
				}
			}
		}.execute();
	}

	private SearchScreenController getSearchScreenController() {
		if (isSearchArea) {
			return IStudyManagerHandler.Factory.getHandler().getSearchAreaController().getSearchScreensController()
					.getFrontController();
		}
		return DesktopControllerAccessor.getDefaultInstance().getNewListAreaController().getSearchScreenController();
	}

	/**
	 * The list's name in the list area; in the search area the search prefix with the current date and
	 * time.
	 */
	private String getDefaultFileName() {
		String name = null;
		if (!isSearchArea) {
			ListAreaController listAreaController = DesktopControllerAccessor.getDefaultInstance().getNewListAreaController();
			name = listAreaController.getModel().getListName();
		}
		if (StringUtils.isBlank(name)) {
			name = Messages.SearchSaveList_Prefix + "_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()); //$NON-NLS-1$ //$NON-NLS-2$
		}
		// Characters that are not allowed in file names are replaced.
		return name.replaceAll("[\\\\/:*?\"<>|]", "_") + "." + EXTENSION; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	/**
	 * Asks for the file until a usable name is given or the user cancels (null).
	 */
	private File chooseFile(String defaultFileName) {
		JFileChooser chooser = new JFileChooser(lastDirectory);
		chooser.setName("saveListFileChooser"); //$NON-NLS-1$
		chooser.setDialogTitle(Messages.SaveListAction_Title);
		chooser.setFileFilter(new FileNameExtensionFilter(EXTENSION.toUpperCase(), EXTENSION));
		chooser.setSelectedFile(new File(chooser.getCurrentDirectory(), defaultFileName));
		Component parent = JRisPlatform.getPlatform().getParentFrame();

		while (chooser.showSaveDialog(parent) == JFileChooser.APPROVE_OPTION) {
			File file = chooser.getSelectedFile();
			if (file == null || StringUtils.isBlank(file.getName())) {
				showMessage(HapOptionPane.MessageType.WARNING_MESSAGE, Messages.SaveListAction_Warning,
						Messages.InputFileName_Warning);
				continue;
			}
			String extension = StringUtils.substringAfterLast(file.getName(), ".");
			if (extension.isEmpty()) {
				file = new File(file.getParentFile(), file.getName() + "." + EXTENSION); //$NON-NLS-1$
			} else if (!EXTENSION.equalsIgnoreCase(extension)) {
				showMessage(HapOptionPane.MessageType.WARNING_MESSAGE, Messages.SaveListAction_Warning,
						MessageFormat.format(Messages.SaveListAction_Wrong_ExtensionName, EXTENSION));
				continue;
			}
			if (file.exists() && !confirmOverwrite(file)) {
				continue;
			}
			lastDirectory = file.getParentFile();
			return file;
		}
		return null;
	}

	private boolean confirmOverwrite(File file) {
		HapOptionPaneWrapper pane = new HapOptionPaneWrapper(JRisPlatform.getPlatform().getParentFrame());
		pane.setName("saveListFileExisted"); //$NON-NLS-1$
		List<Action> actions = Arrays.asList(pane.yesAction, pane.noAction);
		pane.getModel().setActions(actions);
		pane.getModel().setMessageType(HapOptionPane.MessageType.WARNING_MESSAGE);
		pane.getModel().setTitle(Messages.SaveListAction_Warning);
		pane.getModel().setMainInstruction(MessageFormat.format(Messages.SaveListAction_FileExisted, file.getName()));
		pane.popup();
		return pane.getClickedActionValue(actions) == HapOptionPaneWrapper.OK;
	}

	private static void showMessage(HapOptionPane.MessageType type, String title, String message) {
		HapOptionPaneWrapper pane = new HapOptionPaneWrapper(JRisPlatform.getPlatform().getParentFrame());
		pane.setName("saveListMessage"); //$NON-NLS-1$
		pane.getModel().setActions(Arrays.asList(pane.closeAction));
		pane.getModel().setMessageType(type);
		pane.getModel().setTitle(title);
		pane.getModel().setMainInstruction(message);
		pane.popup();
	}

	/**
	 * The header line and the rows, each cell as its renderer shows it.
	 */
	private static List<List<String>> readTable(JTable table) {
		List<List<String>> lines = new ArrayList<>();
		List<String> header = new ArrayList<>();
		for (int column = 0; column < table.getColumnCount(); column++) {
			header.add(table.getColumnName(column));
		}
		lines.add(header);
		for (int row = 0; row < table.getRowCount(); row++) {
			List<String> line = new ArrayList<>();
			for (int column = 0; column < table.getColumnCount(); column++) {
				line.add(getCellText(table, row, column));
			}
			lines.add(line);
		}
		return lines;
	}

	private static String getCellText(JTable table, int row, int column) {
		Object value = table.getValueAt(row, column);
		TableCellRenderer renderer = table.getCellRenderer(row, column);
		String text = null;
		if (renderer != null) {
			Component component = renderer.getTableCellRendererComponent(table, value, false, false, row, column);
			// A label or button without text shows nothing, so nothing is saved for it.
			if (component instanceof JLabel) {
				text = StringUtils.defaultString(((JLabel) component).getText());
			} else if (component instanceof AbstractButton) {
				text = StringUtils.defaultString(((AbstractButton) component).getText());
			}
		}
		if (text == null) {
			text = value == null ? "" : String.valueOf(value); //$NON-NLS-1$
		}
		// HTML rendered cells are saved as their plain text.
		if (text.regionMatches(true, 0, "<html>", 0, 6)) { //$NON-NLS-1$
			text = text.replaceAll("(?i)<br\\s*/?>", " ").replaceAll("<[^>]*>", "").replace("&nbsp;", " ") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
					.replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
		}
		return text.trim();
	}

	private static void writeFile(File file, List<List<String>> lines) throws IOException {
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			for (List<String> line : lines) {
				for (int i = 0; i < line.size(); i++) {
					if (i > 0) {
						writer.write(SEPARATOR);
					}
					writer.write(quote(line.get(i)));
				}
				writer.write("\r\n"); //$NON-NLS-1$
			}
		}
	}

	/**
	 * Quotes a value holding the separator, a quote or a line break; quotes inside are doubled.
	 */
	private static String quote(String value) {
		if (value.indexOf(SEPARATOR) < 0 && value.indexOf('"') < 0 && value.indexOf('\n') < 0
				&& value.indexOf('\r') < 0) {
			return value;
		}
		return '"' + value.replace("\"", "\"\"") + '"'; //$NON-NLS-1$ //$NON-NLS-2$
	}
}
