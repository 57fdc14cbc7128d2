package com.zensavo.modrecipes.recipe.sbs.addon;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.events.AlertEvent;
import com.zensavo.modrecipes.recipe.sbs.RecipeStateCallback;
import com.zensavo.modrecipes.recipe.sbs.dashboard.AbsDashboardContainer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * Keeps two lists: registered addons act as per-domain factories, while managed addons (mAddons)
 * each hold at most one recipe. Each list is guarded by locking on the list itself, and every
 * change to mAddons here happens inside synchronized (mAddons).
 */
public class AddonManager {

    private static final String TAG = "GSMODRecipes.AddonMngr";

    private AbsAddon mDefaultAddon;

    /**
     * Registered addons are managed as app is starting. Each {@link AbsAddon} should have a
     * DOMAIN, linked to a specific type of recipe (Cooking, Baking, ...) via the domain backend
     * name.
     */
    private final List<AbsAddon> mRegisteredAddons;

    /**
     * All the addons currently managed, startup addons included.
     */
    private final List<AbsAddon> mAddons;

    /**
     * Singleton
     */
    private static AddonManager instance;

    /**
     * Manage the creation of new Addon when a new recipe starts.
     */
    private RecipeAddonCreationListener mAddonCreationListener;

    /**
     * Public alongside getInstance; a separately constructed manager shares no lists with the
     * singleton.
     */
    public AddonManager() {
        mRegisteredAddons = new ArrayList<>();
        mAddons = new ArrayList<>();
    }

    /**
     * Fallback returned by getRegisteredAddonForDomainOrDefault when no registered addon matches.
     * createRecipe calls createAddon on it, so it must be set before a recipe of an unregistered
     * domain is created.
     */
    public void setDefaultAddon(AbsAddon defaultAddon) {
        this.mDefaultAddon = defaultAddon;
    }

    public void registerAddon(AbsAddon addon) {
        synchronized (mRegisteredAddons) {
            mRegisteredAddons.add(addon);
        }
    }

    /**
     * Add a startup addon. This addon is specific to a given domain, and is used if no "real"
     * addon has been created for that domain.
     *
     * @param startUpAddon the addon to use as startup.
     */
    public void addStartupAddon(AbsAddon startUpAddon) {
        synchronized (mAddons) {
            // The flag is set before the add, so lookups that filter on isStartupAddon never see
            // this addon unflagged. Several startup addons for one domain are allowed;
            // getStartupAddonForDomain returns the first in list order.
            startUpAddon.setStartupAddon(true);

            mAddons.add(startUpAddon);
        }
    }

    /**
     * Remove all addons that are linked to the given domain (startup addon is also removed).
     *
     * @param domain domain key to remove.
     */
    public void removeAddonFromDomain(@NonNull String domain) {
        synchronized (mAddons) {
            List<AbsAddon> toRemove = new ArrayList<>();

            // Matches are collected first and removed afterwards, because removing from the list
            // inside a for-each throws ConcurrentModificationException. getDomain() must be
            // non-null for every addon.
            for (AbsAddon addon : mAddons) {
                if (addon.getDomain().equalsIgnoreCase(domain)) {
                    addon.onRemoved();
                    toRemove.add(addon);
                }
            }
            mAddons.removeAll(toRemove);
        }

        // Registered factories of the domain are dropped too, so later recipes of that domain are
        // created from the default addon.
        synchronized (mRegisteredAddons) {
            List<AbsAddon> toRemove = new ArrayList<>();
            for (AbsAddon addon : mRegisteredAddons) {
                if (addon.getDomain().equalsIgnoreCase(domain)) {
                    addon.onRemoved();
                    toRemove.add(addon);
                }
            }
            mRegisteredAddons.removeAll(toRemove);
        }
    }

    /**
     * Set the given addon the startup one. Any other startup addon is removed from addon list.
     *
     * @param startUpAddon new startup addon.
     */
    public void setStartupAddon(AbsAddon startUpAddon) {
        synchronized (mAddons) {
            // The explicit iterator allows removal during the loop. Startup addons of every domain
            // are removed, not only those of the new addon's domain.
            for (Iterator<AbsAddon> iterator = mAddons.iterator(); iterator.hasNext(); ) {
                AbsAddon addon = iterator.next();
                if (addon.isStartupAddon()) {
                    iterator.remove();
                    addon.onRemoved();
                }
            }
            startUpAddon.setStartupAddon(true);

            mAddons.add(startUpAddon);
        }
    }

