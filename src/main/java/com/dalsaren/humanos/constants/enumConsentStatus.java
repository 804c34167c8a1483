/*
 * Consent document statuses with int codes that Gson exchanges as quoted strings, and labels taken
 * from string resources.
 */
package com.dalsaren.humanos.constants;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.managers.Utils;

public enum enumConsentStatus {
    @SerializedName("0")
    NA(0),
    @SerializedName("1")
    Draft(1),
    @SerializedName("2")
    Publish(2),
    @SerializedName("3")
    Recall(3),
    @SerializedName("4")
    Cancel(4);


    private int value;
    enumConsentStatus(int val) {this.value = val;}
    public int getValue() {return value;}
    /**
     * Gets the label through Utils.getLocalizedContext() on each call, so it follows the locale in
     * force at that moment. NA, code 0, falls to the default and shows the generic "other"
     * resource.
     */
    public String getName(){
        switch (this.value){
            case 1:
                return Utils.getLocalizedContext().getString(R.string.consent_status_draft);
            case 2:
                return Utils.getLocalizedContext().getString(R.string.consent_status_publish);
            case 3:
                return Utils.getLocalizedContext().getString(R.string.consent_status_recall);
            case 4:
                return Utils.getLocalizedContext().getString(R.string.consent_status_cancel);
            default:
                return Utils.getLocalizedContext().getString(R.string.other);
        }
    }
}
