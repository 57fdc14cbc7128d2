/*
 * Inflates the recipe-detail tips layout into this frame and shows three things: an optional
 * formatted tip, the user's personal annotation, and at most one warning banner. The two setters
 * store text, then call manageDisplay, which hides whichever section is empty and switches the
 * annotation button between its add and edit labels. configureWarning chooses the warning in a
 * fixed priority: a listed kitchenware, then a user-generated step with no type, then a smart
 * recipe, then a low appliance capacity. When none applies, it hides the banner.
 */
package com.zensavo.cookeat.recipe.detail.block.custom;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensavo.cookeat.R;
import com.zensavo.modrecipes.RecipesHelper;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.beans.Appliance;
import com.zensavo.modrecipes.beans.ApplianceUtils;
import com.zensavo.modrecipes.beans.RecipesApplianceCapacity;
import com.zensavo.modrecipes.beans.get.RecipesKitchenware;
import com.zensavo.modrecipes.beans.get.RecipesStep;

import java.util.List;

public class TipsWidget extends FrameLayout {

    /**
     * Capacity quantities strictly below this value trigger the low-capacity warning: a quantity
     * of 4 shows it, while 6 does not.
     */
    private static final int SELECTED_CAPACITY_MIN_LIMIT = 6;

    private LinearLayout mLinearLayoutTips;
    private TextView mTipsContent;
    private TextView mTextViewAnnotationsContent;
    private TextView mTextViewAddAnnotation;
    private TipsWarningWidget mWarningWidget;

    public TipsWidget(Context context) {
        super(context);
        initView();
    }

    public TipsWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TipsWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with a null root drops the layout attributes of the inflated root view, so
        // addView below gives it this FrameLayout's default layout parameters.
        View tipsView = inflate(getContext(), R.layout.view_recipe_detail_tips, null);
        TextView tipsAnnotationsTitle = (TextView) tipsView.findViewById(R.id.tv_recipe_detail_tips_title);
        // The title text is set in code, which replaces whatever the layout declares.
        tipsAnnotationsTitle.setText(getContext().getText(R.string.common_annotations_title_android));

        mLinearLayoutTips = (LinearLayout) tipsView.findViewById(R.id.ll_recipe_detail_tips_tips_content);
        mTipsContent = (TextView) tipsView.findViewById(R.id.tv_recipe_detail_tips_tips);

        mTextViewAnnotationsContent = (TextView) tipsView.findViewById(R.id.tv_recipe_detail_annotations_content);
        mTextViewAddAnnotation = (TextView) tipsView.findViewById(R.id.tv_add_user_annotation);

        // This is a local variable despite its member-style prefix; it is used only for the
        // separator text at the end of initView.
        TextView mTextViewSeparator = (TextView) tipsView.findViewById(R.id.tv_recipe_detail_tips_separator);
        mWarningWidget = (TipsWarningWidget) tipsView.findViewById(R.id.fl_recipe_detail_warning_widget);
        addView(tipsView);

