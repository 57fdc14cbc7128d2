/*
 * Loads inspiration blocks one at a time in list order and shows each one on the view as it
 * succeeds. loadBlocks resets state, fetches the list from the provider and calls loadBlock. Each
 * block's callback advances mNextBlockToLoad and calls loadBlock again, until the index passes the
 * end. Failed indexes are recorded, so the view can be told about them at the end. start skips
 * reloading only when a previous pass finished with no failures.
 */
package com.zensavo.cookeat.inspiration;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.zensavo.cookeat.inspiration.block.InspirationBlock;
import com.zensavo.cookeat.inspiration.provider.InspirationBlockProvider;
import com.zensavo.modrecipes.core.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Presenter between the {@link InspirationContract.View} and the data layer
 */
public class InspirationPresenter implements InspirationContract.Presenter {

    public static final String TAG = "InspirationPresenter";

    @NonNull
    private final List<InspirationBlock> mBlocks;

    /**
     * Holds the index of the block being loaded; it equals mBlocks.size() once the pass has ended.
     */
    @NonNull
    private final AtomicInteger mNextBlockToLoad;

    @NonNull
    private final List<Integer> mBlockLoadingErrorIndexes;

    @NonNull
    private InspirationContract.View mView;

    @NonNull
    private InspirationBlockProvider mBlockProvider;

    public InspirationPresenter(@NonNull InspirationContract.View view,
                                @NonNull InspirationBlockProvider inspirationBlockProvider) {
        mView = Preconditions.checkNotNull(view, "view cannot be null!");
        mBlockProvider = Preconditions.checkNotNull(inspirationBlockProvider, "provider cannot be null!");

        mBlocks = new ArrayList<>();
        mNextBlockToLoad = new AtomicInteger();
        mBlockLoadingErrorIndexes = new ArrayList<>();
    }

    @Override
    public void start() {
        if (!hasFinishedLoading()) {
            loadBlocks();
        }
    }

    @Override
    public void loadBlocks() {
        // The reset empties mBlocks, so initBlocks always fetches a fresh list from the provider.
        // The first block gets true because no earlier block exists that could have failed.
        resetLoadingParameters();

        initBlocks();

        loadBlock(true);
    }

    @VisibleForTesting
    void resetLoadingParameters() {
        mNextBlockToLoad.set(0);
        mBlockLoadingErrorIndexes.clear();
        mBlocks.clear();
    }

    @VisibleForTesting
    void initBlocks() {
        if (mBlocks.isEmpty()) {
            mBlocks.addAll(
                mBlockProvider.getInspirations()
            );
        }
    }

    @VisibleForTesting
    void loadBlock(boolean successfulCall) {
        // Reached after the last block, and also reached immediately when the provider returned no
        // blocks.
        if (getLoadingBlockIndex() >= mBlocks.size()) {
            finishLoadingOnView();

            return;
        }

        if (getLoadingBlockIndex() == 0) {
            startLoadingOnView();
        }

        final InspirationBlock blockToLoad = mBlocks.get(getLoadingBlockIndex());
        blockToLoad.load(
            new InspirationBlock.LoadBlockCallback() {
                @Override
                public void onSuccess(boolean hasContent) {
                    // If the view is gone the chain stops here with the index mid-list.
                    // hasFinishedLoading is then false, so the next start() reloads.
                    if (!mView.isActive()) {
                        return;
                    }

                    // Blocks without content are not displayed, and false is passed on to the next
                    // block as the outcome.
                    if (hasContent) {
                        mView.displayBlock(blockToLoad);
                    }

                    loadNextBlock(hasContent);
                }

                @Override
                public void onFailure() {
                    if (!mView.isActive()) {
                        return;
                    }

                    // The index is recorded before loadNextBlock increments it, so it names the
                    // block that failed.
                    mBlockLoadingErrorIndexes.add(getLoadingBlockIndex());

                    loadNextBlock(false);
                }
            },
            successfulCall
        );
    }

    @VisibleForTesting
    void loadNextBlock(boolean successfulCall) {
        mNextBlockToLoad.incrementAndGet();

        loadBlock(
            successfulCall
        );
    }

    @VisibleForTesting
    private boolean hasFinishedLoading() {
        // With 3 blocks, indexes 0 to 2 count as not finished while index 3 counts as finished.
        // With no blocks, this is always false.
        return !mBlocks.isEmpty()
            && getLoadingBlockIndex() >= mBlocks.size()
            && hasNoLoadingError();
    }

    private boolean hasNoLoadingError() {
        return mBlockLoadingErrorIndexes.isEmpty();
    }

    private void startLoadingOnView() {
        if (!mView.isActive()) {
            return;
        }

        mView.displayLoadingStarted();
    }

    private void finishLoadingOnView() {
        if (!mView.isActive()) {
            return;
        }

        // With no blocks, size() - 1 is -1 while the index is at least 0, so this always returns
        // and the view never gets a finished call.
        if (mBlocks.isEmpty() && getLoadingBlockIndex() != mBlocks.size() - 1) {
            return;
        }

        // For example, failures at indexes 1 and 3 out of 4 make this argument false.
        mView.displayLoadingFinished(
            hasNoLoadingError()
        );
    }

    @VisibleForTesting
    int getLoadingBlockIndex() {
        return mNextBlockToLoad.get();
    }

    @VisibleForTesting
    List<Integer> getBlockLoadingErrorIndexes() {
        return mBlockLoadingErrorIndexes;
    }

}
