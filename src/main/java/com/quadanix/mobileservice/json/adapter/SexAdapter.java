package com.quadanix.mobileservice.json.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.quadanix.mobileservice.bean.Sex;

import java.io.IOException;

/**
 * Writes the constant name. Reads either the name (any case) or the display text; anything else
 * reads as null. Null values rely on the nullSafe wrapper added in GsonProvider.
 */
public class SexAdapter extends TypeAdapter<Sex> {
    @Override
    public void write(JsonWriter out, Sex value) throws IOException {
        out.value(value.name());
    }

    @Override
    public Sex read(JsonReader in) throws IOException {
        String text = in.nextString();
        for (Sex sex : Sex.values()) {
            if (sex.name().equalsIgnoreCase(text) || sex.toString().equals(text)) {
                return sex;
            }
        }
        return null;
    }
}
