/*
 * Builds a notifier (switchId 0), an address geocoder (1) or a legal acceptance repository (any
 * other value) from three untyped providers whose types change per branch. Every call constructs a
 * new object and casts each provider result, so a provider of the wrong type throws
 * ClassCastException.
 */
package app.injection

import com.squareup.moshi.Moshi

import dagger.internal.Factory
import javax.inject.Provider

import android.content.Context

import app.remote.GuardianRemoteRepository as CustomerRepository
import app.logging2.Scrutinizer

import com.gm.guardian.util.AddressGeocoder
import com.gm.guardian.util.Clock
import com.gm.guardian.util.FeatureFlagManager
import com.gm.guardian.util.LocaleUtil

import app.notifications.GuardianNotifier

import legal.LegalAcceptanceRepository




/**
 * The names fit only some branches. For switchId 0, localeUtilProvider supplies Scrutinizer and
 * customerRepositoryProvider a FeatureFlagManager. For values above 1, contextProvider supplies
 * Moshi.
 */
class RepositoryProvider(
  val module: Any,
  val contextProvider: Provider<*>,
  val localeUtilProvider: Provider<*>,
  val customerRepositoryProvider: Provider<*>,
  val switchId: Int,
) : Factory<Any> {
  /**
   * Negative values also fall through to the LegalAcceptanceRepository branch.
   */
  override fun get(): Any = when (switchId) {
    0 -> GuardianNotifier(
      contextProvider.get() as Context,
      localeUtilProvider.get() as Scrutinizer,
      customerRepositoryProvider.get() as FeatureFlagManager
    )
    // For switchId 1 every provider matches its name. CustomerRepository is the import alias for
    // GuardianRemoteRepository and is shared with the fallback branch.
    1 -> AddressGeocoder(
      contextProvider.get() as Context,
      localeUtilProvider.get() as LocaleUtil,
      customerRepositoryProvider.get() as CustomerRepository
    )
    else -> LegalAcceptanceRepository(
      contextProvider.get() as Moshi,
      localeUtilProvider.get() as Clock,
      customerRepositoryProvider.get() as CustomerRepository
    )
  }
}
