/* Stand-in for the host platform's kinds of escalation rule decision. */
package com.renvorio.ris.common.escalationrule;

public enum EscalationDecisionType {
	REASSIGN,
	ASSIGN_TO_USER,
	ASSIGN_TO_GROUP
}
