/*
 * Stand-in for the host platform's data loading status (hap.dataloading): how a load or update ended.
 */
package com.renvorio.hap.dataloading;

public enum Status {
	SUCCESS, FAILURE, CRITICAL_FAILURE, CANCELED
}
