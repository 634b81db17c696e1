/* Stand-in for the host platform's ComponentInfo (com.renvorio.hap.ext.fieldconfig.layout.model). */
package com.renvorio.hap.ext.fieldconfig.layout.model;

public class ComponentInfo {
}
