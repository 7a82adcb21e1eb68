/*
 * Contract for models that report a resource id and type string.
 */
package com.tencent.jooxlite.jooxnetwork.api.model;

public interface ModelInterface {
    String getId();
    String getType();
}
