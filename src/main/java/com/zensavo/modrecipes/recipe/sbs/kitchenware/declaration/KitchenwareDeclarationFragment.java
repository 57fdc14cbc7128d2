/*
 * Shows one kitchenware item: its name, an image, and buttons to buy it online, declare it now or
 * put it off. Each tap is forwarded to the presenter, and the fragment renders what the presenter
 * pushes back: the item, the buy button's visibility, a browser launch or a failure toast. Its
 * finish closes the host activity.
 */
package com.zensavo.modrecipes.recipe.sbs.kitchenware.declaration;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zensavo.mod.imageloader.ImageLoaderUtils;
import com.zensavo.mod.imageloader.api.GSImageLoaderManager;
import com.zensavo.mod.imageloader.bean.Fit;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.beans.get.RecipesKitchenware;

/**
 * Passive view. setPresenter must be called before the view is created, because onViewCreated
 * calls start() on it. A fragment restored with its activity has none and starts nothing: the
 * activity replaces it with a new fragment and presenter on resume.
 */
public class KitchenwareDeclarationFragment extends Fragment implements KitchenwareDeclarationContract.View, View.OnClickListener {
    /**
     * Tag given to the fragment when the activity replaces the container's content.
     */
    public static final String TAG = "KitchenwareDeclarationFragment";

    private TextView mKitchenwareTitle;
    private ImageView mKitchenwareImage;
    private Button mBuyOnlineButton;
    private Button mAddKitchenwareButton;
    private Button mLaterAddKitchenwareButton;

    private KitchenwareDeclarationContract.Presenter mPresenter;

    /**
     * Public no-argument constructor, which Android needs to re-create the fragment after process
     * or configuration restore.
     */
    public KitchenwareDeclarationFragment() {}

    public static KitchenwareDeclarationFragment newInstance() {
        return new KitchenwareDeclarationFragment();
    }

    /**
     * Subclasses that override this must call it, so the views and click listeners are bound
     * before onViewCreated starts the presenter.
     */
    @CallSuper @Override public View onCreateView(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup container,
                                                  @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_kitchenware_declaration, container, false);

        mKitchenwareTitle = (TextView) root.findViewById(R.id.tv_kitchenware_declaration_title);

        mKitchenwareImage = (ImageView) root.findViewById(R.id.iv_kitchenware_declaration);

        mBuyOnlineButton = (Button) root.findViewById(R.id.btn_kitchenware_declaration_buy_online);
        mAddKitchenwareButton = (Button) root.findViewById(R.id.btn_kitchenware_declaration_add_kitchenware);
        mLaterAddKitchenwareButton = (Button) root.findViewById(R.id.btn_kitchenware_declaration_add_kitchenware_later);

        // One listener serves all three buttons; onClick tells them apart by reference.
        mBuyOnlineButton.setOnClickListener(this);
        mAddKitchenwareButton.setOnClickListener(this);
        mLaterAddKitchenwareButton.setOnClickListener(this);

        return root;
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mPresenter != null) {
            mPresenter.start();
        }
    }

    @Override public void setPresenter(KitchenwareDeclarationContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * The presenter checks this before every view call, so results that arrive after the fragment
     * is detached are dropped.
     */
    @Override public boolean isActive() {
        return isAdded();
    }

    /**
     * Ends the host activity, not just this fragment, which stops the whole declaration flow. It
     * does nothing when the fragment is detached.
     */
    @Override public void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Each button maps to one presenter action; clicks from any other view are ignored.
     */
    @Override public void onClick(View v) {
        if (v == mBuyOnlineButton) {
            mPresenter.buyOnlineClicked();
        } else if (v == mAddKitchenwareButton) {
            mPresenter.addKitchenwareClicked();
        } else if (v == mLaterAddKitchenwareButton) {
            mPresenter.addKitchenwareLaterClicked();
        }
    }

    @Override public void displayKitchenware(RecipesKitchenware recipesKitchenware) {
        String name = recipesKitchenware.getName();
        mKitchenwareTitle.setText(getString(R.string.recipes_kitchenwaredeclaration_introduction, name));

        String imageUrl = null;
        // Only the first media's thumbnail is used. With a null or empty media list, imageUrl
        // stays null and the image view is left as inflated.
        if (recipesKitchenware.getResourceMedias() != null && !recipesKitchenware.getResourceMedias().isEmpty()) {
            imageUrl = recipesKitchenware.getResourceMedias().get(0).getMedia().getThumbnail();
        }
        if (imageUrl != null) {
            // getDimension returns pixels, and dividing by density gives dp. For example, 300 px
            // at density 2.0 is 150 dp, and that value is what goes to ImageLoaderUtils.dpToPx.
            float resolutionDp = getResources().getDimension(R.dimen.recipes_kitchenware_declaration_image_resolution)
                    / getResources().getDisplayMetrics().density;
            // String.replace swaps every occurrence of "thumb", not only the first, leaving a
            // "{size}" placeholder in the URL passed to loadImageWithFit.
            imageUrl = imageUrl.replace("thumb", "{size}");
            GSImageLoaderManager
                    .getInstance()
                    .loadImageWithFit(
                            getContext(),
                            mKitchenwareImage,
                            imageUrl,
                            Fit.FILL,
                            ImageLoaderUtils.dpToPx(resolutionDp),
                            null
                    );
        }
    }

    @Override public void setBuyOnlineButtonState(int visibility) {
        mBuyOnlineButton.setVisibility(visibility);
    }

    @Override public void launchBrowser(String fullUrl) {
        // Opens the URL in whichever app handles ACTION_VIEW for it.
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(fullUrl));
        startActivity(intent);
    }

    @Override public void addKitchenwareFailure(Throwable throwable) {
        // Shows the throwable's message as a short toast; the screen stays on the same key.
        Toast.makeText(getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * The activity obtains this from RecipesApi. The presenter calls it with the key, appliance id
     * and group, and the implementation carries out the actual add.
     */
    public interface OnAddKitchenwareClickListener {
        void onAddKitchenwareClick(String kitchenwareKey, String applianceId, String applianceGroup, OnKitchenwareAddStateCallback callback);
    }

    /**
     * Reports how an add ended. The presenter forwards onSuccess to the activity, which advances,
     * and turns onFailure into a toast if the view is still attached.
     */
    public interface OnKitchenwareAddStateCallback {
        void onSuccess();
        void onFailure(Throwable throwable);
    }
}
