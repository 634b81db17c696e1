/* Stand-in for the host platform's suggestion of a suggestion box: the text shown, a description and the value it stands for. */
package com.renvorio.hap.ext.components.suggestionbox.data;

import java.io.Serializable;

public interface ISuggestion<T> extends Serializable {

	String getText();

	String getDescription();

	T getValue();
}
