/*
 * Builds the tag container for one site and container pair and decides when to ask for a fresh
 * one. defaultContainer loads the container from the configuration string cached in shared
 * preferences, or else from a bundled asset with the same key. When siteID is non-zero, it then
 * checks whether a download is due. A download is only requested, by a local broadcast from
 * reloadContainer. The answer comes back through containerForConfigurationString, which parses it,
 * caches it, installs it on TagCommander, announces the change and stamps the download time. The
 * isFetchingConfiguration flag links these steps: reloadContainer sets it, and every parse clears
 * it.
 */
package com.tagcommander.lib;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.tagcommander.lib.enums.ETCRequestType;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

public class TCContainerFactory {

    private final int siteID;
    private final int containerID;
    private final Context applicationContext;
    private final TCContainerConfiguration configuration;

    /**
     * True from the moment a configuration request is broadcast until the next parse, whether or
     * not that parse succeeds.
     */
    private Boolean isFetchingConfiguration;

    public TCContainerFactory(int siteID, int containerID, Context context) {

        this.siteID = siteID;
        this.containerID = containerID;
        this.applicationContext = context;

        this.configuration = new TCContainerConfiguration(siteID, containerID, true);
        isFetchingConfiguration = false;
    }

    /**
     * Does not fetch anything itself; it posts a local broadcast carrying the download URL and the
     * request type. The flag is raised only after the broadcast has been sent.
     */
    public void reloadContainer() {

        TCLogger.getInstance().logMessage("Downloading container", Log.INFO);

        String url = this.configuration.downloadURL();

        Intent intent = new Intent("TCNotification: Configuration Request");
        intent.putExtra("url", url);
        // The request type travels as a string, built by concatenating the enum value onto an
        // empty string.
        intent.putExtra("RequestType", "" + ETCRequestType.CONFIGURATION.getValue());

        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent);

        this.isFetchingConfiguration = true;
    }

    /**
     * A null container always triggers a reload. Otherwise the time since the last stamped
     * download is compared with the container's frequency, converted from milliseconds. Example:
     * frequency 600000 gives 600; a stored 1000.0 and a now of 1700.0 give a delta of 700, and 700
     * > 600 triggers a reload.
     */
    private void downloadContainerIfNecessary(TCContainer container) {

        if (container == null) {
            reloadContainer();
            return;
        }

        // This key must match the one written at the end of containerForConfigurationString, or
        // the refresh timer never sees a stored time.
        String key = String.format(Locale.US, "ContainerLastDownloadTime_%d_%d", this.siteID, this.containerID);
        double refreshTimeSeconds = container.frequency / 1000.0;
        double now = TCPredefinedVariables.getInstance().getNow();

        String timeString = TCSharedPreferences.retrieveInfoFromSharedPreferences(key, this.applicationContext);
        // A missing or empty stored time counts as 0, so the delta equals now.
        double deltaTime = now - ((timeString != null && !timeString.isEmpty()) ? Double.parseDouble(timeString) : 0.0);

        if (deltaTime > refreshTimeSeconds) {
            reloadContainer();
        }

    }

    private TCContainer parseConfigurationData(String configurationData) {
        // Cleared before parsing, so a failed parse that returns null still ends the fetching
        // state.
        this.isFetchingConfiguration = false;
        return new TCParser(configurationData).parse();
    }

    public void containerForConfigurationString(String configuration, TagCommander tagCommander) {

        String key = String.format(Locale.US, "TCConf_%d_%d", this.siteID, this.containerID);

        // Verify the data isn't the same
        String cachedVersion = TCSharedPreferences.retrieveInfoFromSharedPreferences(key, applicationContext);

        // An identical configuration returns here, so the container is not re-set and no new
        // download time is recorded.
        if (cachedVersion.equals(configuration)) {
            return;
        }

        // Null or empty input is ignored. A null parse result skips the save, leaving the previous
        // good configuration cached.
        if (configuration != null && !configuration.isEmpty()) {

            TCContainer container = parseConfigurationData(configuration);

            if (container != null) {

                // Persisting configuration on shared prefs
                TCSharedPreferences.saveInfoToSharedPreferences(key, configuration, applicationContext);

                TCLogger.getInstance().logMessage("Configuration downloaded, setting container (" + this.siteID + " , " + this.containerID + ")", Log.INFO);
                // Tabs are turned into line breaks only for this verbose log output.
                TCLogger.getInstance().logMessage(configuration.replaceAll("[\t]+", "\n"), Log.VERBOSE);
                TCLogger.getInstance().logMessage("Found " + container.tags.size() + " tags, OK", Log.INFO);

                tagCommander.setContainer(container);

                Intent intent = new Intent("TCNotification: Container Changed");
                LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent);

                // Stored as the string form of a double and read back with Double.parseDouble in
                // downloadContainerIfNecessary.
                String now = String.valueOf(TCPredefinedVariables.getInstance().getNow());

                TCSharedPreferences.saveInfoToSharedPreferences(String.format(Locale.US, "ContainerLastDownloadTime_%d_%d", this.siteID, this.containerID), now, applicationContext);
            }
        }
    }

    /**
     * The cached preference string wins over the bundled asset. The asset is read only when the
     * preference is null or empty.
     */
    public TCContainer defaultContainer() {

        TCContainer container = null;
        String key = String.format(Locale.US, "TCConf_%d_%d", this.siteID, this.containerID);
        String userDefault = TCSharedPreferences.retrieveInfoFromSharedPreferences(key, applicationContext);

        if (userDefault != null && !userDefault.isEmpty()) {

            TCLogger.getInstance().logMessage("Loading container from user defaults", Log.INFO);
            TCLogger.getInstance().logMessage(userDefault.replaceAll("[\t]+", "\n"), Log.INFO);
            container = parseConfigurationData(userDefault);

        } else {

            /*
                Extracting configuration from the default file
            */

            AssetManager assetManager = this.applicationContext.getAssets();

            BufferedReader reader = null;
            try {
                // The asset file name is the preference key itself, e.g. site 12, container 3
                // gives "TCConf_12_3".
                InputStream file = assetManager.open(key);
                reader = new BufferedReader(new InputStreamReader(file));

                String configurationData = "";
                // Lines are concatenated without separators, so the line breaks in the asset are
                // dropped before parsing.
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    configurationData += line;
                }

                TCLogger.getInstance().logMessage("Loading container from default configuration", Log.INFO);

                container = parseConfigurationData(configurationData);

            } catch (FileNotFoundException e) {
                // A missing or unreadable asset only logs. The container stays null, which leads
                // downloadContainerIfNecessary to request a download.
                TCLogger.getInstance().logMessage("No default configuration file: " + e.getMessage(), Log.ASSERT);
            } catch (IOException ex) {
                TCLogger.getInstance().logMessage("Error loading configuration from file: " + ex.getMessage(), Log.ASSERT);
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        TCLogger.getInstance().logMessage("Error closing file: " + e.getMessage(), Log.ASSERT);
                    }
                }
            }
        }

        //Download a new configuration if necessary
        if (this.siteID != 0) {
            // Both sources call parseConfigurationData, which clears the flag, so this returns
            // null only when nothing was parsed in this call and a request is still outstanding.
            if (this.isFetchingConfiguration) {
                return null;
            }
            downloadContainerIfNecessary(container);
        }

        return container;
    }

}
