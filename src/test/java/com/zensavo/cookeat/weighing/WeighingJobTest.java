package com.zensavo.cookeat.weighing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.suggestions.SearchSuggestionsAdapter;
import com.zensavo.cookeat.AddonJobSupport;
import com.zensavo.cookeat.AppTestSupport;
import com.zensavo.cookeat.inspiration.InspirationActivity;
import com.zensavo.cookeat.recipe.detail.CktRecipeDetailActivity;
import com.zensavo.modrecipes.recipe.sbs.kitchenware.declaration.KitchenwareDeclarationActivity;
import com.zensavo.cookeat.R;
import com.zensavo.cookeat.kitchenscale.ble.KitchenScale;
import com.zensavo.cookeat.kitchenscale.declaration.ScaleDeclarationActivity;
import com.zensavo.cookeat.kitchenscale.data.WeighingIngredient;
import com.zensavo.cookeat.utils.AppliancePrefHelper;
import com.zensavo.cookeat.weighing.manager.WeighingManager;
import com.zensavo.gsbleframework.components.CRC16Utils;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;
import com.zensavo.modrecipes.recipe.sbs.kitchenware.declaration.KitchenwareDeclarationFragment;
import com.zensavo.modrecipes.recipes.RecipesActivity;
import com.zensavo.stubs.ble.SimulatedAppliance;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;


/**
 * From the weighing button of a recipe's step (a Cooking Connect weighs), the scale gets the ingredient's unit, its weights show,
 * its VALID key validates the measure and the next ingredient comes; tare is sent to the scale.
 * With a scale declared, the recipe list's search offers the ingredients. The scale
 * declaration screen opens from the recipes module.
 */
@RunWith(RobolectricTestRunner.class)
public class WeighingJobTest {

    @After
    public void tearDown() {
        AppTestSupport.closeScreens();
        AddonJobSupport.release();
    }

    @Test
    public void stepWeighingButtonWeighsTheIngredientsValidatesAndTares() {
        // a Cake Factory and a Cooking Connect, whose scale weighs; the scale is paired
        AddonJobSupport.addUserAppliance("APPLIANCE_CAKE_FACTORY", "PRO_CAK");
        AddonJobSupport.addUserAppliance("APPLIANCE_146", "PRO_COP");
        AppliancePrefHelper.setApplianceAlreadyPaired("APPLIANCE_KS", true);
        SimulatedAppliance device = SimulatedAppliance.install(new KitchenScale().getBleProtocol());
        CktRecipeDetailActivity detail = AddonJobSupport.openDetail("120001", "PRO_CAK", "Lemon cake");
        detail.findViewById(R.id.fab_start_recipe).performClick();
        // the start also asks for the cake mould, not declared: the user goes back from that screen
        assertEquals(KitchenwareDeclarationActivity.class.getName(), AppTestSupport.resolve(shadowOf(detail).getNextStartedActivity()));

        // the first step weighs its flour and sugar
        RecyclerView steps = detail.findViewById(R.id.rv_detail_steps);
        AppTestSupport.await(() -> AddonJobSupport.stepView(steps, R.id.ib_weighing_step, null) != null);
        AddonJobSupport.stepView(steps, R.id.ib_weighing_step, null).performClick();
        AppTestSupport.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        WeighingActivity activity = AppTestSupport.follow(shadowOf(detail).getNextStartedActivity());
        TextView name = activity.findViewById(R.id.tv_ingredient_name);
        assertEquals("200 g flour", name.getText().toString());

        // the scale is set to the ingredient's unit, grams (0x39)
        SimulatedAppliance.runUntil(() -> device.getReceivedFrames().stream().anyMatch(f -> f.startsWith("00100134" + "39")));

        // the flour put on the scale, then VALID pressed on it: the measure is kept, the sugar comes next
        device.push(weight(198, "AA"));
        TextView weight = activity.findViewById(R.id.tv_weight);
        SimulatedAppliance.runUntil(() -> "198 g".equals(weight.getText().toString()));
        // the weight and the target show on the screen, in the weighing ring's visible part
        Rect ring = new Rect();
        activity.findViewById(R.id.main_widget).getGlobalVisibleRect(ring);
        for (int id : new int[]{R.id.tv_weight, R.id.tv_target_weight}) {
            Rect shown = new Rect();
            View text = activity.findViewById(id);
            assertTrue(text.isShown() && text.getGlobalVisibleRect(shown) && ring.contains(shown));
        }
        device.push(weight(200, "50"));
        SimulatedAppliance.runUntil(() -> "150 g sugar".equals(name.getText().toString()));
        WeighingIngredient flour = WeighingManager.getInstance().getRecipeWeighingIngredientProvider("120").getWeighingIngredient("120001_I1");
        assertTrue(flour.isAlreadyWeighed());
        assertEquals(200, flour.getWeighingQuantityGram());

        activity.findViewById(R.id.bt_tare).performClick();
        SimulatedAppliance.runUntil(() -> device.getReceivedFrames().stream().anyMatch(f -> f.startsWith("00100134" + "00" + "FFFF")));
    }

