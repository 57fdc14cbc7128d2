/*
 * Drives one recipe or pack binary transfer to a Cookeo and turns the appliance's property changes
 * into calls on an OnCookeoTransferBinaryStateChanged callback. transferBinary first detaches any
 * earlier listeners. It then attaches a fresh property listener to the Cookeo and a disconnect
 * listener to the GSBleManager singleton, and asks the appliance for permission to transfer. The
 * property listener sends the binary once the appliance allows it, and it reports progress,
 * success, refusal or cancellation. Most final outcomes call release() before the callback. Only
 * one Cookeo listener is active at a time, and it is held in mPropertyChangeListener, which
 * transferBinary, release() and the busy path all share.
 */
package com.zensavo.cookeat.cookeo.ble.helper;

import android.bluetooth.BluetoothDevice;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.zensavo.cookeat.cookeo.CookeoConstants;
import com.zensavo.cookeat.cookeo.ble.beans.Cookeo;
import com.zensavo.cookeat.cookeo.ble.requests.RecipeCookeoBleRequest;
import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsbleframework.managers.AbsGSBleManager;
import com.zensavo.gsbleframework.managers.GSBleManager;
import com.zensavo.modrecipes.beans.get.RecipesBinary;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.UUID;

/**
 * Classe qui gère le transfert de recette/extension sur Cookeo.
 */
public class CookeoTransferBinaryHelper {

    private Cookeo mCookeo;
    /**
     * Whatever is stored here is what release() removes, so the busy path swaps its one-shot STATE
     * listener in here to keep release() able to detach it.
     */
    private PropertyChangeListener mPropertyChangeListener;
    /**
     * Only transferBinary assigns this, and release() leaves it as is; the disconnect handler
     * reads it to know whether a transfer was ever started.
     */
    private OnCookeoTransferBinaryStateChanged mCallback;

    public CookeoTransferBinaryHelper(Cookeo cookeo) {
        mCookeo = cookeo;
    }

