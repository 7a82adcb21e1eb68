/*
 * Enum with two constants, VIP and VVIP, and no fields or methods.
 */
package com.tencent.jooxlite.jooxnetwork.api;

public enum Requirements {
    VIP,
    VVIP
}