        // Html.fromHtml renders the entity as a character instead of showing the literal entity
        // text.
        mTextViewSeparator.setText(Html.fromHtml("&#126;"));
    }

    public String getUserAnnotationContent() {
        return mTextViewAnnotationsContent.getText().toString();
    }

    /**
     * Calls manageDisplay so that the annotation's visibility and the button label follow the new
     * text.
     */
    public void setUserAnnotationContent(String annotationContent) {
        mTextViewAnnotationsContent.setText(annotationContent);
        manageDisplay();
    }

    /**
     * A non-null tip is wrapped in the localized format string. Passing null clears the text,
     * which hides the tips section.
     */
    public void setTipsContent(@Nullable String tipsContent) {
        if (tipsContent != null) {
            tipsContent = getContext().getString(R.string.common_annotations_tips_format_android, tipsContent);
        }

        mTipsContent.setText(tipsContent);

        if (tipsContent != null) {
            // Double quotes are stripped only from the accessibility description; the visible text
            // keeps them. When the tip is null, the previous description is left unchanged.
            mTipsContent.setContentDescription(tipsContent.replace("\"", ""));
        }

        manageDisplay();
    }

    public void configureWarning(final List<RecipesKitchenware> kitchenwares,
                                 final List<RecipesStep> steps, final String domain,
                                 final boolean isUgc) {
        String[] specificKitchenWares;
        // The ids come from a resource array and are read through the warning widget's context.
        specificKitchenWares = mWarningWidget.getContext().getResources().getStringArray(R.array.specific_kitchen_wares_ids);

        boolean specificKitchenwareDetected = false;
        // An empty id array or an empty kitchenware list skips straight to the later checks.
        if (specificKitchenWares.length > 0) {
            if (kitchenwares != null && !kitchenwares.isEmpty()) {
                for (String specificKitchenware : specificKitchenWares) {
                    for (RecipesKitchenware kitchenware : kitchenwares) {
                        if (kitchenware != null && kitchenware.getKey() != null) {
                            // The match ignores case, so a kitchenware key of "Abc" matches a
                            // listed id of "abc". Null entries and null keys are skipped.
                            if (kitchenware.getKey().equalsIgnoreCase(specificKitchenware)) {
                                mWarningWidget.setWarningDescription(TipsWarningWidget.WARNING_TYPE.SPECIFIC_KITCHEN_WARES);
                                mWarningWidget.setVisibility(VISIBLE);
                                specificKitchenwareDetected = true;
                                break;
                            }
                        }
                    }
                    // The inner break only leaves the kitchenware loop, so this flag check is what
                    // stops the outer loop after the first match.
                    if (specificKitchenwareDetected) {
                        break;
                    }
                }
            }
        }
        // The same flag is reused to mean that some warning has already been shown, which keeps
        // the lower-priority checks from running.
        if (!specificKitchenwareDetected) {
            if (isUgc) {
                // Only user-generated recipes are checked; the first step whose type is null
                // triggers the warning.
                for (RecipesStep step : steps) {
                    if (step.getType() == null) {
                        mWarningWidget.setWarningDescription(TipsWarningWidget.WARNING_TYPE.UGC_WITHOUT_BINARY);
                        mWarningWidget.setVisibility(VISIBLE);
                        specificKitchenwareDetected = true;
                        break;
                    }
                }
            }
            if (!specificKitchenwareDetected) {
                // The selected appliance for the domain may be null. In that case both the
                // capacity and the group id passed to isSmartRecipe are null.
                Appliance selectedAppliance = ApplianceUtils.getSelectedApplianceForDomain(RecipesApi.getInstance().getSelectedAppliances(), domain);
                RecipesApplianceCapacity selectedCapacity = selectedAppliance == null ? null : selectedAppliance.getSelectedCapacity();
                // The smart-recipe check comes before the capacity check, so a smart recipe with a
                // low capacity shows only the smart-recipe warning.
                if (RecipesHelper.isSmartRecipe(steps, selectedAppliance == null ? null : selectedAppliance.getGroupId())) {
                    mWarningWidget.setWarningDescription(TipsWarningWidget.WARNING_TYPE.SMART_RECIPE);
                    mWarningWidget.setVisibility(VISIBLE);
                } else if (selectedCapacity != null && selectedCapacity.getQuantity() < SELECTED_CAPACITY_MIN_LIMIT) {
                    mWarningWidget.setWarningDescription(TipsWarningWidget.WARNING_TYPE.CAPACITY_LOWER_THAN_MIN_LIMIT);
                    mWarningWidget.setVisibility(VISIBLE);
                } else {
                    // This is the only branch that hides the banner and refreshes the tips and
                    // annotation sections. The warning branches leave those sections as they were
                    // last set.
                    mWarningWidget.setVisibility(GONE);
                    manageDisplay();
                }
            }
        }
    }

    /**
     * Both checks read the text currently shown, so the result depends only on the latest setter
     * calls. A null or empty tip hides the whole tips container.
     */
    private void manageDisplay() {
        if (TextUtils.isEmpty(mTipsContent.getText().toString())) {
            mLinearLayoutTips.setVisibility(GONE);
        } else {
            mLinearLayoutTips.setVisibility(VISIBLE);
        }

        if (TextUtils.isEmpty(mTextViewAnnotationsContent.getText().toString())) {
            mTextViewAnnotationsContent.setVisibility(GONE);
            mTextViewAddAnnotation.setText(R.string.common_annotations_add_personal_note_button_android);
        } else {
            mTextViewAnnotationsContent.setVisibility(VISIBLE);
            mTextViewAddAnnotation.setText(R.string.common_annotations_edit_personal_note_button_android);
        }
    }
}
