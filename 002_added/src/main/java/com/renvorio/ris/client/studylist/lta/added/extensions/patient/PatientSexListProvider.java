/*
 * Offers the four PatientSexIcon constants, in declaration order, as the fixed choices of the sex
 * filter.
 */
package com.renvorio.ris.client.studylist.lta.added.extensions.patient;

import com.renvorio.ris.client.genericsearch.inlinefilter.support.DynamicListProvider;

import java.util.Arrays;
import java.util.List;

import javax.swing.JTable;

public class PatientSexListProvider implements DynamicListProvider {

	/**
	 * The choices do not depend on table content, so the table is ignored.
	 */
	@Override
	public void setTable(JTable table, String columnIdentifier) {
		// do nothing
	}

	@Override
	public List<?> getItems() {
		return Arrays.asList(PatientSexIcon.values());
	}

}
