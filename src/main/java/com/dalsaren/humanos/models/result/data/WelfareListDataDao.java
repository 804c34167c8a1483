/*
 * Gson target for a welfare list response: lists of welfare rows, detail rows and photo rows read
 * from the "Data", "WelfareDetail" and "WelfarePhoto" keys, plus two "Y"-style text flags that
 * callers read as booleans. Every field has a plain getter and setter, and the lists are held by
 * reference, so changes made to a returned list show in this object.
 */
package com.dalsaren.humanos.models.result.data;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.models.result.item.NewWelfareDetailModel;
import com.dalsaren.humanos.models.result.item.NewWelfareModel;
import com.dalsaren.humanos.models.result.item.NewWelfarePhotoModel;

import java.util.ArrayList;
import java.util.List;

public class WelfareListDataDao {
    @SerializedName("Data")
    private List<NewWelfareModel> welfareListModels;
    @SerializedName("WelfareDetail")
    private List<NewWelfareDetailModel> welfareDetailModelList;
    /**
     * Declared as ArrayList rather than List, so its getter and setter require that concrete type.
     */
    @SerializedName("WelfarePhoto")
    private ArrayList<NewWelfarePhotoModel> welfarePhotoModelList;
    @SerializedName("IsLastApprove")
    private String isLastApprove;
    @SerializedName("IsAllowanceGA")
    private String isAllowanceGA;

    public List<NewWelfareModel> getWelfareListModels() {
        return welfareListModels;
    }

    public void setWelfareListModels(List<NewWelfareModel> welfareListModels) {
        this.welfareListModels = welfareListModels;
    }

    public List<NewWelfareDetailModel> getWelfareDetailModelList() {
        return welfareDetailModelList;
    }

    public void setWelfareDetailModelList(List<NewWelfareDetailModel> welfareDetailModelList) {
        this.welfareDetailModelList = welfareDetailModelList;
    }

    public ArrayList<NewWelfarePhotoModel> getWelfarePhotoModelList() {
        return welfarePhotoModelList;
    }

    public void setWelfarePhotoModelList(ArrayList<NewWelfarePhotoModel> welfarePhotoModelList) {
        this.welfarePhotoModelList = welfarePhotoModelList;
    }

    /**
     * True only for the exact text "Y"; null, empty, "N" or lowercase "y" all give false.
     */
    public boolean getIsLastApprove() {
        return isLastApprove != null && !isLastApprove.isEmpty() && isLastApprove.equals("Y");
    }

    public void setIsLastApprove(String isLastApprove) {
        this.isLastApprove = isLastApprove;
    }

    /**
     * Same rule as getIsLastApprove: only "Y" yields true.
     */
    public boolean getIsAllowanceGA() {
        return isAllowanceGA != null && !isAllowanceGA.isEmpty() && isAllowanceGA.equals("Y");
    }

    public void setIsAllowanceGA(String isAllowanceGA) {
        this.isAllowanceGA = isAllowanceGA;
    }
}
