/*
 * Fills a study list item from a requested procedure by running the text-area loader and then four
 * extra loaders for PACS, patient, requested procedure and body parts data. The wrapped loader
 * overrides reload so that its own reload also ends with the extra loaders. The load and reload
 * paths therefore add the same extra data. The extra loaders are created lazily once and reused.
 */
package com.renvorio.ris.client.studylist.lta.added.extensions;

import com.renvorio.hap.systemsettings.core.CoreSystemSettings;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.studylist.StudyListItem;
import com.renvorio.ris.client.studylist.lta.StudyListItemLoader;
import com.renvorio.ris.client.studylist.lta.added.extensions.bodyparts.BodyPartsLoader;
import com.renvorio.ris.client.studylist.lta.added.extensions.pacs.PacsStudyListItemLoader;
import com.renvorio.ris.client.studylist.lta.added.extensions.patient.PatientStudyListItemLoader;
import com.renvorio.ris.client.studylist.lta.added.extensions.requestedprocedure.RequestedProcedureStudyListItemLoader;
import com.renvorio.ris.client.studylist.lta.textarea.TextAreaStudyListItemLoader;

import java.util.Arrays;
import java.util.List;

/**
 * Extends the {@link TextAreaStudyListItemLoader} with data from extension for comparison studies list.
 */
public class AddedComparisonStudyListItemLoader implements StudyListItemLoader {

	/**
	 * The anonymous subclass hooks reload so a reload through the base loader also runs the extra
	 * loaders after the base data is set.
	 */
	TextAreaStudyListItemLoader loader = new TextAreaStudyListItemLoader() {
		@Override
		protected void reload(RequestedProcedure source, StudyListItem target) {
			super.reload(source, target);
			AddedComparisonStudyListItemLoader.this.reload(source,target);
		}
	};
	List<StudyListItemLoader> additionalLoaders;

	void reload(RequestedProcedure source, StudyListItem target) {
		getAddtionalLoaders().forEach(l->l.load(source,target));		
	}

	@Override
	public void load(RequestedProcedure source, StudyListItem target) {
		loader.load(source, target);
		getAddtionalLoaders().forEach(l->l.load(source,target));
	}

	
	List<StudyListItemLoader> getAddtionalLoaders() {
		// Lazy and unsynchronized; the list from Arrays.asList is fixed in size and is cached for
		// every later load.
		if (additionalLoaders == null) {
			additionalLoaders = Arrays.asList(
					new PacsStudyListItemLoader(), 
					new PatientStudyListItemLoader(getSystemSettings()), 
					new RequestedProcedureStudyListItemLoader(),
					new BodyPartsLoader());
		}
		return additionalLoaders;
	}

	/**
	 * Returns a new settings object on each call; it is only needed once, because the loaders are
	 * cached.
	 */
	CoreSystemSettings getSystemSettings() {
		return new CoreSystemSettings();
	}
}
