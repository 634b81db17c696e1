/* Stand-in for the host platform's request for the conferences the list area offers: which ones and with what select clause. */
package com.renvorio.ris.common.services;

import java.io.Serializable;

public final class ConferenceDataInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private final boolean inWorkschema;
	private final boolean asParticipant;
	private final String selectClause;

	private ConferenceDataInfo(boolean inWorkschema, boolean asParticipant, String selectClause) {
		this.inWorkschema = inWorkschema;
		this.asParticipant = asParticipant;
		this.selectClause = selectClause;
	}

	/** Both the conferences in the user's workschemas and those the user participates in. */
	public static ConferenceDataInfo allConferences(String selectClause) {
		return new ConferenceDataInfo(true, true, selectClause);
	}

	public static ConferenceDataInfo onlyConferencesInWorkschema(String selectClause) {
		return new ConferenceDataInfo(true, false, selectClause);
	}

	public static ConferenceDataInfo onlyConferencesAsParticipant(String selectClause) {
		return new ConferenceDataInfo(false, true, selectClause);
	}

	public boolean isInWorkschema() {
		return inWorkschema;
	}

	public boolean isAsParticipant() {
		return asParticipant;
	}

	public String getSelectClause() {
		return selectClause;
	}
}
