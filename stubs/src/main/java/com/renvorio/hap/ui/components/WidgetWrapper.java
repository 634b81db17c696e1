/* Stand-in for the host platform's data-driven UI wrapped editing widget. */
package com.renvorio.hap.ui.components;

public interface WidgetWrapper extends UIComponent {
}
