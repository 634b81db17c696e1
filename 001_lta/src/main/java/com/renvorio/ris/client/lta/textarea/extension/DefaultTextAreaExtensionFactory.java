package com.renvorio.ris.client.lta.textarea.extension;

import com.renvorio.ris.client.lta.extension.IClientExtension;
import com.renvorio.ris.client.lta.extension.IClientExtensionFactory;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;

/**
 * Creates the text area extensions declared at the extension point
 * com.renvorio.ris.client.lta.textAreaExtensions. The element name gives the kind of extension
 * ("study", "acquisition", "report", "patient"; "orderReview" for order review extensions, see
 * OrderReviewTextAreaExtensionFactory), the attribute "class" the extension class. Every call
 * creates new instances. The system property textarea.extensions.exclude lists, separated by
 * ";", elements not to create, as "element:class".
 */
public class DefaultTextAreaExtensionFactory implements IClientExtensionFactory {

	private static final Logger log = Logger.getLogger(DefaultTextAreaExtensionFactory.class);

	public static final String EXTENSION_POINT_ID = "com.renvorio.ris.client.lta.textAreaExtensions";
	protected static final String CLASS = "class";

	private static final Map<String, Class<?>> EXTENSION_TYPES = new HashMap<>();

	static {
		EXTENSION_TYPES.put("study", IStudyExtension.class);
		EXTENSION_TYPES.put("acquisition", IAcquisitionExtension.class);
		EXTENSION_TYPES.put("report", IReportExtension.class);
		EXTENSION_TYPES.put("patient", IPatientExtension.class);
		EXTENSION_TYPES.put("orderReview", IStudyExtension.class);
	}

	/** The "element:class" keys of the elements not created. */
	protected List<String> excluded = new ArrayList<>(
			Arrays.asList(System.getProperty("textarea.extensions.exclude", "").split(";")));

	@Override
	public <T extends IClientExtension> List<T> getExtensions(Class<T> c) {
		List<T> result = new ArrayList<>();
		Map<IConfigurationElement, Exception> failed = new HashMap<>();
		for (IConfigurationElement ce : getConfiguration()) {
			if (isExtensionType(ce, c) && !isExcluded(ce)) {
				try {
					result.add(c.cast(ce.createExecutableExtension(CLASS)));
				} catch (Exception e) {
					failed.put(ce, e);
				}
			}
		}
		if (!failed.isEmpty()) {
			processFailures(failed);
		}
		return result;
	}

	/** The element names this factory creates extensions for. */
	protected List<String> getElementNames() {
		return Arrays.asList("study", "acquisition", "report", "patient");
	}

	/** The declared elements this factory handles. */
	protected List<IConfigurationElement> getConfiguration() {
		List<IConfigurationElement> elements = new ArrayList<>();
		IExtensionRegistry registry = RegistryFactory.getRegistry();
		if (registry == null) {
			return elements;
		}
		List<String> names = getElementNames();
		for (IConfigurationElement ce : registry.getConfigurationElementsFor(EXTENSION_POINT_ID)) {
			if (names.contains(ce.getName())) {
				elements.add(ce);
			}
		}
		return elements;
	}

	/**
	 * True when the element declares an extension of the given type: asked for one kind (an acquisition
	 * extension is also a study extension), the elements of that kind only.
	 */
	protected boolean isExtensionType(IConfigurationElement ce, Class<?> c) {
		Class<?> type = EXTENSION_TYPES.get(ce.getName());
		return type != null && (EXTENSION_TYPES.containsValue(c) ? type == c : c.isAssignableFrom(type));
	}

	protected boolean isExcluded(IConfigurationElement ce) {
		return excluded.contains(key(ce));
	}

	/** Excludes the element (true) or takes it in again (false). */
	protected void setExcluded(boolean exclude, IConfigurationElement ce) {
		String key = key(ce);
		excluded.remove(key);
		if (exclude) {
			excluded.add(key);
		}
	}

	private static String key(IConfigurationElement ce) {
		return ce.getName() + ":" + ce.getAttribute(CLASS);
	}

	/** Logs the extensions that could not be created, with their errors. */
	protected void processFailures(Map<IConfigurationElement, Exception> failed) {
		StringWriter writer = new StringWriter();
		try (PrintWriter printer = new PrintWriter(writer)) {
			for (Map.Entry<IConfigurationElement, Exception> entry : failed.entrySet()) {
				printer.println(MessageFormat.format("Error when creating {0} text area extension {1}:",
						entry.getKey().getName(), entry.getKey().getAttribute(CLASS)));
				entry.getValue().printStackTrace(printer);
			}
		}
		log.error(writer.toString());
	}
}
