/*
 * Client-side model of an escalation rule whose values live in the superclass's dynamic property
 * store rather than in fields. Each value is read and written through get/set calls keyed by an
 * EscalationRuleTypeInfo.MetaData constant. A rule holds a name, an active flag, a query instance,
 * a task-type list, an optimistic-lock counter and one decision object. getTaskTypeString turns
 * the task types into a comma-joined label.
 */
package com.renvorio.ris.client.lta.escalationrule.model;

import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.hap.sdo.Type;
import com.renvorio.hap.sdo.model.LongIdentity;
import com.renvorio.ris.client.platform.display.DisplayRenders;
import com.renvorio.ris.client.platform.model.query.QueryInstance;
import com.renvorio.ris.client.workflow.model.tasktype.TaskType;
import com.renvorio.ris.common.typeinfo.ris.EscalationRuleTypeInfo;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.collect.Collections2;

import java.util.List;

/**
 * The Model class for the EscalationRule.
 */
@SuppressWarnings("unused")
public class EscalationRule extends DynamicClientModelObject
{
	
	/**
	 * Binds the instance to the standard escalation-rule type; the Type constructor below lets a
	 * caller supply a different type.
	 */
	public EscalationRule()
	{
		this(EscalationRuleTypeInfo.MetaData.TYPE);
	}

	public EscalationRule(Type type) {
		super(type);
	}

	public void setPrimaryKey(Long primaryKey)
	{
		this.set(EscalationRuleTypeInfo.MetaData.PRIMARYKEY, primaryKey);
	}

	/**
	 * Unwraps the stored LongIdentity and returns null while no identity is stored, so callers
	 * must handle a missing key.
	 */
	public Long getPrimaryKey()
	{
		LongIdentity id = (LongIdentity) this.get(EscalationRuleTypeInfo.MetaData.PRIMARYKEY);
		if (id != null)
			return id.getPrimaryKey();
		else
			return null;
	}

	public String getName()
	{
		return (String) this.get(EscalationRuleTypeInfo.MetaData.NAME);
	}

	public void setName(String name)
	{
		this.set(EscalationRuleTypeInfo.MetaData.NAME, name);
	}

	public boolean isActive()
	{
		return this.getBoolean(EscalationRuleTypeInfo.MetaData.ACTIVE);
	}

	public void setActive(boolean active)
	{
		this.set(EscalationRuleTypeInfo.MetaData.ACTIVE, active);
	}

	public EscalationRuleBaseDecision getEscalationRuleDecision()
	{
		return ((EscalationRuleBaseDecision) this.get(EscalationRuleTypeInfo.MetaData.ESCALATIONRULEDECISION));
	}

	/**
	 * Only this side of the link is written; the decision's setEscalationRule is not called, so a
	 * caller needing both directions sets both.
	 */
	public void setEscalationRuleDecision(EscalationRuleBaseDecision escalationRuleDecision)
	{
		this.set(EscalationRuleTypeInfo.MetaData.ESCALATIONRULEDECISION, escalationRuleDecision);
	}

	public QueryInstance getQueryInstance()
	{
		return ((QueryInstance) this.get(EscalationRuleTypeInfo.MetaData.QUERYINSTANCE));
	}

	public void setQueryInstance(QueryInstance queryInstance)
	{
		this.set(EscalationRuleTypeInfo.MetaData.QUERYINSTANCE, queryInstance);
	}

	public List<TaskType> getTaskTypes()
	{
		return (List<TaskType>) this.getList(EscalationRuleTypeInfo.MetaData.TASKTYPES);
	}

	public void setTaskTypes(List<TaskType> taskTypes)
	{
		this.setList(EscalationRuleTypeInfo.MetaData.TASKTYPES, taskTypes);
	}

	public int getOptimisticLock()
	{
		return this.getInt(EscalationRuleTypeInfo.MetaData.OPTIMISTICLOCK);
	}

	public void setOptimisticLock(int optimisticLock)
	{
		this.set(EscalationRuleTypeInfo.MetaData.OPTIMISTICLOCK, optimisticLock);
	}
	
	/**
	 * One basic renderer per rule, used only by getTaskTypeString to turn an activity into its
	 * display name.
	 */
	private DisplayRenders displayRender = DisplayRenders.basic();
	
	/**
	 * Maps each task type to its activity's display name and joins them with a bare comma and no
	 * space. Activities rendering as A and B give "A,B", one gives "A", and an empty list gives
	 * the empty string. The transform is a lazy view, so names are computed as the joiner
	 * iterates.
	 */
	public String getTaskTypeString(){
		return Joiner.on(",").join(Collections2.transform(getTaskTypes(), new Function<TaskType, String>() {

			public String apply(TaskType bl){
				return displayRender.getDisplayName(bl.getActivity());
			}
			
		}));
	}
}
