/*
 * Declares a Realm library module that names the seventeen model classes of the user package, so
 * that a Realm configured with this module has a schema holding exactly these classes.
 */
package com.zensavo.mod.user.api;

import com.zensavo.mod.user.data.model.Account;
import com.zensavo.mod.user.data.model.Address;
import com.zensavo.mod.user.data.model.Capacity;
import com.zensavo.mod.user.data.model.Classification;
import com.zensavo.mod.user.data.model.CoupleID;
import com.zensavo.mod.user.data.model.ExcludedFood;
import com.zensavo.mod.user.data.model.Household;
import com.zensavo.mod.user.data.model.Member;
import com.zensavo.mod.user.data.model.MemberList;
import com.zensavo.mod.user.data.model.Preference;
import com.zensavo.mod.user.data.model.PreferenceParameter;
import com.zensavo.mod.user.data.model.Product;
import com.zensavo.mod.user.data.model.Profile;
import com.zensavo.mod.user.data.model.ResourceMedia;
import com.zensavo.mod.user.data.model.SFAccount;
import com.zensavo.mod.user.data.model.UserMedia;
import com.zensavo.mod.user.data.model.UserRealmString;

import io.realm.annotations.RealmModule;

/**
 * With library = true the classes must be listed one by one. A model class left out of this list
 * does not exist in any Realm opened with this module, so a new model type needs an entry here.
 */
@RealmModule(classes = {Profile.class, CoupleID.class, Address.class, Preference.class, PreferenceParameter.class,
        ResourceMedia.class, UserMedia.class, Account.class, Household.class, Product.class,
        Capacity.class, ExcludedFood.class, Classification.class, UserRealmString.class, SFAccount.class,
        Member.class, MemberList.class}, library = true)
public class UserRealmModule {
}
