/* Stand-in for the host platform's data-driven UI editing widget. */
package com.renvorio.hap.ui.components;

public interface Widget extends UIComponent {
}
