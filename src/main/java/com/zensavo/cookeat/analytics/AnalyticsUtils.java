/*
 * Sends analytics events for BLE appliance and kitchenware connections, and for baking states
 * during guided or manual cooking. Connection events are de-duplicated through a shared map of
 * last-known states keyed by appliance sequence number, so a connect or disconnect is reported
 * only when the state changes. An appliance is reported under the id of the first user appliance
 * in the domain of the registered addon whose BLE service UUID matches it. Kitchenware is reported
 * under the id of the first kitchen scale the user owns. A baking event is sent only when its
 * state is in that appliance's loggable set, with the prefix prepended to the state number.
 */
package com.zensavo.cookeat.analytics;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zensavo.cookeat.analytics.events.ApplianceConnectEvent;
import com.zensavo.cookeat.analytics.events.ApplianceDisconnectEvent;
import com.zensavo.cookeat.companion.ble.beans.Companion;
import com.zensavo.cookeat.recipe.AbsBleConnectionHolder;
import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;
import com.zensavo.gsmodappliance.data.model.appliance.UserKitchenware;
import com.zensavo.gsmodappliance.data.model.kitchenware.Kitchenware;
import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.modrecipes.analytics.RecipeBakingEvent;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonManager;
import com.zensavo.modrecipes.recipe.sbs.addon.ble.ConnectionHolder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Analytics utils class
 */
public class AnalyticsUtils {

    /**
     * Chooses which event object the three-argument sendApplianceConnectionEvent builds.
     */
    private enum CONNECTION_EVENT_TYPE {
        CONNECTED,
        DISCONNECTED
    }

    /**
     * Each prefix is joined to the numeric baking state, so Cookeo state 5 is sent as "COO_5".
     */
    private static final String BAKING_EVENT_COOKEO_PREFIX = "COO_";
    private static final String BAKING_EVENT_COMPANION_PREFIX = "COM_";
    private static final String BAKING_EVENT_ACTIFRY_PREFIX = "ACT_";

    /**
     * True means the device was last marked connected; a missing key counts as disconnected. The
     * four public senders synchronize on this map, so checking a state and then updating it happen
     * as one step.
     */
    private static final Map<Long, Boolean> sBleApplianceStateMap = new HashMap<>();
    private static HashSet<Integer> sCookeoLoggableStates = new HashSet<>();
    private static HashSet<Integer> sActifryLoggableStates;
    private static HashSet<Integer> sCompanionLoggableStates;

    static {
        // Add all COOKEO loggable states
        sCookeoLoggableStates.addAll(Arrays.asList(
                //@formatter:off
                1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16,
                17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 36, 37, 60, 66, 83));
                //@formatter:on

        // Add all ACTIFRY loggable states
        sActifryLoggableStates = new HashSet<>();
        // Actifry loggable states are 0 through 7 inclusive.
        sActifryLoggableStates.addAll(Arrays.asList(
                0, 1, 2, 3, 4, 5, 6, 7
        ));

        sCompanionLoggableStates = new HashSet<>();
        // Companion states come from the enum's integer values, so this set changes if those
        // values change.
        sCompanionLoggableStates.addAll(Arrays.asList(
                // @formatter:off
                Companion.COMPANION_STATE.SETTING.getIntValue(),
                Companion.COMPANION_STATE.MANUAL.getIntValue(),
                Companion.COMPANION_STATE.PROGRAM.getIntValue(),
                Companion.COMPANION_STATE.PROGCONNECT.getIntValue(),
                Companion.COMPANION_STATE.KEEP_WARM.getIntValue(),
                Companion.COMPANION_STATE.FAILURE.getIntValue()
                // @formatter:on
        ));
    }

    /**
     * Sends the event only on a change from not-ready to ready, but always marks the device ready,
     * so connect, connect, disconnect sends exactly one CONNECTED and one DISCONNECTED event.
     */
    public static void sendApplianceConnectedEvent(@NonNull GSBleAppliance applianceToConnect) {
        synchronized (sBleApplianceStateMap) {
            if (!isApplianceReady(applianceToConnect)) {
                sendApplianceConnectionEvent(applianceToConnect, CONNECTION_EVENT_TYPE.CONNECTED);
            }
            sBleApplianceStateMap.put(applianceToConnect.getSeqNum(), true);
        }
    }

    /**
     * A device that was never marked, or is already marked disconnected, sends nothing here; it is
     * still recorded as false.
     */
    public static void sendApplianceDisconnectedEvent(@NonNull GSBleAppliance applianceToDisconnect) {
        synchronized (sBleApplianceStateMap) {
            if (isApplianceReady(applianceToDisconnect)) {
                sendApplianceConnectionEvent(applianceToDisconnect, CONNECTION_EVENT_TYPE.DISCONNECTED);
            }
            sBleApplianceStateMap.put(applianceToDisconnect.getSeqNum(), false);
        }
    }

