/*
 * Bean carrying a prompt for an AI call: authentication, user, client and language ids, system and
 * user prompt text, and a list of BaseInputFile4AI inputs, each under the JSON key named in its
 * annotation. It is Serializable, so it can be passed between components; that succeeds only if
 * the list and every BaseInputFile4AI in it are serializable too.
 */
package com.dalsaren.humanos.models.result.item;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AIPromptModel implements Serializable {

    /**
     * The int ids stay 0 when Gson finds no matching key, so 0 cannot be told apart from a missing
     * value.
     */
    @SerializedName("AuthenID")
    private int authenID;
    @SerializedName("UserID")
    private int userID;
    @SerializedName("ClientID")
    private int clientID;
    @SerializedName("LanguageID")
    private int languageID;
    @SerializedName("PromptSystem")
    private String promptSystem;
    @SerializedName("PromptUser")
    private String promptUser;
    @SerializedName("InputFile")
    private List<BaseInputFile4AI> inputFile;

    public int getAuthenID() {
        return authenID;
    }

    public void setAuthenID(int authenID) {
        this.authenID = authenID;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public int getClientID() {
        return clientID;
    }

    public void setClientID(int clientID) {
        this.clientID = clientID;
    }

    public int getLanguageID() {
        return languageID;
    }

    public void setLanguageID(int languageID) {
        this.languageID = languageID;
    }

    public String getPromptSystem() {
        return promptSystem;
    }

    public void setPromptSystem(String promptSystem) {
        this.promptSystem = promptSystem;
    }

    public String getPromptUser() {
        return promptUser;
    }

    public void setPromptUser(String promptUser) {
        this.promptUser = promptUser;
    }

    public List<BaseInputFile4AI> getInputFile() {
        return inputFile;
    }

    public void setInputFile(List<BaseInputFile4AI> inputFile) {
        this.inputFile = inputFile;
    }
}
