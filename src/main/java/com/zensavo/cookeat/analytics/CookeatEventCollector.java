/*
 * Forwards the app's analytics events to two sinks. Each event is first logged through
 * FabricManager with its type and parameter map. Then, keyed on its type string, its fields are
 * copied into a matching SebAnaTracker bean, which gets a freshly generated UUID wherever its
 * constructor or setters take one, and the bean is queued on SebAnaTracker's shared instance. Page
 * loads go through their own method and follow the same two steps, becoming a content-view log and
 * an EventMobilePageLoad. A single instance is built when the class initializes and is handed out
 * by getInstance; the class declares no instance fields.
 */
package com.zensavo.cookeat.analytics;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.zensavo.appfeedback.analytics.FeedbackButtonEvent;
import com.zensavo.appfeedback.analytics.FeedbackDisplayEvent;
import com.zensavo.cookeat.analytics.events.AddRecipeFavoriteEvent;
import com.zensavo.cookeat.analytics.events.ApplianceConnectEvent;
import com.zensavo.cookeat.analytics.events.ApplianceDisconnectEvent;
import com.zensavo.cookeat.analytics.events.InspirationBlockFridgeButtonEvent;
import com.zensavo.cookeat.analytics.events.OnAirEvent;
import com.zensavo.cookeat.analytics.events.RemoveRecipeFavoriteEvent;
import com.zensavo.cookeat.analytics.events.weighing.WeighingButtonEvent;
import com.zensavo.cookeat.analytics.events.weighing.WeighingMeasureValidationEvent;
import com.zensavo.cookeat.fabric.FabricManager;
import com.zensavo.cookeat.inspiration.block.recipe.analytics.TileRecipeHomeButtonEvent;
import com.zensavo.cookeat.inspiration.block.recipe.analytics.TileUgcHomeButtonEvent;
import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodeventcollector.events.GSEvent;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;
import com.zensavo.mod.comment.analytics.AddCommentEvent;
import com.zensavo.mod.comment.analytics.AddRatingEvent;
import com.zensavo.modrecipes.analytics.KitchenwareDeclarationButtonEvent;
import com.zensavo.modrecipes.analytics.RecipeBakingEvent;
import com.zensavo.modrecipes.analytics.RecipeButtonEvent;
import com.zensavo.modrecipes.analytics.RecipeSearchEvent;
import com.zensavo.modrecipes.analytics.RecipeShareEvent;
import com.zensavo.modrecipes.analytics.RecipeStepByStepEvent;
import com.zensavo.modrecipes.analytics.TileUgcRecipeButtonEvent;
import com.zensavo.modrecipes.analytics.TileUgcRecipeDisplayEvent;
import com.zensavo.modrecipes.events.notebook.NotebookButtonEvent;
import com.zensavo.modrecipes.events.notebook.NotebookDeleteRecipeEvent;
import com.zensavo.modrecipes.events.notebook.NotebookFavoriteRecipeEvent;
import com.zensavo.modrecipes.events.notebook.NotebookUnFavoriteRecipeEvent;
import com.zensavo.modvocal.analytics.VocalEvent;
import com.sollenia.datatracking.SebAnaTracker;
import com.sollenia.datatracking.beans.events.appliance.EventConnectToAppliance;
import com.sollenia.datatracking.beans.events.appliance.EventDisconnectFromAppliance;
import com.sollenia.datatracking.beans.events.favorites.EventAddFavorite;
import com.sollenia.datatracking.beans.events.favorites.EventRemoveFavorite;
import com.sollenia.datatracking.beans.events.feedback.ButtonTouchInside;
import com.sollenia.datatracking.beans.events.feedback.DisplayElement;
import com.sollenia.datatracking.beans.events.measure.MeasureValidation;
import com.sollenia.datatracking.beans.events.navigation.EventMobilePageLoad;
import com.sollenia.datatracking.beans.events.notebook.EventNotebookDeleteRecipe;
import com.sollenia.datatracking.beans.events.notebook.EventNotebookFavoriteRecipe;
import com.sollenia.datatracking.beans.events.notebook.EventNotebookUnfavoriteRecipe;
import com.sollenia.datatracking.beans.events.onair.EventOnAir;
import com.sollenia.datatracking.beans.events.recipe.EventAddComment;
import com.sollenia.datatracking.beans.events.recipe.EventAddRating;
import com.sollenia.datatracking.beans.events.recipe.EventBaking;
import com.sollenia.datatracking.beans.events.recipe.EventSearch;
import com.sollenia.datatracking.beans.events.recipe.EventStepByStep;
import com.sollenia.datatracking.beans.events.share.EventShare;
import com.sollenia.datatracking.beans.events.vocal.EventVocal;

