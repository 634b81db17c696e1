/*
 * Reuses the ordering physician column's behavior unchanged and replaces only the header text, so
 * the same data appears under a different column title.
 */
package com.renvorio.ris.client.studylist.lta.added.extensions.physician;

import com.renvorio.ris.client.studylist.lta.extensions.physician.OrderingPhysicianColumn;

import java.util.Optional;

/**
 * The "Referring Physician's Name" column.
 */
public class ReferringPhysiciansNameColumn extends OrderingPhysicianColumn {

    @Override
	public Optional<String> getHeaderLabel() {
		return Optional.of("Referring Physician's Name");
	}

}
