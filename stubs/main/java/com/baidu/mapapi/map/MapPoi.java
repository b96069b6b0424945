/*
 * Stand-in for the Baidu map SDK (a map renderer that can't be had here), written from the app's
 * callers, not from the SDK's code.
 */
package com.baidu.mapapi.map;

/** A tapped point of interest (the stand-in draws none, so it is never delivered). */
public class MapPoi {
}
