/*
 * Shows inspiration blocks in a vertical RecyclerView and acts as the contract's view by
 * forwarding each presenter call to InspirationAdapter. The presenter must be injected through
 * setPresenter before onResume, which calls start() on it. The adapter's reload callback and
 * isActive link back to the presenter. Page loads are reported as "HOME" through
 * CookeatEventCollector, and navigation requests are handed to NavigationManager.
 */
package com.zensavo.cookeat.inspiration;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.analytics.CookeatEventCollector;
import com.zensavo.cookeat.inspiration.adapter.InspirationAdapter;
import com.zensavo.cookeat.inspiration.adapter.OnGoToActivityListener;
import com.zensavo.cookeat.inspiration.block.InspirationBlock;
import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;
import com.zensavo.gsmodeventcollector.ui.GSTrackablePageLoadFragment;
import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.service.NavigationManager;

public class InspirationFragment extends GSTrackablePageLoadFragment implements InspirationContract.View, OnGoToActivityListener {

    public static final String TAG = "InspirationFragment";

    private InspirationAdapter mInspirationAdapter;
    private InspirationContract.Presenter mPresenter;

    public static InspirationFragment newInstance() {
        InspirationFragment inspirationFragment = new InspirationFragment();

        Bundle bundle = new Bundle();

        inspirationFragment.setArguments(bundle);

        return inspirationFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The lambda reads mPresenter when it runs, not when the adapter is built, so the reload
        // always uses the presenter most recently set.
        mInspirationAdapter = new InspirationAdapter(() -> mPresenter.loadBlocks(), this);
    }

    @CallSuper
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inspiration, container, false);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_inspiration);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mInspirationAdapter);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every resume asks the presenter to start, which reloads unless all blocks have already
        // loaded without error.
        mPresenter.start();
    }

    @Override
    public void setPresenter(InspirationContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // Tied to isAdded, so presenter callbacks that arrive after the fragment is detached are
        // ignored instead of updating the adapter.
        return isAdded();
    }

    @Override
    public void displayBlock(InspirationBlock inspirationBlock) {
        mInspirationAdapter.addItem(inspirationBlock);
    }

    @Override
    public void displayLoadingStarted() {
        mInspirationAdapter.startLoading();
    }

    @Override
    public void displayLoadingFinished(boolean displayRefreshButton) {
        // The presenter passes true when no block failed. The inversion means stopLoading receives
        // true only when at least one block reported a failure.
        mInspirationAdapter.stopLoading(!displayRefreshButton);
    }

    @Override
    public void onGoToActivityRequested(String target, @Nullable NavigationParameter... navigationParameters) {
        // Uses the hosting activity as the context for navigation.
        NavigationManager.getInstance().goTo(getActivity(), target, navigationParameters);
    }

    @Nullable
    @Override
    public GSPageLoadEvent createPageLoadEvent() {
        return new GSPageLoadEvent("HOME", "Home");
    }

    @Nullable
    @Override
    public GSEventCollector getEventCollector() {
        return CookeatEventCollector.getInstance();
    }

}
