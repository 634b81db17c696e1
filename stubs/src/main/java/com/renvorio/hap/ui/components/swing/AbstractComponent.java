/*
 * Stand-in for the host platform's Swing implementation base of its data-driven UI components: an
 * identified control of a form wrapping a Swing component. Each property is an observable value; its
 * changes are applied to the Swing component (created on first use, when all values so far are applied).
 * Setting the parent puts the component into the parent container's Swing layout.
 */
package com.renvorio.hap.ui.components.swing;

import java.awt.Dimension;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.JComponent;

import com.renvorio.hap.base.datadriven.XBoolean;
import com.renvorio.hap.base.datadriven.XInteger;
import com.renvorio.hap.base.datadriven.XObject;
import com.renvorio.hap.base.datadriven.XObservable;
import com.renvorio.hap.base.datadriven.XObserver;
import com.renvorio.hap.base.datadriven.XString;
import com.renvorio.hap.base.types.Color;
import com.renvorio.hap.base.types.Font;
import com.renvorio.hap.ui.components.Form;
import com.renvorio.hap.ui.components.UIComponent;

public abstract class AbstractComponent implements UIComponent {

	private final String id;
	private final Form form;
	private final Map<String, XObservable<?>> properties = new LinkedHashMap<>();
	private final Map<String, Runnable> appliers = new LinkedHashMap<>();
	private JComponent component;
	private Container container;
	private boolean parentObserved;

	protected AbstractComponent(String id, Form form) {
		this.id = id;
		this.form = form;
		if (form instanceof SwingForm) {
			((SwingForm) form).registerComponent(this);
		}
	}

	@Override
	public String getId() {
		return id;
	}

	public Form getForm() {
		return form;
	}

	/** Creates the Swing component this control wraps. */
	protected abstract JComponent createComponent();

	@Override
	public JComponent getWrappedObject() {
		if (component == null) {
			component = createComponent();
			for (Runnable apply : appliers.values().toArray(new Runnable[0])) {
				apply.run();
			}
			created(component);
		}
		return component;
	}

	/** Called once the Swing component exists and the values so far are applied. */
	protected void created(JComponent swing) {
	}

	protected boolean isCreated() {
		return component != null;
	}

	/**
	 * The observable property of the name, created on first use; whenever it changes (and once the Swing
	 * component exists) the applier is run with the Swing component.
	 */
	@SuppressWarnings("unchecked")
	protected <T extends XObservable<?>> T property(String name, Supplier<T> create, Consumer<T> apply) {
		T value = (T) properties.get(name);
		if (value == null) {
			final T created = create.get();
			value = created;
			properties.put(name, created);
			if (apply != null) {
				Runnable applier = () -> {
					if (component != null) {
						apply.accept(created);
					}
				};
				appliers.put(name, applier);
				created.addObserver(new XObserver() {
					@Override
					protected void update(XObservable observable, Object oldValue, int event) {
						applier.run();
					}
				});
			}
		}
		return value;
	}

	protected XBoolean booleanProperty(String name, Boolean initial, Consumer<XBoolean> apply) {
		return property(name, () -> new XBoolean(initial), apply);
	}

	protected XInteger integerProperty(String name, Consumer<XInteger> apply) {
		return property(name, XInteger::new, apply);
	}

	protected XString stringProperty(String name, Consumer<XString> apply) {
		return property(name, XString::new, apply);
	}

	protected <V> XObject<V> objectProperty(String name, Consumer<XObject<V>> apply) {
		return property(name, XObject::new, apply);
	}

	private static boolean isTrue(XObservable<Boolean> value) {
		return Boolean.TRUE.equals(value.get());
	}

	@Override
	public XString name() {
		return stringProperty("name", v -> getWrappedObject().setName(v.get()));
	}

