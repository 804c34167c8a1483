/*
 * Parsed contract request response: three Y/N flags kept as raw text and turned into booleans on
 * read, plus the contract file, signature file, request data and an accept-all text, all stored as
 * strings set by Gson.
 */
package com.dalsaren.humanos.models.result.result;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.managers.Utils;

public class ResultRequestContractDataDao {
    @SerializedName("IsSignContract")
    private String isSignContract;

    @SerializedName("IsWitnessApprove")
    private String isWitnessApprove;

    @SerializedName("IsAcceptAllContract")
    private String isAcceptAllContract;

    @SerializedName("TxtAcceptAllContract")
    private String txtAcceptAllContract;

    @SerializedName("FileContract")
    private String strFileContract;

    @SerializedName("SignatureFile")
    private String SignatureFile;

    @SerializedName("RequestData")
    private String RequestData;

    /**
     * The field is strFileContract while the JSON key is "FileContract"; renaming the field does
     * not affect parsing as long as the SerializedName stays.
     */
    public String getStrFileContract() {
        return strFileContract;
    }

    public void setStrFileContract(String strFileContract) {
        this.strFileContract = strFileContract;
    }

    /**
     * Each flag getter returns true only when the stored text equals "Y" in that exact case. The
     * Utils check runs before equals, so equals is reached only once that check returns false.
     */
    public boolean getIsSignContract() {
        return !Utils.isStringNullOrEmpty(isSignContract) && isSignContract.equals("Y");
    }

    public void setIsSignContract(String isSignContract) {
        this.isSignContract = isSignContract;
    }

    /**
     * Unlike its neighbours, this getter returns a boxed Boolean, but the value comes from the
     * same boolean test and so is never null.
     */
    public Boolean getIsWitnessApprove() {
        return !Utils.isStringNullOrEmpty(isWitnessApprove) && isWitnessApprove.equals("Y");
    }

    public void setIsWitnessApprove(String isWitnessApprove) {
        this.isWitnessApprove = isWitnessApprove;
    }

    public boolean getIsAcceptAllContract() {
        return !Utils.isStringNullOrEmpty(isAcceptAllContract) && isAcceptAllContract.equals("Y");
    }

    public void setIsAcceptAllContract(String isAcceptAllContract) {
        this.isAcceptAllContract = isAcceptAllContract;
    }

    public String getTxtAcceptAllContract() {
        return txtAcceptAllContract;
    }

    public void setTxtAcceptAllContract(String txtAcceptAllContract) {
        this.txtAcceptAllContract = txtAcceptAllContract;
    }

    public String getSignatureFile() {
        return SignatureFile;
    }

    public void setSignatureFile(String signatureFile) {
        SignatureFile = signatureFile;
    }

    public String getRequestData() {
        return RequestData;
    }

    public void setRequestData(String requestData) {
        RequestData = requestData;
    }
}
