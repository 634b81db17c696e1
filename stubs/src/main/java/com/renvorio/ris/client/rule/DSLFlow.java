/*
 * Stand-in for the rule bundle's rule language (DSL) flow: the parts of a rule language and their texts, read
 * from the resource com/renvorio/ris/client/rule/<language>.properties (keys "when", "conditions" and "then"
 * list part ids; each part id's value is its text, "{{optionbox}}" marking a value to enter).
 */
package com.renvorio.ris.client.rule;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class DSLFlow {

	public static final String OPTION_BOX = "{{optionbox}}";

	private final Properties parts = new Properties();

	public DSLFlow(String language) {
		try (InputStream in = DSLFlow.class.getResourceAsStream(language + ".properties")) {
			if (in != null) {
				parts.load(new InputStreamReader(in, StandardCharsets.UTF_8));
			}
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read the rule language " + language, e);
		}
	}

	public String getWhenId() {
		return parts.getProperty("when");
	}

	public List<String> getThenIds() {
		return ids("then");
	}

	/** The ids of the conditions a rule may have. */
	public List<String> getConditionIds() {
		return ids("conditions");
	}

	/** The text of a part (its id when it has none). */
	public String getLocalizedString(String partId) {
		return parts.getProperty(partId, partId);
	}

	/** The text of the first "then" part. */
	public String getLocalizedThen() {
		List<String> thenIds = getThenIds();
		return thenIds.isEmpty() ? "" : getLocalizedString(thenIds.get(0));
	}

	/** The id of the part whose text is the last line of the rule text (the first "then" part when none is). */
	public String getLastLineNodeID(String ruleText) {
		String[] lines = ruleText.trim().split("\n");
		String last = lines[lines.length - 1].trim();
		for (String id : parts.stringPropertyNames()) {
			if (id.startsWith("when") || id.equals("conditions") || id.equals("then")) {
				continue;
			}
			if (parts.getProperty(id).replace(OPTION_BOX, "").trim().equals(last.replace(OPTION_BOX, "").trim())) {
				return id;
			}
		}
		List<String> thenIds = getThenIds();
		return thenIds.isEmpty() ? null : thenIds.get(0);
	}

	private List<String> ids(String key) {
		List<String> ids = new ArrayList<>();
		for (String id : parts.getProperty(key, "").split(",")) {
			if (!id.trim().isEmpty()) {
				ids.add(id.trim());
			}
		}
		return ids;
	}
}