    /**
     * Synchronized on the class, so two threads cannot each create an instance.
     */
    public static synchronized AddonManager getInstance() {
        if (instance == null) {
            instance = new AddonManager();
        }
        return instance;
    }

    /**
     * Returns the live list, not a copy; callers iterating it should lock on it like the manager
     * does.
     */
    public List<AbsAddon> getRegisteredAddons() {
        return mRegisteredAddons;
    }

    /**
     * Reset the manager: removes all managed and registered addons and drops the singleton.
     */
    public void reset() {
        mDefaultAddon = null;

        // onRemoved is called on every addon before the lists are cleared.
        synchronized (mAddons) {
            for (AbsAddon addon : mAddons) {
                addon.onRemoved();
            }
            mAddons.clear();
        }

        synchronized (mRegisteredAddons) {
            for (AbsAddon addon : mRegisteredAddons) {
                addon.onRemoved();
            }
            mRegisteredAddons.clear();
        }

        // The next getInstance builds a new manager; code still holding this one keeps an emptied
        // instance.
        instance = null;
    }

    /**
     * Get the first started addon that is managed.
     *
     * @return first started addon or null if no addon is started.
     */
    public synchronized AbsAddon getFirstStarted() {
        synchronized (mAddons) {
            // First match in list order.
            for (AbsAddon addon : mAddons) {
                if (addon.isRecipeStarted()) {
                    return addon;
                }
            }
        }

        return null;
    }

    /**
     * Get the first started addon for the given domain that is managed.
     *
     * @param domainKey key of the domain to retrieve addon.
     * @return first started addon for given key if exists, null otherwise
     */
    public synchronized AbsAddon getFirstStartedForDomainOrDefault(@NonNull String domainKey) {
        synchronized (mAddons) {
            for (AbsAddon addon : mAddons) {
                // Exact, case-sensitive domain match, unlike the equalsIgnoreCase lookups
                // elsewhere. No default is returned; the result is null when nothing matches.
                if (domainKey.equals(addon.getDomain()) && addon.isRecipeStarted()) {
                    return addon;
                }
            }
        }

        return null;
    }

    /**
     * Get all addon that correspond to startup addons.
     *
     * @return List of all startup addons.
     */
    public synchronized List<AbsAddon> getStartUpAddons() {
        List<AbsAddon> startups = new ArrayList<>();

        synchronized (mAddons) {
            for (AbsAddon addon : mAddons) {
                if (addon.isStartupAddon()) {
                    startups.add(addon);
                }
            }
        }

        return startups;
    }

    /**
     * Create a recipe, to put it in the recipe set that needs to be created on appliance.
     *
     * @param recipe recipe to create
     */
    public void createRecipe(@NonNull RecipesRecipe recipe) {
        synchronized (mAddons) {
            // Lookup is by functional id, so creating a recipe that is already held does nothing.
            AbsAddon addon = getAddonForRecipe(recipe);

            if (addon != null) {
                // if created recipe is set again, do nothing
                Timber.d("retrieving already created recipe " + recipe.getTitle());
                return;
            }

            // must set recipe to startup addon if not started.
            addon = getStartupAddonForDomain(recipe.getDomain().getKey());

            // No usable startup addon: a new one must be created
            if (addon == null || addon.isRecipeStarted()) {
                addon = createAddonForRecipe(recipe);
                Timber.d("create recipe: " + recipe.getTitle());
            }

            // set recipe on the addon.
            addon.getRecipeHolder().setRecipe(recipe);
            Timber.d("set recipe: " + recipe.getTitle());
        }
        // Runs after the lock is released; logHolders takes the lock itself.
        logHolders();
    }

