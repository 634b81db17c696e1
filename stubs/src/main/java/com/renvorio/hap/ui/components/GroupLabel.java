/* Stand-in for the host platform's data-driven UI group title label. */
package com.renvorio.hap.ui.components;

public interface GroupLabel extends Label {
}
