/*
 * Response envelope whose "Data" object holds the expense list together with an admin flag.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultExpenseListOnlineDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private ExpenseListOnlineData data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public ExpenseListOnlineData getData() {
        return data;
    }

    /**
     * Binds the "Data" object, which has two keys: Expenses, decoded into a list, and IsAdmin.
     */
    public static class ExpenseListOnlineData {

        @SerializedName("Expenses")
        private List<ExpenseModel> expenses;

        /**
         * Defaults to false when IsAdmin is missing from the JSON.
         */
        @SerializedName("IsAdmin")
        private boolean isAdmin;

        public List<ExpenseModel> getExpenses() {
            return expenses;
        }

        public boolean getIsAdmin() {
            return isAdmin;
        }
    }
}
