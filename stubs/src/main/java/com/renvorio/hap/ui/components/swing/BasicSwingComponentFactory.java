/*
 * Stand-in for the host platform's Swing component factory of its data-driven forms: the Swing
 * implementations of the panels, buttons, fields, layouts and borders that BasicComponentFactory hands
 * out, and ids for components created at run time.
 */
package com.renvorio.hap.ui.components.swing;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import com.renvorio.hap.base.datadriven.XBoolean;
import com.renvorio.hap.base.datadriven.XImage;
import com.renvorio.hap.base.datadriven.XInteger;
import com.renvorio.hap.base.datadriven.XObject;
import com.renvorio.hap.base.datadriven.XObservable;
import com.renvorio.hap.base.datadriven.XObserver;
import com.renvorio.hap.base.datadriven.XString;
import com.renvorio.hap.base.model.IListModel;
import com.renvorio.hap.ui.components.Form;
import com.renvorio.hap.ui.components.UIComponent;
import com.renvorio.hap.ui.swing.JGroupLabel;
import com.renvorio.hap.ui.swing.SwingImage;

/**
 * Gives out Swing-backed data-driven components and layouts through static create methods, some
 * sharing one class: tabs are panels, and the table, alignment and left-right-swap form layouts
 * are one grid layout driven by each child's layout constraint. Container components keep their
 * children in a list and lay them out again, once their Swing component exists, whenever a child
 * is added or removed. Check boxes, radio buttons, text fields and select boxes keep their value
 * in step with an observable through a Binding whose updating flag stops each direction from
 * echoing the other. Their user edits then perform the form's numbered actions.
 */
public final class BasicSwingComponentFactory {

	private static final AtomicInteger nextId = new AtomicInteger();

	private BasicSwingComponentFactory() {
	}

	public static com.renvorio.hap.ui.components.Panel createPanel(String id, Form form) {
		return new PanelImpl(id, form);
	}

	public static com.renvorio.hap.ui.components.Tab createTab(String id, Form form) {
		return new PanelImpl(id, form);
	}

	public static com.renvorio.hap.ui.components.TabbedPanel createTabbedPanel(String id, Form form) {
		return new TabbedPanel(id, form);
	}

	public static com.renvorio.hap.ui.components.Label createLabel(String id, Form form) {
		return new Label(id, form);
	}

	public static com.renvorio.hap.ui.components.GroupLabel createGroupLabel(String id, Form form) {
		return new GroupLabelImpl(id, form);
	}

	public static com.renvorio.hap.ui.components.Button createButton(String id, Form form) {
		return new ButtonImpl(id, form);
	}

	public static com.renvorio.hap.ui.components.CheckBox createCheckBox(String id, Form form) {
		return new CheckBoxImpl(id, form);
	}

	public static com.renvorio.hap.ui.components.RadioButton createRadioButton(String id, Form form) {
		return new RadioButtonImpl(id, form);
	}

	public static com.renvorio.hap.ui.components.TextField createTextField(String id, Form form) {
		return new TextFieldImpl(id, form);
	}

	public static com.renvorio.hap.ui.components.TextArea createTextArea(String id, Form form) {
		return new TextAreaImpl(id, form);
	}

	public static com.renvorio.hap.ui.components.DatePicker createDatePicker(String id, Form form) {
		return new DatePicker(id, form);
	}

	public static com.renvorio.hap.ui.components.DateField createDateField(String id, Form form) {
		return new DateFieldImpl(id, form);
	}

	public static com.renvorio.hap.ui.components.SelectBox createSelectBox(String id, Form form) {
		return new SelectBoxImpl(id, form);
	}

	public static com.renvorio.hap.ui.components.ScrollPanel createScrollPanel(String id, Form form) {
		return new ScrollPanelImpl(id, form);
	}

	public static com.renvorio.hap.ui.components.EmbeddedForm createEmbeddedForm(String id, Form form) {
		return new EmbeddedFormImpl(id, form);
	}

	public static com.renvorio.hap.ui.components.AnyControl createAnyControl(String id, Form form) {
		return new AnyControl(id, form);
	}

	public static com.renvorio.hap.ui.components.Table createTable(String id, Form form) {
		return new Table(id, form);
	}

	public static com.renvorio.hap.ui.components.Column createColumn(String id, Form form) {
		return new Table.ColumnImpl(id, form);
	}

	public static com.renvorio.hap.ui.components.MenuItem createMenuItem(String id, Form form) {
		return new MenuItemImpl(id, form);
	}

	public static com.renvorio.hap.ui.components.MenuItemSeparator createMenuItemSeparator(String id, Form form) {
		return new MenuItemSeparatorImpl(id, form);
	}

	public static com.renvorio.hap.ui.components.PopupMenu createPopupMenu(String id, Form form) {
		return new PopupMenuImpl(id, form);
	}

