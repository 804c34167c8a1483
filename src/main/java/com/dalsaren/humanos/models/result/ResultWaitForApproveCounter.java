/*
 * Holds a response parsed by Gson that pairs a result block under the JSON key "Result" with a set
 * of pending counts under "Data". Gson fills fields directly from the annotated keys, so the
 * setters matter only for code that builds or changes an instance by hand. The nested class keeps
 * one int per kind of pending item, each bound to its own key. A key missing from the JSON leaves
 * that count at 0, so a caller cannot tell an absent key from a real zero. Reading a count means
 * calling getData() and then a getter, and getData() is null when "Data" is absent or JSON null.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

public class ResultWaitForApproveCounter {
    /**
     * Bound to the key "Result"; this class only holds the ResultDao and hands it back through the
     * getter.
     */
    @SerializedName("Result")
    private ResultDao resultDao;

    /**
     * Null until it is set or filled from "Data". Every count getter needs an instance of the
     * nested class, so callers should check this for null first.
     */
    @SerializedName("Data")
    private WaitForApproveCounterModel data;


    /**
     * Returns the parsed "Result" object, or null when that key was absent from the JSON.
     */
    public ResultDao getResultDao() {
        return resultDao;
    }

    public void setResultDao(ResultDao resultDao) {
        this.resultDao = resultDao;
    }

    public WaitForApproveCounterModel getData() {
        return data;
    }

    public void setData(WaitForApproveCounterModel data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so code outside the outer class's instance methods creates one as
     * outer.new WaitForApproveCounterModel(). Each field is a primitive int. For example,
     * {"LeaveWaitForApprove": 3} gives getLeaveWaitForApprove() == 3 and 0 from every other
     * getter. A fractional value such as 2.5 makes Gson throw while parsing, because its int
     * reading does not round.
     */
    public class WaitForApproveCounterModel {
        @SerializedName("LeaveWaitForApprove")
        private int leaveWaitForApprove;

        @SerializedName("TimeSheetWaitForApprove")
        private int timeSheetWaitForApprove;

        @SerializedName("ExpenseWaitForApprove")
        private int expenseWaitForApprove;

        /**
         * Gson binds by the annotation string, not the field name, so this field reads
         * "AttendanceWaitForApprove". The field can be renamed freely, but changing the string
         * would leave the count at 0.
         */
        @SerializedName("AttendanceWaitForApprove")
        private int requestAttendanceWaitForApprove;

        @SerializedName("OverTimeWaitForApprove")
        private int requestOverTimeWaitForApprove;

        @SerializedName("SummariseOTWaitForApprove")
        private int summariseOTWaitForApprove;

        @SerializedName("RequestLeaveRejectWaitForApprove")
        private int requestLeaveRejectWaitForApprove;

        @SerializedName("RequestDocumentWaitForApprove")
        private int requestDocumentWaitForApprove;

        /**
         * The key lacks the word For that the field name has. Gson matches the string exactly,
         * including case, so a payload key spelled RequestSubstituteShiftWaitForApprove would not
         * fill this field and it would stay 0.
         */
        @SerializedName("RequestSubstituteShiftWaitApprove")
        private int requestSubstituteShiftWaitForApprove;

        @SerializedName("RequestChangeShiftWaitForApprove")
        private int requestChangeShiftWaitForApprove;

        /**
         * This key ends in WaitForAction rather than WaitForApprove, and the field and its
         * accessors keep that wording.
         */
        @SerializedName("EvaluationWaitForAction")
        private int evaluationWaitForAction;

        @SerializedName("RequestJobWaitForApprove")
        private int requestJobWaitForApprove;

        @SerializedName("AbNormalReportWaitForApprove")
        private int abNormalReportWaitForApprove;

        @SerializedName("NewWelfareWaitForApprove")
        private int newWelfareWaitForApprove;

        @SerializedName("FirstAidWaitForApprove")
        private int firstAidWaitForApprove;

        @SerializedName("NewServiceWaitForApprove")
        private int newServiceWaitForApprove;

        @SerializedName("RequestChangeShiftPeriodWaitForApprove")
        private int requestChangeShiftPeriodWaitForApprove;//ขอเปลี่ยนช่วงเวลา

        /**
         * The key uses the full word Request, while the field and its accessors use the shorter
         * req prefix. Only the key string matters when parsing.
         */
        @SerializedName("RequestContractWaitForApprove")
        private int reqContractWaitForApprove;

        @SerializedName("WarningWaitForApprove")
        private int warningWaitForApprove;

        @SerializedName("ExpenseDetailsWaitForApprove")
        private int expenseDetailsWaitForApprove;

        @SerializedName("RequestResignWaitForApprove")
        private int reqResignWaitForApprove;

        /**
         * Unlike its neighbours, this key does not end in WaitForApprove. It is still read as a
         * plain int count and is 0 when absent.
         */
        @SerializedName("ApproveRequestResignation")
        private int approveRequestResignation;


        /**
         * Each getter returns the parsed field directly. None derives or validates a value, so a
         * negative number in the JSON comes back unchanged.
         */
        public int getLeaveWaitForApprove() {
            return leaveWaitForApprove;
        }

        /**
         * Setters overwrite only the value held in this object; nothing in this file sends or
         * re-reads it.
         */
        public void setLeaveWaitForApprove(int leaveWaitForApprove) {
            this.leaveWaitForApprove = leaveWaitForApprove;
        }

        public int getExpenseWaitForApprove() {
            return expenseWaitForApprove;
        }

        public void setExpenseWaitForApprove(int expenseWaitForApprove) {
            this.expenseWaitForApprove = expenseWaitForApprove;
        }

        public int getRequestAttendanceWaitForApprove() {
            return requestAttendanceWaitForApprove;
        }

        public void setRequestAttendanceWaitForApprove(int requestAttendanceWaitForApprove) {
            this.requestAttendanceWaitForApprove = requestAttendanceWaitForApprove;
        }

        public int getRequestOverTimeWaitForApprove() {
            return requestOverTimeWaitForApprove;
        }

        public void setRequestOverTimeWaitForApprove(int requestOverTimeWaitForApprove) {
            this.requestOverTimeWaitForApprove = requestOverTimeWaitForApprove;
        }

        public int getSummariseOTWaitForApprove() {
            return summariseOTWaitForApprove;
        }

        public void setSummariseOTWaitForApprove(int summariseOTWaitForApprove) {
            this.summariseOTWaitForApprove = summariseOTWaitForApprove;
        }

        public int getRequestLeaveRejectWaitForApprove() {
            return requestLeaveRejectWaitForApprove;
        }

        public void setRequestLeaveRejectWaitForApprove(int requestLeaveRejectWaitForApprove) {
            this.requestLeaveRejectWaitForApprove = requestLeaveRejectWaitForApprove;
        }

        public int getRequestDocumentWaitForApprove() {
            return requestDocumentWaitForApprove;
        }

        public void setRequestDocumentWaitForApprove(int requestDocumentWaitForApprove) {
            this.requestDocumentWaitForApprove = requestDocumentWaitForApprove;
        }

        public int getRequestSubstituteShiftWaitForApprove() {
            return requestSubstituteShiftWaitForApprove;
        }

        public void setRequestSubstituteShiftWaitForApprove(int requestSubstituteShiftWaitForApprove) {
            this.requestSubstituteShiftWaitForApprove = requestSubstituteShiftWaitForApprove;
        }

        public int getRequestChangeShiftWaitForApprove() {
            return requestChangeShiftWaitForApprove;
        }

        public void setRequestChangeShiftWaitForApprove(int requestChangeShiftWaitForApprove) {
            this.requestChangeShiftWaitForApprove = requestChangeShiftWaitForApprove;
        }

        public int getEvaluationWaitForAction() {
            return evaluationWaitForAction;
        }

        public void setEvaluationWaitForAction(int evaluationWaitForAction) {
            this.evaluationWaitForAction = evaluationWaitForAction;
        }

        public int getRequestJobWaitForApprove() {
            return requestJobWaitForApprove;
        }

        public void setRequestJobWaitForApprove(int requestJobWaitForApprove) {
            this.requestJobWaitForApprove = requestJobWaitForApprove;
        }

        public int getAbNormalReportWaitForApprove() {
            return abNormalReportWaitForApprove;
        }

        public void setAbNormalReportWaitForApprove(int abNormalReportWaitForApprove) {
            this.abNormalReportWaitForApprove = abNormalReportWaitForApprove;
        }

        public int getNewWelfareWaitForApprove() {
            return newWelfareWaitForApprove;
        }

        public int getFirstAidWaitForApprove() {
            return firstAidWaitForApprove;
        }

        public void setFirstAidWaitForApprove(int firstAidWaitForApprove) {
            this.firstAidWaitForApprove = firstAidWaitForApprove;
        }

        public int getNewServiceWaitForApprove() {
            return newServiceWaitForApprove;
        }

        public void setNewServiceWaitForApprove(int newServiceWaitForApprove) {
            this.newServiceWaitForApprove = newServiceWaitForApprove;
        }

        public int getTimeSheetWaitForApprove() {
            return timeSheetWaitForApprove;
        }

        public void setTimeSheetWaitForApprove(int timeSheetWaitForApprove) {
            this.timeSheetWaitForApprove = timeSheetWaitForApprove;
        }

        public void setNewWelfareWaitForApprove(int newWelfareWaitForApprove) {
            this.newWelfareWaitForApprove = newWelfareWaitForApprove;
        }

        public int getRequestChangeShiftPeriodWaitForApprove() {
            return requestChangeShiftPeriodWaitForApprove;
        }

        public void setRequestChangeShiftPeriodWaitForApprove(int requestChangeShiftPeriodWaitForApprove) {
            this.requestChangeShiftPeriodWaitForApprove = requestChangeShiftPeriodWaitForApprove;
        }

        public int getReqContractWaitForApprove() {
            return reqContractWaitForApprove;
        }

        public void setReqContractWaitForApprove(int reqContractWaitForApprove) {
            this.reqContractWaitForApprove = reqContractWaitForApprove;
        }

        public int getWarningWaitForApprove() {
            return warningWaitForApprove;
        }

        public void setWarningWaitForApprove(int warningWaitForApprove) {
            this.warningWaitForApprove = warningWaitForApprove;
        }

        public int getReqResignWaitForApprove() {
            return reqResignWaitForApprove;
        }

        public void setReqResignWaitForApprove(int reqResignWaitForApprove) {
            this.reqResignWaitForApprove = reqResignWaitForApprove;
        }

        public int getApproveRequestResignation() {
            return approveRequestResignation;
        }

        public void setApproveRequestResignation(int approveRequestResignation) {
            this.approveRequestResignation = approveRequestResignation;
        }

        public int getExpenseDetailsWaitForApprove() {
            return expenseDetailsWaitForApprove;
        }
    }
}
