/*
 * Holds a single image address string, read through getXxxhdpi.
 */
package com.tencent.jooxlite.jooxnetwork.api.model;

public class MultiResImage
{
    private String xxxhdpi;

    public MultiResImage()
    {
    }

    public String getXxxhdpi()
    {
        return xxxhdpi;
    }
}
