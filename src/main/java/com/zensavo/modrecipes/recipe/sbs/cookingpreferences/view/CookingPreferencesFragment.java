/*
 * Shows a list of selectable cooking preferences in a RecyclerView and, when the validate button
 * is pressed, sends the adapter's selected items to the presenter. The presenter is set from
 * outside through setPresenter and started on every resume. It pushes items back through
 * showCookingPreferences and closes the screen through finish, which ends the host activity.
 */
package com.zensavo.modrecipes.recipe.sbs.cookingpreferences.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.recipe.sbs.cookingpreferences.adapter.CookingPreferencesListAdapter;
import com.zensavo.modrecipes.recipe.sbs.cookingpreferences.adapter.CookingPreferencesListItem;

import java.util.List;

/**
 * Lists a step's cooking preferences to pick from; the validate button stores the selection.
 */
public class CookingPreferencesFragment extends Fragment implements CookingPreferencesContract.View {

    /**
     * The simple class name, usable as a fragment transaction tag.
     */
    public static final String TAG = CookingPreferencesFragment.class.getSimpleName();

    private CookingPreferencesContract.Presenter mPresenter;
    /**
     * Created with the fragment rather than in onCreateView, so its items outlive a recreated view
     * and can be set before the view exists.
     */
    private final CookingPreferencesListAdapter mAdapter = new CookingPreferencesListAdapter();

    public static CookingPreferencesFragment newInstance() {
        return new CookingPreferencesFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cooking_preferences, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.rv_cooking_preferences);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        view.findViewById(R.id.bt_cooking_preferences_validate)
                .setOnClickListener(v -> mPresenter.selectionValidation(mAdapter.getSelectedItems()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // start runs on every resume, not only the first, so setPresenter must be called before
        // the fragment first resumes.
        mPresenter.start();
    }

    @Override
    public void setPresenter(CookingPreferencesContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // isAdded turns false once the fragment is detached, which lets the presenter ignore
        // results that arrive late.
        return isAdded();
    }

    @Override
    public void finish() {
        // getActivity is null once detached, in which case nothing happens; otherwise the whole
        // activity finishes, not just this fragment.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void showCookingPreferences(List<CookingPreferencesListItem> items) {
        mAdapter.setItems(items);
    }
}
