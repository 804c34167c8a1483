/*
 * Master-data kinds identified only by name and ordinal.
 */
package com.dalsaren.humanos.constants;

public enum enumMasterDataType {
    Location,
    Project,
    QRCode
}