    /**
     * Création du listener pour écouter les informations de transmission de la recette.
     */
    private PropertyChangeListener createPropertyChangedListener(final OnCookeoTransferBinaryStateChanged mCallback) {
        // The listener captures the callback passed in, not the field, so a later transferBinary
        // with another callback does not redirect events from this listener.
        return new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent event) {
                switch (event.getPropertyName()) {
                    case "contentEvent":
                        int contentEventCookeo = (int)event.getNewValue();
                        switch (contentEventCookeo) {
                            case CookeoConstants.DATA_2_TRANSFERT_RECETTE_AUTORISE_NEW:
                            case CookeoConstants.DATA_2_TRANSFERT_RECETTE_AUTORISE_UPDATE:
                                // Permission arrives for both a new and an updated recipe; only at
                                // this point is the binary itself sent, on a fresh request bound
                                // to the same Cookeo.
                                mCallback.onTransferAllowed();

                                RecipeCookeoBleRequest recipeRequest = new RecipeCookeoBleRequest(mCookeo);
                                // Envoie le code binaire de la recette au Cookeo
                                recipeRequest.transferBinary();

                                break;
                            case CookeoConstants.DATA_2_TRANSFERT_RECETTE_ANNULE_BUSY:
                                // Here this is the main anonymous listener, not the helper;
                                // detaching it stops further transfer events while the state is
                                // fetched.
                                CookeoTransferBinaryHelper.this.mCookeo.removeChangeListener(this);
                                // The answer to this state request is awaited by the one-shot
                                // listener built below.
                                new RecipeCookeoBleRequest(mCookeo).askState();

                                PropertyChangeListener listener = new PropertyChangeListener() {

                                    @Override
                                    public void propertyChange(PropertyChangeEvent evt) {
                                        // Acts on the first STATE change only: it detaches itself
                                        // and releases the helper before reporting, so
                                        // onCookeoBusy is called once.
                                        if("STATE".equalsIgnoreCase(evt.getPropertyName())) {
                                            CookeoTransferBinaryHelper.this.mCookeo.removeChangeListener(this);
                                            release();
                                            String cookeoRecipeId = mCookeo.getCookeoCurrentRecipeId();
                                            String cookeoRecipeYield = mCookeo.getCookeoCurrentRecipeYield();
                                            // A missing step index is reported as step 0.
                                            int cookeoCurrentRecipeCookingStepId = mCookeo.getCookeoCurrentRecipeStepIndex() == null ? 0 : mCookeo.getCookeoCurrentRecipeStepIndex();

                                            Log.d("Cookeo", "DATA_2_TRANSFERT_RECETTE_ANNULE_BUSY : State = " + evt.getNewValue() + "\nCookeo Current RecipesRecipe --> ID : " + cookeoRecipeId + " | RecipesYield : " + cookeoRecipeYield );
                                            mCallback.onCookeoBusy(cookeoRecipeId, cookeoRecipeYield, cookeoCurrentRecipeCookingStepId);
                                        }
                                    }
                                };

                                // Stored so that release(), whether called inside this path or
                                // from outside, removes the one-shot listener and not the main one
                                // that was already removed.
                                CookeoTransferBinaryHelper.this.mPropertyChangeListener = listener;
                                mCookeo.addChangeListener(listener);
                                break;
                            case CookeoConstants.DATA_2_TRANSFERT_RECETTE_ANNULE_ALREADY_SAVED:
                                release();
                                mCallback.onBinaryAlreadySaved();
                                break;
                            case CookeoConstants.DATA_2_TRANSFERT_RECETTE_ANNULE_MEM_FULL:
                                release();
                                mCallback.onCookeoMemoryFull();
                                break;
                            // Both language errors report without calling release(), so the
                            // listeners stay attached and later events, such as a state change to
                            // the main menu, still reach the callback.
                            case CookeoConstants.DATA_2_TRANSFERT_RECETTE_ANNULE_LANG_ERROR:
                                mCallback.onLangIncompatibleError();
                                break;
                            case CookeoConstants.DATA_2_TRANSFERT_RECETTE_ANNULE_LANG_MISSING:
                                mCallback.onLangMissingError();
                                break;
                            // A cancelled transfer and an unknown recipe both end as a generic
                            // error.
                            case CookeoConstants.DATA_2_ANNULATION_TRANSFERT_RECETTE_COOKEO:
                            case CookeoConstants.DATA_2_RECETTE_INCONNUE:
                                release();
                                mCallback.onError();
                                break;
                            default:
                                break;
                        }
                        break;
                    // Either completion event ends the transfer as a success, whether a recipe or
                    // a pack was sent.
                    case "COOKEO_RECIPE_ADDED":
                    case "COOKEO_PACK_ADDED":
                        release();
                        mCallback.onSuccess();
                        break;
                    case "isTransferring":
                        // Only a true-to-false edge counts as a failure: for example, old true and
                        // new false releases and calls onError, while false to true is ignored.
                        if((boolean)event.getOldValue() && !(boolean)event.getNewValue()) {
                            release();
                            mCallback.onError();
                        }
                        break;
                    case "bleProgress":
                        int progress = (int)event.getNewValue();
                        // Negative values are not passed on, so the callback only sees a progress
                        // of 0 or more.
                        if(progress >= 0)
                            mCallback.onTransferProgressChanged(progress);
                        break;
                    case "STATE":
                        int state = (int)event.getNewValue();
                        // Only the main menu state cancels; every other state is ignored here.
                        if(state == CookeoConstants.DATA_2_STATE_MENU_MAIN) {
                            release();
                            mCallback.onTransferCancelled();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Méthode qui transfère le fichier binaire sur Cookeo.
     */
    public void transferBinary(RecipesBinary binary, String sourceId, String position, int promo, String version, OnCookeoTransferBinaryStateChanged callback) {
        // Clearing first means a second call detaches the listeners of the first call before it
        // attaches new ones.
        release();
        mCallback = callback;
        mPropertyChangeListener = createPropertyChangedListener(mCallback);
        // Both listeners are registered before the request is sent, so an early reply or a
        // disconnect is already observed.
        mCookeo.addChangeListener(mPropertyChangeListener);
        GSBleManager.getInstance().addOnBleApplianceEventListener(mOnBleApplianceEventListener);
        // This only asks for permission; the binary is sent later, when contentEvent reports the
        // transfer as allowed.
        new RecipeCookeoBleRequest(mCookeo).askTransferBinary(binary, sourceId, position, promo, version);
    }

    /**
     * Détache les listeners.
     */
    public void release() {
        // Removes whichever Cookeo listener is stored, main or one-shot, and the manager listener;
        // mCallback is not reset.
        mCookeo.removeChangeListener(mPropertyChangeListener);
        GSBleManager.getInstance().removeOnBleApplianceEventListener(mOnBleApplianceEventListener);
    }

    /**
     * Listener sur le GSBleManager
     */
    private AbsGSBleManager.OnBleApplianceEventListener mOnBleApplianceEventListener = new AbsGSBleManager.OnBleApplianceEventListener() {
        @Override
        public void onDeviceDetected(@NonNull BluetoothDevice device, int rssi, byte[] scanRecord, @Nullable UUID uuid) {

        }

        @Override
        public void onDeviceConnected(@NonNull final GSBleAppliance cookeo) {

        }

        @Override
        public void onDeviceConnecting(@NonNull GSBleAppliance cookeo) {

        }

        @Override
        public void onDeviceBonding(@NonNull GSBleAppliance cookeo) {

        }

        @Override
        public void onDeviceDisconnected(@NonNull GSBleAppliance cookeo) {
            // Acts only after transferBinary has set a callback; a disconnect reports onError
            // first and then detaches everything.
            if(mCallback != null) {
                mCallback.onError();
                release();
            }
        }

        @Override
        public void onRequestCompleted(@NonNull GSBleAppliance cookeo, UUID characteristicUUID, long timeout, boolean timeouted) {

        }

        @Override
        public void onProgressChanged(@NonNull GSBleAppliance cookeo, UUID characteristicUUID, int percentage) {

        }

        @Override
        public void onDeviceReady(@NonNull GSBleAppliance cookeo) {

        }

        @Override
        public void onFrameReceived(@NonNull GSBleAppliance cookeo, UUID characteristicUUID, @NonNull String hexaFrame) {

        }

        @Override
        public void onDeviceRemoved(@NonNull GSBleAppliance cookeo) {

        }

        @Override
        public void onDeviceNotFound(@NonNull GSBleAppliance cookeo) {

        }
    };
}
