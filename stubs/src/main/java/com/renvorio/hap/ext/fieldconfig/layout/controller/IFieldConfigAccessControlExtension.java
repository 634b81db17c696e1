/* Stand-in for the host platform's IFieldConfigAccessControlExtension (com.renvorio.hap.ext.fieldconfig.layout.controller). */
package com.renvorio.hap.ext.fieldconfig.layout.controller;

public interface IFieldConfigAccessControlExtension {
}
