package com.zensavo.gsmodnavigation.service;

/**
 * A {@link NavigationFlowListener} is used to get notified when
 * a navigation flow occurs (in {@link NavigationManager}).
 */
public interface NavigationFlowListener {

    /**
     * This method is called before the activity corresponding to the navigation is started
     *
     * @param activityName the simple class name of the activity starting the navigation
     * @param uri the URI used to start the activity
     */
    void onBeforeActivityStarted(String activityName, String uri);

    /**
     * This method is called after the activity corresponding to the navigation is started
     *
     * @param activityName the simple class name of the activity starting the navigation
     * @param uri the URI used to start the activity
     */
    void onAfterActivityStarted(String activityName, String uri);
}
