/*
 * Reassign decision that targets assignment groups. Its no-argument constructor fixes both the
 * group-decision type and ASSIGN_TO_GROUP. The group list is kept in the dynamic property store
 * under its own key.
 */
package com.renvorio.ris.client.lta.escalationrule.model;

import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.client.domainmodel.core.AssignmentGroup;
import com.renvorio.ris.common.escalationrule.EscalationDecisionType;
import com.renvorio.ris.common.typeinfo.ris.EscalationRuleReassignToGroupDecisionTypeInfo;

import java.util.List;

@SuppressWarnings("unused")
public class EscalationRuleReassignToGroupDecision extends EscalationRuleReassignDecision
{
	public EscalationRuleReassignToGroupDecision()
	{
		super(EscalationRuleReassignToGroupDecisionTypeInfo.MetaData.TYPE, EscalationDecisionType.ASSIGN_TO_GROUP);
	}

	/**
	 * Sets no decision type; only the no-argument and list constructors record ASSIGN_TO_GROUP.
	 */
	public EscalationRuleReassignToGroupDecision(Type type)
	{
		super(type);
	}
	
	public EscalationRuleReassignToGroupDecision(List<AssignmentGroup> groups)
	{
		// Runs first so the type and decision type are in place before the groups are stored.
		this();
		this.setAssignToGroups(groups);
	}

	public List<AssignmentGroup> getAssignToGroups()
	{
		return (List<AssignmentGroup>) this.getList(EscalationRuleReassignToGroupDecisionTypeInfo.MetaData.ASSIGNTOGROUPS);
	}

	public void setAssignToGroups(List<AssignmentGroup> group)
	{
		this.setList(EscalationRuleReassignToGroupDecisionTypeInfo.MetaData.ASSIGNTOGROUPS, group);
	}

}
