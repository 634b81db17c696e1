/*
 * Reassign decision that targets users. Its no-argument constructor fixes both the user-decision
 * type and ASSIGN_TO_USER. The user list is kept in the dynamic property store under its own key.
 */
package com.renvorio.ris.client.lta.escalationrule.model;

import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.client.domainmodel.security.User;
import com.renvorio.ris.common.escalationrule.EscalationDecisionType;
import com.renvorio.ris.common.typeinfo.ris.EscalationRuleReassignToUserDecisionTypeInfo;

import java.util.List;

@SuppressWarnings("unused")
public class EscalationRuleReassignToUserDecision extends EscalationRuleReassignDecision
{
	public EscalationRuleReassignToUserDecision()
	{
		super(EscalationRuleReassignToUserDecisionTypeInfo.MetaData.TYPE, EscalationDecisionType.ASSIGN_TO_USER);
	}

	/**
	 * Sets no decision type; only the no-argument and list constructors record ASSIGN_TO_USER.
	 */
	public EscalationRuleReassignToUserDecision(Type type)
	{
		super(type);
	}
	
	public EscalationRuleReassignToUserDecision(List<User> users)
	{
		// Runs first so the type and decision type are set before the users are stored.
		this();
		this.setAssignToUsers(users);
	}

	public List<User> getAssignToUsers()
	{
		return (List<User>) this.getList(EscalationRuleReassignToUserDecisionTypeInfo.MetaData.ASSIGNTOUSERS);
	}

	public void setAssignToUsers(List<User> user)
	{
		this.setList(EscalationRuleReassignToUserDecisionTypeInfo.MetaData.ASSIGNTOUSERS, user);
	}
}
