/*
 * Holds one expense line as Gson maps it from and to JSON. It carries money figures as boxed
 * Double values, address text split across many String fields, receipt and tax-invoice data with
 * Date values, mileage readings and a list of attached GeneralFileDataItem files. Every field
 * except expenseDetailID can be changed through a setter. Nothing here derives one field from
 * another, so cost, VAT and mileage figures stay exactly as they were set.
 */
package com.dalsaren.humanos.models.result.item;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class ExpenseDetailModel implements Serializable {

    /**
     * A boxed Double, so a key missing from the JSON leaves null, and unboxing getAmount() into a
     * double then throws NullPointerException. The same holds for every other Double, Long and
     * Integer field in this class.
     */
    @SerializedName("Amount")
    private Double amount;

    @SerializedName("BranchNo")
    private String branchNo;

    @SerializedName("Building")
    private String building;

    @SerializedName("Cost")
    private Double cost;

    @SerializedName("CostWithoutVat")
    private Double costWithoutVat;

    /**
     * Unlike the other fields this one is public, so code can read or write it directly as well as
     * through getCountry and setCountry.
     */
    @SerializedName("Country")
    public String country;

    @SerializedName("District")
    private String district;

    /**
     * Starts as an empty list when the object is built through its constructor, so both a new
     * model and a response without the key give an empty list. An explicit JSON null still
     * replaces it with null.
     */
    @SerializedName("ExpenseDetailFile")
    private ArrayList<GeneralFileDataItem> expenseDetailFile = new ArrayList<>();

    /**
     * Has no setter, so only Gson decoding fills it; a model created locally keeps it null.
     */
    @SerializedName("ExpenseDetailID")
    private Long expenseDetailID;

    @SerializedName("ExpenseOption")
    private Integer expenseOption;

    /**
     * The only primitive numeric field: an absent key yields 0 instead of null, so a real 0 cannot
     * be told apart from a missing value.
     */
    @SerializedName("ExpenseTypeID")
    private long expenseTypeID;

    @SerializedName("ExpenseTypeName")
    private String expenseTypeName;

    @SerializedName("ExpenseTypeNote")
    private String expenseTypeNote;

    @SerializedName("FloorNo")
    private String floorNo;

    @SerializedName("FromLocationOther")
    private String fromLocationOther;

    @SerializedName("HouseNo")
    private String houseNo;

    /**
     * Kept as text, like isDeleted and isRequiredLocation; none of the three is converted to a
     * boolean here, and each is null when its key is absent.
     */
    @SerializedName("IsCalVat")
    private String isCalVat;

    @SerializedName("IsDeleted")
    private String isDeleted;

    @SerializedName("IsRequiredLocation")
    private String isRequiredLocation;

    /**
     * Stored independently of mileageStart, and no distance is computed or checked, so an end
     * reading below the start reading is kept as given.
     */
    @SerializedName("MileageEnd")
    private Double mileageEnd;

    @SerializedName("MileageStart")
    private Double mileageStart;

    @SerializedName("Moo")
    private String moo;

    @SerializedName("Note")
    private String note;

    @SerializedName("PostCode")
    private String postCode;

    @SerializedName("Province")
    private String province;

    /**
     * Boxed like the other figures; nothing here multiplies it by any other field.
     */
    @SerializedName("Rate")
    private Double rate;

    @SerializedName("ReceiptCode")
    private String receiptCode;

    /**
     * Gson decodes this with the date format of the Gson instance in use, and JSON text in any
     * other format makes decoding fail.
     */
    @SerializedName("ReceiptDate")
    private Date receiptDate;

    @SerializedName("Road")
    private String road;

    @SerializedName("RoomNo")
    private String roomNo;

    @SerializedName("Soi")
    private String soi;

    @SerializedName("Subdistrict")
    private String subdistrict;

    @SerializedName("TaxInvDate")
    private Date taxInvDate;

    @SerializedName("TaxInvNo")
    private String taxInvNo;

    @SerializedName("TaxPayerID")
    private String taxPayerID;

    @SerializedName("TmpID")
    private String tmpID;

    @SerializedName("ToLocationOther")
    private String toLocationOther;

    @SerializedName("UnitHint")
    private String unitHint;

    /**
     * vat, vatPercent, cost and costWithoutVat are not linked: setting vatPercent to 7.0 leaves
     * vat, cost and costWithoutVat exactly as they were.
     */
    @SerializedName("Vat")
    private Double vat;

    @SerializedName("VatPercent")
    private Double vatPercent;

    @SerializedName("VendorName")
    private String vendorName;

    @SerializedName("Village")
    private String village;

    @SerializedName("Yak")
    private String yak;

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getBranchNo() {
        return branchNo;
    }

    public void setBranchNo(String branchNo) {
        this.branchNo = branchNo;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public Double getCost() {
        return cost;
    }

    public void setCost(Double cost) {
        this.cost = cost;
    }

    public Double getCostWithoutVat() {
        return costWithoutVat;
    }

    public void setCostWithoutVat(Double costWithoutVat) {
        this.costWithoutVat = costWithoutVat;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    /**
     * Returns the stored list itself, so adding or removing files through the result changes this
     * model.
     */
    public ArrayList<GeneralFileDataItem> getExpenseDetailFile() {
        return expenseDetailFile;
    }

    /**
     * Replaces the whole list reference, so passing null makes later getExpenseDetailFile() calls
     * return null.
     */
    public void setExpenseDetailFile(ArrayList<GeneralFileDataItem> expenseDetailFile) {
        this.expenseDetailFile = expenseDetailFile;
    }

    public Long getExpenseDetailID() {
        return expenseDetailID;
    }

    public Integer getExpenseOption() {
        return expenseOption;
    }

    /**
     * Accepts any Integer, including null; no range of options is enforced here.
     */
    public void setExpenseOption(Integer expenseOption) {
        this.expenseOption = expenseOption;
    }

    /**
     * Returns 0 both for an explicit 0 and for a response without "ExpenseTypeID".
     */
    public long getExpenseTypeID() {
        return expenseTypeID;
    }

    public void setExpenseTypeID(long expenseTypeID) {
        this.expenseTypeID = expenseTypeID;
    }

    public String getExpenseTypeName() {
        return expenseTypeName;
    }

    public void setExpenseTypeName(String expenseTypeName) {
        this.expenseTypeName = expenseTypeName;
    }

    public String getExpenseTypeNote() {
        return expenseTypeNote;
    }

    public void setExpenseTypeNote(String expenseTypeNote) {
        this.expenseTypeNote = expenseTypeNote;
    }

    public String getFloorNo() {
        return floorNo;
    }

    public void setFloorNo(String floorNo) {
        this.floorNo = floorNo;
    }

    public String getFromLocationOther() {
        return fromLocationOther;
    }

    public void setFromLocationOther(String fromLocationOther) {
        this.fromLocationOther = fromLocationOther;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    public String getIsCalVat() {
        return isCalVat;
    }

    public void setIsCalVat(String isCalVat) {
        this.isCalVat = isCalVat;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getIsRequiredLocation() {
        return isRequiredLocation;
    }

    public void setIsRequiredLocation(String isRequiredLocation) {
        this.isRequiredLocation = isRequiredLocation;
    }

    public Double getMileageEnd() {
        return mileageEnd;
    }

    public void setMileageEnd(Double mileageEnd) {
        this.mileageEnd = mileageEnd;
    }

    public Double getMileageStart() {
        return mileageStart;
    }

    public void setMileageStart(Double mileageStart) {
        this.mileageStart = mileageStart;
    }

    public String getMoo() {
        return moo;
    }

    public void setMoo(String moo) {
        this.moo = moo;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public Double getRate() {
        return rate;
    }

    public void setRate(Double rate) {
        this.rate = rate;
    }

    public String getReceiptCode() {
        return receiptCode;
    }

    public void setReceiptCode(String receiptCode) {
        this.receiptCode = receiptCode;
    }

    /**
     * Returns the stored Date object itself, so changing it with setTime also changes this model.
     */
    public Date getReceiptDate() {
        return receiptDate;
    }

    /**
     * Keeps the caller's Date reference, so later changes to that Date show through here; the same
     * holds for setTaxInvDate.
     */
    public void setReceiptDate(Date receiptDate) {
        this.receiptDate = receiptDate;
    }

    public String getRoad() {
        return road;
    }

    public void setRoad(String road) {
        this.road = road;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public String getSoi() {
        return soi;
    }

    public void setSoi(String soi) {
        this.soi = soi;
    }

    public String getSubdistrict() {
        return subdistrict;
    }

    public void setSubdistrict(String subdistrict) {
        this.subdistrict = subdistrict;
    }

    public Date getTaxInvDate() {
        return taxInvDate;
    }

    public void setTaxInvDate(Date taxInvDate) {
        this.taxInvDate = taxInvDate;
    }

    public String getTaxInvNo() {
        return taxInvNo;
    }

    public void setTaxInvNo(String taxInvNo) {
        this.taxInvNo = taxInvNo;
    }

    public String getTaxPayerID() {
        return taxPayerID;
    }

    public void setTaxPayerID(String taxPayerID) {
        this.taxPayerID = taxPayerID;
    }

    public String getTmpID() {
        return tmpID;
    }

    public void setTmpID(String tmpID) {
        this.tmpID = tmpID;
    }

    public String getToLocationOther() {
        return toLocationOther;
    }

    public void setToLocationOther(String toLocationOther) {
        this.toLocationOther = toLocationOther;
    }

    public String getUnitHint() {
        return unitHint;
    }

    public void setUnitHint(String unitHint) {
        this.unitHint = unitHint;
    }

    public Double getVat() {
        return vat;
    }

    public void setVat(Double vat) {
        this.vat = vat;
    }

    public Double getVatPercent() {
        return vatPercent;
    }

    public void setVatPercent(Double vatPercent) {
        this.vatPercent = vatPercent;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public String getYak() {
        return yak;
    }

    /**
     * Like every other setter in this class, stores the value exactly as given, with no trimming,
     * validation or null check.
     */
    public void setYak(String yak) {
        this.yak = yak;
    }
}
