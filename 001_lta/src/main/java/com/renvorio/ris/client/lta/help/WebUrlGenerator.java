/*
 * Turns a relative help or web page path into a full URL on the configured server host, adding
 * embedded=true and usually the session language. It chooses among the templates by whether the
 * path ends in html, and by whether it has a fragment or a query.
 */
package com.renvorio.ris.client.lta.help;

import com.renvorio.ris.client.platform.core.JRisPlatform;

import java.text.MessageFormat;

public class WebUrlGenerator {

	/**
	 * Read once when the class loads from the "server.host" system property, falling back to
	 * "localhost".
	 */
	private static final String HOST = System.getProperty("server.host", "localhost");
	
	public static final String URL_TEMP = "{0}/{1}&embedded=true";
	public static final String HUB_URL_TEMP = "https://{0}/{1}&embedded=true";
	public static final String FRAGMENT_URL_TEMP_LANGUAGE = "https://{0}/{1}?embedded=true&language={2}{3}";
	public static final String FRAGMENT_URL_TEMP_LANGUAGE_APPEND = "https://{0}/{1}&embedded=true&language={2}{3}";
	public static final String URL_TEMP_LANGUAGE = "https://{0}/{1}?embedded=true&language={2}";
	public static final String URL_TEMP_LANGUAGE_APPEND = "https://{0}/{1}&embedded=true&language={2}";
	
	public static String getFullPath(String releativePath) {

		// A path that does not start with "/" and ends with "html" gets the template with no
		// scheme and no language, e.g. "help/index.html" becomes
		// "localhost/help/index.html&embedded=true".
		if (!releativePath.startsWith("/") && releativePath.endsWith("html")) {
			return MessageFormat.format(URL_TEMP, HOST, releativePath);
		} else {

			if (releativePath.contains("#") && releativePath.contains("?")) {
				int fragmentIndex = releativePath.indexOf("#");
				return MessageFormat.format(FRAGMENT_URL_TEMP_LANGUAGE_APPEND, HOST, releativePath.substring(0, fragmentIndex), getLanguage(), releativePath.substring(fragmentIndex));
			} else if (releativePath.contains("#")) {
				int fragmentIndex = releativePath.indexOf("#");
				return MessageFormat.format(FRAGMENT_URL_TEMP_LANGUAGE, HOST, releativePath.substring(0, fragmentIndex), getLanguage(), releativePath.substring(fragmentIndex));
			} else if (releativePath.contains("?") || releativePath.contains("%3F")) {
				return MessageFormat.format(URL_TEMP_LANGUAGE_APPEND, HOST, releativePath, getLanguage());
			} else {
				return MessageFormat.format(URL_TEMP_LANGUAGE, HOST, releativePath, getLanguage());
			}

		}
	}
	
	public static String getLanguage()
	{
		// Read from the current platform session on every call.
		return JRisPlatform.getPlatform().getSession().getLanguage();
	}
}
