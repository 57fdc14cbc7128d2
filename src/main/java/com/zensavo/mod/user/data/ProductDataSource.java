/*
 * Declares the asynchronous product (appliance) operations of the authenticated profile. Results
 * come back through callbacks rather than return values, and only creation hands back a Product.
 */
package com.zensavo.mod.user.data;

import com.zensavo.mod.user.api.interfaces.GSDCPCallback;
import com.zensavo.mod.user.api.interfaces.GSDCPResponseCallback;
import com.zensavo.mod.user.data.model.Product;

/**
 * The products (appliances) of the authenticated profile.
 */
public interface ProductDataSource {

    void createProduct(String market, Product product, GSDCPCallback<Product> callback);

    void updateProduct(String market, Product product, GSDCPResponseCallback callback);

    /**
     * Deletion takes a source system and a product id, not a Product object.
     */
    void deleteProduct(String sourceSystem, String productId, GSDCPResponseCallback callback);

    void validateSerial(String applianceCode, String serialNumber, GSDCPResponseCallback callback);
}
