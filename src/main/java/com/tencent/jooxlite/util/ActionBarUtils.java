package com.tencent.jooxlite.util;

/**
 * Action bar helper of the account screens. LoginActivity and ResetPasswordActivity only declare
 * a field of this type and never set or call it, so it has no members.
 */
public class ActionBarUtils {
}
