/*
 * Lists the kinds of welfare photo document with sequential codes 0 to 6 and no Gson annotations.
 * getName returns a label for the code, chosen from the Thai, Lao, Chinese or English table,
 * checked in that order.
 */
package com.dalsaren.humanos.constants;

import com.dalsaren.humanos.managers.Utils;

public enum enumNewWelfarePhotoType {
    NA(0),
    Receipt(1),
    MedicalCertificate(2),
    VaccineCertificate(3),
    HealthCheckResult(4),
    RelationDocument(5),
    Etc(6);

    private int value;

    enumNewWelfarePhotoType(int value) {
        this.value = value;
    }

    /**
     * Thai and Lao come from the system locale and Chinese from the app locale. Each table covers
     * codes 0 to 6, which is every constant, so no constant reaches the fallback after the
     * branches.
     */
    public String getName() {
        if( Utils.isThaiCurrentSystemLocale() ) {
            switch (value) {
                case 0:
                    return "NA";
                case 1:
                    return "ใบเสร็จรับเงิน";
                case 2:
                    return "ใบรับรองแพทย์";
                case 3:
                    return "ใบรับรองการฉีดวัคซีน";
                case 4:
                    return "ผลการตรวจสุขภาพ";
                case 5:
                    return "เอกสารแสดงความสัมพันธ์";
                case 6:
                    return "เอกสารอื่น ๆ";
            }
        } else if( Utils.isLaoCurrentSystemLocale() ) {
            switch (value) {
                case 0:
                    return "NA";
                case 1:
                    return "ໃບເສຣັດຮັບເງີນ";
                case 2:
                    return "ໃບຮັບຮອງແພດ";
                case 3:
                    return "ໃບຮັບຮອງການຊີດວັກຊີນ";
                case 4:
                    return "ຜົລການຕົວທົດສຸຂະພາບ";
                case 5:
                    return "ເອກະສານສະແດງຄວາມສຳພັນ";
                case 6:
                    return "ເອກະສານອື່ນໆ";
            }
        } else if( Utils.isChineseCurrentAppLocale() ) {
            switch (value) {
                case 0:
                    return "NA";
                case 1:
                    return "收据";
                case 2:
                    return "医疗证明";
                case 3:
                    return "疫苗接种证明";
                case 4:
                    return "体检结果";
                case 5:
                    return "关系证明文件";
                case 6:
                    return "其他";
            }
        } else {
            // The English labels are the constant names as written, without spaces, e.g. code 2
            // gives "MedicalCertificate".
            switch (value) {
                case 0:
                    return "NA";
                case 1:
                    return "Receipt";
                case 2:
                    return "MedicalCertificate";
                case 3:
                    return "VaccineCertificate";
                case 4:
                    return "HealthCheckResult";
                case 5:
                    return "RelationDocument";
                case 6:
                    return "Etc";
            }
        }
        // Unlike the "NA" label for code 0, this fallback reads "Unassigned".
        return "Unassigned";
    }
    /**
     * Returns the sequential code, not a bit value, e.g. Etc gives 6 and HealthCheckResult gives
     * 4.
     */
    public int getValue() {
        return value;
    }
}