	public static com.renvorio.hap.ui.components.TableFormLayout createTableFormLayout() {
		return new TableFormLayoutImpl();
	}

	public static com.renvorio.hap.ui.components.AlignmentFormLayout createAlignmentFormLayout() {
		return new TableFormLayoutImpl();
	}

	public static com.renvorio.hap.ui.components.LeftRightSwapDataFormLayout createLeftRightSwapDataFormLayout() {
		return new TableFormLayoutImpl();
	}

	public static com.renvorio.hap.ui.components.BorderFormLayout createBorderFormLayout() {
		return new BorderFormLayoutImpl();
	}

	public static com.renvorio.hap.ui.components.BorderLayout createBorderLayout() {
		return new BorderLayoutImpl();
	}

	public static com.renvorio.hap.ui.components.FlowLayout createFlowLayout() {
		return new FlowLayoutImpl();
	}

	public static com.renvorio.hap.ui.components.CardLayout createCardLayout() {
		return new CardLayoutImpl();
	}

	public static com.renvorio.hap.ui.components.EmptyBorder createEmptyBorder() {
		return new EmptyBorderImpl();
	}

	/** A new id for a component created at run time. */
	public static String getNextDynId() {
		return "dyn" + nextId.incrementAndGet();
	}

	static javax.swing.Icon swingIcon(Object image) {
		return image instanceof SwingImage ? ((SwingImage) image).toJavaImageIcon() : null;
	}

	static void perform(AbstractComponent component, XInteger action) {
		if (action.get() != null && component.getForm() instanceof SwingForm) {
			((SwingForm) component.getForm()).performAction(component, action.get());
		}
	}

	/** The elements of a list model, of a list or of a data-driven list model. */
	static List<Object> elements(Object model) {
		List<Object> elements = new ArrayList<>();
		if (model instanceof ListModel) {
			ListModel<?> list = (ListModel<?>) model;
			for (int i = 0; i < list.getSize(); i++) {
				elements.add(list.getElementAt(i));
			}
		} else if (model instanceof Iterable) {
			for (Object element : (Iterable<?>) model) {
				elements.add(element);
			}
		} else if (model instanceof IListModel) {
			IListModel list = (IListModel) model;
			try {
				for (int i = 0;; i++) {
					elements.add(list.getElementAt(i));
				}
			} catch (IndexOutOfBoundsException end) {
				// all elements read
			}
		}
		return elements;
	}

	/** Shows a component's context menu (when it is a pop-up menu) on the pop-up trigger. */
	static class ContextMenuOpener extends MouseAdapter {

		private final XObject<Object> contextMenu;

		ContextMenuOpener(XObject<Object> contextMenu) {
			this.contextMenu = contextMenu;
		}

		@Override
		public void mousePressed(MouseEvent e) {
			popup(e);
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			popup(e);
		}

		private void popup(MouseEvent e) {
			if (e.isPopupTrigger() && contextMenu.get() instanceof PopupMenuImpl) {
				((PopupMenuImpl) contextMenu.get()).show(e.getComponent(), e.getX(), e.getY());
			}
		}
	}

	/** Keeps a component's value and the observable it is bound to in step both ways. */
	abstract static class Binding {

		private XObservable<?> bound;
		private boolean updating;
		private final XObserver observer = new XObserver() {
			@Override
			protected void update(XObservable observable, Object oldValue, int event) {
				if (!updating) {
					updating = true;
					try {
						show(observable.get());
					} finally {
						updating = false;
					}
				}
			}
		};

		void bind(Object value) {
			if (bound != null) {
				bound.removeObserver(observer);
			}
			bound = value instanceof XObservable ? (XObservable<?>) value : null;
			if (bound != null) {
				bound.addObserver(observer);
			}
			updating = true;
			try {
				show(bound == null ? null : bound.get());
			} finally {
				updating = false;
			}
		}

		/** Puts the user's value into the observable; returns whether it changed. */
		@SuppressWarnings("unchecked")
		boolean edited(Object value) {
			if (updating || bound == null || Objects.equals(bound.get(), value)) {
				return false;
			}
			updating = true;
			try {
				((XObservable<Object>) bound).set(value);
			} finally {
				updating = false;
			}
			return true;
		}

		XObservable<?> bound() {
			return bound;
		}

		abstract void show(Object value);
	}

	/** A component laying out child components in its Swing component. */
	abstract static class ContainerComponent extends AbstractComponent implements AbstractComponent.Container {

		protected final List<AbstractComponent> children = new ArrayList<>();

		ContainerComponent(String id, Form form) {
			super(id, form);
		}

		@Override
		public void addChild(AbstractComponent child) {
			if (!children.contains(child)) {
				children.add(child);
				child.setContainer(this);
				if (child.parent().get() != this) {
					child.parent().set(this);
				}
				relayout();
			}
		}

