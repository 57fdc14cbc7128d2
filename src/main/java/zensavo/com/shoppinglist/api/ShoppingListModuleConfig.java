/*
 * Configuration for the shopping-list module that adds an optional navigator to GSModuleConfig and
 * is built through ShoppingListBuilder. ShoppingListApi uses that navigator when the active config
 * is of this type; the navigator is null when the builder never received one.
 */
package zensavo.com.shoppinglist.api;

import android.support.annotation.NonNull;

import com.zensavo.modcore.GSModuleConfig;

import zensavo.com.shoppinglist.navigation.ShoppingListNavigator;

public class ShoppingListModuleConfig extends GSModuleConfig {

    private ShoppingListNavigator mShoppingListNavigator;

    public ShoppingListModuleConfig(ShoppingListBuilder builder) {
        super(builder);
        // Copied once at construction, so setting the builder's navigator afterwards does not
        // change this config.
        mShoppingListNavigator = builder.ShoppingListNavigator;
    }

    public ShoppingListNavigator getShoppingListNavigator() {
        return mShoppingListNavigator;
    }

    public static class ShoppingListBuilder extends GenericBuilder<ShoppingListBuilder> {
        private ShoppingListNavigator ShoppingListNavigator;

        public ShoppingListBuilder(@NonNull String baseUrl, @NonNull String sourceSystem, @NonNull String market, @NonNull String lang, @NonNull String apiKey) {
            super(baseUrl, sourceSystem, market, lang, apiKey);
        }

        /**
         * Returns the builder so calls can be chained before build().
         */
        public ShoppingListBuilder setShoppingListNavigator(ShoppingListNavigator shoppingListNavigator) {
            this.ShoppingListNavigator = shoppingListNavigator;
            return this;
        }

        @Override
        public ShoppingListModuleConfig build() {
            return new ShoppingListModuleConfig(this);
        }

        @Override
        public ShoppingListBuilder getThis() {
            return this;
        }
    }
}
