/*
 * Enumerates service request states with numeric JSON codes via @SerializedName and resolves their
 * display names from Android string resources instead of hard-coded text.
 */
package com.dalsaren.humanos.constants;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.managers.Utils;

public enum enumService {
    @SerializedName("0") NA(0),             //unassigned
    @SerializedName("1") New(1),
    @SerializedName("2") InProgress(2),
    @SerializedName("3") Success(3),
    @SerializedName("4") Terminated(4);

    private int value;

    private enumService(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Reads each label through Utils.getLocalizedContext(), so the language follows that context;
     * NA (0) falls to the default case and shows the R.string.other text.
     */
    public String getName() {
        switch (this.value) {
            case 1: return Utils.getLocalizedContext().getString(R.string.service_status_new);
            case 2: return Utils.getLocalizedContext().getString(R.string.service_status_in_progress);
            case 3: return Utils.getLocalizedContext().getString(R.string.service_status_success);
            case 4: return Utils.getLocalizedContext().getString(R.string.service_status_reject);
            default: return Utils.getLocalizedContext().getString(R.string.other);
        }
    }
}
