/*
 * Stand-in for the host platform's meta data of a teaching file item (hap.dataloading.model).
 */
package com.renvorio.hap.dataloading.model;

import java.util.Map;
import java.util.Objects;

public class TeachingFileItemMetaData extends LoadableItemMetaData {

	private final String studyUID;
	private final String sopInstanceUID;

	public TeachingFileItemMetaData(String studyUID, String sopInstanceUID, Map<Class<?>, Object> data) {
		super(data);
		this.studyUID = studyUID;
		this.sopInstanceUID = sopInstanceUID;
	}

	@Override
	public <T> T createMetaDataAdapter(BaseMetaDataAdapterFactory<T> factory) {
		return factory.createForTeachingFileLoadableItem(this);
	}

	public String getStudyUID() {
		return studyUID;
	}

	public String getSOPInstanceUID() {
		return sopInstanceUID;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof TeachingFileItemMetaData && Objects.equals(((TeachingFileItemMetaData) obj).studyUID, studyUID)
				&& Objects.equals(((TeachingFileItemMetaData) obj).sopInstanceUID, sopInstanceUID);
	}

	@Override
	public int hashCode() {
		return Objects.hash(studyUID, sopInstanceUID);
	}

	@Override
	public String toString() {
		return "TeachingFile " + studyUID;
	}

	/** Base of decorators: the decorated meta data's study, instance and data. */
	public abstract static class AbstractTeachingFileMetaDataDecorator extends TeachingFileItemMetaData {

		private final TeachingFileItemMetaData decorated;

		protected AbstractTeachingFileMetaDataDecorator(TeachingFileItemMetaData decorated) {
			super(decorated.getStudyUID(), decorated.getSOPInstanceUID(), decorated.getInternalData());
			this.decorated = decorated;
			setDestinationOnNavigate(decorated.getDestinationOnNavigate());
			setEditable(decorated.isEditable());
			setSelectedStudyId(decorated.getSelectedStudyId());
		}

		@Override
		public void setIgnored() {
			super.setIgnored();
			if (decorated != null) {
				decorated.setIgnored();
			}
		}
	}
}
