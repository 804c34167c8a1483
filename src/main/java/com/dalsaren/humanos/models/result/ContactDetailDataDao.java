/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.dalsaren.humanos.models.result;

public class ContactDetailDataDao {
}
