/*
 * Stand-in for the host platform's helpers that turn a configuration context into the key suffix it is stored
 * under ("[NAME:value]" per context value, in lookup order) and back.
 */
package com.renvorio.hap.config.context;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ConfigContextUtil {

	private static final Pattern PART = Pattern.compile("\\[([^:\\]]*):([^\\]]*)\\]");

	private ConfigContextUtil() {
	}

	/** The suffix of all context values; values that are null are left out. */
	public static String getTopRelevantContextValuesCombination(ConfigContext context) {
		return suffix(context, context.getValues().length);
	}

	/** The context that the suffix of the stored key describes. */
	public static ConfigContext configKeyToConfixContext(String key) {
		Matcher matcher = PART.matcher(key);
		List<String> names = new ArrayList<>();
		List<Object> values = new ArrayList<>();
		while (matcher.find()) {
			names.add(matcher.group(1));
			values.add(matcher.group(2));
		}
		return new ConfigContext(String.join(".", names), values.toArray());
	}

	/** The suffix of the first count context values. */
	static String suffix(ConfigContext context, int count) {
		StringBuilder suffix = new StringBuilder();
		Object[] values = context.getValues();
		for (int i = 0; i < count && i < values.length && i < context.getNames().size(); i++) {
			if (values[i] != null) {
				suffix.append('[').append(context.getNames().get(i)).append(':').append(values[i]).append(']');
			}
		}
		return suffix.toString();
	}

	/** The keys to look a context-aware value up under, most specific first, the bare key last. */
	static List<String> lookupKeys(String key, ConfigContext context) {
		List<String> keys = new ArrayList<>();
		for (int count = context == null ? 0 : context.getValues().length; count > 0; count--) {
			String candidate = key + suffix(context, count);
			if (!keys.contains(candidate)) {
				keys.add(candidate);
			}
		}
		keys.add(key);
		return keys;
	}
}
