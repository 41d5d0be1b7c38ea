/*
 * Supplies a NetworkStateMonitor when switchId is 0 and a LocationProviderClient for any other
 * value, reading two untyped providers whose expected types differ by branch. For 0,
 * fusedLocationClientProvider must yield DeviceInfo; for other values, contextProvider must yield
 * PermissionChecker. The companion helper builds the monitor and seeds it with an offline
 * Connection that has no type.
 */
package app.injection

import dagger.internal.Factory
import javax.inject.Provider

import android.content.Context

import jp.MultiServiceAdapter
import app.network.Connection
import app.network.ConnectionStatus
import app.network.ConnectionType
import app.network.NetworkStateMonitor
import app.onboarding2.PermissionChecker
import app.settings4.CacheManager

import com.gm.guardian.util.DeviceInfo
import com.gm.guardian.util.LocationProviderClient

import com.google.android.gms.location.FusedLocationProviderClient



class LocationProvider(
  val module: CacheManager,
  val contextProvider: Provider<*>,
  val fusedLocationClientProvider: Provider<*>,
  val switchId: Int,
) : Factory<Any> {
  override fun get(): Any = when (switchId) {
    0 -> createConnectivityMonitor(
      module,
      contextProvider.get() as Context,
      fusedLocationClientProvider.get() as DeviceInfo
    )
    else -> LocationProviderClient(
      contextProvider.get() as PermissionChecker,
      fusedLocationClientProvider.get() as FusedLocationProviderClient
    )
  }

  companion object {
    // Starts the monitor in the offline state with no connection type.
    @JvmStatic
    fun createConnectivityMonitor(
      module: CacheManager,
      context: Context,
      deviceUtil: DeviceInfo,
    ): NetworkStateMonitor {
      // A fresh Connection is made on every call, so monitors built here never share connection
      // state with each other.
      val connection = Connection().apply {
        status = ConnectionStatus.OFFLINE
        type = ConnectionType.NONE
      }
      return NetworkStateMonitor(
        connection,
        context,
        MultiServiceAdapter(0),
        deviceUtil
      )
    }
  }
}