    /**
     * Start the recipe (which is part of the created recipes). We can have created recipe but not started to cook it.
     */
    public void startRecipe(@NonNull RecipesRecipe recipe) {
        synchronized (mAddons) {
            // Three cases. A non-startup addon moves its recipe to a free startup addon and starts
            // there. A startup addon starts in place. A non-startup addon with no free startup
            // addon starts nothing, yet the success line is still logged.
            AbsAddon addon = getAddonForRecipe(recipe);
            if (addon != null) {
                AbsAddon startUpAddon = getStartupAddonForDomain(recipe.getDomain().getKey());

                // When addon is not startUp addon and the domain startup addon is free, switch the
                // recipe to the startup addon and start it there
                if (!addon.isStartupAddon() && startUpAddon != null && !startUpAddon.isRecipeStarted()) {
                    // The switch comes before the start, so the startup addon already holds the
                    // recipe and the callback when it starts.
                    switchRecipeAddon(recipe, addon, startUpAddon);
                    startUpAddon.startRecipe();
                }
                else if (addon.isStartupAddon()) {
                    addon.startRecipe();
                }
                Timber.d("start recipe : " + recipe.getTitle());
            }
            else {
                Timber.e("trying to start non created recipe : " + recipe.getTitle());
            }
        }
        logHolders();
    }

    /**
     * Caller must hold the mAddons lock. The callback is copied to the startup addon before it is
     * unregistered from the old one. After this, getAddonForRecipe finds the startup addon because
     * the old one is gone from the list.
     */
    private void switchRecipeAddon(RecipesRecipe recipe, AbsAddon finalAddon, AbsAddon startUpAddon) {
        startUpAddon.getRecipeHolder().setRecipe(recipe);
        startUpAddon.registerRecipeStateCallback(finalAddon.getRecipeStateCallback());
        finalAddon.unregisterRecipeStateCallback();
        mAddons.remove(finalAddon);
        finalAddon.onRemoved();
    }

    /**
     * Finish the started recipe.
     *
     * @param recipe recipe to finish. Must have been created before.
     */
    public void finishRecipe(@NonNull RecipesRecipe recipe) {
        // Not wrapped in the lock; the lookup and hasRecipeStarted each lock separately. The addon
        // stays managed after finishing.
        AbsAddon addon = getAddonForRecipe(recipe);
        if (addon != null) {
            addon.finishRecipe();
            logHolders();
            if (!hasRecipeStarted()) {
                // no more started recipe, send event to cancel all connection alert
                EventBus.getDefault().postSticky(new AlertEvent(AlertEvent.AlertState.NONE, addon.getId()));
            }
        }
        else {
            Timber.e("Trying to finish a recipe not started ! " + recipe.getTitle());
        }
    }

    /**
     * Destroy the recipe. Does not work on started recipe.
     *
     * @param recipe recipe to destroy. Must have been created and not started !
     */
    public void destroyRecipe(@NonNull RecipesRecipe recipe) {
        synchronized (mAddons) {
            AbsAddon addon = getAddonForRecipe(recipe);
            if (addon != null) {
                // check that recipe is not started, if started, does nothing (use finish).
                if (!addon.isRecipeStarted()) {
                    addon.getRecipeHolder().setRecipe(null);
                    // if not startup, remove from managed addons !
                    if (!addon.isStartupAddon()) {
                        // non startup addon, remove it !
                        mAddons.remove(addon);
                        addon.onRemoved();
                    }
                }
            }
            else {
                Timber.e("Trying to destroy a recipe not created ! " + recipe.getTitle());
            }
        }
    }

    /**
     * Start timer of the current step for the given recipe.
     *
     * @param recipe recipe for which to start the current step timer.
     */
    public void startTimer(RecipesRecipe recipe) {
        synchronized (mAddons) {
            AbsAddon addon = getAddonForRecipe(recipe);
            if (addon != null) {
                addon.startTimer();
                Timber.d("start alarms for current step for : " + recipe.getTitle());
            }
            else {
                Timber.e("trying to start alarms for non created recipe : " + recipe.getTitle());
            }
        }
    }

    public void stopTimer(RecipesRecipe recipe) {
        synchronized (mAddons) {
            AbsAddon addon = getAddonForRecipe(recipe);
            if (addon != null) {
                addon.stopTimer();
                Timber.d("start alarms for current step for : " + recipe.getTitle());
            }
            else {
                Timber.e("trying to start alarms for non created recipe : " + recipe.getTitle());
            }
        }
    }

