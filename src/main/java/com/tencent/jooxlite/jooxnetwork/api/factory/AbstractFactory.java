/*
 * The base type for factories that each supply an AbstractCall through getCall.
 */
package com.tencent.jooxlite.jooxnetwork.api.factory;

import com.tencent.jooxlite.jooxnetwork.api.calls.AbstractCall;

public abstract class AbstractFactory
{
    public abstract AbstractCall getCall();
}
