/*
 * Parsed resignation action response: five Y/N flags on approval, signing and bonus cancellation,
 * kept as raw text and read as booleans, plus the signature file and resignation file strings
 * taken as sent.
 */
package com.dalsaren.humanos.models.result.result;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.managers.Utils;

public class ResultResignDataDao {
    @SerializedName("IsActionButtonApprove")
    private String isActionButtonApprove;

    @SerializedName("IsResultCancelBonus")
    private String isResultCancelBonus;

    @SerializedName("IsSignResignation")
    private String isSignResignation;

    /**
     * Both file fields are plain strings passed through untouched; the class never checks or
     * decodes them.
     */
    @SerializedName("SignatureFile")
    private String SignatureFile;

    @SerializedName("IsShowAcceptCancelBonus")
    private String isShowAcceptCancelBonus;

    @SerializedName("ResignFile")
    private String reqResignFile;

    public String getReqResignFile() {
        return reqResignFile;
    }

    public void setReqResignFile(String reqResignFile) {
        this.reqResignFile = reqResignFile;
    }

    public String getSignatureFile() {
        return SignatureFile;
    }

    public void setSignatureFile(String signatureFile) {
        SignatureFile = signatureFile;
    }

    /**
     * Flag getters return true only when the stored text is exactly "Y"; the case-sensitive equals
     * turns "y" or "N" into false. The Utils check runs first, so equals is reached only after
     * that check returns false.
     */
    public boolean getIsSignResignation() {
        return !Utils.isStringNullOrEmpty(isSignResignation) && isSignResignation.equals("Y");
    }

    public void setIsSignResignation(String isSignResignation) {
        this.isSignResignation = isSignResignation;
    }

    public boolean getIsShowAcceptCancelBonus() {
        return !Utils.isStringNullOrEmpty(isShowAcceptCancelBonus) && isShowAcceptCancelBonus.equals("Y");
    }

    public void setIsShowAcceptCancelBonus(String isShowAcceptCancelBonus) {
        this.isShowAcceptCancelBonus = isShowAcceptCancelBonus;
    }

    public boolean getIsActionButtonApprove() {
        return !Utils.isStringNullOrEmpty(isActionButtonApprove) && isActionButtonApprove.equals("Y");
    }

    public void setIsActionButtonApprove(String isActionButtonApprove) {
        this.isActionButtonApprove = isActionButtonApprove;
    }

    public boolean getIsResultCancelBonus() {
        return !Utils.isStringNullOrEmpty(isResultCancelBonus) && isResultCancelBonus.equals("Y");
    }

    public void setIsResultCancelBonus(String isResultCancelBonus) {
        this.isResultCancelBonus = isResultCancelBonus;
    }
}
