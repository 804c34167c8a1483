/*
 * Holds initial expense data from one JSON response and reshapes some raw values. A one-item list
 * becomes its first item or null, a "Y" string becomes a boolean, and the expense type list is
 * copied. The other lists and the project are returned as Gson built them, or null when their keys
 * are absent.
 */
package com.dalsaren.humanos.models.result.result;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.models.result.ExpenseCurrencyModel;
import com.dalsaren.humanos.models.result.ExpenseModel;
import com.dalsaren.humanos.models.result.ExpenseTypeModel;
import com.dalsaren.humanos.models.result.item.ExpenseDetailModel;
import com.dalsaren.humanos.models.result.item.ProjectModel;

import java.util.ArrayList;
import java.util.List;

public class ExpenseInitialDataDao {


@SerializedName("Expense")
private List<ExpenseModel> expenseList;
    @SerializedName("SelectedExpenseType")
    private List<ExpenseTypeModel> selectedExpenseTypeList;


    @SerializedName("IsManager")
    private String isManager;

    @SerializedName("IsHROrGA")
    private String isHROrGA;
    @SerializedName("GroupCodeApprove")
    private List<String> groupCodeApprove;

    @SerializedName("Project")
    private ProjectModel project;

    @SerializedName("MasExpenseTypeList")
    private List<ExpenseTypeModel> expenseTypeList;

    @SerializedName("ExpenseDetail")
    private List<ExpenseDetailModel> expenseDetailList;

    @SerializedName("MasCurrencyList")
    private List<ExpenseCurrencyModel> expenseCurrency;





    /**
     * Returns the first element of the "Expense" list, or null if the list is missing or empty.
     * Any further elements are ignored.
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
     * Follows the same rule as getExpense for the "SelectedExpenseType" list: null when missing or
     * empty, otherwise element zero.
     */
    public ExpenseTypeModel getSelectedExpenseType() {
        if(selectedExpenseTypeList == null){
            return null;
        }else if(selectedExpenseTypeList.size() == 0){
            return null;
        }
        return selectedExpenseTypeList.get(0);
    }

    public ArrayList<ExpenseTypeModel> getExpenseTypeList() {
        // Returns a new ArrayList on each call, empty when the key was absent. Callers can add or
        // remove items without touching the stored list, though the element objects are shared.
        return expenseTypeList == null ? new ArrayList<ExpenseTypeModel>() : new ArrayList<>(expenseTypeList);
    }

    public List<ExpenseCurrencyModel> getExpenseCurrency() {
        return expenseCurrency;
    }

    /**
     * True only for the exact string "Y". Null, empty, "y", "N" and "Yes" all give false.
     */
    public boolean getIsManager(){
        if(isManager == null || isManager.isEmpty()){
            return false;
        }
        return isManager.equals("Y");
    }
    /**
     * Applies the same exact "Y" rule as getIsManager to the IsHROrGA value.
     */
    public boolean getIsiHROrGA(){
        if(isHROrGA == null || isHROrGA.isEmpty()){
            return false;
        }
        return isHROrGA.equals("Y");
    }

    public ProjectModel getProject() {
        return project;
    }

    public void setProject(ProjectModel project) {
        this.project = project;
    }

    public List<ExpenseDetailModel> getExpenseDetailList() {
        return expenseDetailList;
    }

    public void setExpenseDetailList(List<ExpenseDetailModel> expenseDetailList) {
        this.expenseDetailList = expenseDetailList;
    }

    public List<String> getGroupCodeApprove() {
        return groupCodeApprove;
    }
}
