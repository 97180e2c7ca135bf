package com.quadanix.mobileservice.json.adapter;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
 * Reads a Long from a JSON number or from a numeric string.
 */
public class LongAdapter extends NumberAdapter<Long> {
    @Override
    Long parse(String text) {
        return Long.valueOf(text);
    }

    @Override
    Long next(JsonReader in) throws IOException {
        return in.nextLong();
    }
}