		@Override
		public void removeChild(AbstractComponent child) {
			if (children.remove(child)) {
				child.setContainer(null);
				relayout();
			}
		}

		@Override
		protected void created(JComponent swing) {
			relayout();
		}

		@Override
		public void relayout() {
			if (isCreated()) {
				layoutChildren(getWrappedObject());
				getWrappedObject().revalidate();
				getWrappedObject().repaint();
			}
		}

		abstract void layoutChildren(JComponent swing);
	}

	/** A panel (or tab) laying out its children by its layout manager. */
	public static class PanelImpl extends ContainerComponent implements com.renvorio.hap.ui.components.Tab {

		PanelImpl(String id, Form form) {
			super(id, form);
		}

		@Override
		protected JComponent createComponent() {
			JPanel panel = new JPanel();
			panel.setOpaque(false);
			return panel;
		}

		@Override
		public void addComponent(UIComponent component) {
			addChild((AbstractComponent) component);
		}

		@Override
		public void removeComponent(UIComponent component) {
			if (component.parent().get() == this) {
				component.parent().set(null);
			}
			removeChild((AbstractComponent) component);
		}

		@Override
		public List<UIComponent> getComponents() {
			return new ArrayList<>(children);
		}

		@Override
		public XObject<Object> layoutManager() {
			return objectProperty("layoutManager", v -> relayout());
		}

		@Override
		public XBoolean isContentScope() {
			return booleanProperty("isContentScope", Boolean.FALSE, null);
		}

		@Override
		public XObject<Object> border() {
			return objectProperty("border", v -> getWrappedObject().setBorder(
					v.get() instanceof EmptyBorderImpl ? ((EmptyBorderImpl) v.get()).toBorder() : null));
		}

		@Override
		public XString title() {
			return stringProperty("title", v -> {
				if (getContainer() != null) {
					getContainer().relayout();
				}
			});
		}

		@Override
		void layoutChildren(JComponent swing) {
			swing.removeAll();
			Object manager = layoutManager().get();
			LayoutImpl layout = manager instanceof LayoutImpl ? (LayoutImpl) manager : new TableFormLayoutImpl();
			layout.layout((JPanel) swing, children);
		}
	}

	/** A layout of the children of a panel, placed by their layout constraints. */
	abstract static class LayoutImpl {

		private final XString name = new XString();

		public XString name() {
			return name;
		}

		abstract void layout(JPanel panel, List<AbstractComponent> children);

		/** The numbers of a constraint "(column, row, width, height, horizontal, vertical)". */
		static String[] cell(AbstractComponent child) {
			String constraint = child.layoutConstraint().get();
			if (constraint == null || !constraint.trim().startsWith("(")) {
				return null;
			}
			String[] parts = constraint.trim().replace("(", "").replace(")", "").split(",");
			for (int i = 0; i < parts.length; i++) {
				parts[i] = parts[i].trim();
			}
			return parts.length >= 4 ? parts : null;
		}

		static int number(String[] cell, int index, int fallback) {
			try {
				return Integer.parseInt(cell[index]);
			} catch (RuntimeException e) {
				return fallback;
			}
		}

		static String text(String[] cell, int index) {
			return cell != null && cell.length > index ? cell[index] : "default";
		}

		static boolean grows(AbstractComponent child) {
			return !(child instanceof Label || child instanceof ButtonImpl || child instanceof CheckBoxImpl
					|| child instanceof RadioButtonImpl || child instanceof ToggleButton);
		}

		static boolean growsHigh(AbstractComponent child) {
			return child instanceof ScrollPanelImpl || child instanceof Table || child instanceof TabbedPanel
					|| child instanceof EmbeddedFormImpl || child instanceof TextAreaImpl
					|| (child instanceof PanelImpl && !((PanelImpl) child).children.isEmpty());
		}

		/** Lays the children out in a grid by their cells; weights decide who takes extra room. */
		static void grid(JPanel panel, List<AbstractComponent> children, GridWeights weights) {
			panel.setLayout(new GridBagLayout());
			int row = 0;
			for (AbstractComponent child : children) {
				String[] cell = cell(child);
				GridBagConstraints c = new GridBagConstraints();
				c.gridx = cell == null ? 0 : number(cell, 0, 1) - 1;
				c.gridy = cell == null ? row : number(cell, 1, 1) - 1;
				c.gridwidth = cell == null ? 1 : Math.max(1, number(cell, 2, 1));
				c.gridheight = cell == null ? 1 : Math.max(1, number(cell, 3, 1));
				row = c.gridy + c.gridheight;
				c.insets = new Insets(2, 2, 2, 2);
				String horizontal = text(cell, 4);
				String vertical = text(cell, 5);
				c.weightx = weights.x(child, c);
				c.weighty = weights.y(child, c);
				boolean fillX = "fill".equals(horizontal) || ("default".equals(horizontal) && c.weightx > 0);
				boolean fillY = "fill".equals(vertical) || ("default".equals(vertical) && c.weighty > 0);
				c.fill = fillX && fillY ? GridBagConstraints.BOTH
						: fillX ? GridBagConstraints.HORIZONTAL : fillY ? GridBagConstraints.VERTICAL : GridBagConstraints.NONE;
				c.anchor = anchor(horizontal, vertical);
				panel.add(child.getWrappedObject(), c);
			}
		}