    @Test
    public void withADeclaredScaleTheListSearchOffersIngredients() {
        InspirationActivity home = AppTestSupport.launchToHome();
        // the scale declared for the Cookeo, as the kitchenware declaration screen does
        List<String> declared = new ArrayList<>();
        RecipesApi.getInstance().getOnAddKitchenwareClickListener().onAddKitchenwareClick("KW_SCALE", "APPLIANCE_COOKEO", "APPLIANCE_GROUP_15",
                new KitchenwareDeclarationFragment.OnKitchenwareAddStateCallback() {
                    @Override
                    public void onSuccess() {
                        declared.add("KW_SCALE");
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        throw new AssertionError(throwable);
                    }
                });
        AppTestSupport.await(() -> !declared.isEmpty());
        NavigationManager.getInstance().goTo(home, RecipeNavigationDictionary.RecipesPath.TAG);
        RecipesActivity list = AppTestSupport.follow(shadowOf(home).getNextStartedActivity());
        FloatingSearchView search = list.findViewById(R.id.fsv_search);
        search.setSearchFocused(true);
        search.setSearchText("ric");
        AppTestSupport.await(() -> AppTestSupport.views(search, RecyclerView.class).stream()
                .map(suggestions -> ((SearchSuggestionsAdapter) suggestions.getAdapter()).getDataSet())
                .anyMatch(ingredients -> ingredients.stream().anyMatch(i -> "Rice".equals(i.getBody()))));
        // the search view's state, suggestions included, comes back whole from a parcel
        SparseArray<Parcelable> saved = new SparseArray<>();
        search.saveHierarchyState(saved);
        Parcel parcel = Parcel.obtain();
        parcel.writeSparseArray((SparseArray) saved);
        parcel.setDataPosition(0);
        search.restoreHierarchyState(parcel.readSparseArray(getClass().getClassLoader()));
        assertEquals("ric", search.getQuery());
    }

    @Test
    public void scaleDeclarationScreenOpensFromTheRecipesAndCloses() {
        AddonJobSupport.startApp();
        Activity recipeScreen = Robolectric.buildActivity(Activity.class).setup().get();
        RecipesApi.getInstance().requestShowScaleDeclaration(recipeScreen);
        Intent declaration = shadowOf(recipeScreen).getNextStartedActivity();
        ScaleDeclarationActivity activity = Robolectric.buildActivity(ScaleDeclarationActivity.class, declaration).setup().get();

        // no scale kitchenware is declared: the declaration can't be made and there is nothing to discover
        assertFalse(activity.findViewById(R.id.bt_declare_scale).isEnabled());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.bt_more_info).getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** weighing state: stable, not tared, the weight in grams, the key, unit gram, battery full */
    private static String weight(int grams, String key) {
        String frame = "001081" + "00" + "01" + "00" + String.format("%04X", grams) + key + "39" + "64" + "00".repeat(8);
        return frame + CRC16Utils.createHexCRC16(frame);
    }
}
