/*
 * Renders table cells as stamp icons, giving each distinct cell value its own image. Each
 * `StampLabel` renderer maps values to images. A value seen for the first time takes the first
 * remaining name in the static `MarkImages4QCController.STAMP_IMAGES_LIST`, loaded at medium size
 * and removed from that list; once the list is empty, new values map to null. A renderer's map is
 * cleared when its instantiated flag turns false.
 */
package com.renvorio.ris.client.lta.qctools.controller;

import com.renvorio.hap.base.datadriven.XObservable;
import com.renvorio.hap.base.datadriven.XObserver;
import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.base.types.Image;
import com.renvorio.hap.sdo.Type;
import com.renvorio.hap.sdo.helper.TypeHelper;
import com.renvorio.hap.ui.components.Form;
import com.renvorio.hap.ui.components.UIComponent;
import com.renvorio.hap.ui.components.swing.BasicSwingComponentFactory;
import com.renvorio.hap.ui.components.swing.Label;
import com.renvorio.hap.ui.components.swing.SwingForm;
import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.ris.client.platform.ui.generic.table.definition.LabelDefinition;

import java.util.HashMap;
import java.util.Map;

public class StampIconDefinition extends LabelDefinition {

    /**
     * This holder defers the type lookup until the no-argument constructor first reads `TYPE`.
     */
    private static class MetaData {
        static final Type TYPE = TypeHelper.INSTANCE.getType(StampIconDefinition.class);
    }

	public StampIconDefinition(Type type) {
		super(type);
	}

	public StampIconDefinition() {
		this(MetaData.TYPE);
	}

	@Override
	public UIComponent createRenderer(Form form) {
		return new StampLabel( (SwingForm) form);
	}

	@Override
	public void render(Object value, UIComponent renderer) {
		// When the renderer's condition is false, the label keeps its previous icon.
		if(!renderer.condition().booleanValue()){
			return ;
		}
		StampLabel label = (StampLabel) renderer;
		label.icon().set(label.getIconForValue(value));
	}

  	public static class StampLabel extends Label{

		public StampLabel(SwingForm form) {
			super(BasicSwingComponentFactory.getNextDynId(), form);
			// When the label's instantiated flag turns false, the observer empties the value map.
			this.instantiated().addObserver(new XObserver() {
				@Override
				protected void update(XObservable observable, Object oldValue, int event) {
					if(observable.get() != null && observable.get().equals(false)){
						cleanUp();
					}
				}
			});
		}

		/**
		 * Keys are matched by equals and hashCode of the cell values.
		 */
		protected final Map<Object, Image> objectValueMap = new HashMap<Object, Image>();
		
		private void cleanUp() {
			objectValueMap.clear();
		}

		// Each new value takes the next free stamp image; known values keep theirs.
		public Image getIconForValue(Object value){
			// For example, with two names left and values X, Y and Z arriving in that order, X and
			// Y get the two images and Z gets null; a value stored with null keeps null on later
			// calls.
			if(!objectValueMap.containsKey(value)){
				Image nextImage = null;
				if( MarkImages4QCController.STAMP_IMAGES_LIST.size() > 0 ){
					nextImage = IconDefaults.getImage(MarkImages4QCController.STAMP_IMAGES_LIST.get(0), IconSize.MEDIUM);
					// The removal changes the static list shared by every label, and `cleanUp`
					// does not put names back.
					MarkImages4QCController.STAMP_IMAGES_LIST.remove(0);
				}
				objectValueMap.put(value, nextImage);
			}
			return objectValueMap.get(value);
		}

	}

}
