/*
 * Retrofit Callback base that stores up to four values (two ints, a String and a boolean) for use
 * when the response or failure arrives. Each constructor fills a leading subset, leaving the rest
 * at 0, null or false.
 */
package com.tencent.jooxlite.jooxnetwork;

import retrofit2.Callback;

public abstract class CallbackWithArgument<T> implements Callback<T> {
    public int arg1;
    public int arg2;
    public String arg3;
    public boolean arg4;

    public CallbackWithArgument() {
    }

    public CallbackWithArgument(int first) {
        this.arg1 = first;
    }

    public CallbackWithArgument(int first, int second) {
        this.arg1 = first;
        this.arg2 = second;
    }

    public CallbackWithArgument(int first, int second, String str) {
        this.arg1 = first;
        this.arg2 = second;
        this.arg3 = str;
    }

    public CallbackWithArgument(int first, int second, String str, boolean z) {
        this.arg1 = first;
        this.arg2 = second;
        this.arg3 = str;
        this.arg4 = z;
    }
}
