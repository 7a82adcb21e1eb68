/*
 * Lets a result page ask its host to show the tab with a given title.
 */
package com.tencent.jooxlite.ui.search;

public interface SearchPageNavigator {
    void navigateToTab(String pageTitle);
}
