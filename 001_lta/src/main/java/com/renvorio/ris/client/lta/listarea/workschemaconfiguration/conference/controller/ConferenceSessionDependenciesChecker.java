/*
 * Checks dependencies of conference-session objects before deletion and shows the result in a
 * popup. The constructor stores the check model, creates a default popup handler and registers
 * session and schedule display renders at the front of the warning render's display helper. show()
 * hands this checker and the stored model to the current popup handler.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.controller;

import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.ris.client.platform.dependencycheck.DefaultDeleteWarningRender;
import com.renvorio.ris.client.platform.dependencycheck.DependenciesCheckModel;
import com.renvorio.ris.client.platform.dependencycheck.DependenciesChecker;

import java.util.List;

/**
 * <p>
 * This class replaces generic classes with more suitable members.
 * </p>
 **/

public class ConferenceSessionDependenciesChecker< T extends DynamicClientModelObject > extends DependenciesChecker< T >
{

	private final DependenciesCheckModel<T> model;
	
	private ConferenceSessionCheckerPopupHandler< T > popupHandler;

	public ConferenceSessionDependenciesChecker( List< T > selectedObjects, DependenciesCheckModel<T> model)
	{
		super( selectedObjects );

		this.model = model;
		// If getRender() returns anything other than a DefaultDeleteWarningRender, the two casts
		// below throw ClassCastException.
		popupHandler = new ConferenceSessionCheckerPopupHandler< T >();
		
		((DefaultDeleteWarningRender)getRender()).getDisplayHelper().addToFirst( new ConferenceSessionCheckerPopupHandler.SessionDisplayRender( ) );
		((DefaultDeleteWarningRender)getRender()).getDisplayHelper().addToFirst( new ConferenceSessionCheckerPopupHandler.ScheduleDisplayRender( ) );
	}
	
	public ConferenceSessionCheckerPopupHandler<T> getPopupHandler() 
	{
		return popupHandler;
	}

	public void setPopupHandler( ConferenceSessionCheckerPopupHandler<T> popupFactory ) 
	{
		this.popupHandler = popupFactory;
	}
	
	@Override
	public void show()
	{
		// Uses whichever handler setPopupHandler last stored, so passing null there makes this
		// call throw NullPointerException.
		getPopupHandler().popup( this, model );
	}

	@Override
	public DependenciesCheckModel< T > getDependenciesCheckModel()
	{
		return model;
	}
}
