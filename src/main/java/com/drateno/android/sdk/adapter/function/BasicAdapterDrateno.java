package com.drateno.android.sdk.adapter.function;

import com.drateno.sdk.adapter.function.BasicAdapterBase;

/**
 * The Drateno channel's basic adapter: the base behaviour serves it.
 */
public class BasicAdapterDrateno extends BasicAdapterBase {
}
