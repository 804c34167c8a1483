/*
 * Holds the "AuthorizeToSignDocsItem" array, decoded as a list of AuthorizeToSignDocsItem entries
 * even though the key name is singular; it is null if the key is missing.
 */
package com.dalsaren.humanos.models.result.data;

import com.dalsaren.humanos.models.result.item.AuthorizeToSignDocsItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultAuthorizeToSignDocsDataDao {

    @SerializedName("AuthorizeToSignDocsItem")
    private List<AuthorizeToSignDocsItem> authorizeToSignDocsItem;

    public List<AuthorizeToSignDocsItem> getAuthorizeToSignDocsItem() {
        return authorizeToSignDocsItem;
    }
}
