package com.drateno.android.sdk.adapter.function;

import com.drateno.sdk.adapter.function.UIAdapterBase;

/**
 * The Drateno channel's ui adapter: the base behaviour serves it.
 */
public class UIAdapterDrateno extends UIAdapterBase {
}
