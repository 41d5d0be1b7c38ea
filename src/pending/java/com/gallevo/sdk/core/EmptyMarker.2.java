package com.gallevo.sdk.core;

public final class EmptyMarker {
}
