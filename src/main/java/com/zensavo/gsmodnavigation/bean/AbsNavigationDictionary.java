package com.zensavo.gsmodnavigation.bean;

import java.util.List;

/**
 * Extend this class to create your custom navigation dictionary.
 * <p></p>
 * Example :
 * <pre>
 * {@code
 * public class MyNavigationDictionary extends AbsNavigationDictionary {
 *
 *     public MyNavigationDictionary() {
 *         // Construct the dictionary
 *     }
 *
 *     @Override
 *     public List<NavigationPath> getNavigationPaths() {
 *         List<NavigationPath> navigationPathList = new ArrayList<>();
 *         navigationPathList.add(new NavigationPath.Builder("TAG_HOME", "/home").build());
 *         navigationPathList.add(new NavigationPath.Builder("TAG_DETAIL", "/detail").build());
 *         navigationPathList.add(new NavigationPath.Builder("TAG_SPLASH", "/splash").build());
 *
 *         return navigationPathList;
 *     }
 * }
 * }
 * </pre>
 * <p></p>
 * <p>
 * To add this dictionary to NavigationManager, call : NavigationManager.getInstance().addNavigationDictionary(new MyNavigationDictionary());
 */
public abstract class AbsNavigationDictionary {

    /**
     * Method to get the list of {@link NavigationPath}. <br>
     * You will need to implement this method to provide the list of
     * {@link NavigationPath}.
     *
     * @return list of navigation path
     */
    public abstract List<NavigationPath> getNavigationPaths();

}
