/*
 * Debug screen for the weighing feature. A button opens the weighing path through
 * NavigationManager, and a long press opens it with a preset starting ingredient parameter. A text
 * view reports whether WeighingHelper has the feature enabled.
 */
package com.zensavo.cookeat.debug.page.weighing;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary;
import com.zensavo.cookeat.weighing.WeighingHelper;
import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.service.NavigationManager;

public class WeighingDebugFragment extends Fragment {

    public static WeighingDebugFragment newInstance() {
        return new WeighingDebugFragment();
    }

    @Override
    public @Nullable View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_debug_weighing, container, false);

        rootView.findViewById(R.id.bt_debug_weighing).setOnClickListener(v -> {
            // getActivity() is null while the fragment is detached, so the click does nothing then
            // instead of passing null to the navigation call.
            if (getActivity() != null) {
                NavigationManager.getInstance().goTo(getActivity(), CookeatNavigationDictionary.WeighingPath.TAG);
            }
        });


        // Returning true only when navigation ran consumes the long press, so while detached the
        // event falls through.
        rootView.findViewById(R.id.bt_debug_weighing).setOnLongClickListener(v -> {
            if (getActivity() != null) {
                NavigationManager.getInstance().goTo(getActivity(), CookeatNavigationDictionary.WeighingPath.TAG,
                        new NavigationParameter[]{new NavigationParameter("STARTED_INGREDIENT_ID", "/v1/recipes/123432/#I#9")});
                return true;
            }
            return false;
        });

        TextView configText = (TextView) rootView.findViewById(R.id.tv_weighing_config);

        if (WeighingHelper.isEnabled()) {
            // The range is shown as a percent, so a range of 5 reads "Feature enabled, range: 5%".
            configText.setText("Feature enabled, range: " + WeighingHelper.getRange() + "%");
        } else {
            configText.setText("Feature disabled");
        }

        return rootView;
    }
}