		static int anchor(String horizontal, String vertical) {
			boolean left = !"right".equals(horizontal) && !"center".equals(horizontal);
			boolean right = "right".equals(horizontal);
			if ("top".equals(vertical)) {
				return left ? GridBagConstraints.NORTHWEST : right ? GridBagConstraints.NORTHEAST : GridBagConstraints.NORTH;
			}
			if ("bottom".equals(vertical)) {
				return left ? GridBagConstraints.SOUTHWEST : right ? GridBagConstraints.SOUTHEAST : GridBagConstraints.SOUTH;
			}
			return left ? GridBagConstraints.WEST : right ? GridBagConstraints.EAST : GridBagConstraints.CENTER;
		}

		interface GridWeights {
			double x(AbstractComponent child, GridBagConstraints cell);

			double y(AbstractComponent child, GridBagConstraints cell);
		}
	}

	/** Cells by column and row; fields and lists take the extra room. */
	static class TableFormLayoutImpl extends LayoutImpl implements com.renvorio.hap.ui.components.TableFormLayout,
			com.renvorio.hap.ui.components.AlignmentFormLayout, com.renvorio.hap.ui.components.LeftRightSwapDataFormLayout {

		private final XInteger columns = new XInteger();
		private final XInteger rows = new XInteger();
		private final XBoolean preferredWidth = new XBoolean(Boolean.FALSE);
		private final XInteger alignment = new XInteger();
		private final XBoolean enableRightButtonColumn = new XBoolean(Boolean.FALSE);

		@Override
		public XInteger columns() {
			return columns;
		}

		@Override
		public XInteger rows() {
			return rows;
		}

		@Override
		public XBoolean preferredWidth() {
			return preferredWidth;
		}

		@Override
		public XInteger alignment() {
			return alignment;
		}

		@Override
		public XBoolean enableRightButtonColumn() {
			return enableRightButtonColumn;
		}

		@Override
		void layout(JPanel panel, List<AbstractComponent> children) {
			grid(panel, children, new GridWeights() {
				@Override
				public double x(AbstractComponent child, GridBagConstraints cell) {
					String[] c = cell(child);
					return "fill".equals(text(c, 4)) || grows(child) ? 1 : 0;
				}

				@Override
				public double y(AbstractComponent child, GridBagConstraints cell) {
					String[] c = cell(child);
					return "fill".equals(text(c, 5)) || growsHigh(child) ? 1 : 0;
				}
			});
		}
	}

	/** Border rows and columns keep their size; the rows and columns between them take the extra room. */
	static class BorderFormLayoutImpl extends LayoutImpl implements com.renvorio.hap.ui.components.BorderFormLayout {

		private final XBoolean north = new XBoolean(Boolean.FALSE);
		private final XBoolean south = new XBoolean(Boolean.FALSE);
		private final XBoolean east = new XBoolean(Boolean.FALSE);
		private final XBoolean west = new XBoolean(Boolean.FALSE);
		private final XBoolean enableGap = new XBoolean(Boolean.TRUE);

		@Override
		public XBoolean northBorder() {
			return north;
		}

		@Override
		public XBoolean southBorder() {
			return south;
		}

		@Override
		public XBoolean eastBorder() {
			return east;
		}

		@Override
		public XBoolean westBorder() {
			return west;
		}

		@Override
		public XBoolean enableGap() {
			return enableGap;
		}

		@Override
		void layout(JPanel panel, List<AbstractComponent> children) {
			int minRow = Integer.MAX_VALUE;
			int maxRow = Integer.MIN_VALUE;
			int minColumn = Integer.MAX_VALUE;
			int maxColumn = Integer.MIN_VALUE;
			for (AbstractComponent child : children) {
				String[] c = cell(child);
				int column = c == null ? 1 : number(c, 0, 1);
				int row = c == null ? 1 : number(c, 1, 1);
				minRow = Math.min(minRow, row);
				maxRow = Math.max(maxRow, row);
				minColumn = Math.min(minColumn, column);
				maxColumn = Math.max(maxColumn, column);
			}
			final int top = minRow;
			final int bottom = maxRow;
			final int left = minColumn;
			final int right = maxColumn;
			grid(panel, children, new GridWeights() {
				@Override
				public double x(AbstractComponent child, GridBagConstraints cell) {
					int column = cell.gridx + 1;
					boolean border = (Boolean.TRUE.equals(west.get()) && column == left && left != right)
							|| (Boolean.TRUE.equals(east.get()) && column == right && left != right);
					return border ? 0 : 1;
				}

				@Override
				public double y(AbstractComponent child, GridBagConstraints cell) {
					int row = cell.gridy + 1;
					boolean border = (Boolean.TRUE.equals(north.get()) && row == top && top != bottom)
							|| (Boolean.TRUE.equals(south.get()) && row == bottom && top != bottom);
					return border ? 0 : 1;
				}
			});
		}
	}

