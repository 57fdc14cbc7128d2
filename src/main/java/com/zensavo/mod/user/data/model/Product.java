/*
 * Realm-stored appliance of the household. Its identity is a CoupleID plus an external id,
 * alongside a name, domain and kitchenware string lists, a capacity, two firmware versions, an
 * acquisition date and media. Serial number, firmware version, acquisition date and external id
 * have setters only in this class. getFirstDomain is the one accessor with logic.
 */
package com.zensavo.mod.user.data.model;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.Date;

/**
 * A product (appliance) of the profile's household.
 */
public class Product extends RealmObject {

    private String appliance;
    private String name;
    private String serialNumber;
    /**
     * Ordered list; getFirstDomain returns its entry at index 0.
     */
    private RealmList<String> domains;
    private RealmList<String> kitchenwares;
    /**
     * Optional link to a quantity and unit; null when no capacity is set.
     */
    private Capacity capacity;
    /**
     * Distinct from bleFirmwareVersion, which is the one of the two readable through a getter
     * here.
     */
    private String firmwareVersion;
    private String bleFirmwareVersion;
    private Date acquisitionDate;
    /**
     * Null until setResourceMedias is called.
     */
    private RealmList<ResourceMedia> resourceMedias;
    /**
     * Source system and functional id of the product; CoupleID equality compares both.
     */
    private CoupleID identifier;
    private String externalId;

    public String getAppliance() {
        return appliance;
    }

    public void setAppliance(String appliance) {
        this.appliance = appliance;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public RealmList<String> getDomains() {
        return domains;
    }

    public void setDomains(RealmList<String> domains) {
        this.domains = domains;
    }

    public RealmList<String> getKitchenwares() {
        return kitchenwares;
    }

    public void setKitchenwares(RealmList<String> kitchenwares) {
        this.kitchenwares = kitchenwares;
    }

    public Capacity getCapacity() {
        return capacity;
    }

    public void setCapacity(Capacity capacity) {
        this.capacity = capacity;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getBleFirmwareVersion() {
        return bleFirmwareVersion;
    }

    public void setBleFirmwareVersion(String bleFirmwareVersion) {
        this.bleFirmwareVersion = bleFirmwareVersion;
    }

    public void setAcquisitionDate(Date acquisitionDate) {
        this.acquisitionDate = acquisitionDate;
    }

    public RealmList<ResourceMedia> getResourceMedias() {
        return resourceMedias;
    }

    public void setResourceMedias(RealmList<ResourceMedia> resourceMedias) {
        this.resourceMedias = resourceMedias;
    }

    public CoupleID getIdentifier() {
        return identifier;
    }

    public void setIdentifier(CoupleID identifier) {
        this.identifier = identifier;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    /**
     * @return the first of the product's domains, or null when it has none
     */
    public String getFirstDomain() {
        // Guards both a null list and an empty one, so a product built without setDomains returns
        // null instead of throwing. For domains [a, b] it returns a.
        return domains == null || domains.isEmpty() ? null : domains.get(0);
    }
}
