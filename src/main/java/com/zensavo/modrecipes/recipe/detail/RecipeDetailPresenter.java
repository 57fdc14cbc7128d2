/*
 * Shows one recipe variant on a detail screen and drives its step-by-step cooking through an addon
 * manager. The constructor works out the appliance group ids and, if a recipe under the top recipe
 * is already running, switches to that variant id. start then loads the variant asynchronously; on
 * success the recipe is stored, its binary download begins, the manager creates the recipe and
 * gets a state callback, and the view is filled. Step moves, timers and alarms all pass the stored
 * recipe to the manager. A step index from a notification is applied once, after the load or after
 * the binary callback.
 */
package com.zensavo.modrecipes.recipe.detail;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zensavo.modrecipes.ClassificationsHelper;
import com.zensavo.modrecipes.RecipesHelper;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.api.RecipesSearchApi;
import com.zensavo.modrecipes.beans.Appliance;
import com.zensavo.modrecipes.beans.get.RecipesBinary;
import com.zensavo.modrecipes.beans.get.RecipesIngredient;
import com.zensavo.modrecipes.beans.get.RecipesOperation;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.get.RecipesStep;
import com.zensavo.modrecipes.core.Preconditions;
import com.zensavo.modrecipes.data.recipes.RecipesDataSource;
import com.zensavo.modrecipes.notebook.data.NotebookApi;
import com.zensavo.modrecipes.notebook.data.repository.NotebookDataSource;
import com.zensavo.modrecipes.recipe.sbs.RecipeStateCallback;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonManager;
import com.zensavo.modrecipes.utils.RecipeApplianceUtils;
import com.zensavo.modrecipes.utils.RecipesUtils;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class RecipeDetailPresenter implements RecipeDetailContract.Presenter {
    private static final String DEFAULT_REPORT_RECIPE_MAIL = "recipe-reports@support.example";
    /**
     * Sentinel for "no step from a notification"; any larger value makes
     * startRecipeFromNotification run once, and that method resets the field back to this value.
     */
    private static final int STEP_INDEX_DEFAULT_VALUE = -1;

    private final RecipeDetailContract.View mRecipeView;
    private RecipesDataSource mRecipesRepo;
    private AddonManager mAddonManager;
    private NotebookApi mNotebookApi;
    /**
     * The variant id can be replaced by checkForStartedRecipe and by every loadRecipeVariant call,
     * while the top recipe id stays as passed in.
     */
    private String mRecipeVariantId, mTopRecipeId;
    private RecipesApi.OnUserInformationListener mOnUserInformationListener;
    /**
     * Last downloaded binary bytes, set to null when the download fails.
     */
    private byte[] mBinary;
    /**
     * Null until the first successful load; the step, timer, alarm and bookmark methods hand it
     * straight to the manager, so they act on whatever recipe was last loaded.
     */
    private RecipesRecipe mRecipe;
    private RecipeStateCallback mRecipeStateCallback;
    /**
     * Holds either the group id of every selected appliance or the single id derived from the
     * domain key; loadRecipeVariant narrows its request only when exactly one id is present.
     */
    private List<String> mApplianceGroupIds = new ArrayList<>();

    /**
     * Lets checkLockedRecipe show the locked dialog on the first blocked check and exit the screen
     * on the next one.
     */
    private boolean mLockedRecipeDialogAlreadyShown;
    private int mStepIndexFromNotification;
    private boolean mIsViewReadyForInteraction;
    /**
     * Set when the bottom sheet is requested by an unauthenticated user, so start can reopen it
     * once the user is signed in.
     */
    private boolean mBottomSheetMustBeDisplayed;

    public RecipeDetailPresenter(@NonNull RecipeDetailContract.View recipeView, @NonNull RecipesApi recipesApi, @NonNull AddonManager addonManager, @NonNull NotebookApi notebookApi, @NonNull String topRecipeId, @NonNull String recipeVariantId,
                          @NonNull RecipesApi.OnUserInformationListener onUserInformationListener, @Nullable String applianceDomainKey) {

        // The callback reads mRecipe only when an event arrives, so it can be built before any
        // recipe is loaded.
        this.mRecipeStateCallback = createRecipeStateCallback();
        this.mLockedRecipeDialogAlreadyShown = false;
        this.mStepIndexFromNotification = STEP_INDEX_DEFAULT_VALUE;
        this.mIsViewReadyForInteraction = true;
        this.mBottomSheetMustBeDisplayed = false;
        this.mRecipeView = Preconditions.checkNotNull(recipeView, "View cannot be null!");
        // Both the api and the data source it returns are checked, so a null from either fails
        // here with its own message.
        this.mRecipesRepo = Preconditions.checkNotNull(Preconditions.checkNotNull(recipesApi, "RecipesApi cannot be null!").getRecipesDataSource(), "RecipesRepository cannot be null!");

        this.mAddonManager = Preconditions.checkNotNull(addonManager, "AddonManager cannot be null!");
        this.mNotebookApi = Preconditions.checkNotNull(notebookApi, "NotebookApi cannot be null!");
        this.mTopRecipeId = Preconditions.checkNotNull(topRecipeId, "topRecipeId cannot be null!");
        this.mRecipeVariantId = Preconditions.checkNotNull(recipeVariantId, "RecipeVariantId cannot be null!");
        this.mOnUserInformationListener = Preconditions.checkNotNull(onUserInformationListener, "OnUserFavoriteListener cannot be null!");
        // With a null or empty domain key every selected appliance contributes its group id, e.g.
        // two selected appliances give two ids and the load request later goes out with no group
        // id; otherwise only the domain's group id is kept.
        if ((applianceDomainKey == null) || (applianceDomainKey.isEmpty())) {
            for (Appliance a : recipesApi.getSelectedAppliances()) {
                this.mApplianceGroupIds.add(a.getGroupId());
            }
        } else {
            this.mApplianceGroupIds.add(RecipeApplianceUtils.getSelectedRecipeApplianceGroupIdFromDomain(applianceDomainKey));
        }
        // Runs before the view gets the presenter, so the first load already uses the variant id
        // of a running recipe.
        this.checkForStartedRecipe();

        this.mRecipeView.setPresenter(this);
    }

    private void checkForStartedRecipe() {
        // The stored variant id changes only when a recipe under this top recipe is started and
        // the manager returns a non-empty id for it.
        if (mAddonManager.isTopRecipeStarted(mTopRecipeId)) {
            String recipeId = mAddonManager.getStartedRecipeId(mTopRecipeId);
            if (!TextUtils.isEmpty(recipeId)) {
                mRecipeVariantId = recipeId;
            }
        }
    }

    /**
     * The index is acted on after the next successful load, once the binary step is settled.
     */
    public void setStepIndexFromNotification(int stepIndexFromNotification) {
        this.mStepIndexFromNotification = stepIndexFromNotification;
    }

    @Override
    public void start() {
        // On a restart with a recipe already present, the lock is checked again, e.g. after the
        // user signed in; the reload below sets readiness to false anyway and its response
        // computes it again.
        if (mRecipe != null) {
            mIsViewReadyForInteraction = !checkLockedRecipe();
        }
        loadRecipeVariant(mRecipeVariantId);
        // Reopens a bottom sheet that showBottomSheet deferred for a user who was not signed in.
        if (mOnUserInformationListener.isUserAuthenticated() && mBottomSheetMustBeDisplayed) showBottomSheet();
    }

    @NonNull
    private RecipeStateCallback createRecipeStateCallback() {
        // Each event is forwarded only when the event's recipe has the loaded recipe's functional
        // id, compared ignoring case, and the view is active; events for other recipes are
        // dropped.
        return new RecipeStateCallback() {
            @Override
            public void onRecipeStarted(final RecipesRecipe recipe) {
                if (recipe.getFunctionalId().equalsIgnoreCase(mRecipe.getFunctionalId())) {
                    if (mRecipeView.isActive())
                        mRecipeView.showRecipeStarted();
                }
            }

            @Override
            public void onRecipeFinished(final RecipesRecipe recipe) {
                if (recipe.getFunctionalId().equalsIgnoreCase(mRecipe.getFunctionalId())) {
                    if (mRecipeView.isActive())
                        mRecipeView.showRecipeFinished();
                }
            }

            @Override
            public void onStepChanged(final RecipesRecipe recipe, final int newStepIndex) {
                if (recipe.getFunctionalId().equalsIgnoreCase(mRecipe.getFunctionalId())) {
                    if (mRecipeView.isActive())
                        mRecipeView.showStepChanged(newStepIndex);
                }
            }
        };
    }

    @Override
    public void loadRecipeVariant(String variantId) {
        // Readiness stays false until one of the response handlers below sets it, so
        // isReadyForInteraction reports false for the whole load.
        mIsViewReadyForInteraction = false;
        if (mRecipeView.isActive()) {
            mRecipeView.showLoadingDialog();
        }
        mRecipeVariantId = variantId;

        // With zero or several group ids the request is not narrowed, e.g. two selected appliances
        // give null here.
        String applianceGroupId = mApplianceGroupIds.size() == 1 ? mApplianceGroupIds.get(0) : null;
        mRecipesRepo.getRecipeFromVariant(variantId, applianceGroupId, new RecipesApi.RecipeCallback<RecipesRecipe>() {
            @Override
            public void onResponse(final RecipesRecipe recipe, final boolean isSuccessful, final int code) {
                if (isSuccessful && recipe != null) {
                    mRecipe = recipe;
                    // The download starts before the active check, so it runs even if the view has
                    // gone; its result decides whether this handler or the binary callback applies
                    // the notification step.
                    boolean isDownloadingBinary = downloadRecipeBinary();

                    if (!mRecipeView.isActive()) return;

                    // A recipe that reports no key from mApplianceGroupIds is handled like a load
                    // error: the addon is not created and the screen becomes interactive again.
                    if (!mRecipe.doesContainApplianceGroupKey(mApplianceGroupIds)) {
                        Timber.e("The current appliance group key is not compatible with the current recipe");
                        mRecipeView.dismissLoadingDialog();
                        mRecipeView.showLoadingRecipeVariantError();
                        mIsViewReadyForInteraction = true;
                        return;
                    }

                    // Creation comes before the started check, the callback registration and the
                    // addon lookup, which all work on the recipe the manager now knows.
                    mAddonManager.createRecipe(mRecipe);

                    boolean isRecipeStarted = mAddonManager.isRecipeStarted(mRecipe);

                    //Registration of recipe status update
                    registerRecipeStateCallback(mRecipeStateCallback);

                    mRecipeView.showRecipeVariant(mRecipe, isRecipeStarted);

                    // Steps and cooking state are shown only when the manager has an addon for
                    // this recipe.
                    if (mAddonManager.getAddonForRecipe(mRecipe) != null) {
                        showRecipeSteps();
                        mRecipeView.showRecipeState(isRecipeStarted);
                    }

                    mRecipeView.dismissLoadingDialog();

                    if (!isDownloadingBinary) {
                        // if there is no binary, start can start immediately if a stepIndex exists (if not it will be done in the binary callback)
                        if (mStepIndexFromNotification > STEP_INDEX_DEFAULT_VALUE) {
                            startRecipeFromNotification();
                        }
                    }

                    // The lock check runs last, so its dialog sits over the loaded content; a
                    // locked recipe leaves readiness false.
                    mIsViewReadyForInteraction = !checkLockedRecipe();
                } else {
                    Timber.e("response is not success or Recipe is null :/ " + code);
                    if (!mRecipeView.isActive()) return;
                    mRecipeView.dismissLoadingDialog();
                    mRecipeView.showLoadingRecipeVariantError();
                    // Readiness goes back to true so the screen reacts again even though nothing
                    // was loaded.
                    mIsViewReadyForInteraction = true;
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                Timber.e(throwable, "call error");
                if (!mRecipeView.isActive()) return;
                mRecipeView.dismissLoadingDialog();
                mRecipeView.showLoadingRecipeVariantError();
                // A failed call also clears the locked-dialog flag, so the next successful load
                // shows the locked dialog again instead of exiting.
                mLockedRecipeDialogAlreadyShown = false;
                mIsViewReadyForInteraction = true;
            }
        });
    }

    @Override
    public void saveFilterYield(float yield) {
        // The yield is stored on the shared search api instance, not on this presenter.
        RecipesSearchApi.getInstance().addFilterYield(yield);
    }

    @Override
    public RecipesRecipe getRecipeVariant() {
        return mRecipe;
    }

    @Override
    public int getStepIndex() {
        // Without an addon the current step is taken as 0.
        AbsAddon addon = mAddonManager.getAddonForRecipe(mRecipe);
        if (addon != null) {
            return addon.getStepIndex();
        } else {
            return 0;
        }
    }

    @Override
    public void registerRecipeStateCallback(RecipeStateCallback recipeStateCallback) {
        mAddonManager.registerRecipeStateCallback(mRecipe, recipeStateCallback);
    }

    @Override
    public String getReportRecipeMail() {
        // Uses the configured report address and falls back to the default only when the
        // configuration returns null; an empty string is returned as it is.
        String mail = RecipesApi.getInstance().getModuleConfiguration().getUgcReportRecipeEmail();
        if (mail == null) {
            mail = DEFAULT_REPORT_RECIPE_MAIL;
        }
        return mail;
    }

    @Override
    public void getRecipeInNotebookState(String title) {
        // The bookmark shows false for users who are not signed in and when the lookup fails; the
        // lookup is keyed by the recipe's grouping id, not the variant id.
        if (mOnUserInformationListener.isUserAuthenticated()) {
            mNotebookApi.isRecipeInNotebook(new NotebookDataSource.OnIsRecipeInNotebookCallback() {
                @Override
                public void onSuccess(boolean isContained) {
                    if (mRecipeView.isActive()) {
                        mRecipeView.showBookmarkState(isContained);
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    if (mRecipeView.isActive()) {
                        mRecipeView.showBookmarkState(false);
                    }
                }
            }, mRecipe.getGroupingId().getFunctionalId());
        } else if (mRecipeView.isActive()) {
            mRecipeView.showBookmarkState(false);
        }
    }

    @Override
    public void showBottomSheet() {
        // With an inactive view nothing happens, not even the deferral below.
        if (!mRecipeView.isActive()) return;

        // A user who is not signed in is asked to authenticate and the request is remembered;
        // start calls back here once authenticated, which opens the sheet and clears the flag.
        if (!mOnUserInformationListener.isUserAuthenticated()) {
            mRecipeView.showMustBeAuthenticatedDialog();
            mBottomSheetMustBeDisplayed = true;
        } else {
            mRecipeView.showBottomSheet();
            mBottomSheetMustBeDisplayed = false;
        }
    }

    @Override
    public void cookingPreferencesClicked() {
        // The step is the one at the addon's current index, or step 0 when there is no addon.
        final RecipesStep step = mRecipe.getSteps().get(getStepIndex());
        if (step == null) return;
        if (mRecipeView.isActive()) {
            List preferences = new ArrayList<>();
            // Operations are filtered by the group id derived from the recipe's own domain key
            // rather than by mApplianceGroupIds; the first operation's cooking preferences are
            // shown, or an empty list when there are none.
            List<RecipesOperation> operations = RecipesUtils.getOperationsForApplianceGroup(step, RecipeApplianceUtils.getSelectedRecipeApplianceGroupIdFromDomain(mRecipe.getDomain().getKey()));
            if (!operations.isEmpty()) {
                preferences = operations.get(0).getProgram().getCookingPreferences();
            }
            mRecipeView.showCookingPreferences(preferences, step.getFid().getFunctionalId());
        }
    }

    private void unregisterRecipeStateCallback() {
        mAddonManager.unregisterRecipeStateCallback(mRecipe);
    }

    @Override
    public boolean isRecipeStarted() {
        return mAddonManager.isRecipeStarted(mRecipe);
    }

    @Override
    public boolean isReadyForInteraction() {
        return mIsViewReadyForInteraction;
    }

    @Override
    public void startRecipe() {
        // While the manager reports a transfer to an appliance nothing is started, and the
        // transferring addon's dashboard shows a busy error.
        if (mAddonManager.isApplianceTransferring()){
            AbsAddon addon = mAddonManager.getAddonForApplianceTransferring();
            if (addon != null) {
                addon.getDashboardContainer().setApplianceBusyError();
            }
            return;
        }
        // If the manager returns an addon for this recipe's domain, the view is told which recipe
        // occupies it, with id and title null when that addon has no recipe, and nothing is
        // started.
        AbsAddon firstStartedRecipe = mAddonManager.getFirstStartedForDomainOrDefault(mRecipe.getDomain().getKey());
        if (firstStartedRecipe != null) {
            if (mRecipeView.isActive()) {
                RecipesRecipe recipe = firstStartedRecipe.getRecipeHolder().getRecipe();
                String recipeId = recipe == null ? null : recipe.getFunctionalId();
                String recipeName = recipe == null ? null : recipe.getTitle();
                mRecipeView.showAnotherRecipeStarted(recipeId, recipeName, mRecipe.getDomain().getKey());
            }
        } else {
            // The callback is registered before the start so that the started event reaches this
            // presenter.
            registerRecipeStateCallback(mRecipeStateCallback);
            mAddonManager.startRecipe(mRecipe);
        }
    }

    @Override
    public void finishRecipe() {
        mAddonManager.finishRecipe(mRecipe);
    }

    @Override
    public void nextStep() {
        // The current step's timer and alarms are stopped before moving on, e.g. from step 2 to
        // step 3; previousStep moves back without stopping them.
        stopStepTimer();
        stopStepAlarms();
        mAddonManager.setStepIndexForRecipe(mRecipe, getStepIndex() + 1);
    }

    @Override
    public void previousStep() {
        mAddonManager.setStepIndexForRecipe(mRecipe, getStepIndex() - 1);
    }

    @Override
    public void gotToStep(int stepIndex) {
        mAddonManager.setStepIndexForRecipe(mRecipe, stepIndex);
    }

    @Override
    public void redoStep(int stepIndex) {
        // Does the same as gotToStep: the manager is simply set to the given index again.
        mAddonManager.setStepIndexForRecipe(mRecipe, stepIndex);
    }

    @Override
    public void startStepTimer() {
        mAddonManager.startTimer(mRecipe);
    }

    @Override
    public void stopStepTimer() {
        mAddonManager.stopTimer(mRecipe);
    }

    @Override
    public void startStepAlarms() {
        mAddonManager.startAlarms(mRecipe);
    }

    @Override
    public void stopStepAlarms() {
        mAddonManager.stopAlarms(mRecipe);
    }

    @Override
    public void weighIngredients(int stepIndex) {
        if (!mRecipeView.isActive()) return;
        // The step comes from the recipe's list by the given index, not from the addon's current
        // index.
        RecipesStep step = mRecipe.getSteps().get(stepIndex);
        if (step != null) {
            List<RecipesIngredient> ingredients = step.getIngredients();
            List<String> ids = new ArrayList<>();
            for (RecipesIngredient ingredient : ingredients) {
                ids.add(ingredient.getFid().getFunctionalId());
            }
            // The dialog gets the grouping id, the current variant id and the functional ids of
            // the step's ingredients in list order.
            mRecipeView.showWeighIngredientsDialog(mRecipe.getGroupingId().getFunctionalId(), mRecipeVariantId, ids);
        }
    }

    @Override
    public void destroyRecipe() {
        // Skipped when no recipe was ever loaded, since the manager calls need one.
        if (mRecipe != null) {
            unregisterRecipeStateCallback();
            mAddonManager.destroyRecipe(mRecipe);
        }
    }

    /**
     * Returns true only for a user who is not signed in viewing a lockable recipe: the first such
     * check shows the locked dialog, the next one exits the screen. A signed-in user clears the
     * flag, so a later sign-out shows the dialog again first.
     */
    private boolean checkLockedRecipe() {
        if (mOnUserInformationListener.isUserAuthenticated()) {
            mLockedRecipeDialogAlreadyShown = false;
        } else if (RecipesHelper.isLockableRecipe(mRecipe)) {
            if (!mLockedRecipeDialogAlreadyShown) {
                mRecipeView.showRecipeLocked();
                mLockedRecipeDialogAlreadyShown = true;
            } else {
                mRecipeView.exitRecipe();
            }
            return true;
        }
        return false;
    }

    private boolean downloadRecipeBinary() {
        // The url is picked from the recipe's binaries by the given key; a null or empty url means
        // no download and a false result, so the load handler applies the notification step
        // itself.
        String binaryUrl = RecipesHelper.getBinaryUrl(mRecipe == null ? null : mRecipe.getBinaries(), "APPLIANCE_GROUP_15");
        if (!TextUtils.isEmpty(binaryUrl)) {
            mRecipesRepo.downloadBinary(binaryUrl, new RecipesApi.RecipeCallback<byte[]>() {
                @Override
                public void onResponse(byte[] response, boolean isSuccessful, int code) {
                    // The bytes are kept even for an unsuccessful response, since isSuccessful and
                    // code are not checked.
                    mBinary = response;
                    AbsAddon addon = mAddonManager.getAddonForRecipe(mRecipe);
                    if (addon != null
                            && addon.getRecipeHolder() != null
                            && addon.getRecipeHolder().getRecipe() != null) {
                        // The data is attached to the binary of the addon's own recipe copy, and
                        // the notification step is applied only when that addon and recipe exist;
                        // on failure the step is applied regardless.
                        RecipesBinary binarySupportedByAppliance = RecipesHelper.getBinary(addon.getRecipeHolder().getRecipe().getBinaries(), "APPLIANCE_GROUP_15");
                        if(binarySupportedByAppliance != null) {
                            binarySupportedByAppliance.setData(mBinary);
                        }
                        startRecipeFromNotificationIfPossible();
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    mBinary = null;
                    startRecipeFromNotificationIfPossible();
                }

                private void startRecipeFromNotificationIfPossible() {
                    if (mStepIndexFromNotification > STEP_INDEX_DEFAULT_VALUE) {
                        startRecipeFromNotification();
                    }
                }
            });
            return true;
        }
        return false;
    }

    private void startRecipeFromNotification() {
        // A running recipe is not started again; either way the screen then jumps to the
        // notification step and the index is reset, so it is applied only once.
        if (!mAddonManager.isRecipeStarted(mRecipe)) {
            startRecipe();
        }
        gotToStep(mStepIndexFromNotification);
        mStepIndexFromNotification = STEP_INDEX_DEFAULT_VALUE;
    }

    private void showRecipeSteps() {
        AbsAddon addon = mAddonManager.getAddonForRecipe(mRecipe);
        List steps = new ArrayList<>();
        if (addon != null){
            // The stateful steps come from the addon's recipe holder, or an empty list without an
            // addon, and are sent with the three recipe classification flags.
            steps = addon.getRecipeHolder().getStatefulSteps();
        }
        mRecipeView.showRecipeSteps(steps, RecipesHelper.isUGCRecipe(mRecipe), ClassificationsHelper.isFoodCookingRecipe(mRecipe), ClassificationsHelper.isGourmetRecipe(mRecipe));
    }

}
