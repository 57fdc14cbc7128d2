/*
 * Block that shows the configured brand's logo. load reads the brand synchronously from
 * ConfigurationManager and reports content only when that brand is non-null and non-empty. getData
 * returns the last loaded value, or null before the first load. The adapter passes that value to
 * BrandViewHolder.bind.
 */
package com.zensavo.cookeat.inspiration.block.brand;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.configuration.service.ConfigurationManager;
import com.zensavo.cookeat.inspiration.block.InspirationBlock;

public class BrandBlock implements InspirationBlock<String, BrandViewHolder> {

    private final ConfigurationManager mConfigurationManager;
    private String mBrand;

    public BrandBlock(ConfigurationManager configurationManager) {
        mConfigurationManager = configurationManager;
    }

    @NonNull
    @Override
    public TYPE getType() {
        return TYPE.BRAND;
    }

    @Override
    public void load(LoadBlockCallback callback, boolean forceLoad) {
        mBrand = mConfigurationManager.getBrand();
        // An empty or null brand counts as success without content, never as failure.
        callback.onSuccess(mBrand != null && !mBrand.isEmpty());
    }

    @Override
    @NonNull
    public BrandViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.view_inspiration_brand, parent, false);
        return new BrandViewHolder(view);
    }

    @Override
    public String getData() {
        return mBrand;
    }

}
