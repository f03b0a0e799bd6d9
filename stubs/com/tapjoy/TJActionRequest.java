/*
 * Stand-in for the Tapjoy SDK's action request passed to purchase and reward requests (the
 * stand-in never sends one).
 */
package com.tapjoy;

public interface TJActionRequest {
}
