/*
 * Fills the body parts property of a study list item from the requested procedure's definition,
 * joining the localised names of its body parts into one string.
 */
package com.renvorio.ris.client.studylist.lta.added.extensions.bodyparts;

import com.renvorio.ris.client.domainmodel.core.LocalisedName;
import com.renvorio.ris.client.domainmodel.ris.BodyPart;
import com.renvorio.ris.client.domainmodel.ris.ProcedureDefinition;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.studylist.StudyListItem;
import com.renvorio.ris.client.studylist.lta.StudyListItemLoader;

import java.util.Optional;
import java.util.stream.Collectors;

public class BodyPartsLoader implements StudyListItemLoader {

    /**
     * The key that BodyPartsColumn reads; its value must stay equal on both sides.
     */
    static final String BODY_PARTS = "bodyParts";

    @Override
    public void load(RequestedProcedure source, StudyListItem target) {
        // The source must not be null, but a null definition or null body part collection leaves
        // the property unset.
        Optional.ofNullable(source.getProcedureDefinition())
                .map(ProcedureDefinition::getBodyParts)
                .ifPresent(bodyParts -> {
                    // Names are joined with a bare comma, so "Chest" and "Abdomen" give
                    // "Chest,Abdomen"; an empty collection stores "", not an unset property.
                    target.setProperty(BODY_PARTS,
                            String.join(",", bodyParts.stream()
                                    .map(BodyPart::getLocalisedName)
                                    .map(LocalisedName::getName)
                                    .collect(Collectors.toList()))
                    );
                });
    }

}
