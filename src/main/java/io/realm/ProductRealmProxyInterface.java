/*
 * Declares realmGet$ and realmSet$ pairs for a product's fields: text values such as name, serial
 * number, two firmware versions and an external id, lists of strings and of media, capacity and
 * identifier links, and an acquisition date. The getter and setter of each pair share one type, so
 * a new field needs both methods.
 */
package io.realm;

import com.zensavo.mod.user.data.model.Capacity;
import com.zensavo.mod.user.data.model.CoupleID;
import com.zensavo.mod.user.data.model.ResourceMedia;

import java.util.Date;

public interface ProductRealmProxyInterface {
    public String realmGet$appliance();
    public void realmSet$appliance(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$serialNumber();
    public void realmSet$serialNumber(String value);
    /**
     * This RealmList<String> holds plain string values rather than linked objects, and
     * kitchenwares below does the same.
     */
    public RealmList<String> realmGet$domains();
    public void realmSet$domains(RealmList<String> value);
    public RealmList<String> realmGet$kitchenwares();
    public void realmSet$kitchenwares(RealmList<String> value);
    public Capacity realmGet$capacity();
    public void realmSet$capacity(Capacity value);
    public String realmGet$firmwareVersion();
    public void realmSet$firmwareVersion(String value);
    public String realmGet$bleFirmwareVersion();
    public void realmSet$bleFirmwareVersion(String value);
    /**
     * This is a java.util.Date object type, so it can be null, like every other accessor here.
     */
    public Date realmGet$acquisitionDate();
    public void realmSet$acquisitionDate(Date value);
    public RealmList<ResourceMedia> realmGet$resourceMedias();
    public void realmSet$resourceMedias(RealmList<ResourceMedia> value);
    public CoupleID realmGet$identifier();
    public void realmSet$identifier(CoupleID value);
    public String realmGet$externalId();
    public void realmSet$externalId(String value);
}
