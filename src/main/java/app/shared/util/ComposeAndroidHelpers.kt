// The compiled compose bodies below reach the node setters and invalidApplier the runtime publishes for inline use.
@file:Suppress("INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.shared.util

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.fragment.app.Fragment
import androidx.work.BackoffPolicy
import androidx.work.ContentUriTriggers
import androidx.work.NetworkType
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkInfo
import androidx.fragment.app.DialogFragment

import button.Buttons
import com.gm.guardian.data.local.GeofenceStatus
import com.gm.guardian.util.AddressGeocoder
import com.google.android.gms.maps.model.LatLng
import com.onstar.guardian.R
import country.selection.CountryOption
import info.InfoContent
import text.Headings
import theme.AppColors

import app.render.TextHelper
import app.brilaro.Logger2
import j3.s1_2
import database.DatabaseManager
import r.ActionButtonsRestart
import z.InfoScreenRestart
import jv.AttachmentsTable

import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.util.ArrayList
import java.util.Locale


import app.widget.ComposerHelpers
import l80.e_2
import app.visibility2.d_2
import androidx.compose.ui.Modifier as n_2
import app.dispatch5.OpenLinkAction
import uy.c_2
import x.w_2
import x.x_2
import app.ui4.InfoHeaderRecomposer
import androidx.compose.ui.Alignment

/**
 * Abstract base whose instance side only supplies empty implementations of the two listener
 * interfaces. The companion holds helpers for Compose layouts, WorkManager enum codes, ANR table
 * access, URI trigger decoding, fonts, geofence status and accessibility announcements, and it has
 * no fields.
 */
abstract class ComposeAndroidHelpers : f10.FontRequestListener, s1_2 {

    companion object {

        @JvmStatic
        fun describeIdentity(obj: Any): String {
            // Anonymous classes have an empty simple name, so the full binary name (for example
            // Foo$1) is used instead.
            val simpleName = if (obj.javaClass.isAnonymousClass) obj.javaClass.name else obj.javaClass.simpleName
            // %07x pads the identity hash to at least seven lowercase hex digits, so a hash of
            // 0x1a2b gives 0001a2b. Any overridden hashCode is ignored.
            val hex = String.format("%07x", System.identityHashCode(obj))
            return "$simpleName@$hex"
        }

        @JvmStatic
        fun stateToInt(state: WorkInfo.State): Int = when (state) {
            WorkInfo.State.ENQUEUED  -> 0
            WorkInfo.State.RUNNING   -> 1
            WorkInfo.State.SUCCEEDED -> 2
            WorkInfo.State.FAILED    -> 3
            WorkInfo.State.BLOCKED   -> 4
            WorkInfo.State.CANCELLED -> 5
            else -> throw IllegalArgumentException("Could not convert $state to int")
        }

        @JvmStatic
        fun colorToRgba(color: Int): String {
            // Each channel comes out as 0-255, and alpha is scaled to 0.0-1.0. Example: 0x80FF0000
            // gives rgba(255,0,0,0.502), since 128/255 is about 0.502.
            val redVal   = Color.red(color)
            val greenVal = Color.green(color)
            val blueVal  = Color.blue(color)
            val alpha    = Color.alpha(color) / 255.0
            // Locale.US keeps the decimal separator a dot. Under a comma locale, the alpha would
            // print as 0,502.
            return String.format(Locale.US, "rgba(%d,%d,%d,%.3f)", redVal, greenVal, blueVal, alpha)
        }

        /**
         * Composable column with an optional primary button followed by a link button. changed
         * carries three bits per parameter from the caller, and defaults has one bit per omitted
         * parameter, from bit 0 for modifier to bit 5 for linkUrl.
         */
        @JvmStatic
        fun actionButtons(
            modifier: n_2?,
            primaryText: String?,
            linkText: String?,
            showPrimary: Boolean,
            onPrimaryClick: (() -> Unit)?,
            linkUrl: String?,
            parentComposer: Composer?,
            changed: Int,
            defaults: Int,
        ) {
            // A null parentComposer makes this cast throw before any group is started.
            val composer = parentComposer as Composer
            composer.startRestartGroup(952265921)
            val modifierDefaulted = defaults and 1
            var resolvedModifier = modifier
            var dirty: Int
            // For each parameter, a defaulted slot is forced to 6. If the caller's slot is 0
            // (unknown), composer.changed picks 4 (changed) or 2 (same). Otherwise the caller's
            // bits are kept as given.
            if (modifierDefaulted != 0) {
                dirty = changed or 6
            } else if ((changed and 0xe) == 0) {
                dirty = (if (composer.changed(modifier)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((defaults and 2) != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composer.changed(primaryText)) 32 else 16)
            }
            if ((defaults and 4) != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composer.changed(linkText)) 256 else 128)
            }
            if ((defaults and 8) != 0) {
                dirty = dirty or 0xc00
            } else if ((changed and 0x1c00) == 0) {
                dirty = dirty or (if (composer.changed(showPrimary)) 2048 else 1024)
            }
            if ((defaults and 0x10) != 0) {
                dirty = dirty or 0x6000
            } else if ((0xe000 and changed) == 0) {
                dirty = dirty or (if (composer.changed(onPrimaryClick)) 16384 else 8192)
            }
            if ((defaults and 0x20) != 0) {
                dirty = dirty or 196608
            } else if ((0x70000 and changed) == 0) {
                dirty = dirty or (if (composer.changed(linkUrl)) 131072 else 65536)
            }
            // dirty keeps three bits per parameter: modifier in bits 1-3, primaryText 4-6,
            // linkText 7-9, showPrimary 10-12, onPrimaryClick 13-15 and linkUrl 16-18. Within a
            // slot, 2 means "same", 4 means "changed" and 6 means "defaulted". The mask 0x5b6db
            // keeps bit 0 and the lowest and highest bit of each slot, and 74898 (0x12492) has
            // only each slot's lowest bit set. So the body is skipped only when bit 0 is clear,
            // every parameter is either same or defaulted, and composer.skipping is true.
            if ((dirty and 0x5b6db) == 74898 && composer.skipping) {
                // Worked case from infoScreen, which passes changed 0 and defaults 1. With the
                // five compared values unchanged, dirty is 6+16+128+1024+8192+65536 = 74902, and
                // 74902 and 0x5b6db is 74898, so a skipping composer jumps past the body.
                composer.skipToGroupEnd()
            } else {
                val empty = Modifier
                if (modifierDefaulted != 0) {
                    // The restart lambda at the end captures this resolved modifier, so a restart
                    // reuses it.
                    resolvedModifier = empty
                }
                val paddedModifier = (resolvedModifier ?: Modifier).fillMaxSize().padding(vertical = iv.a_2.x(R.dimen.spacing_medium, composer))
                // Column layout node
                composer.startReplaceableGroup(-483455358)
                val measurePolicy = w_2.a(Arrangement.Top, Alignment.Start, composer)
                composer.startReplaceableGroup(-1323940314)
                // These composition locals are read here and written onto the node below, so a
                // change in any of them reaches the layout node on recomposition.
                val density = composer.consume(LocalDensity)
                val layoutDirection = composer.consume(LocalLayoutDirection)
                val viewConfiguration = composer.consume(LocalViewConfiguration)
                val nodeFactory = ComposeUiNode.Constructor
                // materializerOf turns the modifier chain into a composable lambda that applies it
                // to the node being built.
                val materialized = materializerOf(paddedModifier)
                // Layout nodes are built only when composer.applier is an h0.e_2. Otherwise this throws.
                if (composer.applier !is Applier<*>) {
                    invalidApplier()
                    throw NullPointerException()
                }
                composer.startReusableNode()
                // On first composition at this position a new ComposeUiNode is created. On later
                // passes the existing node is reused, and only the setters below touch it.
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                // Updater.set calls the setter when the node is new or the value differs from the
                // stored one, so unchanged values cause no node update.
                Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(density, ComposeUiNode.SetDensity)
                Updater<ComposeUiNode>(composer).set(layoutDirection, ComposeUiNode.SetLayoutDirection)
                Updater<ComposeUiNode>(composer).set(viewConfiguration, ComposeUiNode.SetViewConfiguration)
                composer.enableReusing()
                // The materializer is a composable lambda, compiled to take the composer and the changed bits.
                (materialized as (SkippableUpdater<ComposeUiNode>, Composer, Int) -> Unit).invoke(SkippableUpdater(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                composer.startReplaceableGroup(-1163856341)
                composer.startReplaceableGroup(-679032777)
                // The URI handler is read outside the showPrimary group, so the link button gets
                // it whether or not the primary button is shown.
                val uriHandler = composer.consume(LocalUriHandler)
                composer.startReplaceableGroup(1751653004)
                // With showPrimary false, neither the primary button nor its following spacer is
                // emitted. The replaceable group still opens and closes, keeping slot positions
                // stable.
                if (showPrimary) {
                    val primaryButton = Buttons.buttonContent(null, primaryText, 0L, 0L, composer, 61)
                    composer.startReplaceableGroup(1157296644)
                    // composer.changed both compares onPrimaryClick and records it, so the next
                    // pass compares against this value.
                    val clickChanged = composer.changed(onPrimaryClick)
                    val remembered = composer.rememberedValue()
                    // The click lambda is rebuilt only when onPrimaryClick changed or the slot
                    // holds Composer.Empty. Otherwise the stored one is reused.
                    val onClick = if (clickChanged || remembered === Composer.Empty)
                        com.microsoft.identity.common.internal.commands.a_2.p(23, onPrimaryClick as kotlin.jvm.functions.Function0<*>, composer) else remembered
                    composer.endReplaceableGroup()
                    @Suppress("UNCHECKED_CAST")
                    Buttons.appButton(primaryButton, onClick as () -> Unit, null, composer, 0, 4)
                    e_2.c(empty.padding(top = iv.a_2.x(R.dimen.spacing_medium, composer)), composer, 0)
                }
                composer.endReplaceableGroup()
                val linkContent = AppColors.linkButtonContent
                // The link button is emitted in every case, with the link container and content
                // colors. Its click goes through OpenLinkAction with the URI handler read above
                // and linkUrl.
                Buttons.appButton(
                    Buttons.buttonContent(null, linkText, AppColors.linkButtonContainer, linkContent, composer, 13),
                    OpenLinkAction(20, uriHandler, linkUrl),
                    null,
                    composer,
                    0,
                    4
                )
                ComposerHelpers.y(composer, false, false, false, true)
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            }
            // endRestartGroup returns null when nothing read here can restart the group. Otherwise
            // updateScope stores ActionButtonsRestart with the same arguments plus the original
            // changed and defaults, so the function can be called again on its own.
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope(ActionButtonsRestart(resolvedModifier, primaryText, linkText, showPrimary, onPrimaryClick, linkUrl, changed, defaults))
            }
        }

        /**
         * Composable full-size screen built from one InfoContent: a header column followed by the
         * action buttons. Only data is compared, so the screen is skipped only when data equals
         * the previous value.
         */
        @JvmStatic
        fun infoScreen(data: InfoContent, parentComposer: Composer?, changed: Int) {
            val composer = parentComposer as Composer
            composer.startRestartGroup(1404805500)
            // Only bits 1-3 are used. With changed 0, an equal data gives dirty 2 and a different
            // one gives 4.
            val dirty = if ((changed and 0xe) == 0) (if (composer.changed(data)) 4 else 2) or changed else changed
            // 0xb keeps bit 0 and the slot's lowest and highest bits. Dirty 2 stays 2, so a
            // skipping composer skips. Dirty 4 becomes 0, so the body runs.
            if ((dirty and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val empty = Modifier
                val screenModifier = c_2.G0(empty.fillMaxSize(), c_2.w0(composer))
                // Column layout node
                composer.startReplaceableGroup(-483455358)
                val measurePolicy = w_2.a(Arrangement.Top, Alignment.Start, composer)
                composer.startReplaceableGroup(-1323940314)
                val density = composer.consume(LocalDensity)
                val layoutDirection = composer.consume(LocalLayoutDirection)
                val viewConfiguration = composer.consume(LocalViewConfiguration)
                val nodeFactory = ComposeUiNode.Constructor
                val materialized = materializerOf(screenModifier)
                if (composer.applier !is Applier<*>) {
                    invalidApplier()
                    throw NullPointerException()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(density, ComposeUiNode.SetDensity)
                Updater<ComposeUiNode>(composer).set(layoutDirection, ComposeUiNode.SetLayoutDirection)
                Updater<ComposeUiNode>(composer).set(viewConfiguration, ComposeUiNode.SetViewConfiguration)
                composer.enableReusing()
                // The materializer is a composable lambda, compiled to take the composer and the changed bits.
                (materialized as (SkippableUpdater<ComposeUiNode>, Composer, Int) -> Unit).invoke(SkippableUpdater(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                composer.startReplaceableGroup(-1163856341)
                composer.startReplaceableGroup(-1194783118)
                val headerModifier = x_2.a(empty.fillMaxSize(), 1.0f)
                // The texts are resolved through the composer on each run of this body. A missing
                // footnote reaches infoHeader as null.
                val title = data.title.resolve(composer)
                val body = data.body.resolve(composer)
                val footnote = data.footnote
                // A changed value of 0 makes infoHeader compare every argument itself through
                // composer.changed.
                infoHeader(headerModifier, title, body, footnote?.resolve(composer), composer, 0, 0)
                val primaryText = data.primaryButtonText.resolve(composer)
                val linkText = data.linkButtonText.resolve(composer)
                val onPrimaryClick = data.onPrimaryClick
                val linkUrl = data.linkUrl
                // changed 0 with defaults 1 makes actionButtons default its modifier and compare
                // the other five arguments itself.
                actionButtons(null, primaryText, linkText, data.showPrimaryButton, onPrimaryClick, linkUrl, composer, 0, 1)
                ComposerHelpers.y(composer, false, false, false, true)
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // The restart lambda captures data and the caller's changed bits, so a restart
                // re-enters with the same InfoContent.
                scope.updateScope(InfoScreenRestart(changed, 6, data))
            }
        }

        /**
         * Composable column with a title, body text and an optional footnote, separated by
         * spacers. Slots follow actionButtons: modifier in bits 1-3, title 4-6, body 7-9 and
         * footnote 10-12. Defaults bit 0 marks an omitted modifier.
         */
        @JvmStatic
        fun infoHeader(
            modifier: n_2?,
            title: String?,
            body: String?,
            footnote: String?,
            parentComposer: Composer?,
            changed: Int,
            defaults: Int,
        ) {
            val composer = parentComposer as Composer
            composer.startRestartGroup(156850484)
            val modifierDefaulted = defaults and 1
            var resolvedModifier = modifier
            var dirty: Int
            if (modifierDefaulted != 0) {
                dirty = changed or 6
            } else if ((changed and 0xe) == 0) {
                dirty = (if (composer.changed(modifier)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((defaults and 2) != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composer.changed(title)) 32 else 16)
            }
            if ((defaults and 4) != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composer.changed(body)) 256 else 128)
            }
            if ((defaults and 8) != 0) {
                dirty = dirty or 0xc00
            } else if ((changed and 0x1c00) == 0) {
                dirty = dirty or (if (composer.changed(footnote)) 2048 else 1024)
            }
            // Worked case: with changed 0, defaults 0 and all four values unchanged, dirty is
            // 2+16+128+1024 = 1170. 1170 and 0x16db stays 1170, so a skipping composer skips.
            if ((dirty and 0x16db) == 1170 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val empty = Modifier
                if (modifierDefaulted != 0) {
                    resolvedModifier = empty
                }
                // Keeps only the modifier's slot. It is the base for the changed bits handed to
                // the inner layout lambdas.
                val modifierDirty = dirty and 0xe
                // Column layout node
                composer.startReplaceableGroup(-483455358)
                val measurePolicy = w_2.a(Arrangement.Top, Alignment.Start, composer)
                composer.startReplaceableGroup(-1323940314)
                val density = composer.consume(LocalDensity)
                val layoutDirection = composer.consume(LocalLayoutDirection)
                val viewConfiguration = composer.consume(LocalViewConfiguration)
                val nodeFactory = ComposeUiNode.Constructor
                val materialized = materializerOf(resolvedModifier)
                // Traced: modifierDirty is at most 0xe. After shl 3 and 0x70 its bits sit in 4-6,
                // and shl 9 moves them to 13-15, which and 0x1c00 clears. So layoutChanged is 6
                // for every input.
                val layoutChanged = ((((modifierDirty shl 3) and 0x70) shl 9) and 0x1c00) or 6
                if (composer.applier !is Applier<*>) {
                    invalidApplier()
                    throw NullPointerException()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(density, ComposeUiNode.SetDensity)
                Updater<ComposeUiNode>(composer).set(layoutDirection, ComposeUiNode.SetLayoutDirection)
                Updater<ComposeUiNode>(composer).set(viewConfiguration, ComposeUiNode.SetViewConfiguration)
                composer.enableReusing()
                // The materializer is a composable lambda, compiled to take the composer and the changed bits.
                (materialized as (SkippableUpdater<ComposeUiNode>, Composer, Int) -> Unit).invoke(SkippableUpdater(composer), composer, (layoutChanged shr 3) and 0x70)
                composer.startReplaceableGroup(2058660585)
                composer.startReplaceableGroup(-1163856341)
                // (6 shr 9) and 0xa is 0, never 2, so this check does not skip and the content
                // runs.
                if (((layoutChanged shr 9) and 0xa) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // modifierDirty shr 6 is 0 for any value up to 0xe, so contentChanged is 6.
                    // Then 6 and 0x51 is 0, so the next check does not skip either.
                    val contentChanged = ((modifierDirty shr 6) and 0x70) or 6
                    composer.startReplaceableGroup(526080810)
                    if ((contentChanged and 0x51) == 16 && composer.skipping) {
                        composer.skipToGroupEnd()
                    } else {
                        // Each text call gets its own slot shifted into bits 1-3: dirty shr 3 for
                        // title, shr 6 for body and shr 9 for footnote. Each callee can then skip
                        // on its own.
                        Headings.screenTitle(title, composer, (dirty shr 3) and 0xe, 0)
                        e_2.c(empty.padding(top = iv.a_2.x(R.dimen.spacing_medium, composer)), composer, 0)
                        val bodyModifier = empty.padding(horizontal = iv.a_2.x(R.dimen.spacing_extra_large, composer))
                        TextHelper.c(body, bodyModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer,
                            (dirty shr 6) and 0xe, 0, 65532)
                        e_2.c(empty.padding(top = iv.a_2.x(R.dimen.spacing_medium, composer)), composer, 0)
                        // A null, empty or whitespace-only footnote such as "  " emits no text.
                        // The spacer above is still emitted.
                        if (footnote != null && !footnote.isBlank()) {
                            TextHelper.c(footnote, empty.padding(horizontal = iv.a_2.x(R.dimen.spacing_extra_large, composer)), 0L, 0L, null, null,
                                null, 0L, null, null, 0L, 0, false, 0, null, null, composer, (dirty shr 9) and 0xe, 0, 65532)
                        }
                    }
                    composer.endReplaceableGroup()
                }
                ComposerHelpers.y(composer, false, false, true, false)
                composer.endReplaceableGroup()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // resolvedModifier is Modifier when it was defaulted. The original changed and
                // defaults go along, so a restart rebuilds the same header.
                scope.updateScope(InfoHeaderRecomposer(resolvedModifier, title, body, footnote, changed, defaults))
            }
        }

        /**
         * Reads the state column of every row in anrs_table, in cursor order. SQL NULL cells
         * become null entries in the list.
         */
        @JvmStatic
        fun getAnrStates(): ArrayList<String?> {
            val states = ArrayList<String?>()
            // Without a value from qs.SdkContext.b() the result is an empty list and the table is not
            // read.
            qs.SdkContext.b() ?: return states
            // Declared outside the try so the finally block can close it on every path, including
            // a failed query.
            var cursor: Cursor? = null
            return try {
                val db = DatabaseManager.getInstance().openDatabase()
                cursor = db.query(
                    "anrs_table",
                    arrayOf("state"),
                    null, null, null
                )
                // moveToFirst is false for an empty result, so an empty table gives an empty list.
                if (cursor?.moveToFirst() == true) {
                    do {
                        // getColumnIndexOrThrow throws if the column is missing. The catch then
                        // returns the rows already added.
                        val state = cursor.getString(cursor.getColumnIndexOrThrow("state"))
                        states.add(state)
                    } while (cursor.moveToNext())
                }
                states
            } catch (error: Exception) {
                Logger2.e("IBG-CR", "Error while getting ANRs state files")
                states
            } finally {
                cursor?.close()
            }
        }

        @Synchronized
        @JvmStatic
        fun saveAnr(anr: am.AnrRecord) {
            val db = DatabaseManager.getInstance().openDatabase()
            // db.setTransactionSuccessful() is reached only if every put, log insert and db.M call succeeded. db.endTransaction() runs
            // on every path, including exceptions.
            db.beginTransaction()
            try {
                val cv = ContentValues()
                cv.put("anr_main_thread_data", anr.b)
                cv.put("anr_rest_of_threads_data", anr.c)
                cv.put("anr_upload_state", anr.e)
                // The state and uuid columns are put only when their source values are non-null.
                // Otherwise they are absent from cv.
                anr.g?.j0?.let { cv.put("state", it.toString()) }
                cv.put("anr_id", anr.a)
                cv.put("long_message", anr.h)
                cv.put("anr_version", anr.l)
                cv.put("early_anr", anr.m)
                anr.i.a?.let { cv.put("uuid", it) }
                // Each log entry is inserted with the record's anr_id. A returned id of -1 leaves
                // the entry's own id unchanged, and any other id is written back onto it.
                for (instabugLogEntity in anr.b()) {
                    val instabugLogId = AttachmentsTable.insert(instabugLogEntity, anr.a)
                    if (instabugLogId != -1L) instabugLogEntity.a = instabugLogId
                }
                // The record row goes in after its log entries, all before
                // setTransactionSuccessful.
                db.insert("anrs_table", null, cv)
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
                synchronized(db) {}
            }
        }

        /**
         * Applies cv to the rows whose anr_id equals whereArg, bound through the ? placeholder
         * rather than joined into the SQL. If no row matches, no row changes.
         */
        @JvmStatic
        fun updateAnr(cv: ContentValues, whereArg: String) {
            val db = DatabaseManager.getInstance().openDatabase()
            val whereArgs = arrayOf(whereArg)
            db.beginTransaction()
            try {
                db.update(
                    "anrs_table",
                    cv,
                    "anr_id=? ",
                    whereArgs
                )
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
                synchronized(db) {}
            }
        }

        /**
         * Decodes an int count followed by that many (UTF string, boolean) pairs. Each pair is
         * added as a URI trigger, with the boolean as the add flag. A null array yields an empty
         * trigger set.
         */
        @JvmStatic
        fun deserializeUris(serializedTempFileUris: ByteArray?): ContentUriTriggers {
            val tempFilesUris = ContentUriTriggers()
            if (serializedTempFileUris == null) {
                return tempFilesUris
            }
            val byteArrayInputStream = ByteArrayInputStream(serializedTempFileUris)
            var objectInputStream: ObjectInputStream? = null
            try {
                objectInputStream = ObjectInputStream(byteArrayInputStream)
                // Entry count followed by (uri, flag) pairs
                var i = objectInputStream.readInt()
                // A count of zero or less adds nothing. A count of 2 reads two strings and two
                // booleans and adds two triggers.
                while (i > 0) {
                    val `is` = Uri.parse(objectInputStream.readUTF())
                    val from = objectInputStream.readBoolean()
                    tempFilesUris.add(`is`, from)
                    i--
                }
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                // Each stream is closed in its own try, so a failure closing one still lets the
                // other close.
                try {
                    objectInputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                try {
                    byteArrayInputStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            return tempFilesUris
        }

        /**
         * On API 31 and above, the configuration's fontWeightAdjustment is handed to the
         * interceptor. Below that the adjustment is 0.
         */
        @JvmStatic
        fun createFontFamilyResolver(context: Context): androidx.compose.ui.text.font.FontFamily.Resolver {
            val platformFontLoader = androidx.compose.ui.text.font.AndroidFontLoader(context)
            val resolveInterceptor = androidx.compose.ui.text.font.AndroidFontResolveInterceptor(
                if (Build.VERSION.SDK_INT >= 31) context.resources.configuration.fontWeightAdjustment else 0
            )
            return androidx.compose.ui.text.font.FontFamilyResolverImpl(platformFontLoader, resolveInterceptor)
        }

        /**
         * Joins the items with commas and no brackets or spaces. Example: listOf("a", null, 'c',
         * 3) gives a,null,c,3. An empty list gives an empty string.
         */
        @JvmStatic
        fun joinList(anyList: List<*>): String {
            val sb = StringBuilder()
            sb.append("")
            var it = 0
            val size = anyList.size
            var i = 0
            while (i < size) {
                val item = anyList[i]
                // it starts at 0, so this is false only for the first item, which puts a comma
                // before every later item.
                if ((it++) + 1 > 1) {
                    sb.append(",")
                }
                // A null item goes through append(CharSequence?), which writes the text null.
                if (item == null || item is CharSequence) {
                    sb.append(item as CharSequence?)
                } else if (item is Char) {
                    sb.append(item)
                } else {
                    sb.append(item.toString())
                }
                i++
            }
            sb.append("")
            return sb.toString()
        }

        /**
         * Returns 1 for bold, 2 for italic, 3 for both and 0 for neither. Example: W700 with the
         * italic value gives 3, and W500 upright gives 0. Any style int other than the italic
         * value counts as upright.
         */
        @JvmStatic
        fun fontSynthesis(
            fontWeight: androidx.compose.ui.text.font.FontWeight,
            style: Int,
        ): Int {
            // Any weight that compares at or above W600 counts as bold.
            val isBold = fontWeight >= androidx.compose.ui.text.font.FontWeight.W600
            val isItalic = style == androidx.compose.ui.text.font.FontStyle.Italic.value
            if (isItalic && isBold) {
                return 3
            }
            if (isBold) {
                return 1
            }
            return if (isItalic) {
                2
            } else {
                0
            }
        }

        /**
         * The double is narrowed to float first, so precision beyond float is lost. 4294967296L is
         * 2^32, so the result has bit 32 set above the float bits.
         */
        @JvmStatic
        fun packDouble(value: Double): Long {
            val float = value.toFloat()
            return packFloatBits(float, 4294967296L)
        }

        /**
         * Ints beyond 2^24 in magnitude may not convert exactly: 16777217 packs as 16777216.0f.
         * Example: 1 packs to 0x1_3F800000.
         */
        @JvmStatic
        fun packInt(value: Int): Long {
            val float = value.toFloat()
            return packFloatBits(float, 4294967296L)
        }

        /**
         * Tags the fragment's root view with the class canonicalName under a fixed tag id, then
         * posts d_2 with 0 or 1 to fragmentState.d, or defers the post through an attach listener.
         * If b is false and the fragment from a.get() has no view, nothing is posted.
         */
        @JvmStatic
        fun dispatchFragmentReady(
            fragmentState: o10.g_2,
            fragment: o10.i_2,
        ) {
            val resolvedFragment = fragment.b()
            // A DialogFragment's content lives in its dialog window, so the tag goes on that
            // window's decor view. A null anywhere in the chain skips tagging. canonicalName is
            // null for anonymous and local classes.
            if (resolvedFragment is DialogFragment) {
                resolvedFragment.dialog?.window?.decorView?.setTag(
                    R.id.heapFragmentRootView,
                    resolvedFragment.javaClass.canonicalName,
                )
            } else if (resolvedFragment != null) {
                resolvedFragment.view?.setTag(R.id.heapFragmentRootView, resolvedFragment.javaClass.canonicalName)
            }
            // When b is true, the post with 0 happens without checking any view.
            if (fragment.b) {
                fragmentState.d.post(d_2(fragmentState, fragment, 0))
            } else {
                val view = (fragment.a.get() as Fragment?)?.view
                if (view != null) {
                    val hasAttachedWindow = (fragment.a.get() as Fragment?)?.view?.windowToken != null
                    // A view without a window token is not yet attached, so dispatch waits for the
                    // listener. An attached view posts right away with 1.
                    if (!hasAttachedWindow) {
                        // Dispatch once the view gets attached to a window.
                        view.addOnAttachStateChangeListener(o10.f_2(fragmentState, fragment, view))
                    } else {
                        fragmentState.d.post(d_2(fragmentState, fragment, 1))
                    }
                }
            }
        }

        /**
         * Only codes 0 and 1 are accepted. Any other value throws IllegalArgumentException.
         */
        @JvmStatic
        fun toBackoffPolicy(value: Int): BackoffPolicy = when (value) {
            0 -> BackoffPolicy.EXPONENTIAL
            1 -> BackoffPolicy.LINEAR
            else -> throw IllegalArgumentException("Could not convert $value to BackoffPolicy")
        }

        /**
         * Code 5 maps to TEMPORARILY_UNMETERED only on API 30 and above, where that type exists.
         * Below that, 5 throws like any unknown code.
         */
        @JvmStatic
        fun toNetworkType(value: Int): NetworkType = when (value) {
            0 -> NetworkType.NOT_REQUIRED
            1 -> NetworkType.CONNECTED
            2 -> NetworkType.UNMETERED
            3 -> NetworkType.NOT_ROAMING
            4 -> NetworkType.METERED
            5 -> if (Build.VERSION.SDK_INT >= 30) NetworkType.TEMPORARILY_UNMETERED
                 else throw IllegalArgumentException("Could not convert $value to NetworkType")
            else -> throw IllegalArgumentException("Could not convert $value to NetworkType")
        }

        /**
         * 0 keeps the request as non-expedited work and 1 drops it. Other values throw.
         */
        @JvmStatic
        fun toOutOfQuotaPolicy(value: Int): OutOfQuotaPolicy = when (value) {
            0 -> OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST
            1 -> OutOfQuotaPolicy.DROP_WORK_REQUEST
            else -> throw IllegalArgumentException("Could not convert $value to OutOfQuotaPolicy")
        }

        /**
         * Inverse of stateToInt. A stored code outside 0-5 throws.
         */
        @JvmStatic
        fun toWorkState(value: Int): WorkInfo.State = when (value) {
            0 -> WorkInfo.State.ENQUEUED
            1 -> WorkInfo.State.RUNNING
            2 -> WorkInfo.State.SUCCEEDED
            3 -> WorkInfo.State.FAILED
            4 -> WorkInfo.State.BLOCKED
            5 -> WorkInfo.State.CANCELLED
            else -> throw IllegalArgumentException("Could not convert $value to State")
        }

        /**
         * Compares the current country with the country of the cached customer profile. With
         * reverseGeocode true, the country comes from geocoding latLng, upper-cased with the
         * default locale. With false, geofenceCountry is used as passed, without upper-casing. A
         * null current country, including a failed geocode, gives UNKNOWN.
         */
        @JvmStatic
        fun resolveGeofenceStatus(
            geofenceManager: AddressGeocoder,
            latLng: LatLng,
            geofenceCountry: String?,
            reverseGeocode: Boolean,
        ): GeofenceStatus {
            val currentCountry: String? = if (reverseGeocode) {
                (geofenceManager as AddressGeocoder).reverseGeocode(latLng)
                    ?.countryIso
                    ?.uppercase(Locale.getDefault())
            } else {
                geofenceCountry
            }
            val geocoder = geofenceManager as AddressGeocoder
            // When no profile is cached this is null, and every non-null current country then
            // resolves to OUTSIDE_BOUNDARIES.
            val authenticatedUserDataCountry: String? = geocoder.customerRepository
                .cache
                .profile
                ?.countryCode

            return when (currentCountry) {
                null                        -> GeofenceStatus.UNKNOWN

                // Canada and the United States form one region, so either current country matches
                // a profile of either. Example: current Canada with a United States profile gives
                // INSIDE_BOUNDARIES.
                CountryOption.CANADA.abbreviation,
                CountryOption.UNITED_STATES.abbreviation   -> {
                    if (authenticatedUserDataCountry == CountryOption.CANADA.abbreviation ||
                        authenticatedUserDataCountry == CountryOption.UNITED_STATES.abbreviation
                    ) {
                        GeofenceStatus.INSIDE_BOUNDARIES
                    } else {
                        GeofenceStatus.OUTSIDE_BOUNDARIES
                    }
                }

                // Mexico matches only a Mexico profile. Any country not listed falls through to
                // OUTSIDE_BOUNDARIES.
                CountryOption.MEXICO.abbreviation -> {
                    if (authenticatedUserDataCountry == CountryOption.MEXICO.abbreviation) {
                        GeofenceStatus.INSIDE_BOUNDARIES
                    } else {
                        GeofenceStatus.OUTSIDE_BOUNDARIES
                    }
                }

                else -> GeofenceStatus.OUTSIDE_BOUNDARIES
            }
        }

        /**
         * Returns false when qs.SdkContext.b() is null, the accessibility manager is missing, or
         * no spoken-feedback service is enabled. Otherwise it is true when any enabled service id
         * contains TalkBackService.
         */
        @JvmStatic
        fun isTalkBackEnabled(): Boolean {
            val context = qs.SdkContext.b() ?: return false
            val accessibilityServices = (context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager?)
                ?.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN)
            if (accessibilityServices.isNullOrEmpty()) return false
            return accessibilityServices.any { it.id.contains("TalkBackService") }
        }

        /**
         * Checks only bits 32-39, ignoring the low 32 bits and bits 40-63. A packFloatBits result
         * with high bits 2^32 gives false, because bit 32 is set.
         */
        @JvmStatic
        fun hasHighBitsClear(value: Long): Boolean =
            (value and 0xff_00000000L) == 0L

        // Puts the float's bits into the low 32 bits and ORs in the given high bits.
        @JvmStatic
        fun packFloatBits(
            float: Float,
            highBits: Long,
        ): Long {
            // toLong sign-extends, so -1.0f (bits 0xBF800000) would fill the upper half with ones.
            // The 0xFFFFFFFF mask keeps only the 32 float bits before highBits are ORed in.
            val floatBits =
                float.toBits().toLong()
                    .and(0x0000_00000000_FFFFFFFF)
                    .or(highBits)

            return floatBits
        }

        /**
         * Returns the same a0.a_2 across recompositions while LocalView gives the same view. A
         * different view makes a new one.
         */
        @JvmStatic
        fun rememberViewHolder(parentComposer: Composer?): a0.a_2 {
            val composer = parentComposer as Composer
            composer.startReplaceableGroup(-1031410916)
            val view = composer.consume(LocalView)
            composer.startReplaceableGroup(1157296644)
            // composer.changed both compares and stores the view, so the next pass compares
            // against this one.
            val viewChanged = composer.changed(view)
            var holder = composer.rememberedValue()
            // A new holder is made only when the view changed or the slot holds Composer.Empty.
            // Otherwise the stored holder is returned.
            if (viewChanged || holder === Composer.Empty) {
                holder = a0.a_2(view)
                composer.updateRememberedValue(holder)
            }
            // The start and end calls must stay balanced around the remembered slot before the
            // value is returned.
            composer.endReplaceableGroup()
            val result = holder as a0.a_2
            composer.endReplaceableGroup()
            return result
        }

        /**
         * Sends message as an announcement only on JELLY_BEAN or later and when isTalkBackEnabled
         * is true. Otherwise it returns without building the event. It also returns without
         * sending when qs.SdkContext.b() is null.
         */
        @JvmStatic
        fun announceAccessibilityEvent(message: String) {
            (Build.VERSION.SDK_INT
                ?.takeIf { it >= Build.VERSION_CODES.JELLY_BEAN && isTalkBackEnabled() }
                ?: return)

            // The message is added to the event's text list, and the event then goes to
            // AccessibilityManager.sendAccessibilityEvent when a manager is available.
            AccessibilityEvent
                .obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT)
                ?.apply { text.add(message) }
                ?.also { event ->
                    val context = qs.SdkContext.b() ?: return
                    (context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager?)
                        ?.sendAccessibilityEvent(event)
                }
        }
    }

    /**
     * Both overrides are empty. A subclass that needs either callback must override it.
     */
    override fun a(view: View) {}

    override fun b() {}
}
