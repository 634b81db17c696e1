/*
 * Stand-in for the host platform's meta data of an external (archive) study item (hap.dataloading.model).
 */
package com.renvorio.hap.dataloading.model;

import java.util.Map;
import java.util.Objects;

public class ExternalStudyItemMetaData extends LoadableItemMetaData {

	private final String studyUID;

	public ExternalStudyItemMetaData(String studyUID, Map<Class<?>, Object> data) {
		super(data);
		this.studyUID = studyUID;
	}

	@Override
	public <T> T createMetaDataAdapter(BaseMetaDataAdapterFactory<T> factory) {
		return factory.createForExternalStudyLoadableItem(this);
	}

	public String getStudyUID() {
		return studyUID;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof ExternalStudyItemMetaData
				&& Objects.equals(((ExternalStudyItemMetaData) obj).studyUID, studyUID);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(studyUID);
	}

	@Override
	public String toString() {
		return "ExternalStudy " + studyUID;
	}

	/** Base of decorators: the decorated meta data's study and data. */
	public abstract static class AbstractExternalStudyMetaDataDecorator extends ExternalStudyItemMetaData {

		private final ExternalStudyItemMetaData decorated;

		protected AbstractExternalStudyMetaDataDecorator(ExternalStudyItemMetaData decorated) {
			super(decorated.getStudyUID(), decorated.getInternalData());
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
