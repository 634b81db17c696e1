/* Stand-in for the host platform's suggestion of a data object: the object, shown by the text at its path (persons and users by their display name). */
package com.renvorio.ris.client.platform.suggestion;

import java.util.List;
import java.util.Objects;

import com.renvorio.hap.ext.components.suggestionbox.data.ISuggestion;
import com.renvorio.ris.client.domainmodel.person.Person;
import com.renvorio.ris.client.domainmodel.security.User;
import com.renvorio.ris.client.platform.display.DisplayRenders;
import com.renvorio.ris.client.platform.ui.utility.FormatUtility;
import com.renvorio.ris.common.server.InMemoryServer;

public class SdoSuggestion implements ISuggestion<Object> {

	private static final long serialVersionUID = 1L;

	private final Object source;
	private final String sdoPath;
	private final String description;

	public SdoSuggestion(Object source, String sdoPath) {
		this(source, sdoPath, null);
	}

	public SdoSuggestion(Object source, String sdoPath, String description) {
		this.source = source;
		this.sdoPath = sdoPath;
		this.description = description;
	}

	public Object getSource() {
		return source;
	}

	@Override
	public Object getValue() {
		return source;
	}

	@Override
	public String getText() {
		return textOf(source, sdoPath);
	}

	@Override
	public String getDescription() {
		return description;
	}

	static String textOf(Object source, String sdoPath) {
		if (source instanceof User) {
			return FormatUtility.getDisplayName((User) source);
		}
		if (source instanceof Person) {
			return FormatUtility.getDisplayName((Person) source);
		}
		if (sdoPath != null) {
			List<Object> values = InMemoryServer.valuesAt(source, sdoPath);
			if (!values.isEmpty()) {
				return DisplayRenders.basic().getDisplayName(values.get(0));
			}
		}
		return DisplayRenders.basic().getDisplayName(source);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof SdoSuggestion && Objects.equals(source, ((SdoSuggestion) obj).source);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(source);
	}

	@Override
	public String toString() {
		return getText();
	}
}
