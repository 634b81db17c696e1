/*
 * Renders a table cell as an icon when its value is non-null. For BaselineDetails values it also
 * gives a tooltip naming who set the baseline mark and when. Resizing replaces the icon with a
 * scaled copy.
 */
package com.renvorio.ris.client.lta.baseline;

import com.renvorio.hap.ext.components.HapUIDefaults;
import com.renvorio.hap.ext.components.ResizingFactor;
import com.renvorio.hap.ext.components.Scalable;
import com.renvorio.hap.ext.components.ScalableSupport;
import com.renvorio.hap.genericsearch.core.adapter.ValueAdapter;
import com.renvorio.hap.genericsearch.table.view.renderers.IconTableCellRenderer;
import com.renvorio.ris.client.domainmodel.ris.BaselineDetails;
import com.renvorio.ris.client.platform.ui.utility.FormatUtility;
import com.renvorio.ris.common.typeinfo.ris.BaselineDetailsTypeInfo;

import java.text.MessageFormat;

import javax.swing.Icon;

/**
 * Use this {@link IconTableCellRenderer} to show an icon to mark the Requested Procedure as "Baseline". 
 * Tooltip will show extended information: name of person who set the mark, and the date.
 */
public class BaselineStudyCellRenderer extends IconTableCellRenderer implements Scalable {
	
	public BaselineStudyCellRenderer() {
		final Icon icon = createIcon();
		
		setValueToIconAdapter(new ValueAdapter() {
			@Override
			public String getSelectClause() {
				return null;
			}

			@Override
			public Object getValue(Object source) {
				// Any non-null cell value, not only BaselineDetails, maps to the icon. A null
				// value leaves the cell without one.
				return source != null ? icon : null;
			}

			public String getSortIdentifier() {
				return null;
			}
		});
		
		setToolTipProvider(value -> {
			if (value instanceof BaselineDetails) {
				BaselineDetails details = (BaselineDetails)value;
				// Uses the same format and arguments as the action label: name, user display name
				// and date, with empty strings where the user or date is unavailable.
				return MessageFormat.format(Messages.BaselineStudy_format, Messages.BaselineStudy_name, 
						details.isAvailable(BaselineDetailsTypeInfo.MetaData.USER) ? FormatUtility.getDisplayName(details.getUser()) : "", 
						details.isAvailable(BaselineDetailsTypeInfo.MetaData.DATE) ? FormatUtility.formatDateTime(details.getDate().getJDKDate()) : "");
			}
			return null;
		});
		setIcon(createIcon());
	}

	protected Icon createIcon() {
		return HapUIDefaults.getInstance().getIcon("912_pin");
	}

	public double getResizingFactor() {
		return ResizingFactor.get(this);
	}

	public void setResizingFactor(double resizingFactor) {
		ResizingFactor.set(this, resizingFactor);
		// A factor of 1 keeps the current icon. Any other factor derives a scaled copy from
		// whatever icon is set at that moment.
		if (resizingFactor != 1) {
			setIcon(ScalableSupport.derive(getIcon(), resizingFactor));
		}
	}

}
