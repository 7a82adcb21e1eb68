/*
 * Only the two constant strings reach the serialised event, and they are identical in every navbar
 * trace. The type NavbarProfileTrace is what sets this one apart.
 */
package com.tencent.jooxlite.ui.navbar;

/**
 * Holds the fragment together with the fixed class and method names "NavbarFragment" and
 * "onActivityCreated".
 */
public class NavbarProfileTrace {
        // Not public: the event log serialises public fields, and the fragment would recurse.
        final NavbarFragment fragment;
        public final String className;
        public final String functionName;

        public NavbarProfileTrace(NavbarFragment fragment) {
            this.fragment = fragment;
            this.className = "NavbarFragment";
            this.functionName = "onActivityCreated";
        }
    }