	/** A Swing border layout: constraint 0 north, 1 east, 2 south, 3 west, 4 centre. */
	static class BorderLayoutImpl extends LayoutImpl implements com.renvorio.hap.ui.components.BorderLayout {

		private static final String[] PLACES = { BorderLayout.NORTH, BorderLayout.EAST, BorderLayout.SOUTH,
				BorderLayout.WEST, BorderLayout.CENTER };

		private final XInteger verticalGap = new XInteger();

		@Override
		public XInteger verticalGap() {
			return verticalGap;
		}

		@Override
		void layout(JPanel panel, List<AbstractComponent> children) {
			int gap = verticalGap.get() == null ? 0 : verticalGap.get();
			panel.setLayout(new BorderLayout(0, gap));
			for (AbstractComponent child : children) {
				int place = 4;
				try {
					place = Integer.parseInt(child.layoutConstraint().get().trim());
				} catch (RuntimeException e) {
					// no or unknown constraint: centre
				}
				panel.add(child.getWrappedObject(), PLACES[place >= 0 && place < PLACES.length ? place : 4]);
			}
		}
	}

	/** A Swing flow layout: alignment 0 left, 1 centre, 2 right. */
	static class FlowLayoutImpl extends LayoutImpl implements com.renvorio.hap.ui.components.FlowLayout {

		private final XInteger alignment = new XInteger();
		private final XInteger verticalGap = new XInteger();

		@Override
		public XInteger alignment() {
			return alignment;
		}

		@Override
		public XInteger verticalGap() {
			return verticalGap;
		}

		@Override
		void layout(JPanel panel, List<AbstractComponent> children) {
			int align = alignment.get() == null ? 0 : alignment.get();
			panel.setLayout(new FlowLayout(align == 1 ? FlowLayout.CENTER : align == 2 ? FlowLayout.RIGHT : FlowLayout.LEFT, 4,
					verticalGap.get() == null ? 4 : verticalGap.get()));
			for (AbstractComponent child : children) {
				panel.add(child.getWrappedObject());
			}
		}
	}

	/** A Swing card layout: each child is a card named by its constraint. */
	static class CardLayoutImpl extends LayoutImpl implements com.renvorio.hap.ui.components.CardLayout {

		@Override
		void layout(JPanel panel, List<AbstractComponent> children) {
			panel.setLayout(new CardLayout());
			for (AbstractComponent child : children) {
				String card = child.layoutConstraint().get() != null ? child.layoutConstraint().get() : child.getId();
				panel.add(child.getWrappedObject(), card);
			}
		}
	}

	/** An empty border of a thickness. */
	static class EmptyBorderImpl implements com.renvorio.hap.ui.components.EmptyBorder {

		private final XString name = new XString();
		private final XInteger thickness = new XInteger();

		@Override
		public XString name() {
			return name;
		}

		@Override
		public XInteger thickness() {
			return thickness;
		}

		javax.swing.border.Border toBorder() {
			int t = thickness.get() == null ? 0 : thickness.get();
			return BorderFactory.createEmptyBorder(t, t, t, t);
		}
	}

	/** A scroll pane showing its view component. */
	static class ScrollPanelImpl extends ContainerComponent implements com.renvorio.hap.ui.components.ScrollPanel {

		ScrollPanelImpl(String id, Form form) {
			super(id, form);
			view().addObserver(new XObserver() {
				@Override
				protected void update(XObservable observable, Object oldValue, int event) {
					if (observable.get() instanceof AbstractComponent) {
						((AbstractComponent) observable.get()).parent().set(ScrollPanelImpl.this);
					}
				}
			});
		}

		@Override
		protected JComponent createComponent() {
			return new JScrollPane();
		}

		@Override
		public XObject<Object> view() {
			return objectProperty("view", null);
		}

		/** 20 as needed, 21 never, 22 always (as in Swing). */
		@Override
		public XInteger verticalScrollBarPolicy() {
			return integerProperty("verticalScrollBarPolicy", v -> {
				if (v.get() != null) {
					((JScrollPane) getWrappedObject()).setVerticalScrollBarPolicy(v.get());
				}
			});
		}

