/*
 * Reuses the inherited accession number column and changes only its identifier, to
 * "studyAccessionNumber".
 */
package com.renvorio.ris.client.studylist.lta.added.extensions.accessionnumber;

public class AccessionNumberColumn extends com.renvorio.ris.client.studylist.lta.extensions.accessionnumber.AccessionNumberColumn {
    public AccessionNumberColumn() {
    }

    public String getIdentifier() {
        return "studyAccessionNumber";
    }
}
