/*
 * Renders a recipe pack screen as the passive view of a presenter. It binds a header, a recipe
 * list and two buttons, and forwards clicks and resumes to the presenter, which answers through
 * showRecipesInPack, enableTransferPack, showLoadPackDetailError and backForBinaryTransfer.
 * newInstance stores the pack image URL in the arguments, and onCreateView reads it back. The
 * presenter must be supplied through setPresenter before the view is created, because
 * onViewCreated, onResume, onClick and createPageLoadEvent use mPresenter without a null check.
 */
package com.zensavo.modrecipes.pack.detail;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;
import com.zensavo.gsmodeventcollector.ui.GSTrackablePageLoadFragment;
import com.zensavo.mod.imageloader.api.GSImageLoaderManager;
import com.zensavo.mod.imageloader.bean.Resolution;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipesApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Render a detail of a recipe pack.
 */

public class PackDetailFragment extends GSTrackablePageLoadFragment implements PackDetailContract.View, View.OnClickListener {

    /**
     * TAG of the class.
     */
    public static final String TAG = "PackDetailFragment";

    /**
     * Extra param telling if the detail activity has been started for binary transfer.
     */
    public static final String BINARY_TRANSFER_IN_PROGRESS = "BINARY_TRANSFER_IN_PROGRESS";

    /**
     * Number of recipes in the pack.
     */
    private TextView mTvPackDescription;

    /**
     * Adapter binding recipes and RecyclerView.
     */
    private PackRecipesAdapter mAdapter;

    /**
     * Name of the pack.
     */
    private TextView mTvPackName;

    /**
     * Client Pack image.
     */
    private ImageView mIvPack;

    /**
     * Presenter for this View.
     */
    private PackDetailContract.Presenter mPresenter;

    /**
     * Button triggering the download of the pack on the Appliance.
     */
    private Button mBtDownloadPack;

    /**
     * Button opening the list of recipes of the pack.
     */
    private Button mBtSeeRecipes;

    /**
     * Extras parameter for the Client Pack URL.
     */
    private static final String EXTRA_PACK_IMAGE_URL = "EXTRA_PACK_IMAGE_URL";

    /* Factory Constructors ----------------------------------------------------------------------*/

    /**
     * Create new instance of this Fragment.
     *
     * @param url URL of the pack image.
     * @return a new instance of this fragment
     */
    public static PackDetailFragment newInstance(@Nullable final String url) {
        PackDetailFragment mFragment = new PackDetailFragment();

        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_PACK_IMAGE_URL, url);

        mFragment.setArguments(bundle);

