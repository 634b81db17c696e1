/* Stand-in for the host platform's priority change an escalation reassignment makes. */
package com.renvorio.ris.common.escalationrule;

public enum EscalationPriorityAction {
	KEEP,
	SET,
	RAISE
}
