/* Stand-in for the host platform's generic search (ResultCountHelper), written from its callers. */
package com.renvorio.hap.genericsearch.searchscreen.controller.status;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Texts of the result count item.
 */
public class ResultCountHelper {

	private String singularItemName = "item";
	private String pluralItemName = "items";

	public void setSingularItemName(String singularItemName) {
		this.singularItemName = singularItemName;
	}

	public void setPluralItemName(String pluralItemName) {
		this.pluralItemName = pluralItemName;
	}

	public String items(long count) {
		return MessageFormat.format("{0} {1}", count, count == 1 ? this.singularItemName : this.pluralItemName);
	}

	public String getRetrievingMessage() {
		return "Retrieving " + this.pluralItemName + "...";
	}

	public String getUpdatedAt(Date time) {
		return time == null ? "" : " (" + new SimpleDateFormat("HH:mm:ss").format(time) + ")";
	}
}
