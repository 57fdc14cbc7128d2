/*
 * Converts user-profile data between the module's shapes: an SFAccount or a DcpProfile from the
 * gateway becomes a local Profile, and a Profile becomes a DcpProfile to send back, either in full
 * or in a reduced form. Each public method is a static field-by-field copy that keeps no state and
 * returns null for null input, so callers must handle a null result. Nested lists go through
 * transformListToRealmList, and excluded foods and classifications are passed to their own
 * mappers.
 */
package com.zensavo.mod.user.data.model.mapper;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.mod.user.beans.DcpProfile;
import com.zensavo.mod.user.beans.User;
import com.zensavo.mod.user.data.model.Profile;
import com.zensavo.mod.user.data.model.SFAccount;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.List;

public class ProfileMapper {

    /**
     * Copies only first and last name, nickname, gender, birth date and email; identifier, lists
     * and every other field stay as the no-argument Profile constructor leaves them.
     */
    public static Profile transform(SFAccount sfAccount) {
        Profile profile = null;

        if (sfAccount != null) {
            profile = new Profile();
            profile.setLastName(sfAccount.getLastName());
            profile.setFirstName(sfAccount.getFirstName());
            profile.setNickname(sfAccount.getNickname());
            profile.setGender(sfAccount.getGender());
            profile.setBirthdate(sfAccount.getBirthDate());
            profile.setEmail(sfAccount.getEmail());
        }

        return profile;
    }

    /**
     * Full inbound mapping used for gateway responses: every DcpProfile field is copied, including
     * password and modification date. The preference and account lists are rewrapped as
     * RealmLists, so a missing list arrives as an empty one rather than null.
     */
    public static Profile transform(DcpProfile dcpProfile) {
        Profile profile = null;

        if (dcpProfile != null) {
            profile = new Profile(dcpProfile.getEmail());
            profile.setIdentifier(dcpProfile.getIdentifier());
            profile.setFirstName(dcpProfile.getFirstName());
            profile.setLastName(dcpProfile.getLastName());
            profile.setNickname(dcpProfile.getNickname());
            profile.setBirthdate(dcpProfile.getBirthdate());
            profile.setGender(dcpProfile.getGender());
            profile.setEmail(dcpProfile.getEmail());
            profile.setMaritalSituation(dcpProfile.getMaritalSituation());
            profile.setLang(dcpProfile.getLang());
            profile.setHomePhone(dcpProfile.getHomePhone());
            profile.setPassword(dcpProfile.getPassword());
            profile.setAddress(dcpProfile.getAddress());
            profile.setModificationDate(dcpProfile.getModificationDate());
            profile.setPreferences(transformListToRealmList(dcpProfile.getPreferences()));
            profile.setAccounts(transformListToRealmList(dcpProfile.getAccounts()));
            profile.setHousehold(dcpProfile.getHousehold());
            profile.setStaff(dcpProfile.isStaff());
            profile.setExcludedFoods(ExcludedFoodMapper.transform(dcpProfile.getExcludedFoods()));
            profile.setClassifications(ClassificationMapper.transform(dcpProfile.getClassifications()));
            profile.setMarket(dcpProfile.getMarket());
        }

        return profile;
    }

    /**
     * Full outbound mapping, the reverse of transform(DcpProfile). Marital situation is a String
     * on Profile but a User.MARITAL_SITUATION enum on DcpProfile, and gender is resolved through
     * User.GENDER.findByValue; the other fields are copied as they are.
     */
    public static DcpProfile transformToDcpProfile(Profile profile) {
        DcpProfile dcpProfile = null;

        if (profile != null) {
            dcpProfile = new DcpProfile();
            dcpProfile.setIdentifier(profile.getIdentifier());
            dcpProfile.setFirstName(profile.getFirstName());
            dcpProfile.setLastName(profile.getLastName());
            dcpProfile.setNickname(profile.getNickname());
            dcpProfile.setBirthdate(profile.getBirthdate());

            // A lookup that yields null leaves the DcpProfile gender unset instead of failing the
            // whole mapping.
            User.GENDER resolvedGender = User.GENDER.findByValue(profile.getGender());
            if (resolvedGender != null) {
                dcpProfile.setGender(resolvedGender);
            }

            dcpProfile.setEmail(profile.getEmail());

            // Enum.valueOf needs the exact constant name: a null string is skipped here, but a
            // non-null string that names no constant throws IllegalArgumentException and no
            // DcpProfile is returned.
            if (profile.getMaritalSituation() != null) {
                dcpProfile.setMaritalSituation(User.MARITAL_SITUATION.valueOf(profile.getMaritalSituation()));
            }

            dcpProfile.setLang(profile.getLang());
            dcpProfile.setHomePhone(profile.getHomePhone());
            dcpProfile.setPassword(profile.getPassword());
            dcpProfile.setAddress(profile.getAddress());
            dcpProfile.setModificationDate(profile.getModificationDate());
            dcpProfile.setPreferences(transformListToRealmList(profile.getPreferences()));
            dcpProfile.setAccounts(transformListToRealmList(profile.getAccounts()));
            dcpProfile.setHousehold(profile.getHousehold());
            dcpProfile.setIsStaff(profile.isStaff());
            dcpProfile.setExcludedFoods(ExcludedFoodMapper.transform(profile.getExcludedFoods()));
            dcpProfile.setClassifications(ClassificationMapper.transform(profile.getClassifications()));
            dcpProfile.setMarket(profile.getMarket());
        }

        return dcpProfile;
    }

    /**
     * Reduced outbound mapping: it carries the identifier, password, address, marital situation,
     * preferences, accounts, household, staff flag, excluded foods, classifications and market.
     * Names, nickname, birth date, gender, email, language, home phone and modification date stay
     * unset on the new DcpProfile.
     */
    public static DcpProfile transformToDcpProfileWithoutSFParameters(Profile profile) {
        DcpProfile dcpProfile = null;

        if (profile != null) {
            dcpProfile = new DcpProfile();
            dcpProfile.setIdentifier(profile.getIdentifier());

            // Same rule as in transformToDcpProfile: null is skipped, an unknown name throws.
            if (profile.getMaritalSituation() != null)
                dcpProfile.setMaritalSituation(User.MARITAL_SITUATION.valueOf(profile.getMaritalSituation()));

            dcpProfile.setPassword(profile.getPassword());
            dcpProfile.setAddress(profile.getAddress());
            dcpProfile.setPreferences(transformListToRealmList(profile.getPreferences()));
            dcpProfile.setAccounts(transformListToRealmList(profile.getAccounts()));
            dcpProfile.setHousehold(profile.getHousehold());
            dcpProfile.setIsStaff(profile.isStaff());
            dcpProfile.setExcludedFoods(ExcludedFoodMapper.transform(profile.getExcludedFoods()));
            dcpProfile.setClassifications(ClassificationMapper.transform(profile.getClassifications()));
            dcpProfile.setMarket(profile.getMarket());
        }

        return dcpProfile;
    }

    /**
     * Always returns a new, non-null RealmList created without a Realm instance, so it is
     * unmanaged. For example, a list of three preferences gives a RealmList holding those three in
     * the same order, and null gives a list of size zero.
     */
    @NonNull
    private static <T extends RealmObject> RealmList<T> transformListToRealmList(@Nullable List<T> item) {
        final RealmList<T> result = new RealmList<>();

        if (item != null) {
            result.addAll(item);
        }

        return result;
    }

}
