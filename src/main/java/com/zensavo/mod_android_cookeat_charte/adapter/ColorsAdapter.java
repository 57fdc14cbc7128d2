package com.zensavo.mod_android_cookeat_charte.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensavo.mod_android_cookeat_charte.CharteUtils;
import com.zensavo.mod_android_cookeat_charte.R;

/**
 * Adapter for the RecyclerView listing the colors of the application
 */
public class ColorsAdapter extends RecyclerView.Adapter<ColorsAdapter.ViewHolder> {

    /**
     * Used on each bind to resolve the color ids, so it must stay valid for as long as the adapter
     * is attached.
     */
    private Context mContext;
    /**
     * Stored as passed, not copied; changes to its contents appear only after a notify call on the
     * adapter.
     */
    private ItemColor[] mDataset;

    /**
     * Provide a reference to the views for each data item
     * Complex data items may need more than one view per item, and
     * you provide access to all the views for a data item in a view holder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout mLinearLayout;
        public TextView mTvColorName;
        public TextView mTvColorHexaValue;

        /**
         * Looks up the three views once per holder so that binding does not repeat findViewById;
         * the ids must exist in item_color.
         */
        public ViewHolder(View v) {
            super(v);
            mLinearLayout = (LinearLayout) v.findViewById(R.id.ll_item_color);
            mTvColorName = (TextView) v.findViewById(R.id.tv_item_color_name);
            mTvColorHexaValue = (TextView) v.findViewById(R.id.tv_item_color_hexa);
        }
    }

    /**
     * Null dataset is not checked here; getItemCount would then throw.
     */
    public ColorsAdapter(Context context, ItemColor[] dataset) {
        mContext = context;
        mDataset = dataset;
    }

    // Create new views (invoked by the layout manager)
    @Override
    @NonNull
    public ColorsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                       int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself. The cast requires
        // the root of item_color to be a LinearLayout.
        LinearLayout llItemColor = (LinearLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_color, parent, false);
        ViewHolder vh = new ViewHolder(llItemColor);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position stays in 0..length-1 because getItemCount reports the array length.
        ItemColor itemColor = mDataset[position];
        int color = CharteUtils.getColor(mContext, itemColor.getColorResId());

        // get a contrast version of the original color
        int contrastColor = getContrastVersionForColor(color);

        // set the name text color to be the contrast one
        holder.mTvColorName.setTextColor(contrastColor);

        // set the hexa value text color to be the contrast one
        holder.mTvColorHexaValue.setTextColor(contrastColor);

        // set the title text
        holder.mTvColorName.setText(itemColor.getColorName());

        // set the hexa value
        holder.mTvColorHexaValue.setText(String.format("#%06X", (0xFFFFFF & color)));

        // set layout background color
        holder.mLinearLayout.setBackgroundColor(color);
    }

    /**
     * Return the size of your dataset (invoked by the layout manager)
     *
     * @return the size of the dataset
     */
    @Override
    public int getItemCount() {
        return mDataset.length;
    }

    /**
     * Returns a contrast version for the received color
     *
     * @param color the color to take the contrast version for
     * @return a contrast version for the received color
     */
    public static int getContrastVersionForColor(int color) {

        // Keeps the hue, moves brightness to the other side of the middle and cuts saturation to a
        // fifth. Pure red, HSV (0, 1, 1), becomes (0, 0.2, 0.3), about #4D3D3D.
        float[] hsv = new float[3];
        // Alpha is dropped, so the result is always opaque.
        int redColorValue = Color.red(color);
        int blueColorValue = Color.blue(color);
        int greenColorValue = Color.green(color);

        // Arguments go red, green, blue, whatever order the locals were read in.
        Color.RGBToHSV(redColorValue, greenColorValue, blueColorValue, hsv);

        // V is in 0..1, and every result lies at least 0.2 away from the original.
        if (hsv[2] < 0.5) {
            hsv[2] = 0.7f;
        } else {
            hsv[2] = 0.3f;
        }

        hsv[1] = hsv[1] * 0.2f;

        return Color.HSVToColor(hsv);
    }
}
