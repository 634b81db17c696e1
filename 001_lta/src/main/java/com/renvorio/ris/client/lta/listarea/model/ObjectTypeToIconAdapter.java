/*
 * Renders a table cell as a small icon with a tooltip, chosen by a substring of the cell's text
 * value. Values containing TaskInstance get the tasks icon and name, and values containing
 * RequestedProcedure get the studies ones. Any other value clears both.
 */
package com.renvorio.ris.client.lta.listarea.model;

import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.sdo.Type;
import com.renvorio.hap.sdo.helper.TypeHelper;
import com.renvorio.hap.ui.components.Label;
import com.renvorio.hap.ui.components.UIComponent;
import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.ris.client.platform.ui.generic.table.definition.LabelDefinition;
import com.renvorio.ris.common.workschema.ListContentType;

public class ObjectTypeToIconAdapter extends LabelDefinition
{
	/**
	 * Nested holder class, so the type lookup runs only when the no-argument constructor first
	 * touches it.
	 */
	private static class MetaData
	{
		static final Type TYPE = TypeHelper.INSTANCE.getType(ObjectTypeToIconAdapter.class);
	}

	public ObjectTypeToIconAdapter(Type type)
	{
		super(type);
	}

	public ObjectTypeToIconAdapter()
	{
		super(MetaData.TYPE);
	}

	@Override
	protected void renderValue(Object value, UIComponent renderer)
	{
		// Requires a Label renderer and a non-null String value; anything else fails with a cast
		// or null-pointer exception.
		Label label = (Label) renderer;

		// TaskInstance is tested first, so a value containing both substrings shows the tasks
		// icon.
		if (((String) value).contains("TaskInstance"))
		{
			label.icon().set(IconDefaults.getImage(ListContentType.TASKS.getObjectIconName(), IconSize.SMALL));
			label.toolTipText().set(ListContentType.TASKS.getSingleObjectDisplayName());
		} else if (((String) value).contains("RequestedProcedure"))
		{
			label.icon().set(IconDefaults.getImage(ListContentType.STUDIES.getObjectIconName(), IconSize.SMALL));
			label.toolTipText().set(ListContentType.STUDIES.getSingleObjectDisplayName());
		} else
		{
			// Resets the icon and tooltip so nothing left from an earlier value stays on this
			// label.
			label.icon().set(null);
			label.toolTipText().set("");
		}
	}
}
