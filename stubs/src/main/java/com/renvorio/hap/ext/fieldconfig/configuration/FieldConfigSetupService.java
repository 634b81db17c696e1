/* Stand-in for the host platform's FieldConfigSetupService (com.renvorio.hap.ext.fieldconfig.configuration). */
package com.renvorio.hap.ext.fieldconfig.configuration;

public class FieldConfigSetupService {
}
