/*
 * Builds the search body for packs in one static factory. The factory takes its sort key and
 * direction from PacksSearchSortType and asks for three returned fields. It sets four single-value
 * filters: language, market, domain and PUBLISHED status. Each call creates new sets and lists,
 * and the class keeps no state.
 */
package com.zensavo.modrecipes.beans.search.body.helpers;

import com.zensavo.modrecipes.beans.search.body.PacksFieldFilter;
import com.zensavo.modrecipes.beans.search.body.PacksSearchBody;
import com.zensavo.modrecipes.beans.search.body.RecipesSort;
import com.zensavo.modrecipes.search.packs.filters.beans.PacksSearchSortType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PacksSearchBodyHelper {

    private PacksSearchBodyHelper(){

    }

    /**
     * packsSearchSortType must be non-null because getKey is called on it directly. lang, market
     * and domain each become a one-element value set without any check.
     */
    public static PacksSearchBody getPackSearchBody(String lang, String market, String domain, PacksSearchSortType packsSearchSortType){
        PacksSearchBody recipesSearchBody = new PacksSearchBody();

        RecipesSort sort = new RecipesSort();
        sort.setName(packsSearchSortType.getKey());
        sort.setDirection(packsSearchSortType.getSortDirection());
        recipesSearchBody.setSort(sort);

        Set<String> fieldList = new HashSet<>();
        fieldList.add("medias");
        fieldList.add("domain");
        fieldList.add("name");

        recipesSearchBody.setFieldList(fieldList);

        List<PacksFieldFilter> fieldFilters = new ArrayList<>();

        //Add Lang filter
        Set<String> valuesLang = new HashSet<>();
        valuesLang.add(lang);
        PacksFieldFilter filterLang = new PacksFieldFilter();
        // Packs are filtered on "name.lang", not the "lang.key" field used by the recipe bodies.
        filterLang.setField("name.lang");
        filterLang.setValues(valuesLang);
        fieldFilters.add(filterLang);

        //Add Market filter
        Set<String> valuesMarket = new HashSet<>();
        valuesMarket.add(market);
        PacksFieldFilter filterMarket = new PacksFieldFilter();
        filterMarket.setField("market.key");
        filterMarket.setValues(valuesMarket);
        fieldFilters.add(filterMarket);

        //Add domain filter
        Set<String> valuesDomain = new HashSet<>();
        valuesDomain.add(domain);
        PacksFieldFilter filterDomain = new PacksFieldFilter();
        filterDomain.setField("domain.key");
        filterDomain.setValues(valuesDomain);
        fieldFilters.add(filterDomain);

        //Add published filter
        Set<String> valuesPublished = new HashSet<>();
        // Only packs whose status key is PUBLISHED can match.
        valuesPublished.add("PUBLISHED");
        PacksFieldFilter filterPublished = new PacksFieldFilter();
        filterPublished.setField("status.key");
        filterPublished.setValues(valuesPublished);
        fieldFilters.add(filterPublished);

        // Filter order is language, market, domain, status.
        recipesSearchBody.setFieldFilters(fieldFilters);

        return recipesSearchBody;
    }
}
