/*
 * Provider that always asks InspirationBlockFactory for the same six inspiration block types.
 */
package com.zensavo.cookeat.inspiration.provider;

import com.zensavo.cookeat.inspiration.InspirationBlockFactory;
import com.zensavo.cookeat.inspiration.block.InspirationBlock;

import java.util.List;

public class InspirationBlockProviderImpl implements InspirationBlockProvider {

    @Override
    public List<InspirationBlock> getInspirations() {
        // Types are passed as BRAND, SUGGESTION, NEWS, FRIDGE, RECIPE_UGC, RECIPE_BRAND; the
        // factory is called again on every call and nothing is stored here.
        return InspirationBlockFactory.createList(
                InspirationBlock.TYPE.BRAND,
                InspirationBlock.TYPE.SUGGESTION,
                InspirationBlock.TYPE.NEWS,
                InspirationBlock.TYPE.FRIDGE,
                InspirationBlock.TYPE.RECIPE_UGC,
                InspirationBlock.TYPE.RECIPE_BRAND);
    }
}
