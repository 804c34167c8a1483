/*
 * Serializable section entry with an id and a name. The primitive int id reads as 0 when SectionID
 * is missing.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MasSectionModel implements Serializable {

    @SerializedName("SectionID")
    private int sectionID;

    @SerializedName("SectionName")
    private String sectionName;

    public int getSectionID() {
        return sectionID;
    }

    public String getSectionName() {
        return sectionName;
    }
}
