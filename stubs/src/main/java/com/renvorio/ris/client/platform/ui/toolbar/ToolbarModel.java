/* Stand-in for the host platform's RIS toolbar model: the host toolbar model, whose RenderAs values tell how an action asks to be shown (action value "componentType"). */
package com.renvorio.ris.client.platform.ui.toolbar;

public class ToolbarModel extends com.renvorio.hap.workspace.components.toolbar.ToolbarModel {
}
