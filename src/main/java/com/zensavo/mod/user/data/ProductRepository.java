/*
 * Wraps another ProductDataSource and keeps cached user data in step with product changes. After
 * the wrapped source answers a create, update or delete, it asks GSUserManager to invalidate its
 * cache and passes the wrapped response on only once invalidation reports back, whether it
 * succeeded or failed. Network failures skip invalidation and go straight to the caller, while
 * serial validation is forwarded with the caller's own callback.
 */
package com.zensavo.mod.user.data;

import android.support.annotation.NonNull;

import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.api.interfaces.GSDCPCallback;
import com.zensavo.mod.user.api.interfaces.GSDCPResponseCallback;
import com.zensavo.mod.user.beans.GSNetworkError;
import com.zensavo.mod.user.beans.GSNetworkResponse;
import com.zensavo.mod.user.beans.GSResponse;
import com.zensavo.mod.user.data.error.UserError;
import com.zensavo.mod.user.data.model.Product;

public class ProductRepository implements ProductDataSource {

    /**
     * Named remote but typed as any ProductDataSource, so whatever implementation is injected
     * handles the actual requests.
     */
    private ProductDataSource mProductRemoteDataSource;
    private GSUserManager mGSUserManager;

    public ProductRepository(@NonNull ProductDataSource productRemoteDataSource,
                                @NonNull GSUserManager gsUserManager) {
        this.mProductRemoteDataSource = productRemoteDataSource;
        this.mGSUserManager = gsUserManager;
    }

    @Override
    public void createProduct(String accessToken, Product product, GSDCPCallback<Product> callback) {
        mProductRemoteDataSource.createProduct(accessToken, product, new GSDCPCallback<Product>() {
            @Override
            public void onResponse(GSResponse<Product> response) {
                // The response is held until invalidation finishes, so the caller reacts only
                // after the cache call has returned; an invalidation error is dropped and the
                // original response is still delivered.
                mGSUserManager.invalidCache(new UserDataSource.GenericCallback() {
                    @Override
                    public void onSuccess() {
                        callback.onResponse(response);
                    }

                    @Override
                    public void onError(UserError error, int errorCode) {
                        callback.onResponse(response);
                    }
                });
            }

            @Override
            public void onFailure(GSNetworkError error) {
                // A network failure reaches the caller directly, with no cache invalidation.
                callback.onFailure(error);
            }
        });
    }

    @Override
    public void updateProduct(String accessToken, Product product, GSDCPResponseCallback callback) {
        mProductRemoteDataSource.updateProduct(accessToken, product, new GSDCPResponseCallback() {
            @Override
            public void onResponse(GSNetworkResponse response) {
                // Same order as createProduct: invalidate first, then forward the response on
                // either outcome.
                mGSUserManager.invalidCache(new UserDataSource.GenericCallback() {
                    @Override
                    public void onSuccess() {
                        callback.onResponse(response);
                    }

                    @Override
                    public void onError(UserError error, int errorCode) {
                        callback.onResponse(response);
                    }
                });
            }

            @Override
            public void onFailure(GSNetworkError error) {
                callback.onFailure(error);
            }
        });
    }

    @Override
    public void deleteProduct(String accessToken, String productId, GSDCPResponseCallback callback) {
        mProductRemoteDataSource.deleteProduct(accessToken, productId, new GSDCPResponseCallback() {
            @Override
            public void onResponse(GSNetworkResponse response) {
                mGSUserManager.invalidCache(new UserDataSource.GenericCallback() {
                    @Override
                    public void onSuccess() {
                        callback.onResponse(response);
                    }

                    @Override
                    public void onError(UserError error, int errorCode) {
                        callback.onResponse(response);
                    }
                });
            }

            @Override
            public void onFailure(GSNetworkError error) {
                callback.onFailure(error);
            }
        });
    }

    @Override
    public void validateSerial(String accessToken, String serial, GSDCPResponseCallback callback) {
        // No invalidation for serial checks; the caller's callback is handed straight to the
        // wrapped source.
        mProductRemoteDataSource.validateSerial(accessToken, serial, callback);
    }
}
