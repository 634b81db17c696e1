/*
 * Creates an in-progress acquisition task performed by anna in the in-memory server. It then
 * switches the host's user setting to ben and sends a SwitchUserEvent for anna on the global event
 * bus. The test instance registers itself on that bus, so onRefresh counts down a latch when
 * RefreshDataAfterSwitchPerformerEvent arrives. The test waits on the latch for up to 10 s, then
 * reads the stored task back and expects ben as its performer.
 */
package com.renvorio.ris.client.lta.switchuser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renvorio.hap.ext.mvp.AppContext;
import com.renvorio.hap.ext.mvp.event.Subscriber;
import com.renvorio.hap.launch.HostSettings;
import com.renvorio.ris.client.domainmodel.security.User;
import com.renvorio.ris.client.lta.HostFixture;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.login.SwitchUserEvent;
import com.renvorio.ris.client.workflow.model.identity.Performer;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.server.InMemoryServer;
import com.renvorio.ris.common.workflow.task.State;

/** J52: when another user takes over the workstation, the acquisitions the previous user had started become theirs. */
class SwitchUserJobTest {

	/**
	 * One count: the first refresh event releases the wait; further events leave the count at
	 * zero.
	 */
	private final CountDownLatch refreshed = new CountDownLatch(1);

	@BeforeAll
	static void start() throws Exception {
		HostFixture.start();
	}

	@Subscriber(RefreshDataAfterSwitchPerformerEvent.class)
	public void onRefresh(RefreshDataAfterSwitchPerformerEvent event) {
		refreshed.countDown();
	}

	@Test
	void theNewUserBecomesPerformerOfThePreviousUsersStartedAcquisitions() throws Exception {
		InMemoryServer server = InMemoryServer.getInstance();
		HostSettings.set("ris.user", "anna");
		User anna = JRisPlatform.getPlatform().getSession().getUser();
		TaskInstance acquisition = new TaskInstance();
		acquisition.set("activityName", "acquisition");
		acquisition.set("state", State.InProgress);
		acquisition.set("performer", new Performer(anna));
		acquisition = server.create(acquisition);

		HostSettings.set("ris.user", "ben");
		// Registration comes before the switch event is sent, so a refresh event fired in response
		// cannot reach the bus before this subscriber is on it.
		AppContext.getCurrentContext().getGlobalEventBus().registerController(this);
		AppContext.getCurrentContext().getGlobalEventBus().sendEvent(new SwitchUserEvent(anna));

		assertTrue(refreshed.await(10, TimeUnit.SECONDS), "the data were not refreshed after the switch");
		TaskInstance stored = server.get("TaskInstance", acquisition.getId());
		assertEquals("ben", stored.getPerformer().getUser().getGuid());
		assertTrue(stored.isStartedByCurrentUser());
	}
}
