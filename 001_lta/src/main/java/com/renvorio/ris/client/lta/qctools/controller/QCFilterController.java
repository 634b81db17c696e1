/*
 * Adjusts the criteria built for QC filters when a query starts, so that the values sent to the
 * query are serializable ids or resolved text instead of UI objects. After the base adaptation,
 * the filter type picks a branch. List and suggestion filters are rebuilt as new criteria that
 * hold the ids of the chosen entries. Text filters get their default value resolved against the
 * source requested procedure, and their wildcards are rewritten. `setSourceRequestedProcedure`
 * must be called before the query starts for the text defaults to see the procedure.
 */
package com.renvorio.ris.client.lta.qctools.controller;

import com.renvorio.hap.ext.components.suggestionbox.data.ISuggestion;
import com.renvorio.hap.genericsearch.filter.controller.FilterController;
import com.renvorio.hap.genericsearch.filter.controller.componentfactory.ListComponentFactory;
import com.renvorio.hap.genericsearch.filter.controller.componentfactory.SuggestionComponentFactory;
import com.renvorio.hap.genericsearch.filter.model.Criteria;
import com.renvorio.hap.genericsearch.filter.model.support.CriteriaUse;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.genericsearch.integration.filter.SdoListProvider;
import com.renvorio.ris.client.genericsearch.integration.filter.factory.qc.QCDefaultValueUtil;
import com.renvorio.ris.client.genericsearch.integration.filter.factory.qc.QCListComponentFactory;
import com.renvorio.ris.client.genericsearch.integration.filter.factory.qc.QCListFilterFactory;
import com.renvorio.ris.client.genericsearch.integration.filter.factory.qc.QCSuggestionComponentFactory;
import com.renvorio.ris.client.genericsearch.integration.filter.factory.qc.QCSuggestionFilterFacotry;
import com.renvorio.ris.client.genericsearch.integration.filter.factory.qc.QCTextFilterFactory;
import com.renvorio.ris.client.platform.ui.generic.selection.FilterDefinition;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QCFilterController extends FilterController {
	
	/**
	 * Only the text-filter branch reads this, as context for `QCDefaultValueUtil`; it stays null
	 * until the setter is called.
	 */
	private RequestedProcedure sourceRequestedProcedure;
	
	public void setSourceRequestedProcedure(RequestedProcedure requestedProcedure) {
		this.sourceRequestedProcedure = requestedProcedure;
	}

	/**
	 * Overwritten to have the ability to set dynamic values for filters when the query starts
	 *
	 * Method is called when the query starts. The criteria object is
	 * used for the serialization.
	 * 
	 * @param model - holds all the properties for the userwidget model component
	 * @param criteria - a template criteria
	 * @return the serializeable criteria created for the criteria argument passed.
	 */
	protected Criteria adaptValue(CriteriaUse model, Criteria criteria) {
		// The base adaptation runs first, and every type check below works on its result rather
		// than on the template passed in.
		criteria = super.adaptValue(model, criteria);
		if (criteria.getFilter().getType().equals(QCListFilterFactory.QCListFilterType)) {
			// The new criteria carries only the filter and the operator, so the value set below
			// replaces whatever super produced; if the value matches no entry type, the criteria
			// is returned with no value set here.
			Criteria crit = new Criteria(); 
			crit.setFilter(criteria.getFilter());
			crit.setOperator(criteria.getOperator());
			// The registry entry for a QC list filter is cast to `QCListComponentFactory`; its
			// inner list factory supplies the provider that decides between single and multi
			// selection.
			QCListComponentFactory qcComponentFactory = (QCListComponentFactory) this.componentFactoryRegistry.get(criteria.getFilter());
			ListComponentFactory listComponentFactory = qcComponentFactory.getListComponentFactory();
			if (listComponentFactory.getProvider(criteria.getFilter()).isMultiSelection()) {
				List<Object> values = new ArrayList<Object>();
				// Elements that are neither `ListEntry` nor `EnumEntry` are skipped, so a
				// three-element selection with one such element yields a two-id list; an empty
				// selection yields an empty list.
				for (Object listObject : (List<Object>) criteria.getValue()) {
					if (listObject instanceof SdoListProvider.ListEntry) {
						SdoListProvider.ListEntry listEntry = (SdoListProvider.ListEntry) listObject;
						values.add(listEntry.getIdObject());
					} else if (listObject instanceof SdoListProvider.EnumEntry) {
						SdoListProvider.EnumEntry enumEntry = (SdoListProvider.EnumEntry) listObject;
						values.add(enumEntry.getIdObject());
					}
				}
				crit.setValue(values);
			} else {
				// In single selection the value is one entry object, and its id object is cast to
				// `Serializable` for the criteria.
				if (criteria.getValue() instanceof SdoListProvider.ListEntry) {
					SdoListProvider.ListEntry listEntry = (SdoListProvider.ListEntry) criteria.getValue();
					crit.setValue((Serializable) listEntry.getIdObject());
				} else if (criteria.getValue() instanceof SdoListProvider.EnumEntry) {
					SdoListProvider.EnumEntry enumEntry = (SdoListProvider.EnumEntry) criteria.getValue();
					crit.setValue((Serializable) enumEntry.getIdObject());
				}
			}
			return crit ;
		} else if (criteria.getFilter().getType().equals(QCTextFilterFactory.QCTextFilterType)) {
			if (criteria.getValue() != null) {
				// Null values are left untouched. The filter definition comes from the filter's
				// "FILTER_DEFINITION" property; for example, a resolved value "AB*?" becomes
				// "AB%_".
				String value = QCDefaultValueUtil.getDefaultValue((String)criteria.getValue(), this.sourceRequestedProcedure, (FilterDefinition)criteria.getFilter().getProperty("FILTER_DEFINITION"));
				//replace * with % and ? with _ here. 
				criteria.setValue(value.replace("*", "%").replace("?", "_"));
			}
		} else if (criteria.getFilter().getType().equals(QCSuggestionFilterFacotry.QCTextSuggestionFilterType)) {
			// Suggestion filters are rebuilt with suggestion values as ids.
			Criteria crit = new Criteria(); 
			crit.setFilter(criteria.getFilter());
			crit.setOperator(criteria.getOperator());
			// This mirrors the list branch, but the provider comes from the suggestion factory
			// wrapped by the QC suggestion factory.
			QCSuggestionComponentFactory qcSuggestionComponentFactory = (QCSuggestionComponentFactory) this.componentFactoryRegistry.get(criteria.getFilter());
			SuggestionComponentFactory suggestionComponentFactory = qcSuggestionComponentFactory.getSuggestionComponentFactory();
			// Any exception from the provider lookup or the casts is rethrown unchecked, so
			// `adaptValue` needs no throws clause.
			try {
				if (suggestionComponentFactory.getProvider(criteria.getFilter()).isMultiSelection()) {
					List<Object> values = new ArrayList<Object>();
					// Each `ISuggestion`'s value is taken as the id; an element of another type
					// fails the cast and ends up wrapped in the `RuntimeException`.
					for (ISuggestion listObject : (List<ISuggestion>) criteria.getValue()) {
						Serializable id = (Serializable)listObject.getValue();
						values.add(id);
					}
					crit.setValue(values);
				} else if (criteria.getValue() instanceof ISuggestion) {
					crit.setValue((Serializable) ((ISuggestion) criteria.getValue()).getValue());
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			return crit ;
		}
		// Text filters, changed in place above, and all other filter types return the criteria
		// from the base adaptation.
		return criteria;
	}
}
