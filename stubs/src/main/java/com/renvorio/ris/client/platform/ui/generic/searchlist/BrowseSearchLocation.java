/* Stand-in for the host platform's search location "browse...": choosing it lets the user pick a DICOMDIR folder to search. */
package com.renvorio.ris.client.platform.ui.generic.searchlist;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;

import com.renvorio.ris.client.domainmodel.ris.SearchLocation;

public class BrowseSearchLocation extends SearchLocation {

	private static final long serialVersionUID = 1L;

	/** Offered in the search location choice under the name "Browse...". */
	public BrowseSearchLocation() {
		setLocalisedName("Browse...");
	}

	/** Asks the user for a folder; null when the user cancels. */
	public File showBrowseForFolderDialog(Component parent) {
		JFileChooser chooser = new JFileChooser();
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		chooser.setAcceptAllFileFilterUsed(false);
		return chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
	}
}