        return mFragment;
    }

    /* Lifecycle Methods -------------------------------------------------------------------------*/

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_recipe_pack_detail, container, false);

        final ImageView mIvBack = (ImageView) view.findViewById(R.id.iv_pack_detail_header_close);

        mIvPack = (ImageView) view.findViewById(R.id.iv_pack_detail_header);
        mTvPackDescription = (TextView) view.findViewById(R.id.tv_fragment_pack_detail_description);
        mTvPackName = (TextView) view.findViewById(R.id.tv_pack_detail_header_pack_name);
        mBtDownloadPack = (Button) view.findViewById(R.id.bt_fragment_pack_detail_download);
        mBtSeeRecipes = (Button) view.findViewById(R.id.bt_fragment_pack_detail_see_recipes);

        // Both buttons share this fragment as their listener, and onClick tells them apart by
        // reference.
        mBtDownloadPack.setOnClickListener(this);
        mBtSeeRecipes.setOnClickListener(this);

        mIvBack.setOnClickListener(view1 -> {
            // The close icon reuses the activity's back handling; the null check covers a click
            // that arrives after the fragment has been detached.
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });

        final RecyclerView mRvRecipes = (RecyclerView) view.findViewById(R.id.rv_fragment_pack_detail_recipes);
        mRvRecipes.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list starts empty and is filled later by showRecipesInPack.
        mAdapter = new PackRecipesAdapter(new ArrayList<>());
        mRvRecipes.setAdapter(mAdapter);
        mRvRecipes.setNestedScrollingEnabled(false);

        // Set the Client Pack image
        final Bundle arguments = getArguments();
        if (arguments != null) {
            final String imageUrl = arguments.getString(EXTRA_PACK_IMAGE_URL);
            // TextUtils.isEmpty treats null and the empty string alike, so a missing URL leaves
            // the header image unloaded.
            if (!TextUtils.isEmpty(imageUrl)) {
                // Loading waits for a layout pass so that the ImageView is measured before the
                // image request is made.
                mIvPack.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself first, so the image is requested once rather
                        // than on every later layout pass.
                        mIvPack.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        // Replace the thumbnail marker with the size placeholder.
                        final String adaptedImageUrl = imageUrl.replace("thumb", "{size}");
                        // String.replace swaps every occurrence, so "pack_thumb.jpg" becomes
                        // "pack_{size}.jpg". getActivity() is read when the layout fires, not when
                        // the listener was registered.
                        GSImageLoaderManager.getInstance().loadImage(getActivity(), mIvPack, adaptedImageUrl, Resolution.RESOLUTION_TYPE.THIRD);
                    }
                });
            }
        }

        // The button stays hidden until the presenter calls enableTransferPack, so the transfer
        // cannot be started before the presenter allows it.
        mBtDownloadPack.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // start runs on every resume, not just the first, so whatever the presenter does there
        // repeats each time the user returns to this screen.
        mPresenter.start();
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This relies on setPresenter having run before the view was created.
        mTvPackName.setText(mPresenter.getPackName());
    }

    /* Interface Methods -------------------------------------------------------------------------*/

    @Override
    public void showRecipesInPack(final List<String> packRecipes) {
        mAdapter.setRecipes(packRecipes);

        // The count comes from the list size; for example, three names produce the description
        // formatted with 3.
        mTvPackDescription.setText(getString(R.string.recipes_pack_detail_description, packRecipes.size()));
        mTvPackDescription.setVisibility(View.VISIBLE);

        // The button is only ever shown here, never hidden, so an empty list leaves it at whatever
        // visibility the layout gave it.
        if (!packRecipes.isEmpty()) {
            mBtSeeRecipes.setVisibility(View.VISIBLE);
        }

        // Exactly one recipe selects the singular label. Any other count, including 0, uses the
        // plural string filled with that count.
        if (packRecipes.size() == 1) {
            mBtSeeRecipes.setText(getString(R.string.recipes_pack_detail_see_recipes_one_recipe));
        } else {
            mBtSeeRecipes.setText(getString(R.string.recipes_pack_detail_see_recipes_x_recipes, packRecipes.size()));
        }
    }

    @Override
    public void showLoadPackDetailError() {
        // A null context means the fragment is not attached, and the error is then dropped without
        // showing a dialog.
        if (getContext() != null) {
            final AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
            dialog.setTitle(R.string.recipes_detail_pack_load_error_title_android);
            dialog.setMessage(getString(R.string.recipes_detail_pack_load_error_message_android));
            // The only button dismisses the dialog; nothing here retries the load.
            dialog.setButton(DialogInterface.BUTTON_POSITIVE,
                    getString(R.string.recipes_detail_pack_load_error_dismiss_button_android),
                    (dialogInterface, which) -> dialogInterface.dismiss());

            dialog.show();
        }
    }

    @Override
    public void enableTransferPack() {
        mBtDownloadPack.setVisibility(View.VISIBLE);
    }

    @Override
    public void backForBinaryTransfer() {
        if (getActivity() != null) {
            final Intent resultIntent = new Intent();
            // RESULT_OK with this extra set to true tells the activity that started this screen
            // that a binary transfer is in progress, and the screen then closes.
            resultIntent.putExtra(BINARY_TRANSFER_IN_PROGRESS, true);

            getActivity().setResult(Activity.RESULT_OK, resultIntent);
            getActivity().finish();
        }
    }

    @Override
    public void setPresenter(final PackDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // The view counts as active only while it is both added and attached to an activity, so
        // callers can tell whether updating it is allowed.
        return getActivity() != null && isAdded();
    }

    @Override
    public void onClick(final View view) {
        if (view == mBtDownloadPack) {
            // A tap does nothing when the presenter has no binary to send.
            if (mPresenter.getPackBinary() != null) {
                mPresenter.transferPackToAppliance();
            }
        } else if (view == mBtSeeRecipes) {
            mPresenter.goToRecipesList(getActivity());
        }
    }

    @Nullable
    @Override
    public GSPageLoadEvent createPageLoadEvent() {
        // The page event is tagged "PACK" / "Pack_Display" and carries the presenter's pack id and
        // name, so the presenter must already be set when the event is created.
        return new GSPageLoadEvent("PACK", "Pack_Display", mPresenter.getPackId(), mPresenter.getPackName());
    }

    @Nullable
    @Override
    public GSEventCollector getEventCollector() {
        return RecipesApi.getInstance().getModuleConfiguration().getEventCollector();
    }
}
