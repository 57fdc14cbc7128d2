/*
 * Gson deserializer that returns a list of Link, reading each element of an array, or a lone
 * object, through the context.
 */
package com.zensavo.cookeat.dynamiclink.beans;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the links answer: an array of {"link"} objects, or a single one.
 */
public class LinkDeserializer implements JsonDeserializer<List<Link>> {

    @Override
    public List<Link> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A primitive, such as a bare string, matches neither branch and yields an empty list.
        List<Link> links = new ArrayList<>();
        if (json.isJsonArray()) {
            for (JsonElement element : json.getAsJsonArray()) {
                links.add(context.deserialize(element, Link.class));
            }
        } else if (json.isJsonObject()) {
            links.add(context.deserialize(json, Link.class));
        }
        return links;
    }
}
