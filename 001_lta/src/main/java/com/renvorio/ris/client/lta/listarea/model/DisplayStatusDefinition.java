/*
 * Shows a requested procedure's image display status as an icon in a table cell. createRenderer
 * builds a top-aligned, centered, transparent wrappable label once. renderValue then fills that
 * label for each row: it looks up the status by the study UID and maps it to an icon. The
 * no-argument constructor takes the type resolved for this class in the nested MetaData holder.
 */
package com.renvorio.ris.client.lta.listarea.model;

import com.renvorio.hap.sdo.Type;
import com.renvorio.hap.sdo.helper.TypeHelper;
import com.renvorio.hap.ui.components.AlignmentConstants;
import com.renvorio.hap.ui.components.Form;
import com.renvorio.hap.ui.components.Label;
import com.renvorio.hap.ui.components.UIComponent;
import com.renvorio.hap.ui.components.swing.SwingForm;
import com.renvorio.hap.ui.swing.SwingImage;
import com.renvorio.ris.client.domainmodel.ris.DisplayStatus;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.platform.ui.generic.table.definition.SingleValueRendererDefinition;
import com.renvorio.ris.client.platform.ui.generic.table.definition.WrappableLabel;
import com.renvorio.ris.client.platform.ui.utility.DisplayStatusUtils;
import com.renvorio.ris.pacs.PacsImageDisplayUtils;

import javax.swing.Icon;

public class DisplayStatusDefinition extends SingleValueRendererDefinition {

	public DisplayStatusDefinition(final Type type) {
		super(type);
	}

	public DisplayStatusDefinition() {
		super(MetaData.TYPE);
	}

	protected UIComponent createRenderer(final Form form) {
		Label result = new WrappableLabel((SwingForm) form);
		result.verticalAlignment().set(AlignmentConstants.TOP);
		result.alignment().set(AlignmentConstants.CENTER);
		result.transparent().set(true);
		return result;
	}

	/**
	 * The value is cast to RequestedProcedure, so any other non-null type throws
	 * ClassCastException.
	 */
	protected void renderValue(final Object value, UIComponent targetComponent) {
		final RequestedProcedure study = (RequestedProcedure) value;
		// The target must be the WrappableLabel from createRenderer. A null value clears the
		// label's icon.
		if(study != null) {
			// The status comes from the PACS display utilities by study UID; DisplayStatusUtils
			// then turns that status into the Swing icon shown.
			DisplayStatus status = PacsImageDisplayUtils.getStatusByStudyUID(study.getStudyUID());
			final Icon icon = DisplayStatusUtils.getIcon(status);
			((WrappableLabel)targetComponent).icon().set(new SwingImage(icon, ""));
		} else {
			((WrappableLabel)targetComponent).icon().set(null);
		}
	}

	/**
	 * Holds the type looked up for this class, so the no-argument constructor can pass it to the
	 * superclass.
	 */
	private static class MetaData {
		static final Type TYPE = TypeHelper.INSTANCE.getType(DisplayStatusDefinition.class);
	}
}
