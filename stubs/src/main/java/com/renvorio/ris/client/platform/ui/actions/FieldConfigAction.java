/* Stand-in for the host platform's FieldConfigAction. */
package com.renvorio.ris.client.platform.ui.actions;

public abstract class FieldConfigAction {
}
