/*
 * Adds a plugin.xml contribution to the Eclipse extension registry that names ContributedProvider
 * at the teachingFileProvider extension point. The test then asks TeachingFileExtensionManager for
 * its provider and expects an instance of that class. It also registers a listener that collects
 * studies and expects updateTceState to hand it the one study exactly once.
 */
package com.renvorio.ris.client.lta.teachingfile.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.RegistryFactory;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.HostFixture;

/**
 * J53: a bundle that contributes a teaching file provider at com.renvorio.ris.client.lta.teachingFileProvider gets
 * the teaching file requests (the manager hands it out); studies whose teaching file state changed are told to the registered listeners.
 */
class TeachingFileProviderJobTest {

	/** The provider a teaching file bundle contributes. */
	public static class ContributedProvider implements ITeachingFileProvider {

		/**
		 * Both navigation methods are empty; the test checks only which provider class the manager
		 * returns.
		 */
		@Override
		public void navigateToTeachingFile(List<RequestedProcedure> affectedRequestedProcedure) {
		}

		@Override
		public void navigateToEditTeachingFile(List<RequestedProcedure> affectedRequestedProcedure) {
		}
	}

	@BeforeAll
	static void start() throws Exception {
		HostFixture.start();
		String pluginXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><?eclipse version=\"3.4\"?><plugin>"
				+ "<extension point=\"com.renvorio.ris.client.lta.teachingFileProvider\">"
				+ "<provider class=\"" + ContributedProvider.class.getName() + "\"/></extension></plugin>";
		// The contribution is added after the host has started and before the test asks the
		// manager; with persist false the registry does not keep it beyond this session.
		RegistryFactory.getRegistry().addContribution(new ByteArrayInputStream(pluginXml.getBytes(StandardCharsets.UTF_8)),
				ContributorFactorySimple.createContributor("com.renvorio.teachingfiles"), false, "com.renvorio.teachingfiles", null, null);
	}

	@Test
	void theContributedProviderIsHandedOutAndListenersHearOfChangedStudies() {
		assertTrue(TeachingFileExtensionManager.getInstance().getTeachingFileProvider() instanceof ContributedProvider);
		RequestedProcedure study = new RequestedProcedure();

		List<RequestedProcedure> told = new ArrayList<>();
		TeachingFileExtensionManager.getInstance().registerTceStateUpdateListener(told::add);
		TeachingFileExtensionManager.getInstance().updateTceState(study);
		// Equality with List.of(study) means the listener received that study once and nothing
		// else.
		assertEquals(List.of(study), told);
	}
}
