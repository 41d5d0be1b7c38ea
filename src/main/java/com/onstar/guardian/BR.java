package com.onstar.guardian;

/**
 * The ids of the bindable properties the bindings and view models notify about; _all stands for
 * every property of an observable at once.
 */
public class BR {
    public static final int _all = 0;
    public static final int primaryOffer = 1;
}
