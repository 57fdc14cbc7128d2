package zensavo.com.shoppinglist.api;

/**
 * The shopping lists are kept on the device only: no request is made.
 */
public interface RetrofitShoppingListInterface {
}
