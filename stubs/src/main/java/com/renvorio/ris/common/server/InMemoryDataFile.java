/*
 * Stand-in for the RIS server's database: reads the in-memory server's data file, a UTF-8 text file of typed
 * records:
 *
 *   # a comment
 *   [RequestedProcedure#5]          a record: type name and identity
 *   studyUID = 1.2.3.4              a String (the default; "str:" forces one, e.g. str:true)
 *   active = bool:true              Boolean
 *   priority = int:3                Integer        (also long:, double:)
 *   creationDate = date:2024-05-01T08:30:00   java.util.Date (ISO local date-time, or a date alone)
 *   lastChange = ts:2024-05-01T08:30:00       the host's Timestamp
 *   status = enum:com.example.Status#DONE     an enum constant (class name, '#', constant)
 *   patient = ref:Patient#1         the stored record of that type and identity
 *   taskInstances = list:ref:TaskInstance#7|ref:TaskInstance#8   a list ('|' separated items; "list:" = empty)
 *   comment = null:                 no value
 *
 * In Strings, "\n" stands for a line break and "\\" for a backslash.
 */
package com.renvorio.ris.common.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.renvorio.hap.base.types.Timestamp;

final class InMemoryDataFile {

	private InMemoryDataFile() {
	}

	static void load(Path file, InMemoryServer server) throws IOException {
		try (BufferedReader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
			String type = null;
			long id = 0;
			Map<String, Object> values = null;
			String line;
			int number = 0;
			while ((line = reader.readLine()) != null) {
				number++;
				String text = line.trim();
				if (text.isEmpty() || text.startsWith("#")) {
					continue;
				}
				try {
					if (text.startsWith("[") && text.endsWith("]")) {
						if (values != null) {
							server.putRecord(type, id, values);
						}
						InMemoryServer.Ref ref = parseRef(text.substring(1, text.length() - 1));
						type = ref.type;
						id = ref.id;
						values = new LinkedHashMap<>();
					} else {
						int eq = text.indexOf('=');
						if (eq < 0 || values == null) {
							throw new IllegalArgumentException("expected [Type#id] or property = value");
						}
						values.put(text.substring(0, eq).trim(), parseValue(text.substring(eq + 1).trim()));
					}
				} catch (RuntimeException e) {
					throw new IOException(file + " line " + number + ": " + e.getMessage(), e);
				}
			}
			if (values != null) {
				server.putRecord(type, id, values);
			}
		}
	}

	private static InMemoryServer.Ref parseRef(String text) {
		int hash = text.lastIndexOf('#');
		if (hash <= 0) {
			throw new IllegalArgumentException("expected Type#id: " + text);
		}
		return new InMemoryServer.Ref(text.substring(0, hash).trim(), Long.parseLong(text.substring(hash + 1).trim()));
	}

	private static Object parseValue(String text) {
		int colon = text.indexOf(':');
		String prefix = colon > 0 ? text.substring(0, colon) : "";
		String rest = colon > 0 ? text.substring(colon + 1).trim() : text;
		switch (prefix) {
		case "str":
			return unescape(rest);
		case "bool":
			return Boolean.valueOf(rest);
		case "int":
			return Integer.valueOf(rest);
		case "long":
			return Long.valueOf(rest);
		case "double":
			return Double.valueOf(rest);
		case "date":
			return parseDate(rest);
		case "ts":
			return new Timestamp(parseDate(rest));
		case "ref":
			return parseRef(rest);
		case "null":
			return null;
		case "enum":
			return parseEnum(rest);
		case "list":
			List<Object> list = new ArrayList<>();
			if (!rest.isEmpty()) {
				for (String item : rest.split("\\|")) {
					list.add(parseValue(item.trim()));
				}
			}
			return list;
		default:
			return unescape(text);
		}
	}

	private static Date parseDate(String text) {
		LocalDateTime time = text.contains("T") ? LocalDateTime.parse(text) : LocalDate.parse(text).atStartOfDay();
		return Date.from(time.atZone(ZoneId.systemDefault()).toInstant());
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static Object parseEnum(String text) {
		int hash = text.lastIndexOf('#');
		if (hash <= 0) {
			throw new IllegalArgumentException("expected enum:Class#CONSTANT: " + text);
		}
		try {
			Class enumClass = Class.forName(text.substring(0, hash).trim(), true, InMemoryDataFile.class.getClassLoader());
			return Enum.valueOf(enumClass, text.substring(hash + 1).trim());
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException("unknown enum class in " + text, e);
		}
	}

	private static String unescape(String text) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '\\' && i + 1 < text.length()) {
				char next = text.charAt(++i);
				sb.append(next == 'n' ? '\n' : next);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
