/* Stand-in for the host platform's generic search (InlineFilterComponentFactory), written from its callers. */
package com.renvorio.hap.genericsearch.inlinefilter.config;

import javax.swing.JComponent;

import com.renvorio.hap.genericsearch.inlinefilter.model.InlineFilterValue;

/**
 * Makes the editor of a column filter, bound to its value.
 */
public interface InlineFilterComponentFactory {

	JComponent createComponent(InlineFilterValue<?> value, Runnable changed);
}
