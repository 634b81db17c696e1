/*
 * Client model of the decision an escalation rule takes, stored under
 * EscalationRuleBaseDecisionTypeInfo.MetaData keys and used as the base of the reassign decisions.
 * It records a decision type, a webhook URL, an optimistic-lock counter and a back-reference to
 * its owning EscalationRule. Subclasses use the protected constructor to fix their own type and
 * their decision type when they are created.
 */
package com.renvorio.ris.client.lta.escalationrule.model;

import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.hap.sdo.Type;
import com.renvorio.hap.sdo.model.LongIdentity;
import com.renvorio.ris.common.escalationrule.EscalationDecisionType;
import com.renvorio.ris.common.typeinfo.ris.EscalationRuleBaseDecisionTypeInfo;

@SuppressWarnings("unused")
public class EscalationRuleBaseDecision extends DynamicClientModelObject {
	
	/**
	 * Leaves the decision type unset; use the EscalationDecisionType constructor when the kind is
	 * known.
	 */
	public EscalationRuleBaseDecision() {
		super(EscalationRuleBaseDecisionTypeInfo.MetaData.TYPE);
	}

	public EscalationRuleBaseDecision(Type type)
	{
		super(type);
	}

	/**
	 * Records the decision type right after the superclass is built for the given type, so a
	 * subclass gets its type and kind in one step.
	 */
	protected EscalationRuleBaseDecision(Type type, EscalationDecisionType decisionType)
	{
		super(type);
		this.setDecisionType(decisionType);
	}

	/**
	 * Uses the base decision type while still recording the given kind.
	 */
	public EscalationRuleBaseDecision(EscalationDecisionType decisionType)
	{
		this(EscalationRuleBaseDecisionTypeInfo.MetaData.TYPE, decisionType);
	}

	public void setPrimaryKey(Long primaryKey)
	{
		this.set(EscalationRuleBaseDecisionTypeInfo.MetaData.PRIMARYKEY, primaryKey);
	}

	public Long getPrimaryKey()
	{
		LongIdentity id = (LongIdentity) this.get(EscalationRuleBaseDecisionTypeInfo.MetaData.PRIMARYKEY);
		if (id != null)
			return id.getPrimaryKey();
		else
			return null;
	}

	public EscalationDecisionType getDecisionType()
	{
		return (EscalationDecisionType) this.get(EscalationRuleBaseDecisionTypeInfo.MetaData.DECISIONTYPE);
	}

	public void setDecisionType(EscalationDecisionType decisionType)
	{
		this.set(EscalationRuleBaseDecisionTypeInfo.MetaData.DECISIONTYPE, decisionType);
	}

	public int getOptimisticLock()
	{
		return this.getInt(EscalationRuleBaseDecisionTypeInfo.MetaData.OPTIMISTICLOCK);
	}

	public void setOptimisticLock(int optimisticLock)
	{
		this.set(EscalationRuleBaseDecisionTypeInfo.MetaData.OPTIMISTICLOCK, optimisticLock);
	}

	/**
	 * Writes only the back-reference; EscalationRule.setEscalationRuleDecision must be called
	 * separately for the forward link.
	 */
	public void setEscalationRule(EscalationRule rule)
	{
		this.set(EscalationRuleBaseDecisionTypeInfo.MetaData.ESCALATIONRULE, rule);
	}

	public EscalationRule getEscalationRule()
	{
		return (EscalationRule) this.get(EscalationRuleBaseDecisionTypeInfo.MetaData.ESCALATIONRULE);
	}
	
	public String getWebHookUrl (){
		return (String) this.getString(EscalationRuleBaseDecisionTypeInfo.MetaData.WEBHOOKURL);
	}	
	
	public void setWebHookUrl (String webHook){
		 set (EscalationRuleBaseDecisionTypeInfo.MetaData.WEBHOOKURL, webHook );
	}
}
