/*
 * Stand-in for the host platform's data object identity (hap.sdo.model).
 */
package com.renvorio.hap.sdo.model;

import java.io.Serializable;

public interface Identity extends Serializable {

	/** The key value of this identity. */
	Serializable getPrimaryKey();
}
