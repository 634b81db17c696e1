/*
 * Stores an in-progress task for the current performer, fires connection lost and restored on
 * ServerConnectionManager, and reads the started tasks list. Without a user domain the list stays
 * empty. Once a UserDomain is added to the session user, the list shows the task. After the task
 * is removed, locking and unlocking the desktop empties the list again.
 */
package com.renvorio.ris.client.lta.workspace.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renvorio.hap.jboss.client.platform.services.ServerConnectionManager;
import com.renvorio.hap.ext.mvp.AppContext;
import com.renvorio.ris.client.domainmodel.security.User;
import com.renvorio.ris.client.domainmodel.security.UserDomain;
import com.renvorio.ris.client.lta.DialogDriver;
import com.renvorio.ris.client.lta.HostFixture;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.locked.DesktopLockController;
import com.renvorio.ris.client.workflow.WorkflowContext;
import com.renvorio.ris.client.workflow.internal.ui.startedtasks.controller.StartedTasksWorkspaceComponent;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.server.InMemoryServer;
import com.renvorio.ris.common.workflow.task.State;

/** J02: a restored server connection (or an unlocked desktop) shows the user's started tasks again. */
class BrokenConnectionJobTest {

	@BeforeAll
	static void start() throws Exception {
		HostFixture.start();
	}

	@Test
	void restoredConnectionAndUnlockRefreshTheStartedTasksOfASignedInUser() throws Exception {
		InMemoryServer server = InMemoryServer.getInstance();
		TaskInstance task = new TaskInstance();
		task.set("activityName", "Reading");
		task.set("state", State.InProgress);
		task.set("performer", WorkflowContext.getInstance().getCurrentPerformer());
		server.create(task);

		// A session without a user domain counts as not signed in: nothing is refreshed.
		ServerConnectionManager.getInstance().fireConnectionLost();
		ServerConnectionManager.getInstance().fireConnectionRestored();
		// An empty task is run through onEdt before the list is read, so refresh work already
		// queued on the event thread gets its turn first.
		HostFixture.onEdt(() -> { });
		assertEquals(0, startedTasks().getModel().getSize());

		User user = JRisPlatform.getPlatform().getSession().getUser();
		List<Object> domains = new ArrayList<>();
		domains.add(server.create(new UserDomain()));
		user.set("userDomains", domains);
		// Storing the user with one domain is what makes the next restore count the session as
		// signed in.
		server.update(user);

		ServerConnectionManager.getInstance().fireConnectionLost();
		ServerConnectionManager.getInstance().fireConnectionRestored();
		HostFixture.onEdt(() -> { });
		assertEquals(1, startedTasks().getModel().getSize());

		// Unlocking the desktop refreshes the same way.
		server.remove(task);
		DesktopLockController lock = (DesktopLockController) AppContext.getCurrentContext().getController(DesktopLockController.class);
		// Lock then unlock: the list must drop from one task to none, which shows that the unlock
		// reloaded it after the removal.
		lock.lock();
		lock.unlock();
		HostFixture.onEdt(() -> { });
		assertEquals(0, startedTasks().getModel().getSize());
	}

	private static JList<?> startedTasks() {
		// Returns the first JList in the started tasks view; the predicate accepts any match.
		return DialogDriver.find(StartedTasksWorkspaceComponent.getInstance().getView(), JList.class, c -> true);
	}

}
