/*
 * Stand-in for the host platform's display renders: a chain of IDisplayRender asked in turn for the display text
 * of a value. basic() knows texts, numbers, enums, dates (as dates) and data objects (their label, name or code);
 * full() shows dates with their time.
 */
package com.renvorio.ris.client.platform.display;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.renvorio.hap.sdo.DataObject;
import com.renvorio.hap.systemsettings.SystemSettings;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.platform.patientissuer.PatientIssuerHelper;
import com.renvorio.ris.client.platform.ui.utility.FormatUtility;

public class DisplayRenders {

	private static final String[] NAME_PROPERTIES = { "label", "name", "code" };

	private final List<IDisplayRender> renders = new ArrayList<>();

	private DisplayRenders(boolean withTime) {
		renders.add(value -> value instanceof String ? (String) value : null);
		renders.add(value -> value instanceof Enum ? ((Enum<?>) value).name() : null);
		renders.add(value -> value instanceof Number || value instanceof Boolean ? String.valueOf(value) : null);
		renders.add(value -> value instanceof Date
				? withTime ? new SystemSettings().formatDateTime((Date) value) : new SystemSettings().formatDate((Date) value)
				: null);
		renders.add(DisplayRenders::dataObjectName);
	}

	public static DisplayRenders basic() {
		return new DisplayRenders(false);
	}

	public static DisplayRenders full() {
		return new DisplayRenders(true);
	}

	/** "procedure, date time", with ", patient name" and " patient id" when asked. */
	public static String buildStudyLabel(RequestedProcedure procedure, boolean withPatient, boolean withPatientId) {
		StringBuilder label = new StringBuilder(procedure.getProcedureDefinitionName() == null ? "" : procedure.getProcedureDefinitionName());
		if (procedure.getDateTime() != null) {
			label.append(", ").append(FormatUtility.formatDateTime(procedure.getDateTime().getJDKDate()));
		}
		if (withPatient && procedure.getPatient() != null) {
			label.append(", ").append(FormatUtility.getDisplayName(procedure.getPatient()));
		}
		if (withPatientId && procedure.getPatient() != null) {
			label.append(' ').append(PatientIssuerHelper.INSTANCE.formatMainPatientId(procedure.getPatient()));
		}
		return label.toString();
	}

	/** Puts the render before the others. */
	public void addToFirst(IDisplayRender render) {
		renders.add(0, render);
	}

	/** The text of the first render that knows the value; "" for null, the value's own text otherwise. */
	public String getDisplayName(Object value) {
		if (value == null) {
			return "";
		}
		for (IDisplayRender render : renders) {
			String text = render.render(value);
			if (text != null) {
				return text;
			}
		}
		return value.toString();
	}

	private static String dataObjectName(Object value) {
		if (!(value instanceof DataObject)) {
			return null;
		}
		DataObject object = (DataObject) value;
		for (String property : NAME_PROPERTIES) {
			if (object.isAvailable(property) && object.get(property) != null) {
				return String.valueOf((Object) object.get(property));
			}
		}
		return null;
	}
}
