/*
 * Lists the result codes of a sync call, where 0 is SUCCESS and 1 to 10 name specific failures
 * such as wrong credentials, a locked user, duplicates or a required face compare. Gson matches
 * the JSON code string to a constant.
 */
package com.dalsaren.humanos.constants;

import com.google.gson.annotations.SerializedName;

public enum enumSyncErrorCode {

    @SerializedName("0") SUCCESS(0),
    @SerializedName("1") ERROR(1),
    @SerializedName("2") ERROR_WITH_EXCEPTION(2),
    @SerializedName("3") ERROR_LOCAL_DATA_OUTDATED(3),
    @SerializedName("4") ERROR_USER_OR_PASSWORD_WRONG(4),
    @SerializedName("5") ERROR_USER_IS_LOCKED(5),
    @SerializedName("6") ERROR_USER_IS_DUPLICATED(6),
    @SerializedName("7") ERROR_DUPLICATED_ITEM(7),
    @SerializedName("8") ERROR_DUPLICATED_FIREBASE_TOKEN(8),
    @SerializedName("9") ERROR_NEED_FACE_COMPARE(9),
    @SerializedName("10") ERROR_MFA_AUTHENTICATION_FAIL(10);

    private int value;

    private enumSyncErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
