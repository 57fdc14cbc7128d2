/*
 * Rewrites older placeholder tokens, each a name wrapped in # signs, into their current #TC_...#
 * form. The constructor fills one map from old token to new token. replaceConstantsNames then
 * applies every entry to an input string in turn, returning text in which each mapped old token
 * has been replaced and all other text is left as it was.
 */
package com.tagcommander.lib;

import java.util.HashMap;
import java.util.Map;

public class TCSynonyms {

    /**
     * Maps old token to new token. It is filled once by the constructor and read only by
     * replaceConstantsNames; being a HashMap, its entries are visited in no fixed order.
     */
    Map<String, String> synonyms = new HashMap<String, String>();

    static final String kTCSynonym_Empty = "#EMPTY#";

    static final String kTCSynonym_IP = "#IP#";
    static final String kTCSynonym_Random = "#RAND#";

    static final String kTCSynonym_LocalCharset = "#TC_LOCAL_CHARSET#";
    static final String kTCSynonym_LocalAppVersion = "#TC_LOCAL_APPVERSION#";
    /**
     * Keys are matched including both # delimiters, so a shorter key such as #TC_LOCAL_LANGUAGE#
     * does not match inside #TC_LOCAL_LANGUAGE_GA#.
     */
    static final String kTCSynonym_LocalLanguage = "#TC_LOCAL_LANGUAGE#";
    static final String kTCSynonym_LocalLanguageGA = "#TC_LOCAL_LANGUAGE_GA#";
    static final String kTCSynonym_LocalLanguageCS = "#TC_LOCAL_LANGUAGE_CS#";
    static final String kTCSynonym_LocalModel = "#TC_LOCAL_MODEL#";
    static final String kTCSynonym_LocalScreenResolution = "#TC_LOCAL_SCREEN#";
    static final String kTCSynonym_LocalSystemName = "#TC_LOCAL_SYSNAME#";
    static final String kTCSynonym_LocalSystemVersion = "#TC_LOCAL_SYSVERSION#";
    static final String kTCSynonym_LocalUniqueID = "#TC_LOCAL_UNIQUEID#";
    static final String kTCSynonym_LocalConnexion = "#TC_LOCAL_CONNEXION#";

    static final String kTCSynonym_VisitorID = "#TC_NAV_VISITOR_ID#";
    static final String kTCSynonym_NumberVisit = "#TC_NUMBER_VISITS#";
    static final String kTCSynonym_Nav_NumberVisit = "#TC_NAV_NUMBER_VISITS#";

    static final String kTCSynonym_TimestampFirstVisit = "#TC_NAV_TIMESTAMP_FIRST_VISIT#";
    static final String kTCSynonym_TimestampFirstVisitMs = "#TC_NAV_TIMESTAMP_FIRST_VISIT_MS#";
    static final String kTCSynonym_TimestampLastVisit = "#TC_NAV_TIMESTAMP_LAST_VISIT#";
    static final String kTCSynonym_TimestampLastVisitMs = "#TC_NAV_TIMESTAMP_LAST_VISIT_MS#";
    static final String kTCSynonym_Nav_TimestampCurrentVisit = "#TC_NAV_TIMESTAMP_CURRENT_VISIT#";
    static final String kTCSynonym_Nav_TimestampCurrentVisitMs = "#TC_NAV_TIMESTAMP_CURRENT_VISIT_MS#";
    static final String kTCSynonym_TimestampCurrentVisit = "#TC_TIMESTAMP_CURRENT_VISIT#";
    static final String kTCSynonym_TimestampCurrentVisitMs = "#TC_TIMESTAMP_CURRENT_VISIT_MS#";

    static final String kTCSynonym_TimestampCurVersionFirstVisitMs = "#TC_NAV_TIMESTAMP_VERSION_FIRST_VISIT_MS#";
    static final String kTCSynonym_NTS_LastCall = "#TC_NAV_TIMESTAMP_LAST_CALL#";
    static final String kTCSynonym_NTS_LastCallMs = "#TC_NAV_TIMESTAMP_LAST_CALL_MS#";
    static final String kTCSynonym_NTS_CurrentCall = "#TC_NAV_TIMESTAMP_CURRENT_CALL#";
    static final String kTCSynonym_NTS_CurrentCallMs = "#TC_NAV_TIMESTAMP_CURRENT_CALL_MS#";
    static final String TC_ADID = "#TC_ADID#";
    static final String TC_CROSSPUBLISHERID = "#TC_CROSSPUBLISHERID#";
    static final String ADID = "#ADID#";
    static final String CROSSPUBLISHERID = "#CROSSPUBLISHERID#";

