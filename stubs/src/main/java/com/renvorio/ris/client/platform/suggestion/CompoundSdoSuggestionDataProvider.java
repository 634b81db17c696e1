/* Stand-in for the host platform's CompoundSdoSuggestionDataProvider. */
package com.renvorio.ris.client.platform.suggestion;

public class CompoundSdoSuggestionDataProvider {
}
