/*
 * Stand-in for the host platform's Swing form of its data-driven UI framework. A form has its own
 * context below its parent's and a content panel; when first shown it runs initializeContent (the
 * subclass builds its components) and initializeBaseAttributes (the subclass links parents and bindings).
 * Formulas register the observables they read with addDependency; a change calls update with the formula
 * number. Component actions (button presses, selection changes, ...) and fire call
 * performComponentAction with the action number; createCompleteAction names an action performed once the form is built.
 */
package com.renvorio.hap.ui.components.swing;

import java.awt.Window;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

import com.renvorio.hap.base.ValidationException;
import com.renvorio.hap.base.datadriven.Context;
import com.renvorio.hap.base.datadriven.XBoolean;
import com.renvorio.hap.base.datadriven.XInteger;
import com.renvorio.hap.base.datadriven.XObject;
import com.renvorio.hap.base.datadriven.XObservable;
import com.renvorio.hap.base.datadriven.XObserver;
import com.renvorio.hap.ui.components.Form;
import com.renvorio.hap.ui.components.Panel;
import com.renvorio.hap.ui.components.UIComponent;

public class SwingForm extends AbstractComponent implements Form {

	private static final Logger log = Logger.getLogger(SwingForm.class);

	/** The numbers of the bindings set in initializeBaseAttributes. */
	protected final List<Integer> deinitList = new ArrayList<>();

	private final Context context;
	private final String formName;
	private final BasicSwingComponentFactory.PanelImpl contentPanel;
	private final Map<String, UIComponent> editingComponents = new HashMap<>();
	private final List<UIComponent> components = new ArrayList<>();
	private final Map<Integer, XObserver> formulaObservers = new HashMap<>();
	private final Map<Integer, List<XObservable<?>>> dependencies = new HashMap<>();
	private final XObject<Object> focusedComponent = new XObject<>();
	private final XBoolean active = new XBoolean(Boolean.FALSE);
	private final XInteger createCompleteAction = new XInteger();
	private Form parentForm;
	private boolean embedded;
	private boolean applicationRoot;
	private boolean contentInitialized;
	private boolean createComplete;
	private ResourceBundle resources;

	public SwingForm(Context parentContext, Form parent, String name, String accessName) {
		super(name, parent);
		this.context = new Context(parentContext);
		this.parentForm = parent;
		this.formName = name;
		this.contentPanel = new BasicSwingComponentFactory.PanelImpl(name + ".content", this);
	}

	@Override
	public Context getContext() {
		return context;
	}

	public Form getParentForm() {
		return parentForm;
	}

	@Override
	public void setParent(Form parent) {
		this.parentForm = parent;
	}

	@Override
	public Panel getContentPanel() {
		return contentPanel;
	}

	public void setApplicationRoot(Boolean applicationRoot) {
		this.applicationRoot = Boolean.TRUE.equals(applicationRoot);
	}

	@Override
	public void setEmbedded(boolean embedded) {
		this.embedded = embedded;
	}

	public boolean isEmbedded() {
		return embedded;
	}

	public Boolean isCreateComplete() {
		return Boolean.valueOf(createComplete);
	}

	/** The number of the form's action performed once the form is built; none when unset. */
	public XInteger createCompleteAction() {
		return createCompleteAction;
	}

	/** How many formula and action numbers the form uses. */
	protected int getDependentFormulaCount() {
		return 0;
	}

	public XBoolean active() {
		return active;
	}

	@Override
	public XObject<Object> focusedComponent() {
		return focusedComponent;
	}

	public Map<String, UIComponent> getEditingComponentTable() {
		return editingComponents;
	}

	/** The component registered under the id, else the form's component of that id or name, or null. */
	public UIComponent getComponent(String id) {
		UIComponent registered = editingComponents.get(id);
		if (registered != null) {
			return registered;
		}
		for (UIComponent component : components) {
			if (id.equals(component.getId()) || id.equals(component.name().get())) {
				return component;
			}
		}
		return null;
	}

	/** Makes a component made for this form findable by getComponent. */
	void registerComponent(UIComponent component) {
		components.add(component);
	}

	/** The form's Swing view: the content panel, after the form is built. */
	@Override
	protected JComponent createComponent() {
		initializeBaseAttributes();
		if (!createComplete) {
			createComplete = true;
			active.set(Boolean.TRUE);
			activated();
			performAction(this, createCompleteAction.get());
			try {
				afterActivate();
			} catch (Exception e) {
				exceptionHandling(e);
			}
		}
		return contentPanel.getWrappedObject();
	}

