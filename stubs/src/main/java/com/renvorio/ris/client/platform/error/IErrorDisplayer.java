/* Stand-in for the host platform's error displayer: shows one kind of failure to the user (an adapter of the failure, see DefaultExceptionHandler). */
package com.renvorio.ris.client.platform.error;

public interface IErrorDisplayer {

	void showException(Throwable exception);
}
