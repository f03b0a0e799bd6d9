package com.drateno.android.sdk.adapter.function;

/**
 * The Drateno channel's extra adapter: the channel offers no extra features; nothing calls this role.
 */
public class ExtraAdapterDrateno {
}
