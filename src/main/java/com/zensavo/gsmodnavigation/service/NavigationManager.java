package com.zensavo.gsmodnavigation.service;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.gsmodnavigation.bean.AbsNavigationDictionary;
import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.bean.NavigationPath;
import com.zensavo.gsmodnavigation.exceptions.NoNavigationFoundRuntimeException;
import com.zensavo.gsmodnavigation.exceptions.ReplaceNavigationPathException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * A {@link NavigationManager} allows to go from a point to another in the app, using
 * NavigationPath defined inside a NavigationDictionary. A navigation can be done
 * using the tag declared to the NavigationPath (i.g: TAG_NAV_FORGOT_PWD)
 *
 */
public class NavigationManager {

    /**
     * Process-wide singleton; init must run before getInstance.
     */
    private static NavigationManager sInstance;

    /**
     * With this value no intent flags are set.
     */
    public static final int NO_FLAG = 0;

    private final String mAppScheme;
    private final String mAppHost;

    /**
     * One path per tag. HashMap order is unspecified, so when several entries share an original
     * path, createInternalUri may pick any of them.
     */
    private final Map<String, NavigationPath> mNavigationPathList = new HashMap<>();
    /**
     * Duplicates are allowed: a listener registered twice is notified twice, and remove drops one
     * occurrence. Listeners must not register or unregister from inside a callback while the list
     * is being iterated.
     */
    private List<NavigationFlowListener> mNavigationFlowListenerList = new ArrayList<>();

    public static synchronized void init(String appScheme, String appHost){
        // Later calls are ignored, even with a different scheme or host.
        if(sInstance == null){
            sInstance = new NavigationManager(appScheme, appHost);
        }
    }

    public static NavigationManager getInstance(){
        // Thrown when init has not yet been called.
        if(sInstance == null)
            throw new IllegalArgumentException("Impossible to get the instance. This class must be initialized before");
        return sInstance;
    }

    private NavigationManager(String appScheme, String appHost) {
        this.mAppScheme = appScheme;
        this.mAppHost = appHost;
    }

    /**
     * Registers a listener to be notified when a navigation flow call occurs
     *
     * @param navigationFlowListener the listener to notify
     */
    public void registerNavigationFlowListener(NavigationFlowListener navigationFlowListener) {
        mNavigationFlowListenerList.add(navigationFlowListener);
    }

    /**
     * Unregisters a listener to stop notifying it when a navigation flow call occurs
     *
     * @param navigationFlowListener the listener to not notify anymore
     */
    public void unregisterNavigationFlowListener(NavigationFlowListener navigationFlowListener) {
        mNavigationFlowListenerList.remove(navigationFlowListener);
    }

    /**
     * Replaces an existing {@link NavigationPath} by a new one
     *
     * @param tag the navigation tag
     * @param navigationPath the new navigation path
     * @throws ReplaceNavigationPathException if tag and navigationPath tag don't match
     * @throws NoNavigationFoundRuntimeException if tag not found in existing list
     */
    public void replaceNavigationPath(String tag, NavigationPath navigationPath) {
        // The tag check comes first, so a mismatch throws even for an unknown tag; a null tag
        // throws NullPointerException here.
        if(!tag.equals(navigationPath.getTag())) {
            throw new ReplaceNavigationPathException("Parameter tag=[" + tag + "] must be the same as the navigationPath's tag " +
                    "navigationPath.getTag()=[" + navigationPath.getTag() + "]");
        }

        if (!mNavigationPathList.containsKey(tag)) {
            throw new NoNavigationFoundRuntimeException("Tag=[" + tag + "] does not exist in navigationItems list, can't replace it");
        }

        // The replaced entry's original path is kept, so external uris keep mapping to this tag.
        // Replacing "/detail" with "/detail2" makes an incoming "/detail" open "/detail2".
        navigationPath.setOriginalActivityPath(mNavigationPathList.get(tag).getOriginalActivityPath());
        navigationPath.generateUri(mAppScheme, mAppHost);
        mNavigationPathList.put(tag, navigationPath);
    }

    /**
     * Adds a single {@link NavigationPath} into the existing list
     *
     * @param navigationPath the navigation path
     *
     * @return boolean true if added, false if not
     */
    public boolean addNavigationPath(NavigationPath navigationPath) {
        // The first registration wins; the existing entry is left untouched.
        if (mNavigationPathList.containsKey(navigationPath.getTag())) {
            Timber.w("NavigationPath with tag [" + navigationPath.getTag() + "] already exists in dictionary. Use replaceNavigationPath method to replace it.");
            return false;
        }

        // The uri is generated before storing, so getUri is set for every registered path.
        navigationPath.generateUri(mAppScheme, mAppHost);
        mNavigationPathList.put(navigationPath.getTag(), navigationPath);

        return true;
    }

