/*
 * An empty class with no fields or methods, so it holds no data.
 */
package com.dalsaren.humanos.models.result;

public class ResultDiseaseTypeList {
}
