/*
 * Holds one JSON response of expense detail data, including a file list and approval group codes.
 * Most getters return what Gson stored, which is null for any missing key. Only getExpense and
 * getExpenseTypeList change the shape of what they return.
 */
package com.dalsaren.humanos.models.result.result;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.models.result.ExpenseCurrencyModel;
import com.dalsaren.humanos.models.result.ExpenseModel;
import com.dalsaren.humanos.models.result.ExpenseTypeModel;
import com.dalsaren.humanos.models.result.item.ExpenseDetailModel;
import com.dalsaren.humanos.models.result.item.GeneralFileDataItem;
import com.dalsaren.humanos.models.result.item.ProjectModel;

import java.util.ArrayList;
import java.util.List;

public class ResultExpenseDetailsInitialDataDao {


    @SerializedName("Expense")
    private List<ExpenseModel> expenseList;

    @SerializedName("Project")
    private ProjectModel project;

    @SerializedName("MasExpenseTypeList")
    private List<ExpenseTypeModel> expenseTypeList;

    @SerializedName("ExpenseDetail")
    private List<ExpenseDetailModel> expenseDetailList;

    @SerializedName("MasCurrencyList")
    private List<ExpenseCurrencyModel> expenseCurrency;

    @SerializedName("ExpenseDetailsFileList")
    private List<GeneralFileDataItem> expenseDetailsFileList;

    @SerializedName("GroupCodeApprove")
    private List<String> groupCodeApprove;


    /**
     * Unwraps the "Expense" array to its first element. A missing or empty array gives null, and
     * later elements cannot be reached through this class.
     */
    public ExpenseModel getExpense() {
        if(expenseList == null){
            return null;
        }else if(expenseList.size() == 0){
            return null;
        }
        return expenseList.get(0);
    }

    /**
     * Copies the type list into a new ArrayList on each call and returns an empty list instead of
     * null. Callers can modify the result without affecting the stored field.
     */
    public ArrayList<ExpenseTypeModel> getExpenseTypeList() {
        if (expenseTypeList == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(expenseTypeList);
    }

    public List<ExpenseCurrencyModel> getExpenseCurrency() {
        return expenseCurrency;
    }

    public ProjectModel getProject() {
        return project;
    }
    public List<ExpenseDetailModel> getExpenseDetailList() {
        return expenseDetailList;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up through this object
     * too.
     */
    public List<GeneralFileDataItem> getExpenseDetailsFileList() {
        return expenseDetailsFileList;
    }

    public List<String> getGroupCodeApprove() {
        return groupCodeApprove;
    }
}