    /**
     * Start all alarms for the given recipe.
     *
     * @param recipe Recipe object for which to start alarms.
     */
    public void startAlarms(RecipesRecipe recipe) {
        synchronized (mAddons) {
            AbsAddon addon = getAddonForRecipe(recipe);
            if (addon != null) {
                addon.startAlarms();
                Timber.d("start alarms for current step for : " + recipe.getTitle());
            }
            else {
                Timber.e("trying to start alarms for non created recipe : " + recipe.getTitle());
            }
        }
    }

    /**
     * Stop all alarms for the given recipe.
     *
     * @param recipe Recipe object for which to stop alarms.
     */
    public void stopAlarms(RecipesRecipe recipe) {
        synchronized (mAddons) {
            AbsAddon addon = getAddonForRecipe(recipe);
            if (addon != null) {
                addon.stopAlarms();
                Timber.d("start alarms for current step for : " + recipe.getTitle());
            }
            else {
                Timber.e("trying to start alarms for non created recipe : " + recipe.getTitle());
            }
        }
    }

    /**
     * Tells if the given recipe is started (cooking still not finished).
     *
     * @param recipe recipe to test.
     * @return true if recipe is started, false otherwise.
     */
    public synchronized boolean isRecipeStarted(RecipesRecipe recipe) {
        // A null recipe counts as not started.
        if (recipe == null) {
            return false;
        }
        AbsAddon addon = getAddonForRecipe(recipe);

        return (addon != null && addon.getRecipeHolder().isRecipeStarted());
    }

    /**
     * Tells if the recipe with the given top recipe id is started (cooking still not finished).
     *
     * @param topRecipeId id of top recipe in the list !
     * @return true if recipe is started, false otherwise.
     */
    public synchronized boolean isTopRecipeStarted(String topRecipeId) {
        // Null or empty ids return false before reaching getAddonForTopRecipeId, which needs a
        // non-null id.
        if (TextUtils.isEmpty(topRecipeId)) {
            return false;
        }
        AbsAddon addon = getAddonForTopRecipeId(topRecipeId);

        return (addon != null && addon.getRecipeHolder().isRecipeStarted());
    }

    public synchronized String getStartedRecipeId(String topRecipeId) {
        if (isTopRecipeStarted(topRecipeId)) {
            // The started recipe may differ from the top recipe; its own functional id is
            // returned, or null when none is started.
            AbsAddon addon = getAddonForTopRecipeId(topRecipeId);
            if (addon != null) {
                return addon.getRecipeHolder().getRecipe().getFunctionalId();
            }
        }
        return null;
    }

    private AbsAddon createAddonForRecipe(@NonNull RecipesRecipe recipe) {
        AbsAddon addon = getRegisteredAddonForDomainOrDefault(recipe.getDomain().getKey()).createAddon(recipe);
        // When called from createRecipe, mAddons is already locked, so the listener runs holding
        // that lock. The addon is added before the listener is notified, so lookups inside the
        // listener find it.
        synchronized (mAddons) {
            mAddons.add(addon);
        }

        if (mAddonCreationListener != null) {
            mAddonCreationListener.onRecipeAddonCreated(addon, recipe);
        }
        return addon;
    }

    /**
     * This is the startup addon for the given domain.
     *
     * @param domain domain key to search for.
     * @return startup addon or null if none found.
     */
    public AbsAddon getStartupAddonForDomain(@NonNull String domain) {
        synchronized (mAddons) {
            for (AbsAddon addon : mAddons) {
                // Case-insensitive domain match; the first startup addon in list order wins.
                if (addon.getDomain().equalsIgnoreCase(domain) && addon.isStartupAddon()) {
                    return addon;
                }
            }
        }
        return null;
    }

    @Nullable
    public AbsAddon getAddonForRecipe(@NonNull RecipesRecipe recipe) {
        // Matches on the functional id, not object identity: another instance with the same fid
        // finds the same addon.
        return getAddonForRecipeFunctionalId(recipe.getFid().getFunctionalId());
    }

