/*
 * Loads the retake reasons from the platform's IRetakeTaskService on a background thread. In done,
 * which runs on the Swing event thread, it gives the combo box a new model holding an empty first
 * entry followed by those reasons. A failed or interrupted load is logged, and the combo box keeps
 * its old model.
 */
package com.renvorio.ris.client.lta.retake;

import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.common.workflow.services.IRetakeTaskService;

import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.SwingWorker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReasonForRetakeWorker extends SwingWorker<List<String>, List<String>> {

    private final JComboBox<String> reasonForRetakeComboBox;

    public ReasonForRetakeWorker(JComboBox<String> reasonForRetakeComboBox) {
        super();
        this.reasonForRetakeComboBox = reasonForRetakeComboBox;
    }

    @Override
	protected List<String> doInBackground() throws Exception {
		// The service is looked up from the platform on each call, off the event thread.
		List<String> result = getRetakeTaskService().getReasonsForRetake();
		return result;
	}

	@Override
	@SuppressWarnings("squid:S1168")
    protected void done() {
        List<String> reasons;
        try {
            DefaultComboBoxModel<String> model = new DefaultComboBoxModel<>();
            reasons = get();
            // Added first, so DefaultComboBoxModel selects it and the panel can report that no
            // reason was chosen; for example, reasons [A, B] give the model ["", A, B].
            model.addElement("");
            reasons.forEach(model::addElement);
            reasonForRetakeComboBox.setModel(model);
        } catch (InterruptedException e) {
            LOGGER.error("Interrupted", e);
            // Restores the interrupt flag that catching InterruptedException cleared.
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            LOGGER.error("Fetching reasons for retake failed", e);
        }
    }

    private static final Logger LOGGER = LoggerFactory.getLogger(ReasonForRetakeWorker.class);

    private IRetakeTaskService getRetakeTaskService() {
        return JRisPlatform.getPlatform().getService(IRetakeTaskService.class);
    }

}
