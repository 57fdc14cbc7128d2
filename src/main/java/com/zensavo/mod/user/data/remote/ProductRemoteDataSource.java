/*
 * Forwards product create, update, delete and serial-check requests to DCPUserInterface, handing
 * each Retrofit call to a GenericCallback or GenericResponseCallback adapter that relays the
 * outcome to the caller's GSDCP callback. It does no checking of its own and holds no state
 * besides the interface.
 */
package com.zensavo.mod.user.data.remote;

import android.support.annotation.NonNull;

import com.zensavo.mod.user.api.interfaces.GSDCPCallback;
import com.zensavo.mod.user.api.interfaces.GSDCPResponseCallback;
import com.zensavo.mod.user.data.ProductDataSource;
import com.zensavo.mod.user.data.model.Household;
import com.zensavo.mod.user.data.model.Product;
import com.zensavo.mod.user.data.model.RootHousehold;
import com.zensavo.mod.user.data.remote.callbacks.GenericCallback;
import com.zensavo.mod.user.data.remote.callbacks.GenericResponseCallback;

import io.realm.RealmList;

public class ProductRemoteDataSource implements ProductDataSource {

    @NonNull
    private final DCPUserInterface mDCPUserInterface;

    public ProductRemoteDataSource(@NonNull DCPUserInterface dcpUserInterface) {
        mDCPUserInterface = dcpUserInterface;
    }

    @Override
    public void createProduct(@NonNull String dcpHost, @NonNull Product product, @NonNull GSDCPCallback<Product> callback) {
        // createProduct is the only method using the typed GenericCallback, so its caller receives
        // a parsed Product; the others report only success or failure through
        // GSDCPResponseCallback.
        mDCPUserInterface.createProduct(dcpHost, product)
                .enqueue(new GenericCallback<>(callback));
    }

    @Override
    public void updateProduct(@NonNull String dcpHost, @NonNull Product product, @NonNull GSDCPResponseCallback callback) {
        // The update endpoint takes a household envelope, so the product is placed alone in a
        // one-element RealmList inside a new Household; the body therefore carries this product
        // and no other household data.
        RootHousehold rootHousehold = new RootHousehold();
        Household household = new Household();
        household.setProducts(new RealmList<>(product));
        rootHousehold.setHousehold(household);

        mDCPUserInterface.updateProduct(dcpHost, rootHousehold)
                .enqueue(new GenericResponseCallback<>(callback));
    }

    @Override
    public void deleteProduct(@NonNull String dcpHost, @NonNull String registrationId, @NonNull final GSDCPResponseCallback callback) {
        mDCPUserInterface.deleteProduct(dcpHost,registrationId).enqueue(new GenericResponseCallback(callback));
    }

    @Override
    public void validateSerial(@NonNull String applianceCode, @NonNull String serialNumber, @NonNull GSDCPResponseCallback callback) {
        // Unlike the other methods, this takes no host; a temporary Product with only the
        // appliance code and serial number set serves as the request body.
        Product product = new Product();
        product.setAppliance(applianceCode);
        product.setSerialNumber(serialNumber);

        mDCPUserInterface.validateSerial(product)
                .enqueue(new GenericResponseCallback(callback));
    }
}
