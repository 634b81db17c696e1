/*
 * Shows the patient sex as a narrow, fixed-width icon column. The loader stores the gender's
 * initial under "patientSex". The cell turns that initial into a Sex and then a PatientSexIcon,
 * and picks the selected or plain icon from the row's selection. Sorting uses the raw initial. The
 * raw value and the inline filter both work on PatientSexIcon constants, which
 * PatientSexListProvider supplies and PatientSexListCellRenderer draws.
 */
package com.renvorio.ris.client.studylist.lta.added.extensions.patient;

import com.renvorio.hap.genericsearch.inlinefilter.config.InlineFilterColumnDefinition;
import com.renvorio.hap.genericsearch.inlinefilter.engine.EqualsInlineFilterStrategy;
import com.renvorio.ris.client.genericsearch.inlinefilter.InlineMultiIconComboBoxComponentFactory;
import com.renvorio.ris.client.studylist.StudyListCell;
import com.renvorio.ris.client.studylist.StudyListColumn;
import com.renvorio.ris.client.studylist.StudyListItem;
import com.renvorio.ris.client.studylist.lta.extensions.patient.Messages;
import com.renvorio.ris.common.model.Sex;

import java.util.Comparator;
import java.util.Optional;

public class PatientSexColumn implements StudyListColumn {

	@Override
	public String getIdentifier() {
		return "patientSex";
	}

	@Override
	public Optional<String> getConfigurationLabel() {
		return Optional.of(Messages.PatientSexColumn_headerLabel);
	}

	@Override
	public Optional<String> getHeaderToolTip() {
		return Optional.of(Messages.PatientSexColumn_headerLabel);
	}
	
	@Override
	public Optional<Integer> getPreferredWidth() {
		return Optional.of(20);
	}
	
	@Override
	public boolean isResizable() {
		return false;
	}

	@Override
	public Optional<Comparator<StudyListItem>> getComparator() {
		// Missing values sort as "", which comes before any letter in ascending order.
		return Optional.of(Comparator.comparing(this::getSortValue));
	}

	@Override
	public StudyListCell getCellValue(StudyListItem rowItem) {
		// getIdentifier() equals PATIENT_SEX, so this reads the key the loader writes.
		String code = rowItem.getProperty(getIdentifier(), String.class).orElse("");
		Sex patientSex = Sex.fromCode(code);
		// fromSex must not get null, because a switch on null throws, so a null from fromCode
		// becomes an empty cell.
		if (patientSex != null) {
			PatientSexIcon iconInfo = PatientSexIcon.fromSex(patientSex);
			return StudyListCell.withIconNameAndTooltip(
					rowItem.isSelected() ? iconInfo.getIconNameSelected() : iconInfo.getIconNamePlain(),
					rowItem.getProperty(PatientStudyListItemLoader.PATIENT_SEX, String.class).orElse(null));
		} else {
			return StudyListCell.empty();
		}
	}

	@Override
	public Object getRawValue(StudyListItem item) {
		// Optional.map turns a null from fromCode into an empty Optional, so fromSex never sees
		// null here. The result matches the filter list's item type.
		return item.getProperty(PatientStudyListItemLoader.PATIENT_SEX, String.class)
				.map(Sex::fromCode)
				.map(PatientSexIcon::fromSex)
				.orElse(null);
	}

	@Override
	public InlineFilterColumnDefinition getInlineFilterColumnDefinition() {
		return new InlineFilterColumnDefinition(
				new EqualsInlineFilterStrategy(), 
				new InlineMultiIconComboBoxComponentFactory(new PatientSexListProvider(), new PatientSexListCellRenderer())
			);
	}
	
	private String getSortValue(StudyListItem studyListItem) {
		return studyListItem.getProperty(PatientStudyListItemLoader.PATIENT_SEX, String.class).orElse("");
	}
	
}
