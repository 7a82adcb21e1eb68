/*
 * An empty IOException subtype that callers can catch by its type alone.
 */
package com.tencent.jooxlite.jooxnetwork.api.exceptions;

import java.io.IOException;

public class CantRegisterAccountException extends IOException
{
}
