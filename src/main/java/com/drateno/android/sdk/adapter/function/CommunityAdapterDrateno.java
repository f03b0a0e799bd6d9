package com.drateno.android.sdk.adapter.function;

/**
 * The Drateno channel's community adapter: the channel offers no community features; nothing calls this role.
 */
public class CommunityAdapterDrateno {
}
