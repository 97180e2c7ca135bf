package com.quadanix.mobileservice.json.adapter;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
 * Reads a Integer from a JSON number or from a numeric string.
 */
public class IntegerAdapter extends NumberAdapter<Integer> {
    @Override
    Integer parse(String text) {
        return Integer.valueOf(text);
    }

    @Override
    Integer next(JsonReader in) throws IOException {
        return in.nextInt();
    }
}
