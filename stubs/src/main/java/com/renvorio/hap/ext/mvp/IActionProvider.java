/* Stand-in for the host platform's MVP action provider: a controller's actions, by action group. */
package com.renvorio.hap.ext.mvp;

import java.util.List;
import java.util.Set;

import javax.swing.Action;

public interface IActionProvider {

	Set<Object> getActionGroups();

	List<Action> getActions(Object group);
}