    /**
     * Adds a {@link NavigationPath} list into the existing list
     *
     * @param navigationDictionary navigation dictionary to add
     *
     * @return boolean true if at least one item has been added, false if none
     */
    public boolean addNavigationDictionary(@NonNull AbsNavigationDictionary navigationDictionary) {
        boolean wasAdded = false;

        for (NavigationPath navigationPath : navigationDictionary.getNavigationPaths()) {
            // The uri is generated even for a path that is then skipped as a duplicate.
            navigationPath.generateUri(mAppScheme, mAppHost);

            // Duplicates inside the same dictionary are skipped as well, so the first one in list
            // order is kept.
            if (mNavigationPathList.containsKey(navigationPath.getTag())) {
                Timber.w("NavigationPath with tag [" + navigationPath.getTag() + "] already exist in dictionary. " +
                        "Use replaceNavigationPath method to replace it.");
                continue;
            }

            mNavigationPathList.put(navigationPath.getTag(), navigationPath);
            wasAdded = true;
        }

        return wasAdded;
    }

    /**
     * This function starts the activity corresponding to the given tag
     *
     * @param activity the current activity
     * @param tag the tag (see {@link NavigationPath#getTag()})
     * @param navigationParameters the navigation parameters that will be used to build the URI
     * @throws NoNavigationFoundRuntimeException if tag not found in existing list
     */
    public void goTo(Activity activity, String tag, @Nullable NavigationParameter... navigationParameters) {
        // Calling goTo(activity, tag) passes an empty array, not null; both clear the stored
        // parameters.
        goTo(activity, tag, NavigationManager.NO_FLAG, navigationParameters);
    }

    /**
     * This function starts the activity corresponding to the given tag
     *
     * @param activity the current activity
     * @param tag the tag (see {@link NavigationPath#getTag()})
     * @param flag to use on the Intent constructs for this navigation.
     * @throws NoNavigationFoundRuntimeException if tag not found in existing list
     */
    public void goTo(Activity activity, String tag, int flag) {
        // The cast sends a null array to the varargs overload, which clears any stored parameters.
        goTo(activity, tag, flag, (NavigationParameter[]) null);
    }

    /**
     * This function starts the activity corresponding to the given tag
     *
     * @param activity the current activity
     * @param tag the tag (see {@link NavigationPath#getTag()})
     * @param flag to use on the Intent constructs for this navigation.
     * @param navigationParameters the navigation parameters that will be used to build the URI
     * @throws NoNavigationFoundRuntimeException if tag not found in existing list
     */
    public void goTo(Activity activity, String tag, int flag, @Nullable NavigationParameter... navigationParameters) {

        if (!mNavigationPathList.containsKey(tag)) {
            throw new NoNavigationFoundRuntimeException("No navigation found for tag [" + tag + "]");
        }

        NavigationPath navigationPath = mNavigationPathList.get(tag);

        // Parameters live on the shared registered path and stay there until the next call for
        // this tag replaces them.
        if (navigationParameters != null) {
            navigationPath.clearAndAddParameters(Arrays.asList(navigationParameters));
        } else {
            navigationPath.clearParameters();
        }

        navigationPath.generateUri(mAppScheme, mAppHost);

        startActivity(activity, navigationPath, flag);
    }

    /**
     * This function starts the activity corresponding to the given custom URI. Query parameters
     * of the custom URI are added to the final URI.
     *
     * @param activity the current activity
     * @param customUri the {@link Uri} to redirect to
     */
    public void goToUri(Activity activity, Uri customUri) {
        goToUri(activity, customUri, NO_FLAG);
    }

    /**
     * This function starts the activity corresponding to the given custom URI. Query parameters
     * of the custom URI are added to the final URI.
     *
     * @param activity the current activity
     * @param customUri the {@link Uri} to redirect to
     * @param flag to use on the Intent constructs for this navigation.
     */
    public void goToUri(Activity activity, Uri customUri, int flag) {

        // Null means no registered original path equals the uri path; nothing is started and no
        // exception is thrown.
        Uri internalUri = createInternalUri(customUri);
        if (internalUri != null) {
            startInternalUri(activity, internalUri, flag);
        } else {
            Timber.e("unknown external Uri:" + customUri.toString());
        }
    }

