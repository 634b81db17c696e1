/*
 * Stand-in for the host platform's suggestions of stored objects: the in-memory server's objects of the type the
 * class name names (its last part), whose text (see SdoSuggestion) contains the typed text, ignoring case. The
 * service class name of the original suggestion service is kept but not needed here.
 */
package com.renvorio.ris.client.platform.suggestion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import com.renvorio.hap.ext.components.suggestionbox.data.ISuggestion;
import com.renvorio.hap.ext.components.suggestionbox.data.ISuggestionDataProvider;
import com.renvorio.hap.ext.components.suggestionbox.data.SuggestionProviderType;
import com.renvorio.hap.sdo.DataObject;
import com.renvorio.ris.common.server.InMemoryServer;

public class SdoSuggestionDataProvider implements ISuggestionDataProvider<SdoSuggestion, Object> {

	protected final String serviceClassname;
	protected final String classname;
	protected final String sdoPath;
	protected Comparator<SdoSuggestion> comparator = Comparator.comparing(SdoSuggestion::getText, String.CASE_INSENSITIVE_ORDER);
	private Collection<Object> fixedSuggestions = new ArrayList<>();

	public SdoSuggestionDataProvider(String serviceClassname, String classname, String sdoPath) {
		this.serviceClassname = serviceClassname;
		this.classname = classname;
		this.sdoPath = sdoPath;
	}

	/**
	 * The server's type name: the class name's last part, with a capital first letter; the persons suggested (by the
	 * professional suggestions) are the "Professional" records.
	 */
	protected String typeName() {
		String last = classname.substring(classname.lastIndexOf('.') + 1);
		String name = last.isEmpty() ? last : Character.toUpperCase(last.charAt(0)) + last.substring(1);
		return "Person".equals(name) ? "Professional" : name;
	}

	private List<SdoSuggestion> matching(String searchValue, List<? extends ISuggestion<?>> blocked) {
		String typed = searchValue == null ? "" : searchValue.toLowerCase(Locale.ROOT);
		List<Object> blockedValues = new ArrayList<>();
		if (blocked != null) {
			for (ISuggestion<?> suggestion : blocked) {
				blockedValues.add(suggestion.getValue());
			}
		}
		List<SdoSuggestion> suggestions = new ArrayList<>();
		for (DataObject object : InMemoryServer.getInstance().all(typeName())) {
			SdoSuggestion suggestion = new SdoSuggestion(object, sdoPath);
			if (suggestion.getText().toLowerCase(Locale.ROOT).contains(typed) && !isBlocked(object, blockedValues)) {
				suggestions.add(suggestion);
			}
		}
		return suggestions;
	}

	private static boolean isBlocked(DataObject object, List<Object> blockedValues) {
		for (Object value : blockedValues) {
			if (value instanceof DataObject && ((DataObject) value).isSameObject(object)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public Collection<SdoSuggestion> getSuggestions(String searchValue, int maximum, List<? extends ISuggestion<?>> blocked) {
		List<SdoSuggestion> suggestions = matching(searchValue, blocked);
		if (comparator != null) {
			suggestions.sort(comparator);
		}
		return maximum > 0 && suggestions.size() > maximum ? suggestions.subList(0, maximum) : suggestions;
	}

	@Override
	public Integer getTotalSuggestionCount(String searchValue, List<? extends ISuggestion<?>> blocked) {
		return matching(searchValue, blocked).size();
	}

	@Override
	public SuggestionProviderType getType() {
		return SuggestionProviderType.UNKNOWN;
	}

	@Override
	public Collection<Object> getFixedSuggestions() {
		return fixedSuggestions;
	}

	@Override
	public void setFixedSuggestions(Collection<Object> suggestions) {
		fixedSuggestions = suggestions == null ? new ArrayList<>() : new ArrayList<>(suggestions);
	}
}
