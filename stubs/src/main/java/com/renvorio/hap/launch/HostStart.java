/*
 * Stand-in for the host platform's start: does the host's part and no more. It opens the desktop
 * window, contributes the host's and each bundle's plugin.xml to the Eclipse extension registry,
 * starts every client bundle found on the class path as OSGi would (through a real BundleContext of
 * an embedded OSGi framework), creates the desktop components and listeners the bundles declare,
 * fires the start-up-complete listeners and shows the first component.
 */
package com.renvorio.hap.launch;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;
import org.eclipse.core.internal.runtime.InternalPlatform;
import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.core.runtime.spi.RegistryStrategy;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

import com.renvorio.hap.workspace.components.toolbar.ToolbarController;
import com.renvorio.hap.workspace.controller.IWorkspaceCanvasFormController;
import com.renvorio.hap.workspace.core.WorkspaceComponent;
import com.renvorio.hap.workspace.legacy.LegacyWorkspaceController;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.platform.desktop.DesktopId;

public final class HostStart {

	private static final Logger log = Logger.getLogger(HostStart.class);

	/** The host's extension point for desktop components: elements "component" with a "class". */
	public static final String DESKTOP_COMPONENTS = "com.renvorio.ris.client.platform.desktopComponents";
	/** The host's extension point for workspace canvas form controllers: <controller id="..." class="..."/>. */
	public static final String CANVAS_CONTROLLERS = "com.renvorio.ris.client.platform.canvasControllers";
	/** The host's extension point for desktop toolbars: <toolbar class="..." line="0" position="..."/> (a ToolbarController). */
	public static final String TOOLBARS = "com.renvorio.ris.client.platform.toolbars";
	/** The host's extension point for start-up, sign-in and shutdown listeners. */
	public static final String APPLICATION_MANAGEMENT = "com.renvorio.hap.launch.applicationManagement";

	/** The runtime's extension point for adapter factories: <factory adaptableType="..." class="..."><adapter type="..."/></factory>. */
	public static final String ADAPTERS = "org.eclipse.core.runtime.adapters";

	private static final Object TOKEN = new Object();
	private static IExtensionRegistry registry;
	private static final Set<String> contributed = new HashSet<>();

	private final Framework framework;
	private final Map<BundleActivator, BundleContext> started = new LinkedHashMap<>();

	private HostStart(Framework framework) {
		this.framework = framework;
	}

	public static void main(String[] args) throws Exception {
		HostStart host;
		try {
			host = start();
		} catch (Exception | LinkageError e) {
			log.fatal("The client did not start", e);
			System.exit(1);
			return;
		}
		Runtime.getRuntime().addShutdownHook(new Thread(host::stop, "RIS host shutdown"));
	}

	/** Starts the client as the host does; returns the running host. */
	public static HostStart start() throws Exception {
		System.setProperty("eclipse.startTime", Long.toString(System.currentTimeMillis()));
		// The host's launcher names the desktop's form ("diagnostic.desktop") in the system property "form".
		if (System.getProperty("form") == null) {
			System.setProperty("form", DesktopId.getCurrent().getIdentifier() + ".desktop");
		}
		List<BundleInfo> bundles = findBundles();

		IExtensionRegistry extensions = extensionRegistry();
		contribute(extensions, "com.renvorio.hap.host", beside(HostStart.class.getProtectionDomain().getCodeSource().getLocation()));
		for (BundleInfo bundle : bundles) {
			contribute(extensions, bundle.symbolicName, bundle.pluginXml);
		}

		Map<String, String> config = new HashMap<>();
		config.put(Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("ris-osgi").toString());
		config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
		Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(config);
		framework.start();
		// The Eclipse runtime is started on the framework as the platform does (adapter manager, logs).
		InternalPlatform.getDefault().start(framework.getBundleContext());
		HostStart host = new HostStart(framework);

		registerAdapterFactories(extensions);
		onEdt(() -> DesktopController.getInstance().open());
		for (BundleInfo bundle : bundles) {
			host.startBundle(bundle);
		}
		onEdt(() -> {
			LegacyWorkspaceController.of(DesktopController.getInstance()).startExtensions();
			for (IConfigurationElement element : extensions.getConfigurationElementsFor(DESKTOP_COMPONENTS)) {
				WorkspaceComponent component = (WorkspaceComponent) create(element);
				if (component != null && "sidebar".equals(element.getAttribute("location"))) {
					DesktopController.getInstance().addSidebarComponent(component);
				} else if (component != null) {
					DesktopController.getInstance().addComponent(component);
				}
			}
			for (IConfigurationElement element : extensions.getConfigurationElementsFor(CANVAS_CONTROLLERS)) {
				IWorkspaceCanvasFormController controller = (IWorkspaceCanvasFormController) create(element);
				if (controller != null) {
					LegacyWorkspaceController.of(DesktopController.getInstance()).registerController(element.getAttribute("id"), controller);
				}
			}
			for (IConfigurationElement element : extensions.getConfigurationElementsFor(TOOLBARS)) {
				ToolbarController toolbar = (ToolbarController) create(element);
				if (toolbar != null) {
					DesktopController.getInstance().getToolbarsController().addToolbar(toolbar, number(element, "line"),
							number(element, "position"), false);
				}
			}
		});
		for (Object listener : listeners("postLogin")) {
			// No sign-in service is rebuilt here: there is no login context to hand on.
			((IApplicationManagementPostLoginListener) listener).postLogin(null);
		}
		for (Object listener : listeners("startupComplete")) {
			((IApplicationManagementStartupCompleteListener) listener).startupComplete();
		}
		onEdt(() -> DesktopController.getInstance().navigate(HostSettings.get("ris.start.component", "searcharea")));
		log.info("Host started with " + bundles.size() + " bundle(s)");
		return host;
	}

