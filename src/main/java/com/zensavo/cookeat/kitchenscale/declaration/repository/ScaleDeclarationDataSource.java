package com.zensavo.cookeat.kitchenscale.declaration.repository;

import android.support.annotation.NonNull;

import com.zensavo.gsmodappliance.data.model.kitchenware.Kitchenware;

/**
 * Scale declaration data source interface.
 */

public interface ScaleDeclarationDataSource {

    /**
     * The repository calls exactly one of these two methods for each request.
     */
    interface GetKitchenwareCallback {
        void onKitchenwareLoaded(@NonNull Kitchenware kitchenware);

        void onKitchenwareNotFound();
    }

    /**
     * A failed load and an empty result both end in onDataNotFound, so callers cannot tell them
     * apart.
     */
    interface GetMoreInfoCallback {
        void onMoreInfoLoaded(String uri);

        void onDataNotFound();
    }

    interface OnScaleDeclarationStateChangedListener {
        void onScaleDeclarationStateChanged(boolean isDeclared);
    }

    /**
     * Get Kitchenware data value according to given key.
     */
    void getKitchenware(String scaleDeclarationKey, GetKitchenwareCallback callback);

    /**
     * Get a URL string based on content with given urlKey.
     */
    void getMoreInfoUri(@NonNull String urlKey, GetMoreInfoCallback callback);

    /**
     * Define the callback to receive state changes.
     */
    void setOnScaleDeclarationStateChangedListener(OnScaleDeclarationStateChangedListener listener);

    /**
     * @return {@code true} if a scale is declared, {@code false} otherwise
     */
    boolean isScaleDeclared();

    /**
     * Declare or undeclare scale according to the given state.
     *
     * @param enabled the declaration state to set
     */
    void setScaleDeclarationState(boolean enabled);
}
