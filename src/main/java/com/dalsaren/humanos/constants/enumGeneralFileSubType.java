/*
 * Enumerates subtypes of general file attachments: 48 constants whose Gson serialized names equal
 * their numeric values 0 through 47, so a JSON number string deserializes straight to the matching
 * constant. getName turns a subtype into a label for the current locale. Only values 0 to 6 have
 * their own label in each language, and every other subtype resolves to the app's shared "other"
 * string resource through a localized context.
 */
package com.dalsaren.humanos.constants;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.managers.Utils;

public enum enumGeneralFileSubType {

    /**
     * Codes run consecutively from 0 with no gaps, so value and serialized name agree for every
     * constant.
     */
    @SerializedName("0")
    NA(0),
    @SerializedName("1")
    FileBeforeFix(1),
    @SerializedName("2")
    FileAfterFix(2),
    @SerializedName("3")
    MyServiceDoc(3),
    @SerializedName("4")
    ApprovalServiceDoc(4),
    @SerializedName("5")
    MyOverTime(5),
    @SerializedName("6")
    SignatureOverTime(6),
    @SerializedName("7")
    AssetRecievePhoto(7),
    @SerializedName("8")
    AssetReturnPhoto(8),
    @SerializedName("9")
    ScholarLanguageTest(9),
    @SerializedName("10")
    ScholarDocument(10),
    @SerializedName("11")
    SignatureContractingPerson(11),
    @SerializedName("12")
    SignatureContractingSpouse(12),
    @SerializedName("13")
    SignatureGuarantor(13),
    @SerializedName("14")
    SignatureWarningLetterrDoc(14),
    @SerializedName("15")
    EvidenceDoc(15),
    @SerializedName("16")
    ScholarLeaveContract(16),
    @SerializedName("17")
    ScholarGuaranteeContract(17),
    @SerializedName("18")
    ScholarshipProject(18),
    @SerializedName("19")
    ScActualStartWorkingDate(19),
    @SerializedName("20")
    ScActualExpense(20),
    @SerializedName("21")
    ScCancelledContract(21),
    @SerializedName("22")
    ScPredictStartWorkingDate(22),
    @SerializedName("23")
    ChapterFile(23),
    @SerializedName("24")
    ChapterVideo(24),
    @SerializedName("25")
    RmWorkContract(25),
    @SerializedName("26")
    RmNDA(26),
    @SerializedName("27")
    ContractDocument(27),
    @SerializedName("28")
    RecruitSignContract(28),
    @SerializedName("29")
    ScholarDetail(29),
    @SerializedName("30")
    ScholarCommittee(30),
    @SerializedName("31")
    WitnessSignContract(31),
    @SerializedName("32")
    CareerHistoryDoc(32),
    @SerializedName("33")
    AttnFileBank(33),
    @SerializedName("34")
    AttnFileAddPosition(34),
    @SerializedName("35")
    AttnFilePositionHistory(35),
    @SerializedName("36")
    AttnFileAddress(36),
    @SerializedName("37")
    AttnFileVaccine(37),
    @SerializedName("38")
    AttnFileTalentLanguage(38),
    @SerializedName("39")
    AttnFileEducationHistory(39),
    @SerializedName("40")
    AttnFileTalentProfile(40),
    @SerializedName("41")
    AttnFileMedicalCertificate(41),
    @SerializedName("42")
    AttnFileWarningTicket(42),
    @SerializedName("43")
    AttnFileRelativePerson(43),
    @SerializedName("44")
    AttnFileUserDocument(44), //เอกสารประจำตัว
    @SerializedName("45")
    LearningHistoryDoc(45), //ไฟล์ประวัติการอบรม
    @SerializedName("46")
    LearningHistoryCer(46), //ไฟล์ประวัติการฝึกอบรม
    @SerializedName("47")
    ExpenseReceiptInvoice(47); //ไฟล์เบิกค่าใช้จ่าย

    /**
     * Numeric code, identical to the serialized name text; e.g. ChapterVideo holds 24 and
     * deserializes from "24".
     */
    private int value;

    private enumGeneralFileSubType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * The language is picked first, then a switch on the value picks the label. Locales are
     * checked Thai, Lao, Chinese, then English, and only the first matching check applies.
     */
    public String getName() {

        // The Thai and Lao checks read the system locale, whereas the Chinese check reads the app
        // locale, so the two can point to different languages.
        if (Utils.isThaiCurrentSystemLocale()) {
            switch (value) {
                case 0:
                    return "NA";
                case 1:
                    return "ไฟล์ก่อนแก้ไข";
                case 2:
                    return "ไฟล์หลังแก้ไข";
                case 3:
                    return "ไฟล์บริการพนักงาน";
                case 4:
                    return "ไฟล์บริการผู้อนุมัติ";
                case 5:
                    return "ไฟล์ค่าล่วงเวลา";
                case 6:
                    return "ลายเซ็นค่าล่วงเวลา";
                // Covers values 7 through 47. For example, AttnFileVaccine with 37 lands here and
                // gets R.string.other, resolved through the localized context, instead of a
                // hard-coded label.
                default:
                    return Utils.getLocalizedContext().getString(R.string.other);
            }
        } else if (Utils.isLaoCurrentSystemLocale()) {
            switch (value) {
                case 0:
                    return "NA";
                case 1:
                    return "ໄຟລ໌ກ່ອນແກ້ໄຂ";
                case 2:
                    return "ໄຟລ໌ຫຼັງແກ້ໄຂ";
                case 3:
                    return "ໄຟລ໌ບໍລິການພະນັກງານ";
                case 4:
                    return "ໄຟລ໌ບໍລິການຜູ້ອະນຸມັດ";
                case 5:
                    return "ໄຟລ໌ຄ່າເວລາເກີນ";
                case 6:
                    return "ລາຍເຊັນຄ່າເວລາເກີນ";
                default:
                    // Same resource fallback as the Thai branch, covering values 7 to 47.
                    return Utils.getLocalizedContext().getString(R.string.other);
            }
        } else if (Utils.isChineseCurrentAppLocale()) {
            switch (value) {
                case 0:
                    return "NA";
                case 1:
                    return "处理前文件";
                case 2:
                    return "处理后文件";
                case 3:
                    return "我的服务文件";
                case 4:
                    return "审批服务文件";
                case 5:
                    return "我的加班";
                case 6:
                    return "加班签名";
                default:
                    return Utils.getLocalizedContext().getString(R.string.other);
            }
        } else {
            // English labels repeat the constant identifiers, e.g. value 3 gives "MyServiceDoc".
            switch (value) {
                case 0:
                    return "NA";
                case 1:
                    return "FileBeforeFix";
                case 2:
                    return "FileAfterFix";
                case 3:
                    return "MyServiceDoc";
                case 4:
                    return "ApprovalServiceDoc";
                case 5:
                    return "MyOverTime";
                case 6:
                    return "SignatureOverTime";
                // Also taken for every value beyond the seven labelled ones, so the method returns
                // a string rather than null for any constant.
                default:
                    return Utils.getLocalizedContext().getString(R.string.other);
            }
        }

    }
}
