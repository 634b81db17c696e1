/*
 * Reuses the modality types column for its cell values and changes only the identifier and the
 * header label.
 */
package com.renvorio.ris.client.studylist.lta.added.extensions.modality;

import com.renvorio.ris.client.studylist.lta.added.extensions.Messages;
import com.renvorio.ris.client.studylist.lta.extensions.modality.ModalityTypesColumn;

import java.util.Optional;

public class ModalitiesInStudyColumn extends ModalityTypesColumn {

	@Override
	public String getIdentifier() {
		return "modalityCodes";
	}

	@Override
	public Optional<String> getHeaderLabel() {
		return Optional.of(Messages.ModalitiesInStudyColumn_headerLabel);
	}

}