	@Override
	public XObject<Object> parent() {
		XObject<Object> parent = property("parent", XObject::new, null);
		if (!parentObserved) {
			parentObserved = true;
			parent.addObserver(new XObserver() {
				@Override
				protected void update(XObservable observable, Object oldValue, int event) {
					if (oldValue instanceof Container) {
						((Container) oldValue).removeChild(AbstractComponent.this);
					}
					if (observable.get() instanceof Container) {
						((Container) observable.get()).addChild(AbstractComponent.this);
					}
				}
			});
		}
		return parent;
	}

	/** The container this component is laid out in, or null. */
	public Container getContainer() {
		return container;
	}

	void setContainer(Container container) {
		this.container = container;
	}

	@Override
	public XString layoutConstraint() {
		return stringProperty("layoutConstraint", v -> relayoutContainer());
	}

	private void relayoutContainer() {
		if (container != null) {
			container.relayout();
		}
	}

	@Override
	public XInteger width() {
		return integerProperty("width", v -> applySize());
	}

	@Override
	public XInteger height() {
		return integerProperty("height", v -> applySize());
	}

	/** Applies the designed width and height as the preferred size (and, with a fixed size, as minimum and maximum). */
	protected void applySize() {
		JComponent swing = getWrappedObject();
		Integer w = (Integer) property("width", XInteger::new, null).get();
		Integer h = (Integer) property("height", XInteger::new, null).get();
		if (w == null && h == null) {
			return;
		}
		swing.setPreferredSize(null);
		Dimension natural = swing.getPreferredSize();
		Dimension size = new Dimension(w != null && w > 1 ? w : natural.width, h != null && h > 1 ? h : natural.height);
		swing.setPreferredSize(size);
		if (isTrue(property("fixSize", XBoolean::new, null))) {
			swing.setMinimumSize(size);
			swing.setMaximumSize(size);
		}
		relayoutContainer();
	}

	@Override
	public XInteger x() {
		return integerProperty("x", v -> applyLocation());
	}

	@Override
	public XInteger y() {
		return integerProperty("y", v -> applyLocation());
	}

	private void applyLocation() {
		Integer x = (Integer) property("x", XInteger::new, null).get();
		Integer y = (Integer) property("y", XInteger::new, null).get();
		getWrappedObject().setLocation(x == null ? 0 : x, y == null ? 0 : y);
	}

	@Override
	public XInteger tabOrder() {
		return integerProperty("tabOrder", null);
	}

	@Override
	public XBoolean fixSize() {
		return booleanProperty("fixSize", Boolean.FALSE, v -> applySize());
	}

	@Override
	public XBoolean transparent() {
		return booleanProperty("transparent", Boolean.FALSE, v -> getWrappedObject().setOpaque(!isTrue(v)));
	}

	@Override
	public XBoolean enabled() {
		return booleanProperty("enabled", Boolean.TRUE, v -> getWrappedObject().setEnabled(!Boolean.FALSE.equals(v.get())));
	}

	/** Whether the component is shown. */
	@Override
	public XBoolean condition() {
		return booleanProperty("condition", Boolean.TRUE, v -> {
			getWrappedObject().setVisible(!Boolean.FALSE.equals(v.get()));
			relayoutContainer();
		});
	}

	@Override
	public XObject<Color> background() {
		return objectProperty("background", v -> {
			if (v.get() != null) {
				getWrappedObject().setBackground(v.get().toJavaColor());
			}
		});
	}

	@Override
	public XObject<Color> foreground() {
		return objectProperty("foreground", v -> {
			if (v.get() != null) {
				getWrappedObject().setForeground(v.get().toJavaColor());
			}
		});
	}

	@Override
	public XObject<Font> font() {
		return objectProperty("font", v -> {
			if (v.get() != null) {
				getWrappedObject().setFont(v.get().toJavaFont());
			}
		});
	}

	@Override
	public XString toolTipText() {
		return stringProperty("toolTipText", v -> getWrappedObject().setToolTipText(v.get()));
	}

	/** A component that lays out child components in its Swing component. */
	public interface Container {

		void addChild(AbstractComponent child);

		void removeChild(AbstractComponent child);

		void relayout();
	}
}
