package com.renvorio.ris.client.lta;

import com.renvorio.hap.dataloading.model.LoadableItemMetaData;
import com.renvorio.hap.dataloading.model.RequestedProcedureItemMetaData;
import com.renvorio.hap.sdo.model.ObjectReference;
import com.renvorio.ris.client.platform.MetaDataAdapters;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Stateless static helpers.
 */
public class MetaDataUtil {

	/**
	 * Extracts an object reference for any collection of {@link LoadableItemMetaData} instances. 
	 * The returned list contains the same number of elements as the input and preserves the same order
	 */
	public static List<ObjectReference> toObjectReferences(Collection<? extends LoadableItemMetaData> metaDataList) {
		// Applies the object-reference adapter to each item in iteration order.
		return metaDataList.stream().map(  item -> item.createMetaDataAdapter( MetaDataAdapters.toObjectReference() ) ).collect(Collectors.toList());
	}
	
	/**
	 * Extracts an ID for any collection of {@link LoadableItemMetaData} instances. 
	 * The returned list contains the same number of elements as the input and preserves the same order
	 */	
	public static List<Long> toIdList(Collection<? extends LoadableItemMetaData> metaDataList) {
		return metaDataList.stream().map(item -> item.createMetaDataAdapter( MetaDataAdapters.toId())).collect(Collectors.toList());
	}
	
	/**
	 * Extracts an ID for any collection of {@link LoadableItemMetaData} instances. 
	 * This method returns a set of IDs. The order is not guaranteed
	 */	
	public static Set<Long> toIdSet(Collection<? extends LoadableItemMetaData> metaDataList) {
		// Duplicate IDs collapse, so the set can be smaller than the input.
		return metaDataList.stream().map(item -> item.createMetaDataAdapter( MetaDataAdapters.toId())).collect(Collectors.toSet());
	}	
	
	/**
	 * Provides object to test whether MetaData item is being processed by the client
	 */
	public static final ProcessingAdapter isProcessingAdapter () {
		// Returns a new adapter on every call.
		return new ProcessingAdapter();
	}
	
	/**
	 * Extracts provider code from the first element of the {@link RequestedProcedureItemMetaData} collection
	 * @return null if input is empty
	 */
	public static String getProviderCode(Collection<? extends RequestedProcedureItemMetaData> metaDataList) {
		// Only the iteration-first element is read, so for unordered collections the result
		// depends on iteration order. A null provider code also yields null. A null first element
		// makes findFirst throw NullPointerException.
		return metaDataList.stream().findFirst().map(x -> x.getProviderCode()).orElse(null);
	}

}
