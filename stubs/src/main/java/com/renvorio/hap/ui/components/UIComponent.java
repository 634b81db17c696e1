/* Stand-in for the host platform's data-driven UI component: a control of a form with an id and observable properties, wrapping its Swing object. */
package com.renvorio.hap.ui.components;

import com.renvorio.hap.base.datadriven.XBoolean;
import com.renvorio.hap.base.datadriven.XInteger;
import com.renvorio.hap.base.datadriven.XObject;
import com.renvorio.hap.base.datadriven.XString;
import com.renvorio.hap.base.types.Color;
import com.renvorio.hap.base.types.Font;

public interface UIComponent {

	String getId();

	Object getWrappedObject();

	XString name();

	XObject<Object> parent();

	XString layoutConstraint();

	XInteger width();

	XInteger height();

	XInteger x();

	XInteger y();

	XInteger tabOrder();

	XBoolean fixSize();

	XBoolean transparent();

	XBoolean enabled();

	XBoolean condition();

	XObject<Color> background();

	XObject<Color> foreground();

	XObject<Font> font();

	XString toolTipText();
}
