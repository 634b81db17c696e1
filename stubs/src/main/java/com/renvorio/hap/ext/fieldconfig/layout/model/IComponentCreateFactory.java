/* Stand-in for the host platform's IComponentCreateFactory (com.renvorio.hap.ext.fieldconfig.layout.model). */
package com.renvorio.hap.ext.fieldconfig.layout.model;

public interface IComponentCreateFactory {
}
