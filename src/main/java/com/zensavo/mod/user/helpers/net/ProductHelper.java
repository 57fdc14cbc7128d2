package com.zensavo.mod.user.helpers.net;

import android.support.annotation.Nullable;

import com.zensavo.mod.user.beans.DcpProfile;
import com.zensavo.mod.user.data.model.CoupleID;
import com.zensavo.mod.user.data.model.Product;
import com.zensavo.mod.user.data.model.ResourceMedia;

import io.realm.RealmList;

import java.util.Date;
import java.util.Iterator;

/**
 * Edits the household product list of the DcpProfile passed to load(). The helper keeps that same
 * profile object.
 */
public class ProductHelper {

    private DcpProfile profile;

    private ProductHelper() {
    }

    public static ProductHelper load(DcpProfile dcpProfile) {
        ProductHelper helper = new ProductHelper();
        helper.profile = dcpProfile;
        return helper;
    }

    /**
     * Create a product from the given parameters
     *
     * @param name            the product name
     * @param serialNumber    the product serial number
     * @param externalId      the product external id
     * @param firmwareVersion the product firmware version
     * @param appliance       the product appliance
     * @param acquisitionDate the product acquisition date
     * @param resourceMedias  the product resource medias list
     * @return the product
     */
    private Product setProduct(@Nullable String name, @Nullable String serialNumber, @Nullable String externalId, @Nullable String firmwareVersion, @Nullable String appliance, @Nullable Date acquisitionDate, @Nullable RealmList<ResourceMedia> resourceMedias) {
        // Null arguments, and an empty media list, leave the matching Product field unset. The new
        // product is appended to the household even if every argument is null.
        Product product = new Product();

        if (name != null) {
            product.setName(name);
        }
        if (serialNumber != null) {
            product.setSerialNumber(serialNumber);
        }
        if (externalId != null) {
            product.setExternalId(externalId);
        }
        if (firmwareVersion != null) {
            product.setFirmwareVersion(firmwareVersion);
        }
        if (appliance != null) {
            product.setAppliance(appliance);
        }
        if (acquisitionDate != null) {
            product.setAcquisitionDate(acquisitionDate);
        }
        if (resourceMedias != null && !resourceMedias.isEmpty()) {
            product.setResourceMedias(resourceMedias);
        }

        profile.getHousehold().getProducts().add(product);
        return product;
    }

    /**
     * Delete a product from the household
     *
     * @param externalId   the product external id (required)
     * @param serialNumber the product serial number (required)
     */
    private void deleteProduct(String serialNumber, String externalId) {
        // Products are matched on the serial number and external id pair through CoupleID
        // equality. Every matching product is removed, not just the first.
        CoupleID coupleID = new CoupleID(serialNumber, externalId);

        // Removal goes through the iterator so the list is not modified during a for-each loop.
        Iterator<Product> iter = profile.getHousehold().getProducts().iterator();
        while (iter.hasNext()) {
            if (iter.next().getIdentifier().equals(coupleID)) {
                iter.remove();
            }
        }
    }

}
