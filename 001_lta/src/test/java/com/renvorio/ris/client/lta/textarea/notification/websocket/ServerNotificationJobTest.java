/*
 * Checks two server notification paths. The first loads task 60 into the text area, changes study
 * 50's accession number directly in the in-memory server, and polls until the active study table
 * shows the new value. The second registers two download speed listeners, a plain one and an image
 * availability one. It delivers three serialized notifications through RisNotificationService and
 * checks the order in which the listeners heard them.
 */
package com.renvorio.ris.client.lta.textarea.notification.websocket;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renvorio.hap.cyclelist.notification.downloadspeed.DownloadSpeedNotificationRegistryProvider;
import com.renvorio.hap.cyclelist.notification.downloadspeed.IDownloadSpeedChangedListener;
import com.renvorio.hap.cyclelist.notification.downloadspeed.IDownloadSpeedNotificationRegistry;
import com.renvorio.hap.cyclelist.notification.downloadspeed.ImageAvailabilityChangedListener;
import com.renvorio.hap.dataloading.UpdateCoordinatorDesktopProvider;
import com.renvorio.hap.launch.HostSettings;
import com.renvorio.ris.client.lta.notification.RisNotificationService;
import com.renvorio.ris.common.notification.DownloadSpeedChangedNotification;
import com.renvorio.ris.common.notification.RetrievalFailureNotification;
import com.renvorio.ris.common.utils.SerializationUtils;
import com.renvorio.ris.client.lta.HostFixture;
import com.renvorio.ris.client.lta.textarea.controller.DiagnosticOverviewController;
import com.renvorio.ris.client.lta.textarea.dataloading.CurrentLoadedItemModel;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.platform.ui.cycling.CycleAction;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.server.InMemoryServer;
import com.renvorio.ris.common.workschema.ListContentType;

/** J03: server notifications: a study change shows anew in the text area; download speed changes reach the listeners. */
class ServerNotificationJobTest {

	/**
	 * Study 50 starts with accession number A-5001; the first test changes it to A-5002.
	 */
	static final String DATA = String.join("\n",
			"[PersonName#10]", "familyName = Miller", "firstName = Anna",
			"[Patient#12]", "name = ref:PersonName#10",
			"[ServiceRequest#30]", "patient = ref:Patient#12",
			"[RequestedProcedure#50]", "serviceRequest = ref:ServiceRequest#30", "studyUID = 1.2.3.50", "providerCode = RIS",
			"accessionNumber = A-5001", "taskInstances = list:ref:TaskInstance#60",
			"[TaskInstance#60]", "activityName = Reading", "providerCode = RIS",
			"state = enum:com.renvorio.ris.common.workflow.task.State#Pending",
			"requestedProcedures = list:ref:RequestedProcedure#50", "");

	@BeforeAll
	static void start() throws Exception {
		HostFixture.start();
		HostFixture.load(DATA);
	}

	@Test
	void aStudyChangedOnTheServerIsShownAnewInTheTextArea() throws Exception {
		TaskInstance task = InMemoryServer.getInstance().get("TaskInstance", 60);
		HostFixture.onEdt(() -> CycleAction.performAction(this, task, ListContentType.TASKS, false, null));
		HostFixture.waitUntil(() -> CurrentLoadedItemModel.getInstance().getLoadedItem() != null && UpdateCoordinatorDesktopProvider.getInstance().isQueueIdle());
		DiagnosticOverviewController textArea = (DiagnosticOverviewController) DesktopController.getInstance()
				.getComponent(DiagnosticOverviewController.IDENTIFIER);
		// The active study list's view is a JScrollPane; the JTable is its viewport view, and
		// column 3 holds the accession number.
		JTable activeStudies = (JTable) ((javax.swing.JScrollPane) textArea.getComposedStudyListController().getActiveStudyList()
				.getView()).getViewport().getView();
		assertEquals("A-5001", activeStudies.getValueAt(0, 3));

		InMemoryServer.getInstance().setValue("RequestedProcedure", 50, "accessionNumber", "A-5002");
		// setValue changes only the stored value, not the view; polling allows for the delay
		// before the table shows it.
		HostFixture.waitUntil(() -> "A-5002".equals(activeStudies.getValueAt(0, 3)));
	}

	@Test
	void downloadSpeedChangesOfTheLoadedStudiesReachTheListeners() throws Exception {
		HostSettings.set("ris.notification.server", "notifications");
		IDownloadSpeedNotificationRegistry registry = DownloadSpeedNotificationRegistryProvider.getInstance();
		// A thread-safe list, so listener calls arriving on another thread can append safely.
		List<String> heard = new CopyOnWriteArrayList<>();
		registry.registerListener(new IDownloadSpeedChangedListener() {
			@Override
			public void notSlow(String studyUID) {
				heard.add("notSlow " + studyUID);
			}

			@Override
			public void retrievalFailure(String studyUID) {
				heard.add("failure " + studyUID);
			}
		});
		// This listener's notSlow and retrievalFailure are empty, so it adds only availability
		// entries; the first listener adds only notSlow and failure entries.
		registry.registerListener(new ImageAvailabilityChangedListener() {
			@Override
			public void notSlow(String studyUID) {
			}

			@Override
			public void retrievalFailure(String studyUID) {
			}

			@Override
			public void imageAvailabiltyChanged(String studyUID, boolean fast, boolean available) {
				heard.add("availability " + studyUID + " fast=" + fast);
			}
		});

		// The server tells that the study is slow, then that it is fast again, then that its retrieval failed.
		RisNotificationService.getInstance().deliver(SerializationUtils.serialize(new DownloadSpeedChangedNotification("1.2.3.50", true, true)));
		RisNotificationService.getInstance().deliver(SerializationUtils.serialize(new DownloadSpeedChangedNotification("1.2.3.50", false, true)));
		RisNotificationService.getInstance().deliver(SerializationUtils.serialize(new RetrievalFailureNotification("1.2.3.50")));
		// The slow notice (true, true) yields only fast=false; the fast notice (false, true)
		// yields notSlow, then fast=true; the failure yields only failure. So the slow notice
		// reaches only the availability listener, and when both listeners hear, the plain one
		// hears first.
		assertEquals(Arrays.asList("availability 1.2.3.50 fast=false", "notSlow 1.2.3.50", "availability 1.2.3.50 fast=true",
				"failure 1.2.3.50"), heard);
	}
}
