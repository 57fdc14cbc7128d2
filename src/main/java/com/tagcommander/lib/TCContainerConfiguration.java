package com.tagcommander.lib;

import java.util.Locale;

/**
 * Where the container of a site is downloaded from. The tag manager's server is outside this app
 * and not rebuilt: its host is a reserved name that never resolves, so downloads fail and the
 * saved or bundled container stays in use.
 */
public class TCContainerConfiguration {
    private static final String CONFIGURATION_HOST = "containers.tagmanager.invalid";

    private final int siteID;
    private final int containerID;
    private final boolean secure;

    public TCContainerConfiguration(int siteID, int containerID, boolean secure) {
        this.siteID = siteID;
        this.containerID = containerID;
        this.secure = secure;
    }

    public String downloadURL() {
        return String.format(Locale.US, "%s://%s/%d/TCConf_%d_%d.xml", secure ? "https" : "http",
                CONFIGURATION_HOST, siteID, siteID, containerID);
    }
}
