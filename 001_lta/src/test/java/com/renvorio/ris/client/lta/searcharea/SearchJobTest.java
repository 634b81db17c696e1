/*
 * End-to-end tests of the search area: searching studies, tasks, archive and teaching-file
 * locations, and adding a folder as a DICOMDIR location. DATA describes the whole test world as a
 * text of typed sections with references between them, and the other search-area tests load it
 * too. @BeforeAll writes it to a temporary file, points the host at it and starts the host;
 * @BeforeEach resets the location, screen type, filter view and fields so each test starts from a
 * plain study search. The search, choose, cell, summary and waitFor helpers are shared with the
 * other job tests, and waitFor keeps polling inside HostFixture.onEdt until a condition holds or
 * about five seconds pass.
 */
package com.renvorio.ris.client.lta.searcharea;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.renvorio.hap.genericsearch.filter.controller.IFilterViewController.FilterViewType;
import com.renvorio.hap.genericsearch.searchscreen.controller.SearchScreenController;
import com.renvorio.hap.genericsearch.searchscreen.view.SearchScreenView;
import com.renvorio.hap.launch.HostSettings;
import com.renvorio.hap.sdo.DataObject;
import com.renvorio.ris.client.domainmodel.ris.SearchLocation;
import com.renvorio.ris.client.lta.DialogDriver;
import com.renvorio.ris.client.lta.HostFixture;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.common.searchlocation.SourceType;
import com.renvorio.ris.common.workschema.QueryListType;

/** J06: searching studies, tasks, archives and teaching files in the search area, and choosing where to search. */
class SearchJobTest {

	/**
	 * Two patients: Miller has A-5001 in the system and A-7001 at Archive A; Smith has A-5002,
	 * performed at the time the date test expects. That procedure has one pending Reading task,
	 * performed by House and carrying a comment. The teaching-file location holds two teaching
	 * files. The trailing empty string makes the joined text end with a newline.
	 */
	static final String DATA = String.join("\n",
			"[PersonName#10]", "familyName = Miller", "firstName = Anna",
			"[PatientID#11]", "code = P-1001",
			"[Patient#12]", "name = ref:PersonName#10", "patientIds = list:ref:PatientID#11",
			"[ServiceRequest#13]", "patient = ref:Patient#12",
			"[PersonName#20]", "familyName = Smith", "firstName = Bob",
			"[PatientID#21]", "code = P-2002",
			"[Patient#22]", "name = ref:PersonName#20", "patientIds = list:ref:PatientID#21",
			"[ServiceRequest#23]", "patient = ref:Patient#22",
			"[ProcedureDefinition#40]", "code = CTCHEST", "name = CT chest",
			"[RequestedProcedure#50]", "serviceRequest = ref:ServiceRequest#13", "procedureDefinition = ref:ProcedureDefinition#40",
			"accessionNumber = A-5001",
			"[RequestedProcedure#51]", "serviceRequest = ref:ServiceRequest#23", "procedureDefinition = ref:ProcedureDefinition#40",
			"accessionNumber = A-5002", "datePerformed = ts:2024-05-02T09:00:00", "taskInstances = list:ref:TaskInstance#60",
			"[TaskInstance#60]", "activityName = Reading", "state = enum:com.renvorio.ris.common.workflow.task.State#Pending",
			"requestedProcedures = list:ref:RequestedProcedure#51", "performer = ref:Performer#61",
			"commentLogs = list:ref:TaskInstanceCommentLog#65",
			"[Performer#61]", "user = ref:User#62", "[User#62]", "name = ghouse", "person = ref:Professional#63",
			"[Professional#63]", "name = ref:PersonName#64", "[PersonName#64]", "familyName = House", "firstName = Greg",
			"[TaskInstanceCommentLog#65]", "comment = Compare with June",
			"[LocalisedName#71]", "name = Archive A",
			"[SearchLocation#70]", "code = ARCH1", "aeUUID = AE-1", "localisedName = ref:LocalisedName#71",
			"sourceType = enum:com.renvorio.ris.common.searchlocation.SourceType#AGILITYDB",
			"[RequestedProcedure#52]", "serviceRequest = ref:ServiceRequest#13", "procedureDefinition = ref:ProcedureDefinition#40",
			"accessionNumber = A-7001", "searchLocation = ref:SearchLocation#70",
			"[LocalisedName#81]", "name = Teaching files",
			"[SearchLocation#80]", "code = TF1", "aeUUID = AE-2", "primaryDeviceType = TEACHING_FILE",
			"localisedName = ref:LocalisedName#81", "sourceType = enum:com.renvorio.ris.common.searchlocation.SourceType#AGILITYDB",
			"[TeachingFile#90]", "title = Tension pneumothorax", "diagnosis = Pneumothorax", "searchLocation = ref:SearchLocation#80",
			"[TeachingFile#91]", "title = Pleural effusion", "diagnosis = Effusion", "searchLocation = ref:SearchLocation#80", "");

	static SearchAreaController searchArea;

