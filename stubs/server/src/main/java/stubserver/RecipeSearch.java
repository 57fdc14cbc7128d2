/*
 * Part of the back-end stand-in (see StubServer): the recipes search engine over stubs/server/data/recipes.json
 * (one entry a variant, in the full recipe form) and packs.json. Field filters, nested ingredient filters, facet
 * counts and facet filters, text query, sort, grouping (topRecipe, marketingFood), paging, autocomplete and the
 * yield facet are computed from the request's search body.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class RecipeSearch {
    private static final Pattern PATH_ID = Pattern.compile("/v1/\\w+/([^/]+)/?");
    /** Search index fields that the data holds under another path. */
    private static final Map<String, String> ALIASES = Map.ofEntries(
            Map.entry("id.sourceSystem.key", "fid.sourceSystem"),
            Map.entry("id.functionalId", "fid.functionalId"),
            Map.entry("topRecipe.id.functionalId", "groupingId.functionalId"),
            Map.entry("topRecipe.type.key", "recipeType.key"),
            Map.entry("topRecipe.kitchenwares.key", "kitchenwares.key"),
            Map.entry("applianceGroups.reference.key", "applianceGroups.key"),
            Map.entry("rating", "community.rating"),
            Map.entry("popularity", "community.views"),
            Map.entry("modificationDate", "publicationDate"),
            Map.entry("creationDate", "publicationDate"),
            Map.entry("filteredPacks", "packs"),
            Map.entry("firstIngredient.quantity", "ingredients.quantity"),
            Map.entry("ingredient.name", "food.name|food.key"),
            Map.entry("ingredient.parentName", "food.parentName"),
            Map.entry("ingredient.quantity", "quantity"),
            Map.entry("ingredient.unit", "unit.key"));
    /** Food-cooking facets drawn from the recipe's classifications of one type. */
    private static final Map<String, String> CLASSIFICATION_FACETS = Map.of(
            "foodFreshness", "RC_FOOD_FRESHNESS", "foodCutting", "RC_FOOD_CUTTING",
            "cooking", "RC_COOKING_RESULT", "cookingMode", "RC_COOKING_MODE");

    private final StubServer server;
    private List<JsonObject> variants;

    RecipeSearch(StubServer server) {
        this.server = server;
    }

    void routes() {
        server.route("POST", "/common-api/recipes/search/?", r -> search(r, null));
        server.route("GET", "/common-api/v2/recipes/PRO/([^/]+)/?", r -> {
            JsonObject variant = variant(r.group(1));
            if (variant == null) {
                return StubServer.Res.error(404, "1404", "Unknown variant " + r.group(1));
            }
            JsonObject recipe = variant.deepCopy();
            JsonArray siblings = new JsonArray();
            for (JsonObject other : variants()) {
                if (topRecipeId(other).equals(topRecipeId(variant))) {
                    JsonObject sibling = new JsonObject();
                    sibling.add("fid", other.get("fid"));
                    sibling.add("status", other.get("status"));
                    sibling.add("yield", other.get("yield"));
                    siblings.add(sibling);
                }
            }
            recipe.add("variants", siblings);
            return recipe;
        });
        server.route("POST", "/common-api/recipes/acp/ingredients", r -> {
            String typed = text(r.q("q"));
            TreeSet<String> names = new TreeSet<>();
            for (JsonObject variant : variants()) {
                if (matchesFieldFilters(variant, r.obj().getAsJsonArray("fieldFilters"))) {
                    for (String name : values(variant, "ingredients.food.name")) {
                        if ((" " + name.toLowerCase(Locale.ROOT)).contains(" " + typed)) {
                            names.add(name);
                        }
                    }
                }
            }
            JsonObject values = new JsonObject();
            values.add("values", StubServer.GSON.toJsonTree(new ArrayList<>(names).subList(0, Math.min(10, names.size()))));
            JsonObject fieldFilters = new JsonObject();
            fieldFilters.add("ingredient.name", values);
            JsonObject result = new JsonObject();
            result.add("fieldFilters", fieldFilters);
            return result;
        });
        server.route("POST", "/common-api/recipes/facet/yield", r -> {
            // The largest yield reachable with the weighed quantity: the matching variants' highest yield.
            JsonObject best = null;
            for (JsonObject variant : filter(r.obj(), variants(), null)) {
                if (best == null || number(variant, "yield.quantity") > number(best, "yield.quantity")) {
                    best = variant;
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("facetKey", best == null ? null : values(best, "yield.quantity").get(0));
            return result;
        });
        server.route("POST", "/common-api/datarefs/packs/search", r -> {
            List<JsonObject> packs = new ArrayList<>();
            for (JsonElement pack : server.file("packs.json").getAsJsonArray()) {
                if (matchesFieldFilters(pack.getAsJsonObject(), r.obj().getAsJsonArray("fieldFilters"))) {
                    packs.add(pack.getAsJsonObject());
                }
            }
            packs.sort(comparator(r.obj().getAsJsonObject("sort")));
            return StubServer.page(packs, r.qi("page", 0), r.qi("size", 1000));
        });
        server.route("GET", "/common-api/packs/([^/]+)/binaries", r -> {
            for (JsonElement pack : server.file("packs.json").getAsJsonArray()) {
                if (pack.getAsJsonObject().get("key").getAsString().equals(r.group(1))) {
                    return pack.getAsJsonObject().getAsJsonArray("binaries");
                }
            }
            return StubServer.Res.error(404, "1404", "Unknown pack " + r.group(1));
        });
    }

    /**
     * The search answer: {"page", "facets", "content"}; with topRecipes (a collection's), only those top recipes,
     * grouped by top recipe unless the request asks another grouping.
     */
    JsonObject search(StubServer.Req r, Collection<String> topRecipes) throws IOException {
        JsonObject body = r.obj();
        String query = text(r.q("q"));
        List<JsonObject> found = new ArrayList<>();
        Map<JsonObject, Integer> scores = new LinkedHashMap<>();
        for (JsonObject variant : filter(body, variants(), null)) {
            int score = score(variant, query);
            if ((topRecipes == null || topRecipes.contains(topRecipeId(variant))) && score > 0) {
                found.add(variant);
                scores.put(variant, score);
            }
        }
        JsonObject sort = body.getAsJsonObject("sort");
        Comparator<JsonObject> order = sort != null && "score".equals(sort.get("name").getAsString())
                ? Comparator.comparing((JsonObject v) -> -scores.get(v)) : comparator(sort);
        found.sort(order.thenComparing(v -> v.get("title").getAsString()));

        String groupBy = topRecipes != null && r.q("groupBy") == null ? "topRecipe" : r.q("groupBy");
        List<JsonObject> shown = new ArrayList<>();
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject variant : found) {
            String group = group(variant, groupBy);
            JsonObject first = groups.get(group);
            if (first == null) {
                first = searchForm(variant);
                groups.put(group, first);
                shown.add(first);
            }
            first.addProperty("groupSize", first.get("groupSize").getAsInt() + 1);
        }
        JsonObject result = StubServer.page(shown, r.qi("page", 0), r.qi("size", 20));
        result.add("facets", facets(body, topRecipes, query, groupBy));
        return result;
    }

    /** How many of these top recipes the request's market, language and appliance groups offer. */
    int matching(StubServer.Req r, List<String> topRecipes) throws IOException {
        TreeSet<String> offered = new TreeSet<>();
        for (JsonObject variant : variants()) {
            if (values(variant, "market").contains(r.q("market")) && values(variant, "lang").contains(r.q("lang"))
                    && (r.q("applianceGroups") == null || !java.util.Collections.disjoint(values(variant, "applianceGroups.key"), List.of(r.q("applianceGroups").split(","))))) {
                offered.add(topRecipeId(variant));
            }
        }
        offered.retainAll(topRecipes);
        return offered.size();
    }

    /** The covers of the first recipes of a collection, as resource medias. */
    JsonArray covers(List<String> topRecipes) throws IOException {
        JsonArray covers = new JsonArray();
        for (String id : topRecipes.subList(0, Math.min(4, topRecipes.size()))) {
            for (JsonObject variant : variants()) {
                if (topRecipeId(variant).equals(id)) {
                    covers.add(searchForm(variant).get("cover"));
                    break;
                }
            }
        }
        return covers;
    }

    /** Records a community count (comments, raters, rating) on every variant of a top recipe or variant id. */
    synchronized void community(String recipeId, String field, Number value) throws IOException {
        String id = bareId(recipeId);
        for (JsonObject variant : variants()) {
            if (id.equals(topRecipeId(variant)) || id.equals(string(variant, "fid.functionalId"))) {
                variant.getAsJsonObject("community").addProperty(field, value);
            }
        }
    }

    /** The variants that pass the body's field, nested and facet filters, leaving out the facet filters of skipFacet. */
    private List<JsonObject> filter(JsonObject body, List<JsonObject> from, String skipFacet) {
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject variant : from) {
            if (matchesFieldFilters(variant, body.getAsJsonArray("fieldFilters")) && matchesNested(variant, body.getAsJsonArray("nestedFieldFiltersGroup"))
                    && matchesFacets(variant, body.getAsJsonArray("facetFilters"), skipFacet)) {
                kept.add(variant);
            }
        }
        return kept;
    }

    /** Filters AND'd; a filter's values OR'd; match lessThan / moreThan; type exclusion negates. */
    private static boolean matchesFieldFilters(JsonObject item, JsonArray filters) {
        if (filters == null) {
            return true;
        }
        for (JsonElement element : filters) {
            JsonObject filter = element.getAsJsonObject();
            boolean hit = matches(values(item, filter.get("field").getAsString()), filter);
            if (hit == (filter.has("type") && "exclusion".equals(filter.get("type").getAsString()))) {
                return false;
            }
        }
        return true;
    }

    private static boolean matches(List<String> own, JsonObject filter) {
        String match = filter.has("match") ? filter.get("match").getAsString() : "";
        for (JsonElement wanted : filter.getAsJsonArray("values")) {
            String value = bareId(wanted.getAsString()).replaceFirst("^GS_", "");
            for (String mine : own) {
                int compared = compare(mine, value);
                if ("lessThan".equals(match) ? compared <= 0 : "moreThan".equals(match) ? compared >= 0 : compared == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Each group: one ingredient of the recipe meets all its nested filters (a filter's fields OR'd). */
    private static boolean matchesNested(JsonObject variant, JsonArray groups) {
        if (groups == null) {
            return true;
        }
        for (JsonElement group : groups) {
            boolean found = false;
            for (JsonElement ingredient : variant.getAsJsonArray("ingredients")) {
                boolean all = true;
                for (JsonElement element : group.getAsJsonObject().getAsJsonArray("nestedFieldFilters")) {
                    JsonObject filter = element.getAsJsonObject();
                    List<String> own = new ArrayList<>();
                    filter.getAsJsonArray("fields").forEach(f -> own.addAll(values(ingredient.getAsJsonObject(), f.getAsString())));
                    all &= matches(own, filter);
                }
                found |= all;
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    /** Per facet: inclusion keys OR'd, exclusion keys all absent; facets AND'd. */
    private static boolean matchesFacets(JsonObject variant, JsonArray filters, String skipFacet) {
        if (filters == null) {
            return true;
        }
        Map<String, Boolean> byFacet = new LinkedHashMap<>();
        for (JsonElement element : filters) {
            JsonObject filter = element.getAsJsonObject();
            String facet = filter.get("facet").getAsString();
            if (facet.equals(skipFacet)) {
                continue;
            }
            boolean has = facetEntries(variant, facet).containsKey(filter.get("key").getAsString());
            if (filter.has("type") && "exclusion".equals(filter.get("type").getAsString())) {
                byFacet.merge(facet + " exclusion", !has, Boolean::logicalAnd);
            } else {
                byFacet.merge(facet, has, Boolean::logicalOr);
            }
        }
        return !byFacet.containsValue(false);
    }

    /** Facet counts of the asked facets, each counted with the other facets' filters applied. */
    private JsonArray facets(JsonObject body, Collection<String> topRecipes, String query, String groupBy) throws IOException {
        JsonArray facets = new JsonArray();
        if (body.getAsJsonArray("facetList") == null) {
            return facets;
        }
        for (JsonElement asked : body.getAsJsonArray("facetList")) {
            String facet = asked.getAsJsonObject().get("facet").getAsString();
            Map<String, String> names = new LinkedHashMap<>();
            Map<String, TreeSet<String>> counts = new LinkedHashMap<>();
            for (JsonObject variant : filter(body, variants(), facet)) {
                if ((topRecipes == null || topRecipes.contains(topRecipeId(variant))) && score(variant, query) > 0) {
                    facetEntries(variant, facet).forEach((key, name) -> {
                        names.put(key, name);
                        counts.computeIfAbsent(key, k -> new TreeSet<>()).add(group(variant, groupBy));
                    });
                }
            }
            JsonArray entries = new JsonArray();
            names.keySet().stream().sorted(RecipeSearch::compare).forEach(key -> {
                JsonObject entry = new JsonObject();
                entry.addProperty("key", key);
                entry.addProperty("value", names.get(key));
                entry.addProperty("occurrences", counts.get(key).size());
                entry.add("children", new JsonArray());
                entries.add(entry);
            });
            JsonObject result = new JsonObject();
            result.addProperty("facet", facet);
            result.addProperty("type", "standard");
            result.add("entries", entries);
            facets.add(result);
        }
        return facets;
    }

    /** A variant's entries (key to shown name) of a facet. */
    private static Map<String, String> facetEntries(JsonObject variant, String facet) {
        Map<String, String> entries = new LinkedHashMap<>();
        if ("rating".equals(facet)) {
            // "n stars or more", n from one to four
            for (int stars = 1; stars <= Math.min(4, number(variant, "community.rating")); stars++) {
                entries.put("MORE_THAN_" + List.of("ONE", "TWO", "THREE", "FOUR").get(stars - 1), stars + "+");
            }
        } else if ("yield".equals(facet)) {
            JsonObject yield = variant.getAsJsonObject("yield");
            entries.put(values(variant, "yield.quantity").get(0), yield.get("quantityDisplay").getAsString() + " " + string(variant, "yield.unit.abbreviation"));
        } else if (CLASSIFICATION_FACETS.containsKey(facet)) {
            for (JsonElement c : variant.getAsJsonArray("classifications")) {
                if (CLASSIFICATION_FACETS.get(facet).equals(string(c.getAsJsonObject(), "type.key"))) {
                    entries.put(c.getAsJsonObject().get("key").getAsString(), c.getAsJsonObject().get("value").getAsString());
                }
            }
        } else {
            JsonElement list = variant.get(ALIASES.getOrDefault(facet, facet));
            if (list != null && list.isJsonArray()) {
                for (JsonElement e : list.getAsJsonArray()) {
                    entries.put(e.getAsJsonObject().get("key").getAsString(), e.getAsJsonObject().get("name").getAsString());
                }
            }
        }
        return entries;
    }

    /** The text query's score (1 with no query): the words found, title words weighing more; 0 when none is found. */
    private static int score(JsonObject variant, String query) {
        if (query.isEmpty()) {
            return 1;
        }
        int score = 0;
        String title = string(variant, "title").toLowerCase(Locale.ROOT);
        String rest = (String.join(" ", values(variant, "ingredients.food.name")) + " " + string(variant, "summary")).toLowerCase(Locale.ROOT);
        for (String word : query.split("\\s+")) {
            score += (title.contains(word) ? 3 : 0) + (rest.contains(word) ? 1 : 0);
        }
        return score;
    }

    private static Comparator<JsonObject> comparator(JsonObject sort) {
        if (sort == null || !sort.has("name")) {
            return (a, b) -> 0;
        }
        String field = sort.get("name").getAsString();
        Comparator<JsonObject> order = (a, b) -> compare(first(a, field), first(b, field));
        if (sort.has("direction") && "DESC".equalsIgnoreCase(sort.get("direction").getAsString())) {
            order = order.reversed();
        }
        if (sort.has("params") && sort.getAsJsonObject("params").has("boostValue")) {
            // "boost": the variants whose value equals the boost value come first
            String boost = sort.getAsJsonObject("params").get("boostValue").getAsString();
            order = Comparator.comparing((JsonObject v) -> compare(first(v, field), boost) != 0).thenComparing(order);
        }
        return order;
    }

    /** Numbers compare as numbers, the rest as text (ISO dates included). */
    private static int compare(String a, String b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        try {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (NumberFormatException e) {
            return a.compareToIgnoreCase(b);
        }
    }

    private static String first(JsonObject item, String field) {
        List<String> values = values(item, field);
        return values.isEmpty() ? null : values.get(0);
    }

    /** The values at a search field of an item: arrays are walked, a text reached early stands for its own key. */
    static List<String> values(JsonObject item, String field) {
        List<String> out = new ArrayList<>();
        Matcher classification = Pattern.compile("classifications\\.key_(\\w+)").matcher(field);
        if (classification.matches()) {
            for (JsonElement c : item.getAsJsonArray("classifications")) {
                if (classification.group(1).equals(string(c.getAsJsonObject(), "type.key"))) {
                    out.add(c.getAsJsonObject().get("key").getAsString());
                }
            }
            return out;
        }
        for (String path : ALIASES.getOrDefault(field, field).split("\\|")) {
            walk(item, path.split("\\."), 0, out);
        }
        return out;
    }

    private static void walk(JsonElement node, String[] parts, int i, List<String> out) {
        if (node == null || node.isJsonNull()) {
            return;
        }
        if (node.isJsonArray()) {
            node.getAsJsonArray().forEach(e -> walk(e, parts, i, out));
        } else if (node.isJsonPrimitive()) {
            String value = node.getAsString();
            out.add(value.endsWith(".0") ? value.substring(0, value.length() - 2) : value);
        } else if (i < parts.length) {
            walk(node.getAsJsonObject().get(parts[i]), parts, i + 1, out);
        } else if (node.getAsJsonObject().has("key")) {
            walk(node.getAsJsonObject().get("key"), parts, i, out);
        }
    }

    private static String string(JsonObject item, String field) {
        String value = first(item, field);
        return value == null ? "" : value;
    }

    private static double number(JsonObject item, String field) {
        String value = first(item, field);
        return value == null ? 0 : Double.parseDouble(value);
    }

    /** "/v1/recipes/42/" and "42" name the same thing. */
    static String bareId(String id) {
        Matcher m = PATH_ID.matcher(id);
        return m.matches() ? m.group(1) : id;
    }

    private static String text(String query) {
        return query == null ? "" : query.replace("*", " ").trim().toLowerCase(Locale.ROOT);
    }

    /** The group a variant counts in: its top recipe, its marketing food, or itself. */
    private static String group(JsonObject variant, String groupBy) {
        return "marketingFood".equals(groupBy) ? string(variant, "marketingFood")
                : "topRecipe".equals(groupBy) ? topRecipeId(variant) : string(variant, "fid.functionalId");
    }

    private static String topRecipeId(JsonObject variant) {
        return string(variant, "groupingId.functionalId");
    }

    private JsonObject variant(String id) throws IOException {
        for (JsonObject variant : variants()) {
            if (bareId(id).equals(string(variant, "fid.functionalId"))) {
                return variant;
            }
        }
        return null;
    }

    private synchronized List<JsonObject> variants() throws IOException {
        if (variants == null) {
            variants = new ArrayList<>();
            server.file("recipes.json").getAsJsonArray().forEach(e -> variants.add(e.getAsJsonObject()));
            recentDates(variants);
        }
        return variants;
    }

    /**
     * The data's fixed publication dates, answered as recent ones counted back from the moment the server
     * starts: each day of age behind the data's newest date is an hour of age (a year of data spans about
     * two weeks), so the order and the equal dates stay and "modified in the last months" finds them.
     */
    private static void recentDates(List<JsonObject> variants) {
        Instant newest = Instant.EPOCH;
        for (JsonObject variant : variants) {
            Instant date = Instant.parse(variant.get("publicationDate").getAsString());
            newest = date.isAfter(newest) ? date : newest;
        }
        Instant now = Instant.now();
        for (JsonObject variant : variants) {
            Duration age = Duration.between(Instant.parse(variant.get("publicationDate").getAsString()), newest);
            variant.addProperty("publicationDate", now.minus(age.dividedBy(24)).truncatedTo(ChronoUnit.SECONDS).toString());
        }
    }

    /** A variant in the search answer's form. */
    private static JsonObject searchForm(JsonObject v) {
        JsonObject s = new JsonObject();
        s.add("identifier", v.get("fid"));
        s.addProperty("privacyLevel", string(v, "privacyLevel.key"));
        for (String same : List.of("title", "market", "lang", "brand", "community", "publicationDate", "durations", "marketingFood", "tips")) {
            if (v.has(same)) {
                s.add(same, v.get(same));
            }
        }
        s.addProperty("domain", string(v, "domain.key"));
        s.addProperty("creator", string(v, "creator.nickname"));
        s.addProperty("groupingId", topRecipeId(v));
        s.addProperty("recipeType", string(v, "recipeType.key"));
        s.addProperty("groupSize", 0);
        s.add("classifications", StubServer.GSON.toJsonTree(values(v, "classifications.key")));
        s.add("coreClassifications", v.get("classifications"));
        JsonObject yield = new JsonObject();
        yield.addProperty("unit", string(v, "yield.unit.key"));
        yield.addProperty("quantity", number(v, "yield.quantity"));
        yield.addProperty("quantityDisplay", string(v, "yield.quantityDisplay"));
        yield.addProperty("name", string(v, "yield.unit.name"));
        yield.addProperty("abbreviation", string(v, "yield.unit.abbreviation"));
        s.add("yield", yield);
        JsonArray medias = v.getAsJsonArray("resourceMedias");
        if (medias != null && medias.size() > 0) {
            JsonObject resource = medias.get(0).getAsJsonObject();
            JsonObject media = resource.getAsJsonObject("media");
            JsonObject coverMedia = new JsonObject();
            coverMedia.add("key", media.get("_id"));
            coverMedia.add("type", media.get("type"));
            coverMedia.add("original", media.get("original"));
            coverMedia.add("thumbnail", media.get("thumbnail"));
            JsonObject cover = new JsonObject();
            cover.add("identifier", resource.get("_id"));
            cover.addProperty("isCover", true);
            cover.add("media", coverMedia);
            s.add("cover", cover);
        }
        return s;
    }
}
