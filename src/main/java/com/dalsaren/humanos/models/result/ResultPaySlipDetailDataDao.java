/*
 * Holds the "Data" body of one pay slip: slip detail rows, pay item rows, summary rows, a contact
 * photo file value and a wording object, all read-only once Gson sets them.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.models.result.item.PayItemListModel;
import com.dalsaren.humanos.models.result.item.SlipDetailModel;
import com.dalsaren.humanos.models.result.item.WordingModel;

import java.util.List;

public class ResultPaySlipDetailDataDao {

    @SerializedName("SlipDetail")
    private List<SlipDetailModel> SlipDetail;

    /**
     * PayItemList and SummaryList share the PayItemListModel type but come from separate JSON
     * keys, so they are filled independently and either may be null on its own.
     */
    @SerializedName("PayItemList")
    private List<PayItemListModel> PayItemList;

    @SerializedName("SummaryList")
    private List<PayItemListModel> SummaryList;

    @SerializedName("ContactPhotoFile")
    private String ContactPhotoFile;

    @SerializedName("Wording")
    private WordingModel Wording;

    public List<SlipDetailModel> getSlipDetail() {
        return SlipDetail;
    }

    public List<PayItemListModel> getPayItemList() {
        return PayItemList;
    }

    public List<PayItemListModel> getSummaryList() {
        return SummaryList;
    }

    public String getContactPhotoFile() {
        return ContactPhotoFile;
    }

    public WordingModel getWording() {
        return Wording;
    }
}