    /**
     * This function returns the Uri corresponding to the given tag and navigation parameters
     *
     * @param tag the tag (see {@link NavigationPath#getTag()})
     * @param navigationParameters the navigation parameters that will be used to build the URI
     * @return a {@link Uri} object to redirect to
     * @throws NoNavigationFoundRuntimeException if tag not found in existing list
     */
    public Uri buildUri(String tag, @Nullable NavigationParameter... navigationParameters) {

        if (!mNavigationPathList.containsKey(tag)) {
            throw new NoNavigationFoundRuntimeException("No navigation found for tag [" + tag + "]");
        }

        Uri uri = null;
        NavigationPath navigationPath = mNavigationPathList.get(tag);

        // Null parameters return null and keep the stored ones. buildUri(tag) with no parameters
        // passes an empty array, which clears them and returns a uri with no query.
        if (navigationParameters != null) {
            navigationPath.clearAndAddParameters(Arrays.asList(navigationParameters));
            uri = navigationPath.generateUri(mAppScheme, mAppHost);
        }

        return uri;
    }

    /**
     * This function returns the original given Uri for the given tag and navigation parameters
     *
     * @param tag the tag (see {@link NavigationPath#getTag()})
     * @param navigationParameters the navigation parameters that will be used to build the URI
     * @return a {@link Uri} object corresponding to original one to redirect to
     * @throws NoNavigationFoundRuntimeException if tag not found in existing list
     */
    public Uri buildOriginalUri(String tag, @Nullable NavigationParameter... navigationParameters) {

        if (!mNavigationPathList.containsKey(tag)) {
            throw new NoNavigationFoundRuntimeException("No navigation found for tag [" + tag + "]");
        }

        Uri uri = null;
        NavigationPath navigationPath = mNavigationPathList.get(tag);

        if (navigationParameters != null) {
            navigationPath.clearAndAddParameters(Arrays.asList(navigationParameters));
            // This overwrites the path's cached uri, so getUri for this tag returns the
            // original-path uri until it is regenerated.
            uri = navigationPath.generateOriginalUri(mAppScheme, mAppHost);
        }

        return uri;
    }

    /**
     * This function starts the activity corresponding to the given tag and waits for a result. When the
     * destination activity is finished, the current one gets its {@link Activity#onActivityResult(int, int, Intent)}
     * method called.
     *
     * @param activity the current activity
     * @param tag the tag (see {@link NavigationPath#getTag()})
     * @param requestCode the request code that will be passed on result
     * @param navigationParameters the navigation parameters that will be used to build the URI
     * @throws NoNavigationFoundRuntimeException if tag not found in existing list
     */
    public void goToForResult(Activity activity, String tag, int requestCode, @Nullable NavigationParameter... navigationParameters) {

        if (!mNavigationPathList.containsKey(tag)) {
            throw new NoNavigationFoundRuntimeException("No navigation found for tag [" + tag + "]");
        }

        NavigationPath navigationPath = mNavigationPathList.get(tag);

        // Unlike goTo, null parameters keep whatever the previous call for this tag stored, and
        // they are reused in the uri.
        if (navigationParameters != null) {
            navigationPath.clearAndAddParameters(Arrays.asList(navigationParameters));
            navigationPath.generateUri(mAppScheme, mAppHost);
        }

        startActivityForResult(activity, navigationPath, requestCode);
    }

    /**
     * This function starts the activity corresponding to the given custom URI and waits for a result.
     * When the destination activity is finished, the current one gets its {@link Activity#onActivityResult(int, int, Intent)}
     * method called. Query parameters of the custom URI are added to the final URI.
     *
     * @param activity the current activity
     * @param customUri the {@link Uri} to redirect to
     * @param requestCode the request code that will be passed on result
     */
    public void gotoUriForResult(Activity activity, Uri customUri, int requestCode) {
        Uri internalUri = createInternalUri(customUri);
        if (internalUri != null) {
            startUriForResult(activity, internalUri, requestCode);
        } else {
            Timber.e("unknown external Uri:" + customUri.toString());
        }

    }

    /**
     * Gets the list containing the {@link NavigationPath}.
     *
     * @return the list map of NavigationPath
     */
    public Map<String, NavigationPath> getNavigationPathList() {
        // Returns the live map; entries put through it are stored without generating their uri.
        return mNavigationPathList;
    }

    /**
     * Clears the NavigationPath list
     */
    public void clearNavigationPath() {
        mNavigationPathList.clear();
    }

    /**
     * This function starts the activity corresponding to the given navigation path
     *
     * @param activity the current activity
     * @param navigationPath the NavidationPath to use to create
     * @param flag to put in the Intent to set
     */
    private void startActivity(Activity activity, NavigationPath navigationPath, int flag) {
        Timber.d("startActivity for NavigationPath = [" + navigationPath.toString() + "] and flags = [" + flag + "]");

        // The uri is regenerated from the current parameters just before starting.
        startInternalUri(activity, navigationPath.generateUri(mAppScheme, mAppHost), flag);
    }