/**
 * Event Collector for COOK&Eat
 */

public class CookeatEventCollector extends GSEventCollector {

    /**
     * Assigned once in the static initializer below and never reassigned, so every caller of
     * getInstance shares this one collector.
     */
    private static final CookeatEventCollector sInstance;
    /**
     * Tag shared by the debug lines for collected events and page loads and by the error line for
     * unhandled event types.
     */
    private static final String TAG = "CookeatEventCollector";

    static {
        // The JVM runs class initialization once and under its own lock, so the instance exists
        // before getInstance can return it and no extra synchronization is needed there.
        sInstance = new CookeatEventCollector();
    }

    /**
     * Get the instance of the EventCollector
     */
    public static CookeatEventCollector getInstance() {
        // Returns the same object on every call; nothing here creates a second collector.
        return sInstance;
    }

    /**
     * Dispatches one event to both sinks: an unconditional FabricManager log first, then a switch
     * on the type string that maps the event onto a SebAnaTracker bean. Each case casts the event
     * to the class it expects for that type, builds the bean, and hands it to
     * SebAnaTracker.getInstance().addEvent.
     */
    @Override
    public void collectEvent(@NonNull GSEvent event) {
        // Logged before any forwarding, so types that the switch does not handle still show up in
        // the debug output.
        Log.d(TAG, "Collect event : " + event.getType());

        // Try to send the event to Fabric.
        try {
            // Any Exception thrown while logging to Fabric is swallowed, so a failure there never
            // stops the SebAnaTracker step below. Errors that are not Exceptions still propagate.
            FabricManager.logEvent(event.getType(), event.getParameters());
        } catch (Exception e) {
            // NOP (sinon crash si on n'arrive pas à envoyer l'event à Fabric).
        }

        // A String switch compares with equals, so the type must match a case label exactly,
        // including case. A null type would throw NullPointerException here, outside the try
        // above.
        switch (event.getType()) {
            case "SHARE":
                // Each cast relies on the event carrying this type string being an instance of the
                // named class; an event whose type and class disagree throws ClassCastException
                // out of collectEvent.
                RecipeShareEvent shareEvent = (RecipeShareEvent) event;
                EventShare eventShare = new EventShare();
                eventShare.setRecipeId(shareEvent.getRecipeId());
                eventShare.setSharingMethod(shareEvent.getSharingMethod());
                SebAnaTracker.getInstance().addEvent(eventShare);
                break;
            // Adding and removing a favorite are mirror cases: both forward only the recipe id,
            // with no UUID.
            case "FAVORITE_RECIPE":
                AddRecipeFavoriteEvent addRecipeFavEvent = (AddRecipeFavoriteEvent) event;
                EventAddFavorite eventAddFavorite = new EventAddFavorite();
                eventAddFavorite.setRecipeId(addRecipeFavEvent.getRecipeId());
                SebAnaTracker.getInstance().addEvent(eventAddFavorite);
                break;
            case "UNFAVORITE_RECIPE":
                RemoveRecipeFavoriteEvent removeRecipeFavEvent = (RemoveRecipeFavoriteEvent) event;
                EventRemoveFavorite eventRemoveFavorite = new EventRemoveFavorite();
                eventRemoveFavorite.setRecipeId(removeRecipeFavEvent.getRecipeId());
                SebAnaTracker.getInstance().addEvent(eventRemoveFavorite);
                break;
            case "CONNECT_TO_APPLIANCE":
                ApplianceConnectEvent applianceConnectEvent = (ApplianceConnectEvent) event;
                // The connect bean takes everything through its constructor: the appliance id, a
                // fresh UUID, and the appliance type converted with event() into the form the
                // tracker bean expects.
                EventConnectToAppliance eventConnectToAppliance = new EventConnectToAppliance(applianceConnectEvent.getApplianceId(),
                        SebAnaTracker.generateUuid(),
                        applianceConnectEvent.getApplianceType().event());
                SebAnaTracker.getInstance().addEvent(eventConnectToAppliance);
                break;
            // Unlike the connect case, the disconnect bean carries no appliance type, only the
            // appliance id and a fresh UUID.
            case "DISCONNECT_TO_APPLIANCE":
                ApplianceDisconnectEvent applianceDisconnectEvent = (ApplianceDisconnectEvent) event;
                EventDisconnectFromAppliance eventDisconnectFromAppliance = new EventDisconnectFromAppliance(applianceDisconnectEvent.getApplianceId(),
                        SebAnaTracker.generateUuid());
                SebAnaTracker.getInstance().addEvent(eventDisconnectFromAppliance);
                break;
            // Included filters, excluded filters and keywords are passed through as returned, with
            // no UUID attached.
            case "SEARCH":
                RecipeSearchEvent searchEvent = (RecipeSearchEvent) event;
                EventSearch eventSearch = new EventSearch();
                eventSearch.setFiltersIncluded(searchEvent.getIncludedFilters());
                eventSearch.setFiltersExcluded(searchEvent.getExcludedFilters());
                eventSearch.setKeywords(searchEvent.getKeywords());
                SebAnaTracker.getInstance().addEvent(eventSearch);
                break;
            // Only the action state and the connection state are forwarded; no UUID is generated
            // for this bean.
            case "ON_AIR":
                OnAirEvent onAirEvent = (OnAirEvent) event;
                EventOnAir eventOnAir = new EventOnAir();
                eventOnAir.setParamActionState(onAirEvent.getActionState());
                eventOnAir.setParamConnectionState(onAirEvent.getConnectionState());
                SebAnaTracker.getInstance().addEvent(eventOnAir);
                break;
            case "VOCAL":
                VocalEvent vocalEvent = (VocalEvent) event;
                EventVocal eventVocal = new EventVocal();
                eventVocal.setCommand(vocalEvent.getCommand());
                eventVocal.setState(vocalEvent.getState());
                // Two identifiers travel together here: the session UUID is copied from the source
                // event, while the event UUID below is generated fresh, so each collected vocal
                // event gets its own id.
                eventVocal.setSessionUUID(vocalEvent.getSessionUUID());
                eventVocal.setUUID(SebAnaTracker.generateUuid());
                SebAnaTracker.getInstance().addEvent(eventVocal);
                break;
            // Five fields are copied one to one. The recipe id goes through setParamRecipeId,
            // while the comment fields use plain setters.
            case "ADD_COMMENT":
                AddCommentEvent addCommentEvent = (AddCommentEvent) event;
                EventAddComment eventAddComment = new EventAddComment();
                eventAddComment.setCommentId(addCommentEvent.getCommentId());
                eventAddComment.setParamRecipeId(addCommentEvent.getRecipeId());
                eventAddComment.setCommentText(addCommentEvent.getCommentText());
                eventAddComment.setCommentType(addCommentEvent.getCommentType());
                eventAddComment.setCommentPrivacy(addCommentEvent.getCommentPrivacy());
                SebAnaTracker.getInstance().addEvent(eventAddComment);
                break;
            // Only the recipe id and the rating value are forwarded.
            case "RATINGS_RECIPE":
                AddRatingEvent addRatingEvent = (AddRatingEvent) event;
                EventAddRating eventAddRating = new EventAddRating();
                eventAddRating.setParamRecipeId(addRatingEvent.getRecipeId());
                eventAddRating.setParamRatingValue(addRatingEvent.getRatingValue());
                SebAnaTracker.getInstance().addEvent(eventAddRating);
                break;
            // Each of the nine BUTTON_TOUCHED_INSIDE cases builds a ButtonTouchInside with a fresh
            // UUID and sets only its action. The cases differ only in the event class and the
            // getter used to read that action.
            case "BUTTON_TOUCHED_INSIDE_UGC_RECIPE":
                TileUgcRecipeButtonEvent ugcRecipeButtonEvent = (TileUgcRecipeButtonEvent) event;
                ButtonTouchInside buttonTouchedRecipe = new ButtonTouchInside(SebAnaTracker.generateUuid());
                buttonTouchedRecipe.setParamAction(ugcRecipeButtonEvent.getTileUgcAction());
                SebAnaTracker.getInstance().addEvent(buttonTouchedRecipe);
                break;
            case "BUTTON_TOUCHED_INSIDE_UGC_HOME":
                TileUgcHomeButtonEvent tileUgcHomeButtonEvent = (TileUgcHomeButtonEvent) event;
                ButtonTouchInside ugcHomeBTI = new ButtonTouchInside(SebAnaTracker.generateUuid());
                ugcHomeBTI.setParamAction(tileUgcHomeButtonEvent.getTileUgcAction());
                SebAnaTracker.getInstance().addEvent(ugcHomeBTI);
                break;
            case "BUTTON_TOUCHED_INSIDE_FEEDBACK":
                FeedbackButtonEvent feedbackButtonEvent = (FeedbackButtonEvent) event;
                ButtonTouchInside buttonTouchedFeedback = new ButtonTouchInside(SebAnaTracker.generateUuid());
                buttonTouchedFeedback.setParamAction(feedbackButtonEvent.getAppFeedbackAction());
                SebAnaTracker.getInstance().addEvent(buttonTouchedFeedback);
                break;
            case "BUTTON_TOUCHED_INSIDE_NOTEBOOK":
                NotebookButtonEvent notebookButtonEvent = (NotebookButtonEvent) event;
                ButtonTouchInside buttonTouchedNotebook = new ButtonTouchInside(SebAnaTracker.generateUuid());
                buttonTouchedNotebook.setParamAction(notebookButtonEvent.getNotebookAction());
                SebAnaTracker.getInstance().addEvent(buttonTouchedNotebook);
                break;
            // The notebook cases read their values by key through getParamValue rather than typed
            // getters, so the keys used here must match the ones the source event stores.
            case "FAVORITE_RECIPE_NOTEBOOK":
                NotebookFavoriteRecipeEvent favoriteRecipeNotebookEvent = (NotebookFavoriteRecipeEvent) event;
                EventNotebookFavoriteRecipe eventFavoriteRecipeNotebook = new EventNotebookFavoriteRecipe();
                eventFavoriteRecipeNotebook.setNotebookList(favoriteRecipeNotebookEvent.getParamValue("notebook_list"));
                eventFavoriteRecipeNotebook.setRecipeId(favoriteRecipeNotebookEvent.getParamValue("recipe_id"));
                SebAnaTracker.getInstance().addEvent(eventFavoriteRecipeNotebook);
                break;
            case "UNFAVORITE_RECIPE_NOTEBOOK":
                NotebookUnFavoriteRecipeEvent unFavoriteRecipeNotebookEvent = (NotebookUnFavoriteRecipeEvent) event;
                EventNotebookUnfavoriteRecipe eventNotebookUnfavoriteRecipe = new EventNotebookUnfavoriteRecipe();
                eventNotebookUnfavoriteRecipe.setNotebookList(unFavoriteRecipeNotebookEvent.getParamValue("notebook_list"));
                eventNotebookUnfavoriteRecipe.setRecipeId(unFavoriteRecipeNotebookEvent.getParamValue("recipe_id"));
                SebAnaTracker.getInstance().addEvent(eventNotebookUnfavoriteRecipe);
                break;
            // The delete case is shaped the other way round from the favorite cases: it pairs one
            // notebook id with a recipe list, where those pair one recipe id with a notebook list.
            case "DELETE_FROM_NOTEBOOK":
                NotebookDeleteRecipeEvent deleteRecipeEvent = (NotebookDeleteRecipeEvent) event;
                EventNotebookDeleteRecipe eventNotebookDeleteRecipe = new EventNotebookDeleteRecipe();
                eventNotebookDeleteRecipe.setNotebookId(deleteRecipeEvent.getParamValue("notebook_id"));
                eventNotebookDeleteRecipe.setRecipeList(deleteRecipeEvent.getParamValue("recipe_list"));
                SebAnaTracker.getInstance().addEvent(eventNotebookDeleteRecipe);
                break;
            case "BUTTON_TOUCHED_INSIDE_WEIGHING":
                WeighingButtonEvent weighingButtonEvent = (WeighingButtonEvent) event;
                // The weighing, recipes, kitchenware and fridge-opening button cases read their
                // action through getParamValue with no key, while the home-recipe case uses
                // getActionValue.
                ButtonTouchInside eventBTIWeighing = new ButtonTouchInside(SebAnaTracker.generateUuid());
                eventBTIWeighing.setParamAction(weighingButtonEvent.getParamValue());
                SebAnaTracker.getInstance().addEvent(eventBTIWeighing);
                break;
            case "MEASURE_VALIDATION_WEIGHING":
                WeighingMeasureValidationEvent weighingEvent = (WeighingMeasureValidationEvent) event;
                // The measure name, the unit and the mode (converted with event()) are required
                // and go into the constructor; the food label, target measure and recipe id below
                // are optional.
                MeasureValidation eventMeasureValidationWeighing = new MeasureValidation(
                        weighingEvent.getParamNameMeasure(),
                        weighingEvent.getParamValueUnit(),
                        weighingEvent.getParamValueMode().event());
                // TextUtils.isEmpty treats null and "" alike. For example, a null or empty recipe
                // id leaves that parameter unset on the bean instead of setting it to an empty
                // value.
                if (!TextUtils.isEmpty(weighingEvent.getParamValueFoodLabel())) {
                    eventMeasureValidationWeighing.setParamFoodLabel(weighingEvent.getParamValueFoodLabel());
                }
                if (!TextUtils.isEmpty(weighingEvent.getParamValueTargetMeasure())) {
                    eventMeasureValidationWeighing.setParamTargetMeasure(weighingEvent.getParamValueTargetMeasure());
                }
                if (!TextUtils.isEmpty(weighingEvent.getParamValueRecipeId())) {
                    eventMeasureValidationWeighing.setParamRecipeId(weighingEvent.getParamValueRecipeId());
                }
                SebAnaTracker.getInstance().addEvent(eventMeasureValidationWeighing);
                break;
            // The display-element cases put the element type in the constructor and add the
            // display condition through a setter; neither attaches a UUID.
            case "DISPLAY_ELEMENT_UGC":
                TileUgcRecipeDisplayEvent ugcDisplayEvent = (TileUgcRecipeDisplayEvent) event;
                DisplayElement displayElementUGC = new DisplayElement(ugcDisplayEvent.getTileUgcElementType());
                displayElementUGC.setParamDisplayCondition(ugcDisplayEvent.getTileUgcDisplayCondition());
                SebAnaTracker.getInstance().addEvent(displayElementUGC);
                break;
            case "DISPLAY_ELEMENT_FEEDBACK":
                FeedbackDisplayEvent feedbackDisplayEvent = (FeedbackDisplayEvent) event;
                DisplayElement displayElementF = new DisplayElement(feedbackDisplayEvent.getFeedBackElementType());
                displayElementF.setParamDisplayCondition(feedbackDisplayEvent.getFeedBackDisplayCondition());
                SebAnaTracker.getInstance().addEvent(displayElementF);
                break;
            case "LOAD_RECIPE_STEPS":
                RecipeStepByStepEvent stepByStepEvent = (RecipeStepByStepEvent) event;
                EventStepByStep eventStepByStep = new EventStepByStep(SebAnaTracker.generateUuid());
                // The step-by-step event's element id is what goes into the recipe id parameter.
                // Section label, element label, step id and step order are copied alongside it.
                eventStepByStep.setParamRecipeId(stepByStepEvent.getElementId());
                eventStepByStep.setParamElementType(stepByStepEvent.getElementType());
                eventStepByStep.setParamSectionLabel(stepByStepEvent.getSectionLabel());
                eventStepByStep.setParamElementLabel(stepByStepEvent.getElementLabel());
                eventStepByStep.setParamStepId(stepByStepEvent.getStepId());
                eventStepByStep.setParamStepOrder(stepByStepEvent.getStepOrder());
                SebAnaTracker.getInstance().addEvent(eventStepByStep);
                break;
            // The baking state is always set. Element type, element id and step id are added only
            // when the event is not in manual mode, so a manual-mode bake reaches the tracker with
            // just its state and UUID.
            case "BAKING":
                RecipeBakingEvent bakingEvent = (RecipeBakingEvent) event;
                EventBaking eventBaking = new EventBaking(SebAnaTracker.generateUuid());
                eventBaking.setParamBakingState(bakingEvent.getBakingState());
                if (!bakingEvent.isManualMode()) {
                    eventBaking.setParamElementType(bakingEvent.getElementType());
                    eventBaking.setParamElementId(bakingEvent.getElementId());
                    eventBaking.setParamStepId(bakingEvent.getStepId());
                }
                SebAnaTracker.getInstance().addEvent(eventBaking);
                break;
            case "BUTTON_TOUCHED_INSIDE_RECIPES":
                RecipeButtonEvent recipeButtonEvent = (RecipeButtonEvent) event;
                ButtonTouchInside eventBTIRecipe = new ButtonTouchInside(SebAnaTracker.generateUuid());
                eventBTIRecipe.setParamAction(recipeButtonEvent.getParamValue());
                SebAnaTracker.getInstance().addEvent(eventBTIRecipe);
                break;
            case "BUTTON_TOUCHED_INSIDE_KITCHENWARE_DECLARATION":
                KitchenwareDeclarationButtonEvent kitchenwareDeclarationButtonEvent = (KitchenwareDeclarationButtonEvent) event;
                ButtonTouchInside BTIKitchenware = new ButtonTouchInside(SebAnaTracker.generateUuid());
                BTIKitchenware.setParamAction(kitchenwareDeclarationButtonEvent.getParamValue());
                SebAnaTracker.getInstance().addEvent(BTIKitchenware);
                break;
            case "BUTTON_TOUCHED_INSIDE_FRIDGE_OPENING":
                InspirationBlockFridgeButtonEvent inspirationBlockFridgeButtonEvent = (InspirationBlockFridgeButtonEvent) event;
                ButtonTouchInside BTIFridgeOpening = new ButtonTouchInside(SebAnaTracker.generateUuid());
                BTIFridgeOpening.setParamAction(inspirationBlockFridgeButtonEvent.getParamValue());
                SebAnaTracker.getInstance().addEvent(BTIFridgeOpening);
                break;
            // This case reads the action through getActionValue, unlike the other button cases.
            case "BUTTON_TOUCHED_INSIDE_HOME_RECIPE":
                TileRecipeHomeButtonEvent tileRecipeHomeButtonEvent = (TileRecipeHomeButtonEvent) event;
                ButtonTouchInside BTIHomeRecipe = new ButtonTouchInside(SebAnaTracker.generateUuid());
                BTIHomeRecipe.setParamAction(tileRecipeHomeButtonEvent.getActionValue());
                SebAnaTracker.getInstance().addEvent(BTIHomeRecipe);
                break;
            // Unknown types produce an error log only, and they have already been sent to
            // FabricManager above. An event whose type has no case here therefore reaches Fabric
            // but never reaches SebAnaTracker.
            default:
                Log.e(TAG, "Event not handled : " + event.getType());
                break;
        }
    }

