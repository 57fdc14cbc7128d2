/*
 * Gson serializer and deserializer that maps Preference JSON by hand, routing each parameter's
 * single value into the media, numeric or string slot of PreferenceParameter and back. CoupleID
 * and ResourceMedia sub-objects are delegated to the Gson context. Missing keys become null, 0 or
 * an empty parameter list rather than errors, and the adapter keeps no state between calls.
 */
package com.zensavo.mod.user.data.remote.adapters;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.zensavo.mod.user.data.model.CoupleID;
import com.zensavo.mod.user.data.model.Preference;
import com.zensavo.mod.user.data.model.PreferenceParameter;
import com.zensavo.mod.user.data.model.ResourceMedia;

import io.realm.RealmList;

import java.lang.reflect.Type;

/**
 * A DCP preference: {"key", "appliance", "order", "product", "identifier", "parameters"}, where each
 * parameter is {"key", "value", "extraData"} and its value is a number, a string or a media
 * object. The value goes to the parameter's numeric, string or media field by its JSON type.
 */
public class GsonPreferenceAdapter implements JsonSerializer<Preference>, JsonDeserializer<Preference> {

    private static final String KEY = "key";
    private static final String APPLIANCE = "appliance";
    private static final String ORDER = "order";
    private static final String PRODUCT = "product";
    private static final String IDENTIFIER = "identifier";
    private static final String PARAMETERS = "parameters";
    private static final String VALUE = "value";
    private static final String EXTRA_DATA = "extraData";

    @Override
    public Preference deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // getAsJsonObject throws IllegalStateException when the element is not a JSON object.
        JsonObject object = json.getAsJsonObject();
        Preference preference = new Preference();
        preference.setKey(getString(object, KEY));
        preference.setAppliance(getString(object, APPLIANCE));
        // A missing or JSON null order becomes 0. A string order that is not an integer makes
        // getAsInt throw NumberFormatException.
        preference.setOrder(object.has(ORDER) && !object.get(ORDER).isJsonNull() ? object.get(ORDER).getAsInt() : 0);
        // The context returns null for a missing product, so the field stays null.
        preference.setProduct(context.deserialize(object.get(PRODUCT), CoupleID.class));
        preference.setIdentifier(context.deserialize(object.get(IDENTIFIER), CoupleID.class));
        // Created even when the key is absent, so deserialized preferences always carry a
        // non-null, possibly empty, list.
        RealmList<PreferenceParameter> parameters = new RealmList<>();
        // A parameters value that is not an array, such as JSON null or an object, is skipped
        // instead of rejected.
        if (object.has(PARAMETERS) && object.get(PARAMETERS).isJsonArray()) {
            for (JsonElement element : object.getAsJsonArray(PARAMETERS)) {
                // Each entry must itself be an object, or getAsJsonObject throws.
                JsonObject parameterObject = element.getAsJsonObject();
                PreferenceParameter parameter = new PreferenceParameter();
                parameter.setKey(getString(parameterObject, KEY));
                parameter.setExtraDataValue(getString(parameterObject, EXTRA_DATA));
                parameter.setIdentifier(context.deserialize(parameterObject.get(IDENTIFIER), CoupleID.class));
                JsonElement value = parameterObject.get(VALUE);
                // Checks run in this order: an object becomes media, a numeric primitive becomes
                // numeric, and any other primitive keeps its string form. A JSON value of 4
                // becomes numericValue 4.0, while "4" becomes stringValue "4". A null, missing or
                // array value leaves all three slots null.
                if (value != null && value.isJsonObject()) {
                    parameter.setMediaValue(context.deserialize(value, ResourceMedia.class));
                } else if (value != null && value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber()) {
                    parameter.setNumericValue(value.getAsDouble());
                } else if (value != null && value.isJsonPrimitive()) {
                    parameter.setStringValue(value.getAsString());
                }
                parameters.add(parameter);
            }
        }
        preference.setParameters(parameters);
        return preference;
    }

    @Override
    public JsonElement serialize(Preference preference, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject object = new JsonObject();
        object.addProperty(KEY, preference.getKey());
        object.addProperty(APPLIANCE, preference.getAppliance());
        // Always written, so a preference whose order was never set is sent as 0.
        object.addProperty(ORDER, preference.getOrder());
        object.add(PRODUCT, context.serialize(preference.getProduct()));
        object.add(IDENTIFIER, context.serialize(preference.getIdentifier()));
        JsonArray parameters = new JsonArray();
        // A null parameter list is written as an empty array rather than left out.
        if (preference.getParameters() != null) {
            for (PreferenceParameter parameter : preference.getParameters()) {
                JsonObject parameterObject = new JsonObject();
                parameterObject.addProperty(KEY, parameter.getKey());
                parameterObject.addProperty(EXTRA_DATA, parameter.getExtraDataValue());
                parameterObject.add(IDENTIFIER, context.serialize(parameter.getIdentifier()));
                // Writes in the same priority as reading: media first, then numeric, then string.
                // A parameter with several slots set emits only the first. For example,
                // numericValue 2.0 is written as a JSON number, not a string.
                if (parameter.getMediaValue() != null) {
                    parameterObject.add(VALUE, context.serialize(parameter.getMediaValue()));
                } else if (parameter.getNumericValue() != null) {
                    parameterObject.add(VALUE, new JsonPrimitive(parameter.getNumericValue()));
                } else {
                    // Also reached when all three slots are null, which writes a JSON null value.
                    parameterObject.addProperty(VALUE, parameter.getStringValue());
                }
                parameters.add(parameterObject);
            }
        }
        object.add(PARAMETERS, parameters);
        return object;
    }

    private static String getString(JsonObject object, String name) {
        JsonElement element = object.get(name);
        // Missing and JSON null both give null. Numbers and booleans come back as their string
        // form, and a nested object would make getAsString throw.
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }
}