	/** Tells the shutdown listeners, stops the bundles in reverse order and the framework. */
	public void stop() {
		try {
			List<Object> shutdownListeners = listeners("shutdown");
			for (Object listener : shutdownListeners) {
				((IApplicationManagementShutdownListener) listener).prepareShutdown();
			}
			for (Object listener : shutdownListeners) {
				((IApplicationManagementShutdownListener) listener).shutdown();
			}
			List<BundleActivator> activators = new ArrayList<>(started.keySet());
			Collections.reverse(activators);
			for (BundleActivator activator : activators) {
				activator.stop(started.get(activator));
			}
			framework.stop();
			framework.waitForStop(10000);
		} catch (Exception e) {
			log.error("Shutdown failed", e);
		}
	}

	public BundleContext getBundleContext(String symbolicName) {
		for (BundleContext context : started.values()) {
			if (context.getBundle().getSymbolicName().equals(symbolicName)) {
				return context;
			}
		}
		return null;
	}

	private void startBundle(BundleInfo info) throws Exception {
		// The bundle's classes stay on the class path; the framework holds a bundle of the same
		// symbolic name so that the activator gets a real BundleContext.
		Manifest manifest = new Manifest();
		Attributes attributes = manifest.getMainAttributes();
		attributes.put(Attributes.Name.MANIFEST_VERSION, "1.0");
		attributes.putValue(Constants.BUNDLE_MANIFESTVERSION, "2");
		attributes.putValue(Constants.BUNDLE_SYMBOLICNAME, info.symbolicName);
		attributes.putValue(Constants.BUNDLE_VERSION, info.version);
		ByteArrayOutputStream jar = new ByteArrayOutputStream();
		new JarOutputStream(jar, manifest).close();
		Bundle bundle = framework.getBundleContext().installBundle("host:" + info.symbolicName, new ByteArrayInputStream(jar.toByteArray()));
		bundle.start();
		BundleActivator activator = (BundleActivator) Class.forName(info.activator).getDeclaredConstructor().newInstance();
		// As the workbench does, a bundle starts on the UI thread: its activator may build desktop components.
		Exception[] failure = new Exception[1];
		onEdt(() -> {
			try {
				activator.start(bundle.getBundleContext());
			} catch (Exception e) {
				failure[0] = e;
			}
		});
		if (failure[0] != null) {
			throw failure[0];
		}
		started.put(activator, bundle.getBundleContext());
		log.info("Started bundle " + info.symbolicName);
	}

	private static List<Object> listeners(String kind) throws CoreException {
		List<Object> listeners = new ArrayList<>();
		for (IConfigurationElement element : extensionRegistry().getConfigurationElementsFor(APPLICATION_MANAGEMENT)) {
			Object listener = element.getName().equals(kind) ? create(element) : null;
			if (listener != null) {
				listeners.add(listener);
			}
		}
		return listeners;
	}

	/** Registers the adapter factories declared at org.eclipse.core.runtime.adapters, as the runtime does. */
	private static void registerAdapterFactories(IExtensionRegistry extensions) {
		for (IConfigurationElement element : extensions.getConfigurationElementsFor(ADAPTERS)) {
			Object factory = create(element);
			if (factory != null) {
				try {
					Platform.getAdapterManager().registerAdapters((IAdapterFactory) factory, Class.forName(element.getAttribute("adaptableType")));
				} catch (ClassNotFoundException e) {
					log.error("Unknown adaptable type " + element.getAttribute("adaptableType"), e);
				}
			}
		}
	}

	/** The number an attribute of the declaration gives; 0 without one. */
	private static int number(IConfigurationElement element, String attribute) {
		String value = element.getAttribute(attribute);
		return value == null ? 0 : Integer.parseInt(value.trim());
	}

	/** The object a declaration names; as the host does, one that cannot be made is logged and left out. */
	private static Object create(IConfigurationElement element) {
		try {
			// A singleton component names the static method that hands out its one instance.
			String factoryMethod = element.getAttribute("factoryMethod");
			if (factoryMethod != null) {
				return Class.forName(element.getAttribute("class")).getMethod(factoryMethod).invoke(null);
			}
			return inject(element, element.createExecutableExtension("class"));
		} catch (CoreException | ReflectiveOperationException | RuntimeException | LinkageError e) {
			log.error("Cannot create " + element.getAttribute("class") + " declared by " + element.getContributor().getName(), e);
			return null;
		}
	}

