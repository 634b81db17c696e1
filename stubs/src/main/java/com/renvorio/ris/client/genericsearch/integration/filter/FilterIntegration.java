/* Stand-in for the host platform's generic search integration (FilterIntegration), written from its callers. */
package com.renvorio.ris.client.genericsearch.integration.filter;

import com.renvorio.hap.genericsearch.filter.controller.FilterController;
import com.renvorio.hap.genericsearch.filter.controller.componentfactory.ComponentFactoryRegistry;
import com.renvorio.hap.genericsearch.filter.controller.componentfactory.DateComponentFactory;
import com.renvorio.hap.genericsearch.filter.controller.componentfactory.TextComponentFactory;
import com.renvorio.hap.genericsearch.filter.controller.simple.SimpleFilterViewController;
import com.renvorio.hap.genericsearch.filter.model.Filter;
import com.renvorio.hap.genericsearch.filter.model.FilterType;
import com.renvorio.hap.genericsearch.filter.model.Layout;
import com.renvorio.hap.genericsearch.filter.model.LayoutConstraint;
import com.renvorio.hap.genericsearch.filter.model.Operator;
import com.renvorio.ris.client.genericsearch.integration.filter.factory.ListFilterFactory;
import com.renvorio.ris.client.genericsearch.integration.filter.factory.qc.AbstractQCComponentFactory;
import com.renvorio.ris.client.genericsearch.integration.filter.factory.qc.QCDateFilterFactory;
import com.renvorio.ris.client.genericsearch.integration.filter.factory.qc.QCListComponentFactory;
import com.renvorio.ris.client.genericsearch.integration.filter.factory.qc.QCListFilterFactory;
import com.renvorio.ris.client.genericsearch.integration.filter.factory.qc.QCLocalDateFilterFactory;
import com.renvorio.ris.client.genericsearch.integration.filter.factory.qc.QCSuggestionComponentFactory;
import com.renvorio.ris.client.genericsearch.integration.filter.factory.qc.QCSuggestionFilterFacotry;
import com.renvorio.ris.client.genericsearch.integration.filter.factory.qc.QCTextFilterFactory;
import com.renvorio.ris.client.platform.ui.generic.selection.FilterDefinition;
import com.renvorio.ris.client.platform.ui.generic.selection.SearchScreenDefinition;

/**
 * Gives a filter controller the filters of a search screen definition and the layout of the
 * fields shown by default. Filter types (definition property "type"): text (default), date,
 * localDate, suggestion, list, boolean (a check box), and the QC ones qcText, qcSuggestion, qcDate, qcLocalDate, qcList.
 */
public class FilterIntegration {

	/** Filter property holding the filter's definition. */
	public static final String FILTER_DEFINITION = "FILTER_DEFINITION";
	/** Key of the definition property naming the filter's operator (e.g. GREATER_OR_EQUAL). */
	public static final String OPERATOR = "operator";

	public void initFilterController(FilterController controller, SearchScreenDefinition definition) {
		registerQCComponentFactories(controller.getComponentFactoryRegistry());
		for (FilterDefinition filterDefinition : definition.getFilterDefinitions()) {
			controller.getModel().getFilters().add(createFilter(filterDefinition, definition, controller));
		}
		if (!definition.getVisibleFilters().isEmpty() && controller.getViewController() instanceof SimpleFilterViewController) {
			Layout layout = new Layout(definition.getIdentifier());
			int sequence = 0;
			for (String code : definition.getVisibleFilters()) {
				LayoutConstraint constraint = new LayoutConstraint();
				constraint.setCode(code);
				constraint.setSequence(sequence++);
				layout.getDefaultConstraints().add(constraint);
			}
			((SimpleFilterViewController) controller.getViewController()).getModel().setLayout(layout);
		}
	}

	private static void registerQCComponentFactories(ComponentFactoryRegistry registry) {
		registry.register(QCTextFilterFactory.QCTextFilterType, new AbstractQCComponentFactory(new TextComponentFactory()) {
		});
		registry.register(QCDateFilterFactory.QCDateFilterType, new AbstractQCComponentFactory(new DateComponentFactory()) {
		});
		registry.register(QCLocalDateFilterFactory.QCLocalDateFilterType,
				new AbstractQCComponentFactory(new DateComponentFactory()) {
				});
		registry.register(QCSuggestionFilterFacotry.QCTextSuggestionFilterType, new QCSuggestionComponentFactory());
		registry.register(QCListFilterFactory.QCListFilterType, new QCListComponentFactory());
	}

	/**
	 * @return the filter of the definition, made by the factory of its type
	 */
	public Filter createFilter(FilterDefinition filterDefinition, SearchScreenDefinition definition,
			FilterController controller) {
		String type = String.valueOf(filterDefinition.get(FilterDefinition.MetaData.TYPE));
		switch (type) {
		case "list":
			return new ListFilterFactory().create(filterDefinition, definition, controller);
		case "qcList":
			return new QCListFilterFactory().create(filterDefinition, definition, controller);
		case "qcText":
			return new QCTextFilterFactory().create(filterDefinition, definition, controller);
		case "qcSuggestion":
			return new QCSuggestionFilterFacotry().create(filterDefinition, definition, controller);
		case "qcDate":
			return new QCDateFilterFactory().create(filterDefinition, definition, controller);
		case "qcLocalDate":
			return new QCLocalDateFilterFactory().create(filterDefinition, definition, controller);
		case "date":
			return createFilter(filterDefinition, FilterType.DateFilterType);
		case "localDate":
			return createFilter(filterDefinition, FilterType.LocalDateFilterType);
		case "suggestion":
			return createFilter(filterDefinition, FilterType.SuggestionFilterType);
		case "boolean":
			return createFilter(filterDefinition, FilterType.BooleanFilterType);
		default:
			return createFilter(filterDefinition, FilterType.TextFilterType);
		}
	}

	/**
	 * @return a filter of the given type with the definition's code, name, parameter, operator,
	 *         mandatory flag and (text) default value; on QC filters property FILTER_DEFINITION holds the
	 *         definition
	 */
	public static Filter createFilter(FilterDefinition filterDefinition, FilterType type) {
		Filter filter = new Filter();
		filter.setCode(filterDefinition.getCode());
		Object name = filterDefinition.get(FilterDefinition.MetaData.NAME);
		filter.setLabel(name == null ? filterDefinition.getCode() : String.valueOf(name));
		filter.setType(type);
		filter.setMandatory(Boolean.parseBoolean(String.valueOf(filterDefinition.get(FilterDefinition.MetaData.ISMANDATORY))));
		filter.setProperty("param", filterDefinition.getParam());
		if (type.getName().startsWith("qc")) {
			filter.setProperty(FILTER_DEFINITION, filterDefinition);
		}
		Object operator = filterDefinition.get(OPERATOR);
		if (operator != null) {
			filter.setDefaultOperator(new Operator(String.valueOf(operator)));
		}
		Object defaultValue = filterDefinition.get(FilterDefinition.MetaData.DEFAULTVALUE);
		if (defaultValue instanceof String && !type.getName().toLowerCase().contains("date")
				&& !type.getName().toLowerCase().contains("list")) {
			filter.setDefaultValue((String) defaultValue);
		}
		return filter;
	}
}
