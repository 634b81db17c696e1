/*
 * Builds a new ListAreaModel from an ISearchList when the Eclipse adapter mechanism asks for that
 * type. It copies the query identity, the search criteria converted from the query's restrictions,
 * the location, content and list types, remote provider details and an icon chosen by list kind.
 * Null arguments give null, and a request for any other type throws UnsupportedOperationException.
 */
package com.renvorio.ris.client.lta.listarea;

import com.renvorio.hap.genericsearch.query.controller.support.CriteriaToRestrictionDisjunctionConverter;
import com.renvorio.ris.client.domainmodel.ris.SearchLocation;
import com.renvorio.ris.client.lta.listarea.model.CompositeList;
import com.renvorio.ris.client.lta.listarea.model.Conference;
import com.renvorio.ris.client.lta.listarea.model.QueryList;
import com.renvorio.ris.client.platform.model.query.QueryInstance;
import com.renvorio.ris.client.platform.ui.generic.searchlist.ISearchList;
import com.renvorio.ris.common.sharedworkflow.TaskListProvider;
import com.renvorio.ris.common.workschema.ListContentType;

import java.util.Objects;

import org.eclipse.core.runtime.IAdapterFactory;

public class ListAreaAdapterFactory implements IAdapterFactory {

	@Override
	public Object getAdapter(Object adaptableObject, @SuppressWarnings("rawtypes") Class adapterType) {
		if ((adapterType == null) || (adaptableObject == null)) {
			return null;
		}

		if (adapterType.equals(ListAreaModel.class)) {
			// The adaptable object must be an ISearchList, or this cast throws ClassCastException.
			ISearchList list = (ISearchList) adaptableObject;
			ListAreaModel model = new ListAreaModel();
			model.setQueryIdentifier(list.getIdentifier());
			QueryInstance queryInstance = list.getQueryInstance();
			model.setQueryFileName(list.getListType().getQueryDefinitionName());
			// Without a query instance, the search criteria are left unset.
			if (queryInstance != null) {
				model.setSearchCriteria(
						new CriteriaToRestrictionDisjunctionConverter().restrictionDisjunctionToCriteriaGroups(
								queryInstance.getRestrictionDisjunction()));
			}
			model.setSearchLocation((SearchLocation) list.searchLocation().get());
			model.setContentType(list.getListContentType());
			if (list.isRemote()) {
				model.setProviderCode(list.getProviderCode());
				// The AE title comes from the first cached provider whose code matches and whose
				// AE title is not null. When there is no such provider, it is null.
				model.setRemoteAETitle(
						ListAreaCache.getTaskListProviders().stream().filter(tlp -> tlp.getCode().equals(list.getProviderCode()))
								.map(TaskListProvider::getAeTitle).filter(Objects::nonNull).findFirst().orElse(null));
			}
			model.setListType(list.getListType());

			// The icon checks run in a fixed order: composite, then conference, then remote, then
			// query list. A remote QueryList therefore gets the remote icon, and a list matching
			// none of them gets a null icon path.
			String iconPath = null;
			if (list instanceof CompositeList) {
				iconPath = ListContentType.TASKS.getObjectIconName();
			} else if (list instanceof Conference) {
				iconPath = "2577_conference";
			} else if (list.isRemote()) {
				iconPath = "2673_remote-tasklist";
			} else if (list instanceof QueryList) {
				iconPath = list.getListContentType().getObjectIconName();
			}
			model.setIconPath(iconPath);
			model.setListName(list.getLabel());
			return model;
		}

		throw new UnsupportedOperationException();
	}

	@SuppressWarnings("rawtypes")
	public Class[] getAdapterList() {
		return null;
	}
}
