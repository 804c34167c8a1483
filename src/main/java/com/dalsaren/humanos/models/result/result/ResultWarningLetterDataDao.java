/*
 * Parsed warning letter response with a Y/N signing flag stored as text, a signature file string
 * and a warning file string, all filled by Gson from their keys.
 */
package com.dalsaren.humanos.models.result.result;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.managers.Utils;

public class ResultWarningLetterDataDao {
    @SerializedName("IsSignatureWarning")
    private String isSignatureWarning;

    @SerializedName("SignatureFile")
    private String SignatureFile;

    @SerializedName("WarningFile")
    private String warningFile;

    public String getWarningFile() {
        return warningFile;
    }

    public void setWarningFile(String warningFile) {
        this.warningFile = warningFile;
    }

    public String getSignatureFile() {
        return SignatureFile;
    }

    public void setSignatureFile(String signatureFile) {
        SignatureFile = signatureFile;
    }

    /**
     * Returns a boxed Boolean that is never null; it is true only for the exact text "Y".
     */
    public Boolean getIsSignatureWarning() {
        return !Utils.isStringNullOrEmpty(isSignatureWarning) && isSignatureWarning.equals("Y");
    }

    public void setIsSignatureWarning(String isSignatureWarning) {
        this.isSignatureWarning = isSignatureWarning;
    }
}