    /**
     * Uses the same state map and de-duplication as appliances, but the event carries the id of
     * the user's first kitchen scale, not anything read from this device.
     */
    public static void sendKitchenwareConnectedEvent(@NonNull GSBleAppliance kitchenwareToConnect) {
        synchronized (sBleApplianceStateMap) {
            if (!isApplianceReady(kitchenwareToConnect)) {
                sendKitchenwareConnectionEvent(CONNECTION_EVENT_TYPE.CONNECTED);
            }
            sBleApplianceStateMap.put(kitchenwareToConnect.getSeqNum(), true);
        }
    }

    public static void sendKitchenwareDisconnectedEvent(@NonNull GSBleAppliance kitchenwareToDisconnect) {
        synchronized (sBleApplianceStateMap) {
            if (isApplianceReady(kitchenwareToDisconnect)) {
                sendKitchenwareConnectionEvent(CONNECTION_EVENT_TYPE.DISCONNECTED);
            }
            sBleApplianceStateMap.put(kitchenwareToDisconnect.getSeqNum(), false);
        }
    }

    /**
     * A null entry is treated as not ready rather than unboxed.
     */
    private static boolean isApplianceReady(GSBleAppliance appliance) {
        Boolean isReady = sBleApplianceStateMap.get(appliance.getSeqNum());
        return isReady != null && isReady;
    }

    /**
     * Sends nothing if no registered addon matches the device's service UUID, or if the user has
     * no appliance in that domain.
     */
    private static void sendApplianceConnectionEvent(@NonNull GSBleAppliance appliance, CONNECTION_EVENT_TYPE eventType) {
        String domain = getApplianceDomainFromAddon(appliance);
        if (domain != null) {
            List<UserAppliance> appliances = ApplianceApi.getInstance().getUserAppliancesFromDomain(domain);
            if (!appliances.isEmpty()) {
                sendApplianceConnectionEvent(appliances.get(0).getAppliance().getId(), eventType, ApplianceConnectEvent.EVENT_APPLIANCE_TYPE.APPLIANCE);
            }
        }
    }

    /**
     * Looks up each owned kitchenware in the catalogue by id and appliance group; a missing
     * catalogue entry is skipped. Only the first kitchen scale found is reported.
     */
    private static void sendKitchenwareConnectionEvent(CONNECTION_EVENT_TYPE eventType) {
        List<UserKitchenware> kitchenwares = ApplianceApi.getInstance().getUserKitchenware();
        if (!kitchenwares.isEmpty()) {
            // Send the event for the first kitchen scale found
            for (UserKitchenware kitchenware : kitchenwares) {
                Kitchenware kInfo = ApplianceApi.getInstance().getKitchenwareByKey(kitchenware.getKitchenwareId(), kitchenware.getApplianceGroup());
                if (kInfo != null && kInfo.isKitchenScale()) {
                    sendApplianceConnectionEvent(kitchenware.getKitchenwareId(), eventType, ApplianceConnectEvent.EVENT_APPLIANCE_TYPE.KITCHENWARE);
                    break;
                }
            }
        }
    }

    /**
     * A CONNECTED event also records whether the device is an appliance or kitchenware; a
     * DISCONNECTED event carries only the id. Both go to CookeatEventCollector, not to the recipes
     * module's collector used for baking events.
     */
    private static void sendApplianceConnectionEvent(String applianceId, CONNECTION_EVENT_TYPE eventType, ApplianceConnectEvent.EVENT_APPLIANCE_TYPE type) {
        switch (eventType) {
            case CONNECTED:
                ApplianceConnectEvent connectEvent = new ApplianceConnectEvent();
                connectEvent.setApplianceId(applianceId);
                connectEvent.setApplianceType(type);
                CookeatEventCollector.getInstance().collectEvent(connectEvent);
                break;

            case DISCONNECTED:
                ApplianceDisconnectEvent disconnectEvent = new ApplianceDisconnectEvent();
                disconnectEvent.setApplianceId(applianceId);
                CookeatEventCollector.getInstance().collectEvent(disconnectEvent);
                break;
            default:
                break;
        }
    }

