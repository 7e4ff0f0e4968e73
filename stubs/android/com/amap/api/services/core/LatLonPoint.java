/*
 * Stand-in for AMap's search SDK (com.amap.api.services.core), which no registry here serves: a point
 * given by its latitude and longitude. The app only names the type (PoilItemInfo), so it has no members.
 */
package com.amap.api.services.core;

public class LatLonPoint {
}
