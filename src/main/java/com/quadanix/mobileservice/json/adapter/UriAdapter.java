/*
 * Gson adapter writing a Uri as its string form and reading one back with Uri.parse.
 */
package com.quadanix.mobileservice.json.adapter;

import android.net.Uri;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class UriAdapter extends TypeAdapter<Uri> {
    @Override
    public void write(JsonWriter out, Uri value) throws IOException {
        // value is never null here when the adapter is registered through nullSafe, as
        // GsonProvider does.
        out.value(value.toString());
    }

    @Override
    public Uri read(JsonReader in) throws IOException {
        return Uri.parse(in.nextString());
    }
}
