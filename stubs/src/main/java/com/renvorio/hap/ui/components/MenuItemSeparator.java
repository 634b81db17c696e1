/* Stand-in for the host platform's data-driven UI menu separator. */
package com.renvorio.hap.ui.components;

public interface MenuItemSeparator extends UIComponent {
}
