package com.renvorio.ris.client.lta.actions;

import static com.renvorio.ris.client.lta.listarea.ListAreaFixture.choose;
import static com.renvorio.ris.client.lta.listarea.ListAreaFixture.open;
import static com.renvorio.ris.client.lta.listarea.ListAreaFixture.rows;
import static com.renvorio.ris.client.lta.listarea.ListAreaFixture.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renvorio.ris.client.lta.listarea.ListAreaController;
import com.renvorio.ris.client.lta.listarea.ListAreaFixture;
import com.renvorio.ris.client.lta.textarea.controller.DiagnosticOverviewController;

/** J10: a task chosen in a list is opened from its context menu ("Open") and shown in the text area. */
class OpenFromListJobTest {

	@BeforeAll
	static void start() throws Exception {
		ListAreaFixture.start();
	}

	@Test
	void openingATaskOfTheListShowsItsStudyInTheTextArea() throws Exception {
		ListAreaController listArea = choose("My tasks");
		waitFor(() -> rows(listArea) == 1);
		DiagnosticOverviewController textArea = open(listArea, 0);

		assertEquals("A-5001", textArea.getModel().getActiveStudies().get(0).getProcedureLevelAccessionNumber());
		assertEquals(12L, textArea.getModel().getMainPatient().getPrimaryKey());
	}
}
