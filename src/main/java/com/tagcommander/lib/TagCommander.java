package com.tagcommander.lib;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.Locale;

/**
 * The tag container of one site: loaded from the saved configuration or the bundled asset
 * "TCConf_site_container", it turns each {@link #execute(TCAppVars)} into the hits of the tags
 * whose conditions hold, sent through their vendors.
 */
public class TagCommander {

    private final Context mContext;
    private TCContainer mContainer;

    public TagCommander(int siteID, int containerID, Context context) {
        mContext = context.getApplicationContext();
        TCLogger.getInstance().setOfflineFile(new File(mContext.getCacheDir(), String.format(Locale.US, "TCOffline_%d_%d", siteID, containerID)));
        TCPredefinedVariables.getInstance().init(mContext);
        TCDispatcher.getInstance().registerBroadcastReceiver(mContext);
        TCContainerFactory factory = new TCContainerFactory(siteID, containerID, mContext);
        new TCHTTPSender(this, factory).registerBroadcastReceiver(mContext);
        setContainer(factory.defaultContainer());
    }

    /**
     * Starts the vendor of each tag; a vendor this app has no class for is logged and skipped.
     */
    public void setContainer(TCContainer container) {
        mContainer = container;
        if (container == null) {
            return;
        }
        for (TCTag tag : container.tags) {
            try {
                TCVendor vendor = (TCVendor) Class.forName(TCVendor.vendorClassNameForLibID(tag.libID)).getMethod("getInstance").invoke(null);
                vendor.registerBroadcastReceiver(mContext);
            } catch (Exception e) {
                TCLogger.getInstance().logMessage("No vendor for lib " + tag.libID + " of tag " + tag.ID, Log.WARN);
            }
        }
    }

    /**
     * Sends a hit for every tag whose condition holds for these values, with its variables
     * resolved from them, the container's store and the predefined variables, in that order.
     */
    public void execute(TCAppVars appVars) {
        if (mContainer == null) {
            TCLogger.getInstance().logMessage("No container: nothing executed", Log.WARN);
            return;
        }
        TCDynamicResolver resolver = new TCDynamicResolver();
        resolver.addStore(appVars);
        resolver.addStore(mContainer.dynamicStore);
        resolver.addStore(TCPredefinedVariables.getInstance());
        for (TCTag tag : mContainer.tags) {
            if (tag.condition == null || tag.condition.isValid(resolver)) {
                TCTag hitTag = tag.copyTCTag();
                resolver.solveDynamicVariablesInTag(hitTag);
                TCDispatcher.getInstance().dispatchHitToOperationQueue(new TCHit(TCDispatcher.getInstance().getNextID(), hitTag));
            }
        }
    }
}
