/*
 * Checks the tag container in two ways. The first test listens for the local broadcast sent for
 * each HTTP request, executes app variables through a TagCommander, and drains the main looper
 * before reading the collected URLs. The second test checks TCRule types one by one against a
 * TCDynamicResolver that reads a single TCAppVars store.
 */
package com.tagcommander.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;

import com.tagcommander.lib.enums.ETCRuleTypes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The bundled container turns the app's values into the hits of its tags. */
@RunWith(RobolectricTestRunner.class)
public class TagCommanderTest {

    @Test
    public void theAssetContainerSendsAHitForEachTagWhoseConditionHolds() {
        Context context = RuntimeEnvironment.getApplication();
        final List<String> hits = new ArrayList<>();
        // The receiver collects the url extra of every request notification. It is registered
        // before execute so that the hits this test triggers are caught.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                hits.add(intent.getStringExtra("url"));
            }
        }, new IntentFilter("TCNotification: HTTP Request"));
        // as SebAnaTracker starts it for the site and container of analytics.json
        TagCommander tagCommander = new TagCommander(3000, 1, context);

        TCAppVars appVars = new TCAppVars();
        appVars.put("#ACTION#", "Open Recipe");
        appVars.put("#LINKED_ELEMENT_LABEL#", "Chicken curry");
        tagCommander.execute(appVars);
        // Running the pending main-looper tasks lets the queued hit broadcast arrive before the
        // assertions.
        ShadowLooper.idleMainLooper();

        assertEquals(1, hits.size());
        Uri hit = Uri.parse(hits.get(0));
        assertEquals("hits.tagmanager.invalid", hit.getHost());
        assertEquals("cookeat", hit.getQueryParameter("app"));
        // The action comes back lower-cased ("Open Recipe" becomes "open recipe"), while the label
        // keeps its case.
        assertEquals("open recipe", hit.getQueryParameter("action"));
        assertEquals("Chicken curry", hit.getQueryParameter("label"));
        // Only the uid's length is fixed here, not its value.
        assertEquals(36, hit.getQueryParameter("uid").length());

        // the tag's condition needs an action: without one no hit goes out
        tagCommander.execute(new TCAppVars());
        ShadowLooper.idleMainLooper();
        // The count is still one, so the empty execute added no hit.
        assertEquals(1, hits.size());
    }

    @Test
    public void rulesCompareTheResolvedVariables() {
        TCAppVars vars = new TCAppVars();
        vars.put("#PAGE#", "recipe_detail");
        vars.put("#COUNT#", "12");
        TCDynamicResolver resolver = new TCDynamicResolver();
        resolver.addStore(vars);

        // EQUAL holds when the resolved value matches any listed value: "recipe_detail" matches
        // the second of "home" and "recipe_detail".
        assertTrue(rule(ETCRuleTypes.EQUAL, "#PAGE#", "home", "recipe_detail").isValid(resolver));
        assertTrue(rule(ETCRuleTypes.CONTAINS, "#PAGE#", "recipe").isValid(resolver));
        // "recipe_detail" contains "recipe", so DOESNTCONTAIN fails.
        assertTrue(!rule(ETCRuleTypes.DOESNTCONTAIN, "#PAGE#", "recipe").isValid(resolver));
        // numbers compare as numbers, not as text
        assertTrue(rule(ETCRuleTypes.GREATERTHAN, "#COUNT#", "9").isValid(resolver));
        // An unset variable fails EXISTS yet passes ISEMPTY, so a missing variable counts as
        // empty.
        assertTrue(!rule(ETCRuleTypes.EXISTS, "#MISSING#", "").isValid(resolver));
        assertTrue(rule(ETCRuleTypes.ISEMPTY, "#MISSING#", "").isValid(resolver));
        // OR holds when any of its operations does: #PAGE# is not "home", but the added #COUNT#
        // operation matches "12".
        TCRule anyOf = rule(ETCRuleTypes.OR, "#PAGE#", "home");
        anyOf.addOperation(new TCConditionOperation("#COUNT#", Arrays.asList("12")));
        assertTrue(anyOf.isValid(resolver));
        // UNKNOWN does not validate here, even with a value that EQUAL accepts.
        assertTrue(!rule(ETCRuleTypes.UNKNOWN, "#PAGE#", "recipe_detail").isValid(resolver));
    }

    /**
     * Builds a rule of the given type with one operation that compares the variable to the given
     * values.
     */
    private static TCRule rule(ETCRuleTypes type, String variable, String... values) {
        TCRule rule = new TCRule(type);
        rule.addOperation(new TCConditionOperation(variable, Arrays.asList(values)));
        return rule;
    }
}
