/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.tencent.jooxlite.ui.popup;

public class PopupManager {
}
