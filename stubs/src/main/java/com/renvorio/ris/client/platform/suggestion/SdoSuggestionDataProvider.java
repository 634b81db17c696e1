/* Stand-in for the host platform's SdoSuggestionDataProvider. */
package com.renvorio.ris.client.platform.suggestion;

public class SdoSuggestionDataProvider {
}
