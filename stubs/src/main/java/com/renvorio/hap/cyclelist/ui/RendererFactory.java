/* Stand-in for the host platform's factory of renderers for a patient label. */
package com.renvorio.hap.cyclelist.ui;

import com.renvorio.hap.cyclelist.data.CycleListData;
import com.renvorio.hap.cyclelist.ui.renderer.AbstractCycleListDataRenderer;

public interface RendererFactory {

	AbstractCycleListDataRenderer createRenderer(CycleListData data);
}