	/** Builds the components; the subclass adds them to the content panel. */
	protected void initializeContent() throws Exception {
	}

	@Override
	public void initializeBaseAttributes() {
		if (!contentInitialized) {
			contentInitialized = true;
			try {
				initializeContent();
			} catch (Exception e) {
				exceptionHandling(e);
			}
		}
	}

	public void deInitializeBaseAttributes() {
		for (Integer formulaId : new ArrayList<>(dependencies.keySet())) {
			clearDependencies(formulaId);
		}
		deinitList.clear();
	}

	protected void activated() {
	}

	protected void deactivated() {
	}

	public void afterActivate() throws Exception {
	}

	/** Called when an observable a formula depends on changed; event is the formula's number. */
	protected void update(XObservable observable, Object oldValue, int event) {
	}

	/** Performs the action of the number for the component; returns whether the form knew the action. */
	protected boolean performComponentAction(UIComponent component, int action) throws Exception {
		return false;
	}

	/** Performs an action of a component of this form, handling its failure. */
	void performAction(UIComponent component, Integer action) {
		if (action == null) {
			return;
		}
		try {
			performComponentAction(component, action.intValue());
		} catch (ValidationException e) {
			validationExceptionHandling(e);
		} catch (Exception e) {
			exceptionHandling(e);
		}
	}

	/** Performs the form's own action of the number. */
	protected void fire(int action) {
		performAction(this, Integer.valueOf(action));
	}

	/** Records that the formula reads the observable; returns the observable. */
	protected XObservable addDependency(XObservable observable, int formulaId) {
		if (observable != null) {
			XObserver observer = formulaObservers.computeIfAbsent(formulaId, id -> new XObserver() {
				@Override
				protected void update(XObservable changed, Object oldValue, int event) {
					SwingForm.this.update(changed, oldValue, id);
				}
			});
			List<XObservable<?>> observed = dependencies.computeIfAbsent(formulaId, id -> new ArrayList<>());
			if (!observed.contains(observable)) {
				observed.add(observable);
				observable.addObserver(observer, formulaId);
			}
		}
		return observable;
	}

	/** Forgets what the formula read before it is calculated again. */
	protected void clearDependencies(int formulaId) {
		List<XObservable<?>> observed = dependencies.remove(formulaId);
		XObserver observer = formulaObservers.get(formulaId);
		if (observed != null && observer != null) {
			for (XObservable<?> observable : observed) {
				observable.removeObserver(observer);
			}
		}
	}

	protected String getResourceBundleName() {
		return null;
	}

	/** The text of the key from the form's resource bundle; the key itself when there is none. */
	protected String getStringResource(String key) {
		if (resources == null && getResourceBundleName() != null) {
			try {
				resources = ResourceBundle.getBundle(getResourceBundleName(), java.util.Locale.getDefault(),
						getClass().getClassLoader());
			} catch (MissingResourceException e) {
				log.warn("No resource bundle " + getResourceBundleName() + " for the form " + formName);
			}
		}
		if (resources != null && resources.containsKey(key)) {
			return resources.getString(key);
		}
		return key;
	}

	protected void exceptionHandling(Exception exception) {
		log.error("Error in the form " + formName, exception);
	}

	protected void validationExceptionHandling(ValidationException exception) {
		log.warn("Validation failed in the form " + formName + ": " + exception.getMessage());
	}

	/** The top-level container: this form when it stands for a window, else its parent's. */
	@Override
	public Object getTopLevelContainer() {
		if (this instanceof TopLevelContainer) {
			return this;
		}
		return parentForm == null ? null : parentForm.getTopLevelContainer();
	}

	/** Deactivates the form, takes its view out of its window and forgets its bindings. */
	@Override
	public void close() throws Exception {
		if (createComplete) {
			deactivated();
			active.set(Boolean.FALSE);
		}
		JComponent view = contentPanel.isCreated() ? contentPanel.getWrappedObject() : null;
		if (view != null && view.getParent() != null) {
			java.awt.Container holder = view.getParent();
			holder.remove(view);
			holder.revalidate();
			holder.repaint();
			Window window = SwingUtilities.getWindowAncestor(holder);
			if (window != null && applicationRoot) {
				window.dispose();
			}
		}
		deInitializeBaseAttributes();
	}
}