    /**
     * Handles page loads separately from collectEvent: it logs a content view through
     * FabricManager with section label, element type and element id, then queues an
     * EventMobilePageLoad built from the same page-load fields.
     */
    @Override
    public void collectPageLoad(@NonNull GSPageLoadEvent pageLoadEvent) {
        // The Fabric content-view call that follows is not wrapped in a try, so an exception
        // thrown there ends the method before the SebAnaTracker bean is built.
        Log.d(TAG, "Collect page load : " + pageLoadEvent.getSectionLabel() + " - " + pageLoadEvent.getElementType());

        // Log content view in Fabric.
        FabricManager.logContentView(pageLoadEvent.getSectionLabel(), pageLoadEvent.getElementType(), pageLoadEvent.getElementId());

        // Section label and element type are required constructor arguments, together with a fresh
        // UUID generated for this page load; element id and label are attached afterwards through
        // setters.
        EventMobilePageLoad eventMobilePageLoad = new EventMobilePageLoad(
                pageLoadEvent.getSectionLabel(),
                pageLoadEvent.getElementType(),
                SebAnaTracker.generateUuid());
        eventMobilePageLoad.setParamElementId(pageLoadEvent.getElementId());
        eventMobilePageLoad.setParamElementLabel(pageLoadEvent.getElementLabel());
        // The queued bean carries the same section label, element type and element id that were
        // sent to Fabric, plus the element label, which only the tracker receives.
        SebAnaTracker.getInstance().addEvent(eventMobilePageLoad);
    }
}
