/*
 * Holds one document-type record that Gson fills from JSON by the SerializedName keys and that
 * Android passes between components as a Parcelable. getList4TypeSelection turns a list of these
 * records into KeyValuePair entries keyed by template id, with the shown name picked by system
 * locale. The Parcel constructor and writeToParcel must keep the same field order, and CREATOR
 * rebuilds instances from a Parcel.
 */
package com.dalsaren.humanos.models.result.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.KeyValuePair;

import java.util.ArrayList;
import java.util.List;

public class DocumentTypeItem implements Parcelable {

    @SerializedName("ReqDocTemplateID")
    private long reqDocTemplateID = 0;

    @SerializedName("DocumentName")
    private String documentName;

    @SerializedName("DocumentNameE")
    private String documentNameE;

    @SerializedName("DocumentType")
    private int documentType;

    public DocumentTypeItem() {
    }

    public long getReqDocTemplateID() {
        return reqDocTemplateID;
    }

    public void setReqDocTemplateID(long reqDocTemplateID) {
        this.reqDocTemplateID = reqDocTemplateID;
    }

    public String getDocumentName() {
        return documentName;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public String getDocumentNameE() {
        return documentNameE;
    }

    public void setDocumentNameE(String documentNameE) {
        this.documentNameE = documentNameE;
    }

    public int getDocumentType() {
        return documentType;
    }

    public void setDocumentType(int documentType) {
        this.documentType = documentType;
    }


    /**
     * Builds one pair per item, in input order. The key is the id as decimal text, so id 17 gives
     * "17". The value is documentName when Utils.isThaiCurrentSystemLocale() is true, and
     * documentNameE otherwise. An empty list gives an empty result, and a null list throws
     * NullPointerException at the loop.
     */
    public static List<KeyValuePair> getList4TypeSelection(List<DocumentTypeItem> listFromServer) {
        List<KeyValuePair> list = new ArrayList<>();
        for (DocumentTypeItem item : listFromServer) {
            list.add(new KeyValuePair(String.valueOf(item.getReqDocTemplateID()),
                    (Utils.isThaiCurrentSystemLocale()) ? item.getDocumentName() : item.getDocumentNameE()));
        }
        return list;
    }

    /**
     * Reads a long, two strings and an int in the order writeToParcel writes them; changing one
     * side alone shifts every later read.
     */
    protected DocumentTypeItem(Parcel in) {
        reqDocTemplateID = in.readLong();
        documentName = in.readString();
        documentNameE = in.readString();
        documentType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(reqDocTemplateID);
        dest.writeString(documentName);
        dest.writeString(documentNameE);
        dest.writeInt(documentType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DocumentTypeItem> CREATOR = new Creator<DocumentTypeItem>() {
        @Override
        public DocumentTypeItem createFromParcel(Parcel in) {
            return new DocumentTypeItem(in);
        }

        @Override
        public DocumentTypeItem[] newArray(int size) {
            return new DocumentTypeItem[size];
        }
    };
}
