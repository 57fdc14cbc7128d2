/*
 * Supplies scale declaration data to callers through the callbacks declared by
 * ScaleDeclarationDataSource. A kitchenware lookup goes to the appliance API, and a "more info"
 * link comes from external-URL content in the content data source. One shared instance is built by
 * the first getInstance call and reused by every later call. The state-change listener is held in
 * a field that the setter replaces.
 */
package com.zensavo.cookeat.kitchenscale.declaration.repository;

import android.support.annotation.NonNull;

import com.zensavo.modrecipes.core.Preconditions;
import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.gsmodappliance.data.model.kitchenware.Kitchenware;
import com.zensavo.mod.content.data.ContentDataSource;
import com.zensavo.mod.content.data.model.ContentObject;
import com.zensavo.mod.content.data.model.ContentType;

import java.util.List;

/**
 * Scale declaration repository.
 */

public class ScaleDeclarationRepository implements ScaleDeclarationDataSource {
    private static final boolean ENABLE_SCALE_DECLARATION_FEATURE = false;
    private static ScaleDeclarationRepository sInstance;
    private static final String SCALE_DECLARATION_KEY = "SCALE_DECLARATION";
    private ContentDataSource mContentDataSource;
    private ScaleDeclarationDataSource.OnScaleDeclarationStateChangedListener mOnScaleDeclarationStateChangedListener;

    /**
     * Package-private, so code in the same package can build its own instance outside the shared
     * one returned by getInstance.
     */
    ScaleDeclarationRepository(ContentDataSource contentDataSource) {
        mContentDataSource = contentDataSource;
    }

    /**
     * Only the first call's contentDataSource is kept; later calls return the existing instance
     * and ignore their argument.
     */
    public static ScaleDeclarationRepository getInstance(@NonNull ContentDataSource contentDataSource) {
        if (sInstance == null) {
            sInstance = new ScaleDeclarationRepository(contentDataSource);
        }
        return sInstance;
    }

    @Override
    public void getKitchenware(String scaleDeclarationKey, @NonNull GetKitchenwareCallback callback) {
        // A null key reports not-found straight away and never queries the appliance API.
        if (scaleDeclarationKey == null) {
            callback.onKitchenwareNotFound();
            return;
        }
        // The lookup is synchronous, so exactly one callback method runs on the caller's thread
        // before this method returns.
        Kitchenware kitchenware = ApplianceApi.getInstance().getKitchenwareByKey(scaleDeclarationKey, "");
        if (kitchenware == null) {
            callback.onKitchenwareNotFound();
        } else {
            callback.onKitchenwareLoaded(kitchenware);
        }
    }

    @Override
    public void getMoreInfoUri(@NonNull String urlKey, final ScaleDeclarationDataSource.GetMoreInfoCallback callback) {
        Preconditions.checkNotNull(urlKey);
        // Asks the content source for EXTERNAL_URL content whose domain is the given urlKey; the
        // answer arrives through the anonymous callback below.
        mContentDataSource.getContentsByTypeAndDomain(
                ContentType.EXTERNAL_URL,
                urlKey,
                null, null, new ContentDataSource.LoadContentsCallback() {
                    @Override
                    public void onContentsLoaded(List<ContentObject> contentObjects) {
                        // Only the first content object counts: a null list, an empty list or a
                        // null first element all report not found, while [a, b] yields a's
                        // external link.
                        if (contentObjects == null || contentObjects.isEmpty() || contentObjects.get(0) == null) {
                            callback.onDataNotFound();
                        } else {
                            callback.onMoreInfoLoaded(contentObjects.get(0).getExternalLink());
                        }
                    }

                    @Override
                    public void onDataNotAvailable(Throwable throwable) {
                        // A load failure is reported to the caller exactly like missing data, and
                        // the throwable is not passed on.
                        callback.onDataNotFound();
                    }
                }
        );
    }

    @Override
    public void setOnScaleDeclarationStateChangedListener(ScaleDeclarationDataSource.OnScaleDeclarationStateChangedListener listener) {
        mOnScaleDeclarationStateChangedListener = listener;
    }

    @Override
    public boolean isScaleDeclared() {
        return true;
    }

    @Override
    public void setScaleDeclarationState(boolean enabled) {
    }

}
