/*
 * Defines the contract shared by the log-posting calls. It has two post methods that take
 * already-encoded JSON bytes, one with an extra name, and each returns a JSONAPIDocument of Empty.
 */
package com.tencent.jooxlite.jooxnetwork.api.calls;

import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.model.Empty;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;

import com.github.jasminb.jsonapi.JSONAPIDocument;

import java.io.IOException;

public interface LogInterface {
    JSONAPIDocument<Empty> post(byte[] data) throws IOException, ErrorList, OfflineModeException, NoInternetException ;
    /**
     * Both EventLogCall and LogCall forward name unchanged to their service's two-argument post.
     */
    JSONAPIDocument<Empty> post(byte[] data, String name) throws IOException, ErrorList, OfflineModeException, NoInternetException ;
}