    /**
     * This function starts the activity corresponding to the given internal uri
     *
     * @param activity the current activity
     * @param internalUri the uri to use to create the activity
     * @param flag to put in the Intent to set
     */
    private void startInternalUri(Activity activity, Uri internalUri, int flag) {

        Intent intent = new Intent(Intent.ACTION_VIEW, internalUri);
        // setFlags replaces all intent flags with the given value rather than adding to them.
        if (flag != NO_FLAG) {
            intent.setFlags(flag);
        }
        // Resolution is limited to this app's package, so only its own activities can handle the
        // uri.
        intent.setPackage(activity.getPackageName());
        // Listeners receive the calling activity's simple name, not the target's. If startActivity
        // throws, for example when nothing resolves the uri, the after callback is not called.
        notifyBeforeActivityStarted(activity.getClass().getSimpleName(), internalUri.toString());

        activity.startActivity(intent);

        notifyAfterActivityStarted(activity.getClass().getSimpleName(), internalUri.toString());
    }

    /**
     * Maps a custom uri to the internal uri whose original activity path matches its path,
     * keeping its query parameters. Returns null if no navigation path matches.
     */
    @Nullable
    private Uri createInternalUri(@NonNull Uri customUri) {
        String externalPath = customUri.getPath();

        String internalPath = null;
        for (Map.Entry<String, NavigationPath> navigationPathEntry : mNavigationPathList.entrySet()) {
            // getPath can return null for opaque uris; equals(null) is then false, so no entry
            // matches and null is returned.
            if (navigationPathEntry.getValue().getOriginalActivityPath().equals(externalPath)) {
                internalPath = navigationPathEntry.getValue().getActivityPath();
                break;
            }
        }

        Uri resultUri = null;
        if (internalPath != null) {

            Uri.Builder builder = new Uri.Builder()
                    .scheme(mAppScheme)
                    .authority(mAppHost)
                    .path(internalPath);

            for (String queryParameter : customUri.getQueryParameterNames()) {
                // getQueryParameter gives the first value for a name, so id=1&id=2 is passed on as
                // id=1 only.
                builder.appendQueryParameter(queryParameter, customUri.getQueryParameter(queryParameter));
            }

            resultUri = builder.build();
        }
        return resultUri;
    }

    /**
     * This function starts the activity corresponding to the given navigation path and waits for a result. When the
     * destination activity is finished, the current one gets its {@link Activity#onActivityResult(int, int, Intent)}
     * method called.
     *
     * @param activity the current activity
     * @param navigationPath the {@link NavigationPath} to redirect to
     * @param requestCode the request code that will be passed on result
     */
    private void startActivityForResult(Activity activity, NavigationPath navigationPath, int requestCode) {
        Timber.d("startActivityForResult for NavigationPath = [" + navigationPath.toString() + "] and requestCode = [" + requestCode + "]");
        // Regenerated because the cached uri may have been overwritten by generateOriginalUri.
        navigationPath.generateUri(mAppScheme, mAppHost);
        startUriForResult(activity, navigationPath.getUri(), requestCode);
    }

    /**
     * This function starts the activity corresponding to the given uri and waits for a result
     *
     * @param activity the current activity
     * @param uri the {@link Uri} to redirect to
     * @param requestCode the request code that will be passed on result
     */
    private void startUriForResult(Activity activity, Uri uri, int requestCode) {
        // No intent flags are set on this path.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(activity.getPackageName());

        notifyBeforeActivityStarted(activity.getClass().getSimpleName(), uri.toString());

        // The callbacks bracket the start call, so the after callback runs before the target
        // activity is shown.
        activity.startActivityForResult(intent, requestCode);

        notifyAfterActivityStarted(activity.getClass().getSimpleName(), uri.toString());
    }

    /**
     * Notifies all listeners that a new activity is going to be started
     *
     * @param activityName the activity name
     * @param uri the URI used to start the activity
     */
    private void notifyBeforeActivityStarted(String activityName, String uri) {
        for (NavigationFlowListener listener : mNavigationFlowListenerList) {
            listener.onBeforeActivityStarted(activityName, uri);
        }
    }

    /**
     * Notifies all listeners that a new activity has been started
     *
     * @param activityName the activity name
     * @param uri the URI used to start the activity
     */
    private void notifyAfterActivityStarted(String activityName, String uri) {
        for (NavigationFlowListener listener : mNavigationFlowListenerList) {
            listener.onAfterActivityStarted(activityName, uri);
        }
    }

}
