/*
 * Approver scope with int codes and a localized label.
 */
package com.dalsaren.humanos.constants;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.managers.Utils;

public enum enumApproverResponsible {
    NA(0),
    Me(1);

    private int value;

    enumApproverResponsible(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        // Me uses the "responsible_me" string; NA uses "responsible_all".
        return Utils.getLocalizedContext().getString(this == Me ? R.string.responsible_me : R.string.responsible_all);
    }
}
