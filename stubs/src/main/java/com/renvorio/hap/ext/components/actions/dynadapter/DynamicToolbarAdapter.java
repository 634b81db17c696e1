/* Stand-in for the host platform's DynamicToolbarAdapter (com.renvorio.hap.ext.components.actions.dynadapter). */
package com.renvorio.hap.ext.components.actions.dynadapter;

public class DynamicToolbarAdapter {
}
