/*
 * Gson serializer and deserializer for Street that maps its five fields to and from JSON
 * properties of the same names. On reading, every property goes through the string helper, so a
 * missing property and a JSON-null property both give a null field.
 */
package com.quadanix.mobileservice.json.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.quadanix.mobileservice.bean.Street;

import java.lang.reflect.Type;

/**
 * A street is written as an object. It is read from an object, or from a plain string that holds
 * only its id (as a provider refers to its street).
 */
public class StreetAdapter implements JsonDeserializer<Street>, JsonSerializer<Street> {

    @Override
    public JsonElement serialize(Street street, Type type, JsonSerializationContext context) {
        // addProperty stores a null getter result as JSON null, and string() reads that back as
        // null, so a round trip keeps absent parts absent.
        JsonObject json = new JsonObject();
        json.addProperty("id", street.getId());
        json.addProperty("province", street.getProvince());
        json.addProperty("city", street.getCity());
        json.addProperty("district", street.getDistrict());
        json.addProperty("street", street.getStreet());
        return json;
    }

    @Override
    public Street deserialize(JsonElement json, Type type, JsonDeserializationContext context)
            throws JsonParseException {
        // Any primitive counts here, so the number 12 also gives a Street whose id is "12".
        if (json.isJsonPrimitive()) {
            return new Street(json.getAsString(), null, null, null, null);
        }
        // An array fails here, because getAsJsonObject accepts only objects.
        JsonObject object = json.getAsJsonObject();
        return new Street(string(object, "id"), string(object, "province"), string(object, "city"),
                string(object, "district"), string(object, "street"));
    }

    private static String string(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }
}
