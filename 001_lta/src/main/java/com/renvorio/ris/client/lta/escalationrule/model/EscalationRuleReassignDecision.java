/*
 * Adds a priority action and an integer priority value to the base decision, stored under
 * EscalationRuleReassignDecisionTypeInfo.MetaData keys. These are shared by the user and group
 * reassignment decisions. Its constructors only forward to the base class, choosing the reassign
 * type when none is given.
 */
package com.renvorio.ris.client.lta.escalationrule.model;

import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.common.escalationrule.EscalationDecisionType;
import com.renvorio.ris.common.escalationrule.EscalationPriorityAction;
import com.renvorio.ris.common.typeinfo.ris.EscalationRuleReassignDecisionTypeInfo;

@SuppressWarnings("unused")
public class EscalationRuleReassignDecision extends EscalationRuleBaseDecision
{
	/**
	 * Uses the reassign type but sets no decision type, unlike the no-argument constructors of its
	 * subclasses.
	 */
	public EscalationRuleReassignDecision()
	{
		super(EscalationRuleReassignDecisionTypeInfo.MetaData.TYPE);
	}

	public EscalationRuleReassignDecision(Type type)
	{
		super(type);
	}

	/**
	 * Lets subclasses pass their own type and a fixed decision type through to the base class.
	 */
	protected EscalationRuleReassignDecision(Type type, EscalationDecisionType decisionType)
	{
		super(type, decisionType);
	}

	public EscalationRuleReassignDecision(EscalationDecisionType decisionType)
	{
		this(EscalationRuleReassignDecisionTypeInfo.MetaData.TYPE, decisionType);
	}

	public EscalationPriorityAction getPriorityAction()
	{
		return (EscalationPriorityAction) this.get(EscalationRuleReassignDecisionTypeInfo.MetaData.PRIORITYACTION);
	}

	public void setPriorityAction(EscalationPriorityAction priorityAction)
	{
		this.set(EscalationRuleReassignDecisionTypeInfo.MetaData.PRIORITYACTION, priorityAction);
	}

	public int getPriorityValue()
	{
		return this.getInt(EscalationRuleReassignDecisionTypeInfo.MetaData.PRIORITYVALUE);
	}

	public void setPriorityValue(int priorityValue)
	{
		this.set(EscalationRuleReassignDecisionTypeInfo.MetaData.PRIORITYVALUE, priorityValue);
	}
}