	/**
	 * As the host's bean definitions do: each child <property name="x" class="..."/> names an object that is made
	 * and handed to the created object's setter setX.
	 */
	private static Object inject(IConfigurationElement element, Object bean) throws CoreException, ReflectiveOperationException {
		for (IConfigurationElement property : element.getChildren("property")) {
			String name = property.getAttribute("name");
			Object value = property.createExecutableExtension("class");
			String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
			java.lang.reflect.Method found = null;
			for (java.lang.reflect.Method method : bean.getClass().getMethods()) {
				if (method.getName().equals(setter) && method.getParameterCount() == 1 && method.getParameterTypes()[0].isInstance(value)) {
					found = method;
				}
			}
			if (found == null) {
				throw new NoSuchMethodException(bean.getClass().getName() + "." + setter + "(" + value.getClass().getName() + ")");
			}
			found.invoke(bean, value);
		}
		return bean;
	}

	/** The registry that Platform.getExtensionRegistry() and RegistryFactory.getRegistry() return. */
	private static synchronized IExtensionRegistry extensionRegistry() throws CoreException {
		if (registry == null) {
			registry = RegistryFactory.createRegistry(new RegistryStrategy(null, null), TOKEN, null);
			RegistryFactory.setDefaultRegistryProvider(() -> registry);
		}
		return registry;
	}

	private static void contribute(IExtensionRegistry extensions, String name, URL pluginXml) throws IOException {
		if (pluginXml == null || !BundleInfo.exists(pluginXml) || !contributed.add(name)) {
			return;
		}
		try (InputStream in = pluginXml.openStream()) {
			extensions.addContribution(in, ContributorFactorySimple.createContributor(name), false, name, null, TOKEN);
		}
	}

	/** The plugin.xml at the root of a class path entry (a folder or a jar). */
	private static URL beside(URL location) throws IOException {
		String entry = location.toString();
		return new URL(entry.endsWith("/") ? entry + "plugin.xml" : "jar:" + entry + "!/plugin.xml");
	}

	/** The client bundles on the class path, each after the bundles it requires. */
	private static List<BundleInfo> findBundles() throws IOException {
		String prefix = HostSettings.get("ris.bundles.prefix", "com.renvorio.");
		Map<String, BundleInfo> found = new LinkedHashMap<>();
		Enumeration<URL> manifests = HostStart.class.getClassLoader().getResources("META-INF/MANIFEST.MF");
		while (manifests.hasMoreElements()) {
			URL url = manifests.nextElement();
			Attributes attributes;
			try (InputStream in = url.openStream()) {
				attributes = new Manifest(in).getMainAttributes();
			}
			String name = attributes.getValue(Constants.BUNDLE_SYMBOLICNAME);
			String activator = attributes.getValue(Constants.BUNDLE_ACTIVATOR);
			if (name == null || activator == null) {
				continue;
			}
			name = name.split(";")[0].trim();
			if (name.startsWith(prefix) && !found.containsKey(name)) {
				String base = url.toString().substring(0, url.toString().length() - "META-INF/MANIFEST.MF".length());
				String required = attributes.getValue(Constants.REQUIRE_BUNDLE);
				String version = attributes.getValue(Constants.BUNDLE_VERSION);
				found.put(name, new BundleInfo(name, activator.trim(), version == null ? "0.0.0" : version.trim(),
						new URL(base + "plugin.xml"), required == null ? "" : required));
			}
		}
		List<BundleInfo> ordered = new ArrayList<>();
		for (BundleInfo bundle : found.values()) {
			order(bundle, found, ordered);
		}
		return ordered;
	}

	private static void order(BundleInfo bundle, Map<String, BundleInfo> found, List<BundleInfo> ordered) {
		if (ordered.contains(bundle)) {
			return;
		}
		for (String required : bundle.required.split(",")) {
			BundleInfo other = found.get(required.split(";")[0].trim());
			if (other != null && other != bundle) {
				order(other, found, ordered);
			}
		}
		ordered.add(bundle);
	}

	private static void onEdt(Runnable runnable) throws InterruptedException, InvocationTargetException {
		if (SwingUtilities.isEventDispatchThread()) {
			runnable.run();
		} else {
			SwingUtilities.invokeAndWait(runnable);
		}
	}

	private static final class BundleInfo {
		final String symbolicName;
		final String activator;
		final String version;
		final URL pluginXml;
		final String required;

		BundleInfo(String symbolicName, String activator, String version, URL pluginXml, String required) {
			this.symbolicName = symbolicName;
			this.activator = activator;
			this.version = version;
			this.pluginXml = exists(pluginXml) ? pluginXml : null;
			this.required = required;
		}

		private static boolean exists(URL url) {
			try (InputStream in = url.openStream()) {
				return true;
			} catch (IOException e) {
				return false;
			}
		}
	}
}
