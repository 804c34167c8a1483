/*
 * No fields or methods, so parsing into it keeps nothing from the JSON.
 */
package com.dalsaren.humanos.models.result.result;

public class ResultHospitalDao {
}
