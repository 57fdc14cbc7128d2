package com.sollenia.datatracking.manager;

import com.sollenia.datatracking.beans.SebAnaEvent;
import com.sollenia.datatracking.beans.events.AbsEvent;

/**
 * Entry points for consent, identity, lifecycle and event capture. Each Boolean consent or mode
 * setter has three states, and null differs from false: null clears the stored preference instead
 * of recording a refusal. The connection state uses a primitive boolean and cannot be null.
 * Because each onEventAdded overload declares a single reference parameter, a bare null argument
 * needs a cast to pick one of them.
 */
public interface EventManagerInterface {

    /**
     * Used to enable or disable the test tracking mode
     *
     * @param enableUserEvents {true} to enable, {false} to disable, {null} to reset
     */
    void sendEventUserToKibana(Boolean enableUserEvents);

    /**
     * Used to set if user accept the tracking policy or not.
     *
     * @param userAcceptPolicy {true} if user accept the policy, {false} if user refuse it, {null} to reset
     */
    void onUserTrackingPolicyChanged(Boolean userAcceptPolicy);

    /**
     * Used to set if user accept the user flag
     *
     * @param flagAudience {true} if flag audience is enable, {false} is flag audience is disable, {null} to reset
     */
    void onUserFlagAudienceChanged(Boolean flagAudience);

    /**
     * Used to set if user accept the user flag
     *
     * @param flagCustom {true} if flag custom is enable, {false} is flag custom is disable, {null} to reset
     */
    void onUserFlagCustomChanged(Boolean flagCustom);

    /**
     * Used to set if user accept the user flag
     *
     * @param flaAdvertising {true} if flag advertising is enable, {false} is flag advertising is disable, {null} to reset
     */
    void onUserFlagAdvertisingChanged(Boolean flaAdvertising);

    /**
     * Used to change lang and market at the runtime
     *
     * @param pIso2Lang   the language
     * @param pIso2Market the market
     */
    void onLangAndMarketChanged(String pIso2Lang, String pIso2Market);

    /**
     * Used to change the connected user
     *
     * @param pIsConnected true if a user is authenticate, false otherwise
     * @param pUserId the current id logged in the application
     * @param pRcuId the rcu id of the user
     */
    void onUserConnectionChanged(boolean pIsConnected, String pUserId, String pRcuId);

    /**
     * Send any event
     * @param sebAnaEvent The event you want to send
     */
    @Deprecated void onEventAdded(SebAnaEvent sebAnaEvent);

    /**
     * Add an event into the database to be sent later
     * @param absEvent The event you want to add
     */
    void onEventAdded(AbsEvent absEvent);

    /**
     * When the application go background, events need to be send. For that, we use this listener
     */
    void onApplicationBecomeBackground();
}
