package com.raldera.mehendidesigns;

/**
 * One form field (name and value) of a request that geturl posts.
 */
public class param {
    String name;
    String value;

    public param(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
