/*
 * Maps a Swing component to a help context group by the name of its enclosing window. It returns
 * RIS_CONTEXT_GROUP for the workspace window and NO_MATCH for anything else. The embedded-mode
 * flag and the current form ID are read but do not change the result.
 */
package com.renvorio.ris.client.lta.help;

import com.renvorio.hap.help.server.interfaces.IWindowResolver;
import com.renvorio.ris.client.lta.workspace.controller.DesktopControllerAccessor;
import com.renvorio.ris.client.lta.workspace.controller.ImageAreaContext;
import com.renvorio.ris.client.platform.help.HelpContextGroup;
import com.renvorio.ris.pacs.EmbeddedViewerScreen;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.SwingUtilities;

public class WorkspaceWindowResolver implements IWindowResolver {

    @Override
    public String getContextGroup(Component comp) {
    	// A component that is not yet inside any window has no ancestor, so its own name is used
    	// instead.
    	Container win = SwingUtilities.getAncestorOfClass(Window.class, comp);
    	String windowName;
    	if (win == null) {
    		windowName = comp.getName();
    	} else {
    		windowName = win.getName();    		
    	}
        
        // The name must equal "workspace" exactly; a null or different name ends in NO_MATCH.
        boolean isRisWindow = "workspace".equals(windowName);
        boolean embeddedMode = ImageAreaContext.getInstance().isEmbeddedMode();
        String currentFormid = DesktopControllerAccessor.getDefaultInstance().getCurrentForm();
        if ("image.area".equals(currentFormid) && embeddedMode) {
        	SwingUtilities.getAncestorOfClass(EmbeddedViewerScreen.class, comp);
        }
        if (isRisWindow) {
            return HelpContextGroup.RIS_CONTEXT_GROUP;
        }
        return NO_MATCH;
    }

}
