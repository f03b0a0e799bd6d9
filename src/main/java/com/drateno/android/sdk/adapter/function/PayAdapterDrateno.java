package com.drateno.android.sdk.adapter.function;

import com.drateno.sdk.adapter.function.PayAdapterBase;

/**
 * The Drateno channel's pay adapter: the base behaviour serves it.
 */
public class PayAdapterDrateno extends PayAdapterBase {
}
