package com.renvorio.ris.client.studylist.lta.added;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import com.renvorio.hap.genericsearch.searchscreen.controller.SearchScreenController;
import com.renvorio.hap.genericsearch.searchscreen.view.SearchScreenView;
import com.renvorio.hap.launch.HostSettings;
import com.renvorio.hap.launch.HostStart;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.textarea.dataloading.CurrentLoadedItemModel;
import com.renvorio.ris.client.lta.textarea.dataloading.TaskInstanceLoadedItem;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.platform.ui.cycling.CycleAction;
import com.renvorio.ris.client.studylist.StudyListItem;
import com.renvorio.ris.client.studylist.lta.added.searchscreen.AbstractComparisonSearchAreaController;
import com.renvorio.ris.client.studylist.lta.added.searchscreen.ComparisonStudySearchAreaController;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.features.Feature;
import com.renvorio.ris.common.server.InMemoryServer;
import com.renvorio.ris.common.workschema.ListContentType;

/**
 * Starts the program once per test JVM through the host's start (both bundles are on the class
 * path), as a user with every permission and every feature flag on, with the server's data file
 * below: Anna Miller (P-1001) with the study A-5001 read in task #60 and the earlier study A-4001,
 * a second record of Anna Miller (P-2002) with the study A-3001, and this workstation in a group.
 */
public final class AddedFixture {

	public static final String DATA = String.join("\n",
			"[PersonName#10]", "familyName = Miller", "firstName = Anna",
			"[PatientID#11]", "code = P-1001",
			"[Patient#12]", "name = ref:PersonName#10", "patientIds = list:ref:PatientID#11",
			"[ServiceRequest#30]", "patient = ref:Patient#12",
			"[ProcedureDefinition#40]", "code = CTCHEST", "name = CT chest",
			"[RequestedProcedure#50]", "serviceRequest = ref:ServiceRequest#30", "procedureDefinition = ref:ProcedureDefinition#40",
			"accessionNumber = A-5001", "studyUID = 1.2.3.50", "providerCode = RIS", "taskInstances = list:ref:TaskInstance#60",
			"[RequestedProcedure#51]", "serviceRequest = ref:ServiceRequest#30", "procedureDefinition = ref:ProcedureDefinition#40",
			"accessionNumber = A-4001", "studyUID = 1.2.3.51", "providerCode = RIS",
			"[TaskInstance#60]", "activityName = Reading", "providerCode = RIS",
			"state = enum:com.renvorio.ris.common.workflow.task.State#Pending", "requestedProcedures = list:ref:RequestedProcedure#50",
			"[PersonName#20]", "familyName = Miller", "firstName = Anna",
			"[PatientID#21]", "code = P-2002",
			"[Patient#22]", "name = ref:PersonName#20", "patientIds = list:ref:PatientID#21",
			"[ServiceRequest#31]", "patient = ref:Patient#22",
			"[RequestedProcedure#52]", "serviceRequest = ref:ServiceRequest#31", "procedureDefinition = ref:ProcedureDefinition#40",
			"accessionNumber = A-3001", "studyUID = 1.2.3.52", "providerCode = RIS",
			"[WorkstationGroup#80]", "code = WSG1",
			"[Workstation#81]", "name = ws-test", "workstationGroup = ref:WorkstationGroup#80", "");

	private static HostStart host;

	private AddedFixture() {
	}

	public static synchronized HostStart start() throws Exception {
		return start(DATA);
	}

	/** Starts the host with that data file (only the first call of a JVM starts it). */
	public static synchronized HostStart start(String data) throws Exception {
		if (host == null) {
			Path file = Files.createTempFile("added", ".ris");
			Files.writeString(file, data);
			HostSettings.set("ris.data", file.toString());
			HostSettings.set("ris.workstation", "ws-test");
			HostSettings.set("ris.permissions", "*");
			HostSettings.set("ris.features", Arrays.stream(Feature.values()).map(Enum::name).collect(Collectors.joining(",")));
			host = HostStart.start();
		}
		return host;
	}

	/** Opens the stored task in the text area as a user does from a list, and waits until it is shown. */
	public static void openTask(long id) throws Exception {
		TaskInstance task = InMemoryServer.getInstance().get("TaskInstance", id);
		onEdt(() -> CycleAction.performAction(AddedFixture.class, task, ListContentType.TASKS, false, null));
		waitFor(() -> CurrentLoadedItemModel.getInstance().getLoadedItem() instanceof TaskInstanceLoadedItem
				&& ((TaskInstanceLoadedItem) CurrentLoadedItemModel.getInstance().getLoadedItem()).getTaskInstance().getId() == id
				&& table("AddedComparisonStudiesListTable") != null);
	}

	/** Follows the text area's link "add more" below the studies added to the comparison: the comparison search area opens. */
	public static ComparisonStudySearchAreaController openComparisonSearch() throws Exception {
		onEdt(() -> find(DesktopController.getInstance().getComponent("diagnostic.overview").getView(), AbstractButton.class, "moreBtn").doClick());
		waitFor(() -> DesktopController.getInstance().isVisible(ComparisonStudySearchAreaController.identifier));
		return (ComparisonStudySearchAreaController) DesktopController.getInstance().getComponent(ComparisonStudySearchAreaController.identifier);
	}

