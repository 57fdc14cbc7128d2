/*
 * Builds analytics events for recipe search, vocal stop commands and notebook actions, and hands
 * most of them to a GSEventCollector. A search event takes its keyword and, for advanced searches,
 * JSON maps of included and excluded filters read from the recipes search body. It is then queued
 * through SearchCollectEventDelayed instead of being collected directly, so a newer search
 * replaces a pending one. The notebook helpers collect at once and return whether a collector was
 * available. A single Gson instance serializes the filter maps and id arrays.
 */
package com.zensavo.modrecipes.analytics;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.modrecipes.api.RecipesSearchApi;
import com.zensavo.modrecipes.beans.search.body.RecipesFacetFilter;
import com.zensavo.modrecipes.beans.search.body.RecipesFieldFilter;
import com.zensavo.modrecipes.beans.search.body.RecipesSearchBody;
import com.zensavo.modrecipes.events.notebook.NotebookButtonEvent;
import com.zensavo.modrecipes.events.notebook.NotebookDeleteRecipeEvent;
import com.zensavo.modrecipes.events.notebook.NotebookFavoriteRecipeEvent;
import com.zensavo.modrecipes.events.notebook.NotebookUnFavoriteRecipeEvent;
import com.zensavo.modvocal.analytics.VocalEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnalyticsUtils {

    /**
     * Shared by the filter and notebook methods to turn maps and arrays into JSON strings.
     */
    private static final Gson sJsonSerializer = new GsonBuilder().create();

    private AnalyticsUtils() {
    }

    /**
     * Sends nothing when no collector is given, or when a plain search has a null or empty
     * keyword; advanced searches go ahead even without a keyword. The delayed task fetches its own
     * collector from RecipesApi, so the collector passed here only acts as a gate.
     */
    public static void sendSearchEvent(boolean isAdvancedSearch, String sQueryKeyword, RecipesSearchApi searchManager, GSEventCollector eventCollector) {
        if (eventCollector == null) {
            return;
        }
        if (!isAdvancedSearch && TextUtils.isEmpty(sQueryKeyword)) {
            return;
        }
        RecipeSearchEvent eventSearch = new RecipeSearchEvent();

        // A null keyword becomes an empty string, so the event always carries a keywords entry.
        eventSearch.setKeywords(sQueryKeyword == null ? "" : sQueryKeyword);

        // Filters
        eventSearch.setExcludedFilters("");
        // Both filter entries start empty so that a plain search still sends them. The advanced
        // branch below overwrites them with JSON.
        eventSearch.setIncludedFilters("");
        if (isAdvancedSearch) {
            // Only advanced searches read the search body, so searchManager must be non-null in
            // that case.
            addFiltersParamToEvent(eventSearch, searchManager.getSearchBody(RecipesSearchApi.SEARCH_BODY_TYPE.RECIPES));
        }

        // Send event with a timer of 5 sec. Each search on a new step cancel previous one.
        SearchCollectEventDelayed.getInstance().startDelayed(eventSearch);
    }

    /**
     * Starts from the field filters of each type, then adds the facet filters, keeping from each
     * facet key only the text between two pairs of ¤ marks. Example: a facet filter with facet
     * "diet", no type and key "x¤¤Low fat¤¤y" adds "Low fat" to included["diet"], which serializes
     * as {"diet":["Low fat"]}.
     */
    private static void addFiltersParamToEvent(RecipeSearchEvent eventSearch, @NonNull RecipesSearchBody body) {
        Pattern p = Pattern.compile("¤¤([\\w ]*)¤¤");
        Map<String, List<String>> included = mapFacetFiltersAnalytics(body, "inclusion");
        Map<String, List<String>> excluded = mapFacetFiltersAnalytics(body, "exclusion");

        // Populate the map adding filters (included or excluded)
        for (RecipesFacetFilter filter : body.getFacetFilters()) {
            boolean isExcluded = "exclusion".equals(filter.getType());
            String facet = filter.getFacet();
            // Add the values in included or excluded list
            List<String> values = isExcluded ? excluded.get(facet) : included.get(facet);
            // The facet may be missing from the map, or may already hold a list from a field
            // filter of the same name; in that case the list is extended.
            if (values == null) { // No values in proper list (included or excluded)
                values = new ArrayList<>(); // -> create one
            }
            Matcher m = p.matcher(filter.getKey());
            // Keys without the marker pattern are skipped. A new list is put into the map only
            // once it holds a value, so facets with no matching key never appear.
            if (m.find()) {
                values.add(m.group(1));

                // Add the list in the proper container
                if (isExcluded) {
                    excluded.put(facet, values);
                } else {
                    included.put(facet, values);
                }
            }
        }
        // Set included and excluded filters to the event
        eventSearch.setIncludedFilters(sJsonSerializer.toJson(included));
        eventSearch.setExcludedFilters(sJsonSerializer.toJson(excluded));
    }

    @NonNull
    private static Map<String, List<String>> mapFacetFiltersAnalytics(@NonNull RecipesSearchBody body, @NonNull String type) {
        Map<String, List<String>> map = new HashMap<>();

        for (RecipesFieldFilter filter : body.getFieldFilters()) {
            // Filters with no type are considered as "inclusion"
            if (TextUtils.isEmpty(filter.getType())) {
                // This changes the body's own filter object rather than a copy, so the filter
                // keeps the "inclusion" type after this call.
                filter.setType("inclusion");
            }

            String field = filter.getField();
            if (!type.equals(filter.getType())) { // type is not the same -> reject the filter (add only type of the given param)
                continue;
            }
            if (!"applianceGroups.reference.key".equals(field)
                    && !"lang.key".equals(field)
                    && !"market.key".equals(field)
                    && !"classifications.key_FOOD_COOKING".equals(field)
                    && !"id.sourceSystem.key".equals(field)
                    && !"privacyLevel.key".equals(field)) {
                // The values are copied so that the facet values added later in
                // addFiltersParamToEvent do not change the filter's own list.
                map.put(field, new ArrayList<>(filter.getValues()));
            }
        }
        return map;
    }


    // ===========================
    // VOCAL
    // ===========================


    public static VocalEvent createVocalStopCommandEvent(UUID tutoId, String command) {
        // Starts from the generic vocal event the vocal module builds for this tutorial id, then
        // marks it as a stop command with the given text. The event is returned to the caller, not
        // collected.
        VocalEvent vocalEvent = com.zensavo.modvocal.analytics.AnalyticsUtils.createVocalGenericEvent(tutoId);
        vocalEvent.setState("stop_command");
        vocalEvent.setCommand(command);
        return vocalEvent;
    }

    // ----------------
    // For Notebooks
    // ----------------

    public static boolean sendNotebookButtonTouchEvent(NotebookButtonEvent.NotebookActions notebookActions, GSEventCollector eventCollector) {
        if (eventCollector != null) {
            NotebookButtonEvent tStartEvent = new NotebookButtonEvent();
            tStartEvent.setNotebookAction(notebookActions);
            eventCollector.collectEvent(tStartEvent);
            return true;
        }
        return false;
    }

    public static boolean sendDeleteRecipeFromNotebookEvent(@NonNull Set<String> recipeList, @NonNull String notebookId, GSEventCollector eventCollector) {

        if (eventCollector != null) {
            // The set is copied to an array so that Gson writes a JSON array of ids, in the set's
            // iteration order.
            String[] recipeTab = recipeList.toArray(new String[recipeList.size()]);
            NotebookDeleteRecipeEvent tStartEvent = new NotebookDeleteRecipeEvent();
            tStartEvent.setNotebookId(notebookId);
            tStartEvent.setRecipeList(sJsonSerializer.toJson(recipeTab));
            eventCollector.collectEvent(tStartEvent);
            return true;
        }
        return false;
    }

    public static boolean sendFavoriteRecipeOnNotebookEvent(@NonNull String[] notebookTab, @NonNull String recipeId, GSEventCollector eventCollector) {

        if (eventCollector != null) {
            NotebookFavoriteRecipeEvent tStartEvent = new NotebookFavoriteRecipeEvent();
            // The notebook ids are written as a JSON array string, in the same way in the favorite
            // and unfavorite events.
            tStartEvent.setNotebookList(sJsonSerializer.toJson(notebookTab));
            tStartEvent.setRecipeId(recipeId);
            eventCollector.collectEvent(tStartEvent);
            return true;
        }
        return false;
    }

    public static boolean sendUnfavoriteRecipeFromNotebookEvent(@NonNull String[] notebookTab, @NonNull String recipeId, GSEventCollector eventCollector) {

        if (eventCollector != null) {
            NotebookUnFavoriteRecipeEvent tStartEvent = new NotebookUnFavoriteRecipeEvent();
            tStartEvent.setNotebookList(sJsonSerializer.toJson(notebookTab));
            tStartEvent.setRecipeId(recipeId);
            eventCollector.collectEvent(tStartEvent);
            return true;
        }
        return false;
    }

}
