/*
 * A message for an event bus: a topic from enumTopic plus a message and two parameters. The
 * shorter constructors chain to the full one and fill the missing strings with "", so the getters
 * return null only if a caller passed null. No setters exist, so a message keeps its values once
 * built.
 */
package com.dalsaren.humanos.constants;

public class EventBusMessage {
    public enum enumTopic {
        DATA_UPDATED,
        DATA_JOB_UPDATED,
        DATA_LEAVE_UPDATED,
        SYNC_FINISHED_NO_DATA_UPDATED,
        SERVER_REQUEST_MOBILE_TO_REFRESH,
        PROFILE_UPDATED,
        PROFILE_IMAGE_UPDATED,
        ERROR,
        HTTP_ERROR,
        LOAD_CALENDAR,
        LOAD_CLOCK_CHECK,
        LOAD_TIMESHEET,
        REFRESH_ATTENDANCE,
        REFRESH_ATTENDANCE_CALENDAR,
        REFRESH_FIREBASE_TOKEN,
        REFRESH_LOGIN,
        UPDATE_PAGE_TITLE,
        DidRangeBeaconsInRegion
    }

    private enumTopic topic;
    private String message;
    private String param1;
    private String param2;

    public EventBusMessage(enumTopic topic) {
        // Chains through the two-argument constructor, so all three strings become "".
        this(topic, "");
    }

    public EventBusMessage(enumTopic topic, String message) {
        // Only the topic and message are given; both parameters default to "".
        this(topic, message, "", "");
    }

    public EventBusMessage(enumTopic topic, String message, String param1, String param2) {
        this.topic = topic;
        this.message = message;
        this.param1 = param1;
        this.param2 = param2;
    }

    public enumTopic getTopic() {
        return topic;
    }

    public String getMessage() {
        return message;
    }

    public String getParam1() {
        return param1;
    }

    public String getParam2() {
        return param2;
    }
}
