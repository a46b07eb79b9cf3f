/*
 * Holds a single name, set at construction and never changed afterwards.
 */
package com.mitanor.sdk.info;

public class ActiveInfo {
    private String name;

    public ActiveInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
