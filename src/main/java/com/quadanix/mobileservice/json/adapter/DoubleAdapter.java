package com.quadanix.mobileservice.json.adapter;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
 * Reads a Double from a JSON number or from a numeric string.
 */
public class DoubleAdapter extends NumberAdapter<Double> {
    @Override
    Double parse(String text) {
        return Double.valueOf(text);
    }

    @Override
    Double next(JsonReader in) throws IOException {
        return in.nextDouble();
    }
}
