/* Stand-in for the host platform's registration of an object that embedded web pages may call, under a name. */
package com.renvorio.ris.client.platform.javafx;

public interface IJavafxRegister {

	String getName();

	Object getRegisteredObject();
}
