/* Stand-in for the host platform's BindingUtil. */
package com.renvorio.ris.client.platform.ui.binding;

public class BindingUtil {
}
