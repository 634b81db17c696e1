/* Stand-in for the host platform's WrapperForm. */
package com.renvorio.ris.client.platform.ui.controls;

public class WrapperForm<T> {
}
