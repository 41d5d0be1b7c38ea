package app.home

import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.widget.TextView
import com.gm.guardian.data.remote.realtime.model.ChatData
import com.gm.guardian.data.remote.realtime.model.MessageDeliveryStatus
import com.gm.guardian.data.remote.realtime.model.MessageType
import com.gm.guardian.model.MessageDataProto
import com.onstar.guardian.R
import kotlin.coroutines.Continuation

/**
 * The lateinit fields here are filled in by EmerChatContent (emerChatViewModel, messageState, both
 * connection states) and by chatMessageList (listState). The other functions read them directly,
 * so calling those functions first throws UninitializedPropertyAccessException.
 */
object EmerChatCompose {
    lateinit var listState: y.r0_2
    lateinit var emerChatViewModel: EmerChatViewModel
    @JvmField
    var lastConnected: Boolean = false
    lateinit var chatConnectionState: h0.i1_2<Boolean>
    lateinit var callConnectionState: h0.i1_2<Boolean>
    @JvmField
    var initialized = false
    lateinit var messageState: r0.t_2<*>
    @JvmField
    val coroutineScope = u30.g_2.a(CoroutineScopeFactory.INSTANCE)
    @JvmField
    val jumpButtonVisible = h0.w0_2.B(false, h0.y2_2.a)
    @JvmField
    val controlsEnabled = h0.w0_2.B(true, h0.y2_2.a)
    @JvmField
    val noOpHandler = WordBoundaryMatchFilter()

    @JvmStatic
    fun drawAdvisorLogo(modifier: t0.n_2, parentComposer: h0.k_2, changed: Int) {
        val composer = parentComposer as h0.c0_2
        composer.W(-782422639)
        // When the 0xe bits of changed are zero, composer.e(modifier) chooses 4 or 2. For example,
        // changed = 0 with e false gives dirty = 2, and 2 and 0xb = 2, so the skip branch depends
        // only on composer.w().
        val dirty = if ((changed and 0xe) == 0) (if (composer.e(modifier)) 4 else 2) or changed else changed
        if ((dirty and 0xb) == 2 && composer.w()) {
            composer.P()
        } else {
            ny.a_2.d(
                bs.a_2.J(R.drawable.ic_onstar_outline, composer), "Acme Advisor Logo", modifier, null, null, 0.0f, null,
                composer, ((dirty shl 6) and 0x380) or 0x38, 120
            )
        }
        val restartScope = composer.r()
        if (restartScope != null) {
            restartScope.d = x.n_2(modifier, changed, 4)
        }
    }

