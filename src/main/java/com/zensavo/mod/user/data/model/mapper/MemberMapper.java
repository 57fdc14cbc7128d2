/*
 * Converts household members between the beans HouseHoldMember and the Realm model Member, and
 * between a list of beans and a MemberList that wraps a RealmList. The model stores the identifier
 * as separate source system and functional id fields, which the beans side carries together as a
 * CoupleID. Single-member conversions return null for null input, while the list conversions never
 * return null.
 */
package com.zensavo.mod.user.data.model.mapper;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.zensavo.mod.user.beans.HouseHoldMember;
import com.zensavo.mod.user.beans.User;
import com.zensavo.mod.user.data.model.CoupleID;
import com.zensavo.mod.user.data.model.Member;
import com.zensavo.mod.user.data.model.MemberList;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

/**
 * Maps account/member between old/new system (model)
 */
public class MemberMapper {

    /**
     * Instantiating the class always throws IllegalStateException; the constructor is
     * package-private and marked visible for testing, so callers use only the static methods.
     */
    @VisibleForTesting
    MemberMapper() {
        super();
        throw new IllegalStateException("Utility class");
    }

    /**
     * Transform a System member into a Household member
     *
     * @param member system member
     * @return Household member
     */
    @Nullable
    public static HouseHoldMember transform(@Nullable Member member) {
        HouseHoldMember out = null;

        if (member != null) {
            out = new HouseHoldMember();
            // A CoupleID is always built, even when both the source system and the functional id
            // are null.
            out.setIdentifier(new CoupleID(member.getSourceSystem(), member.getFunctionalId()));
            out.setFirstName(member.getFirstName());
            out.setLastName(member.getLastName());
            out.setNickname(member.getNickname());
            out.setBirthdate(member.getBirthDate());
            User.GENDER gender = User.GENDER.findByValue(member.getGender());
            // Gender is assigned only when the lookup finds a constant; otherwise the
            // HouseHoldMember keeps its own default.
            if (gender != null) {
                out.setGender(gender);
            }
            // valueOf needs the stored string to match a MARITAL_SITUATION constant name exactly
            // and otherwise throws IllegalArgumentException; a null value is skipped instead.
            if (member.getMaritalSituation() != null) {
                out.setMaritalSituation(User.MARITAL_SITUATION.valueOf(member.getMaritalSituation()));
            }
            out.setLang(member.getLang());
            out.setHomePhone(member.getHomePhone());
            out.setEmail(member.getEmail());
            out.setPassword(member.getPassword());
            out.setAddress(member.getAddress());
            out.setModificationDate(member.getModificationDate());
            // The preferences list is handed over without creating a new list here, whereas the
            // opposite direction copies it into a new RealmList.
            out.setPreferences(member.getPreferences());
            out.setPnnsCategory(member.getPnnsCategory());
            out.setHouseholdRole(member.getHouseholdRole());
        }

        return out;
    }

    /**
     * Transform a Household member into a System member
     *
     * @param member Household member
     * @return System member
     */
    @Nullable
    public static Member transform(@Nullable HouseHoldMember member) {
        Member out = null;

        if (member != null) {
            out = new Member();
            // Without an identifier, the functional id and source system stay unset on the new
            // Member.
            if (member.getIdentifier() != null) {
                out.setFunctionalId(member.getIdentifier().getFunctionalId());
                out.setSourceSystem(member.getIdentifier().getSourceSystem());
            }
            out.setFirstName(member.getFirstName());
            out.setLastName(member.getLastName());
            out.setNickname(member.getNickname());
            out.setBirthDate(member.getBirthdate());
            out.setGender(member.getGender());
            out.setMaritalSituation(member.getMaritalSituation());
            out.setLang(member.getLang());
            out.setHomePhone(member.getHomePhone());
            out.setEmail(member.getEmail());
            out.setPassword(member.getPassword());
            out.setAddress(member.getAddress());
            out.setModificationDate(member.getModificationDate());
            out.setPreferences(transformListToRealmList(member.getPreferences()));
            out.setPnnsCategory(member.getPnnsCategory());
            out.setHouseholdRole(member.getHouseholdRole());
        }

        return out;
    }

    /**
     * Transform a list of Household member into a MemberList
     *
     * @param members list of Household members
     * @return MemberList
     */
    @NonNull
    public static MemberList transform(@Nullable List<HouseHoldMember> members) {
        MemberList out = new MemberList();

        if (members != null) {
            List<Member> list = new ArrayList<>();
            for (HouseHoldMember member : members) {
                // A null entry maps to null and is still added, which keeps positions aligned with
                // the input.
                list.add(transform(member));
            }
            // Set only for a non-null input; a null list yields a MemberList whose members are
            // left at MemberList's initial value.
            out.setMembers(transformListToRealmList(list));
        }

        return out;
    }

    /**
     * Transform a MemberList into a List of Household member
     *
     * @param members members to transform
     * @return list of Household members
     */
    @NonNull
    public static List<HouseHoldMember> transform(@Nullable MemberList members) {
        List<HouseHoldMember> out = new ArrayList<>();

        if (members != null) {
            // Order is preserved, and a null MemberList gives an empty list rather than null.
            for (Member member : members.getMembers()) {
                out.add(transform(member));
            }
        }

        return out;
    }

    @NonNull
    private static <T extends RealmObject> RealmList<T> transformListToRealmList(@NonNull List<T> list) {
        RealmList<T> realmList = new RealmList<>();
        realmList.addAll(list);

        return realmList;
    }
}
