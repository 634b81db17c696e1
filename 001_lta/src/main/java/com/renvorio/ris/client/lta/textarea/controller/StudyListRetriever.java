package com.renvorio.ris.client.lta.textarea.controller;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;

import java.util.List;

/**
 * A study list contributed to the text area, asked for the studies it holds.
 */
public interface StudyListRetriever {

	List<RequestedProcedure> getAllStudies();
}