		@Override
		void layoutChildren(JComponent swing) {
			JScrollPane scroll = (JScrollPane) swing;
			scroll.setViewportView(children.isEmpty() ? null : children.get(children.size() - 1).getWrappedObject());
		}
	}

	/** The place of an embedded form: shows the form's content panel. */
	static class EmbeddedFormImpl extends ContainerComponent implements com.renvorio.hap.ui.components.EmbeddedForm {

		EmbeddedFormImpl(String id, Form form) {
			super(id, form);
		}

		@Override
		protected JComponent createComponent() {
			JPanel panel = new JPanel(new BorderLayout());
			panel.setOpaque(false);
			return panel;
		}

		@Override
		public XObject<Form> form() {
			return objectProperty("form", null);
		}

		@Override
		void layoutChildren(JComponent swing) {
			swing.removeAll();
			Form embedded = form().get();
			if (embedded instanceof SwingForm && children.isEmpty()) {
				swing.add(((SwingForm) embedded).getWrappedObject(), BorderLayout.CENTER);
			} else if (!children.isEmpty()) {
				if (embedded instanceof SwingForm) {
					((SwingForm) embedded).initializeBaseAttributes();
				}
				AbstractComponent shown = children.get(children.size() - 1);
				if (embedded instanceof SwingForm && shown == embedded.getContentPanel() && shown instanceof PanelImpl
						&& ((PanelImpl) shown).children.isEmpty()) {
					// A form that fills no content panel (one wrapping a Swing component) shows its own view.
					swing.add(((SwingForm) embedded).getWrappedObject(), BorderLayout.CENTER);
				} else {
					swing.add(shown.getWrappedObject(), BorderLayout.CENTER);
				}
			}
		}
	}

	/** A button or menu item with a text and an icon, performing its action. */
	abstract static class ActionButtonImpl extends AbstractComponent {

		ActionButtonImpl(String id, Form form) {
			super(id, form);
		}

		abstract AbstractButton createButton();

		@Override
		protected JComponent createComponent() {
			AbstractButton button = createButton();
			button.addActionListener(e -> perform(this, action()));
			return button;
		}

		public XString text() {
			return stringProperty("text", v -> ((AbstractButton) getWrappedObject()).setText(v.get()));
		}

		public XImage icon() {
			return property("icon", XImage::new, v -> ((AbstractButton) getWrappedObject()).setIcon(swingIcon(v.get())));
		}

		public XInteger action() {
			return integerProperty("action", null);
		}
	}

	/** A push button performing its action. */
	static class ButtonImpl extends ActionButtonImpl implements com.renvorio.hap.ui.components.Button {

		ButtonImpl(String id, Form form) {
			super(id, form);
		}

		@Override
		AbstractButton createButton() {
			return new JButton();
		}

		@Override
		public XBoolean hideBorder() {
			return booleanProperty("hideBorder", Boolean.FALSE, v -> ((JButton) getWrappedObject()).setBorderPainted(!Boolean.TRUE.equals(v.get())));
		}
	}

	/** A check box bound to a boolean observable. */
	static class CheckBoxImpl extends AbstractComponent implements com.renvorio.hap.ui.components.CheckBox, EditingComponent {

		private final Binding binding = new Binding() {
			@Override
			void show(Object value) {
				if (isCreated()) {
					((JCheckBox) getWrappedObject()).setSelected(Boolean.TRUE.equals(value));
				}
			}
		};

		CheckBoxImpl(String id, Form form) {
			super(id, form);
		}

		@Override
		protected JComponent createComponent() {
			JCheckBox box = new JCheckBox();
			box.setOpaque(false);
			box.addActionListener(e -> {
				if (binding.edited(Boolean.valueOf(box.isSelected()))) {
					perform(this, observableValueChangedAction());
				}
				perform(this, action());
			});
			return box;
		}

		@Override
		protected void created(JComponent swing) {
			binding.bind(observable().get());
		}

		@Override
		public XString text() {
			return stringProperty("text", v -> ((JCheckBox) getWrappedObject()).setText(v.get()));
		}

		@Override
		public XInteger action() {
			return integerProperty("action", null);
		}

		@Override
		public XInteger horizontalAlignment() {
			return integerProperty("horizontalAlignment", v -> ((JCheckBox) getWrappedObject()).setHorizontalAlignment(Label.horizontal(v.get())));
		}

		@Override
		public XObject<Object> observable() {
			return objectProperty("observable", v -> binding.bind(v.get()));
		}

		@Override
		public XInteger observableValueChangedAction() {
			return integerProperty("observableValueChangedAction", null);
		}

		@Override
		public XBoolean canResizeContent() {
			return booleanProperty("canResizeContent", Boolean.TRUE, null);
		}
	}