    @Nullable
    public AbsAddon getAddonForRecipeFunctionalId(@NonNull String recipeId) {
        synchronized (mAddons) {
            for (AbsAddon addon : mAddons) {

                AbsRecipeHolder recipeHolder = addon.getRecipeHolder();

                // Addons with no holder or no recipe are skipped.
                if (recipeHolder != null && recipeHolder.getRecipe() != null && addon.getRecipeHolder().getRecipe().getFid().getFunctionalId().equals(recipeId)) {
                    return addon;
                }
            }
        }
        return null;
    }

    /**
     * Retrieve the addon that manage the given recipe. To check the correct addon, will check against the
     * top parent recipe id.
     *
     * @param topRecipeId recipe to search for.
     * @return the matching addon, or null if none found.
     */
    @Nullable
    public AbsAddon getAddonForTopRecipeId(@NonNull String topRecipeId) {
        synchronized (mAddons) {
            for (AbsAddon addon : mAddons) {

                AbsRecipeHolder recipeHolder = addon.getRecipeHolder();

                // Matches the grouping id, so when several held recipes share a top id, the first
                // in list order is returned.
                if (recipeHolder != null && recipeHolder.getRecipe() != null && addon.getRecipeHolder().getRecipe().getGroupingId().getFunctionalId().equals(topRecipeId)) {
                    return addon;
                }
            }
        }
        return null;
    }

    @Nullable
    public AbsAddon getAddonForId(long addonId) {
        synchronized (mAddons) {
            for (AbsAddon addon : mAddons) {

                if (addonId == addon.getId()) {
                    return addon;
                }
            }
        }
        return null;
    }

    public boolean hasAddonWithConnectibleAppliances() {
        synchronized (mAddons) {
            if (mAddons.isEmpty()) {
                return false;
            }

            boolean hasAppliance = false;
            // Stops at the first addon whose appliance is connectable.
            for (int i = 0; i < mAddons.size() && !hasAppliance; i++) {
                hasAppliance = mAddons.get(i).isApplianceConnectable();
            }
            return hasAppliance;
        }
    }

    @NonNull
    public AbsAddon getRegisteredAddonForDomainOrDefault(@NonNull String domain) {
        synchronized (mRegisteredAddons) {
            for (AbsAddon registeredAddon : mRegisteredAddons) {
                // Exact, case-sensitive domain match. mDefaultAddon is returned when nothing
                // matches, and it stays null until setDefaultAddon is called.
                if (domain.equals(registeredAddon.getDomain())) {
                    return registeredAddon;
                }
            }
        }
        return mDefaultAddon;
    }

    /**
     * Return the dashboard containers: the first started addon's one first, then those of the
     * startup addons of other domains.
     *
     * @return an ordered list of all dashboard available.
     */
    public Collection<? extends AbsDashboardContainer> getAllDashboardContainers() {
        List<AbsDashboardContainer> containers = new ArrayList<>();

        List<AbsAddon> startups = new ArrayList<>();

        AbsAddon started = null;

        List<AbsAddon> ordered = new ArrayList<>();

        // Only the first started addon is listed; started non-startup addons after it are skipped.
        // Startup addons sharing its domain are dropped. Example: [S cooking idle, N baking
        // started, S baking] gives N baking, then S cooking.
        synchronized (mAddons) {
            for (AbsAddon addon : mAddons) {
                if (addon.isRecipeStarted() && started == null) {
                    started = addon;
                }
                else if (addon.isStartupAddon()) {
                    startups.add(addon);
                }
            }
            // insert the started addon in first, then the startups !
            if (started != null) {
                ordered.add(started);
                for (AbsAddon startupAddon : startups) {
                    if (!startupAddon.getDomain().equalsIgnoreCase(started.getDomain())) {
                        ordered.add(startupAddon);
                    }
                }
            }
            else {
                ordered.addAll(startups);
            }

            for (AbsAddon addon : ordered) {
                AbsDashboardContainer container = addon.getDashboardContainer();
                // Addons without a dashboard container are left out.
                if (container != null) {
                    containers.add(container);
                }
            }
        }
        return containers;
    }