    /**
     * Every key is a literal token whose only special character, #, has no meaning in Java regular
     * expressions, and no value contains $ or a backslash, so replaceAll below treats both sides
     * literally.
     */
    public TCSynonyms() {

        synonyms.put(kTCSynonym_IP, "#TC_IP#");
        synonyms.put(kTCSynonym_Empty, "#TC_EMPTY#");
        synonyms.put(kTCSynonym_Random, "#TC_RAND#");

        synonyms.put(kTCSynonym_LocalLanguage, "#TC_LANGUAGE#");
        synonyms.put(kTCSynonym_LocalLanguageGA, "#TC_LANGUAGE_GA#");
        synonyms.put(kTCSynonym_LocalLanguageCS, "#TC_LANGUAGE_CS#");
        synonyms.put(kTCSynonym_LocalSystemName, "#TC_SYSNAME#");
        synonyms.put(kTCSynonym_LocalSystemVersion, "#TC_SYSVERSION#");
        synonyms.put(kTCSynonym_LocalModel, "#TC_MODEL#");
        synonyms.put(kTCSynonym_LocalAppVersion, "#TC_APPLICATION_VERSION#");
        synonyms.put(kTCSynonym_LocalConnexion, "#TC_CONNEXION#");
        synonyms.put(kTCSynonym_LocalScreenResolution, "#TC_SCREEN#");
        synonyms.put(kTCSynonym_LocalCharset, "#TC_CHARSET#");

        synonyms.put(kTCSynonym_NTS_CurrentCall, "#TC_CURRENT_CALL#");
        synonyms.put(kTCSynonym_NTS_CurrentCallMs, "#TC_CURRENT_CALL_MS#");
        synonyms.put(kTCSynonym_NTS_LastCall, "#TC_LAST_CALL#");
        synonyms.put(kTCSynonym_NTS_LastCallMs, "#TC_LAST_CALL_MS#");


        // Two old tokens, the visitor ID and the local unique ID, both map to #TC_UNIQUEID#, so
        // either spelling ends up as the same token.
        synonyms.put(kTCSynonym_VisitorID, "#TC_UNIQUEID#");
        synonyms.put(kTCSynonym_LocalUniqueID, "#TC_UNIQUEID#");

        synonyms.put(kTCSynonym_TimestampFirstVisit, "#TC_FIRST_VISIT#");
        synonyms.put(kTCSynonym_TimestampFirstVisitMs, "#TC_FIRST_VISIT_MS#");
        synonyms.put(kTCSynonym_TimestampLastVisit, "#TC_LAST_VISIT#");
        synonyms.put(kTCSynonym_TimestampLastVisitMs, "#TC_LAST_VISIT_MS#");
        synonyms.put(kTCSynonym_Nav_TimestampCurrentVisit, "#TC_CURRENT_VISIT#");
        synonyms.put(kTCSynonym_Nav_TimestampCurrentVisitMs, "#TC_CURRENT_VISIT_MS#");

        synonyms.put(kTCSynonym_TimestampCurrentVisit, "#TC_CURRENT_SESSION#");
        synonyms.put(kTCSynonym_TimestampCurrentVisitMs, "#TC_CURRENT_SESSION_MS#");
        synonyms.put(kTCSynonym_TimestampCurVersionFirstVisitMs, "#TC_VERSION_FIRST_VISIT_MS#");

        synonyms.put(kTCSynonym_Nav_NumberVisit, "#TC_NUMBER_VISIT#");
        synonyms.put(kTCSynonym_NumberVisit, "#TC_NUMBER_SESSION#");

        synonyms.put(ADID, "#TC_ADID#");
        synonyms.put(CROSSPUBLISHERID, "#TC_CROSSPUBLISHERID#");


    }

    /**
     * Returns the input with every occurrence of each mapped key replaced by its value, one pass
     * per map entry; a null input throws NullPointerException on the first replaceAll. Example:
     * "id=#TC_NAV_VISITOR_ID#&r=#RAND#" becomes "id=#TC_UNIQUEID#&r=#TC_RAND#".
     */
    public String replaceConstantsNames(String input) {
        String keepString = input;

        for (Map.Entry<String, String> entry : synonyms.entrySet()) {
            // Each pass works on the result of the previous one, but no value equals or contains
            // any key. A token already rewritten is therefore never matched by a later entry, and
            // the HashMap order does not change the result for separate tokens.
            keepString = keepString.replaceAll(entry.getKey(), entry.getValue());

        }
        return keepString;
    }
}