	@BeforeAll
	static void start() throws Exception {
		Path file = Files.createTempFile("search", ".ris");
		Files.writeString(file, DATA);
		// The data setting is set before HostFixture.start; the other job tests instead start the
		// host and then pass DATA to HostFixture.load.
		HostSettings.set("ris.data", file.toString());
		HostFixture.start();
		searchArea = (SearchAreaController) DesktopController.getInstance().getComponent("searcharea");
	}

	/** Each test starts where the user finds the search area: system location, study search, simple filters. */
	@BeforeEach
	void backToTheStudySearch() throws Exception {
		HostFixture.onEdt(() -> {
			searchArea.getView();
			// Index 0 is taken as the system location, as the @BeforeEach Javadoc says; later
			// tests pick other locations by name or by the last index.
			searchArea.pnlSwitch.getCmbSearchLocations().setSelectedIndex(0);
			searchArea.pnlSwitch.getBtnStudies().doClick();
			searchArea.studySearchScreenController.getFilterController().getModel().setFilterViewType(FilterViewType.Simple);
			// Clearing last removes values typed by an earlier test, so the next search matches on
			// its own field alone.
			searchArea.studySearchScreenController.clear();
		});
	}

	@Test
	void aNameTypedIntoTheStudySearchFindsThatPatientsStudy() throws Exception {
		assertTrue(DesktopController.getInstance().isVisible("searcharea"));
		SearchScreenController study = search("lastNameField", "Smith");
		assertEquals(QueryListType.STUDYLIST, searchArea.getModel().getDomainModel().getListType());
		// The summary text is passed as the failure message, so a failing run shows what the label
		// read.
		assertTrue(summary(study).startsWith("1 study"), summary(study));
		HostFixture.onEdt(() -> {
			JTable table = study.getTableController().getTable();
			int column = table.getColumnModel().getColumnIndex("requestedProcedure.datePerformed");
			// The cell is read through prepareRenderer, so the check covers the rendered text of
			// the timestamp from DATA, not the raw model value.
			assertEquals("2024-05-02 09:00", ((JLabel) table.prepareRenderer(table.getCellRenderer(0, column), 0, column)).getText());
		});
	}

	@Test
	void theTaskSwitchSearchesTasksAndTheStudySwitchLeadsBack() throws Exception {
		HostFixture.onEdt(() -> {
			SearchScreenController study = searchArea.getSearchScreensController().getFrontController();
			((SearchScreenView) study.getView()).getBtnAdvanced().doClick();
			assertTrue(searchArea.pnlSwitch.getPnlType().isVisible());
			searchArea.pnlSwitch.getBtnTasks().doClick();
			SearchScreenController tasks = searchArea.getSearchScreensController().getFrontController();
			tasks.getFilterController().getModel().setFilterViewType(FilterViewType.Simple);
			JComboBox<?> status = DialogDriver.named(tasks.getView(), JComboBox.class, "taskStateField");
			for (int i = 0; i < status.getItemCount(); i++) {
				// Items are matched by their string form, so the state is chosen by its shown
				// text; if none matches, the assertion after the loop fails.
				if ("Pending".equals(String.valueOf(status.getItemAt(i)))) {
					status.setSelectedIndex(i);
				}
			}
			assertEquals("Pending", String.valueOf(status.getSelectedItem()));
		});
		SearchScreenController tasks = search("lastNameField", "Smith");
		assertEquals(QueryListType.TASKLIST, searchArea.getModel().getDomainModel().getListType());
		// Only Smith's procedure carries a task, so searching Smith finds exactly one task.
		assertTrue(summary(tasks).startsWith("1 task"), summary(tasks));
		// The columns of the task screen show who started the task and its comments.
		HostFixture.onEdt(() -> assertEquals("House / Compare with June", cell(tasks, "Task_started_by") + " / " + cell(tasks, "Task_Comment_(icon)")));
		HostFixture.onEdt(() -> searchArea.pnlSwitch.getBtnStudies().doClick());
		assertEquals(SearchAreaController.STUDY_SEARCH, searchArea.getModel().getQueryFileName());
		// Switching back must reuse the existing study screen controller, not build a new one.
		assertEquals(searchArea.studySearchScreenController, searchArea.getSearchScreensController().getFrontController());
	}

	@Test
	void anArchiveChosenAsLocationIsSearchedOnItsOwn() throws Exception {
		// The system search of Miller must give exactly one row, since search waits for a count of
		// 1; the row is A-5001, not the archive's A-7001.
		SearchScreenController system = search("lastNameField", "Miller");
		assertEquals("A-5001", ((DataObject) system.getTableController().getTableModel().getItems().get(0)).getString("accessionNumber"));
		choose("Archive A");
		// The archive screen names its patient field PatientNameField, unlike the lastNameField of
		// the study screen.
		SearchScreenController dicom = search("PatientNameField", "Miller");
		assertEquals(SearchAreaController.DICOM_SEARCH, searchArea.getModel().getQueryFileName());
		assertEquals("A-7001", ((DataObject) dicom.getTableController().getTableModel().getItems().get(0)).getString("accessionNumber"));
	}

