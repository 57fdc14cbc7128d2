package com.zensavo.gsmodnavigation.bean;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link NavigationPath} is an entry of {@link AbsNavigationDictionary} and links a navigation tag to an internal path.
 */
public final class NavigationPath {

    private String mTag;
    private String mActivityPath;
    private String mOriginalActivityPath; //path given to the builder, kept when the path is replaced
    /**
     * Null until one of the generate methods runs; then holds whichever uri was generated last.
     */
    private Uri mUri;
    private List<NavigationParameter> mParameters;

    public String getTag() {
        return mTag;
    }

    public Uri getUri() {
        return mUri;
    }

    public String getOriginalActivityPath() {
        return mOriginalActivityPath;
    }

    public List<NavigationParameter> getParameters() {
        return mParameters;
    }

    public String getActivityPath() {
        return mActivityPath;
    }

    /**
     * Sets the original activity path, used to match external uris and to build the original uri
     */
    public void setOriginalActivityPath(String originalActivityPath) {
        this.mOriginalActivityPath = originalActivityPath;
    }

    public void addParameter(NavigationParameter parameter) {
        this.mParameters.add(parameter);
    }

    public void addParameters(List<NavigationParameter> parameters) {
        this.mParameters.addAll(parameters);
    }

    public void clearParameters() {
        this.mParameters.clear();
    }

    public void clearAndAddParameters(List<NavigationParameter> parameters) {
        this.clearParameters();
        this.mParameters.addAll(parameters);
    }

    public NavigationPath(Builder navigationPathBuilder) {
        this.mTag = navigationPathBuilder.mTag;
        this.mActivityPath = navigationPathBuilder.mActivityPath;
        // Both paths start equal; only setOriginalActivityPath changes the original one
        // afterwards.
        this.mOriginalActivityPath = navigationPathBuilder.mActivityPath;
        // The builder's list is shared, so adding parameters through the builder after build()
        // also changes this path.
        this.mParameters = navigationPathBuilder.mParameters;
    }

    /**
     * Create the uri for this NavigationPath
     */
    public Uri generateUri(String appScheme, String appAuthority) {
        // replaceFirst strips the first "/" found, so "/home" becomes "home"; appendEncodedPath
        // does not encode it again, so the path must already be encoded.
        Uri.Builder builder = new Uri.Builder()
                .scheme(appScheme)
                .authority(appAuthority)
                .appendEncodedPath(this.mActivityPath.replaceFirst("/", ""));

        for (NavigationParameter parameter : mParameters) {
            if (parameter.getValue() != null) {
                builder.appendQueryParameter(parameter.getKey(), parameter.getValue());
            }
        }
        this.mUri = builder.build();
        return this.mUri;
    }

    /**
     * Create the uri for this NavigationPath with the original activity path
     */
    public Uri generateOriginalUri(String appScheme, String appAuthority) {
        Uri.Builder builder = new Uri.Builder()
                .scheme(appScheme)
                .authority(appAuthority)
                .appendEncodedPath(this.mOriginalActivityPath.replaceFirst("/", ""));

        for (NavigationParameter parameter : mParameters) {
            if (parameter.getValue() != null) {
                builder.appendQueryParameter(parameter.getKey(), parameter.getValue());
            }
        }
        // Overwrites the uri cached by generateUri, so getUri now returns the original-path uri.
        this.mUri = builder.build();
        return this.mUri;
    }

    @Override
    public String toString() {
        return "NavigationPath{" +
                "mTag='" + mTag + '\'' +
                ", mActivityPath='" + mActivityPath + '\'' +
                ", mOriginalActivityPath='" + mOriginalActivityPath + '\'' +
                ", mUri=" + mUri +
                ", mParameters=" + mParameters +
                '}';
    }

    /**
     * Builder class to create a {@link NavigationPath}
     */
    public static class Builder {

        private String mTag;
        private String mActivityPath;
        private List<NavigationParameter> mParameters;

        /**
         * Default Constructor
         *
         * @param tag          TAG of the navigation
         * @param activityPath internal path. Example : /home
         */
        public Builder(String tag, String activityPath) {
            this.mActivityPath = activityPath;
            this.mTag = tag;
            // Each builder starts with its own empty list.
            this.mParameters = new ArrayList<>();
        }

        public Builder addParameter(NavigationParameter parameter) {
            this.mParameters.add(parameter);
            return this;
        }

        public Builder addParameters(List<NavigationParameter> parameters) {
            this.mParameters.addAll(parameters);
            return this;
        }

        public NavigationPath build() {
            return new NavigationPath(this);
        }
    }
}
