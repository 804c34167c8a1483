/*
 * Lists welfare photo requirements where each constant owns a distinct bit from 1 to 32, so
 * several can be held in one int.
 */
package com.dalsaren.humanos.constants;

public enum enumNewWelfarePhotoOption {
    NA(0),
    IsRequireReceipt(1),
    IsRequireMedicalCertificate(2),
    IsRequireVaccineCertificate(4),
    IsRequireHealthCheckResults(8),
    IsRequireRelationDocument(16),
    IsRequireEtcDocument(32);

    private int value;

    enumNewWelfarePhotoOption(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
