/*
 * A single shared logger that filters messages by level and saves or restores hits in one file.
 * setOfflineFile must be called before writing or restoring does anything. A restore reads the
 * batch written last and then deletes the file.
 */
package com.tagcommander.lib;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Logs the container's messages from a level on (android.util.Log levels), and keeps the hits
 * that were waiting when the app went to the background in a file.
 */
public class TCLogger {
    private static final String TAG = "TagCommander";
    private static final TCLogger INSTANCE = new TCLogger();

    /**
     * The default is ERROR, so only ERROR and ASSERT messages are printed until setLogLevel lowers
     * it.
     */
    private int mLevel = Log.ERROR;
    private File mOfflineFile;

    public static TCLogger getInstance() {
        return INSTANCE;
    }

    public void setLogLevel(int level) {
        mLevel = level;
    }

    void setOfflineFile(File file) {
        mOfflineFile = file;
    }

    public void logMessage(String message, int level) {
        if (level >= mLevel) {
            // The level is clamped to Android's VERBOSE to ASSERT range before printing, so level
            // 0 with a threshold of 0 prints as VERBOSE.
            Log.println(Math.min(Math.max(level, Log.VERBOSE), Log.ASSERT), TAG, message);
        }
    }

    public void writeDispatcherOfflineData(List<TCDispatchOperation> operations) {
        // An empty list writes nothing, so a file from an earlier write is left as it was.
        if (mOfflineFile == null || operations.isEmpty()) {
            return;
        }
        ArrayList<TCHit> hits = new ArrayList<>();
        for (TCDispatchOperation operation : operations) {
            hits.add(operation.hit);
        }
        // Each write replaces the whole file with the new list of hits.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(mOfflineFile))) {
            out.writeObject(hits);
        } catch (Exception e) {
            logMessage("Offline hits not written: " + e.getMessage(), Log.ERROR);
        }
    }

    /**
     * The hits written last, read once: the file is deleted.
     */
    @SuppressWarnings("unchecked")
    public List<TCHit> restoreDispatcherOfflineData() {
        if (mOfflineFile == null || !mOfflineFile.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(mOfflineFile))) {
            return (List<TCHit>) in.readObject();
        } catch (Exception e) {
            logMessage("Offline hits not read: " + e.getMessage(), Log.ERROR);
            return null;
        } finally {
            // Runs after a successful read and after a failed one, so a broken file is not read
            // again.
            mOfflineFile.delete();
        }
    }
}
