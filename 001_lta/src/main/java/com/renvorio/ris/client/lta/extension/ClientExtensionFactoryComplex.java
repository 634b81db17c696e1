package com.renvorio.ris.client.lta.extension;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.Platform;

/**
 * A simple implementation of IClientExtensionFactory using the Eclipse plugin extension point mechanism.
 * See {@link com.renvorio.ris.client.lta.extension} package for more information.
 * 
 * To configure, extensions can be added through the "clientExtensionFactory" extension point.
 * <br/>
 * <code>
 * 		&lt;extension point="com.renvorio.ris.client.lta.clientExtensionFactory"&gt;
 * 			&lt;myextension class="com.mycompany.TextAreaExtensionFactory"/&gt;
 * 		&lt;/extension&gt;
 * </code>
 * <br/>
 * Then in the "TextAreaExtensionFactory" class, providers return their extensions for the requested type. 
 * <br/>
 * The system can optionally be configured not to run some defined factories using the system property 
 * textarea.extensionFactories.exclude where a ";" separated list of element name and class can be provided
 * <br/>
 * For example<br/>
 * myextension:com.mycompany.TextAreaExtensionFactory<br/>
 * will exclude the factory registered in the example above.
 */
public class ClientExtensionFactoryComplex implements IClientExtensionFactory {

	/**
	 * Reads the factories registered at the extension point once, then asks each factory for
	 * extensions of the requested type.
	 */
	private static final Logger log = Logger.getLogger(ClientExtensionFactoryComplex.class);
 
	private static final String PLUGIN_ID = "com.renvorio.ris.client.lta";
	private static final String EXTENSION_POINT_ID = "clientExtensionFactory";
	private static final String CLASS = "class";
	
	protected List<IClientExtensionFactory> factories = new ArrayList<IClientExtensionFactory>();
	protected boolean configured;
	/**
	 * With the property unset this holds one empty string. It never matches, because an excluded
	 * key always contains ":".
	 */
	protected List<String> excluded = Arrays.asList(System.getProperty("textarea.extensionFactories.exclude", "").split(";"));
	
	public void addFactory(IClientExtensionFactory factory){
		factories.add(factory);
	}
	
	/**
	 * Collects the extensions of the given type from all factories, or only from the factory
	 * with the given class name.
	 */
	public <T extends IClientExtension>List<T> getExtensions(String specificFactoryName, Class<T> c){
		// A factory that fails to instantiate is skipped and the others still load. All failures
		// go into one error log entry.
		if(!configured){
			HashMap<IConfigurationElement, Exception> failed = new HashMap<IConfigurationElement, Exception>();
			for(IConfigurationElement ce: getConfiguration()){
				if(!isExcluded(ce)){
					try {
						factories.add((IClientExtensionFactory) ce.createExecutableExtension(CLASS));
					} catch (Exception e) {
						failed.put(ce, e);
					}
				}
			}
			if(!failed.isEmpty()){
				StringWriter writer = new StringWriter();
				PrintWriter printer = new PrintWriter(writer);
				try {
					for(IConfigurationElement ce: failed.keySet()){
						// Each failure gets a header naming the element and its class, followed by
						// the full stack trace.
						printer.println(MessageFormat.format("Error when creating {0} extension factory {1}:", ce.getName(), ce.getAttribute(CLASS)));
						failed.get(ce).printStackTrace(printer);
					}
					log.error(writer.toString());
				} finally {
					printer.close();
				}
			}
		}
		// Set even when some factories failed, so the registry is read only once and failed
		// factories are not retried.
		configured = true;
		List<T> extensions = new ArrayList<T>();
		// Factories added through addFactory before the first call come before the registry ones
		// in the result.
		for (IClientExtensionFactory factory: factories){
			// Compared with the runtime class's fully qualified name, such as
			// "com.mycompany.TextAreaExtensionFactory".
			if(specificFactoryName == null || specificFactoryName.equals(factory.getClass().getName())){
				extensions.addAll(factory.getExtensions(c));
			}
		}
		return extensions;
	}
	
	public <T extends IClientExtension> List<T> getExtensions(Class<T> c){
		return getExtensions(null,c);
	}
	
	/**
	 * Returns an empty list when no Eclipse platform is running or the extension point is not
	 * declared.
	 */
	protected List<IConfigurationElement> getConfiguration(){
		List<IConfigurationElement> list = new ArrayList<IConfigurationElement>();
		if (Platform.isRunning()) {
			IExtensionPoint point = Platform.getExtensionRegistry().getExtensionPoint(PLUGIN_ID, EXTENSION_POINT_ID);
			if (point != null) {
				for (IExtension ext : point.getExtensions()) {
					for (IConfigurationElement ce : ext.getConfigurationElements()) {
						list.add(ce);
					}
				}
			}
		}
		return list;
	}
	
	/**
	 * The key is element name, a colon, then the class attribute, such as
	 * "myextension:com.mycompany.TextAreaExtensionFactory".
	 */
	protected boolean isExcluded(IConfigurationElement e){
		return excluded.contains(e.getName() + ":" + e.getAttribute(CLASS));
	}
	
	
	
}
