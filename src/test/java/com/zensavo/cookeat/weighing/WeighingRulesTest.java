/*
 * Checks, under Robolectric, how the weighing code treats a recipe parsed from JSON that has one
 * gram ingredient and one piece ingredient. The recipe is turned into weighing ingredients through
 * the WeighingManager singleton, and a per-recipe provider then filters them. State set on an
 * ingredient stays on the instance the manager keeps until loadRecipe is called again. A second
 * test checks how WeighingFormatter writes whole, fractional, idle and unit-less weights.
 */
package com.zensavo.cookeat.weighing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.zensavo.cookeat.kitchenscale.data.IngredientUnit;
import com.zensavo.cookeat.kitchenscale.data.WeighingIngredient;
import com.zensavo.cookeat.weighing.manager.WeighingIngredientProvider;
import com.zensavo.cookeat.weighing.manager.WeighingManager;
import com.zensavo.cookeat.weighing.utils.WeighingFormatter;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/** Which ingredients are weighed, how the weighing state is kept per recipe, and how weights read. */
@RunWith(RobolectricTestRunner.class)
public class WeighingRulesTest {

    /**
     * Single quotes keep the JSON readable and are turned into double quotes for Gson; recipe R77
     * holds I1 (250 of UNIT_27, abbreviated g) and I2 (2 of UNIT_30, abbreviated pc).
     */
    private static final String RECIPE = ("{'groupingId':{'functionalId':'R77'},'ingredients':["
            + "{'fid':{'functionalId':'I1'},'applicationDescription':'Flour','quantity':250,'unit':{'key':'UNIT_27','abbreviation':'g'}},"
            + "{'fid':{'functionalId':'I2'},'applicationDescription':'Eggs','quantity':2,'unit':{'key':'UNIT_30','abbreviation':'pc'}}]}")
            .replace('\'', '"');

    @Test
    public void onlyWeighingUnitsAreWeighedAndTheStateLastsUntilTheRecipeStartsAgain() {
        RecipesRecipe recipe = new Gson().fromJson(RECIPE, RecipesRecipe.class);
        WeighingManager manager = WeighingManager.getInstance();

        // With false, both ingredients come back, whatever their unit.
        List<WeighingIngredient> all = manager.getWeighingIngredients(recipe, false);
        assertEquals(2, all.size());
        WeighingIngredientProvider provider = manager.getRecipeWeighingIngredientProvider("R77");
        // With true, one of the two is left, so one unit is dropped as not weighed.
        assertEquals(1, provider.getWeighingIngredients(true).size());
        // Restricting the lookup to I2 alone leaves nothing, so the piece ingredient is the one
        // dropped.
        assertTrue(provider.getWeighingIngredients(Collections.singletonList("I2"), true).isEmpty());

        all.get(0).setAlreadyWeighed(true);
        // The same instance comes back, so the manager keeps its list per recipe, and the flag set
        // above survives the second call.
        assertSame(all.get(0), manager.getWeighingIngredients(recipe, false).get(0));
        // Loading the recipe again builds fresh state, which clears the already-weighed flag read
        // below.
        manager.loadRecipe(recipe);
        assertFalse(manager.getRecipeWeighingIngredientProvider("R77").getWeighingIngredient("I1").isAlreadyWeighed());
    }

    @Test
    public void weightsReadWithTheUnitAbbreviation() {
        IngredientUnit gram = new IngredientUnit("UNIT_27", "g", "gram", "grams");
        // A whole weight is written without decimals, followed by a space and the abbreviation.
        assertEquals("250 g", WeighingFormatter.formatWeightInDcpFormat(250f, gram));
        assertEquals("1.5 g", WeighingFormatter.formatWeightInDcpFormat(1.5f, gram));
        // The idle form writes a dash in place of the zero weight.
        assertEquals("- g", WeighingFormatter.formatIdleWeightInDcpFormat(0f, gram));
        // With no unit, only the number is written, with no trailing space.
        assertEquals("2", WeighingFormatter.formatWeightInDcpFormat(2f, null));
    }
}