	@Test
	void aTeachingFileLocationOpensTheTeachingFileSearchMadeOnFirstUse() throws Exception {
		// The teaching-file screen controller does not exist until that location is first chosen;
		// the assertion after the search shows that choosing it created the screen now in front.
		assertNull(searchArea.teachingFileSearchScreenController);
		choose("Teaching files");
		SearchScreenController teachingFiles = search("titleField", "Tension pneumothorax");
		assertEquals(searchArea.teachingFileSearchScreenController, teachingFiles);
		assertEquals(SearchAreaController.TEACHING_FILE_SEARCH, searchArea.getModel().getQueryFileName());
		// The type switch panel is hidden for teaching files.
		assertFalse(searchArea.pnlSwitch.getPnlType().isVisible());
		assertEquals("Pneumothorax", ((DataObject) teachingFiles.getTableController().getTableModel().getItems().get(0)).getString("diagnosis"));
	}

	@Test
	void aFolderChosenThroughBrowseBecomesADicomdirLocation() throws Exception {
		Path folder = Files.createTempDirectory("dicomdir");
		// The driver is armed before the location changes, because the chooser opens in response
		// to that change; its callback picks the folder and approves it.
		CompletableFuture<List<String>> chooser = DialogDriver.pressWhenShown("Open", window -> {
			JFileChooser fileChooser = DialogDriver.find(window, JFileChooser.class, c -> true);
			fileChooser.setSelectedFile(folder.toFile());
			fileChooser.approveSelection();
		});
		HostFixture.onEdt(() -> {
			JComboBox<SearchLocation> locations = searchArea.pnlSwitch.getCmbSearchLocations();
			// The last entry of the location choice is the one that opens the folder chooser.
			locations.setSelectedIndex(locations.getItemCount() - 1);
		});
		chooser.get(15, TimeUnit.SECONDS);
		SearchLocation chosen = searchArea.getModel().getSearchLocation();
		assertEquals(SourceType.DICOMDIR, chosen.getSourceType());
		// The new location takes the folder path both as its file path and as its shown name, and
		// it becomes the selected item in the choice.
		assertEquals(folder.toString(), chosen.getFilePath());
		assertEquals(folder.toString(), chosen.getLocationName());
		assertEquals(chosen, searchArea.pnlSwitch.getCmbSearchLocations().getSelectedItem());
		assertEquals(SearchAreaController.DICOM_SEARCH, searchArea.getModel().getQueryFileName());
	}

	/** Chooses the search location of that name in the search area's location choice. */
	static void choose(String location) throws Exception {
		HostFixture.onEdt(() -> {
			JComboBox<SearchLocation> locations = searchArea.pnlSwitch.getCmbSearchLocations();
			// Every item is checked, so the last one with a matching name is selected; with no
			// match the selection stays as it was.
			for (int i = 0; i < locations.getItemCount(); i++) {
				if (location.equals(locations.getItemAt(i).getLocationName())) {
					locations.setSelectedIndex(i);
				}
			}
		});
	}

	/** Types the value into the front screen's field, presses Search and waits for one row. */
	static SearchScreenController search(String field, String value) throws Exception {
		return search(searchArea, field, value);
	}

	static SearchScreenController search(SearchAreaController searchArea, String field, String value) throws Exception {
		// A one-element array lets the code run by onEdt hand back the front screen it used.
		SearchScreenController[] front = new SearchScreenController[1];
		HostFixture.onEdt(() -> {
			searchArea.getView();
			front[0] = searchArea.getSearchScreensController().getFrontController();
			// The screen is read once and kept, so typing, clicking and waiting all act on the
			// same screen even if the front changes later.
			DialogDriver.named(front[0].getView(), JTextField.class, field).setText(value);
			((SearchScreenView) front[0].getView()).getBtnSearch().doClick();
		});
		// The wait needs the query to have ended and exactly one row, so each search here is
		// expected to match exactly one item in DATA.
		waitFor(() -> !front[0].getModel().isQuerying() && front[0].getTableController().getTable().getRowCount() == 1);
		return front[0];
	}

	/** The text the screen's table shows in the first row's cell of the column. */
	static String cell(SearchScreenController screen, String column) {
		JTable table = screen.getTableController().getTable();
		int index = table.getColumnModel().getColumnIndex(column);
		// Assumes the column's renderer is a JLabel; the cast fails otherwise.
		return ((JLabel) table.prepareRenderer(table.getCellRenderer(0, index), 0, index)).getText();
	}

	static String summary(SearchScreenController screen) {
		return DialogDriver.named(screen.getView(), JLabel.class, "lblSearchAreaResultSummaryController").getText();
	}


	/**
	 * Each poll runs the condition inside HostFixture.onEdt and sleeps 50 ms after a miss. 100
	 * polls allow about 5 seconds of sleeping before the assertion fails with its message.
	 */
	static void waitFor(BooleanSupplier condition) throws Exception {
		boolean[] met = new boolean[1];
		for (int i = 0; i < 100 && !met[0]; i++) {
			HostFixture.onEdt(() -> met[0] = condition.getAsBoolean());
			if (!met[0]) {
				Thread.sleep(50);
			}
		}
		assertTrue(met[0], "condition not met in time");
	}
}
