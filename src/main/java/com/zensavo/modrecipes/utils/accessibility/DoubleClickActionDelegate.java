/*
 * Replaces the label that accessibility services announce for a view's click action. The default
 * node info is filled in first, then a click action carrying the text given at construction is
 * added to the node.
 */
package com.zensavo.modrecipes.utils.accessibility;

import android.support.annotation.NonNull;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.view.View;

/**
 * Accessibility delegate class that customizes the double click action useful for setting a custom
 * action content description.
 */
public class DoubleClickActionDelegate extends AccessibilityDelegateCompat {
    private String mNewActionContent;

    public DoubleClickActionDelegate(@NonNull String newActionContent) {
        mNewActionContent = newActionContent;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        // Using the standard click action id with a label attaches the custom description to the
        // existing click action rather than defining a separate action.
        info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                AccessibilityNodeInfoCompat.ACTION_CLICK, mNewActionContent));
    }
}
