/* Stand-in for the host platform's FieldConfigLayout (com.renvorio.hap.ext.fieldconfig.layout). */
package com.renvorio.hap.ext.fieldconfig.layout;

public class FieldConfigLayout {
}