	/** A radio button: selected while its observable holds its index. */
	static class RadioButtonImpl extends AbstractComponent implements com.renvorio.hap.ui.components.RadioButton, EditingComponent {

		private final Binding binding = new Binding() {
			@Override
			void show(Object value) {
				if (isCreated()) {
					((JRadioButton) getWrappedObject()).setSelected(value != null && Objects.equals(value, index().get()));
				}
			}
		};

		RadioButtonImpl(String id, Form form) {
			super(id, form);
		}

		@Override
		protected JComponent createComponent() {
			JRadioButton button = new JRadioButton();
			button.setOpaque(false);
			button.addActionListener(e -> {
				if (button.isSelected() && index().get() != null) {
					binding.edited(index().get());
				}
				binding.show(binding.bound() == null ? null : binding.bound().get());
				perform(this, action());
			});
			return button;
		}

		@Override
		protected void created(JComponent swing) {
			binding.bind(observable().get());
		}

		@Override
		public XInteger action() {
			return integerProperty("action", null);
		}

		@Override
		public XInteger horizontalAlignment() {
			return integerProperty("horizontalAlignment", v -> ((JRadioButton) getWrappedObject()).setHorizontalAlignment(Label.horizontal(v.get())));
		}

		@Override
		public XInteger index() {
			return integerProperty("index", v -> binding.show(binding.bound() == null ? null : binding.bound().get()));
		}

		@Override
		public XObject<Object> observable() {
			return objectProperty("observable", v -> binding.bind(v.get()));
		}
	}

	/** A text field bound to an observable (text, or a number parsed from the text). */
	static class TextFieldImpl extends AbstractComponent implements com.renvorio.hap.ui.components.TextField, EditingComponent {

		private final Binding binding = new Binding() {
			@Override
			void show(Object value) {
				if (isCreated()) {
					JTextField field = (JTextField) getWrappedObject();
					String text = value == null ? "" : String.valueOf(value);
					if (!text.equals(field.getText())) {
						field.setText(text);
					}
				}
			}
		};

		TextFieldImpl(String id, Form form) {
			super(id, form);
		}

		@Override
		protected JComponent createComponent() {
			JTextField field = new JTextField();
			field.getDocument().addDocumentListener(new DocumentListener() {
				@Override
				public void insertUpdate(DocumentEvent e) {
					changed(field.getText());
				}

				@Override
				public void removeUpdate(DocumentEvent e) {
					changed(field.getText());
				}

				@Override
				public void changedUpdate(DocumentEvent e) {
					changed(field.getText());
				}
			});
			field.addMouseListener(new ContextMenuOpener(contextMenu()));
			return field;
		}

		private void changed(String text) {
			Object value = text;
			XObservable<?> bound = binding.bound();
			if (bound instanceof XInteger) {
				try {
					value = text.trim().isEmpty() ? null : Integer.valueOf(text.trim());
				} catch (NumberFormatException e) {
					return;
				}
			}
			if (binding.edited(value)) {
				perform(this, observableValueChangedAction());
			}
		}

		@Override
		protected void created(JComponent swing) {
			binding.bind(observable().get());
		}

		@Override
		public XObject<Object> observable() {
			return objectProperty("observable", v -> binding.bind(v.get()));
		}

		@Override
		public XInteger observableValueChangedAction() {
			return integerProperty("observableValueChangedAction", null);
		}

		/** The hint shown with the empty field. */
		@Override
		public XString embeddedLabel() {
			return stringProperty("embeddedLabel", v -> {
				if (getWrappedObject().getToolTipText() == null) {
					getWrappedObject().setToolTipText(v.get());
				}
			});
		}

		@Override
		public XBoolean mandatory() {
			return booleanProperty("mandatory", Boolean.FALSE, null);
		}

		@Override
		public XObject<Object> contextMenu() {
			return objectProperty("contextMenu", null);
		}
	}

	/** A text area showing its text. */
	static class TextAreaImpl extends AbstractComponent implements com.renvorio.hap.ui.components.TextArea {

		TextAreaImpl(String id, Form form) {
			super(id, form);
		}

		@Override
		protected JComponent createComponent() {
			JTextArea area = new JTextArea();
			area.setEditable(false);
			area.setOpaque(false);
			return area;
		}

		@Override
		public XString text() {
			return stringProperty("text", v -> ((JTextArea) getWrappedObject()).setText(v.get()));
		}

		@Override
		public XBoolean wrapping() {
			return booleanProperty("wrapping", Boolean.FALSE, v -> {
				JTextArea area = (JTextArea) getWrappedObject();
				area.setLineWrap(Boolean.TRUE.equals(v.get()));
				area.setWrapStyleWord(Boolean.TRUE.equals(v.get()));
			});
		}
	}

