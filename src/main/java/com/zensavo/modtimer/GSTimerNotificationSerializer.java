/*
 * Gson adapter that turns a GSTimerObjectPref.TimerNotification into a JsonObject keyed by the
 * PROPERTY_* constants and rebuilds it from one. On the way back, deserialize picks between the
 * two TimerNotification constructors: one with a launched activity name and bundle, the other with
 * an intent action, an intent URI and an icon background color. Both branches return null when no
 * channel id is stored, so callers of the registered Gson instance must handle a null result.
 */
package com.zensavo.modtimer;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Serializer for the class {@link com.zensavo.modtimer.GSTimerObjectPref.TimerNotification}
 */
public class GSTimerNotificationSerializer implements JsonDeserializer<GSTimerObjectPref.TimerNotification>, JsonSerializer<GSTimerObjectPref.TimerNotification> {
    // Private
    private static final String PROPERTY_MESSAGE_TITLE = "PROPERTY_MESSAGE_TITLE";
    /**
     * Each key is shared by serialize and deserialize, so changing a value makes JSON stored under
     * the old key unreadable for that field.
     */
    private static final String PROPERTY_MESSAGE_CONTENT = "PROPERTY_MESSAGE_CONTENT";
    private static final String PROPERTY_ICON_ID = "PROPERTY_ICON_ID";
    private static final String PROPERTY_BACKGROUND_ICON_COLOR = "PROPERTY_BACKGROUND_ICON_COLOR";
    private static final String PROPERTY_SOUND_ID = "PROPERTY_SOUND_ID";
    private static final String PROPERTY_LAUNCHED_ACTIVITY_NAME = "PROPERTY_LAUNCHED_ACTIVITY_NAME";
    private static final String PROPERTY_BUNDLE = "PROPERTY_BUNDLE";
    private static final String PROPERTY_INTENT_ACTION = "PROPERTY_INTENT_ACTION";
    private static final String PROPERTY_INTENT_URI = "PROPERTY_INTENT_URI";
    private static final String PROPERTY_CHANNEL_ID = "PROPERTY_CHANNEL_ID";

    public GSTimerNotificationSerializer() {
    }

    @Override
    public JsonElement serialize(GSTimerObjectPref.TimerNotification notification, Type typeOfSrc, JsonSerializationContext context) {

        // All ten properties are written for either kind of notification; deserialize later reads
        // only the subset its branch needs.
        JsonObject object = new JsonObject();
        object.add(PROPERTY_MESSAGE_TITLE, context.serialize(notification.getMessageTitle()));
        object.add(PROPERTY_MESSAGE_CONTENT, context.serialize(notification.getMessageContent()));
        object.add(PROPERTY_ICON_ID, context.serialize(notification.getIconId()));
        // The background color is read back only in the intent-action branch below.
        object.add(PROPERTY_BACKGROUND_ICON_COLOR, context.serialize(notification.getBackgroundColor()));
        object.add(PROPERTY_SOUND_ID, context.serialize(notification.getSoundId()));
        object.add(PROPERTY_LAUNCHED_ACTIVITY_NAME, context.serialize(notification.getLaunchedActivity()));
        object.add(PROPERTY_INTENT_ACTION, context.serialize(notification.getIntentAction()));
        object.add(PROPERTY_INTENT_URI, context.serialize((notification.getIntentUri())));
        // The bundle goes through the context, so its JSON form depends on how the Gson instance
        // handles Bundle; it is read back only in the activity branch.
        object.add(PROPERTY_BUNDLE, context.serialize(notification.getBundle()));
        object.add(PROPERTY_CHANNEL_ID, context.serialize(notification.getChannelId()));

        return object;
    }

    @Nullable
    @Override
    public GSTimerObjectPref.TimerNotification deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // The cast throws ClassCastException if the element is not a JSON object, for example a
        // JSON array or a primitive.
        JsonObject object = (JsonObject) json;
        // A launched activity name means an activity notification, otherwise an intent action notification
        if (object.get(PROPERTY_LAUNCHED_ACTIVITY_NAME) != null) {
            // Null, not an exception, is returned when the channel id is absent, matching the
            // @Nullable contract.
            if (object.get(PROPERTY_CHANNEL_ID) == null) {
                return null;
            }
            // Gson's get returns null for an absent key, so a missing title, content, icon or
            // sound id here throws NullPointerException on the getAs call.
            return new GSTimerObjectPref.TimerNotification(
                    object.get(PROPERTY_MESSAGE_TITLE).getAsString(),
                    object.get(PROPERTY_MESSAGE_CONTENT).getAsString(),
                    object.get(PROPERTY_ICON_ID).getAsInt(),
                    object.get(PROPERTY_SOUND_ID).getAsInt(),
                    object.get(PROPERTY_LAUNCHED_ACTIVITY_NAME).getAsString(),
                    context.deserialize(object.get(PROPERTY_BUNDLE), Bundle.class),
                    object.get(PROPERTY_CHANNEL_ID).getAsString());
        } else {
            JsonElement channelId = object.get(PROPERTY_CHANNEL_ID);
            if (channelId == null) {
                return null;
            } else {
                // The intent URI string is turned back into a Uri with Uri.parse. Fields missing
                // from this branch fail on the getAs call just as in the activity branch.
                return new GSTimerObjectPref.TimerNotification(
                        object.get(PROPERTY_MESSAGE_TITLE).getAsString(),
                        object.get(PROPERTY_MESSAGE_CONTENT).getAsString(),
                        object.get(PROPERTY_ICON_ID).getAsInt(),
                        object.get(PROPERTY_BACKGROUND_ICON_COLOR).getAsInt(),
                        object.get(PROPERTY_SOUND_ID).getAsInt(),
                        object.get(PROPERTY_INTENT_ACTION).getAsString(),
                        Uri.parse(object.get(PROPERTY_INTENT_URI).getAsString()),
                        channelId.getAsString());
            }
        }
    }

}
