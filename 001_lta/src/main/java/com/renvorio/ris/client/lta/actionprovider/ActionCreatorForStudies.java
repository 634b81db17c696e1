/*
 * Template for building actions from a list of studies. getActions first keeps the studies that
 * willProcess accepts, then asks canProceed about that filtered list. Only if canProceed agrees
 * does it return getActionsFromFiltered. An input list that filters down to nothing still reaches
 * canProceed, as an empty list.
 */
package com.renvorio.ris.client.lta.actionprovider;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.Action;

public abstract class ActionCreatorForStudies {
	
	/**
	 * Stored for subclasses to consult when deciding and building actions.
	 */
	protected ActionContext actionContext;
	
	public ActionCreatorForStudies(ActionContext actionContext) {
		this.actionContext = actionContext;
	}
		
	public List<Action> getActions(List<RequestedProcedure> studies) {
		List<RequestedProcedure> filteredStudies= studies.stream().filter(this::willProcess).collect(Collectors.toList());
		if (!canProceed(filteredStudies)) {
			return Collections.emptyList();
		}
		return getActionsFromFiltered(filteredStudies);
	}
	
	/**
	 * Default keeps every study. Subclasses override it to narrow the list.
	 */
	protected boolean willProcess(RequestedProcedure study) {
		return true;
	}

	protected abstract boolean canProceed(List<RequestedProcedure> studies);
	
	protected abstract List<Action> getActionsFromFiltered(List<RequestedProcedure> studies);

}
