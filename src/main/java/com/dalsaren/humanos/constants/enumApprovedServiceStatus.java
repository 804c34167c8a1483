/*
 * Service approval statuses with int codes and localized display names.
 */
package com.dalsaren.humanos.constants;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.managers.Utils;

public enum enumApprovedServiceStatus {
    NA(0),
    Waiting(1),
    Approved(2),
    Rejected(3);

    private int value;

    enumApprovedServiceStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        // The text is looked up through Utils.getLocalizedContext() on every call. NA has no case
        // of its own and falls to the default "other" string.
        switch (this) {
            case Waiting:
                return Utils.getLocalizedContext().getString(R.string.wait);
            case Approved:
                return Utils.getLocalizedContext().getString(R.string.approved);
            case Rejected:
                return Utils.getLocalizedContext().getString(R.string.rejected);
            default:
                return Utils.getLocalizedContext().getString(R.string.other);
        }
    }
}
