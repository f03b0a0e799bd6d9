package com.drateno.android.sdk.adapter.function;

/**
 * The Drateno channel's push adapter: the channel offers no push features; nothing calls this role.
 */
public class PushAdapterDrateno {
}
