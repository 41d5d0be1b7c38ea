package app.roadside3

// Branches of DispatchingFunction (first-commit pieces) kept out of the build: test() and the
// invoke kinds 0, 1, 3, 5-9, 13-16 and 18 onwards. Each casts to types that no file of the program declares
// (the roadside SelectServiceEvent/TireChangeEvent and the fragment members they call, the terms
// decline dialog's app.dialog DialogModel/DialogAction, kotlin-reflect descriptor internals, bug-SDK fatal-hang storage, drive-SDK vehicle tagging, the
// analytics component-transition call) and no file constructs a DispatchingFunction of these
// kinds. Move them back into DispatchingFunction once those types exist.

import dialog.ButtonStyle
import app.dialog.DialogAction
import dialog.DialogButton
import app.dialog.DialogModel
import app.roadside.RoadsideViewModel
import com.gm.guardian.ui.roadside.service.SelectServiceFragment
import com.gm.guardian.ui.roadside.service.TireChangeFragment
import com.gm.guardian.ui.terms.TermsFragment
import com.gm.guardian.util.ParcelableInt
import com.google.firebase.messaging.w_2
import com.gallevo.sdk.core.a7_2
import com.gallevo.sdk.core.i8_2
import com.gallevo.sdk.core.r9_2
import io.heap.core.Heap
import com.gm.guardian.util.TypeErasureUtils

    fun test(descriptor: w40.d_2): Boolean = when (kind) {
        // Descriptors of any other kind return false without a map lookup.
        18 -> if (descriptor.q() == w40.c_2.DECLARATION) {
            target as v40.t_2
            val classDescriptor = descriptor.m_4() as w40.g_2
            v40.d_2.j.containsKey(x50.f_2.g(classDescriptor))
        } else {
            false
        }

        else -> e50.r0_2.j.containsKey(ff.p_2.y(target as z40.s0_2))
    }


            5 -> {
                val result = p1 as oo.d0_2
                (target as i40.b0_2).a = result.a()
                Unit
            }

            6 -> {
                p1 as Pair<*, *>
                (this.target as i40.a0_2).a++
                Unit
            }

            7 -> {
                val sb = p1 as StringBuilder
                ((target as dr.a_2).c as String?)?.let {
                    sb.append(it).append("\n")
                }
                Unit
            }

            8 -> {
                val delegate = p1 as oq.g_2
                delegate.a(target as ys.v_2)
                Unit
            }

            9 -> {
                val lorsaRix = p1 as zr.a_2
                yr.c_2.b()
                val context: Context = qs.SdkContext.b()
                // A failed insert is logged and swallowed, so vl.c_2.h() below still runs.
                try {
                    nv.d_2.e().f(
                        "fatal_hangs_table",
                        wr.a_2.d(lorsaRix)
                    )
                    @Suppress("UNCHECKED_CAST") for (attachment in lorsaRix.b() as List<iw.Attachment>) {
                        val id = jv.AttachmentsTable.insert(attachment, lorsaRix.a)
                        // An id of -1 leaves the attachment's existing id unchanged.
                        if (id != -1L) attachment.a = id
                    }
                    wr.a_2.a(100, context)
                } catch (exception: Exception) {
                    fp.a_2.p(0, "Failed to insert Fatal-Hang", exception)
                }
                target as vl.c_2
                vl.c_2.h()
                Unit
            }


            13 -> {
                val node = p1 as xx.d0_2
                val ref = target as i40.c0_2
                val current = ref.a as xx.d0_2?
                if (current == null || current.c() <= node.c()) {
                    ref.a = node
                }
                Unit
            }

            14 -> {
                @Suppress("UNCHECKED_CAST") val devices = p1 as List<BluetoothDevice>
                val r9 = target as r9_2
                val vehicleInfoList = r9.c.U()

                var stereoMatch: u00.w0_2? = null
                // Devices are checked in list order and the first with any matching vehicle wins.
                // If devices A and B both match, A's vehicle is used.
                for (device: BluetoothDevice in devices) {
                    stereoMatch =
                        vehicleInfoList.firstOrNull { vehicleInfo -> device.address == vehicleInfo.b }
                    if (stereoMatch != null) {
                        break
                    }
                }

                // With no match nothing is logged and r9.c is not called.
                stereoMatch?.let {
                    i8_2.J(
                        "VehicleTaggingManager\$updateVehicleIdIfBluetoothStereoConnected\$1",
                        "invoke",
                        "Currently connected to %s: %s",
                        it.a,
                        it.b
                    )
                    r9.c(it.a)
                }
                Unit
            }

            15 -> {
                val index = (p1 as Number).toInt()
                val jsonArray = target as JSONArray
                // Returns the element itself rather than Unit; org.json throws JSONException when
                // the index is out of range.
                jsonArray[index]
            }

            16 -> {
                val triple = p1 as o10.a_2
                Heap.trackComponentTransition(
                    triple.a,
                    triple.b,
                    null,
                    j10.b_2.e,
                    target as f20.b_2,
                    triple.c
                )
                Unit
            }


            // Only kind 18 takes the declaration branch in test; kind 21 falls to its else lookup.
            21, 18 -> test(p1 as w40.d_2)
            19 -> {
                val module = p1 as w40.d0_2
                module.l().g((target as t40.j_2).u(), l60.o1_2.INVARIANT)
            }

            20 -> {
                val method = p1 as Method
                when {
                    // Synthetic methods are always rejected; on enums, values() with no parameters
                    // and valueOf(String) are rejected too.
                    method.isSynthetic -> false
                    (target as c50.r_2).a.isEnum -> when (method.name) {
                        "values" -> method.parameterTypes.isNotEmpty()
                        "valueOf" -> !Arrays.equals<Class<*>>(
                            method.parameterTypes,
                            arrayOf<Class<*>>(String::class.java)
                        )
                        else -> true
                    }
                    else -> true
                }
            }

            22 -> {
                val fqName = p1 as u50.c_2
                val values = (target as e50.h0_2).b
                // Entries for the name itself or its parent; the one with the shortest relative name wins
                values.filterKeys { key ->
                    key as u50.c_2
                    // When fqName.d() is true, only an exact key match counts.
                    fqName == key || (if (fqName.d()) null else fqName.e()) == key
                }.takeIf { it.isNotEmpty() }
                    ?.entries
                    ?.minByOrNull { gf.e_2.W(it.key as u50.c_2, fqName).b().length }
                    ?.value
            }

            23 -> {
                val annotation = p1 as l50.a_2
                val owner = target as h50.d_2
                f50.c_2.b(owner.a, annotation, owner.c)
            }

            24 -> {
                val typeParameter = p1 as c50.g0_2
                val resolver = target as h50.f_2
                // Type parameters missing from the map resolve to null.
                val index = resolver.d[typeParameter] as Int?
                if (index != null) {
                    val parentContext = resolver.a
                    val childContext = cm.c_2(parentContext.b as h50.a_2, resolver, parentContext.d as u30.e_2)
                    val owner = resolver.b
                    // The position is offset by resolver.c: with c = 2 and index 1 it is 3.
                    i50.j0_2(nr.a_2.C(childContext, owner.s()), typeParameter, resolver.c + index, owner)
                } else {
                    null
                }
            }

            25 -> {
                val member = p1 as c50.a0_2
                val filter = target as i50.a_2
                // Members rejected by the filter are excluded without checking their declaring
                // class.
                if (filter.b.invoke(member) as Boolean) {
                    // Object methods redeclared on an interface are left out
                    val declaringClass = (member.c() as Method).declaringClass
                    if (declaringClass.isInterface) {
                        // On interfaces, equals is dropped when its parameter's class is
                        // java.lang.Object, and hashCode and toString are dropped when they take
                        // no parameters.
                        when (member.d().b()) {
                            "equals" -> {
                                val parameterType = (v30.j0_2.e0(member.f()) as c50.h0_2?)?.a as? l50.i_2
                                if (parameterType != null) {
                                    val classifier = (parameterType as c50.t_2).b
                                    if (classifier is l50.g_2) {
                                        val classFqName = (classifier as c50.r_2).d()
                                        // A class with no fully qualified name keeps the method.
                                        classFqName == null || classFqName.b() != "java.lang.Object"
                                    } else {
                                        true
                                    }
                                } else {
                                    // An equals whose parameter type is missing or not resolvable
                                    // is kept.
                                    true
                                }
                            }

                            "hashCode", "toString" -> member.f().isNotEmpty()
                            else -> true
                        }
                    } else {
                        true
                    }
                } else {
                    false
                }
            }

            26 -> {
                p1 as m60.h_2
                val scope = target as i50.i_2
                // The argument is only type-checked; the result depends on scope fields alone.
                i50.n_2(scope.k, scope, scope.i, scope.j != null, scope.t)
            }

            27 -> {
                val key = p1 as j50.h_2
                val eraser = target as w_2
                val typeParameter = key.a
                val attributes = key.c
                val visited = attributes.d
                val defaultType = attributes.e

                // A type parameter already in visited skips the bound walk and goes straight to
                // the default type or the final fallback.
                if (visited == null || !visited.contains(typeParameter.a())) {
                    val type = typeParameter.r()
                    val typeParameters = LinkedHashSet<w40.b1_2>()
                    TypeErasureUtils.collectTypeParameters(type, type, typeParameters, visited)
                    val erasedUpperBounds = typeParameters.associate { parameter ->
                        val projection = if (visited != null && visited.contains(parameter)) {
                            j50.c_2.a(parameter, attributes)
                        } else {
                            eraser.c as j50.e_2
                            val isRaw = key.b
                            // Raw erasure keeps the given attributes; otherwise the bound is built
                            // with INFLEXIBLE attributes.
                            val boundAttributes = if (isRaw) attributes else attributes.b(j50.b_2.INFLEXIBLE)
                            val erasedBound = eraser.q(
                                parameter,
                                isRaw,
                                j50.a_2.a(
                                    attributes,
                                    null,
                                    if (visited != null) v30.y0_2.h(visited, typeParameter) else v30.w0_2.b(typeParameter),
                                    null,
                                    23
                                )
                            )
                            j50.e_2.h(parameter, boundAttributes, erasedBound)
                        }
                        parameter.h() to projection
                    }
                    // The substitutor maps each collected parameter's key to its erased
                    // projection.
                    val substitutor = l60.j1_2.e(a7_2.e(l60.a1_2.b, erasedUpperBounds))

                    // Follow the first upper bounds until a class is reached
                    val firstUpperBound = v30.j0_2.F(typeParameter.getUpperBounds()) as l60.b0_2
                    if (firstUpperBound.I0().n() is w40.g_2) {
                        return TypeErasureUtils.replaceArgumentsWithStarProjectionOrMapped(
                            firstUpperBound, substitutor, erasedUpperBounds, l60.o1_2.OUT_VARIANCE, visited
                        )
                    }
                    // Without a visited set, the walk stops only on reaching a class bound or the
                    // eraser itself.
                    val stopAt = visited ?: v30.w0_2.b(eraser)
                    var current = firstUpperBound.I0().n() as w40.b1_2
                    while (!stopAt.contains(current)) {
                        val nextUpperBound = v30.j0_2.F(current.getUpperBounds()) as l60.b0_2
                        if (nextUpperBound.I0().n() is w40.g_2) {
                            return TypeErasureUtils.replaceArgumentsWithStarProjectionOrMapped(
                                nextUpperBound, substitutor, erasedUpperBounds, l60.o1_2.OUT_VARIANCE, visited
                            )
                        }
                        current = nextUpperBound.I0().n() as w40.b1_2
                    }
                }
                // Fallback order: first class bound, then the star-projected default type, then
                // the value held by eraser.b.
                if (defaultType != null) {
                    val erased = TypeErasureUtils.replaceArgumentsWithStarProjections(defaultType)
                    if (erased != null) {
                        return erased
                    }
                }
                (eraser.b as u30.e_2).getValue() as n60.i_2
            }

            28 -> {
                val holder = target as qs.z_2
                val annotation = p1 as x40.c_2
                if (annotation is g50.i_2) {
                    // Called only for its effect; the result is discarded.
                    annotation.c()
                }
                if (annotation is i50.f_2) {
                    ((holder.d as cm.c_2).b as h50.a_2).t.javaClass
                    // Only annotations of type i50.f_2 can yield true.
                    annotation.g || (holder.e as e50.b_2) == e50.b_2.TYPE_PARAMETER_BOUNDS
                } else {
                    false
                }
            }

            else -> {
                val function = p1 as m50.o_2
                target as n50.t_2
                // The same value is passed for both trailing arguments.
                n50.t_2.j("Spliterator").let { className ->
                    function.c(
                        className,
                        m50.h_2.b,
                        m50.h_2.b
                    )
                }
                Unit
            }

            1 -> {
                val event = p1 as TireChangeEvent?
                if (event == TireChangeEvent.SHOW_CALL_ADVISOR_DIALOG) {
                    val fragment = target as TireChangeFragment
                    fragment.phoneCallHelper.showCallDialog(
                        (fragment.roadsideViewModelLazy.value as RoadsideViewModel).memberId
                    )
                }
                Unit
            }

            3 -> {
                // The decline dialog is shown only when the argument is true.
                if (p1 as Boolean) {
                    (target as TermsFragment).presentDialog(
                        DialogModel(
                            alert = "GUARDIAN_TERMS_DECLINE_KEY",
                            title = ParcelableInt(R.string.terms_dialog_title),
                            bodyText = ParcelableInt(R.string.terms_dialog_description),
                            buttons = arrayOf(
                                DialogButton(
                                    title = ParcelableInt(R.string.terms_dialog_btn_primary),
                                    action = DialogAction.LOGOUT,
                                    style = ButtonStyle.PRIMARY
                                ),
                                DialogButton(
                                    title = ParcelableInt(R.string.global_button_cancel),
                                    action = DialogAction.CLOSE,
                                    style = ButtonStyle.PRIMARY_OUTLINED_INVERTED
                                )
                            )
                        )
                    )
                }
                Unit
            }

