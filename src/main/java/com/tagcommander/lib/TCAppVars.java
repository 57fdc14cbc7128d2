package com.tagcommander.lib;

/**
 * The values the app hands to {@link TagCommander#execute(TCAppVars)}, under "#NAME#" keys.
 */
public class TCAppVars extends TCDynamicStore {
}
