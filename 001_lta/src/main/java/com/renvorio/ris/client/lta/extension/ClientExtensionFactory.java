package com.renvorio.ris.client.lta.extension;

import com.renvorio.ris.client.lta.extension.debug.ClientExtensionEnabler;
import com.renvorio.ris.client.lta.extension.debug.ClientExtensionProfiler;
import com.renvorio.ris.client.lta.extension.debug.DebugClientExtensionFactory;
import com.renvorio.ris.client.lta.textarea.extension.DefaultTextAreaExtensionFactory;

import java.util.List;

/**
 * See {@link com.renvorio.ris.client.lta.extension} package for more information.
 */
public class ClientExtensionFactory {

	/**
	 * Factory shared by all callers, created on first use.
	 */
	private static ClientExtensionFactoryComplex instance;
	
	/**
	 * Builds the shared factory on the first call and reuses it afterwards. Only one top-level
	 * factory is added: the debug factory when debugging is on, the default text area factory
	 * otherwise.
	 */
	public static <T extends IClientExtension> List<T> getExtensions(String specificFactoryName, Class<T> c){
		if(instance == null){
			ClientExtensionFactoryComplex factories = new ClientExtensionFactoryComplex();
			// With client.extensions.debug set, a debug factory is set up that lets the user
			// turn off extensions as well as profile them.
			if(Boolean.getBoolean("client.extensions.debug")){
				DebugClientExtensionFactory debug = new DebugClientExtensionFactory();
				ClientExtensionEnabler enabler = new ClientExtensionEnabler();
				ClientExtensionProfiler profiler = new ClientExtensionProfiler();
				debug.addConfigurationListener(enabler);
				debug.addConfigurationListener(profiler);
				debug.addMethodListener(profiler);
				factories.addFactory(debug);
			} else {
				factories.addFactory(new DefaultTextAreaExtensionFactory());
			}
			instance = factories;
		}
		return instance.getExtensions(specificFactoryName, c);
	}
	
	/**
	 * Passing null collects the extensions of every registered factory.
	 */
	public static <T extends IClientExtension> List<T> getExtensions(Class<T> c){
		return getExtensions(null,c);
	}
	
	
}