	/** A combo box over its data model; its current element is bound to its observable. */
	static class SelectBoxImpl extends AbstractComponent implements com.renvorio.hap.ui.components.SelectBox, EditingComponent {

		private boolean filling;
		private final Binding binding = new Binding() {
			@Override
			void show(Object value) {
				if (current().get() != value) {
					current().set(value);
				}
			}
		};

		SelectBoxImpl(String id, Form form) {
			super(id, form);
		}

		@Override
		protected JComponent createComponent() {
			JComboBox<Object> box = new JComboBox<>();
			box.addActionListener(e -> {
				if (!filling) {
					current().set(box.getSelectedItem());
					if (binding.edited(box.getSelectedItem())) {
						perform(this, observableValueChangedAction());
					}
					perform(this, commitSelectionAction());
				}
			});
			return box;
		}

		@SuppressWarnings("unchecked")
		private void fill() {
			JComboBox<Object> box = (JComboBox<Object>) getWrappedObject();
			filling = true;
			try {
				box.removeAllItems();
				for (Object element : elements(dataModel().get())) {
					box.addItem(element);
				}
				box.setSelectedItem(current().get());
			} finally {
				filling = false;
			}
		}

		@Override
		protected void created(JComponent swing) {
			binding.bind(observable().get());
		}

		@Override
		public XObject<Object> observable() {
			return objectProperty("observable", v -> binding.bind(v.get()));
		}

		@Override
		public XInteger observableValueChangedAction() {
			return integerProperty("observableValueChangedAction", null);
		}

		@Override
		public XString alternativeSeparator() {
			return stringProperty("alternativeSeparator", null);
		}

		@Override
		public XInteger commitSelectionAction() {
			return integerProperty("commitSelectionAction", null);
		}

		@SuppressWarnings("unchecked")
		@Override
		public XObject<Object> current() {
			return objectProperty("current", v -> {
				JComboBox<Object> box = (JComboBox<Object>) getWrappedObject();
				if (box.getSelectedItem() != v.get()) {
					filling = true;
					try {
						box.setSelectedItem(v.get());
					} finally {
						filling = false;
					}
				}
			});
		}

		@Override
		public XObject<Object> dataModel() {
			return objectProperty("dataModel", v -> fill());
		}

		@Override
		public XString embeddedLabel() {
			return stringProperty("embeddedLabel", v -> getWrappedObject().setToolTipText(v.get()));
		}

		@Override
		public XString text() {
			return stringProperty("text", null);
		}
	}

	/** A date field bound to a date observable. */
	static class DateFieldImpl extends DatePicker implements com.renvorio.hap.ui.components.DateField {

		DateFieldImpl(String id, Form form) {
			super(id, form);
		}
	}

	/** A group title label. */
	static class GroupLabelImpl extends Label {

		GroupLabelImpl(String id, Form form) {
			super(id, form);
		}

		@Override
		protected JComponent createComponent() {
			return new JGroupLabel();
		}
	}

	/** A menu item performing its action. */
	static class MenuItemImpl extends ActionButtonImpl implements com.renvorio.hap.ui.components.MenuItem {

		MenuItemImpl(String id, Form form) {
			super(id, form);
		}

		@Override
		AbstractButton createButton() {
			return new JMenuItem();
		}
	}

	/** A separator line of a menu. */
	static class MenuItemSeparatorImpl extends AbstractComponent implements com.renvorio.hap.ui.components.MenuItemSeparator {

		MenuItemSeparatorImpl(String id, Form form) {
			super(id, form);
		}

		@Override
		protected JComponent createComponent() {
			return new JPopupMenu.Separator();
		}
	}

	/** A pop-up menu of its items; shown only while its condition holds. */
	static class PopupMenuImpl extends AbstractComponent implements com.renvorio.hap.ui.components.PopupMenu {

		private final List<AbstractComponent> items = new ArrayList<>();

		PopupMenuImpl(String id, Form form) {
			super(id, form);
		}

		@Override
		protected JComponent createComponent() {
			return new JPopupMenu();
		}

		@Override
		public void addMenuItem(UIComponent item) {
			items.add((AbstractComponent) item);
			if (isCreated()) {
				getWrappedObject().add(((AbstractComponent) item).getWrappedObject());
			}
		}

		@Override
		protected void created(JComponent swing) {
			for (AbstractComponent item : items) {
				swing.add(item.getWrappedObject());
			}
		}

		/** Whether the menu may be shown; it is not a visible control itself. */
		@Override
		public XBoolean condition() {
			return booleanProperty("condition", Boolean.TRUE, null);
		}

		void show(Component invoker, int x, int y) {
			if (!Boolean.FALSE.equals(condition().get())) {
				((JPopupMenu) getWrappedObject()).show(invoker, x, y);
			}
		}
	}

}
