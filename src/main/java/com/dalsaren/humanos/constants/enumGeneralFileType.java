/*
 * Defines the categories a file attachment can belong to, each with a fixed integer code from 0 to
 * 41. Gson reads and writes each category as the quoted number in its annotation. getName turns
 * the code into a display label by checking the locale in a fixed order: Thai system locale, then
 * Lao system locale, then Chinese app locale, then English. Only codes 0 to 9 have hard-coded
 * labels; every higher code gets the localized "other" string resource.
 */
package com.dalsaren.humanos.constants;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.managers.Utils;

/**
 * Each annotation string and its constructor argument are set separately, so they must stay equal;
 * for example, Expenses is written as "2" and getValue also returns 2.
 */
public enum enumGeneralFileType {
    @SerializedName("0")
    NA(0),
    @SerializedName("1")
    IssueReports(1),
    @SerializedName("2")
    Expenses(2),
    @SerializedName("3")
    Training(3),
    @SerializedName("4")
    Service(4),
    @SerializedName("5")
    GeneralDocLog(5),
    @SerializedName("6")
    OverTime(6),
    @SerializedName("7")
    Evaluation(7),
    @SerializedName("8")
    MasService(8),
    @SerializedName("9")
    MasSubService(9),
    @SerializedName("10")
    Regulation(10),
    @SerializedName("11")
    Asset(11),
    @SerializedName("12")
    AssetModel(12),
    @SerializedName("13")
    AssetProcess(13),
    @SerializedName("14")
    AssetJob(14),
    @SerializedName("15")
    DelegateUser(15),
    @SerializedName("16")
    ScholarshipCommittee(16),
    @SerializedName("17")
    Scholarship(17),
    @SerializedName("18")
    Warning(18),
    @SerializedName("19")
    HandOverDoc(19),
    @SerializedName("20")
    CompetencyPerformance(20),
    @SerializedName("21")
    CompetencyLearning(21),
    @SerializedName("22")
    Question(22),
    @SerializedName("23")
    Choice(23),
    @SerializedName("24")
    TaskTranfers(24),
    @SerializedName("25")
    TrainingETDA(25),
    @SerializedName("26")
    ScholarshipContract(26),
    @SerializedName("27")
    ScholarshipCandidate(27),
    @SerializedName("28")
    RequestSalary(28),
    @SerializedName("29")
    LessonChapter(29),
    @SerializedName("30")
    RecruitmentContract(30),
    @SerializedName("31")
    LessonSubject(31),
    @SerializedName("32")
    KpiSkills(32),
    @SerializedName("33")
    TrainingEvidence(33),
    @SerializedName("34")
    CompetencyPersonDetail(34),
    @SerializedName("35")
    Certificate(35),
    @SerializedName("36")
    KpiDevelopment(36),
    @SerializedName("37")
    ContractHistoryDoc(37),
    @SerializedName("38")
    CareerHistoryDoc(38),
    @SerializedName("39")
    EmployeeProfile(39),
    @SerializedName("40")
    TransferHistory(40),
    @SerializedName("41")
    ExpenseDetails(41);

    /**
     * Set once by the constructor; getValue returns it and getName switches on it. It does not
     * depend on declaration order.
     */
    private int value;
    enumGeneralFileType(int value) {
        this.value = value;
    }
    public int getValue(){return value;}
    /**
     * The order of the locale checks decides the language when more than one could match. Thai and
     * Lao test the system locale, while Chinese tests the app locale, so a device with a Thai
     * system locale gets Thai labels even if the app is set to Chinese. For example, Training (3)
     * gives the Thai label in that case, and Regulation (10) gives R.string.other in every locale.
     */
    public String getName() {
        if(Utils.isThaiCurrentSystemLocale())
            switch (value) {
                // NA returns "NA" in all four branches.
                case 0:
                    return "NA";
                case 1:
                    return "รายงานปัญหาที่พบ";
                case 2:
                    return "ค่าใช้จ่าย";
                case 3:
                    return "อบรม";
                case 4:
                    return "บริการ";
                case 5:
                    return "อัพโหลดเอกสาร";
                case 6:
                    return "ค่าล่วงเวลา";
                case 7:
                    return "แบบประเมิน";
                case 8:
                    return "ประเภทบริการ";
                case 9:
                    return "ประเภทบริการย่อย";
                // Covers codes 10 to 41. The label is resolved through Utils.getLocalizedContext()
                // rather than hard-coded, so it follows the app's resource locale.
                default:
                    return Utils.getLocalizedContext().getString(R.string.other);
            }
        else if (Utils.isLaoCurrentSystemLocale())
            switch (value) {
                case 0:
                    return "NA";
                case 1:
                    return "ລາຍງານປັນຫາທີ່ພົບ";
                case 2:
                    return "ຄ່າໃຊ້ຈາຍ";
                case 3:
                    return "ອົບຮົມ";
                case 4:
                    return "ບໍລິການ";
                case 5:
                    return "ອັບໂຫຼດເອກະສານ";
                case 6:
                    return "ຄ່າເວລາເກີນ";
                case 7:
                    return "ແບບປະເມີນ";
                case 8:
                    return "ປະເພດບໍລິການ";
                case 9:
                    return "ປະເພດບໍລິການຍ່ອຍ";
                default:
                    return Utils.getLocalizedContext().getString(R.string.other);
            }
        else if (Utils.isChineseCurrentAppLocale())
            switch (value) {
                case 0:
                    return "NA";
                case 1:
                    return "问题报告";
                case 2:
                    return "费用";
                case 3:
                    return "培训";
                case 4:
                    return "服务";
                case 5:
                    return "文件上传记录";
                case 6:
                    return "加班";
                case 7:
                    return "评估";
                case 8:
                    return "服务类型";
                case 9:
                    return "服务子类型";
                default:
                    return Utils.getLocalizedContext().getString(R.string.other);
            }
        else
            switch (value) {
                case 0:
                    return "NA";
                case 1:
                    return "IssueReports";
                case 2:
                    return "Expenses";
                case 3:
                    return "Training";
                case 4:
                    return "Service";
                case 5:
                    return "GeneralDocLog";
                case 6:
                    return "OverTime";
                case 7:
                    return "Evaluation";
                case 8:
                    return "MasService";
                case 9:
                    return "MasSubService";
                default:
                    return Utils.getLocalizedContext().getString(R.string.other);
            }
    }
}
