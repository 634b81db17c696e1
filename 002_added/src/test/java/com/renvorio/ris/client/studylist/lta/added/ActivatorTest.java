package com.renvorio.ris.client.studylist.lta.added;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renvorio.ris.client.platform.desktop.DesktopController;

class ActivatorTest {

	@BeforeAll
	static void start() throws Exception {
		AddedFixture.start();
	}

	@Test
	void bothFlagsOnAddBothComparisonSearchAreas() {
		assertNotNull(DesktopController.getInstance().getComponent("comparison.study.searcharea"));
		assertNotNull(DesktopController.getInstance().getComponent("auto.comparison.study.searcharea"));
	}
}