	/** Types the family name into the front search screen of the area, presses Search and waits for that many rows. */
	public static JTable search(AbstractComparisonSearchAreaController<?> area, String familyName, int rows) throws Exception {
		SearchScreenController[] front = new SearchScreenController[1];
		onEdt(() -> {
			front[0] = area.getSearchScreensController().getFrontController();
			find(front[0].getView(), JTextField.class, "lastNameField").setText(familyName);
			((SearchScreenView) front[0].getView()).getBtnSearch().doClick();
		});
		waitFor(() -> !front[0].getModel().isQuerying() && front[0].getTableController().getTable().getRowCount() == rows);
		return front[0].getTableController().getTable();
	}

	/** Selects the result rows of the studies with those accession numbers. */
	public static void select(JTable results, String... accessionNumbers) throws Exception {
		List<String> wanted = Arrays.asList(accessionNumbers);
		onEdt(() -> {
			results.clearSelection();
			for (int row = 0; row < results.getRowCount(); row++) {
				if (wanted.contains(((RequestedProcedure) results.getValueAt(row, 0)).getString("accessionNumber"))) {
					results.addRowSelectionInterval(row, row);
				}
			}
		});
	}

	/** Presses the area's toolbar button ("add2ComparisonStudies", "closeComparisonStudies"). */
	public static void press(AbstractComparisonSearchAreaController<?> area, String componentId) throws Exception {
		Action action = area.getActions(AbstractComparisonSearchAreaController.ActionGroup.TOOLBAR).stream()
				.filter(a -> componentId.equals(a.getValue("componentId"))).findFirst().get();
		assertTrue(action.isEnabled(), componentId + " is disabled");
		onEdt(() -> action.actionPerformed(new ActionEvent(action, ActionEvent.ACTION_PERFORMED, componentId)));
	}

	/** The study UIDs of the rows of the text area's list of studies added to the comparison. */
	public static List<String> addedStudies() {
		JTable table = table("AddedComparisonStudiesListTable");
		List<String> uids = new ArrayList<>();
		for (int row = 0; row < table.getRowCount(); row++) {
			uids.add(((StudyListItem) table.getValueAt(row, 0)).getProperty("studyuid", String.class).orElse(null));
		}
		return uids;
	}

	/** The table of that name in the text area ("diagnostic.overview"), or null. */
	public static JTable table(String name) {
		return find(DesktopController.getInstance().getComponent("diagnostic.overview").getView(), JTable.class, name);
	}

	/** The first component of the type with that name below the root, or null. */
	public static <T extends Component> T find(Component root, Class<T> type, String name) {
		if (type.isInstance(root) && name.equals(root.getName())) {
			return type.cast(root);
		}
		if (root instanceof Container) {
			for (Component child : ((Container) root).getComponents()) {
				T found = find(child, type, name);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Runs the code on the Swing thread and waits until it and the events it queued have run. */
	public static void onEdt(Runnable runnable) throws Exception {
		SwingUtilities.invokeAndWait(runnable);
		SwingUtilities.invokeAndWait(() -> { });
	}

	/** Waits (checking on the Swing thread) until the condition holds; fails after 15 seconds. */
	public static void waitFor(BooleanSupplier condition) throws Exception {
		boolean[] met = new boolean[1];
		for (int i = 0; i < 300 && !met[0]; i++) {
			onEdt(() -> met[0] = condition.getAsBoolean());
			if (!met[0]) {
				Thread.sleep(50);
			}
		}
		assertTrue(met[0], "condition not met in time");
	}

	/** Presses the button of that text once a modal dialog shows it; the future gets the texts the dialog showed. */
	public static CompletableFuture<List<String>> pressWhenShown(String buttonText) {
		CompletableFuture<List<String>> seen = new CompletableFuture<>();
		Thread thread = new Thread(() -> {
			long end = System.currentTimeMillis() + 15000;
			while (System.currentTimeMillis() < end && !seen.isDone()) {
				AtomicReference<AbstractButton> button = new AtomicReference<>();
				List<String> texts = new ArrayList<>();
				try {
					SwingUtilities.invokeAndWait(() -> {
						for (Window window : Window.getWindows()) {
							AbstractButton found = window instanceof Dialog && window.isShowing() ? button(window, buttonText) : null;
							if (found != null && button.get() == null) {
								button.set(found);
								texts(window, texts);
							}
						}
					});
					if (button.get() != null) {
						SwingUtilities.invokeLater(() -> {
							seen.complete(texts);
							button.get().doClick();
						});
						return;
					}
					Thread.sleep(50);
				} catch (Exception e) {
					seen.completeExceptionally(e);
				}
			}
			seen.completeExceptionally(new AssertionError("no dialog with the button " + buttonText));
		}, "dialog driver");
		thread.setDaemon(true);
		thread.start();
		return seen;
	}

	private static AbstractButton button(Component root, String text) {
		if (root instanceof AbstractButton && root.isShowing() && text.equals(((AbstractButton) root).getText())) {
			return (AbstractButton) root;
		}
		if (root instanceof Container) {
			for (Component child : ((Container) root).getComponents()) {
				AbstractButton found = button(child, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void texts(Component root, List<String> texts) {
		if (root instanceof JLabel && ((JLabel) root).getText() != null) {
			texts.add(((JLabel) root).getText().replaceAll("<[^>]*>", ""));
		} else if (root instanceof JTextComponent) {
			texts.add(((JTextComponent) root).getText().replaceAll("<[^>]*>", "").trim());
		}
		if (root instanceof Container) {
			for (Component child : ((Container) root).getComponents()) {
				texts(child, texts);
			}
		}
	}
}
