package com.renvorio.ris.client.lta.savelist;

import static com.renvorio.ris.client.lta.listarea.ListAreaFixture.choose;
import static com.renvorio.ris.client.lta.listarea.ListAreaFixture.contextMenu;
import static com.renvorio.ris.client.lta.listarea.ListAreaFixture.entry;
import static com.renvorio.ris.client.lta.listarea.ListAreaFixture.find;
import static com.renvorio.ris.client.lta.listarea.ListAreaFixture.rows;
import static com.renvorio.ris.client.lta.listarea.ListAreaFixture.shownWindow;
import static com.renvorio.ris.client.lta.listarea.ListAreaFixture.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renvorio.ris.client.lta.HostFixture;
import com.renvorio.ris.client.lta.listarea.ListAreaController;
import com.renvorio.ris.client.lta.listarea.ListAreaFixture;

/** J18: the list shown is saved to a CSV file as the table shows it. */
class SaveListJobTest {

	@BeforeAll
	static void start() throws Exception {
		ListAreaFixture.start();
	}

	@Test
	void saveListWritesTheShownRowsToTheChosenFile() throws Exception {
		List<String> lines = save("My tasks");
		assertTrue(lines.get(0).contains("Patient"));
		assertTrue(lines.get(1).contains("Miller"));
		assertTrue(lines.get(1).contains("Contrast plan"));
		assertEquals(lines.get(0).split(",").length, lines.get(1).split(",", -1).length);
	}

	@Test
	void aCellThatShowsNothingIsSavedEmpty() throws Exception {
		// The assigned task has no procedure plan step: its plan cell shows nothing.
		List<String> lines = save("Assigned");
		int plan = List.of(lines.get(0).split(",")).indexOf("Procedure plan");
		assertEquals("", lines.get(1).split(",", -1)[plan]);
	}

	/** Shows the list, saves it from its row's context menu to a new file and returns the file's lines. */
	private static List<String> save(String list) throws Exception {
		ListAreaController listArea = choose(list);
		waitFor(() -> rows(listArea) == 1);
		AbstractButton save = entry(contextMenu(listArea, 0), "Save list");
		// The file chooser is modal: it is answered after this step returns.
		SwingUtilities.invokeLater(save::doClick);

		Path file = Files.createTempDirectory("savelist").resolve("tasks.csv");
		JDialog dialog = shownWindow(JDialog.class);
		JFileChooser chooser = find(dialog, JFileChooser.class);
		HostFixture.onEdt(() -> {
			chooser.setSelectedFile(file.toFile());
			chooser.approveSelection();
		});

		waitFor(() -> Files.exists(file) && readLines(file).size() == 2);
		return readLines(file);
	}

	private static List<String> readLines(Path file) {
		try {
			return Files.readAllLines(file, StandardCharsets.UTF_8);
		} catch (java.io.IOException e) {
			return List.of();
		}
	}
}
