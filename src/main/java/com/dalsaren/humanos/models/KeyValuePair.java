/*
 * Read-only string pair fixed at construction; Serializable lets it travel inside an Intent extra
 * or a Bundle.
 */
package com.dalsaren.humanos.models;

import java.io.Serializable;

public class KeyValuePair implements Serializable {

    private String key;

    private String value;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
