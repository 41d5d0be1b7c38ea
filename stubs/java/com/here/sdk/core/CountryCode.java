// Stand-in for the HERE SDK search (not published to a registry): it answers from the small place
// list handed to SDKNativeEngine, with no map data and no server.
package com.here.sdk.core;

public enum CountryCode { USA, CAN, MEX }
