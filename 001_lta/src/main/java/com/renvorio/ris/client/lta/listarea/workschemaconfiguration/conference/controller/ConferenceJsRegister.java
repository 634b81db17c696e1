/*
 * Exposes the single ConferenceNavigationController instance as an IJavafxRegister entry named
 * "connavigator". The instance is created on the first call to getInstance.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.controller;

import com.renvorio.ris.client.platform.javafx.IJavafxRegister;

public class ConferenceJsRegister implements IJavafxRegister {

	public String getName() {
		return "connavigator";
	}

	public Object getRegisteredObject() {
		
		return ConferenceNavigationController.getInstance();
		
	}
}
