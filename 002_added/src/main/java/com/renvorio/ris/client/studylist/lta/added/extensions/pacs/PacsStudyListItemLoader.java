/*
 * Copies PACS-related fields of a requested procedure into string properties of a study list item,
 * under keys that the column classes in this package read back. load calls one getter per key and
 * sets the property only when that getter returns a value. Absent data therefore leaves a key
 * unset, and the matching column shows an empty cell. The series UIDs and the study id come from
 * the procedure's PACS study details, which extendSelectClause adds to the requested data.
 */
package com.renvorio.ris.client.studylist.lta.added.extensions.pacs;

import com.renvorio.hap.base.types.Timestamp;
import com.renvorio.hap.ui.swing.GUIDefaults;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.domainmodel.ris.Series;
import com.renvorio.ris.client.domainmodel.ris.Study;
import com.renvorio.ris.client.studylist.StudyListItem;
import com.renvorio.ris.client.studylist.lta.StudyListItemLoader;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;

import java.text.SimpleDateFormat;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public class PacsStudyListItemLoader implements StudyListItemLoader {

	/**
	 * These are property keys, and each must match the key its column looks up; the column
	 * identifiers are separate strings.
	 */
	static final String ARCHIVE_NAME = "archiveName";
	static final String NUMBER_OF_INSTANCES = "numberOfInstances";
	static final String NUMBER_OF_SERIES = "numberOfSeries";
	static final String STUDY_INSTANCE_UID = "studyInstanceUID";
	static final String SERIES_INSTANCE_UID = "seriesInstanceUID";
	static final String STUDY_ID = "studyId";

	@Override
	public void load(RequestedProcedure source, StudyListItem target) {
		// Each property is set on its own, so a missing value for one key does not stop the others
		// from being filled.
		getArchiveName(source)
				.ifPresent(name -> target.setProperty(ARCHIVE_NAME, name));

		getNumberOfInstances(source)
				.ifPresent(number -> target.setProperty(NUMBER_OF_INSTANCES, number));

		getNumberOfSeries(source)
				.ifPresent(number -> target.setProperty(NUMBER_OF_SERIES, number));

		getStudyInstanceUID(source)
				.ifPresent(uid -> target.setProperty(STUDY_INSTANCE_UID, uid));

		getSeriesInstanceUID(source)
				.ifPresent(number -> target.setProperty(SERIES_INSTANCE_UID, number));

		getStudyId(source)
				.ifPresent(id -> target.setProperty(STUDY_ID, id));
	}

	/**
	 * The archive name is the procedure's AE title; a null source or a null title gives empty.
	 */
	Optional<String> getArchiveName(RequestedProcedure source) {
		return Optional.ofNullable(source)
				.map(RequestedProcedure::getAeTitle);
	}

    /**
     * The counts already come from the procedure as strings, so the columns display them without
     * any conversion.
     */
    Optional<String> getNumberOfInstances(RequestedProcedure source) {
		return Optional.ofNullable(source)
				.map(RequestedProcedure::getNumberOfInstancesString);
	}

    Optional<String> getNumberOfSeries(RequestedProcedure source) {
		return Optional.ofNullable(source)
				.map(RequestedProcedure::getNumberOfSeriesString);
	}

	/**
	 * The study instance UID is read from the procedure itself through getStudyUID, not from the
	 * PACS study details.
	 */
	Optional<String> getStudyInstanceUID(RequestedProcedure source) {
		return Optional.ofNullable(source)
				.map(RequestedProcedure::getStudyUID);
	}

    /**
     * Builds one display string from the series instance UIDs of the study's series. Duplicate
     * UIDs and null series are dropped. A single UID is returned as it is, and several UIDs become
     * an HTML fragment with one UID per line. Returns empty only when the procedure, its study
     * details or its series collection is null; an empty collection gives an empty string.
     */
    Optional<String> getSeriesInstanceUID(RequestedProcedure requestedProcedure) {
        if (requestedProcedure != null
                && requestedProcedure.getPacsStudyDetails() != null
                && requestedProcedure.getPacsStudyDetails().getPacsSeriesDetails() != null) {
                
            // toSet gives no ordering guarantee, so with several UIDs their order on screen need
            // not follow the series order.
            Set<String> distinctValues = requestedProcedure
                    .getPacsStudyDetails()
                    .getPacsSeriesDetails()
                    .stream()
                    .filter(Objects::nonNull)
                    .map(Series::getSeriesIUID)
                    .distinct()
                    .collect(Collectors.toSet());

            String openHtmlTag = "<html>"; // Define a reusable variable openHtmlTag to hold the string "<html>"
            StringBuilder resultString = new StringBuilder();

            // Example: the UIDs {A, B} produce "<html>A<br>B</html>" in either order, while {A}
            // produces just "A" with no tags.
            if (distinctValues.size() > 1) { // Check if there is more than one unique value
                resultString.append(openHtmlTag); // Add open HTML tag to the string result
            }

            for (Object propertyValue : distinctValues) {
                // The separator is skipped while the builder holds only the opening tag, so the
                // first value follows "<html>" directly and every later one is preceded by "<br>".
                if (!resultString.toString().equals(openHtmlTag) && distinctValues.size() > 1) { // Separate values when there
                                                                                  // are multiple

                    resultString.append("<br>"); // Add a line break
                }

                if (propertyValue instanceof Timestamp) {
                    Timestamp timeStamp = (Timestamp) propertyValue;
                    SimpleDateFormat dateTimeFormater = new SimpleDateFormat(GUIDefaults.DATETIMEFORMAT); // Used for date
                                                                                                            // formatting
                    String formatedDate = dateTimeFormater.format(timeStamp.getJDKDate());
                    resultString.append(formatedDate);
                } else if (propertyValue != null) {
                    resultString.append(propertyValue); // Append the value
                }
            }
            if (distinctValues.size() > 1) { // Check if there is more than one unique value
                resultString.append("</html>"); // Add close HTML tag to the string result
            }
            return Optional.of(resultString.toString()); // Return the processed String value
        }
        return Optional.empty();
    }

	/**
	 * The study id is read from the PACS study details and is empty if the source, its details or
	 * the id itself is null.
	 */
	Optional<String> getStudyId(RequestedProcedure source) {
		return Optional.ofNullable(source)
				.map(RequestedProcedure::getPacsStudyDetails)
				.map(Study::getStudyID);
	}

	/**
	 * Adds the PACS study details and their series to what rpti requests; getSeriesInstanceUID and
	 * getStudyId read exactly those parts of the procedure.
	 */
	public void extendSelectClause(RequestedProcedureTypeInfo rpti){
		// Send also the PACSSeriesDetails and the Study
		rpti.addPacsStudyDetails().addSeries();
	}
}