    /**
     * Walks the addons in their registration order and skips those whose connection holder is not
     * BLE-based. The first addon whose BLE appliance shares the device's service UUID supplies the
     * domain.
     */
    private static String getApplianceDomainFromAddon(@NonNull GSBleAppliance appliance) {
        for (AbsAddon addon : AddonManager.getInstance().getRegisteredAddons()) {
            ConnectionHolder connectionHolder = addon.getConnectionHolder();
            if (!(connectionHolder instanceof AbsBleConnectionHolder)) {
                continue;
            }
            AbsBleConnectionHolder absBleConnectionHolder = (AbsBleConnectionHolder) connectionHolder;
            if (appliance.getBleProtocol().getApplianceServiceUuid().equals(absBleConnectionHolder.getBleAppliance().getBleProtocol().getApplianceServiceUuid())) {
                return addon.getDomain();
            }
        }
        return null;
    }

    /**
     * Send baking event
     *
     * @param recipe       Recipe being cooked
     * @param step         Recipe step being cooked
     * @param bakingState  Baking state
     * @param applianceKey Appliance key : "PRO_ACT", "PRO_COO" or "PRO_COM"
     */
    public static void sendApplianceBakingEvent(@NonNull RecipesRecipe recipe, int step, int bakingState, String applianceKey) {
        //~fail fast
        if (recipe == null || step < 0 || step >= recipe.getSteps().size()) return;

        // The prefix is null when the key is not recognised or the state is not loggable for that
        // appliance, and then nothing is sent.
        String eventPrefix = getEventPrefix(bakingState, applianceKey);

        // If the recipes module is configured without an event collector, the event is dropped.
        GSEventCollector gsEventCollector = RecipesApi.getInstance().getModuleConfiguration().getEventCollector();
        if (gsEventCollector != null && !TextUtils.isEmpty(eventPrefix)) {
            RecipeBakingEvent recipeBakingEvent = new RecipeBakingEvent();
            recipeBakingEvent.setElementId(recipe.getFunctionalId());
            // The step id joins the functional id and step index with no separator, for example
            // "abc" and step 3 give "abc3".
            recipeBakingEvent.setStepId(recipe.getFunctionalId() + String.valueOf(step));
            // For example, Actifry state 4 is sent as "ACT_4".
            recipeBakingEvent.setBakingState(eventPrefix + String.valueOf(bakingState));
            gsEventCollector.collectEvent(recipeBakingEvent);
        }
    }

    /**
     * Send manual baking event
     *
     * @param bakingState  Baking state
     * @param applianceKey Appliance key : "PRO_ACT", "PRO_COO" or "PRO_COM"
     */
    public static void sendApplianceManualBakingEvent(int bakingState, String applianceKey) {
        // Applies the same loggable-state filter as the recipe variant but has no recipe or step,
        // so the prefixed state is passed to handleManualMode instead.
        String eventPrefix = getEventPrefix(bakingState, applianceKey);

        GSEventCollector gsEventCollector = RecipesApi.getInstance().getModuleConfiguration().getEventCollector();
        if (gsEventCollector != null && !TextUtils.isEmpty(eventPrefix)) {
            RecipeBakingEvent recipeBakingEvent = new RecipeBakingEvent();
            recipeBakingEvent.handleManualMode(eventPrefix + String.valueOf(bakingState));
            gsEventCollector.collectEvent(recipeBakingEvent);
        }
    }

    /**
     * Get event prefix for a given appliance
     *
     * @param bakingState  Baking state
     * @param applianceKey Appliance key : "PRO_ACT", "PRO_COO" or "PRO_COM"
     * @return The event prefix, or null if the state is not loggable
     */
    private static String getEventPrefix(int bakingState, String applianceKey) {
        // Stays null when the key matches no case, because the switch has no default branch.
        String result = null;

        // Keys are compared exactly and case-sensitively against the three literals.
        switch (applianceKey) {
            case "PRO_ACT":
                if (isActifryLoggableState(bakingState)) {
                    result = BAKING_EVENT_ACTIFRY_PREFIX;
                }
                break;
            case "PRO_COO":
                if (isCookeoLoggableState(bakingState)) {
                    result = BAKING_EVENT_COOKEO_PREFIX;
                }
                break;

            case "PRO_COM":
                if (isCompanionLoggableState(bakingState)) {
                    result = BAKING_EVENT_COMPANION_PREFIX;
                }
                break;
        }
        return result;
    }

    /**
     * Looks the state up in the set built once in the static initializer; nothing in this class
     * changes these sets afterwards.
     */
    public static boolean isCookeoLoggableState(int bakingState) {
        return sCookeoLoggableStates.contains(bakingState);
    }

    public static boolean isCompanionLoggableState(int bakingState) {
        return sCompanionLoggableStates.contains(bakingState);
    }

    public static boolean isActifryLoggableState(int bakingState) {
        return sActifryLoggableStates.contains(bakingState);
    }
}
