package com.renvorio.ris.client.lta.listarea.labels;

import com.renvorio.hap.workspace.core.AbstractWorkspaceComponent;
import com.renvorio.ris.client.lta.listarea.activitiesoverview.Messages;
import com.renvorio.ris.client.lta.listarea.model.QueryList;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * Single shared workspace component. Work is delegated to an ILabelsIntegration set later; until
 * then the delegating methods do nothing or return null.
 */
public class LabelsWorkspaceComponent extends AbstractWorkspaceComponent {

    private static final LabelsWorkspaceComponent sharedInstance = new LabelsWorkspaceComponent();
    private ILabelsIntegration integration;
    private JPanel pnlWrapper;

    /**
     * Get the instance of this root component.
     */
    public static LabelsWorkspaceComponent getInstance() {
        return sharedInstance;
    }

    private LabelsWorkspaceComponent() {
        super("labels");

        // set key
        getKey().setTitle(Messages.labels);
    }

    /**
     * Sets the integration implementation.
     */
    public void setIntegration(ILabelsIntegration workspaceIntegration) {
        this.integration = workspaceIntegration;
        // The argument must not be null, because installView is called on it right after
        // assignment.
        workspaceIntegration.installView(getView());
    }

    @Override
    public JPanel getView() {
        // Created once and reused, so every integration installs its content into the same wrapper
        // panel.
        if (pnlWrapper == null) {
            pnlWrapper = new JPanel(new BorderLayout());
        }
        return pnlWrapper;
    }

    /**
     * Requeries the collection list.
     *
     * @param labelList
     *            the label list
     */
    public void requeryCollectionList(QueryList labelList) {
        // Before an integration is set, a requery request is dropped silently.
        if (integration == null) {
            return;
        }
        integration.requeryLabel(labelList);
    }

    /**
     * Return the selected query list if any, or null.
     */
    public QueryList getSelectedQueryList() {
        // Callers must handle null both when nothing is selected and when no integration is set.
        if (integration == null) {
            return null;
        }
        return integration.getSelectedQueryList();
    }

    /**
     * Notify that the labels may have been changed.
     */
    public void labelsMayHaveChanged() {
        if (integration == null) {
            return;
        }
        integration.labelsChanged();
    }

    /**
     * The services the integration must provide to this component.
     */
    public interface ILabelsIntegration {

        /**
         * Interface method for performing a refresh of the label list.<br>
         *
         * @param labelList
         *            the label list
         */
        void requeryLabel(QueryList labelList);

        /**
         * Interface method for adding the content panel.<br>
         *
         * @param panel
         *            The content panel to install the view into
         */
        void installView(JPanel panel);

        /**
         * Interface method for getting the selected query list.
         *
         * @return The selected query list
         */
        QueryList getSelectedQueryList();

        /**
         * Called to indicate that the label(s) may have changed.<br>
         */
        void labelsChanged();

    }
}
