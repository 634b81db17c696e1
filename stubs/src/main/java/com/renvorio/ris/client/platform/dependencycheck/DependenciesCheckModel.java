/* Stand-in for the host platform's result holder of a dependency check: the icon of the deleted objects and the list the check fills with those that may be deleted. */
package com.renvorio.ris.client.platform.dependencycheck;

import java.util.List;

import javax.swing.Icon;

public interface DependenciesCheckModel<T> {

	Icon getDeleteIcon();

	List<T> getSelectedNonReferencedObjects();
}
