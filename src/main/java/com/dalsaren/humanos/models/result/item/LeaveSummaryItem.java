/*
 * Holds one leave type's summary: a name, a Y/N flag and up to four balance groups. Each group is
 * a LeaveSummaryType holding numeric amounts with matching text fields. Gson fills the fields from
 * the named JSON keys, and Serializable lets the whole item, nested groups included, go through
 * Java serialization. The flag stays in its wire form and is turned into a boolean only by its
 * accessor pair.
 */
package com.dalsaren.humanos.models.result.item;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class LeaveSummaryItem implements Serializable {
    @SerializedName("LeaveName")
    private String leaveName;
    @SerializedName("ShowMultipleLeaveBar")
    private String showMultipleLeaveBar;

    /**
     * Each of the four groups is null when the JSON omits its key, and the getters return it
     * unchanged.
     */
    @SerializedName("YearLeave")
    private LeaveSummaryType yearLeave;

    @SerializedName("CarryLeave")
    private LeaveSummaryType carryLeave;

    @SerializedName("AdditionLeave")
    private LeaveSummaryType additionLeave;

    @SerializedName("CompensateLeave")
    private LeaveSummaryType compensateLeave;

    public LeaveSummaryItem() {

    }

    public String getLeaveName() {
        return leaveName;
    }

    public void setLeaveName(String leaveName) {
        this.leaveName = leaveName;
    }

    /**
     * True only for the exact string "Y"; null, "N", "y" or any other value give false.
     * Objects.equals returns false for a null field instead of throwing.
     */
    public boolean isShowMultipleLeaveBar() {
        return Objects.equals(showMultipleLeaveBar, "Y");
    }

    public void setShowMultipleLeaveBar(boolean bool) {
        // Writes back the wire form, so later reads and serialization see "Y" or "N", never null.
        this.showMultipleLeaveBar = bool ? "Y" : "N";
    }

    public LeaveSummaryType getYearLeave() {
        return yearLeave;
    }

    public void setYearLeave(LeaveSummaryType yearLeave) {
        this.yearLeave = yearLeave;
    }

    public LeaveSummaryType getCarryLeave() {
        return carryLeave;
    }

    public void setCarryLeave(LeaveSummaryType carryLeave) {
        this.carryLeave = carryLeave;
    }

    public LeaveSummaryType getAdditionLeave() {
        return additionLeave;
    }

    public void setAdditionLeave(LeaveSummaryType additionLeave) {
        this.additionLeave = additionLeave;
    }

    public LeaveSummaryType getCompensateLeave() {
        return compensateLeave;
    }

    public void setCompensateLeave(LeaveSummaryType compensateLeave) {
        this.compensateLeave = compensateLeave;
    }

    /**
     * Non-static inner class. Building one with new needs an enclosing LeaveSummaryItem, and Java
     * serialization of a group also writes the item it refers to.
     */
    public class LeaveSummaryType implements Serializable {

        /**
         * The six amounts are doubles, so a key missing from the JSON leaves 0.0 rather than null.
         */
        @SerializedName("Quota")
        private double quota;
        @SerializedName("Usage")
        private double usage;
        @SerializedName("Wait")
        private double wait;
        @SerializedName("Subtract")
        private double subtract;
        @SerializedName("Expire")
        private double expire;
        @SerializedName("Remain")
        private double remain;
        /**
         * Each amount has a String twin named with a Text suffix. The twins are separate JSON
         * keys, set independently of the numbers.
         */
        @SerializedName("QuotaText")
        private String quotaText;
        @SerializedName("UsageText")
        private String usageText;
        @SerializedName("WaitText")
        private String waitText;
        @SerializedName("SubtractText")
        private String subtractText;
        @SerializedName("ExpireText")
        private String expireText;
        @SerializedName("RemainText")
        private String remainText;

        public LeaveSummaryType() {

        }

        public double getQuota() {
            return quota;
        }

        public void setQuota(double quota) {
            this.quota = quota;
        }

        public double getUsage() {
            return usage;
        }

        public void setUsage(double usage) {
            this.usage = usage;
        }

        public double getWait() {
            return wait;
        }

        public void setWait(double wait) {
            this.wait = wait;
        }

        public double getSubtract() {
            return subtract;
        }

        public void setSubtract(double subtract) {
            this.subtract = subtract;
        }

        public double getExpire() {
            return expire;
        }

        public void setExpire(double expire) {
            this.expire = expire;
        }

        public double getRemain() {
            return remain;
        }

        public void setRemain(double remain) {
            this.remain = remain;
        }

        public String getQuotaText() {
            return quotaText;
        }

        public void setQuotaText(String quotaText) {
            this.quotaText = quotaText;
        }

        public String getUsageText() {
            return usageText;
        }

        public void setUsageText(String usageText) {
            this.usageText = usageText;
        }

        public String getWaitText() {
            return waitText;
        }

        public void setWaitText(String waitText) {
            this.waitText = waitText;
        }

        public String getSubtractText() {
            return subtractText;
        }

        public void setSubtractText(String subtractText) {
            this.subtractText = subtractText;
        }

        public String getExpireText() {
            return expireText;
        }

        public void setExpireText(String expireText) {
            this.expireText = expireText;
        }

        public String getRemainText() {
            return remainText;
        }

        public void setRemainText(String remainText) {
            this.remainText = remainText;
        }
    }
}
