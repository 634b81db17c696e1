/* Stand-in for the host platform's editing component: a UI component the user edits a value with. */
package com.renvorio.hap.ui.components.swing;

import com.renvorio.hap.ui.components.UIComponent;

public interface EditingComponent extends UIComponent {
}
