package com.renvorio.ris.client.lta.listarea.controller;

import org.apache.commons.lang3.StringUtils;

/**
 * Helper class for selectClause creation
 */
public class AoSelectClause {

	/**
	 * Every delimited append leaves a trailing comma: appending "a" then "b" gives "a,b,".
	 */
	private static final char DELIMITER = ',';

	private StringBuilder content;

	public AoSelectClause() {
		this.content = new StringBuilder();
	}

	/**
	 * creates a clause for the s parameter
	 * 
	 * @param s
	 */
	public AoSelectClause(final String s) {
		// A null argument makes the StringBuilder constructor throw a NullPointerException.
		this.content = new StringBuilder(s);
	}

	/** appends the s parameter to the clause */
	public AoSelectClause append(final String s) {
		// A null String is appended as the text "null".
		this.content.append(s);
		return this;
	}

	/** appends the s parameter to the clause */
	public AoSelectClause append(final AoSelectClause s) {
		if (s == null) {
			return this;
		}
		this.content.append(s.content);
		return this;
	}

	/**
	 * appends the s parameter with a trailing delimiter to the clause
	 */
	public AoSelectClause appendWithDelimiter(final String s) {
		if (s == null) {
			return this;
		}
		this.content.append(s).append(DELIMITER);
		return this;
	}

	/**
	 * appends the s parameter with a trailing delimiter to the clause, if the s
	 * is not blank
	 */
	public AoSelectClause appendWithDelimiterIfNotBlank(final String s) {
		// Blank means null, empty or whitespace only, so "  " adds nothing.
		if (StringUtils.isBlank(s)) {
			return this;
		}
		this.content.append(s).append(DELIMITER);
		return this;
	}

	/**
	 * appends the o parameter with a trailing delimiter to the clause. If given parameter is null, append is not done!
	 */
	public AoSelectClause appendWithDelimiter(final Object o) {
		if (o == null)
			return this;
		this.content.append(o.toString()).append(DELIMITER);
		return this;
	}

	/**
	 * Appends the s parameter with a trailing delimiter to the clause, no matter
	 * what s's content is
	 */
	public AoSelectClause appendWithDelimiterAlsoNull(final String s) {
		// A null argument becomes "null,".
		this.content.append(s).append(DELIMITER);
		return this;
	}

	/** appends a character to the clause */
	public AoSelectClause append(final char c) {
		this.content.append(c);
		return this;
	}

	/** gives you the SelectClause */
	public String getClause() {
		return this.content.toString();
	}

	/** checks if the clause is empty */
	public boolean isEmpty() {
		// Whitespace counts as content, so a clause holding only spaces is not empty.
		return 0 == this.content.length();
	}

	/** {@inheritDoc} */
	@Override
	public String toString() {
		return this.content.toString();
	}
}
