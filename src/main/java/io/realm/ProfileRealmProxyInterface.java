/*
 * Declares realmGet$ and realmSet$ pairs for a user profile: personal and contact text, birth,
 * modification and cache dates, a staff flag, single links to an address, an identifier and a
 * household, and lists of excluded foods, classifications, accounts and preferences. Only isStaff
 * uses a primitive type; every other accessor takes an object or a list type, so each of them can
 * hold null.
 */
package io.realm;

import com.zensavo.mod.user.data.model.Account;
import com.zensavo.mod.user.data.model.Address;
import com.zensavo.mod.user.data.model.Classification;
import com.zensavo.mod.user.data.model.CoupleID;
import com.zensavo.mod.user.data.model.ExcludedFood;
import com.zensavo.mod.user.data.model.Household;
import com.zensavo.mod.user.data.model.Preference;

import java.util.Date;

public interface ProfileRealmProxyInterface {
    public String realmGet$nickname();
    public void realmSet$nickname(String value);
    public String realmGet$firstName();
    public void realmSet$firstName(String value);
    public String realmGet$lastName();
    public void realmSet$lastName(String value);
    public String realmGet$email();
    public void realmSet$email(String value);
    public String realmGet$password();
    public void realmSet$password(String value);
    public Date realmGet$birthdate();
    public void realmSet$birthdate(Date value);
    public String realmGet$gender();
    public void realmSet$gender(String value);
    public String realmGet$maritalSituation();
    public void realmSet$maritalSituation(String value);
    /**
     * These are to-many lists of linked model objects, whereas address and household below are
     * each a single link.
     */
    public RealmList<ExcludedFood> realmGet$excludedFoods();
    public void realmSet$excludedFoods(RealmList<ExcludedFood> value);
    public RealmList<Classification> realmGet$classifications();
    public void realmSet$classifications(RealmList<Classification> value);
    public Address realmGet$address();
    public void realmSet$address(Address value);
    public String realmGet$homePhone();
    public void realmSet$homePhone(String value);
    public String realmGet$market();
    public void realmSet$market(String value);
    public String realmGet$lang();
    public void realmSet$lang(String value);
    public CoupleID realmGet$identifier();
    public void realmSet$identifier(CoupleID value);
    public Date realmGet$modificationDate();
    public void realmSet$modificationDate(Date value);
    public Date realmGet$cacheDate();
    public void realmSet$cacheDate(Date value);
    public String realmGet$cachePolicyIdentifier();
    public void realmSet$cachePolicyIdentifier(String value);
    /**
     * This is a primitive boolean, so the flag always has a true or false value and can't be null.
     */
    public boolean realmGet$isStaff();
    public void realmSet$isStaff(boolean value);
    public Household realmGet$household();
    public void realmSet$household(Household value);
    /**
     * Accounts and preferences are also lists, and each setter takes a whole RealmList value.
     */
    public RealmList<Account> realmGet$accounts();
    public void realmSet$accounts(RealmList<Account> value);
    public RealmList<Preference> realmGet$preferences();
    public void realmSet$preferences(RealmList<Preference> value);
}
