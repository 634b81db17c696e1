/* Stand-in for the host platform's Functions. */
package com.renvorio.ris.client.platform.tools;

public class Functions {
}
