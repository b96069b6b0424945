/*
 * Stand-in for the Tencent WeChat SDK (old com.tencent.mm.sdk package), written from the app's
 * callers. The app only declares a field of this type (PurchaseGlodOrangesActivity) and never
 * assigns or calls it, so no member is needed: nothing is registered and WeChat pay stays off.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
}
