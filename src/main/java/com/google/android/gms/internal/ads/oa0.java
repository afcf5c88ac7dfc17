package com.google.android.gms.internal.ads;

import registry.ItemRegistry;

/**
 * The options an animation pipeline hands the scene's layers: h holds the state of each transport
 * button (registry.ItemRegistry keyed by the button class).
 */
public final class oa0 {
    public final ItemRegistry h = new ItemRegistry();
}
