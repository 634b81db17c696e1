package com.renvorio.ris.client.lta.extension.debug;

import com.renvorio.ris.client.lta.extension.IClientExtension;
import com.renvorio.ris.client.lta.textarea.extension.DefaultTextAreaExtensionFactory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javassist.util.proxy.MethodFilter;
import javassist.util.proxy.MethodHandler;
import javassist.util.proxy.ProxyFactory;

import org.eclipse.core.runtime.IConfigurationElement;

/**
 * Extension factory that wraps every created extension in a javassist proxy, so registered
 * MethodListeners see each IClientExtension call and its duration. ConfigurationListeners can
 * narrow the configured elements.
 */
public class DebugClientExtensionFactory extends DefaultTextAreaExtensionFactory
{
  public interface ConfigurationListener
  {
    /** intersect the default configuration with the returned list */
    public List<IConfigurationElement> getConfiguration(List<IConfigurationElement> elements);
  }
  
  public interface MethodListener
  {
    /** called immediately before an instance is delegating to the extension implementation */
    public abstract void before(IConfigurationElement ce, IClientExtension instance, Method m, Object[] args);
    
    /** called immediately after an instance has delegated to the extension implementation */
    public abstract void after(IConfigurationElement ce, IClientExtension instance, Method m, Object[] args, long ns);
  }
  
  /**
   * LinkedHashSet keeps listeners in registration order and ignores a second registration of the
   * same listener.
   */
  protected Set<ConfigurationListener> configurationListeners = new LinkedHashSet<>();
  
  protected Set<MethodListener> methodListeners = new LinkedHashSet<>();
  
  /**
   * Computed once on the first getConfiguration call; null means not computed yet.
   * ConfigurationListeners added after that call have no effect.
   */
  protected List<IConfigurationElement> configuration = null;
  
  public void addConfigurationListener(ConfigurationListener l)
  {
    if (configurationListeners != null)
    {
      configurationListeners.add(l);
    }
  }
  
  public void addMethodListener(MethodListener l)
  {
    if (methodListeners != null)
    {
      methodListeners.add(l);
    }
  }
  
  /***************************************************************************
   * {@inheritDoc}
   * 
   **************************************************************************/
  @Override
  public <T extends IClientExtension> List<T> getExtensions(Class<T> c)
  {
    ArrayList<T> result = new ArrayList<>();
    final HashMap<IConfigurationElement, Exception> failed = new HashMap<>();
    // One ProxyFactory is shared across the loop; superclass, interfaces and filter are set again
    // for each element before create is called.
    final javassist.util.proxy.ProxyFactory factory = new javassist.util.proxy.ProxyFactory();
    
    for (final IConfigurationElement ce : getConfiguration())
    {
      if (isExtensionType(ce, c) & !isExcluded(ce))
      {
        try
        {
          final IClientExtension ext = c.cast(ce.createExecutableExtension("class"));
          factory.setSuperclass(ext.getClass());
          factory.setInterfaces(ext.getClass().getInterfaces());
          factory.setFilter(new MethodFilter()
          {
            @Override
            public boolean isHandled(Method m)
            {
              // Only methods declared by an IClientExtension type are intercepted. Methods
              // declared by Object or other non-extension supertypes run without listener calls.
              return IClientExtension.class.isAssignableFrom(m.getDeclaringClass());
            }
          });
          // Creates a new instance of the extension class through its no-arg constructor, so the
          // class needs one and must not be final, or the element ends up in failed. Calls run on
          // this proxy (self); ext is only the instance reported to listeners.
          Object proxy = factory.create(new Class<?>[]
          {}, new Object[]
          {}, new MethodHandler()
          {
            @Override
            public Object invoke(Object self, final Method thisMethod, Method proceed, Object[] args) throws Throwable
            {
              before(ce, ext, thisMethod, args);
              // Only the proceed call is timed, not listener time. If the call throws, after() is
              // not called.
              final long nanos = System.nanoTime();
              final Object result;
              try
              {
                result = proceed.invoke(self, args);
              }
              catch (InvocationTargetException e)
              {
                throw e.getCause();
              }
              after(ce, ext, thisMethod, args, System.nanoTime() - nanos);
              return result;
            }
          });
          result.add(c.cast(proxy));
        }
        catch (Exception e)
        {
          // Failures are collected per element, so one broken extension does not stop the others.
          // They are reported together after the loop.
          failed.put(ce, e);
        }
      }
    }
    if (!failed.isEmpty())
    {
      processFailures(failed);
    }
    return result;
  }
  
  /***************************************************************************
   * An extension instance {@link IClientExtension}.{@literal attr} is about to be called.
   * 
   * @param ce MAY NOT BE NULL.
   * @param ext MAY NOT BE NULL.
   * @param m MAY NOT BE NULL.
   * @param args MAY BE NULL.
   * 
   **************************************************************************/
  protected void before(IConfigurationElement ce, IClientExtension ext, Method m, Object[] args)
  {
    // Listeners run in registration order. An exception from a listener propagates, and the
    // extension method is then not called.
    if (methodListeners != null && !methodListeners.isEmpty())
    {
      for (MethodListener l : methodListeners)
      {
        l.before(ce, ext, m, args);
      }
    }
  }
  
  /***************************************************************************
   * An extension instance {@link IClientExtension}.{@literal attr} had been called.
   * 
   * @param ce MAY NOT BE NULL.
   * @param ext MAY NOT BE NULL.
   * @param m MAY NOT BE NULL.
   * @param args MAY BE NULL.
   * @param ns elapsed nanoseconds.
   * 
   **************************************************************************/
  protected void after(IConfigurationElement ce, IClientExtension ext, Method m, Object[] args, long ns)
  {
    if (methodListeners != null && !methodListeners.isEmpty())
    {
      for (MethodListener l : methodListeners)
      {
        l.after(ce, ext, m, args, ns);
      }
    }
  }
  
  /***************************************************************************
   * read configuration and apply the {@link ConfigurationListener}s.
   * 
   * @return the configuration list.
   * 
   **************************************************************************/
  @Override
  protected List<IConfigurationElement> getConfiguration()
  {
    if (configuration == null)
    {
      // retrieve declared configuration
      final List<IConfigurationElement> before = super.getConfiguration();
      final ArrayList<IConfigurationElement> after = new ArrayList<>(before);
      
      // aggregate listeners
      if (configurationListeners != null && !configurationListeners.isEmpty())
      {
        for (ConfigurationListener l : configurationListeners)
        {
          // Each listener gets its own copy of the declared list, so one listener cannot change
          // what the next one receives. Results are intersected, so an element stays only if every
          // listener returns it. Example: declared [A,B,C], listener 1 returns [A,B], listener 2
          // returns [B,C], result [B].
          after.retainAll(l.getConfiguration(new ArrayList<>(before)));
        }
      }
      
      // update disabled types
      excluded = new ArrayList<>(super.excluded);
      for (final IConfigurationElement ce : before)
      {
        if (!after.contains(ce))
        {
          setExcluded(false, ce);
        }
      }
      
      // initialize field
      configuration = after;
    }
    return configuration;
  }
}
