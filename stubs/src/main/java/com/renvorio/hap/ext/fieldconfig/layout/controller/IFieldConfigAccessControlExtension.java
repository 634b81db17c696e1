/* Stand-in for the host platform's access check of field configuration (in the search area or elsewhere). */
package com.renvorio.hap.ext.fieldconfig.layout.controller;

public interface IFieldConfigAccessControlExtension {

	boolean isFieldConfigAllowed(Boolean isSearchArea);
}
