/*
 * Orders data objects by the primary key of their identity. A null object, or one with no identity
 * or no primary key, sorts first. Keys of the same class use their natural order; keys of
 * different classes are ordered by the text of their class. Both arguments must be
 * AbstractDataObject instances, or the casts fail.
 */
package com.renvorio.ris.client.lta.listarea.controller;

import com.renvorio.hap.sdo.implementation.AbstractDataObject;
import com.renvorio.hap.sdo.model.Identity;

import java.util.Comparator;

public class ListAreaImplicateComparator implements Comparator<Object> {

	private boolean isNull(Object o) {
		
		return o == null || ((AbstractDataObject)o).getIdentity() == null || ((Identity)((AbstractDataObject)o).getIdentity()).getPrimaryKey() == null;
		
	}
	
	public int compare(Object o1, Object o2) {
		
		boolean isNullO1 = isNull(o1);
		boolean isNullO2 = isNull(o2);
		
		if(isNullO1 && isNullO2) {
			return 0;
		} else if (isNullO1) {
			return -1;
		} else if (isNullO2) {
			return 1;
		}

		Comparable primaryKey1 = (Comparable) ((Identity)((AbstractDataObject)o1).getIdentity()).getPrimaryKey();
		Comparable primaryKey2 = (Comparable) ((Identity)((AbstractDataObject)o2).getIdentity()).getPrimaryKey();
		
		//if the primary keys are of different types - order by class name
		if(!primaryKey1.getClass().equals(primaryKey2.getClass())){
		
			return primaryKey1.getClass().toString().compareTo(primaryKey2.getClass().toString());
			
		}else{

			return primaryKey1.compareTo(primaryKey2);
			
		}
	}
}
