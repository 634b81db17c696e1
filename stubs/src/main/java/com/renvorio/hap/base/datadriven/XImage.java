/* Stand-in for the host platform's observable image value of its data-driven form framework. */
package com.renvorio.hap.base.datadriven;

import com.renvorio.hap.base.types.Image;

public class XImage extends XObservable<Image> {

	public XImage() {
	}

	public XImage(Image value) {
		super(value);
	}

	public XImage(Context context, Image value) {
		super(value);
	}

	public static XImage newInstance() {
		return new XImage();
	}

	public static XImage newInstance(Image value) {
		return new XImage(value);
	}
}
