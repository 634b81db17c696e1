/*
 * Stand-in for the host platform's answer to the late image warning (workflow.lateimage): reload the images,
 * complete anyway, or cancel.
 */
package com.renvorio.ris.client.workflow.lateimage;

public enum LateImageResult {
	RELOADIMAGE, COMPLETEANYWAY, CANCEL
}
