/*
 * Stand-in for the host platform's table configuration of one column: its identifier, its place
 * (sequence) and its details in Java properties text ("sorting", "columnSize", "visible", ...).
 */
package com.renvorio.hap.ext.tableconfig.model;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Properties;
import java.util.TreeMap;

public class TableConfigItem implements Comparable<TableConfigItem>, Cloneable {

	private String identifier;
	private long sequence;
	private String details = "";

	public TableConfigItem() {
	}

	public TableConfigItem(String identifier, long sequence) {
		this.identifier = identifier;
		this.sequence = sequence;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public long getSequence() {
		return sequence;
	}

	public void setSequence(long sequence) {
		this.sequence = sequence;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details == null ? "" : details;
	}

	/** The value of a detail, or null. */
	public String getDetailValue(String key) {
		return properties().getProperty(key);
	}

	/** Sets a detail; a null value removes it. */
	public void updateDetailValue(String key, String value) {
		Properties properties = properties();
		if (value == null) {
			properties.remove(key);
		} else {
			properties.setProperty(key, value);
		}
		StringBuilder text = new StringBuilder();
		for (Object name : new TreeMap<>(properties).keySet()) {
			StringWriter line = new StringWriter();
			Properties one = new Properties();
			one.setProperty((String) name, properties.getProperty((String) name));
			try {
				one.store(line, null);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			for (String stored : line.toString().split("\\R")) {
				if (!stored.startsWith("#") && !stored.isEmpty()) {
					text.append(stored).append('\n');
				}
			}
		}
		details = text.toString();
	}

	/** The sorting detail ("ASCENDING_1", ...), or null. */
	public String getSorting() {
		return getDetailValue("sorting");
	}

	private Properties properties() {
		Properties properties = new Properties();
		try {
			properties.load(new StringReader(details));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return properties;
	}

	@Override
	public int compareTo(TableConfigItem other) {
		return Long.compare(sequence, other.sequence);
	}

	@Override
	public TableConfigItem clone() {
		try {
			return (TableConfigItem) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public String toString() {
		return identifier + "#" + sequence;
	}
}
