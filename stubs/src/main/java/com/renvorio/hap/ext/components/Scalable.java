/* Stand-in for the host platform's scalable component: one whose fonts and icons follow a resizing factor. */
package com.renvorio.hap.ext.components;

public interface Scalable {

	void setResizingFactor(double resizingFactor);

	double getResizingFactor();
}
