package navtypes

import androidx.navigation.NavType

// The navigation argument types (androidx.navigation) under the names GuardianHelpers.resolveNavType uses.
typealias NamedNavType<T> = NavType<T>
typealias FenviZoAction<D> = NavType.ParcelableArrayType<D>
typealias BrilaRoServiceTarget<D> = NavType.SerializableArrayType<D>
typealias CallAdvisorWidgetTarget<D> = NavType.ParcelableType<D>
typealias EnumType<D> = NavType.EnumType<D>
typealias SerializableType<D> = NavType.SerializableType<D>
