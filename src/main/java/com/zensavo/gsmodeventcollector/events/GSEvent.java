package com.zensavo.gsmodeventcollector.events;

import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * Abstract Event model class that contains 1 type, and a map of datas to collect
 */
public abstract class GSEvent {

    private final String typeKey = "type";
    /**
     * The type is stored in this same map under "type", so putting a parameter with that key
     * changes what getType returns.
     */
    protected Map<String, String> map = new HashMap<>();

    public GSEvent(@NonNull String type) {
        map.put(typeKey, type);
    }

    @NonNull
    public String getType() {
        return map.get(typeKey);
    }

    /**
     * Get the parameters of the event stored in a map
     */
    public Map<String, String> getParameters() {
        // Returns the live map, not a copy.
        return map;
    }
}
