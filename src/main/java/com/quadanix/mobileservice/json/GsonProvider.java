/*
 * Builds one Gson in a static initializer and hands the same instance to every caller, with custom
 * adapters for dates, URIs, sex, boxed numbers and streets.
 */
package com.quadanix.mobileservice.json;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quadanix.mobileservice.bean.Sex;
import com.quadanix.mobileservice.bean.Street;
import com.quadanix.mobileservice.json.adapter.DateAdapter;
import com.quadanix.mobileservice.json.adapter.DoubleAdapter;
import com.quadanix.mobileservice.json.adapter.IntegerAdapter;
import com.quadanix.mobileservice.json.adapter.LongAdapter;
import com.quadanix.mobileservice.json.adapter.SexAdapter;
import com.quadanix.mobileservice.json.adapter.StreetAdapter;
import com.quadanix.mobileservice.json.adapter.UriAdapter;

import java.util.Date;

/**
 * Gson 提供类
 */
public class GsonProvider {

    /**
     * 共享的 Gson 实例
     */
    private static Gson GSON;

    static {
        // setLenient relaxes JSON syntax checks while parsing. The Uri and Sex adapters are
        // wrapped in nullSafe, so a JSON null maps to null without reaching them; the others get
        // no such wrapper here. Registering Integer, Double and Long covers the boxed types only,
        // not int, double or long fields.
        GSON = new GsonBuilder()
                .setLenient()
                .registerTypeAdapter(Date.class, new DateAdapter())
                .registerTypeAdapter(Uri.class, new UriAdapter().nullSafe())
                .registerTypeAdapter(Sex.class, new SexAdapter().nullSafe())
                .registerTypeAdapter(Integer.class, new IntegerAdapter())
                .registerTypeAdapter(Double.class, new DoubleAdapter())
                .registerTypeAdapter(Long.class, new LongAdapter())
                .registerTypeAdapter(Street.class, new StreetAdapter())
                .create();
    }

    public static Gson getGson() {
        return GSON;
    }
}
