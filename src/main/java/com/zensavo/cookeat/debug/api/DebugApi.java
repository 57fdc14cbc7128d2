/*
 * Process-wide holder of the debug menu pages. initialize creates the instance, and getInstance
 * throws until initialize has run.
 */
package com.zensavo.cookeat.debug.api;

import com.zensavo.cookeat.debug.api.bean.DebugPage;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the pages of the debug menu, in the order they were added.
 */
public class DebugApi {

    private static DebugApi sInstance;

    private final List<DebugPage> mDebugPages = new ArrayList<>();

    private DebugApi() {
    }

    /**
     * Calling it again replaces the instance and drops every page added so far.
     */
    public static void initialize() {
        sInstance = new DebugApi();
    }

    public static DebugApi getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("DebugApi must be initialized first");
        }
        return sInstance;
    }

    public void addPage(DebugPage debugPage) {
        mDebugPages.add(debugPage);
    }

    public List<DebugPage> getDebugPages() {
        // Returns a copy, so callers cannot change the page list through it.
        return new ArrayList<>(mDebugPages);
    }
}
