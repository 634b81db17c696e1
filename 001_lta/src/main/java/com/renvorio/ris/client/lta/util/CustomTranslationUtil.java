/*
 * Loads custom translated labels in the background and writes each one into a static String field
 * of a message class found through reflection. init starts a SwingWorker that fetches the custom
 * localisables from the platform service, and done passes them to applyCustomLabels on the event
 * thread. A label's string id must have three '#'-separated parts: the second names the class and
 * the third names the field. For example, "x#com.example.Msgs#Title" sets Msgs.Title to the
 * label's name. Malformed keys, unknown classes and missing or inaccessible fields are logged and
 * skipped.
 */
package com.renvorio.ris.client.lta.util;

import com.renvorio.hap.sdo.DataAccessService;
import com.renvorio.ris.client.domainmodel.core.Localisable;
import com.renvorio.ris.client.lta.workspace.StartupCompleteListener;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.common.services.ILocalisableService;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CustomTranslationUtil {
	private final static Logger log = LoggerFactory.getLogger(CustomTranslationUtil.class);

	public static void init() {
		SwingWorker<List<Localisable>, Void> worker = new SwingWorker<List<Localisable>, Void>() {
			@Override
			protected List<Localisable> doInBackground() throws Exception {
				ILocalisableService service = (ILocalisableService) JRisPlatform.getPlatform().getService(ILocalisableService.class);
				return DataAccessService.getRootObjects(service.getCustomLocalisablesSnapshot());
			}

			@Override
			protected void done() {
				try {
					// get() returns the list computed in doInBackground. Any failure there or an
					// interruption is rethrown here as a RuntimeException.
					applyCustomLabels(get());
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				} catch (ExecutionException e) {
					throw new RuntimeException(e);
				}
			}
		};
		worker.execute();
	}

	public static void applyCustomLabels(List<Localisable> customLabels) {
		customLabels.forEach(label -> {
			String[] strings = label.getStringId().split("#");
			// The first part of the key is never read; only the count of three and the last two
			// parts matter.
			if (strings.length != 3) {
				log.warn("Could not apply custom translation. Illegal config key: {}", label.getStringId());
				return;
			}

			String className = strings[1];
			String key = strings[2];

			try {
				// Resolves the class through the class loader that loaded StartupCompleteListener,
				// so only classes visible to that loader can be targeted.
				Class<?> clazz = StartupCompleteListener.class.getClassLoader().loadClass(className);

				CustomTranslationUtil.applyCustomLabel(clazz, key, label.getName());
			} catch (ClassNotFoundException e) {
				log.warn("Could not apply custom translation. Class not found: {}", className);
			}

		});
	}

	private static void applyCustomLabel(Class<?> clazz, String key, String customLabel) {
		try {
			Field f = clazz.getDeclaredField(key);
			// A null target means the field must be static; setting an instance field this way
			// throws instead.
			f.set(null, customLabel);
		} catch (NoSuchFieldException | IllegalAccessException e) {
			log.warn("Could not apply custom translation of {}", clazz.getName() + "." + key);
		}
	}
}
