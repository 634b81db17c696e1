/* Stand-in for the host platform's generic search integration (InlineMultiIconComboBoxComponentFactory), written from its callers. */
package com.renvorio.ris.client.genericsearch.inlinefilter;

public class InlineMultiIconComboBoxComponentFactory {
}
