package com.zensavo.modrecipes.recipe.detail.block.creator;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavo.mod.imageloader.api.GSImageLoaderManager;
import com.zensavo.mod.imageloader.bean.Resolution;
import com.zensavo.mod_android_cookeat_charte.CharteUtils;
import com.zensavo.modrecipes.R;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * A FrameLayout to display creator hero view.
 */

public class CreatorWidget extends FrameLayout {

    /**
     * Selects the icon source and text styling: UGC gets a tinted avatar and an accent-colored
     * name, BRAND a loaded logo.
     */
    public enum CREATOR {
        UGC, BRAND
    }

    /**
     * Clickable container that carries the UGC creator name listener.
     */
    private View mRootCreatorView;
    private TextView mTvCreator;
    private ImageView mIvCreator;

    public CreatorWidget(Context context) {
        super(context);
        initView();
    }

    public CreatorWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CreatorWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every constructor ends here. Inflating with a null root and then calling addView places the
     * layout as this FrameLayout's child.
     */
    private void initView() {
        View customView = inflate(getContext(), R.layout.view_recipe_detail_creator, null);
        mRootCreatorView = customView.findViewById(R.id.cl_recipe_detail_creator);
        mTvCreator = (TextView) customView.findViewById(R.id.tv_recipe_detail_creator_description);
        mIvCreator = (ImageView) customView.findViewById(R.id.iv_recipe_detail_creator_icon);
        addView(customView);
    }

    /**
     * Set Creator Description.
     *
     * @param creator         The type of creator.
     * @param creatorName     Optionnal name of creator
     * @param creatorImageURL Optionnal icon URL of creator (logo brand)
     * @param date            Optionnal date to display. If null, it fills with the current date.
     */
    public void setCreatorDescription(@NonNull CREATOR creator, @Nullable String creatorName,
                                      @Nullable String creatorImageURL, @Nullable Date date,
                                      @Nullable CreatorBlock.OnUgcCreatorNameClickListener
                                              onUgcCreatorNameClickListener) {
        // UGC always uses the local avatar drawable, while BRAND loads the logo at half resolution
        // only when a URL is given.
        if (creator == CREATOR.UGC) {
            mIvCreator.setImageDrawable(CharteUtils.getTintedDrawable(getContext(), R.drawable.ic_avatar,
                    R.attr.gs_accent_color_main));
            // The click listener is only set when both a non-empty name and a listener are given.
            if (creatorName != null && !creatorName.isEmpty() && onUgcCreatorNameClickListener != null) {
                // creatorName is reassigned further down, so it is not effectively final and the
                // lambda needs this copy.
                final String finalName = creatorName;
                mRootCreatorView.setOnClickListener(view -> {
                    onUgcCreatorNameClickListener.onUgcCreatorNameClick(finalName);
                });
            }
        } else if (creator == CREATOR.BRAND && creatorImageURL != null) {
            GSImageLoaderManager.getInstance().loadImage(mIvCreator.getContext(), mIvCreator,
                    creatorImageURL, Resolution.RESOLUTION_TYPE.HALF);
        }

        // With no date, the current time is shown; the long date format follows the device locale.
        Date creationDate = date;
        if (creationDate == null) {
            creationDate = new Date(Calendar.getInstance().getTimeInMillis());
        }
        DateFormat dateFormat = android.text.format.DateFormat.getLongDateFormat(getContext());

        // A null name becomes empty so the indexOf and length calls below cannot fail.
        if (creatorName == null) {
            creatorName = "";
        }
        // The resource string takes the name and the formatted date as its two arguments.
        String description = getContext().getString(R.string.recipes_detail_creator_description, creatorName,
                dateFormat.format(creationDate));

        Spannable spannableDesc = new SpannableString(description);
        // Span bounds come from the first occurrence of the name. If it starts at index 3 and is 5
        // characters long, bold covers 3 to 8 and the later spans cover 8 to the end. An empty
        // name gives index 0, so no text is bold and the whole string gets the light color and
        // smaller size.
        spannableDesc.setSpan(new StyleSpan(Typeface.BOLD), description.indexOf
                (creatorName), description.indexOf
                (creatorName) + creatorName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (creator == CREATOR.UGC) {
            spannableDesc.setSpan(new ForegroundColorSpan(CharteUtils.getColor(getContext(),
                            R.attr.gs_accent_color_main)),
                    description.indexOf
                            (creatorName), description.indexOf
                            (creatorName) + creatorName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Everything after the name, including the date, is drawn in the light content color.
        spannableDesc.setSpan(new ForegroundColorSpan(CharteUtils.getColor(getContext(),
                R.attr.gs_content_color_light)),
                description.indexOf(creatorName) + creatorName.length(), description.length(), Spannable
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
        // The same range is scaled to 90 percent of the normal text size.
        spannableDesc.setSpan(new RelativeSizeSpan(0.9f),
                description.indexOf(creatorName) + creatorName.length(), description.length(), Spannable
                        .SPAN_EXCLUSIVE_EXCLUSIVE);

        mTvCreator.setText(spannableDesc);
    }
}