    /**
     * Write on current log window the state of all holders.
     */
    public void logHolders() {
        StringBuilder builder = new StringBuilder();

        synchronized (mAddons) {
            int index = 0;
            for (AbsAddon addon : mAddons) {
                AbsRecipeHolder recipeHolder = addon.getRecipeHolder();

                // Line format: "S_" for startup or "__", then list index, domain, addon id,
                // started flag, title or "No recipe", and step index.
                builder.append(addon.isStartupAddon() ? "S_" : "__").append(index++).append(" | ").append(addon.getDomain()).append(" | ").append(addon.getId());

                if (recipeHolder != null) {
                    builder.append(" | ").append(recipeHolder.isRecipeStarted()).append(" | ").append(
                            recipeHolder.getRecipe() != null ? recipeHolder.getRecipe().getTitle() : "No recipe").append(" | ").append(recipeHolder.getStepIndex()).append("\n");
                }
                else {
                    builder.append(" | recipeHolder <null>");

                }
            }
        }
        // The builder is empty only when no addon is managed.
        if (builder.length() > 0) {
            Timber.v(builder.toString());
        }
        else {
            Timber.v("No recipe holder yet !");
        }
    }

    /**
     * Tells if one of the managed addon has a started recipe.
     *
     * @return true if one recipe is started, false otherwise.
     */
    public boolean hasRecipeStarted() {
        synchronized (mAddons) {
            for (AbsAddon addon : mAddons) {
                if (addon.isRecipeStarted()) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasRecipeStartedForDomain(String domain) {
        synchronized (mAddons) {
            for (AbsAddon addon : mAddons) {
                if (addon.isRecipeStarted() && addon.getDomain().equalsIgnoreCase(domain)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Nullable
    public RecipesRecipe getRecipeStartedForDomain(String domain) {
        // The pre-check and the scan lock separately, so null is still possible if state changes
        // between them.
        if (hasRecipeStartedForDomain(domain)) {
            synchronized (mAddons) {
                for (AbsAddon addon : mAddons) {
                    if (addon.isRecipeStarted() && addon.getDomain().equalsIgnoreCase(domain)) {
                        return addon.getRecipeHolder().getRecipe();
                    }
                }
            }
        }
        return null;
    }

    public boolean isApplianceTransferring() {
        synchronized (mAddons) {
            for (AbsAddon addon : mAddons) {
                // Every managed addon must return a non-null connection holder.
                if (addon.getConnectionHolder().isApplianceTransferring()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Nullable
    public AbsAddon getAddonForApplianceTransferring() {
        synchronized (mAddons) {
            for (AbsAddon addon : mAddons) {
                if (addon.getConnectionHolder().isApplianceTransferring()) {
                    return addon;
                }
            }
        }
        return null;
    }

    public void setStepIndexForRecipe(RecipesRecipe recipe, int stepIndex) {
        AbsAddon addon = getAddonForRecipe(recipe);
        if (addon != null) {
            addon.setStepIndex(stepIndex);
        }
    }

    /**
     * Silently ignored when no managed addon holds the recipe.
     */
    public void registerRecipeStateCallback(RecipesRecipe recipe, RecipeStateCallback recipeStateCallback) {
        AbsAddon absAddon = getAddonForRecipe(recipe);
        if (absAddon != null) {
            absAddon.registerRecipeStateCallback(recipeStateCallback);
        }
    }

    public void unregisterRecipeStateCallback(RecipesRecipe recipe) {
        AbsAddon absAddon = getAddonForRecipe(recipe);
        if (absAddon != null) {
            absAddon.unregisterRecipeStateCallback();
        }
    }

    public boolean hasStartupAddon() {
        synchronized (mAddons) {
            for (AbsAddon addon : mAddons) {
                if (addon.isStartupAddon()) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setAddonCreationListener(RecipeAddonCreationListener addonCreationListener) {
        this.mAddonCreationListener = addonCreationListener;
    }

    public void onApplicationBecomeBackground() {
        // Every managed addon must have a non-null recipe holder.
        synchronized (mAddons) {
            for (AbsAddon addon : mAddons) {
                addon.getRecipeHolder().onApplicationBackground();
            }
        }
    }

    public void onApplicationBecomeForeground() {
        synchronized (mAddons) {
            for (AbsAddon addon : mAddons) {
                addon.getRecipeHolder().onApplicationForeground();
            }
        }
    }
}
