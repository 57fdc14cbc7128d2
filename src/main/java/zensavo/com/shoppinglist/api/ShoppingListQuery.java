/*
 * Starts a Realm query over ShoppingListObject from the singleton's Realm and supplies the
 * field-to-column mapping the base query class asks for.
 */
package zensavo.com.shoppinglist.api;

import com.zensavo.modcore.AbsGSQuery;
import com.zensavo.modcore.GSQueryException;

import zensavo.com.shoppinglist.api.beans.ShoppingListObject;

/**
 * Query on ShoppingListObject
 */
public class ShoppingListQuery extends AbsGSQuery<ShoppingListObject, ShoppingListQuery> {

    public ShoppingListQuery() {
        // getInstance throws IllegalArgumentException before initialize has run. This turns it
        // into a GSQueryException, which ShoppingListApi.query reports through onQueryFail.
        try {
            mQuery = ShoppingListApi.getInstance().getRealm().where(ShoppingListObject.class);
        } catch (IllegalArgumentException iae) {
            throw new GSQueryException("Impossible to make query : The " + ShoppingListObject.class.getSimpleName() + " must be initialized before");
        }
    }

    @Override
    protected FIELD_TYPE getRealmType(String s) {
        return null;
    }

    /**
     * Mapping column from ShoppingListObject to Realm columns.
     */
    @Override
    protected String getRealmColumn(String s) {
        // "id" keeps its name and "name" maps to the title column; any other field yields null.
        switch (s) {
            case "id":
                return "id";
            case "name":
                return "title";
        }
        return null;
    }
}
