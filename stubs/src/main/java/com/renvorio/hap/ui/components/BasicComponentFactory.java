/* Stand-in for the host platform's factory of its data-driven UI components: creates the Swing implementation of each component, layout and border. */
package com.renvorio.hap.ui.components;

import com.renvorio.hap.ui.components.swing.BasicSwingComponentFactory;

public final class BasicComponentFactory {

	private BasicComponentFactory() {
	}

	public static Panel createPanel(String id, Form form) {
		return BasicSwingComponentFactory.createPanel(id, form);
	}

	public static Tab createTab(String id, Form form) {
		return BasicSwingComponentFactory.createTab(id, form);
	}

	public static TabbedPanel createTabbedPanel(String id, Form form) {
		return BasicSwingComponentFactory.createTabbedPanel(id, form);
	}

	public static Label createLabel(String id, Form form) {
		return BasicSwingComponentFactory.createLabel(id, form);
	}

	public static GroupLabel createGroupLabel(String id, Form form) {
		return BasicSwingComponentFactory.createGroupLabel(id, form);
	}

	public static Button createButton(String id, Form form) {
		return BasicSwingComponentFactory.createButton(id, form);
	}

	public static CheckBox createCheckBox(String id, Form form) {
		return BasicSwingComponentFactory.createCheckBox(id, form);
	}

	public static RadioButton createRadioButton(String id, Form form) {
		return BasicSwingComponentFactory.createRadioButton(id, form);
	}

	public static TextField createTextField(String id, Form form) {
		return BasicSwingComponentFactory.createTextField(id, form);
	}

	public static TextArea createTextArea(String id, Form form) {
		return BasicSwingComponentFactory.createTextArea(id, form);
	}

	public static DatePicker createDatePicker(String id, Form form) {
		return BasicSwingComponentFactory.createDatePicker(id, form);
	}

	public static DateField createDateField(String id, Form form) {
		return BasicSwingComponentFactory.createDateField(id, form);
	}

	public static SelectBox createSelectBox(String id, Form form) {
		return BasicSwingComponentFactory.createSelectBox(id, form);
	}

	public static ScrollPanel createScrollPanel(String id, Form form) {
		return BasicSwingComponentFactory.createScrollPanel(id, form);
	}

	public static EmbeddedForm createEmbeddedForm(String id, Form form) {
		return BasicSwingComponentFactory.createEmbeddedForm(id, form);
	}

	public static AnyControl createAnyControl(String id, Form form) {
		return BasicSwingComponentFactory.createAnyControl(id, form);
	}

	public static Table createTable(String id, Form form) {
		return BasicSwingComponentFactory.createTable(id, form);
	}

	public static Column createColumn(String id, Form form) {
		return BasicSwingComponentFactory.createColumn(id, form);
	}

	public static MenuItem createMenuItem(String id, Form form) {
		return BasicSwingComponentFactory.createMenuItem(id, form);
	}

	public static MenuItemSeparator createMenuItemSeparator(String id, Form form) {
		return BasicSwingComponentFactory.createMenuItemSeparator(id, form);
	}

	/** A menu separator created at run time, with a new id. */
	public static MenuItemSeparator createDynamicMenuItemSeparator(Form form) {
		return BasicSwingComponentFactory.createMenuItemSeparator(BasicSwingComponentFactory.getNextDynId(), form);
	}

	public static PopupMenu createPopupMenu(String id, Form form) {
		return BasicSwingComponentFactory.createPopupMenu(id, form);
	}

	public static TableFormLayout createTableFormLayout() {
		return BasicSwingComponentFactory.createTableFormLayout();
	}

	public static AlignmentFormLayout createAlignmentFormLayout() {
		return BasicSwingComponentFactory.createAlignmentFormLayout();
	}

	public static LeftRightSwapDataFormLayout createLeftRightSwapDataFormLayout() {
		return BasicSwingComponentFactory.createLeftRightSwapDataFormLayout();
	}

	public static BorderFormLayout createBorderFormLayout() {
		return BasicSwingComponentFactory.createBorderFormLayout();
	}

	public static BorderLayout createBorderLayout() {
		return BasicSwingComponentFactory.createBorderLayout();
	}

	public static FlowLayout createFlowLayout() {
		return BasicSwingComponentFactory.createFlowLayout();
	}

	public static CardLayout createCardLayout() {
		return BasicSwingComponentFactory.createCardLayout();
	}

	public static EmptyBorder createEmptyBorder() {
		return BasicSwingComponentFactory.createEmptyBorder();
	}
}
