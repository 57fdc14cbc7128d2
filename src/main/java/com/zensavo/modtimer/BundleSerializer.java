/*
 * A Gson adapter for Android Bundles. serialize writes each non-null entry as an object holding
 * its key, the value's runtime class name and the value as Gson serializes it. deserialize loads
 * each recorded class by name, has Gson rebuild the value as that class, and stores it back with
 * the put method for its type. It takes effect only once registered with a Gson instance for the
 * Bundle type.
 */
package com.zensavo.modtimer;

import android.os.Bundle;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.Serializable;
import java.lang.reflect.Type;

import static com.zensavo.modtimer.GSTimerObjectPref.TimerNotification.PROPERTY_BUNDLE_KEY;
import static com.zensavo.modtimer.GSTimerObjectPref.TimerNotification.PROPERTY_BUNDLE_VALUE;
import static com.zensavo.modtimer.GSTimerObjectPref.TimerNotification.PROPERTY_BUNDLE_VALUE_TYPE;

/**
 * Serializer for {@link Bundle}: an array of entries, each with its key, its value's class and
 * its value, so that the saved timers' bundles read back with their types.
 */
public class BundleSerializer implements JsonDeserializer<Bundle>, JsonSerializer<Bundle> {

    @Override
    public JsonElement serialize(Bundle bundle, Type typeOfSrc, JsonSerializationContext context) {
        JsonArray array = new JsonArray();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // A null value has no class to record, so it is left out and the key is absent after
            // reading back.
            if (value != null) {
                JsonObject entry = new JsonObject();
                entry.addProperty(PROPERTY_BUNDLE_KEY, key);
                // Records the full class name, for example java.lang.Integer for a value stored
                // with putInt, so the number reads back as an Integer rather than Gson's default
                // Double.
                entry.addProperty(PROPERTY_BUNDLE_VALUE_TYPE, value.getClass().getName());
                // context.serialize goes through the Gson instance's adapters, so a nested Bundle
                // passes through this serializer again.
                entry.add(PROPERTY_BUNDLE_VALUE, context.serialize(value));
                array.add(entry);
            }
        }
        return array;
    }

    @Override
    public Bundle deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        Bundle bundle = new Bundle();
        // The JSON must be an array like the one serialize writes; getAsJsonArray throws
        // IllegalStateException otherwise.
        for (JsonElement element : json.getAsJsonArray()) {
            JsonObject entry = element.getAsJsonObject();
            String key = entry.get(PROPERTY_BUNDLE_KEY).getAsString();
            Class<?> type;
            try {
                // A class name that matches no class becomes a JsonParseException, which aborts
                // reading the whole bundle.
                type = Class.forName(entry.get(PROPERTY_BUNDLE_VALUE_TYPE).getAsString());
            } catch (ClassNotFoundException e) {
                throw new JsonParseException(e);
            }
            // Deserializing to the recorded class yields, for example, an Integer for
            // "java.lang.Integer", which is what lets the instanceof chain below choose putInt.
            Object value = context.deserialize(entry.get(PROPERTY_BUNDLE_VALUE), type);
            // String and the boxed primitives are also Serializable, so they are tested before the
            // last branch to keep their typed put methods.
            if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                bundle.putFloat(key, (Float) value);
            } else if (value instanceof Double) {
                bundle.putDouble(key, (Double) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof Bundle) {
                bundle.putBundle(key, (Bundle) value);
            } else if (value instanceof Serializable) {
                // Other Serializable values, such as an enum, are stored with putSerializable;
                // values of any other type are not put into the bundle.
                bundle.putSerializable(key, (Serializable) value);
            }
        }
        return bundle;
    }
}
