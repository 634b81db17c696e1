/*
 * Names the combinations of patient filters used to match comparison studies, each constant
 * holding its filters in a fixed order. SearchLocationConfigureContext compares the configured
 * option value with these constant names, so renaming a constant changes which stored setting
 * selects it.
 */
package com.renvorio.ris.client.studylist.lta.added.searchscreen;

import java.util.stream.Collectors;
import java.util.stream.Stream;

public enum ComparisonStudySearchCondition {

	/**
	 * The fallback whenever no valid condition is configured.
	 */
	PID_Default(ComparisonStudySearchFilter.PID),
	LN_FN_SEX_BD(ComparisonStudySearchFilter.LastName, ComparisonStudySearchFilter.FirstName, ComparisonStudySearchFilter.Sex, ComparisonStudySearchFilter.BirthDate),
	LN_FN_SEX(ComparisonStudySearchFilter.LastName, ComparisonStudySearchFilter.FirstName, ComparisonStudySearchFilter.Sex),
	LN_FN_BD(ComparisonStudySearchFilter.LastName, ComparisonStudySearchFilter.FirstName, ComparisonStudySearchFilter.BirthDate),
	LN_SEX_BD(ComparisonStudySearchFilter.LastName, ComparisonStudySearchFilter.Sex, ComparisonStudySearchFilter.BirthDate),
    LN_BD(ComparisonStudySearchFilter.LastName, ComparisonStudySearchFilter.BirthDate),
	
	/**
	 * Each of these repeats a combination above, with PID_WITHOUT_ISSUE placed first.
	 */
	PID_WIO_ISSUE_LN_FN_SEX_BD(ComparisonStudySearchFilter.PID_WITHOUT_ISSUE, ComparisonStudySearchFilter.LastName, ComparisonStudySearchFilter.FirstName, ComparisonStudySearchFilter.Sex, ComparisonStudySearchFilter.BirthDate),
	PID_WIO_ISSUE_LN_FN_SEX(ComparisonStudySearchFilter.PID_WITHOUT_ISSUE, ComparisonStudySearchFilter.LastName, ComparisonStudySearchFilter.FirstName, ComparisonStudySearchFilter.Sex),
	PID_WIO_ISSUE_LN_FN_BD(ComparisonStudySearchFilter.PID_WITHOUT_ISSUE, ComparisonStudySearchFilter.LastName, ComparisonStudySearchFilter.FirstName, ComparisonStudySearchFilter.BirthDate),
	PID_WIO_ISSUE_LN_SEX_BD(ComparisonStudySearchFilter.PID_WITHOUT_ISSUE, ComparisonStudySearchFilter.LastName, ComparisonStudySearchFilter.Sex, ComparisonStudySearchFilter.BirthDate),
	PID_WIO_ISSUE_LN_BD(ComparisonStudySearchFilter.PID_WITHOUT_ISSUE, ComparisonStudySearchFilter.LastName, ComparisonStudySearchFilter.BirthDate),
	PID_WIO_ISSUE(ComparisonStudySearchFilter.PID_WITHOUT_ISSUE)
	;
	
	/**
	 * getFilters returns this array itself, so callers share the enum's own array.
	 */
	private final ComparisonStudySearchFilter[] filters;
	ComparisonStudySearchCondition(ComparisonStudySearchFilter... filters)
	{
		this.filters = filters;
	}
	
	public ComparisonStudySearchFilter[] getFilters() {
		return filters;
	}
	
	public String localisedName() {
		// Joins the filters' localised names in declaration order. For example, LN_BD gives the
		// last-name label, a comma and a space, then the birth-date label.
		return Stream.of(filters).map(ComparisonStudySearchFilter::getLocalisedName).collect(Collectors.joining(", "));
	}	
}
