package com.renvorio.ris.client.lta.conference;

import com.renvorio.hap.sdo.DataAccessService;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.hap.workspace.components.toolbar.ui.ToolbarResizer;
import com.renvorio.hap.workspace.controller.IWorkspaceController;
import com.renvorio.ris.client.lta.listarea.model.ConferenceSession;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.common.services.IConferenceService;

import java.awt.Component;
import java.util.List;

public class SessionActionProviderUtils {
    /**
     * Id of the list area's selection-aware toolbar that holds the action buttons.
     */
    private static final String TOOLBAR_ID = "com.renvorio.ris.client.lta.listarea.ListAreaModel.SelectionAwareToolbar1";
    
    /**
     * Finds the toolbar component whose name equals the given action id.
     * @param actionId
     * @return the matching component, or null if none is found
     */
	public static Component getActionButton(String actionId) {
		IWorkspaceController controller = (IWorkspaceController) JRisPlatform.getPlatform().getService(IWorkspaceController.class);
       
        // If the toolbar is not found, null is returned.
        ToolbarResizer toolbar = controller.getToolbar(TOOLBAR_ID);
        Component rtn = null;
        
        if (toolbar != null) {
        	List<Component> items = toolbar.getToolbar().getAllComponents();
        	Component item;
        	for (int i = 0; i < items.size(); i++) {
        		item = (Component) items.get(i);
        		// The first component whose name matches wins. Unnamed components never match.
        		if (actionId.equals(item.getName())) {
        			rtn = item;
        			break;
        		}
        	}
        }
        
        return rtn;
	}
	
	/**
	 * Reloads the conference session info from the server.
	 * @return the reloaded session, or null if the given session is null
	 */
	public static ConferenceSession refreshSession(ConferenceSession session) {
		
		// A null session passes straight through.
		if (session == null) {
			return session;
		}
		
		IConferenceService service = (IConferenceService) JRisPlatform.getPlatform().getService(IConferenceService.class); 
		
		// Loads a fresh copy by primary key with the conference included. The session passed in is
		// left unchanged, so callers must use the returned object.
		Snapshot back = service.getConferenceSessionByPk(session.getPrimaryKey(), ConferenceSelectClause.SESSION_WITH_CONFERENCE_SELECTEDCLAUSE);
		ConferenceSession lastestSession = (ConferenceSession) DataAccessService.getRootObject(back);
	    
	    return lastestSession;
	}
}
