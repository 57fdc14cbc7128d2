/*
 * Shows the user's shopping lists in a RecyclerView, with a count label, an empty-state image and
 * text, and a floating button that creates a list. It is the passive view of the master contract.
 * Item clicks, delete clicks and the button are forwarded to the presenter given through
 * setPresenter. The presenter pushes results back through displayShoppingLists,
 * highlightShoppingListItem and showShoppingListDetail. setPresenter must run before onResume or a
 * button click, since both dereference mPresenter. Page-load tracking hands the base class a fixed
 * event and the collector from the module configuration.
 */
package zensavo.com.shoppinglist.ui.master;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;
import com.zensavo.gsmodeventcollector.ui.GSTrackablePageLoadFragment;
import com.zensavo.modcore.component.CompatibilityUtil;

import zensavo.com.shoppinglist.R;
import zensavo.com.shoppinglist.api.ShoppingListApi;
import zensavo.com.shoppinglist.api.beans.ShoppingListObject;
import zensavo.com.shoppinglist.ui.view.ShoppingListMasterAdapter;
import zensavo.com.shoppinglist.util.CharteUtils;

import java.util.List;

public class ShoppingListMasterFragment extends GSTrackablePageLoadFragment implements ShoppingListMasterAdapter.GSShoppingListAdapterCallback, ShoppingListMasterContract.View {

    /**
     * Null until setPresenter is called; onResume and the button listener use it without a check.
     */
    private ShoppingListMasterContract.Presenter mPresenter;
    private RecyclerView mRecyclerView;
    private TextView mNumberShoppingLists;
    private ImageView mIvListEmpty;
    private TextView mTvListEmpty;
    /**
     * Built on the first displayShoppingLists call; while it is null, the next delivery counts as
     * the first load.
     */
    private ShoppingListMasterAdapter mShoppingListAdapter;

    public static ShoppingListMasterFragment newInstance() {
        return new ShoppingListMasterFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_master, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_shopping_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(true);

        mNumberShoppingLists = (TextView) view.findViewById(R.id.tv_master_number_shopping_lists);

        final FloatingActionButton fab = (FloatingActionButton) view.findViewById(R.id.fab);
        mIvListEmpty = (ImageView) view.findViewById(R.id.iv_list_empty);
        mTvListEmpty = (TextView) view.findViewById(R.id.tv_description_list_empty);

        // On tablets the content container gets a background drawable resolved from a theme
        // attribute.
        if (CompatibilityUtil.isTablet(getContext())) {
            view.findViewById(R.id.rl_master_content).setBackground(ContextCompat.getDrawable(getActivity(), CharteUtils.getResourceId(getContext(), R.attr.gs_layer_right_border_line_tablet_only)));
        }

        // findViewById returns null when the inflated layout has no view with this id; then no
        // creation entry point is wired.
        if (null != fab) {
            fab.setOnClickListener(fabView -> mPresenter.createNewShoppingList());
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter only reloads on the first resume or after a list was opened or created, so
        // returning from a detail screen refreshes the lists.
        mPresenter.startShoppingListMaster();
    }

    @Override
    public void onItemClicked(final String shoppingListId) {
        mPresenter.onShoppingListSelect(shoppingListId);
    }

    @Override
    public void onDeleteItemClicked(final String shoppingListId) {
        mPresenter.deleteShoppingList(shoppingListId);
    }

    @Override
    public void setPresenter(final ShoppingListMasterContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // Async presenter callbacks check this before touching views, so results arriving after
        // the fragment is detached are dropped.
        return isAdded();
    }

    @Override
    public void showShoppingListDetail(final String shoppingListId) {
        ShoppingListApi.getInstance().getShoppingListNavigator().startShoppingListDetailActivity(getActivity(),
                shoppingListId);
    }

    @Override
    public void displayShoppingLists(final List<ShoppingListObject> shoppingListObjects) {
        // Only on the first delivery with at least one list is the presenter told the first list's
        // id; later deliveries reuse the adapter and skip this.
        if (null == mShoppingListAdapter && !shoppingListObjects.isEmpty()) {
            mPresenter.displayFirstList(shoppingListObjects.get(0).getId());
        }

        // The first call creates the adapter with the tablet flag; later calls replace its items
        // in place.
        if (null == mShoppingListAdapter) {
            mShoppingListAdapter = new ShoppingListMasterAdapter(getContext(), shoppingListObjects, this, CompatibilityUtil.isTablet(getContext()));
            mRecyclerView.setAdapter(mShoppingListAdapter);
        } else {
            mShoppingListAdapter.setItems(shoppingListObjects);
        }

        if (shoppingListObjects.isEmpty()) {
            manageViewListEmptyVisiblity(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            manageViewListEmptyVisiblity(View.GONE);
        }
        // Zero and one use the singular format and larger counts the plural, e.g. 0 and 1 give
        // singular, 3 gives plural.
        if (shoppingListObjects.size() <= 1) {
            mNumberShoppingLists.setText(getString(R.string.shoppinglist_master_number_shopping_lists_singular, shoppingListObjects.size()));
        } else {
            mNumberShoppingLists.setText(getString(R.string.shoppinglist_master_number_shopping_lists_plural, shoppingListObjects.size()));
        }
    }

    /**
     * Keeps the empty-state image and description in the same visibility.
     */
    private void manageViewListEmptyVisiblity(final int visibility) {
        mIvListEmpty.setVisibility(visibility);
        mTvListEmpty.setVisibility(visibility);
    }

    @Override
    public void highlightShoppingListItem(final String shoppingListId) {
        // Only on tablets, and only once the adapter exists; setSelectedItemId returns the
        // position used for scrolling.
        if (null != mShoppingListAdapter && CompatibilityUtil.isTablet(getContext())) {
            final int position = mShoppingListAdapter.setSelectedItemId(shoppingListId);
            mRecyclerView.smoothScrollToPosition(position);
        }
    }

    @Nullable
    @Override
    public GSPageLoadEvent createPageLoadEvent() {
        return new GSPageLoadEvent("SHOP_LIST", "Shop_List_Home");
    }

    @Nullable
    @Override
    public GSEventCollector getEventCollector() {
        return ShoppingListApi.getInstance().getModuleConfiguration().getEventCollector();
    }
}
