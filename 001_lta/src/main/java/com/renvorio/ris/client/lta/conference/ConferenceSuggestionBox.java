/*
 * Provides conference suggestions: the constructor passes the base class a
 * ConferenceSuggestionDataProvider built from a service name, a class name and the label path,
 * together with 25 and four false flags. A single shared converter maps a Conference to an
 * SdoSuggestion keyed by that label path and back again. The static convertForward and
 * convertReverse methods expose the converter, and the data provider uses convertForward to wrap
 * cached conferences.
 */
package com.renvorio.ris.client.lta.conference;

import com.renvorio.hap.ext.components.suggestionbox.SuggestionBox;
import com.renvorio.ris.client.lta.listarea.model.Conference;
import com.renvorio.ris.client.platform.suggestion.SdoSuggestion;

import org.jdesktop.beansbinding.Converter;

public class ConferenceSuggestionBox extends SuggestionBox {
	
	private static final String SERVICE_CLASS_NAME = "ejb:agility/com.renvorio.ris.server//ConferenceSuggestServiceBean!com.renvorio.ris.common.services.ISuggestService";
	private static final String CLASS_NAME = "com.renvorio.agility.model.core.conference";
	/**
	 * The same path is given to the data provider and to every SdoSuggestion the converter builds,
	 * so suggestions carry a consistent label path.
	 */
	private static final String SDOPATH = "localisedLabel.name";
	public static final String IDENTIFIER = "ConferenceEditable";
	
	private static final ConferenceConverter converter = new ConferenceConverter();
	
	public ConferenceSuggestionBox() {
		super(new ConferenceSuggestionDataProvider(SERVICE_CLASS_NAME, CLASS_NAME, SDOPATH), 25, false, false, false, false);
	}

	/**
	 * Null maps to null in both directions, and convertReverse also returns null when the
	 * suggestion's source is not a Conference.
	 */
	private static class ConferenceConverter extends Converter<Conference, SdoSuggestion> {
		@Override
		public Conference convertReverse(SdoSuggestion value) {
			Conference c = null;
			if (value != null) {
				if (value.getSource() instanceof Conference) {
					c = (Conference) value.getSource();
				}
			}
			return c;
		}

		@Override
		public SdoSuggestion convertForward(Conference value) {
			return value != null ? new SdoSuggestion(value, SDOPATH) : null;
		}
	}

	/**
	 * Converts from the suggestion object to a conference.
	 */
	public static Conference convertReverse(SdoSuggestion selectedSuggestion) {
		return converter.convertReverse(selectedSuggestion);
	}

	/**
	 * Converts from a conference to the suggestion object.
	 */
	public static SdoSuggestion convertForward(Conference c) {
		return converter.convertForward(c);
	}

}
