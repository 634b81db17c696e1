/* Stand-in for the host platform's generic search (IComponentFactory), written from its callers. */
package com.renvorio.hap.genericsearch.filter.controller.componentfactory;

import javax.swing.JComponent;

import com.renvorio.hap.genericsearch.filter.model.Criteria;

/**
 * Creates the editor of a filter field. The editor writes what the user enters into the criteria
 * and shows values set on the criteria.
 */
public interface IComponentFactory {

	JComponent createComponent(Criteria<?> criteria);
}
