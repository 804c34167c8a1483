/*
 * Expense option flags. Each non-NA code is a distinct power of two, from 1 up to 16384, so
 * options can be OR-ed into one int: IsRequiredDoc with IsWorkDuration119 gives 1 | 4 = 5. The
 * SerializedName strings count from 0 to 15 and are separate from getValue, so IsApproveByGA
 * serializes as "4" but returns 8.
 */
package com.dalsaren.humanos.constants;

import com.google.gson.annotations.SerializedName;

public enum enumExpenseOption {
    @SerializedName("0")
    NA(0),
    @SerializedName("1")
    IsRequiredDoc(1),
    @SerializedName("2")
    IsLimitTime(2),
    @SerializedName("3")
    IsWorkDuration119(4),
    @SerializedName("4")
    IsApproveByGA(8),
    @SerializedName("5")
    IsSelectCurrency(16),
    @SerializedName("6")
    IsRequiredMilege(32),
    @SerializedName("7")
    IsAutoCalCost(64),
    @SerializedName("8")
    IsSpecifyDate(128),
    @SerializedName("9")
    IsSpecifyRemark(256),
    @SerializedName("10")
    IsProrate(512),
    @SerializedName("11")
    IsSkipForNewUser(1024),
    @SerializedName("12")
    IsNotCalInSalary(2048),
    @SerializedName("13")
    IsHide(4096),
    @SerializedName("14")
    IsApprovByProject(8192),
    @SerializedName("15")
    IsCalVat(16384);


    private int value;
    enumExpenseOption(int val) {this.value = val;}
    public int getValue() {return this.value;}
}
