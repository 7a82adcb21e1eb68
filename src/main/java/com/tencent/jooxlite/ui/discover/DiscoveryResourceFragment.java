/*
 * Lets Discovery sections load their data and show or hide by result.
 */
package com.tencent.jooxlite.ui.discover;

public interface DiscoveryResourceFragment
{
    void loadData();
    void setDataPresent(Boolean hasData);
}
