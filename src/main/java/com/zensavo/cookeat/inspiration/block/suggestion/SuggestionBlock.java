/*
 * Supplies the suggestion block: load asks the SuggestionDataSource for one SuggestionRecipe,
 * keeps it for getData and reports through the block callback whether anything was found.
 * onCreateViewHolder inflates the suggestion card. The multi-appliance flag is worked out once in
 * the constructor and handed to every holder this block creates.
 */
package com.zensavo.cookeat.inspiration.block.suggestion;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.inspiration.block.InspirationBlock;
import com.zensavo.cookeat.inspiration.block.suggestion.data.SuggestionDataSource;
import com.zensavo.cookeat.inspiration.block.suggestion.object.SuggestionRecipe;
import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;

import java.util.List;

public class SuggestionBlock implements InspirationBlock<SuggestionRecipe, SuggestionBlockViewHolder> {

    private SuggestionDataSource mSuggestionRepository;

    private boolean mIsMultiAppliances;
    private SuggestionRecipe mSuggestionRecipe;

    public SuggestionBlock(@NonNull SuggestionDataSource suggestionRepository, @NonNull List<UserAppliance> userAppliances) {
        mSuggestionRepository = suggestionRepository;
        // Fixed at construction: two or more appliances give true, zero or one give false, and
        // later changes to the list are not seen.
        mIsMultiAppliances = userAppliances.size() > 1;
    }

    @NonNull
    @Override
    public TYPE getType() {
        return TYPE.SUGGESTION;
    }

    @Override
    public void load(final LoadBlockCallback callback, boolean forceRefresh) {
        mSuggestionRepository.getSuggestionRecipe(new SuggestionDataSource.SuggestionCallback() {
            @Override
            public void onSuccess(SuggestionRecipe suggestionRecipe) {
                // Stored before the callback runs, so getData already returns it inside onSuccess;
                // a null result is stored too and reported as false.
                mSuggestionRecipe = suggestionRecipe;
                callback.onSuccess(mSuggestionRecipe != null);
            }

            @Override
            public void onFailure(Throwable e) {
                // Any previously loaded recipe stays in place, and getData keeps returning it.
                callback.onFailure();
            }
        });
    }

    @NonNull
    @Override
    public SuggestionBlockViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.view_inspiration_suggestion, parent,  false);
        return new SuggestionBlockViewHolder(view, mIsMultiAppliances);
    }

    @Override
    public SuggestionRecipe getData() {
        return mSuggestionRecipe;
    }
}
