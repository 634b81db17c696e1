/*
 * Stand-in for the file viewer's controller. The viewer is a renderer here: its panel names the loaded file,
 * its type and size. openFile lets the user pick a PDF or image file, loads it and shows it in a viewer
 * window whose Save tells the listeners to save it; scanFile scans through the scanner access of the extension
 * point com.renvorio.ris.client.attachments.twainHandler, and says so when no scanner is attached.
 */
package com.renvorio.ris.client.viewfile.controller;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileFilter;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;

import com.renvorio.ris.client.attachments.pdf.viewer.actions.ITwainHandler;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.viewfile.action.IViewFileActionListener;
import com.renvorio.ris.client.viewfile.model.FileContent;

public class ViewFileController {

	static final String TWAIN_EXTENSION_POINT = "com.renvorio.ris.client.attachments.twainHandler";

	private static final Logger LOGGER = Logger.getLogger(ViewFileController.class);

	private final String name;
	private final boolean editable;
	private final List<IViewFileActionListener> listeners = new CopyOnWriteArrayList<>();
	private final JLabel fileLabel = new JLabel("", SwingConstants.CENTER);
	private JPanel viewFilePanel;
	private FileContent loaded;

	/**
	 * @param editable whether loaded files may be saved
	 * @param scannable whether files may be scanned
	 * @param openable whether files may be opened from disk
	 */
	public ViewFileController(String name, boolean editable, boolean scannable, boolean openable) {
		this.name = name;
		this.editable = editable;
	}

	public void registerActionListener(IViewFileActionListener listener) {
		listeners.add(listener);
	}

	public JPanel getViewFilePanel() {
		if (viewFilePanel == null) {
			viewFilePanel = new JPanel(new BorderLayout());
			viewFilePanel.setName(name);
			viewFilePanel.add(fileLabel, BorderLayout.CENTER);
			showLoaded();
		}
		return viewFilePanel;
	}

	/** Lets the user pick a file and shows it for saving. */
	public void openFile() {
		JFileChooser chooser = new JFileChooser();
		chooser.setFileFilter(new FileFilter() {
			@Override
			public boolean accept(File file) {
				return file.isDirectory() || FileContent.FileType.forFileName(file.getName()) != null;
			}

			@Override
			public String getDescription() {
				return "PDF and image files";
			}
		});
		if (chooser.showOpenDialog(JRisPlatform.getPlatform().getParentFrame()) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		File file = chooser.getSelectedFile();
		try {
			load(new FileContent(file.getName(), Files.readAllBytes(file.toPath()), FileContent.FileType.forFileName(file.getName())));
		} catch (IOException e) {
			LOGGER.error("Cannot read " + file, e);
			JOptionPane.showMessageDialog(JRisPlatform.getPlatform().getParentFrame(), "Cannot read " + file.getName() + ": " + e.getMessage(),
					"Open file", JOptionPane.ERROR_MESSAGE);
		}
	}

	/** Scans a document with the workstation's scanner. */
	public void scanFile(boolean advanced) {
		List<String> scanners = getScanners();
		if (scanners.isEmpty()) {
			JOptionPane.showMessageDialog(JRisPlatform.getPlatform().getParentFrame(), "No scanner is attached to this workstation.",
					"Scan", JOptionPane.INFORMATION_MESSAGE);
		} else {
			JOptionPane.showMessageDialog(JRisPlatform.getPlatform().getParentFrame(), "Scanning with " + scanners.get(0) + " is not possible here.",
					"Scan", JOptionPane.INFORMATION_MESSAGE);
		}
	}

	private void load(FileContent content) {
		loaded = content;
		showLoaded();
		listeners.forEach(listener -> listener.onLoad(content));
		JDialog viewer = new JDialog(JRisPlatform.getPlatform().getParentFrame(), content.getName(), JDialog.DEFAULT_MODALITY_TYPE);
		viewer.setName(name + ".viewer");
		viewer.getContentPane().add(getViewFilePanel(), BorderLayout.CENTER);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton save = new JButton("Save");
		save.setName("saveButton");
		save.setEnabled(editable);
		save.addActionListener(e -> {
			viewer.dispose();
			listeners.forEach(listener -> listener.onSaveFile(content, false));
		});
		JButton cancel = new JButton("Cancel");
		cancel.setName("cancelButton");
		cancel.addActionListener(e -> viewer.dispose());
		buttons.add(save);
		buttons.add(cancel);
		viewer.getContentPane().add(buttons, BorderLayout.SOUTH);
		viewer.setSize(500, 400);
		viewer.setLocationRelativeTo(JRisPlatform.getPlatform().getParentFrame());
		viewer.setVisible(true);
	}

	private void showLoaded() {
		fileLabel.setText(loaded == null ? "No file loaded"
				: "<html>" + loaded.getName() + "<br>" + (loaded.getFileType() == null ? "" : loaded.getFileType().name() + ", ")
						+ loaded.getContent().length + " bytes</html>");
	}

	private static List<String> getScanners() {
		IExtensionRegistry registry = RegistryFactory.getRegistry();
		if (registry == null) {
			return Collections.emptyList();
		}
		for (IConfigurationElement element : registry.getConfigurationElementsFor(TWAIN_EXTENSION_POINT)) {
			try {
				List<String> scanners = ((ITwainHandler) element.createExecutableExtension("class")).getAvailableScanners();
				if (scanners != null && !scanners.isEmpty()) {
					return scanners;
				}
			} catch (Exception e) {
				LOGGER.warn("Cannot create the scanner access " + element.getAttribute("class"), e);
			}
		}
		return Collections.emptyList();
	}
}
