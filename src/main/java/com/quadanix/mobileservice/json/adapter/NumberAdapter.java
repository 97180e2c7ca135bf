/*
 * Base Gson TypeAdapter for boxed numbers. read peeks the token and does one of three things: it
 * consumes a null, it trims a string and hands it to the subclass's parse, or it lets the
 * subclass's next read a JSON number. write emits the value as a JSON number.
 */
package com.quadanix.mobileservice.json.adapter;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads a number from a JSON number or from a numeric string. JSON null and an empty string read as
 * null.
 */
abstract class NumberAdapter<T extends Number> extends TypeAdapter<T> {
    abstract T parse(String text);

    abstract T next(JsonReader in) throws IOException;

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value);
        }
    }

    @Override
    public T read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        if (token == JsonToken.STRING) {
            // Trimming lets " 12 " parse as 12, and makes a whitespace-only string read as null.
            String text = in.nextString().trim();
            if (text.isEmpty()) {
                return null;
            }
            try {
                return parse(text);
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }
        return next(in);
    }
}
