/*
 * Stand-in for the host platform's loader of requested procedures with more fields: start() asks the requested
 * procedure service (off the event thread) for the procedures with the select clause, then hands them to the
 * callback on the event thread.
 */
package com.renvorio.ris.client.platform.dataloading.loader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

import com.renvorio.hap.sdo.DataObject;
import com.renvorio.hap.sdo.SelectClause;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.common.services.IRequestedProcedureService;

public class RequestedProcedureDataLoader {

	private static final Logger log = Logger.getLogger(RequestedProcedureDataLoader.class);

	private final List<RequestedProcedure> procedures;
	private final SelectClause selectClause;
	private final IDataLoadedCallback callback;

	public RequestedProcedureDataLoader(RequestedProcedure procedure, SelectClause selectClause, IDataLoadedCallback callback) {
		this(Collections.singletonList(procedure), selectClause, callback);
	}

	public RequestedProcedureDataLoader(List<RequestedProcedure> procedures, SelectClause selectClause, IDataLoadedCallback callback) {
		this.procedures = new ArrayList<>(procedures);
		this.selectClause = selectClause;
		this.callback = callback;
	}

	public void start() {
		new SwingWorker<Snapshot, Void>() {
			@Override
			protected Snapshot doInBackground() {
				List<Long> ids = new ArrayList<>();
				for (RequestedProcedure procedure : procedures) {
					ids.add(procedure.getPrimaryKey());
				}
				String providerCode = procedures.isEmpty() ? null : procedures.get(0).getProviderCode();
				return JRisPlatform.getPlatform().getService(IRequestedProcedureService.class).getRequestedProcedureDetails(ids,
						selectClause.asCommaSeparatedString(), providerCode);
			}

			@Override
			protected void done() {
				try {
					callback.onDataLoaded(new ArrayList<DataObject>(get().getRoots()));
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				} catch (Exception e) {
					log.error("Loading the requested procedures failed", e);
					throw new IllegalStateException(e);
				}
			}
		}.execute();
	}
}
