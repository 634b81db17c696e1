/* Stand-in for the host platform's MVP toolbar contributor: a controller that puts its toolbars into the desktop's toolbar layout when activated. */
package com.renvorio.hap.ext.mvp.ui;

public interface IToolbarsContributor {

	void populateToolbars(IToolbarsLayouter layouter);
}