    @JvmStatic
    fun connectionStatusBar(isChatInProgress: Boolean, isCallInProgress: Boolean, parentComposer: h0.k_2, changed: Int) {
        val composer = parentComposer as h0.c0_2
        composer.W(-1753447386)
        // The first parameter uses bits 0xe (4 or 2) and the second uses bits 0x70 (32 or 16).
        // When both give the low value, dirty = 18, and 18 and 0x5b = 18 allows the skip.
        var dirty = if ((changed and 0xe) == 0) (if (composer.f(isChatInProgress)) 4 else 2) or changed else changed
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.f(isCallInProgress)) 32 else 16)
        }
        if ((dirty and 0x5b) == 18 && composer.w()) {
            composer.P()
        } else {
            val shape = y0.d0_2.a
            com.launchdarkly.sdk.android.q0_2.b(
                x.c1_2.l(t0.k_2.a), shape, fr.b_2.G(R.color.blue_charcoal, composer), y0.r_2.d,
                iv.a_2.x(R.dimen.spacing_micro, composer),
                ny.c_2.E(composer, -1657222263, ConnectionStateBlock(dirty, isChatInProgress, isCallInProgress)),
                composer, 1575990, 16
            )
        }
        val restartScope = composer.r()
        if (restartScope != null) {
            restartScope.d = ConnectionStateBlock(changed, 1, isChatInProgress, isCallInProgress)
        }
    }

    @JvmStatic
    fun chatDrawerSheet(modifier: t0.n_2, parentComposer: h0.k_2, changed: Int) {
        val composer = parentComposer as h0.c0_2
        composer.W(-1184853399)
        if (((if ((changed and 0xe) == 0) (if (composer.e(modifier)) 4 else 2) or changed else changed) and 0xb) == 2 &&
            composer.w()
        ) {
            composer.P()
        } else {
            // The drawer is created with an initial value of Open.
            val drawerState = f0.u2_2.c(f0.f1_2.c(f0.h1_2.Open, composer), composer, 2)
            composer.V(773894976)
            composer.V(-492369756)
            // A new coroutine scope is built only while z() still returns the h0.j_2.a marker. On
            // later passes the object stored by h0() is reused.
            var rememberedScope = composer.z()
            if (rememberedScope == h0.j_2.a) {
                val scopeContext = h0.w0_2.w(kotlin.coroutines.j_2.a, composer)
                val effectScope = h0.k0_2(scopeContext)
                composer.h0(effectScope)
                rememberedScope = effectScope
            }
            composer.p(false)
            val composeScope = (rememberedScope as h0.k0_2).a
            composer.p(false)
            f0.u2_2.a(
                null, drawerState, null, EmerChatComposables.drawerContent, null,
                ny.c_2.E(composer, 340979361, x.b1_2(composeScope, 8)), 0, false, null, false,
                null, 0.0f, 0L, 0L, 0L, 0L, 0L, ny.c_2.E(composer, 1835688299, m1.v_2(modifier, 1)), composer, 199680,
                12582912, 130965
            )
        }
        val restartScope = composer.r()
        if (restartScope != null) {
            restartScope.d = x.n_2(modifier, changed, 5)
        }
    }

    @JvmStatic
    fun ChatMessageGroup(data: ChatData, useTextView: Boolean, parentComposer: h0.k_2, changed: Int) {
        val composer = parentComposer as h0.c0_2
        composer.W(1343678299)
        val context = composer.j(androidx.compose.ui.platform.k0_2.b) as Context
        composer.V(-492369756)
        // A single TextView is created for the group and reused for every message rendered in the
        // TextView path.
        var rememberedView = composer.z()
        if (rememberedView == h0.j_2.a) {
            rememberedView = TextView(context)
            composer.h0(rememberedView)
        }
        composer.p(false)
        val textView = rememberedView as TextView
        val receivedShape = c0.f_2.b(
            iv.a_2.x(R.dimen.spacing_tiny, composer), iv.a_2.x(R.dimen.spacing_tiny, composer),
            iv.a_2.x(R.dimen.spacing_tiny, composer), iv.a_2.x(R.dimen.app_constraint_default_size, composer)
        )
        // This matches receivedShape except that the third and fourth sizes are swapped, so sent
        // and received bubbles differ in one corner.
        val sentShape = c0.f_2.b(
            iv.a_2.x(R.dimen.spacing_tiny, composer), iv.a_2.x(R.dimen.spacing_tiny, composer),
            iv.a_2.x(R.dimen.app_constraint_default_size, composer), iv.a_2.x(R.dimen.spacing_tiny, composer)
        )
        val isSend = data.messageGroupType == MessageType.SEND
        val modifierCompanion = t0.k_2.a
        val columnModifier = l80.e_2.z(
            modifierCompanion, 0.0f, iv.a_2.x(R.dimen.spacing_extra_small, composer), 0.0f, 0.0f, 13
        )
        composer.V(-483455358)
        val verticalArrangement = x.l_2.c
        val horizontalAlignment = t0.a_2.i
        val columnPolicy = x.w_2.a(verticalArrangement, horizontalAlignment, composer)
        composer.V(-1323940314)
        val density = composer.j(androidx.compose.ui.platform.b1_2.e) as h2.b_2
        val layoutDirection = composer.j(androidx.compose.ui.platform.b1_2.k) as h2.j_2
        val viewConfiguration =
            composer.j(androidx.compose.ui.platform.b1_2.o) as androidx.compose.ui.platform.h2_2
        val nodeFactory = o1.k_2.b
        val materialized = mv.a_2.v(columnModifier)
        val applier = composer.a
        val validApplier = applier is h0.e_2
        if (!validApplier) {
            h0.w0_2.A()
        }
        composer.Y()
        if (composer.L) {
            composer.k(nodeFactory)
        } else {
            composer.j0()
        }
        composer.x = false
        h0.w0_2.H(composer, columnPolicy, o1.k_2.e)
        h0.w0_2.H(composer, density, o1.k_2.d)
        h0.w0_2.H(composer, layoutDirection, o1.k_2.f)
        h0.w0_2.H(composer, viewConfiguration, o1.k_2.g)
        composer.o()
        wc.k_2.h(0, materialized, h0.g2_2(composer), composer, 2058660585)
        composer.V(-1163856341)
        composer.V(1095025061)
        // index is incremented before use, so it runs from 1 to size, and index == size marks the
        // last message. An empty messageGroup produces no rows at all.
        val size = data.messageGroup.size
        var index = 0
        for (message in data.messageGroup) {
            index++
            val rowArrangement = if (isSend) x.l_2.b else x.l_2.a
            val rowAlignment = t0.a_2.h
            val rowModifier = x.c1_2.f(
                l80.e_2.z(
                    modifierCompanion, 0.0f, iv.a_2.x(R.dimen.spacing_micro, composer),
                    iv.a_2.x(R.dimen.spacing_medium_large, composer), 0.0f, 9
                ), 1.0f
            )
            composer.V(693286680)
            val rowPolicy = x.y0_2.a(rowArrangement, rowAlignment, composer)
            composer.V(-1323940314)
            val localDensity = androidx.compose.ui.platform.b1_2.e
            val rowDensity = composer.j(localDensity) as h2.b_2
            val localLayoutDirection = androidx.compose.ui.platform.b1_2.k
            val rowLayoutDirection = composer.j(localLayoutDirection) as h2.j_2
            val localViewConfiguration = androidx.compose.ui.platform.b1_2.o
            val rowViewConfiguration = composer.j(localViewConfiguration) as androidx.compose.ui.platform.h2_2
            val rowNodeFactory = o1.k_2.b
            val rowMaterialized = mv.a_2.v(rowModifier)
            if (!validApplier) {
                h0.w0_2.A()
            }
            composer.Y()
            if (composer.L) {
                composer.k(rowNodeFactory)
            } else {
                composer.j0()
            }
            composer.x = false
            val setMeasurePolicy = o1.k_2.e
            h0.w0_2.H(composer, rowPolicy, setMeasurePolicy)
            val setDensity = o1.k_2.d
            h0.w0_2.H(composer, rowDensity, setDensity)
            val setLayoutDirection = o1.k_2.f
            h0.w0_2.H(composer, rowLayoutDirection, setLayoutDirection)
            val setViewConfiguration = o1.k_2.g
            h0.w0_2.H(composer, rowViewConfiguration, setViewConfiguration)
            composer.o()
            wc.k_2.h(0, rowMaterialized, h0.g2_2(composer), composer, 2058660585)
            composer.V(-678309503)
            composer.V(-401102071)
            composer.V(1972625644)
            // Received messages show the advisor logo next to the last one, a spacer otherwise
            if (!isSend) {
                // Only the last received message gets the logo. Earlier ones get a spacer of
                // spacing_mid_medium so the bubbles stay aligned.
                if (index == size) {
                    composer.V(1972625704)
                    val logoModifier = l80.e_2.z(
                        modifierCompanion, iv.a_2.x(R.dimen.spacing_medium_large, composer), 0.0f,
                        iv.a_2.x(R.dimen.spacing_extra_small, composer), 0.0f, 10
                    )
                    drawAdvisorLogo(
                        x.c1_2.h(logoModifier.z(x.j1_2(rowAlignment)), iv.a_2.x(R.dimen.spacing_large, composer)),
                        composer, 0
                    )
                    composer.p(false)
                } else {
                    composer.V(1972626263)
                    l80.e_2.c(x.c1_2.j(modifierCompanion, iv.a_2.x(R.dimen.spacing_mid_medium, composer)), composer, 0)
                    composer.p(false)
                }
            }
            composer.p(false)
            composer.V(-483455358)
            val bubbleArrangement = x.l_2.c
            val bubbleColumnPolicy = x.w_2.a(bubbleArrangement, horizontalAlignment, composer)
            composer.V(-1323940314)
            val bubbleDensity = composer.j(localDensity) as h2.b_2
            val bubbleLayoutDirection = composer.j(localLayoutDirection) as h2.j_2
            val bubbleViewConfiguration = composer.j(localViewConfiguration) as androidx.compose.ui.platform.h2_2
            val bubbleMaterialized = mv.a_2.v(modifierCompanion)
            if (!validApplier) {
                h0.w0_2.A()
            }
            composer.Y()
            if (composer.L) {
                composer.k(rowNodeFactory)
            } else {
                composer.j0()
            }
            composer.x = false
            h0.w0_2.H(composer, bubbleColumnPolicy, setMeasurePolicy)
            h0.w0_2.H(composer, bubbleDensity, setDensity)
            h0.w0_2.H(composer, bubbleLayoutDirection, setLayoutDirection)
            h0.w0_2.H(composer, bubbleViewConfiguration, setViewConfiguration)
            composer.o()
            wc.k_2.h(0, bubbleMaterialized, h0.g2_2(composer), composer, 2058660585)
            composer.V(-1163856341)
            composer.V(-56249901)
            val bubbleBaseModifier = l80.e_2.z(
                modifierCompanion, 0.0f, 0.0f, iv.a_2.x(R.dimen.app_constraint_default_size, composer), 0.0f, 11
            )
            val bubbleColor: Long
            if (isSend) {
                composer.V(385957248)
                bubbleColor = fr.b_2.G(R.color.dodger_blue, composer)
                composer.p(false)
            } else {
                composer.V(385957357)
                bubbleColor = fr.b_2.G(R.color.mirage, composer)
                composer.p(false)
            }
            val backgroundModifier = nr.a_2.t(bubbleBaseModifier, bubbleColor, if (isSend) sentShape else receivedShape)
            val paddingTop = iv.a_2.x(R.dimen.spacing_tiny, composer)
            val paddingStart = iv.a_2.x(R.dimen.spacing_medium_large, composer)
            val paddingBottom = iv.a_2.x(R.dimen.spacing_tiny, composer)
            val paddedModifier = l80.e_2.y(
                backgroundModifier, paddingStart, paddingTop, iv.a_2.x(R.dimen.spacing_medium_large, composer),
                paddingBottom
            )
            val localConfiguration = androidx.compose.ui.platform.k0_2.a
            // Bubbles take at most 60% of the screen width
            val bubbleModifier = x.c1_2.k(
                paddedModifier,
                ((composer.j(localConfiguration) as Configuration).screenWidthDp * 0.6).toFloat()
            )
            if (useTextView) {
                composer.V(385958476)
                pv.a_2.a(j1.i0_2(textView, 19), bubbleModifier, v.m0_2(message, isSend, context, 3), composer, 0, 0)
                composer.p(false)
            } else {
                composer.V(385959556)
                val text = message.message
                // These are the same alignment codes as the status line below, so the text and its
                // status line sit on the same side.
                val textAlign = if (isSend) 6 else 5
                val fontSize = wl.a_2.o(16)
                f0.l5_2.c(
                    text, bubbleModifier, y0.r_2.d, fontSize, null, null, null, 0L, null, f2.l_2(textAlign), 0L, 0,
                    false, 0, null, null, composer, 3456, 0, 65008
                )
                composer.p(false)
            }
            l.h3_2.y(composer, false, false, false, true)
            composer.p(false)
            composer.p(false)
            composer.V(-218529173)
            val failedStatus = MessageDeliveryStatus.FAILED
            // The failed check reads data.messageStatus, which belongs to the whole group, so
            // every message row in a failed group gets the error icon, not only the last one.
            if (data.messageStatus == failedStatus) {
                composer.V(-483455358)
                val errorColumnPolicy = x.w_2.a(bubbleArrangement, horizontalAlignment, composer)
                composer.V(-1323940314)
                val errorDensity = composer.j(localDensity) as h2.b_2
                val errorLayoutDirection = composer.j(localLayoutDirection) as h2.j_2
                val errorViewConfiguration =
                    composer.j(localViewConfiguration) as androidx.compose.ui.platform.h2_2
                val errorMaterialized = mv.a_2.v(modifierCompanion)
                if (!validApplier) {
                    h0.w0_2.A()
                }
                composer.Y()
                if (composer.L) {
                    composer.k(rowNodeFactory)
                } else {
                    composer.j0()
                }
                composer.x = false
                h0.w0_2.H(composer, errorColumnPolicy, setMeasurePolicy)
                h0.w0_2.H(composer, errorDensity, setDensity)
                h0.w0_2.H(composer, errorLayoutDirection, setLayoutDirection)
                h0.w0_2.H(composer, errorViewConfiguration, setViewConfiguration)
                composer.o()
                wc.k_2.h(0, errorMaterialized, h0.g2_2(composer), composer, 2058660585)
                composer.V(-1163856341)
                composer.V(-1641684799)
                val errorIcon = bs.a_2.J(R.drawable.ic_non_delivered_error, composer)
                val iconModifier = l80.e_2.z(
                    modifierCompanion, iv.a_2.x(R.dimen.spacing_micro_medium, composer), 0.0f,
                    iv.a_2.x(R.dimen.spacing_micro_medium, composer), 0.0f, 10
                )
                val endAlignment = t0.a_2.k
                ny.a_2.d(
                    errorIcon, "Not Delivered Icon",
                    x.c1_2.h(iconModifier.z(x.g0_2(endAlignment)), iv.a_2.x(R.dimen.spacing_medium_large, composer)),
                    null, null, 0.0f, null, composer, 56, 120
                )
                l.h3_2.y(composer, false, false, false, true)
                composer.p(false)
                composer.p(false)
            }
            l.h3_2.y(composer, false, false, false, false)
            composer.p(true)
            composer.p(false)
            composer.p(false)
            val statusArrangement = if (isSend) x.l_2.b else x.l_2.a
            val statusRowModifier = x.c1_2.f(
                l80.e_2.z(modifierCompanion, 0.0f, iv.a_2.x(R.dimen.spacing_micro, composer), 0.0f, 0.0f, 13), 1.0f
            )
            composer.V(693286680)
            val statusRowPolicy = x.y0_2.a(statusArrangement, t0.a_2.f, composer)
            composer.V(-1323940314)
            val statusDensity = composer.j(localDensity) as h2.b_2
            val statusLayoutDirection = composer.j(localLayoutDirection) as h2.j_2
            val statusViewConfiguration = composer.j(localViewConfiguration) as androidx.compose.ui.platform.h2_2
            val statusMaterialized = mv.a_2.v(statusRowModifier)
            if (applier !is h0.e_2) {
                h0.w0_2.A()
            }
            composer.Y()
            if (composer.L) {
                composer.k(rowNodeFactory)
            } else {
                composer.j0()
            }
            composer.x = false
            h0.w0_2.H(composer, statusRowPolicy, setMeasurePolicy)
            h0.w0_2.H(composer, statusDensity, setDensity)
            h0.w0_2.H(composer, statusLayoutDirection, setLayoutDirection)
            h0.w0_2.H(composer, statusViewConfiguration, setViewConfiguration)
            composer.o()
            wc.k_2.h(0, statusMaterialized, h0.g2_2(composer), composer, 2058660585)
            composer.V(-678309503)
            composer.V(1363161522)
            // Only the last message of a group carries the status line
            if (index == size) {
                val statusText: String?
                if (!isSend) {
                    composer.V(1972630821)
                    l80.e_2.c(x.c1_2.j(modifierCompanion, iv.a_2.x(R.dimen.spacing_mid_medium, composer)), composer, 0)
                    // The !! means the last received message of a group must carry a timestamp,
                    // otherwise this throws NullPointerException.
                    val timestamp = message.timestamp!!
                    // When t_2.j(timestamp) is false, the line is the received label followed by
                    // the timestamp. When it is true, no status line is drawn.
                    statusText = if (!kotlin.text.t_2.j(timestamp)) {
                        pv.a_2.I(R.string.home_label_emergency_chat_received, composer) + " " + message.timestamp
                    } else {
                        null
                    }
                    composer.p(false)
                } else if (isSend) {
                    composer.V(1972631354)
                    when (data.messageStatus) {
                        MessageDeliveryStatus.SENDING -> {
                            composer.V(1972631493)
                            statusText = pv.a_2.I(R.string.home_label_emergency_chat_sending, composer)
                            composer.p(false)
                        }
                        MessageDeliveryStatus.DELIVERED -> {
                            composer.V(1972631690)
                            statusText = pv.a_2.I(R.string.home_label_emergency_chat_delivered, composer) + " " +
                                message.timestamp
                            composer.p(false)
                        }
                        MessageDeliveryStatus.FAILED -> {
                            composer.V(1972631855)
                            statusText = pv.a_2.I(R.string.home_label_emergency_chat_notDelivered, composer)
                            composer.p(false)
                        }
                        else -> {
                            composer.V(1022048741)
                            composer.p(false)
                            statusText = null
                        }
                    }
                    composer.p(false)
                } else {
                    composer.V(1972632046)
                    composer.p(false)
                    statusText = null
                }
                if (statusText != null) {
                    val statusBackground = nr.a_2.t(modifierCompanion, y0.r_2.g, y0.d0_2.a)
                    composer.V(1972632365)
                    // Only received status lines get the tiny start padding. Sent ones start
                    // flush.
                    val statusStartPadding = if (!isSend) iv.a_2.x(R.dimen.spacing_tiny, composer) else 0f
                    composer.p(false)
                    val statusModifier = x.c1_2.k(
                        l80.e_2.z(
                            statusBackground, statusStartPadding, 0.0f,
                            iv.a_2.x(R.dimen.spacing_medium_large, composer), 0.0f, 10
                        ),
                        ((composer.j(localConfiguration) as Configuration).screenWidthDp * 0.6).toFloat()
                    )
                    val statusAlign = if (isSend) 6 else 5
                    val statusFontSize = wl.a_2.o(12)
                    composer.V(1972632841)
                    // Red is used only for FAILED groups. Every other status line is white.
                    val statusColor = if (data.messageStatus == failedStatus) {
                        fr.b_2.G(R.color.bright_red, composer)
                    } else {
                        y0.r_2.d
                    }
                    composer.p(false)
                    f0.l5_2.c(
                        statusText, statusModifier, statusColor, statusFontSize, null, null, null, 0L, null,
                        f2.l_2(statusAlign), 0L, 0, false, 0, null, null, composer, 3072, 0, 65008
                    )
                }
            }
            l.h3_2.y(composer, false, false, false, true)
            composer.p(false)
            composer.p(false)
        }
        l.h3_2.y(composer, false, false, false, true)
        composer.p(false)
        composer.p(false)
        val restartScope = composer.r()
        if (restartScope != null) {
            restartScope.d = d0.e0_2(data, useTextView, changed, 1)
        }
    }

    /**
     * The chat panel's visibility follows isCallInProgress directly.
     */
    @JvmStatic
    fun slideChatPanel(isCallInProgress: Boolean, parentComposer: h0.k_2, changed: Int) {
        val composer = parentComposer as h0.c0_2
        composer.W(1710196636)
        val dirty = if ((changed and 0xe) == 0) (if (composer.f(isCallInProgress)) 4 else 2) or changed else changed
        if ((dirty and 0xb) == 2 && composer.w()) {
            composer.P()
        } else {
            cq.c_2.d(
                isCallInProgress, null, r.q0_2.d(u00.n_2.X(500, 0, s.u_2(0.4f, 0.1f), 2)),
                r.q0_2.j(u00.n_2.W(450, 10, s.u_2(0.4f, 0.1f)), null, 14), null,
                EmerChatComposables.chatPanelContent, composer, (dirty and 0xe) or 0x30180, 18
            )
        }
        val restartScope = composer.r()
        if (restartScope != null) {
            restartScope.d = PanelRestartBlock(changed, isCallInProgress, 0)
        }
    }

    @JvmStatic
    fun EmerChatContent(parentComposer: h0.k_2, changed: Int) {
        val composer = parentComposer as h0.c0_2
        composer.W(-2116023195)
        if (changed == 0 && composer.w()) {
            composer.P()
        } else {
            val modifierCompanion = t0.k_2.a
            val backgroundModifier = nr.a_2.t(
                x.c1_2.e(modifierCompanion), fr.b_2.G(R.color.blue_charcoal, composer), y0.d0_2.a
            )
            val inspectorInfo = androidx.compose.ui.platform.t_2.k
            val firstInsetModifier = wh.b_2.i(backgroundModifier, inspectorInfo, x.m0_2(9))
            val screenModifier = wh.b_2.i(firstInsetModifier, inspectorInfo, x.m0_2(8))
            val verticalArrangement = x.l_2.f
            composer.V(-483455358)
            val columnPolicy = x.w_2.a(verticalArrangement, t0.a_2.i, composer)
            composer.V(-1323940314)
            val density = composer.j(androidx.compose.ui.platform.b1_2.e) as h2.b_2
            val layoutDirection = composer.j(androidx.compose.ui.platform.b1_2.k) as h2.j_2
            val viewConfiguration =
                composer.j(androidx.compose.ui.platform.b1_2.o) as androidx.compose.ui.platform.h2_2
            val nodeFactory = o1.k_2.b
            val materialized = mv.a_2.v(screenModifier)
            if (composer.a !is h0.e_2) {
                h0.w0_2.A()
            }
            composer.Y()
            if (composer.L) {
                composer.k(nodeFactory)
            } else {
                composer.j0()
            }
            composer.x = false
            h0.w0_2.H(composer, columnPolicy, o1.k_2.e)
            h0.w0_2.H(composer, density, o1.k_2.d)
            h0.w0_2.H(composer, layoutDirection, o1.k_2.f)
            h0.w0_2.H(composer, viewConfiguration, o1.k_2.g)
            composer.o()
            wc.k_2.h(0, materialized, h0.g2_2(composer), composer, 2058660585)
            composer.V(-1163856341)
            composer.V(231260379)
            composer.V(1729797275)
            // This throws when no ViewModelStoreOwner is provided. Owners that are not
            // androidx.lifecycle.r_2 fall back to g4.a_2.b for creation extras.
            val storeOwner = h4.b_2.a(composer)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val creationExtras = if (storeOwner is androidx.lifecycle.r_2) {
                storeOwner.defaultViewModelCreationExtras
            } else {
                g4.a_2.b
            }
            val viewModel = cw.d_2.N(EmerChatViewModel::class.java, storeOwner, creationExtras, composer)
            composer.p(false)
            // The view model is written to the shared field on every pass. audioRouteSelector,
            // chatMessageList and the scroll helpers all read this field rather than taking a
            // parameter.
            emerChatViewModel = viewModel as EmerChatViewModel
            composer.V(-492369756)
            var rememberedRevealed = composer.z()
            val empty = h0.j_2.a
            val policy = h0.y2_2.a
            if (rememberedRevealed == empty) {
                rememberedRevealed = h0.w0_2.B(false, policy)
                composer.h0(rememberedRevealed)
            }
            composer.p(false)
            val panelsRevealed = rememberedRevealed as h0.i1_2<Boolean>
            composer.V(-492369756)
            var rememberedStatus = composer.z()
            if (rememberedStatus == empty) {
                rememberedStatus = h0.w0_2.B(true, policy)
                composer.h0(rememberedStatus)
            }
            composer.p(false)
            val showStatusMessage = rememberedStatus as h0.i1_2<Boolean>
            composer.V(-492369756)
            var rememberedConnected = composer.z()
            if (rememberedConnected == empty) {
                rememberedConnected = h0.w0_2.B(false, policy)
                composer.h0(rememberedConnected)
            }
            composer.p(false)
            val isConnected = rememberedConnected as h0.i1_2<Boolean>
            val chatViewModel = emerChatViewModel
            messageState = chatViewModel.chatMessages
            val chatConnected = chatViewModel.chatConnected
            val initialValue = false
            chatConnectionState = uy.c_2.t0(chatConnected, initialValue, composer)
            callConnectionState = uy.c_2.t0(emerChatViewModel.callConnected, initialValue, composer)
            // The screen counts as connected while either the chat or the call stream reports
            // true. Both streams start from false.
            isConnected.value = chatConnectionState.value || callConnectionState.value
            // fadePannels receives the combined connection in its chat slot and panelsRevealed in
            // its call slot. The chat panel therefore follows panelsRevealed, and the call panel
            // follows the negated connection.
            fadePannels(isConnected.value, panelsRevealed.value, composer, 0)
            // The status bar receives the combined chat-or-call connection first and
            // showStatusMessage second.
            connectionStatusBar(isConnected.value, showStatusMessage.value, composer, 0)
            chatDrawerSheet(x.x_2.a(modifierCompanion, 1.0f), composer, 0)
            composer.V(773894976)
            composer.V(-492369756)
            var rememberedScope = composer.z()
            if (rememberedScope == empty) {
                val scopeContext = h0.w0_2.w(kotlin.coroutines.j_2.a, composer)
                val effectScope = h0.k0_2(scopeContext)
                composer.h0(effectScope)
                rememberedScope = effectScope
            }
            composer.p(false)
            val composeScope = (rememberedScope as h0.k0_2).a
            composer.p(false)
            val nowConnected = isConnected.value
            val wasConnected = lastConnected
            // React only to connection changes since the previous composition
            if (!wasConnected && nowConnected) {
                composer.V(1153284995)
                showStatusMessage.value = initialValue
                composer.V(1157296644)
                val stateChanged = composer.e(panelsRevealed)
                var rememberedJob = composer.z()
                // The transition block is rebuilt when composer.e(panelsRevealed) is true or the
                // slot still holds empty. Otherwise the stored block is launched again.
                if (stateChanged || rememberedJob == empty) {
                    rememberedJob = ConnectedTransition(panelsRevealed, null)
                    composer.h0(rememberedJob)
                }
                composer.p(false)
                ff.n_2.C(composeScope, null, null, rememberedJob as Function2<w60.b0_2, Continuation<Unit>, Any?>, 3)
                composer.p(false)
            } else if (wasConnected && !nowConnected) {
                composer.V(1153285349)
                composer.V(1157296644)
                val stateChanged = composer.e(showStatusMessage)
                var rememberedJob = composer.z()
                if (stateChanged || rememberedJob == empty) {
                    rememberedJob = DisconnectedTransition(showStatusMessage, null)
                    composer.h0(rememberedJob)
                }
                composer.p(false)
                ff.n_2.C(composeScope, null, null, rememberedJob as Function2<w60.b0_2, Continuation<Unit>, Any?>, 3)
                composer.p(false)
            } else {
                composer.V(1153285587)
                composer.p(false)
            }
            // This must stay after the edge checks above. Writing it earlier would make
            // wasConnected equal nowConnected, so neither transition would ever launch.
            lastConnected = nowConnected
            l.h3_2.y(composer, false, false, false, true)
            composer.p(false)
            composer.p(false)
        }
        val restartScope = composer.r()
        if (restartScope != null) {
            restartScope.d = ed.a_2(changed, 3)
        }
    }

    @JvmStatic
    fun slideCallPanel(isChatInProgress: Boolean, parentComposer: h0.k_2, changed: Int) {
        val composer = parentComposer as h0.c0_2
        composer.W(-1269767960)
        if (((if ((changed and 0xe) == 0) (if (composer.f(isChatInProgress)) 4 else 2) or changed else changed) and 0xb) == 2 &&
            composer.w()
        ) {
            composer.P()
        } else {
            // The call panel is visible only while isChatInProgress is false.
            cq.c_2.d(
                !isChatInProgress, null, r.q0_2.d(u00.n_2.W(500, 200, s.u_2(0.4f, 0.1f))),
                r.q0_2.j(u00.n_2.W(500, 10, s.u_2(0.4f, 0.1f)), t0.a_2.h, 12), null,
                EmerChatComposables.callPanelContent, composer, 196608, 18
            )
        }
        val restartScope = composer.r()
        if (restartScope != null) {
            restartScope.d = PanelRestartBlock(changed, isChatInProgress, 1)
        }
    }

    @JvmStatic
    fun slideBothPanels(isChatInProgress: Boolean, isCallInProgress: Boolean, parentComposer: h0.k_2, changed: Int) {
        val composer = parentComposer as h0.c0_2
        composer.W(-570434238)
        val dirty = if ((changed and 0xe) == 0) (if (composer.f(isChatInProgress)) 4 else 2) or changed else changed
        if (((if ((changed and 0x70) == 0) dirty or (if (composer.f(isCallInProgress)) 32 else 16) else dirty) and 0x5b) == 18 &&
            composer.w()
        ) {
            composer.P()
        } else {
            // Visible only while a chat is in progress without a call
            cq.c_2.d(
                isChatInProgress && !isCallInProgress, null, r.q0_2.d(u00.n_2.X(250, 0, s.u_2(0.4f, 0.1f), 2)),
                r.q0_2.j(u00.n_2.W(350, 150, s.u_2(0.4f, 0.1f)), null, 14), null,
                EmerChatComposables.bothPanelsContent, composer, 196992, 18
            )
        }
        val restartScope = composer.r()
        if (restartScope != null) {
            restartScope.d = ConnectionStateBlock(changed, 2, isChatInProgress, isCallInProgress)
        }
    }

    @JvmStatic
    fun fadePannels(isChatInProgress: Boolean, isCallInProgress: Boolean, parentComposer: h0.k_2, changed: Int) {
        val composer = parentComposer as h0.c0_2
        composer.W(696257452)
        var dirty = if ((changed and 0xe) == 0) (if (composer.f(isChatInProgress)) 4 else 2) or changed else changed
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.f(isCallInProgress)) 32 else 16)
        }
        if ((dirty and 0x5b) == 18 && composer.w()) {
            composer.P()
        } else {
            // This shifts the second parameter's bits from 0x70 down into the first slot 0xe. For
            // example, dirty = 0x20 gives 0x20 shr 3 = 4, and 4 and 0xe = 4.
            slideChatPanel(isCallInProgress, composer, (dirty shr 3) and 0xe)
            val chatDirty = dirty and 0xe
            slideCallPanel(isChatInProgress, composer, chatDirty)
            // This keeps both parameters' bits in their own slots, because slideBothPanels takes
            // both flags in the same order.
            slideBothPanels(isChatInProgress, isCallInProgress, composer, (dirty and 0x70) or chatDirty)
        }
        val restartScope = composer.r()
        if (restartScope != null) {
            restartScope.d = ConnectionStateBlock(changed, 3, isChatInProgress, isCallInProgress)
        }
    }

    // function to create typing indicator with lottie animation
    @JvmStatic
    fun advisorTypingIndicator(parentComposer: h0.k_2, changed: Int) {
        val composer = parentComposer as h0.c0_2
        composer.W(-426024278)
        if (changed == 0 && composer.w()) {
            composer.P()
        } else {
            val rowArrangement = x.l_2.a
            val modifierCompanion = t0.k_2.a
            val rowModifier = x.c1_2.f(
                nr.a_2.t(
                    l80.e_2.z(
                        modifierCompanion, 0.0f, iv.a_2.x(R.dimen.spacing_extra_small, composer), 0.0f, 0.0f, 13
                    ), fr.b_2.G(R.color.transparent, composer), y0.d0_2.a
                ), 1.0f
            )
            composer.V(693286680)
            val rowPolicy = x.y0_2.a(rowArrangement, t0.a_2.f, composer)
            composer.V(-1323940314)
            val localDensity = androidx.compose.ui.platform.b1_2.e
            val density = composer.j(localDensity) as h2.b_2
            val localLayoutDirection = androidx.compose.ui.platform.b1_2.k
            val layoutDirection = composer.j(localLayoutDirection) as h2.j_2
            val localViewConfiguration = androidx.compose.ui.platform.b1_2.o
            val viewConfiguration = composer.j(localViewConfiguration) as androidx.compose.ui.platform.h2_2
            val nodeFactory = o1.k_2.b
            val materialized = mv.a_2.v(rowModifier)
            val validApplier = composer.a is h0.e_2
            if (!validApplier) {
                h0.w0_2.A()
            }
            composer.Y()
            if (composer.L) {
                composer.k(nodeFactory)
            } else {
                composer.j0()
            }
            composer.x = false
            val setMeasurePolicy = o1.k_2.e
            h0.w0_2.H(composer, rowPolicy, setMeasurePolicy)
            val setDensity = o1.k_2.d
            h0.w0_2.H(composer, density, setDensity)
            val setLayoutDirection = o1.k_2.f
            h0.w0_2.H(composer, layoutDirection, setLayoutDirection)
            val setViewConfiguration = o1.k_2.g
            h0.w0_2.H(composer, viewConfiguration, setViewConfiguration)
            composer.o()
            wc.k_2.h(0, materialized, h0.g2_2(composer), composer, 2058660585)
            composer.V(-678309503)
            composer.V(1905516814)
            val logoModifier = x.c1_2.h(
                l80.e_2.z(
                    modifierCompanion, iv.a_2.x(R.dimen.spacing_medium_large, composer), 0.0f,
                    iv.a_2.x(R.dimen.spacing_extra_small, composer), iv.a_2.x(R.dimen.spacing_medium_large, composer), 2
                ),
                iv.a_2.x(R.dimen.spacing_large, composer)
            )
            val bottomAlignment = t0.a_2.h
            drawAdvisorLogo(logoModifier.z(x.j1_2(bottomAlignment)), composer, 0)
            val bubbleModifier = x.c1_2.k(
                l80.e_2.z(
                    nr.a_2.t(
                        l80.e_2.z(
                            modifierCompanion, 0.0f, 0.0f, iv.a_2.x(R.dimen.app_constraint_default_size, composer),
                            iv.a_2.x(R.dimen.spacing_medium_large, composer), 3
                        ),
                        fr.b_2.G(R.color.mirage, composer), c0.f_2.a(iv.a_2.x(R.dimen.spacing_tiny, composer))
                    ),
                    iv.a_2.x(R.dimen.spacing_low_medium, composer), 0.0f,
                    iv.a_2.x(R.dimen.spacing_low_medium, composer), 0.0f, 10
                ),
                ((composer.j(androidx.compose.ui.platform.k0_2.a) as Configuration).screenWidthDp * 0.6).toFloat()
            )
            composer.V(733328855)
            val boxPolicy = x.r_2.c(t0.a_2.a, false, composer)
            composer.V(-1323940314)
            val boxDensity = composer.j(localDensity) as h2.b_2
            val boxLayoutDirection = composer.j(localLayoutDirection) as h2.j_2
            val boxViewConfiguration = composer.j(localViewConfiguration) as androidx.compose.ui.platform.h2_2
            val boxMaterialized = mv.a_2.v(bubbleModifier)
            if (!validApplier) {
                h0.w0_2.A()
            }
            composer.Y()
            if (composer.L) {
                composer.k(nodeFactory)
            } else {
                composer.j0()
            }
            composer.x = false
            h0.w0_2.H(composer, boxPolicy, setMeasurePolicy)
            h0.w0_2.H(composer, boxDensity, setDensity)
            h0.w0_2.H(composer, boxLayoutDirection, setLayoutDirection)
            h0.w0_2.H(composer, boxViewConfiguration, setViewConfiguration)
            composer.o()
            wc.k_2.h(0, boxMaterialized, h0.g2_2(composer), composer, 2058660585)
            composer.V(-2137368960)
            composer.V(1797758100)
            // Loops the typing dots animation indefinitely
            d0.e1_2.d(
                h1.c_2.E1(z8.u_2(R.raw.ec_typing_dots_lottie), composer, 0).value as v8.i_2,
                x.c1_2.h(modifierCompanion, iv.a_2.x(R.dimen.spacing_larger, composer)), false, false, null, 0.0f,
                Int.MAX_VALUE, false, false, false, null, false, false, null, null, false, null, composer, 1572872, 0,
                262076
            )
            l.h3_2.y(composer, false, false, false, true)
            l.h3_2.y(composer, false, false, false, false)
            l.h3_2.y(composer, false, true, false, false)
        }
        val restartScope = composer.r()
        if (restartScope != null) {
            restartScope.d = ed.a_2(changed, 5)
        }
    }

    @JvmStatic
    fun chatMessageList(modifier: t0.n_2, parentComposer: h0.k_2, changed: Int) {
        val composer = parentComposer as h0.c0_2
        composer.W(1959324520)
        if (((if ((changed and 0xe) == 0) (if (composer.e(modifier)) 4 else 2) or changed else changed) and 0xb) == 2 &&
            composer.w()
        ) {
            composer.P()
        } else {
            composer.V(773894976)
            composer.V(-492369756)
            var rememberedScope = composer.z()
            if (rememberedScope == h0.j_2.a) {
                val scopeContext = h0.w0_2.w(kotlin.coroutines.j_2.a, composer)
                val effectScope = h0.k0_2(scopeContext)
                composer.h0(effectScope)
                rememberedScope = effectScope
            }
            composer.p(false)
            val composeScope = (rememberedScope as h0.k0_2).a
            composer.p(false)
            listState = pv.a_2.G(composer)
            cq.c_2.h(
                nr.a_2.t(x.c1_2.e(modifier), fr.b_2.G(R.color.midnight_express, composer), y0.d0_2.a), listState,
                null, false, null, null, null, false, ChatListContent.INSTANCE, composer, 100666368, 244
            )
            // Handle messages and scrolling
            val scrollRequests = emerChatViewModel.scrollRequest
            val scrollHandler = ScopeEventHandler(0, composeScope)
            scrollRequests.f(xb.h_2(14, scrollHandler))
            // Receipts are marked read on each pass only when h() is non-empty and the last
            // message is visible. An empty list never triggers it.
            if (!listState.d().h().isEmpty() && isLastMessageVisible()) {
                markReceiptsRead()
            }
        }
        val restartScope = composer.r()
        if (restartScope != null) {
            restartScope.d = x.n_2(modifier, changed, 6)
        }
    }

    @JvmStatic
    fun audioRouteSelector(
        icon: b1.b_2,
        checkedIcon: b1.b_2,
        route: AudioRoute,
        parentComposer: h0.k_2,
        changed: Int
    ) {
        val composer = parentComposer as h0.c0_2
        composer.W(-917148819)
        var rememberedSource = composer.z()
        val empty = h0.j_2.a
        if (rememberedSource == empty) {
            rememberedSource = w.m_2()
            composer.h0(rememberedSource)
        }
        val interactionSource = rememberedSource as w.m_2
        val pressed = fp.a_2.C(interactionSource, composer, 6)
        val speakerState = uy.c_2.t0(emerChatViewModel.audioState.speakerEnabled, false, composer)
        val bluetoothState = uy.c_2.t0(emerChatViewModel.audioState.bluetoothEnabled, false, composer)
        val muteState = uy.c_2.t0(emerChatViewModel.audioState.muted, false, composer)
        val enabledState = controlsEnabled
        // Bluetooth stays disabled; the other routes follow the call connection
        enabledState.value = if (route == AudioRoute.BLUETOOTH) false else callConnectionState.value
        // Disabled selectors are drawn at half opacity.
        val alpha = if (enabledState.value) 1.0f else 0.5f
        val selectedState = when (route) {
            AudioRoute.MUTE -> muteState
            AudioRoute.BLUETOOTH -> bluetoothState
            AudioRoute.SPEAKER -> speakerState
        }
        // Bluetooth is never shown as checked. A null state value also reads as unchecked.
        val isChecked: Boolean = if (selectedState.value != null && route != AudioRoute.BLUETOOTH) {
            selectedState.value as Boolean
        } else {
            false
        }
        composer.V(1157296644)
        val routeChanged = composer.e(route)
        var rememberedClick = composer.z()
        // The click lambda is rebuilt when composer.e(route) is true or the slot holds empty.
        if (routeChanged || rememberedClick == empty) {
            rememberedClick = j1.i0_2(route, 20)
            composer.h0(rememberedClick)
        }
        composer.p(false)
        val onCheckedChange = rememberedClick as (Boolean) -> Unit
        val modifierCompanion = t0.k_2.a
        f0.y1_2.b(
            isChecked, onCheckedChange,
            fp.a_2.u(x.c1_2.h(modifierCompanion, iv.a_2.x(R.dimen.spacing_larger, composer)), alpha),
            enabledState.value, interactionSource,
            ny.c_2.E(composer, -1044635332, AudioRouteIcon(isChecked, pressed, icon, checkedIcon)), composer, 221184, 0
        )
        l80.e_2.c(x.c1_2.j(modifierCompanion, iv.a_2.x(R.dimen.spacing_extra_small, composer)), composer, 0)
        val restartScope = composer.r()
        if (restartScope != null) {
            restartScope.d = u.w_2(changed, 11, icon, checkedIcon, route)
        }
    }

    @JvmStatic
    fun ChatMessageContent(data: ChatData, useTextView: Boolean, parentComposer: h0.k_2, changed: Int, defaults: Int) {
        val composer = parentComposer as h0.c0_2
        composer.W(-1892876303)
        var renderWithTextView = useTextView
        // Bit 2 of defaults marks useTextView as not supplied, so it falls back to false.
        if ((defaults and 2) != 0) {
            renderWithTextView = false
        }
        when (data.messageGroupType) {
            MessageType.SEND, MessageType.RECEIVE -> {
                composer.V(-1661716335)
                ChatMessageGroup(data, renderWithTextView, composer, (changed and 0x70) or 8)
                composer.p(false)
            }
            MessageType.STATUS -> {
                composer.V(-1661716217)
                val rowArrangement = x.l_2.e
                val modifierCompanion = t0.k_2.a
                val rowModifier = x.c1_2.f(
                    l80.e_2.z(
                        modifierCompanion, 0.0f, iv.a_2.x(R.dimen.spacing_medium_large, composer), 0.0f, 0.0f, 13
                    ), 1.0f
                )
                composer.V(693286680)
                val rowPolicy = x.y0_2.a(rowArrangement, t0.a_2.f, composer)
                composer.V(-1323940314)
                val density = composer.j(androidx.compose.ui.platform.b1_2.e) as h2.b_2
                val layoutDirection = composer.j(androidx.compose.ui.platform.b1_2.k) as h2.j_2
                val viewConfiguration =
                    composer.j(androidx.compose.ui.platform.b1_2.o) as androidx.compose.ui.platform.h2_2
                val nodeFactory = o1.k_2.b
                val materialized = mv.a_2.v(rowModifier)
                if (composer.a !is h0.e_2) {
                    h0.w0_2.A()
                }
                composer.Y()
                if (composer.L) {
                    composer.k(nodeFactory)
                } else {
                    composer.j0()
                }
                composer.x = false
                h0.w0_2.H(composer, rowPolicy, o1.k_2.e)
                h0.w0_2.H(composer, density, o1.k_2.d)
                h0.w0_2.H(composer, layoutDirection, o1.k_2.f)
                h0.w0_2.H(composer, viewConfiguration, o1.k_2.g)
                composer.o()
                wc.k_2.h(0, materialized, h0.g2_2(composer), composer, 2058660585)
                composer.V(-678309503)
                composer.V(-596898786)
                // A STATUS group shows only messageGroup[0]. An empty group throws
                // IndexOutOfBoundsException here, and any further entries are ignored.
                f0.l5_2.c(
                    data.messageGroup[0].message,
                    nr.a_2.t(
                        l80.e_2.z(
                            modifierCompanion, iv.a_2.x(R.dimen.spacing_medium_large, composer), 0.0f,
                            iv.a_2.x(R.dimen.spacing_medium_large, composer), 0.0f, 10
                        ), y0.r_2.g, y0.d0_2.a
                    ),
                    y0.r_2.d, 0L, null, null, null, 0L, null, f2.l_2(3), 0L, 0, false, 0, null, null, composer, 384, 0,
                    65016
                )
                l.h3_2.y(composer, false, false, false, true)
                composer.p(false)
                composer.p(false)
                composer.p(false)
            }
            // for showing advisor typing indicator with lottie animation
            MessageType.ADVISOR_TYPING -> {
                composer.V(-1661715315)
                // The typing indicator is drawn only while data.isVisible is true. Other types
                // fall through to an empty group.
                if (data.isVisible) {
                    advisorTypingIndicator(composer, 0)
                }
                composer.p(false)
            }
            else -> {
                composer.V(-1661715253)
                composer.p(false)
            }
        }
        val restartScope = composer.r()
        if (restartScope != null) {
            restartScope.d = ChatContentRestart(data, renderWithTextView, changed, defaults)
        }
    }

    @JvmStatic
    fun chatInputField(parentComposer: h0.k_2, changed: Int) {
        val composer = parentComposer as h0.c0_2
        composer.W(1779350068)
        if (changed == 0 && composer.w()) {
            composer.P()
        } else {
            var rememberedText = composer.z()
            val empty = h0.j_2.a
            val policy = h0.y2_2.a
            if (rememberedText == empty) {
                rememberedText = h0.w0_2.B("", policy)
                composer.h0(rememberedText)
            }
            val inputText = rememberedText as h0.i1_2<String>
            var rememberedSource = composer.z()
            if (rememberedSource == empty) {
                rememberedSource = w.m_2()
                composer.h0(rememberedSource)
            }
            val interactionSource = rememberedSource as w.m_2
            composer.V(773894976)
            composer.V(-492369756)
            var rememberedScope = composer.z()
            if (rememberedScope == empty) {
                val scopeContext = h0.w0_2.w(kotlin.coroutines.j_2.a, composer)
                val effectScope = h0.k0_2(scopeContext)
                composer.h0(effectScope)
                rememberedScope = effectScope
            }
            composer.p(false)
            val composeScope = (rememberedScope as h0.k0_2).a
            composer.p(false)
            val focusManager = composer.j(androidx.compose.ui.platform.b1_2.f) as w0.g_2
            composer.V(-492369756)
            var rememberedRequester = composer.z()
            if (rememberedRequester == empty) {
                rememberedRequester = w0.w_2()
                composer.h0(rememberedRequester)
            }
            composer.p(false)
            val focusRequester = rememberedRequester as w0.w_2
            composer.V(-538409713)
            var rememberedKeyboard = composer.z()
            if (rememberedKeyboard == empty) {
                rememberedKeyboard = h0.w0_2.B(KeyboardState.Closed, policy)
                composer.h0(rememberedKeyboard)
            }
            val keyboardState = rememberedKeyboard as h0.i1_2<KeyboardState>
            val view = composer.j(androidx.compose.ui.platform.k0_2.f) as View
            h0.w0_2.c(view, i2.a_2(11, view, keyboardState), composer)
            composer.p(false)
            // Drop the focus once the keyboard is gone
            if (keyboardState.value == KeyboardState.Closed) {
                (focusManager as w0.i_2).a(true)
            }
            val textTransform = p6.i0_2(1)
            val localConfiguration = androidx.compose.ui.platform.k0_2.a
            // The field and the button split the screen width minus 40 as 85/15. For example, 400
            // gives 306 and 54, which add back up to 360.
            val fieldWidth = ((composer.j(localConfiguration) as Configuration).screenWidthDp - 40) * 0.85
            val buttonWidth = 0.15 * ((composer.j(localConfiguration) as Configuration).screenWidthDp - 40)
            val rowArrangement = x.l_2.b
            val rowAlignment = t0.a_2.g
            val modifierCompanion = t0.k_2.a
            val backgroundColor = fr.b_2.G(R.color.blue_charcoal, composer)
            val rectangleShape = y0.d0_2.a
            val rowModifier = l80.e_2.v(
                nr.a_2.t(modifierCompanion, backgroundColor, rectangleShape),
                iv.a_2.x(R.dimen.spacing_medium_large, composer)
            )
            val borderWidth = 1f
            composer.V(1395061928)
            // The border is white_50_opacity while t_2.j(inputText.value) holds, and plain white
            // otherwise.
            val borderColor = if (kotlin.text.t_2.j(inputText.value)) {
                fr.b_2.G(R.color.white_50_opacity, composer)
            } else {
                y0.r_2.d
            }
            composer.p(false)
            val borderShape = c0.f_2.a(iv.a_2.x(R.dimen.spacing_medium_large, composer))
            val borderBrush = y0.k0_2(borderColor)
            val inspectorInfo = androidx.compose.ui.platform.t_2.k
            val borderedModifier = wh.b_2.i(rowModifier, inspectorInfo, u.n_2(borderWidth, borderShape, borderBrush))
            composer.V(693286680)
            val rowPolicy = x.y0_2.a(rowArrangement, rowAlignment, composer)
            composer.V(-1323940314)
            val density = composer.j(androidx.compose.ui.platform.b1_2.e) as h2.b_2
            val layoutDirection = composer.j(androidx.compose.ui.platform.b1_2.k) as h2.j_2
            val viewConfiguration =
                composer.j(androidx.compose.ui.platform.b1_2.o) as androidx.compose.ui.platform.h2_2
            val nodeFactory = o1.k_2.b
            val materialized = mv.a_2.v(borderedModifier)
            if (composer.a !is h0.e_2) {
                h0.w0_2.A()
            }
            composer.Y()
            if (composer.L) {
                composer.k(nodeFactory)
            } else {
                composer.j0()
            }
            composer.x = false
            h0.w0_2.H(composer, rowPolicy, o1.k_2.e)
            h0.w0_2.H(composer, density, o1.k_2.d)
            h0.w0_2.H(composer, layoutDirection, o1.k_2.f)
            h0.w0_2.H(composer, viewConfiguration, o1.k_2.g)
            composer.o()
            wc.k_2.h(0, materialized, h0.g2_2(composer), composer, 2058660585)
            composer.V(-678309503)
            composer.V(408516176)
            val value = inputText.value
            val fieldModifier = x.c1_2.j(w0.x_2.a(modifierCompanion, focusRequester), fieldWidth.toFloat())
            val focusHandler = ScopeEventHandler(1, composeScope)
            val focusModifier = wh.b_2.i(fieldModifier, inspectorInfo, u.e1_2(3, focusHandler))
            val outlineWidth = iv.a_2.x(R.dimen.app_constraint_default_size, composer)
            val transparent = y0.r_2.g
            val outlinedModifier = bs.a_2.r(focusModifier, u.u_2(outlineWidth, y0.k0_2(transparent)), rectangleShape)
            val white = y0.r_2.d
            val charcoalColor = fr.b_2.G(R.color.blue_charcoal, composer)
            composer.V(231892599)
            val disabledTextColor = y0.r_2.b(white, cq.c_2.G(composer))
            val localColors = f0.c0_2.a
            val accentColor = (composer.j(localColors) as f0.a0_2).b()
            val disabledTransparent = y0.r_2.b(transparent, cq.c_2.G(composer))
            val focusedAccent = (composer.j(localColors) as f0.a0_2).b()
            val iconColor = y0.r_2.b((composer.j(localColors) as f0.a0_2).d(), 0.54f)
            val disabledIconColor = y0.r_2.b(iconColor, cq.c_2.G(composer))
            val trailingIconColor = y0.r_2.b((composer.j(localColors) as f0.a0_2).d(), 0.54f)
            val disabledTrailingIconColor = y0.r_2.b(trailingIconColor, cq.c_2.G(composer))
            val focusedLabelColor = (composer.j(localColors) as f0.a0_2).b()
            val unfocusedLabelColor = y0.r_2.b((composer.j(localColors) as f0.a0_2).e(), cq.c_2.H(composer))
            val placeholderColor = y0.r_2.b((composer.j(localColors) as f0.a0_2).d(), cq.c_2.I(composer))
            val disabledPlaceholderColor = y0.r_2.b(placeholderColor, cq.c_2.G(composer))
            val accentHighlight = (composer.j(localColors) as f0.a0_2).b()
            val disabledWhite = y0.r_2.b(white, cq.c_2.G(composer))
            val colors = f0.t0_2(
                white, disabledTextColor, white, accentColor, transparent, transparent, focusedAccent,
                disabledTransparent, iconColor, disabledIconColor, iconColor, trailingIconColor,
                disabledTrailingIconColor, focusedLabelColor, charcoalColor, unfocusedLabelColor, placeholderColor,
                disabledPlaceholderColor, accentHighlight, white, disabledWhite
            )
            composer.p(false)
            f0.k2_2.a(
                value, i2.a_2(10, textTransform, inputText), outlinedModifier, false, false, null, null,
                ny.c_2.E(composer, 2033534711, j2.i_2(keyboardState, 1)), null, null, false, null, null, null, false,
                4, interactionSource, null, colors, composer, 12582912, 1769472, 163704
            )
            h0.w0_2.f(Unit, RequestFocusEffect(focusRequester, null), composer)
            // The send button is enabled only when t_2.j returns false for the current text.
            val hasText = !kotlin.text.t_2.j(inputText.value)
            val buttonModifier = l80.e_2.v(
                x.c1_2.j(modifierCompanion, buttonWidth.toFloat()), iv.a_2.x(R.dimen.spacing_micro, composer)
            )
            val centerAlignment = t0.a_2.h
            val alignedButtonModifier = buttonModifier.z(x.j1_2(centerAlignment))
            f0.y1_2.a(
                SendButtonClick.INSTANCE, alignedButtonModifier, hasText, null,
                ny.c_2.E(composer, -1392951244, f0.w3_2(1, keyboardState, inputText, composeScope)), composer, 24582, 8
            )
            l.h3_2.y(composer, false, false, false, true)
            composer.p(false)
            composer.p(false)
        }
        val restartScope = composer.r()
        if (restartScope != null) {
            restartScope.d = ed.a_2(changed, 4)
        }
    }

    @JvmStatic
    fun isLastMessageVisible(): Boolean {
        // For example, with g() = 10, maxIndex is 9. A last item with b = 8 reports false and b =
        // 9 reports true. When Q returns null the result stays true.
        val lastVisible = v30.j0_2.Q(listState.d().h()) as y.k0_2?
        // If no items, consider it visible
        var visible = true
        if (lastVisible != null) {
            val maxIndex = listState.d().g() - 1
            if (lastVisible.b < maxIndex) {
                listState.d().g()
                visible = false
            }
        }
        return visible
    }

    @JvmStatic
    suspend fun scrollToLatestMessage(immediate: Boolean) {
        // The catch also covers UninitializedPropertyAccessException when listState or
        // emerChatViewModel is unset. If the scroll call throws, markReceiptsRead and the
        // forceScroll reset are both skipped, so forceScroll stays true for the next request.
        try {
            // Away from the bottom only the jump button is updated
            if (!immediate && !emerChatViewModel.forceScroll && !isLastMessageVisible()) {
                jumpButtonVisible.value = emerChatViewModel.hasNewMessages.value
                return
            }

            val state = listState
            val itemCount = state.d().g()
            val scrollable = state.b
            scrollable.a.a(u.h2_2.Default, z.i_2(itemCount, 0, scrollable, null))
            markReceiptsRead()
            emerChatViewModel.forceScroll = false

            // If new messages arrived during scrolling, keep tracking
            val newIndex = v30.a0_2.e(listState.d().h())
            // Messages that arrive during the scroll leave newIndex below the last index. The
            // recursive call passes immediate = true, which skips the visibility guard, so
            // scrolling repeats until newIndex reaches g() - 1.
            if (newIndex < listState.d().g() - 1) {
                scrollToLatestMessage(true)
            }
        } catch (e: Exception) {
        }
    }

    // Reset new message counter when user sees messages
    @JvmStatic
    fun markReceiptsRead() {
        val hidden = false
        jumpButtonVisible.value = hidden
        emerChatViewModel.hasNewMessages.value = hidden
        // Each round pops one id from pendingReceiptQueue and reports it as READ. The jump button
        // and hasNewMessages are cleared first, even when the queue is empty.
        for (queuedId in emerChatViewModel.pendingReceiptQueue) {
            val status = MessageDataProto.ChatMessageResponse.MessageStatus.READ
            val messageId = emerChatViewModel.pendingReceiptQueue.pop()
            emerChatViewModel.updateMessageStatus(status, messageId)
        }
    }
}
