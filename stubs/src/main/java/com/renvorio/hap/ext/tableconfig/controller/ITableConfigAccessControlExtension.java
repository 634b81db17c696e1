/* Stand-in for the host platform's ITableConfigAccessControlExtension (com.renvorio.hap.ext.tableconfig.controller). */
package com.renvorio.hap.ext.tableconfig.controller;

public interface ITableConfigAccessControlExtension {
}
