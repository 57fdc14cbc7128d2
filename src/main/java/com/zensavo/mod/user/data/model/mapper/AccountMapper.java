/*
 * Converts account data among the beans SFAccount, the Realm model SFAccount and the model
 * Profile. merge turns the account into a Profile snapshot through ProfileMapper and then overlays
 * the fields that only the existing profile holds. The transform overloads copy personal fields in
 * either direction. The nested GENDER enum bridges gender strings and User.GENDER and resolves
 * anything unknown to UNDEFINED.
 */
package com.zensavo.mod.user.data.model.mapper;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.mod.user.beans.User;
import com.zensavo.mod.user.data.model.Profile;
import com.zensavo.mod.user.data.model.SFAccount;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.List;

/**
 * Maps account/sf_account between old/new system (model)
 */
public class AccountMapper {

    /**
     * Builds a profile from the account and copies over the profile fields the account doesn't hold
     *
     * @param sfAccount source information
     * @param profile   destination profile
     * @return a "merged" profile information
     */
    public static Profile merge(SFAccount sfAccount, Profile profile) {

        // The block below never touches name, nickname, birth date, gender or email, so whatever
        // ProfileMapper copied into those fields from the account survives the merge.
        Profile snapshot = ProfileMapper.transform(sfAccount);

        // With a null profile, the snapshot is returned holding only the account-derived data;
        // with a null snapshot, the result is null.
        if (snapshot != null && profile != null) {

            snapshot.setIdentifier(profile.getIdentifier());
            snapshot.setMaritalSituation(profile.getMaritalSituation());
            snapshot.setLang(profile.getLang());
            snapshot.setHomePhone(profile.getHomePhone());
            snapshot.setPassword(profile.getPassword());
            snapshot.setAddress(profile.getAddress());
            snapshot.setModificationDate(profile.getModificationDate());
            // Preferences and accounts are copied into new RealmLists, so both must be non-null;
            // excluded foods and classifications are passed straight to the setters with no new
            // list.
            snapshot.setPreferences(transformListToRealmList(profile.getPreferences()));
            snapshot.setAccounts(transformListToRealmList(profile.getAccounts()));
            snapshot.setHousehold(profile.getHousehold());
            snapshot.setStaff(profile.isStaff());
            snapshot.setExcludedFoods(profile.getExcludedFoods());
            snapshot.setClassifications(profile.getClassifications());
            snapshot.setMarket(profile.getMarket());
        }

        return snapshot;
    }

    public static Profile merge(com.zensavo.mod.user.beans.SFAccount account, Profile profile) {
        // The beans account is first converted to a model SFAccount, so its gender string is
        // normalized before the merge.
        return merge(transform(account), profile);
    }

    /**
     * Transform a beans sf_account into a model sf_account
     *
     * @param account account to transform
     * @return model sf_account
     */
    public static SFAccount transform(com.zensavo.mod.user.beans.SFAccount account) {
        SFAccount out = null;

        if (account != null) {
            out = new SFAccount();
            out.setFirstName(account.getFirstName());
            out.setLastName(account.getLastName());
            out.setNickname(account.getNickname());
            out.setBirthDate(account.getBirthDate());
            // Example: "female" resolves to GENDER.FEMALE, then to User.GENDER.FEMALE, whose value
            // is stored; a null or unmatched string resolves to UNDEFINED by the same path.
            out.setGender(GENDER.transform(GENDER.findByValue(account.getGender())).getValue());
            out.setEmail(account.getEmail());
        }

        return out;
    }

    /**
     * Transform a model profile into a beans sf_account
     *
     * @param profile profile to transform
     * @return beans sf_account
     */
    public static com.zensavo.mod.user.beans.SFAccount transform(Profile profile) {
        com.zensavo.mod.user.beans.SFAccount out = null;

        if (profile != null) {
            out = new com.zensavo.mod.user.beans.SFAccount();
            out.setFirstName(profile.getFirstName());
            out.setLastName(profile.getLastName());
            out.setNickname(profile.getNickname());
            out.setBirthDate(profile.getBirthdate());
            // In the reverse direction, the profile's gender string is resolved to a User.GENDER,
            // mapped to GENDER and stored as "male", "female" or "undefined"; a null lookup result
            // also gives "undefined".
            out.setGender(GENDER.transform(User.GENDER.findByValue(profile.getGender())).getValue());
            out.setEmail(profile.getEmail());
            // The home phone becomes the account's phone number; the model SFAccount has no phone
            // field, so this value is lost when such an account is later turned into a model
            // SFAccount.
            out.setPhoneNumber(profile.getHomePhone());
        }

        return out;
    }

    /**
     * SFAccount gender value
     */
    public enum GENDER {
        MALE("male"),
        FEMALE("female"),
        UNDEFINED("undefined");

        private final String value;

        GENDER(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public static GENDER findByValue(String value) {
            // Linear scan that calls equals on each constant's value, so a null argument is safe
            // and matches nothing; the result is never null.
            for (GENDER gender : values()) {
                if (gender.getValue().equals(value)) {
                    return gender;
                }
            }
            return UNDEFINED;
        }

        @NonNull
        public static GENDER transform(@Nullable User.GENDER gender) {

            if (gender == null) {
                return UNDEFINED;
            }

            switch (gender) {
                case MALE: return MALE;
                case FEMALE: return FEMALE;
                case UNDEFINED: return UNDEFINED;
                default: return UNDEFINED;
            }
        }

        @NonNull
        public static User.GENDER transform(@Nullable GENDER gender) {
            if (gender == null) {
                return User.GENDER.UNDEFINED;
            }

            switch (gender) {
                case MALE: return User.GENDER.MALE;
                case FEMALE: return User.GENDER.FEMALE;
                case UNDEFINED: return User.GENDER.UNDEFINED;
                default: return User.GENDER.UNDEFINED;
            }
        }
    }

    /**
     * Copies the elements in order into a new unmanaged RealmList; the list must not be null,
     * because addAll iterates it.
     */
    private static <T extends RealmObject> RealmList<T> transformListToRealmList(List<T> list) {
        RealmList<T> realmList = new RealmList<>();
        realmList.addAll(list);

        return realmList;
    }
}
