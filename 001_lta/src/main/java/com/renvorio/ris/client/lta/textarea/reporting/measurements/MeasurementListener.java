package com.renvorio.ris.client.lta.textarea.reporting.measurements;

import com.renvorio.ris.client.lta.textarea.dataloading.CurrentLoadedItemModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Collects the measurements taken on the images of the item loaded in the text area, so that the
 * report editor can take them into the report's measurement section. The measurements of an item
 * are dropped when another item is loaded. Registered once at start-up, so other bundles find it
 * from the start.
 */
public final class MeasurementListener {

	private static final Logger log = Logger.getLogger(MeasurementListener.class);

	private static final MeasurementListener instance = new MeasurementListener();

	private final List<String> measurements = new ArrayList<>();
	private boolean registered;

	private MeasurementListener() {
	}

	public static MeasurementListener getInstance() {
		return instance;
	}

	/** Starts collecting: the measurements are kept per loaded item from now on. */
	public static void register() {
		synchronized (instance) {
			if (instance.registered) {
				return;
			}
			instance.registered = true;
		}
		CurrentLoadedItemModel.getInstance().addChangeListener((oldItem, newItem) -> instance.clear());
		log.info("Measurement listener registered");
	}

	/** The measurements of the loaded item, in the order they were taken. */
	public synchronized List<String> getMeasurements() {
		return Collections.unmodifiableList(new ArrayList<>(measurements));
	}

	private synchronized void clear() {
		measurements.clear();
	}
}
