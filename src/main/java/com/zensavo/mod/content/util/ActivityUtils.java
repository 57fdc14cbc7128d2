package com.zensavo.mod.content.util;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Static helpers for fragment transactions. The private constructor blocks instantiation.
 */
public class ActivityUtils {

    /**
     * @param fragmentManager
     * @param fragment
     * @param frameId         : Id of the layout where we will display the {@param fragment}
     */
    public static void addFragmentToActivity(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment, int frameId) {
        Preconditions.checkNotNull(fragmentManager);
        Preconditions.checkNotNull(fragment);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Adds on top of whatever the container already holds. This is not put on the back stack,
        // so Back does not undo it.
        transaction.add(frameId, fragment);
        // commit() runs the transaction later, not here, and it throws IllegalStateException once
        // the host's state has been saved.
        transaction.commit();
    }

    /**
     * @param fragmentManager
     * @param fragment
     * @param frameId         : Id of the layout where we will display the {@param fragment}
     */
    public static void replaceFragmentFromActivity(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment, int frameId) {
        Preconditions.checkNotNull(fragmentManager);
        Preconditions.checkNotNull(fragment);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(frameId, fragment);
        // Put on the back stack without a name, so Back restores the fragment that was replaced.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    private ActivityUtils() {
        // Prevent from instantiation
    }
}
