/*
 * Stand-in for the host server's patient services over the in-memory server: "Patient" records, their orders
 * ("ServiceRequest" records with a patient). Reconciling moves the source patient's orders to the target patient and
 * marks the source as merged with it; best matching patients are the stored patients sharing the most simple values
 * (names, birth date, sex, ...) with the given one.
 */
package com.renvorio.ris.common.server.services;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.renvorio.hap.localization.exception.LocalizableException;
import com.renvorio.hap.sdo.DataObject;
import com.renvorio.hap.sdo.Property;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.hap.sdo.model.LongIdentity;
import com.renvorio.ris.common.server.InMemoryServer;
import com.renvorio.ris.common.services.IPatientReconciliationService;
import com.renvorio.ris.common.services.IPatientService;

public class PatientService extends ServiceSupport implements IPatientService, IPatientReconciliationService {

	static final String PATIENT = "Patient";
	static final String SERVICE_REQUEST = "ServiceRequest";

	@Override
	public synchronized void reconcile(LongIdentity sourcePatient, LongIdentity targetPatient) throws LocalizableException {
		DataObject source = sourcePatient == null ? null : server().get(PATIENT, sourcePatient.getPrimaryKey());
		DataObject target = targetPatient == null ? null : server().get(PATIENT, targetPatient.getPrimaryKey());
		if (source == null || target == null) {
			throw new LocalizableException(91040, "The patients to reconcile are not known.");
		}
		if (source.isSameObject(target)) {
			throw new LocalizableException(91041, "A patient cannot be reconciled with itself.");
		}
		for (DataObject order : server().find(SERVICE_REQUEST, o -> same(key(source), key(o.get("patient") instanceof DataObject
				? ((DataObject) o.get("patient")).getIdentity() : null)))) {
			order.set("patient", target);
			server().update(order);
		}
		source.set("mergedWith", target);
		server().update(source);
	}

	@Override
	public Snapshot getBestMatchingPatients(Snapshot patient, String selectClause) {
		DataObject wanted = root(patient);
		Map<String, Object> values = new LinkedHashMap<>();
		for (Property property : wanted.getInstanceProperties()) {
			Object value = wanted.get(property.getName());
			if ((value instanceof String && !((String) value).isEmpty()) || value instanceof Number || value instanceof Date
					|| value instanceof Enum) {
				if (!InMemoryServer.PRIMARY_KEY.equals(property.getName())) {
					values.put(property.getName(), value);
				}
			}
		}
		List<DataObject> candidates = new ArrayList<>();
		Map<DataObject, Integer> scores = new LinkedHashMap<>();
		for (DataObject stored : server().all(PATIENT)) {
			if (stored.isSameObject(wanted) || stored.get("mergedWith") != null) {
				continue;
			}
			int score = 0;
			for (Map.Entry<String, Object> value : values.entrySet()) {
				if (InMemoryServer.matches(stored, value.getKey(), value.getValue() instanceof String
						? ((String) value.getValue()).trim() : value.getValue())) {
					score++;
				}
			}
			if (score > 0) {
				scores.put(stored, score);
				candidates.add(stored);
			}
		}
		candidates.sort((a, b) -> scores.get(b) - scores.get(a));
		return snapshot(selectClause, candidates);
	}
}
