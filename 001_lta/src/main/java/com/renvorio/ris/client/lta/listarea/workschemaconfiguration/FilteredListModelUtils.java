package com.renvorio.ris.client.lta.listarea.workschemaconfiguration;

import com.renvorio.hap.base.datadriven.XObservable;
import com.renvorio.hap.workspace.model.FilteredListModel;
import com.renvorio.ris.client.platform.ui.generic.table.DataObjectListGroupingSorter;

/**
 * The <code>FilteredListModelUtils</code> class provides static methods to simplify
 * the usage of the <code>FilteredListModel</code> class.
 */
public class FilteredListModelUtils
{
    /**
     * Adds a filter to the F List. This filter will only return data objects
     * that match the criterion.
     * 
     * @param getterMethodName
     *            name of the getter of the data object to test
     * @param observable
     *            observable
     * @param compareValue
     *            the value tested against
     * @see FilteredListModel#addFilter(String, XObservable, Object[])
     */
    public static void addFilter(FilteredListModel list, String getterMethodName, XObservable<?> observable, Object compareValue)
    {
        // The single value is wrapped in a one-element array, so the filter tests against exactly
        // this value. A null compareValue becomes an array holding null, not a null array.
        list.addFilter(getterMethodName, observable, new Object[] { compareValue });
    }

    /**
     * Adds a exclusion filter to the F List. This filter excludes only data
     * objects that match the criterion.
     * 
     * @param getterMethodName
     *            name of the getter of the data object to test
     * @param observable
     *            observable
     * @param excludeValue
     *            the value excluded from the result
     * @see FilteredListModel#addExclusionFilter(String, XObservable, Object[])
     */
    public static void addExclusionFilter(FilteredListModel list, String getterMethodName, XObservable<?> observable,
            Object excludeValue)
    {
        // Same wrapping as addFilter: the filter excludes exactly this one value, and a null
        // excludeValue becomes an array holding null.
        list.addExclusionFilter(getterMethodName, observable, new Object[] { excludeValue });
    }

    /**
     * Sets a <code>DataObjectListGroupingSorter</code> as sorter of the list.
     */
    public static void addDataObjectListGroupingSorter(FilteredListModel list)
    {
    	// A new sorter is created on every call, so no sorter instance is shared between lists.
    	list.setSorter(new DataObjectListGroupingSorter());
    }
}
