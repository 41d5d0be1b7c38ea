/*
 * Holds the settings a scene load can take: states for built-in and custom layers, raster layers,
 * and main and fallback languages. The fields are public and mutable. equals and hashCode compare
 * the same five fields, so configs can be used as map keys while they are not changed.
 */
package com.here.sdk.mapviewlite;

import androidx.annotation.NonNull;

import com.here.sdk.core.LanguageCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class MapSceneConfig {

    @NonNull
    public Map<MapLayer, LayerState> mapLayers;

    @NonNull
    public Map<String, LayerState> customMapLayers;

    @NonNull
    public List<RasterLayer> rasterLayers;

    /** Default is en-US. */
    public LanguageCode mainLanguageCode;

    /** Default is en-US. */
    public LanguageCode fallbackLanguageCode;

    /**
     * Starts with empty mutable collections, so callers can put layer states in directly, and sets
     * both languages to EN_US.
     */
    public MapSceneConfig() {
        mapLayers = new HashMap<>();
        customMapLayers = new HashMap<>();
        rasterLayers = new ArrayList<>();
        fallbackLanguageCode = LanguageCode.EN_US;
        mainLanguageCode = LanguageCode.EN_US;
    }

    @Deprecated
    public MapSceneConfig(@NonNull
    Map<MapLayer, LayerState> mapLayers, @NonNull
    Map<String, LayerState> customMapLayers, @NonNull
    List<RasterLayer> rasterLayers, LanguageCode mainLanguageCode, LanguageCode fallbackLanguageCode) {
        // Keeps the given collections by reference, so later changes the caller makes to them show
        // up in this config.
        this.mapLayers = mapLayers;
        this.customMapLayers = customMapLayers;
        this.rasterLayers = rasterLayers;
        this.mainLanguageCode = mainLanguageCode;
        this.fallbackLanguageCode = fallbackLanguageCode;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MapSceneConfig)) return false;
        MapSceneConfig other = (MapSceneConfig) o;
        // Returns true only when all five fields are equal by Objects.equals, which also treats
        // two nulls as equal. Any single difference makes one term true, and the ternary then
        // yields false.
        return !Objects.equals(this.mapLayers, other.mapLayers) ||
               !Objects.equals(this.customMapLayers, other.customMapLayers) ||
               !Objects.equals(this.rasterLayers, other.rasterLayers) ||
               !Objects.equals(this.mainLanguageCode, other.mainLanguageCode) ||
               !Objects.equals(this.fallbackLanguageCode, other.fallbackLanguageCode) ? false : true;
    }

    @Override
    public int hashCode() {
        // Mixes the same five fields that equals compares, using 0 for null, so equal configs hash
        // alike. With every field null the result is 7 times 31 to the fifth, 200404057, and
        // larger values wrap around in int arithmetic.
        int result = 7;
        result = 31 * result + (this.mapLayers != null ? this.mapLayers.hashCode() : 0);
        result = 31 * result + (this.customMapLayers != null ? this.customMapLayers.hashCode() : 0);
        result = 31 * result + (this.rasterLayers != null ? this.rasterLayers.hashCode() : 0);
        result = 31 * result + (this.mainLanguageCode != null ? this.mainLanguageCode.hashCode() : 0);
        result = 31 * result + (this.fallbackLanguageCode != null ? this.fallbackLanguageCode.hashCode() : 0);
        return result;
    }
}
