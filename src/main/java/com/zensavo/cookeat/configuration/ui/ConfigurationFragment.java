/*
 * Implements the configuration view. It lists items in a RecyclerView and sends row taps, chosen
 * values and the reset button to the presenter. It also shows a single-choice dialog of one item's
 * possible values. The presenter must be set through setPresenter before onResume, which calls
 * start. The restart button does not go through the presenter: it deletes module data, opens the
 * splash screen on a cleared task and finishes this activity.
 */
package com.zensavo.cookeat.configuration.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.configuration.service.bean.ConfigurableItem;
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary;
import com.zensavo.cookeat.utils.GSModulesHelper;
import com.zensavo.modrecipes.core.Preconditions;
import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.service.NavigationManager;

import java.util.List;

/**
 * Displays the configuration view
 */

public class ConfigurationFragment extends Fragment implements ConfigurationContract.View {

    private ConfigurationContract.Presenter mPresenter;
    private ConfigurationAdapter mAdapter;

    public static ConfigurationFragment newInstance() {
        return new ConfigurationFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_configuration, container, false);


        // Init recycler view
        RecyclerView rvConfigurableItems = (RecyclerView) view.findViewById(R.id.rv_configurable_item);
        rvConfigurableItems.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // The lambda reads mPresenter when a row is tapped, not when the adapter is built.
        mAdapter = new ConfigurationAdapter(item -> {
            mPresenter.onConfigurationItemClick(item);
        });

        rvConfigurableItems.setAdapter(mAdapter);

        Button btRestartApp = (Button) view.findViewById(R.id.bt_restart_app);
        btRestartApp.setOnClickListener(v -> {
            GSModulesHelper.deleteAllModData();
            // The explicit cast passes a null varargs array rather than an array holding one null
            // parameter. CLEAR_TASK with CLEAR_TOP starts the splash screen on an emptied task.
            NavigationManager.getInstance().goTo(getActivity(), CookeatNavigationDictionary.SplashScreenPath.TAG,
                    Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK, (NavigationParameter[]) null);
            // Finishes this activity as well, so the old screen is not left running.
            getActivity().finish();
        });

        Button btResetConfig = (Button) view.findViewById(R.id.bt_reset_config);
        btResetConfig.setOnClickListener(v -> {
            mPresenter.onResetConfigurationClick();
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the items are rebuilt and shown each time the screen returns to
        // the foreground.
        mPresenter.start();
    }

    @Override
    public void setPresenter(ConfigurationContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public boolean isActive() {
        // The presenter checks this before updating the view after a user action, so updates are
        // skipped while the fragment is detached.
        return isAdded();
    }

    @Override
    public void showConfigurableItem(List<ConfigurableItem> items) {
        // Clearing before adding replaces the list. The explicit notify is needed because the
        // adapter's own methods do not notify.
        mAdapter.clearItems();
        mAdapter.addItems(items);

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showConfigurationValues(ConfigurableItem item) {

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter(getContext(), android.R.layout.select_dialog_singlechoice);

        List<String> values = item.getPossibleValues();
        // Stays -1 when the current value is not among the possible values, so no entry is
        // checked. If values are [a, b, c] and the current value is b, the loop sets it to 1. If a
        // value appears twice, the last match wins.
        int defaultPos = -1;
        for (int i = 0, max = values.size(); i < max; i++) {
            String value = values.get(i);
            arrayAdapter.add(value);
            if (value.equals(item.getValue())) {
                defaultPos = i;
            }
        }

        AlertDialog.Builder adBuilder = new AlertDialog.Builder(getActivity())
                .setTitle(item.getName())
                .setView(new ListView(getActivity()));


        // "which" indexes the adapter filled above. The choice is sent with the item's key and the
        // dialog closes at once, with no confirm step.
        adBuilder.setSingleChoiceItems(arrayAdapter, defaultPos, (dialog, which) -> {
            mPresenter.onConfigurationChanged(item.getKey(), arrayAdapter.getItem(which));
            dialog.dismiss();
        });

        // Cancel only closes the dialog, so the item keeps its value.
        adBuilder.setNegativeButton("cancel", (dialog, which) -> dialog.dismiss());

        AlertDialog dialog = adBuilder.create();
        dialog.show();

    }
}
