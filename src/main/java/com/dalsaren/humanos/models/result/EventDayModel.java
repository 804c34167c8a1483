/*
 * Read-only Gson model of one calendar event: its date, name and description, each null when its
 * key is missing.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class EventDayModel {

    @SerializedName("EventDate")
    private Date eventDate;

    @SerializedName("EventDesc")
    private String eventDesc;

    @SerializedName("EventName")
    private String eventName;

    public Date getEventDate() {
        return eventDate;
    }

    public String getEventDesc() {
        return eventDesc;
    }

    public String getEventName() {
        return eventName;
    }
}
