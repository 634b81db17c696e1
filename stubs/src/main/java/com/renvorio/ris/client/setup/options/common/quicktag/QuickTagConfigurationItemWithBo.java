/*
 * Stand-in for the options' quick tag entry with its business objects: a tag (a clinical object) of an
 * attachment definition, put on the order or on the study, offered at some places in a sequence.
 */
package com.renvorio.ris.client.setup.options.common.quicktag;

import java.util.List;

import com.renvorio.hap.systemsettings.core.quicktag.QuickTagLocation;
import com.renvorio.ris.client.domainmodel.ris.AttachmentDefinition;
import com.renvorio.ris.client.domainmodel.ris.ClinicalObject;

public class QuickTagConfigurationItemWithBo {

	/** What the tag is put on. */
	enum Level {
		ORDER, STUDY
	}

	private final int sequence;
	private final boolean active;
	private final Level level;
	private final List<QuickTagLocation> locations;
	private final AttachmentDefinition definition;
	private final ClinicalObject tag;

	QuickTagConfigurationItemWithBo(int sequence, boolean active, Level level, List<QuickTagLocation> locations,
			AttachmentDefinition definition, ClinicalObject tag) {
		this.sequence = sequence;
		this.active = active;
		this.level = level;
		this.locations = locations;
		this.definition = definition;
		this.tag = tag;
	}

	public int getSequence() {
		return sequence;
	}

	boolean isActive() {
		return active;
	}

	public List<QuickTagLocation> getLocations() {
		return locations;
	}

	public AttachmentDefinition getDefintion() {
		return definition;
	}

	public ClinicalObject getTag() {
		return tag;
	}

	public boolean isOrderAttachment() {
		return level == Level.ORDER;
	}

	public boolean isStudyAttachment() {
		return level == Level.STUDY;
	}
}
