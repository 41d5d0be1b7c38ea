package com.gm.guardian.util

// The one-int parcel under the name ParcelCreator builds it by.
typealias IntParcelable = ParcelableInt
