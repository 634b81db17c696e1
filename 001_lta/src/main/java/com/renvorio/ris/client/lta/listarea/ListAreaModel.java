/*
 * Holds the settings of one list shown in the list area. These include the search list behind it,
 * the query file and identifier, criteria, content and list type, display name and icon. For lists
 * from a remote provider, it also holds the provider code and remote AE title. Fields are set and
 * read through plain accessors; getTitle and isRemote derive values from them.
 */
package com.renvorio.ris.client.lta.listarea;

import com.renvorio.hap.genericsearch.filter.model.CriteriaGroup;
import com.renvorio.ris.client.lta.listarea.model.AbstractListAreaModel;
import com.renvorio.ris.client.platform.ui.generic.searchlist.ISearchList;
import com.renvorio.ris.common.workschema.ListContentType;
import com.renvorio.ris.common.workschema.QueryListType;

import java.util.List;

public class ListAreaModel extends AbstractListAreaModel
{
	private ISearchList domainModel;
	private String queryFileName;
	private String queryIdentifier;
	/**
	 * The title shows unless it is turned off.
	 */
	private boolean titleVisible = true;
	private String displayedListType;
	private String listName;
	private String iconPath;

	private List<CriteriaGroup> searchCriteria;
	private ListContentType contentType;
	private QueryListType listType;

	private String providerCode;
	private String remoteAETitle;
	
	private ISearchList modelToBeDisplayedAfterTableConfig;

	/**
	 * @return the modelToBeDisplayedAfterTableConfig
	 */
	public ISearchList getModelToBeDisplayedAfterTableConfig()
	{
		return modelToBeDisplayedAfterTableConfig;
	}
	
	/**
	 * @param modelToBeDisplayedAfterTableConfig
	 *            the modelToBeDisplayedAfterTableConfig to set
	 */
	public void setModelToBeDisplayedAfterTableConfig(ISearchList modelToBeDisplayedAfterTableConfig)
	{
		this.modelToBeDisplayedAfterTableConfig = modelToBeDisplayedAfterTableConfig;
	}

	/**
	 * This model always reports that it is not a search list.
	 */
	@Override
	public boolean isSearchList()
	{
		return false;
	}
	
	public QueryListType getListType()
	{
		return listType;
	}
	
	public void setListType(QueryListType listType)
	{
		this.listType = listType;
	}
	
	@Override
	public ISearchList getDomainModel()
	{
		return domainModel;
	}

	public void setDomainModel(ISearchList domainModel)
	{
		this.domainModel = domainModel;
	}

	@Override
	public ListContentType getContentType()
	{
		return contentType;
	}

	public void setContentType(ListContentType contentType)
	{
		this.contentType = contentType;
	}

	public String getTitle()
	{
		// For type Worklist and name Today the title is: Worklist - "Today". A null listName
		// prints as null, while a null displayedListType makes the StringBuilder constructor throw
		// NullPointerException.
		return new StringBuilder(displayedListType).append(" - \"").append(listName).append("\"").toString();
	}

	public void setDisplayedListType(String typeString)
	{
		displayedListType = typeString;
	}

	public void setListName(String name)
	{
		listName = name;
	}

	public String getListName()
	{
		return listName;
	}

	public String getIconPath()
	{
		return iconPath;
	}

	public void setIconPath(String iconPath)
	{
		this.iconPath = iconPath;
	}

	public String getQueryFileName()
	{
		return queryFileName;
	}

	public void setQueryFileName(String queryFileName)
	{
		this.queryFileName = queryFileName;
	}

	public List<CriteriaGroup> getSearchCriteria()
	{
		return searchCriteria;
	}

	public void setSearchCriteria(List<CriteriaGroup> searchCriteria)
	{
		this.searchCriteria = searchCriteria;
	}

	public String getQueryIdentifier()
	{
		return queryIdentifier;
	}

	public void setQueryIdentifier(String queryIdentifier)
	{
		this.queryIdentifier = queryIdentifier;
	}
	
	public boolean isTitleVisible()
	{
		return titleVisible;
	}

	public void setTitleVisible(boolean titleVisible)
	{
		this.titleVisible = titleVisible;
	}
	
	/**
	 * Returns the runtime class name, so a subclass instance reports the subclass.
	 */
	public String geListAreaModelName()
	{
		return this.getClass().getName();
	}

	public String getProviderCode()
	{
		return providerCode;
	}

	public void setProviderCode(String providerCode)
	{
		this.providerCode = providerCode;
	}

	/**
	 * A list counts as remote only with a non-empty provider code; null and "" both give false.
	 */
	public boolean isRemote()
	{
		return providerCode != null && !providerCode.isEmpty();
	}

	public String getRemoteAETitle()
	{
		return remoteAETitle;
	}

	public void setRemoteAETitle(String remoteAETitle)
	{
		this.remoteAETitle = remoteAETitle;
	}

	public String getDisplayedListType()
	{
		return this.displayedListType;
	}
}
