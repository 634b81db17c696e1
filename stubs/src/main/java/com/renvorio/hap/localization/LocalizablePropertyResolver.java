/*
 * Stand-in for the host platform's lookup of display texts. Texts come from the NLS Messages classes that the
 * bundles name through GeneralInfoFactory contributions (extension point com.renvorio.hap.localization.infoFactories):
 * an error code's text is the field "_<code>", a value's text the field "<Type>_<constant>"; a key's text may also be
 * one of the host's own texts (texts.properties beside this class). Without such a text an error shows its default
 * message, a value its name and a key itself.
 */
package com.renvorio.hap.localization;

import com.renvorio.hap.localization.exception.ILocalizableException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;

public final class LocalizablePropertyResolver {

	private static final Logger log = Logger.getLogger(LocalizablePropertyResolver.class);
	private static final String EXTENSION_POINT = "com.renvorio.hap.localization.infoFactories";
	private static final ResourceBundle HOST_TEXTS = ResourceBundle.getBundle("com.renvorio.hap.localization.texts");

	private LocalizablePropertyResolver() {
	}

	public static String getLocalizedErrorMessage(ILocalizableException exception) {
		String text = lookUp("_" + exception.getErrorCode());
		return text != null ? text : exception.getDefaultMessage();
	}

	/** The text of the key; the key itself when no bundle has a text for it. */
	public static String getLocalizedPropertyFromKey(String key) {
		String text = key == null ? null : lookUp(key);
		if (text == null && key != null && HOST_TEXTS.containsKey(key)) {
			text = HOST_TEXTS.getString(key);
		}
		return text != null ? text : key;
	}

	/** The display text of the value; null for null. */
	public static String getLocalizedProperty(Object value) {
		if (value == null) {
			return null;
		}
		if (value instanceof Enum) {
			Enum<?> constant = (Enum<?>) value;
			String text = lookUp(constant.getDeclaringClass().getSimpleName() + "_" + constant.name());
			return text != null ? text : constant.name();
		}
		String text = lookUp(value.getClass().getSimpleName() + "_" + value);
		return text != null ? text : value.toString();
	}

	private static String lookUp(String fieldName) {
		for (Class<?> messages : messagesClasses()) {
			try {
				Field field = messages.getField(fieldName);
				if (Modifier.isStatic(field.getModifiers()) && field.get(null) instanceof String) {
					return (String) field.get(null);
				}
			} catch (NoSuchFieldException e) {
				// not a text of this bundle
			} catch (IllegalAccessException e) {
				log.warn("Cannot read " + fieldName + " of " + messages.getName(), e);
			}
		}
		return null;
	}

	private static List<Class<?>> messagesClasses() {
		List<Class<?>> classes = new ArrayList<>();
		IExtensionRegistry registry = RegistryFactory.getRegistry();
		if (registry == null) {
			return classes;
		}
		for (IConfigurationElement element : registry.getConfigurationElementsFor(EXTENSION_POINT)) {
			try {
				classes.add(((GeneralInfoFactory) element.createExecutableExtension("class")).getMessagesClass());
			} catch (CoreException e) {
				log.error("Cannot create the info factory " + element.getAttribute("class"), e);
			}
		}
		return classes;
	}
}
