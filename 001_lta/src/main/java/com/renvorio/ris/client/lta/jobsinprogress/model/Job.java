package com.renvorio.ris.client.lta.jobsinprogress.model;

/**
 * A job shown in the jobs-in-progress dialog: identified by its key, with a label and the progress in
 * percent (0 to 100).
 */
public class Job {

	private final String key;

	private String label;

	private int fraction;

	public Job(String key, String label, int fraction) {
		this.key = key;
		this.label = label;
		this.fraction = fraction;
	}

	public String getKey() {
		return key;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getFraction() {
		return fraction;
	}

	public void setFraction(int fraction) {
		this.fraction = fraction;
	}
}
