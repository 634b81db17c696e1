package com.renvorio.ris.client.lta.workspace.controller;

import com.renvorio.hap.jboss.client.platform.services.ServerConnectionListener;
import com.renvorio.ris.client.lta.listarea.activitiesoverview.controller.ActivitiesOverviewsController;
import com.renvorio.ris.client.lta.notification.RisNotificationService;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.desktop.DesktopId;
import com.renvorio.ris.client.platform.windows.PowerStateListener;
import com.renvorio.ris.client.workflow.internal.ui.startedtasks.controller.StartedTasksWorkspaceComponent;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * A {@link ServerConnectionListener} to use for LTA.
 * 
 */
public class BrokenConnectionController implements ServerConnectionListener, PowerStateListener {
    private static final Logger log = Logger.getLogger(BrokenConnectionController.class);


    @Override
    public void broken() {
        // nothing special needed in LTA
    }

    /**
     * The administrator desktop skips both the connection check and the refresh.
     */
    @Override
    public void restored() {
        if (DesktopId.ADMINISTRATOR_DESKTOP.isCurrent()) {
            log.info("No action needs to be taken for UCT.");
            return;
        } 

        // check connection part
        RisNotificationService.getInstance().checkConnection();

        log.info("Connection restored : invokeLaterOnEDT a refresh for ST/AO/CL");
        
        // A session without a user domain counts as not logged in, so nothing is refreshed. The
        // connection check above has still run.
        if ( !isTokenValid() ) {
            return;//do not refresh anything
        }
        
        /*
         * Refresh of started tasks and activity overviews is done on the EDT.
         */
        SwingUtilities.invokeLater(() -> {
            log.info("Restoring (invokedLaterOnEDT) - Started Tasks");
            StartedTasksWorkspaceComponent.getInstance().refreshContent();
    
            log.info("Restoring (invokedLaterOnEDT) - Activity Overviews");
            ActivitiesOverviewsController.getInstance().requeryCurrentActivityOverview();
        });
    }

    @Override
    public void suspend() {
        // nothing special needed in LTA
    }

    @Override
    public void resume() {
        // Waking from suspend goes through the same path as a restored connection.
        restored();
    }
    
    /**
     * Check whether JRisSession has a valid token
     * @return true : user logged in successfully
     *         false : user logged in unsuccessfully
     */
    private boolean isTokenValid() {
        return !(JRisPlatform.getPlatform().getSession().getUserDomain() == null);
    }
}
