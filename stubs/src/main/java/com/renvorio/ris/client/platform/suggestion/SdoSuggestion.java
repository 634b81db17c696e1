/* Stand-in for the host platform's SdoSuggestion. */
package com.renvorio.ris.client.platform.suggestion;

public class SdoSuggestion {
}
