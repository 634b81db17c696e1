/*
 * Pairs a Swing action with the category it was registered under, so actions can be filtered and
 * ordered by category. Equality and hash code use both fields, and the natural order ranks
 * categories for sorting.
 */
package com.renvorio.ris.client.lta.listarea.controller.actionsmodel;

import com.renvorio.hap.workspace.legacy.LegacyActionWrapper;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;

import javax.swing.Action;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ActionCategoryEntry implements Comparable<ActionCategoryEntry> {

	private final Action action;
	private final ActionCategory actionCategory;

	public ActionCategoryEntry(Action action, ActionCategory actionCategory) {
		this.action = action;
		this.actionCategory = actionCategory;
	}

	public Action getAction() {
		return action;
	}

	public ActionCategory getActionCategory() {
		return actionCategory;
	}

	@Override
	public int compareTo(ActionCategoryEntry rhs) {
		if (actionCategory == null && rhs.actionCategory == null) {
			return 0;
		}

		if (actionCategory == null && rhs.actionCategory != null) {
			return -1;
		}

		if (actionCategory != null && rhs.actionCategory == null) {
			return 1;
		}

		// Equal categories compare as 0, so a stable sort keeps such entries in their original
		// order.
		if (actionCategory.equals(rhs.actionCategory)) {
			return 0;
		}

		if (ActionCategory.PRIMARY.equals(actionCategory)) {
			return 1;
		}

		if (ActionCategory.PRIMARY.equals(rhs.actionCategory)) {
			return -1;
		}

		if (ActionCategory.SECUNDARY.equals(actionCategory)) {
			return 1;
		}

		if (ActionCategory.SECUNDARY.equals(rhs.actionCategory)) {
			return -1;
		}

		if (ActionCategory.POPUP.equals(actionCategory)) {
			return 1;
		}

		if (ActionCategory.POPUP.equals(rhs.actionCategory)) {
			return -1;
		}

		if (ActionCategory.MORE.equals(actionCategory)) {
			return 1;
		}

		if (ActionCategory.MORE.equals(rhs.actionCategory)) {
			return -1;
		}

		if (ActionCategory.MIDDLE.equals(actionCategory)) {
			return 1;
		}

		if (ActionCategory.MIDDLE.equals(rhs.actionCategory)) {
			return -1;
		}

		// Two different categories that are none of the five named ones compare as equal.
		return 0;
	}

	@Override
	public String toString() {
		Object action = this.action;
		Object id;

		// A legacy wrapper is unwrapped, so the printed id and class name come from the wrapped
		// workspace action and not from the wrapper.
		if (this.action instanceof LegacyActionWrapper) {
			action = ((LegacyActionWrapper) this.action).getHRCPAction();
			id = ((com.renvorio.hap.workspace.action.Action) action).getId();
		} else {
			id = this.action.getValue("identifier");
		}

		return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE)
				.append("id", id)
				.append("action", action.getClass().getSimpleName())
				.append("category", actionCategory)
				.toString();
	}

	@Override
	public int hashCode() {
		// The hash combines the same two fields that equals compares, which keeps the two
		// consistent in hash-based collections.
		return new HashCodeBuilder(199, 71)
				.append(action)
				.append(actionCategory)
				.toHashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (obj == this) {
			return true;
		}
		// Because the exact classes are compared, a subclass instance never equals a plain
		// ActionCategoryEntry.
		if (obj.getClass() != getClass()) {
			return false;
		}
		ActionCategoryEntry rhs = (ActionCategoryEntry) obj;
		return new EqualsBuilder()
				.append(action, rhs.action)
				.append(actionCategory, rhs.actionCategory)
				.isEquals();
	}
}
