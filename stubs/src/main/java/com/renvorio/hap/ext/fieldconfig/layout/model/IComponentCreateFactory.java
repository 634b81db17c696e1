/* Stand-in for the host platform's deferred creation of a configured field's component. */
package com.renvorio.hap.ext.fieldconfig.layout.model;

import javax.swing.JComponent;

public interface IComponentCreateFactory {

	JComponent runCreateComponent();
}
