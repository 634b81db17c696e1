/* Stand-in for the host platform's help context groups: the group name under which the RIS client publishes its help contexts. */
package com.renvorio.ris.client.platform.help;

public final class HelpContextGroup {

	public static final String RIS_CONTEXT_GROUP = "RIS";

	private HelpContextGroup() {
	}
}
