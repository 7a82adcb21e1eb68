/*
 * Provides one lazily created instance through getInstance; the class holds no state or behavior.
 */
package com.tencent.jooxlite.manager;

public class JooxPayManager {
    private static JooxPayManager instance;

    private JooxPayManager() {
    }

    public static JooxPayManager getInstance() {
        if (instance == null) {
            // The lock is taken only while instance is null, and the second check inside it lets
            // only one waiting thread construct it.
            synchronized (JooxPayManager.class) {
                if (instance == null) {
                    instance = new JooxPayManager();
                }
            }
        }
        return instance;
    }

}
