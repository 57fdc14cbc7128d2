/*
 * Contract for any source of the inspiration blocks, returned as a list.
 */
package com.zensavo.cookeat.inspiration.provider;

import com.zensavo.cookeat.inspiration.block.InspirationBlock;

import java.util.List;

public interface InspirationBlockProvider {
    List<InspirationBlock> getInspirations();

}
