/*
 * A facade that sends product create, update and delete calls, and serial validation, to a
 * ProductRepository. The repository is built from a remote source on the DCP interface and the
 * shared GSUserManager instance. Create and update pass the current market, delete passes the
 * source system, and validation passes neither. Both values can be changed by setters, and the
 * change applies to later calls.
 */
package com.zensavo.mod.user.api.extra;

import android.support.annotation.NonNull;

import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.api.interfaces.GSDCPCallback;
import com.zensavo.mod.user.api.interfaces.GSDCPResponseCallback;
import com.zensavo.mod.user.data.ProductRepository;
import com.zensavo.mod.user.data.model.Product;
import com.zensavo.mod.user.data.remote.DCPUserInterface;
import com.zensavo.mod.user.data.remote.ProductRemoteDataSource;

import retrofit2.http.Body;

public final class ProductApi {

    @NonNull
    private final ProductRepository mRepository;
    private String mSourceSystem;
    private String mMarket;

    public ProductApi(DCPUserInterface dcpUserInterface, String sourceSystem, String market) {
        mSourceSystem = sourceSystem;
        mMarket = market;
        // GSUserManager.getInstance() is called at construction, so the manager must be ready to
        // hand out its instance before a ProductApi is created.
        mRepository = new ProductRepository(new ProductRemoteDataSource(dcpUserInterface),
                GSUserManager.getInstance());
    }

    public void setSourceSystem(String sourceSystem) {
        mSourceSystem = sourceSystem;
    }

    public void setMarket(String market) {
        mMarket = market;
    }

    public void createProduct(@Body Product product,
                              GSDCPCallback<Product> productCallback) {
        mRepository.createProduct(mMarket, product, productCallback);
    }

    public void updateProduct(@Body Product product, GSDCPResponseCallback callback) {
        mRepository.updateProduct(mMarket, product, callback);
    }

    /**
     * Unlike create and update, this call is keyed by an account id and sends the source system
     * rather than the market.
     */
    public void deleteProduct(String accountId, GSDCPResponseCallback callback) {
        mRepository.deleteProduct(mSourceSystem, accountId, callback);
    }

    public void validateSerial(String productRef, String serial, GSDCPResponseCallback callback) {
        mRepository.validateSerial(productRef, serial, callback);
    }
}
