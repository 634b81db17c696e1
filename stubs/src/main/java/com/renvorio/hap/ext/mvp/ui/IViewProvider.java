/* Stand-in for the host platform's MVP view provider: a controller that has a Swing view. */
package com.renvorio.hap.ext.mvp.ui;

import java.awt.Component;

public interface IViewProvider {

	Component getView();
}
