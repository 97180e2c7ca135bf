package com.quadanix.mobileservice.http.common;

import java.util.List;

/**
 * Result of a key-value search: the entries found for the key.
 */
public class SearchKeyValue {
    private List<Result> result;

    public List<Result> getResult() {
        return result;
    }

    public static class Result {
        private String value;

        public String getValue() {
            return value;
        }
    }
}
