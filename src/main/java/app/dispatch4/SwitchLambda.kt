// The keyboard-command branch works on compose foundation's text-input classes, which it publishes only to its own module.
@file:Suppress("INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class, kotlinx.coroutines.InternalCoroutinesApi::class)

package app.dispatch4

import android.app.Activity
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.CommitTextCommand
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.EditProcessor
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputSession
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.Path
import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.ui.platform.AndroidComposeView
import com.gm.guardian.util.PathUtil
import com.gallevo.sdk.core.EnvironmentStateUpdater
import androidx.compose.foundation.text.KeyCommand
import androidx.compose.foundation.text.TextFieldKeyInput
import io.heap.core.common.proto.EnvironmentStateProtos
import java.io.File
import java.text.BreakIterator
import java.util.Date
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import kotlinx.coroutines.internal.callUndeliveredElementCatchingException
import state.update.Outcomes as HeapOutcomes
import state.update.State as HeapState
import androidx.compose.foundation.text.selection.TextFieldPreparedSelection
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.style.ResolvedTextDirection
import androidx.compose.ui.text.input.DeleteSurroundingTextCommand
import androidx.compose.ui.text.input.FinishComposingTextCommand
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.AndroidParagraph
import androidx.compose.ui.text.ParagraphInfo
import androidx.compose.ui.text.TextPainter
import androidx.compose.ui.text.findParagraphByIndex
import o1.o1_2
import app.dispatch4.EffectDisposer
import app.dispatch4.KeyedObserver
import app.dispatch5.DraftAttachmentsSetter
import androidx.compose.foundation.gestures.ScrollScope

/**
 * Single-argument lambda that runs one of several bodies, chosen by [selector],
 * on the captured values [first], [second] and [third].
 */
class SwitchLambda(
    val selector: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Builds the DisposableEffectResult for the effect selectors. invoke routes selectors 0, 2, 10
     * and 13 here, and the else branch handles 13. Selectors 0 and 2 pass the captured values to
     * EffectDisposer with codes 0 and 1. Selector 10 ties a LiveData observer to a lifecycle
     * owner. The else branch registers a saveable-state provider. Each cast throws
     * ClassCastException if the captured values do not have the types this selector expects, so
     * the constructor of this lambda must pair each selector with matching first, second and third
     * values.
     */
    fun createDisposableEffect(scope: DisposableEffectScope): DisposableEffectResult {
        return when (this.selector) {
            0 -> {
                // Code 0 selects EffectDisposer's first variant. first must be an r0.t_2, and
                // third must be a KeyedObserver. second is passed through uncast.
                EffectDisposer(0, this.first as r0.t_2, this.second, this.third as KeyedObserver)
            }
            2 -> {
                // Code 1 selects EffectDisposer's second variant. first must be a MutableState,
                // second a Map and third a w.m_2.
                EffectDisposer(1, this.first as MutableState<Any?>, this.second as Map<*, *>, this.third as w.m_2)
            }
            10 -> {
                // The observer writes each emitted value into third's MutableState, so anything
                // reading that state sees the latest LiveData value. It is kept in a local so the
                // same instance can be removed on dispose.
                val observer = androidx.lifecycle.Observer<Any?> { (this.third as MutableState<Any?>).value = it }
                val lifecycle = this.first as androidx.lifecycle.LiveData<Any?>
                // Through observe, the LiveData delivers values only while the owner's lifecycle
                // is active, and it drops the observer when the owner is destroyed. The explicit
                // removal below covers the case where the effect leaves composition first.
                lifecycle.observe(this.second as androidx.lifecycle.LifecycleOwner, observer)
                // Removing the same observer instance that was added is required. A new lambda
                // here would not match, and the old observer would keep writing into the state
                // after disposal.
                scope.onDispose { lifecycle.removeObserver(observer) }
            }
            else -> {
                // The saver is built from third with the fixed code 22, and registerProvider calls
                // it whenever the registry collects values to save.
                val saver = u.l0_2(this.third as o1_2, 22)
                // second is the key under which the provider's value is stored. The returned entry
                // is the only handle that can later remove this provider.
                val entry = (this.first as androidx.compose.runtime.saveable.SaveableStateRegistry).registerProvider(this.second as String, saver)
                // Unregistering on dispose stops a composable that has left composition from
                // contributing a value the next time the registry saves its state.
                scope.onDispose { entry.unregister() }
            }
        }
    }

    /**
     * Runs the cleanup or failure handling for selectors 14, 16 and 21, and for every selector
     * that invoke's else branch receives. cause is the Throwable passed to invoke and may be null.
     * Nothing is returned, and invoke always answers Unit after calling this.
     */
    fun handleFailure(cause: Throwable?) {
        when (this.selector) {
            // Selector 14 first calls first with the cause. It then calls l(cause) on holder.d,
            // and finally drains every element still available from holder.d into third.
            14 -> {
                (this.first as Function1<Throwable?, Any?>).invoke(cause)
                // holder is read once, and each round reads its d again, so the drain works on
                // whatever holder.d refers to at that moment.
                val holder = this.second as ww.c_2
                (holder.d as y60.i_2<*>).l(cause)
                // Hand every element still buffered in the channel to the undelivered-element handler.
                var element: Any?
                do {
                    // Each round takes one item from holder.d.h() and passes it through y60.l_2.a.
                    // A null result ends the loop, so the loop runs once more than the number of
                    // elements handed to third.
                    element = y60.l_2.a((holder.d as y60.i_2<*>).h())
                    // Only non-null elements reach third, and each of them is passed together with
                    // the same cause that was given to first.
                    if (element != null) {
                        (this.third as Function2<Any?, Throwable?, Any?>).invoke(element, cause)
                    }
                } while (element != null)
            }
            // Selector 16 removes a pre-draw listener that was added for a coil ViewSizeResolver,
            // so the listener stops firing once the request is over.
            16 -> {
                val request = this.third as coil.size.ViewSizeResolver<*>
                val observer = this.first as ViewTreeObserver
                val listener = this.second as ViewTreeObserver.OnPreDrawListener
                // On the Android platform, calling methods on a ViewTreeObserver that is no longer
                // alive throws IllegalStateException, so the captured observer is used only while
                // isAlive is true.
                if (observer.isAlive) {
                    observer.removeOnPreDrawListener(listener)
                } else {
                    // The view's current viewTreeObserver is read at this moment. After the view
                    // has been reattached it can be a different observer from the captured one,
                    // and that is where the listener is removed from.
                    request.view.viewTreeObserver.removeOnPreDrawListener(listener)
                }
            }
            21 -> {
                // When second is the marker y60.g_2.l, selector 21 does nothing.
                if (this.second !== y60.g_2.l) {
                    val onUndeliveredElement = (this.first as y60.e_2<*>).b
                    android.support.v4.media.StringHelpers.v(this.third)
                    throw NullPointerException()
                }
            }
            else -> {
                // For this branch first must be the element handler, second the element that was
                // not delivered, and third the CoroutineContext used to report failures.
                val handler = this.first as Function1<*, *>
                val context = this.third as CoroutineContext
                // callUndeliveredElementCatchingException runs the handler on second and catches
                // anything it throws. It returns that failure wrapped as an exception, or null
                // when the handler completed normally. Passing null means no earlier exception is
                // merged in.
                val exception = (handler as (Any?) -> Unit).callUndeliveredElementCatchingException(this.second, null)
                if (exception != null) {
                    // handleCoroutineException hands the failure to the context's exception
                    // handler, or to the global handling when the context has none. It does not
                    // rethrow, so handleFailure returns normally either way.
                    kotlinx.coroutines.handleCoroutineException(context, exception)
                }
            }
        }
    }

    /**
     * Dispatches on selector, and what value is depends on the branch: an effect scope, graphics
     * layer, animation scope, index, text value, draw scope, command list, key context, owner,
     * back-stack entry, pair, list, database or state. Most branches return Unit. Selector 4
     * returns true, 15 returns a back-stack entry or null, 17 returns an outcome, 19 returns a row
     * count and 20 returns Outcomes. Selector 11 and every selector above 21 fall to the else
     * branch, which treats value as a Throwable.
     */
    override operator fun invoke(value: Any?): Any? {
        when (this.selector) {
            0 -> {
                // Selectors 0, 2, 10 and 13 all go to createDisposableEffect. There, 0 and 2 have
                // their own cases, and 13 lands in its else branch.
                return createDisposableEffect(value as DisposableEffectScope)
            }
            1 -> {
                // Selector 1 copies three animated states into a graphics layer: alpha from first,
                // scale from second and pivot from third. The values are read on every call, so
                // each call reflects the states' current values.
                val layer = value as androidx.compose.ui.graphics.GraphicsLayerScope
                val alphaState = this.first as androidx.compose.runtime.State<*>
                // Any Number is accepted and converted to Float. An alpha state holding an Int 1
                // becomes 1.0f.
                layer.alpha = (alphaState.value as Number).toFloat()
                val scaleState = this.second as androidx.compose.runtime.State<*>
                layer.scaleX = (scaleState.value as Number).toFloat()
                // The same scale value goes to both axes, so the content always scales uniformly.
                // For example, 0.8 shrinks width and height to 80%.
                layer.scaleY = (scaleState.value as Number).toFloat()
                // third must hold a TransformOrigin. It is the pivot for the scale, so content
                // scaled around the centre stays centred.
                layer.transformOrigin = (this.third as androidx.compose.runtime.State<*>).value as androidx.compose.ui.graphics.TransformOrigin
                return Unit
            }
            2 -> {
                return createDisposableEffect(value as DisposableEffectScope)
            }
            3 -> {
                // Selector 3 turns each animation frame into a scroll step. first holds the last
                // applied value, and third receives the latest velocity.
                val animation = value as androidx.compose.animation.core.AnimationScope<*, *>
                val current = (animation.value as Number).toFloat()
                val lastValue = this.first as Ref.FloatRef
                // delta is the distance since the previous frame. If the animation is at 120 and
                // the last value was 100, delta is 20.
                val delta = current - lastValue.element
                // scrollBy returns how much of delta the scroll actually used. That can be less
                // than delta at the end of the content.
                val consumed = (this.second as ScrollScope).scrollBy(delta)
                // The last value is updated to the full animation value even when part of the
                // delta was not consumed, so the next frame does not retry the remainder.
                lastValue.element = (animation.value as Number).toFloat()
                (this.third as Ref.FloatRef).element = (animation.velocity as Number).toFloat()
                // An unconsumed remainder of more than half a pixel stops the animation. With
                // delta 20 and consumed 12, the remainder 8 cancels it, while a remainder of 0.3
                // lets it continue.
                if (Math.abs(delta - consumed) > 0.5f) {
                    animation.cancelAnimation()
                }
                return Unit
            }
            4 -> {
                // Selector 4 validates an item index and then starts an asynchronous scroll to it
                // on a LazyListState.
                val index = (value as Number).toInt()
                val itemProvider = this.first as androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
                // Valid indices are 0 up to itemCount minus 1. With 5 items, 0 to 4 pass, and both
                // -1 and 5 fail.
                val inBounds = index >= 0 && index < itemProvider.itemCount
                // require throws IllegalArgumentException before anything is launched, so an
                // out-of-range index never starts a scroll.
                require(inBounds) { "Can't scroll to index $index, it is out of bounds [0, ${itemProvider.itemCount})" }
                (this.second as kotlinx.coroutines.CoroutineScope).launch { (this@SwitchLambda.third as androidx.compose.foundation.lazy.LazyListState).scrollToItem(index) }
                // launch returns at once, so true means the scroll was started, not that it has
                // finished.
                return true
            }
            5 -> {
                // Selector 5 receives a new TextFieldValue from a text field and keeps two states
                // in step: the full value in second and the plain text in third.
                val newValue = value as TextFieldValue
                (this.second as MutableState<Any?>).value = newValue
                val textState = this.third as MutableState<Any?>
                // The old text is compared before third is overwritten. If the text stays "ab" and
                // only the cursor moves, isChanged is false.
                val isChanged = (textState.value as String) != newValue.text
                val text = newValue.annotatedString
                // third is written even when the text is unchanged, and the full value, including
                // selection, was already stored in second.
                textState.value = text.text
                // first receives the new text only when it differs from the previous text, so
                // selection-only changes do not trigger it.
                if (isChanged) {
                    (this.first as Function1<Any?, Any?>).invoke(text.text)
                }
                return Unit
            }
            6 -> {
                // Draws the selection highlight behind the text, then the text itself.
                val drawScope = value as DrawScope
                // first provides both the layout and the selection paint, second is the value
                // whose selection is drawn, and third maps original offsets to the displayed text.
                val fieldState = this.first as app.bindings.TextFieldState
                val layoutState = fieldState.getLayoutResult()
                // Without a layout result nothing is drawn at all, including the text.
                if (layoutState != null) {
                    val textValue = this.second as TextFieldValue
                    val offsetMapping = this.third as OffsetMapping
                    val canvas = drawScope.drawContext.canvas
                    val layoutResult = layoutState.layoutResult
                    val selectionPaint = fieldState.selectionPaint
                    // A collapsed selection, that is a plain caret, draws no highlight, and only
                    // the text is painted.
                    if (!textValue.selection.collapsed) {
                        val selection = textValue.selection
                        // The layout describes the transformed text, so selection offsets are
                        // mapped before use. An original selection of 2 to 5 may become 2 to 7 if
                        // the transformation inserts characters.
                        val start = offsetMapping.originalToTransformed(selection.min)
                        val end = offsetMapping.originalToTransformed(selection.max)
                        // If the mapping collapses the range to one offset, no highlight is drawn.
                        if (start != end) {
                            val multiParagraph = layoutResult.multiParagraph
                            val intrinsics = multiParagraph.intrinsics
                            // Offsets must satisfy 0 ≤ start ≤ end ≤ text length. end may equal
                            // the length, so selecting to the very end of the text is accepted.
                            if (start < 0 || start > end || end > intrinsics.annotatedString.text.length) {
                                throw IllegalArgumentException(
                                    "Start($start) or End($end) is out of range [0..${intrinsics.annotatedString.text.length}), or start > end!"
                                )
                            }
                            val selectionPath: androidx.compose.ui.graphics.Path
                            if (start != end) {
                                val infos = multiParagraph.paragraphInfoList
                                // findParagraphByIndex finds the paragraph that contains start.
                                // The loop then walks forward through the following paragraphs.
                                var paragraphIndex = findParagraphByIndex(infos, start)
                                selectionPath = PathUtil.createPath()
                                val size = infos.size
                                while (paragraphIndex < size) {
                                    val info = infos[paragraphIndex] as ParagraphInfo
                                    val startIndex = info.startIndex
                                    // The walk stops at the first paragraph that begins at or
                                    // after end, so only paragraphs overlapping the selection
                                    // contribute.
                                    if (startIndex >= end) {
                                        break
                                    }
                                    // Empty paragraphs, whose start equals their end, add nothing
                                    // to the path.
                                    if (startIndex != info.endIndex) {
                                        // toLocalIndex clamps the global offset to the paragraph
                                        // and subtracts the paragraph start. For a paragraph
                                        // spanning 10 to 20 and a selection of 5 to 15, the local
                                        // range is 0 to 5.
                                        val localStart = with(info) { start.toLocalIndex() }
                                        val localEnd = with(info) { end.toLocalIndex() }
                                        val paragraph = info.paragraph as AndroidParagraph
                                        val text = paragraph.charSequence
                                        if (localStart < 0 || localStart > localEnd || localEnd > text.length) {
                                            throw AssertionError(
                                                "Start($localStart) or End($localEnd) is out of Range(0..${text.length}), or start > end!"
                                            )
                                        }
                                        val path = Path()
                                        val layout = paragraph.layout
                                        // The platform text layout fills path with the highlight
                                        // shape for the local range, in the paragraph's own
                                        // coordinates.
                                        layout.layout.getSelectionPath(localStart, localEnd, path)
                                        val topPadding = layout.topPadding
                                        // The layout's top padding is added so the highlight lines
                                        // up with glyphs drawn below that padding. An empty path
                                        // is left alone.
                                        if (topPadding != 0 && !path.isEmpty) {
                                            path.offset(0.0f, topPadding.toFloat())
                                        }
                                        val paragraphPath = AndroidPath(path)
                                        // The translation by info.top moves each paragraph's
                                        // highlight to its place within the whole text. A
                                        // paragraph with top 48 is shifted 48 pixels down.
                                        val offset = androidx.compose.ui.geometry.Offset(0.0f, info.top)
                                        val matrix = android.graphics.Matrix()
                                        matrix.reset()
                                        matrix.setTranslate(offset.x, offset.y)
                                        path.transform(matrix)
                                        // Highlights from all overlapping paragraphs are collected
                                        // into one path, so a single drawPath call paints the
                                        // whole selection.
                                        selectionPath.addPath(paragraphPath)
                                    }
                                    paragraphIndex++
                                }
                            } else {
                                selectionPath = PathUtil.createPath()
                            }
                            // The highlight is painted first so the text painted next appears on
                            // top of it.
                            canvas.drawPath(selectionPath, selectionPaint)
                        }
                    }
                    // The text is painted whether or not a highlight was drawn.
                    TextPainter.paint(canvas, layoutResult)
                }
                return Unit
            }
            7 -> {
                // Selector 7 applies a batch of editing commands, for example from an input
                // method, to the text held by first.
                val commands = value as List<*>
                val processor = this.first as EditProcessor
                val onValueChange = this.second as Function1<Any?, Any?>
                val session = (this.third as Ref.ObjectRef<*>).element as TextInputSession?
                @Suppress("UNCHECKED_CAST")
                val newValue = processor.apply(commands as List<EditCommand>)
                // The input session, if one is set, is told the new value before the callback
                // runs, so the keyboard and the app see the same text. A null element skips this
                // step.
                session?.updateState(null, newValue)
                // The callback always receives the processed value, even if the commands changed
                // nothing.
                onValueChange.invoke(newValue)
                return Unit
            }
            8 -> {
                // Applies a keyboard command to the text field.
                val context = value as TextFieldPreparedSelection
                // Selector 8 applies one KeyCommand, held in first, to the prepared selection
                // passed as value. second is the field's key input, and third is a flag that some
                // commands clear. Commands without a branch do nothing.
                when (this.first as KeyCommand) {
                    // copy(false) copies without cancelling the selection, so the highlighted
                    // range stays after copying.
                    KeyCommand.COPY -> {
                        (this.second as TextFieldKeyInput).selectionManager.copy(false)
                    }
                    KeyCommand.PASTE -> {
                        (this.second as TextFieldKeyInput).selectionManager.paste()
                    }
                    KeyCommand.CUT -> {
                        (this.second as TextFieldKeyInput).selectionManager.cut()
                    }
                    KeyCommand.LEFT_CHAR -> {
                        val fallback: (TextFieldPreparedSelection) -> Unit = { it.moveCursorLeft() }
                        // Horizontal moves forget the remembered horizontal position, so the next
                        // up or down move starts from the new caret column.
                        context.state.cachedX = null
                        if (context.annotatedString.text.length > 0) {
                            // A caret moves one character. A range collapses to its left edge
                            // instead, which is the min in left-to-right text and the max in
                            // right-to-left text. For example, 3 to 7 in LTR becomes a caret at 3.
                            if (context.selection.collapsed) {
                                fallback.invoke(context)
                            } else if (isLtr(context)) {
                                val start = context.selection.min
                                context.selection = TextRange(start, start)
                            } else {
                                val end = context.selection.max
                                context.selection = TextRange(end, end)
                            }
                        }
                    }
                    KeyCommand.RIGHT_CHAR -> {
                        val fallback: (TextFieldPreparedSelection) -> Unit = { it.moveCursorRight() }
                        // This mirrors LEFT_CHAR: in left-to-right text a range collapses to its
                        // max, and in right-to-left text to its min.
                        context.state.cachedX = null
                        if (context.annotatedString.text.length > 0) {
                            if (context.selection.collapsed) {
                                fallback.invoke(context)
                            } else if (isLtr(context)) {
                                val end = context.selection.max
                                context.selection = TextRange(end, end)
                            } else {
                                val start = context.selection.min
                                context.selection = TextRange(start, start)
                            }
                        }
                    }
                    KeyCommand.LEFT_WORD -> {
                        // A left word move goes to the previous word in left-to-right text and to
                        // the next word in right-to-left text. Without a layout result the caret
                        // stays where it is.
                        val selectionState = context.state
                        selectionState.cachedX = null
                        if (context.annotatedString.text.length > 0) {
                            val isLtr = isLtr(context)
                            val offsetMapping = context.offsetMapping
                            val layoutResult = context.layoutResult
                            if (isLtr) {
                                selectionState.cachedX = null
                                if (context.annotatedString.text.length > 0) {
                                    var target: Int? = null
                                    if (layoutResult != null) {
                                        target = context.getPreviousWordOffset()
                                    }
                                    // A null word offset leaves the selection unchanged.
                                    if (target != null) {
                                        context.selection = TextRange(target, target)
                                    }
                                }
                            } else {
                                selectionState.cachedX = null
                                if (context.annotatedString.text.length > 0) {
                                    var target: Int? = null
                                    if (layoutResult != null) {
                                        target = context.getNextWordOffset()
                                    }
                                    if (target != null) {
                                        context.selection = TextRange(target, target)
                                    }
                                }
                            }
                        }
                    }
                    KeyCommand.RIGHT_WORD -> {
                        // This mirrors LEFT_WORD: the next word in left-to-right text and the
                        // previous word in right-to-left text.
                        val selectionState = context.state
                        selectionState.cachedX = null
                        if (context.annotatedString.text.length > 0) {
                            val isLtr = isLtr(context)
                            val offsetMapping = context.offsetMapping
                            val layoutResult = context.layoutResult
                            if (isLtr) {
                                selectionState.cachedX = null
                                if (context.annotatedString.text.length > 0) {
                                    var target: Int? = null
                                    if (layoutResult != null) {
                                        target = context.getNextWordOffset()
                                    }
                                    if (target != null) {
                                        context.selection = TextRange(target, target)
                                    }
                                }
                            } else {
                                selectionState.cachedX = null
                                if (context.annotatedString.text.length > 0) {
                                    var target: Int? = null
                                    if (layoutResult != null) {
                                        target = context.getPreviousWordOffset()
                                    }
                                    if (target != null) {
                                        context.selection = TextRange(target, target)
                                    }
                                }
                            }
                        }
                    }
                    KeyCommand.PREV_PARAGRAPH -> {
                        // Paragraph moves are left entirely to the prepared selection.
                        context.moveCursorPrevByParagraph()
                    }
                    KeyCommand.NEXT_PARAGRAPH -> {
                        context.moveCursorNextByParagraph()
                    }
                    KeyCommand.UP -> {
                        // UP does not clear cachedX, so repeated up and down moves keep their
                        // remembered column across short lines. Only the end of the moved
                        // selection is kept, as a caret.
                        if (context.annotatedString.text.length > 0) {
                            val layoutResult = context.layoutResult
                            if (layoutResult != null) {
                                val target = context.moveCursorUpByLine().selection.end
                                context.selection = TextRange(target, target)
                            }
                        }
                    }
                    KeyCommand.DOWN -> {
                        // This mirrors UP: the remembered column is kept, and the caret ends at
                        // the moved selection's end.
                        if (context.annotatedString.text.length > 0) {
                            val layoutResult = context.layoutResult
                            if (layoutResult != null) {
                                val target = context.moveCursorDownByLine().selection.end
                                context.selection = TextRange(target, target)
                            }
                        }
                    }
                    KeyCommand.PAGE_UP -> {
                        if (context.annotatedString.text.length > 0) {
                            // Page moves need layoutResultProxy rather than layoutResult, and they
                            // are skipped while it is null.
                            val layoutState = context.layoutResultProxy
                            if (layoutState != null) {
                                val target = context.moveCursorUpByPage().selection.end
                                context.selection = TextRange(target, target)
                            }
                        }
                    }
                    KeyCommand.PAGE_DOWN -> {
                        if (context.annotatedString.text.length > 0) {
                            val layoutState = context.layoutResultProxy
                            if (layoutState != null) {
                                val target = context.moveCursorDownByPage().selection.end
                                context.selection = TextRange(target, target)
                            }
                        }
                    }
                    KeyCommand.LINE_START -> {
                        context.moveCursorToLineStart()
                    }
                    KeyCommand.LINE_END -> {
                        context.moveCursorToLineEnd()
                    }
                    KeyCommand.LINE_LEFT -> {
                        // LINE_LEFT is visual: it goes to the line start in left-to-right text and
                        // to the line end in right-to-left text.
                        context.state.cachedX = null
                        if (context.annotatedString.text.length > 0) {
                            if (isLtr(context)) {
                                context.moveCursorToLineStart()
                            } else {
                                context.moveCursorToLineEnd()
                            }
                        }
                    }
                    KeyCommand.LINE_RIGHT -> {
                        // This mirrors LINE_LEFT: the line end in left-to-right text and the line
                        // start in right-to-left text.
                        context.state.cachedX = null
                        if (context.annotatedString.text.length > 0) {
                            if (isLtr(context)) {
                                context.moveCursorToLineEnd()
                            } else {
                                context.moveCursorToLineStart()
                            }
                        }
                    }
                    KeyCommand.HOME -> {
                        context.state.cachedX = null
                        // With empty text the selection is left unchanged. Otherwise the caret
                        // moves to offset 0.
                        if (context.annotatedString.text.length > 0) {
                            context.selection = TextRange(0, 0)
                        }
                    }
                    KeyCommand.END -> {
                        context.state.cachedX = null
                        if (context.annotatedString.text.length > 0) {
                            // For the text "hello", END places the caret at 5, after the last
                            // character.
                            val length = context.annotatedString.text.length
                            context.selection = TextRange(length, length)
                        }
                    }
                    KeyCommand.DELETE_PREV_CHAR -> {
                        // deleteIfSelectedOr removes the selected range when there is one.
                        // Otherwise it uses the edit from DELETE_COMMANDS. A null list, meaning
                        // there is nothing to delete, skips applyCommands.
                        val commands = context.deleteIfSelectedOr(DELETE_COMMANDS.getValue(KeyCommand.DELETE_PREV_CHAR))
                        if (commands != null) {
                            applyCommands(this.second as TextFieldKeyInput, commands)
                        }
                    }
                    KeyCommand.DELETE_NEXT_CHAR -> {
                        // This is the same pattern as DELETE_PREV_CHAR, but it deletes forward
                        // from the caret.
                        val commands = context.deleteIfSelectedOr(DELETE_COMMANDS.getValue(KeyCommand.DELETE_NEXT_CHAR))
                        if (commands != null) {
                            applyCommands(this.second as TextFieldKeyInput, commands)
                        }
                    }
                    KeyCommand.DELETE_PREV_WORD -> {
                        // This deletes back to the previous word offset when nothing is selected.
                        val commands = context.deleteIfSelectedOr(DELETE_COMMANDS.getValue(KeyCommand.DELETE_PREV_WORD))
                        if (commands != null) {
                            applyCommands(this.second as TextFieldKeyInput, commands)
                        }
                    }
                    KeyCommand.DELETE_NEXT_WORD -> {
                        // This deletes forward to the next word offset when nothing is selected.
                        val commands = context.deleteIfSelectedOr(DELETE_COMMANDS.getValue(KeyCommand.DELETE_NEXT_WORD))
                        if (commands != null) {
                            applyCommands(this.second as TextFieldKeyInput, commands)
                        }
                    }
                    KeyCommand.DELETE_FROM_LINE_START -> {
                        // This deletes back to the start of the caret's line when nothing is
                        // selected.
                        val commands = context.deleteIfSelectedOr(DELETE_COMMANDS.getValue(KeyCommand.DELETE_FROM_LINE_START))
                        if (commands != null) {
                            applyCommands(this.second as TextFieldKeyInput, commands)
                        }
                    }
                    KeyCommand.DELETE_TO_LINE_END -> {
                        // This deletes forward to the end of the caret's line when nothing is
                        // selected.
                        val commands = context.deleteIfSelectedOr(DELETE_COMMANDS.getValue(KeyCommand.DELETE_TO_LINE_END))
                        if (commands != null) {
                            applyCommands(this.second as TextFieldKeyInput, commands)
                        }
                    }
                    KeyCommand.NEW_LINE -> {
                        val session = this.second as TextFieldKeyInput
                        // In a multi-line field a newline is committed, and cursor position 1
                        // places the caret after it. A single-line field inserts nothing and sets
                        // third's flag to false for the caller to read.
                        if (!session.singleLine) {
                            applyCommands(session, listOf(CommitTextCommand("\n", 1)))
                        } else {
                            (this.third as Ref.BooleanRef).element = false
                        }
                    }
                    KeyCommand.TAB -> {
                        val session = this.second as TextFieldKeyInput
                        // TAB follows the same rule as NEW_LINE: a tab is inserted only in
                        // multi-line fields, and a single-line field clears third's flag instead.
                        if (!session.singleLine) {
                            applyCommands(session, listOf(CommitTextCommand("\t", 1)))
                        } else {
                            (this.third as Ref.BooleanRef).element = false
                        }
                    }
                    KeyCommand.SELECT_ALL -> {
                        context.state.cachedX = null
                        // For text of length 12, the whole range 0 to 12 is selected. Empty text
                        // is left unchanged.
                        if (context.annotatedString.text.length > 0) {
                            context.selection = TextRange(0, context.annotatedString.text.length)
                        }
                    }
                    KeyCommand.SELECT_LEFT_CHAR -> {
                        // Selection commands move the caret and then call selectMovement. That
                        // keeps the original anchor and ends the selection at the new caret. With
                        // a caret at 4 and a step to 3, the result is the range 4 to 3.
                        val selectionState = context.state
                        selectionState.cachedX = null
                        if (context.annotatedString.text.length > 0) {
                            if (isLtr(context)) {
                                selectionState.cachedX = null
                                if (context.annotatedString.text.length > 0) {
                                    val text = context.annotatedString.text
                                    // The character BreakIterator steps over whole user-perceived
                                    // characters, so a letter with a combining accent counts as
                                    // one step.
                                    val characterInstance = BreakIterator.getCharacterInstance()
                                    characterInstance.setText(text)
                                    val preceding = characterInstance.preceding(context.selection.end)
                                    // preceding returns -1 at the start of the text, and in that
                                    // case the caret does not move.
                                    if (preceding != -1) {
                                        context.selection = TextRange(preceding, preceding)
                                    }
                                }
                            } else {
                                selectionState.cachedX = null
                                if (context.annotatedString.text.length > 0) {
                                    val text = context.annotatedString.text
                                    val characterInstance = BreakIterator.getCharacterInstance()
                                    characterInstance.setText(text)
                                    // following returns -1 at the end of the text, and in that
                                    // case the caret does not move.
                                    val following = characterInstance.following(context.selection.end)
                                    if (following != -1) {
                                        context.selection = TextRange(following, following)
                                    }
                                }
                            }
                        }
                        context.selectMovement()
                    }
                    KeyCommand.SELECT_RIGHT_CHAR -> {
                        val selectionState = context.state
                        selectionState.cachedX = null
                        if (context.annotatedString.text.length > 0) {
                            // This mirrors SELECT_LEFT_CHAR: in left-to-right text the caret steps
                            // forward, and in right-to-left text backward.
                            if (isLtr(context)) {
                                selectionState.cachedX = null
                                if (context.annotatedString.text.length > 0) {
                                    val text = context.annotatedString.text
                                    val characterInstance = BreakIterator.getCharacterInstance()
                                    characterInstance.setText(text)
                                    val following = characterInstance.following(context.selection.end)
                                    if (following != -1) {
                                        context.selection = TextRange(following, following)
                                    }
                                }
                            } else {
                                selectionState.cachedX = null
                                if (context.annotatedString.text.length > 0) {
                                    val text = context.annotatedString.text
                                    val characterInstance = BreakIterator.getCharacterInstance()
                                    characterInstance.setText(text)
                                    val preceding = characterInstance.preceding(context.selection.end)
                                    if (preceding != -1) {
                                        context.selection = TextRange(preceding, preceding)
                                    }
                                }
                            }
                        }
                        context.selectMovement()
                    }
                    KeyCommand.SELECT_LEFT_WORD -> {
                        // This uses the same word offsets as LEFT_WORD, and selectMovement then
                        // stretches the selection from the original anchor.
                        val selectionState = context.state
                        selectionState.cachedX = null
                        if (context.annotatedString.text.length > 0) {
                            val isLtr = isLtr(context)
                            val offsetMapping = context.offsetMapping
                            val layoutResult = context.layoutResult
                            if (isLtr) {
                                selectionState.cachedX = null
                                if (context.annotatedString.text.length > 0) {
                                    var target: Int? = null
                                    if (layoutResult != null) {
                                        target = context.getPreviousWordOffset()
                                    }
                                    if (target != null) {
                                        context.selection = TextRange(target, target)
                                    }
                                }
                            } else {
                                selectionState.cachedX = null
                                if (context.annotatedString.text.length > 0) {
                                    var target: Int? = null
                                    if (layoutResult != null) {
                                        target = context.getNextWordOffset()
                                    }
                                    if (target != null) {
                                        context.selection = TextRange(target, target)
                                    }
                                }
                            }
                        }
                        context.selectMovement()
                    }
                    KeyCommand.SELECT_RIGHT_WORD -> {
                        // This uses the same word offsets as RIGHT_WORD, and the selection then
                        // runs from the original anchor to the new caret.
                        val selectionState = context.state
                        selectionState.cachedX = null
                        if (context.annotatedString.text.length > 0) {
                            val isLtr = isLtr(context)
                            val offsetMapping = context.offsetMapping
                            val layoutResult = context.layoutResult
                            if (isLtr) {
                                selectionState.cachedX = null
                                if (context.annotatedString.text.length > 0) {
                                    var target: Int? = null
                                    if (layoutResult != null) {
                                        target = context.getNextWordOffset()
                                    }
                                    if (target != null) {
                                        context.selection = TextRange(target, target)
                                    }
                                }
                            } else {
                                selectionState.cachedX = null
                                if (context.annotatedString.text.length > 0) {
                                    var target: Int? = null
                                    if (layoutResult != null) {
                                        target = context.getPreviousWordOffset()
                                    }
                                    if (target != null) {
                                        context.selection = TextRange(target, target)
                                    }
                                }
                            }
                        }
                        context.selectMovement()
                    }
                    KeyCommand.SELECT_PREV_PARAGRAPH -> {
                        // Each SELECT_ variant runs the matching plain move first, and
                        // selectMovement then turns the move into a selection from the anchor.
                        context.moveCursorPrevByParagraph()
                        context.selectMovement()
                    }
                    KeyCommand.SELECT_NEXT_PARAGRAPH -> {
                        context.moveCursorNextByParagraph()
                        context.selectMovement()
                    }
                    KeyCommand.SELECT_LINE_START -> {
                        context.moveCursorToLineStart()
                        context.selectMovement()
                    }
                    KeyCommand.SELECT_LINE_END -> {
                        context.moveCursorToLineEnd()
                        context.selectMovement()
                    }
                    KeyCommand.SELECT_LINE_LEFT -> {
                        // The direction rule is the same as LINE_LEFT, and the result is then
                        // extended into a selection.
                        context.state.cachedX = null
                        if (context.annotatedString.text.length > 0) {
                            if (isLtr(context)) {
                                context.moveCursorToLineStart()
                            } else {
                                context.moveCursorToLineEnd()
                            }
                        }
                        context.selectMovement()
                    }
                    KeyCommand.SELECT_LINE_RIGHT -> {
                        context.state.cachedX = null
                        if (context.annotatedString.text.length > 0) {
                            if (isLtr(context)) {
                                context.moveCursorToLineEnd()
                            } else {
                                context.moveCursorToLineStart()
                            }
                        }
                        context.selectMovement()
                    }
                    KeyCommand.SELECT_UP -> {
                        // As with UP, the remembered column is kept. selectMovement then extends
                        // the selection to the caret on the line above.
                        if (context.annotatedString.text.length > 0) {
                            val layoutResult = context.layoutResult
                            if (layoutResult != null) {
                                val target = context.moveCursorUpByLine().selection.end
                                context.selection = TextRange(target, target)
                            }
                        }
                        context.selectMovement()
                    }
                    KeyCommand.SELECT_DOWN -> {
                        if (context.annotatedString.text.length > 0) {
                            val layoutResult = context.layoutResult
                            if (layoutResult != null) {
                                val target = context.moveCursorDownByLine().selection.end
                                context.selection = TextRange(target, target)
                            }
                        }
                        context.selectMovement()
                    }
                    KeyCommand.SELECT_PAGE_UP -> {
                        // Selection by page also needs layoutResultProxy. Without it only
                        // selectMovement runs, so the selection does not change.
                        if (context.annotatedString.text.length > 0) {
                            val layoutState = context.layoutResultProxy
                            if (layoutState != null) {
                                val target = context.moveCursorUpByPage().selection.end
                                context.selection = TextRange(target, target)
                            }
                        }
                        context.selectMovement()
                    }
                    KeyCommand.SELECT_PAGE_DOWN -> {
                        if (context.annotatedString.text.length > 0) {
                            val layoutState = context.layoutResultProxy
                            if (layoutState != null) {
                                val target = context.moveCursorDownByPage().selection.end
                                context.selection = TextRange(target, target)
                            }
                        }
                        context.selectMovement()
                    }
                    KeyCommand.SELECT_HOME -> {
                        context.state.cachedX = null
                        if (context.annotatedString.text.length > 0) {
                            // With the caret at 7, SELECT_HOME yields the range 7 to 0, selecting
                            // everything before the caret.
                            context.selection = TextRange(0, 0)
                        }
                        context.selectMovement()
                    }
                    KeyCommand.SELECT_END -> {
                        context.state.cachedX = null
                        if (context.annotatedString.text.length > 0) {
                            // With the caret at 3 in "hello", SELECT_END yields the range 3 to 5.
                            val length = context.annotatedString.text.length
                            context.selection = TextRange(length, length)
                        }
                        context.selectMovement()
                    }
                    KeyCommand.DESELECT -> {
                        context.state.cachedX = null
                        if (context.annotatedString.text.length > 0) {
                            // The selection collapses at its end, which is the caret side. A range
                            // from 2 to 6 becomes a caret at 6.
                            val end = context.selection.end
                            context.selection = TextRange(end, end)
                        }
                    }
                    KeyCommand.UNDO -> {
                        val session = this.second as TextFieldKeyInput
                        // A field without an undo manager ignores UNDO entirely.
                        val undoManager = session.undoManager
                        if (undoManager != null) {
                            // The current text and selection are recorded before popping, so
                            // the step being undone starts from the latest state.
                            undoManager.makeSnapshot(context.value)
                        }
                        // The manager is read again after the snapshot, and a null manager skips
                        // the undo.
                        val history = session.undoManager
                        if (history != null) {
                            var restored: TextFieldValue? = null
                            // undo() pops the latest state and pushes it onto the redo stack, which lets
                            // REDO bring it back.
                            restored = history.undo()
                            // A null result means there was nothing to undo, and then the callback
                            // is not called.
                            if (restored != null) {
                                session.state.onValueChange.invoke(restored)
                            }
                        }
                    }
                    KeyCommand.REDO -> {
                        val session = this.second as TextFieldKeyInput
                        // REDO reads the same manager that UNDO fills. Any state popped by UNDO is
                        // available here until the manager discards it.
                        val history = session.undoManager
                        if (history != null) {
                            var restored: TextFieldValue? = null
                            restored = history.redo()
                            if (restored != null) {
                                // The restored state reaches onValueChange only when a stack actually
                                // had an entry. With an empty stack nothing is emitted.
                                session.state.onValueChange.invoke(restored)
                            }
                        }
                    }
                    else -> {
                    }
                }
                return Unit
            }
            9 -> {
                // Selector 9 writes first, a string, through s1.v_2.b using the property entry at
                // index 2 of s1.v_2.a on the receiver. When the drawer state reads f0.h1_2.Open,
                // it also registers an action under key s1.j_2.n.
                val receiver = value as s1.x_2
                val title = this.first as String
                val property = s1.v_2.a[2]
                s1.v_2.b.a(receiver, property, title)
                val drawerState = this.second as f0.g1_2
                // The check reads the state at the time of the call, so the extra action is added
                // only while the value is Open.
                if (drawerState.a.c.value == f0.h1_2.Open) {
                    val scope = this.third as kotlinx.coroutines.CoroutineScope
                    // The dismiss object built with code 6 captures both the drawer state and the
                    // coroutine scope in third.
                    val dismiss = u.z_2(6, drawerState, scope)
                    val key = s1.j_2.n
                    val action = s1.a_2(null, dismiss)
                    (receiver as s1.k_2).j(key, action)
                }
                return Unit
            }
            10 -> {
                return createDisposableEffect(value as DisposableEffectScope)
            }
            12 -> {
                // Selector 12 runs with the owner a node is attached to. It registers the view
                // holder with an AndroidComposeView and then copies the view from third into the
                // holder.
                val owner = value as androidx.compose.ui.node.Owner
                val composeView = owner as? AndroidComposeView
                // Owners other than AndroidComposeView skip the registration, but the view
                // assignment below still runs.
                if (composeView != null) {
                    val holder = this.first as androidx.compose.ui.viewinterop.AndroidViewHolder
                    val layoutNode = this.second as androidx.compose.ui.node.LayoutNode
                    composeView.addAndroidView(holder, layoutNode)
                }
                val view = (this.third as Ref.ObjectRef<*>).element
                // A null element leaves the holder's view unchanged.
                if (view != null) {
                    (this.first as i2.g_2).view = view as View
                }
                return Unit
            }
            13 -> {
                return createDisposableEffect(value as DisposableEffectScope)
            }
            14 -> {
                handleFailure(value as Throwable?)
                return Unit
            }
            15 -> {
                // Selector 15 asks the navigator in first to navigate to an entry's destination.
                // It returns the resulting back-stack entry, or null when the entry's b is not a
                // q6.y_2 or when the navigator returns null.
                val backStackEntry = value as q6.k_2
                val destination = backStackEntry.b as? q6.y_2
                var result: Any? = null
                if (destination != null) {
                    val navigator = this.first as q6.p0_2<q6.y_2>
                    val navOptions = this.second as q6.e0_2
                    android.support.v4.media.StringHelpers.v(this.third)
                    val arguments = backStackEntry.c
                    // The navigator gets the destination, the entry's arguments and the options in
                    // second.
                    val navigated = navigator.c(destination, arguments, navOptions)
                    if (navigated != null) {
                        // If the navigator returns the same destination, the existing entry is
                        // reused. Otherwise a new entry is built from the returned destination,
                        // with its own arguments bundle.
                        result = if (navigated == destination) {
                            backStackEntry
                        } else {
                            val state = navigator.b()
                            val bundle = navigated.f(arguments)
                            val controller = state.h
                            mr.a_2.S(controller.a, navigated, bundle, controller.g(), controller.o)
                        }
                    }
                }
                return result
            }
            16 -> {
                handleFailure(value as Throwable?)
                return Unit
            }
            17 -> {
                // Decides whether the session in the given directory ended with an ANR.
                val dirAndStartTime = value as Pair<*, *>
                // Selector 17 receives a pair of session directory and start time. It returns
                // MigratableSession when an incident is found and InvalidSessionInfo otherwise. A
                // null start time always ends in IllegalArgumentException, because requireNotNull
                // runs outside runCatching on both paths.
                val detector = this.first as oo.AnrDetector
                val context = this.second as Context
                // Only exit records whose b is below this cutoff are considered.
                val cutoffTime = (this.third as Ref.LongRef).element
                val sessionDir = dirAndStartTime.first as File
                val startTimeValue = dirAndStartTime.second
                val startTime = startTimeValue as Long?
                val baselineResult = runCatching { oo.AnrTraceFiles.b.l(sessionDir) }
                val baseline = app.util.AppUtils.resultOrFallback(false, "ANRs-V2 -> Error while searching for baseline file", baselineResult, null) as File?
                var incidentTime: Long? = null
                val outcome: anr.FeatureFlag
                if (baseline == null) {
                    // Without a baseline file no records are read, and the session is reported as
                    // invalid with no incident time.
                    outcome = anr.InvalidSessionInfo(requireNotNull(startTime), null)
                } else {
                    // Any exception thrown inside, including from requireNotNull, becomes a failed
                    // Result instead of leaving invoke.
                    val validation: Result<anr.FeatureFlag> = runCatching {
                        val start = requireNotNull(startTime)
                        val infos = oq.ExitRecordReader.a(context, start, System.currentTimeMillis()).c
                        app.brilaro.Logger2.logVerbose("ANRs-V2 -> Reasonable Info for session " + sessionDir.name + " " + infos)
                        // The list is walked from its end. The first record met whose b is below
                        // the cutoff is chosen. For records with b values 100, 200 and 300 in list
                        // order and a cutoff of 250, the record with 200 is chosen.
                        val iterator = infos.listIterator(infos.size)
                        var prominent: Any? = null
                        while (iterator.hasPrevious()) {
                            val candidate = iterator.previous()
                            if ((candidate as oq.ExitRecord).b < cutoffTime) {
                                prominent = candidate
                                break
                            }
                        }
                        val prominentInfo = prominent as oq.ExitRecord?
                        app.brilaro.Logger2.logVerbose("ANRs-V2 -> Prominent info for session " + sessionDir.name + " " + prominentInfo)
                        var anrInfo: oq.ExitRecord? = prominentInfo
                        // An entry counts as an incident only when its a is 6 and it also passes
                        // oo.AnrDetector.b against the baseline file.
                        if (anrInfo != null && anrInfo.a != 6) {
                            anrInfo = null
                        }
                        if (anrInfo != null && !oo.AnrDetector.b(baseline, anrInfo)) {
                            anrInfo = null
                        }
                        if (anrInfo != null) {
                            incidentTime = anrInfo.b
                            app.brilaro.Logger2.logVerbose("ANRs-V2 -> An incident detected for session " + sessionDir.name)
                            // q0 is called with trace-vld.txt when an incident is confirmed, and
                            // with trace-mig.txt when none is found or validation fails.
                            ff.p_2.q0(baseline, "trace-vld.txt")
                            val dir = dirAndStartTime.first as File
                            val sessionStart = (requireNotNull(startTimeValue) as Number).toLong()
                            // A record whose c is 100 is reported as not in the background, and
                            // any other c counts as background.
                            val isBackground = anrInfo.c != 100
                            anr.MigratableSession(dir, sessionStart, isBackground, incidentTime)
                        } else {
                            app.brilaro.Logger2.logVerbose("ANRs-V2 -> No incidents detected for session " + sessionDir.name)
                            ff.p_2.q0(baseline, "trace-mig.txt")
                            anr.InvalidSessionInfo(start, null)
                        }
                    }
                    app.util.AppUtils.logResultError(false, "ANRs-V2 -> Couldn't validate session", validation)
                    // A failed validation still calls q0 with trace-mig.txt, so every path through
                    // validation ends with one of the two file names.
                    if (validation.exceptionOrNull() != null) {
                        ff.p_2.q0(baseline, "trace-mig.txt")
                    }
                    // The fallback carries any incidentTime set before the failure. If validation
                    // threw after an incident record was chosen, the invalid result still records
                    // that time.
                    val fallback = anr.InvalidSessionInfo(requireNotNull(startTime), incidentTime)
                    outcome = validation.getOrDefault(fallback)
                }
                return outcome
            }
            18 -> {
                // Selector 18 builds a callback with code 10 and submits an attachment task with
                // code 2 through iy.SdkExecutors.j. It returns Unit without waiting for the
                // result.
                val attachments = value as List<*>
                val reporter = this.first as ep.InspectionSession
                val activity = this.second as Activity
                val draft = this.third as fp.ReportDraft
                val callback = DraftAttachmentsSetter(10, reporter, activity, draft)
                iy.SdkExecutors.j(b5.AddAttachmentsTask(reporter, attachments, activity, callback, 2))
                return Unit
            }
            19 -> {
                val database = value as SQLiteDatabase
                // first names the table, second is the WHERE clause and third supplies its
                // arguments, each converted with toString. For example, 5 and "x" become "5" and
                // "x". With SQLite, a null WHERE clause deletes every row. The number of deleted
                // rows is returned.
                return database.delete(this.first as String, this.second as String?, (this.third as List<*>).map { it.toString() }.toTypedArray())
            }
            20 -> {
                // Selector 20 applies the identity in first to the state. It returns an Outcomes
                // object that the updater calls may fill, and the same object is returned on every
                // path.
                val state = value as HeapState
                val outcome = HeapOutcomes()
                val identity = this.first as String
                // An empty identity only logs a message and leaves the state untouched.
                if (identity.length == 0) {
                    app.logging.Logger2.debug("Invalid identity string. SDK will not set identity.")
                } else if (state == HeapState.DEFAULT) {
                    app.logging.Logger2.debug("No current environment loaded. SDK will not set identity.")
                } else if (state.environment.identity != identity) {
                    if (state.environment.hasIdentity()) {
                        val currentIdentity = state.environment.identity
                        if (currentIdentity.length > 0) {
                            val userId = state.environment.userId
                            // User id, a copy of the properties and application info are read
                            // before clearEnvironment() and the rebuild. The new environment then keeps
                            // them under the new identity.
                            val properties = state.environment.propertiesMap.toMutableMap()
                            val applicationInfo = state.environment.applicationInfo
                            state.clearEnvironment()
                            val environmentBuilder = EnvironmentStateProtos.EnvironmentState.newBuilder()
                            environmentBuilder.setUserId(userId)
                            environmentBuilder.setApplicationInfo(applicationInfo)
                            // Properties are carried over only when the options read through b
                            // report false from d(). Otherwise the rebuilt environment starts
                            // without them.
                            if (!state.b.d()) {
                                environmentBuilder.putAllProperties(properties)
                            }
                            state.environment = environmentBuilder.build() as EnvironmentStateProtos.EnvironmentState
                            val sessionHandler: EnvironmentStateUpdater = r20.SessionKeeper.e
                            // The updater runs with the new identity only after the environment
                            // has been rebuilt, so it sees the cleared and rebuilt state.
                            EnvironmentStateUpdater.f(state, outcome, identity)
                            sessionHandler.e(state, outcome, this.second as Date, (this.third as r20.SessionKeeper).b, false)
                            // This path returns early, so the t call and third's a below run only
                            // when hasIdentity() is false or the current identity is empty.
                            return outcome
                        }
                    }
                    // This path runs when there was no previous identity or it was empty: t
                    // applies the identity without rebuilding the environment.
                    EnvironmentStateUpdater.t(state, outcome, identity)
                    (this.third as r20.SessionKeeper).a(state, outcome, this.second as Date, true, false)
                }
                return outcome
            }
            21 -> {
                handleFailure(value as Throwable?)
                return Unit
            }
            else -> {
                handleFailure(value as Throwable?)
                return Unit
            }
        }
    }

    /** Whether the paragraph at the caret runs left to right (the prepared selection keeps this to itself). */
    private fun isLtr(context: TextFieldPreparedSelection): Boolean =
        context.layoutResult?.getParagraphDirection(context.offsetMapping.originalToTransformed(context.selection.end)) != ResolvedTextDirection.Rtl

    /** Applies the edit commands to the field after finishing any composition, then reports the new value. */
    private fun applyCommands(input: TextFieldKeyInput, commands: List<EditCommand>) {
        // FinishComposingTextCommand goes first, so any text still being composed is committed
        // before the delete or insert acts on it. The commands then run in list order.
        val newValue = input.state.processor.apply(listOf(FinishComposingTextCommand()) + commands)
        // The field's callback receives the processed value even when the commands left the text
        // unchanged.
        input.state.onValueChange.invoke(newValue)
    }

    /**
     * Each lambda is used only through deleteIfSelectedOr. Offsets are measured from the caret at
     * selection.end. With the caret at 5, a preceding index of 4 deletes one character before it,
     * and a next index of 7 deletes two characters after it. DELETE_NEXT_CHAR yields null when the
     * next index is -1, and the word and line entries yield null when their offset lookup returns
     * null.
     */
    private companion object {
        /** The edit each delete command makes when nothing is selected; null when there is nothing to delete. */
        val DELETE_COMMANDS: Map<KeyCommand, (TextFieldPreparedSelection) -> EditCommand?> = mapOf(
            KeyCommand.DELETE_PREV_CHAR to { it -> DeleteSurroundingTextCommand(it.selection.end - it.getPrecedingCharacterIndex(), 0) },
            KeyCommand.DELETE_NEXT_CHAR to { it -> it.getNextCharacterIndex().takeIf { index -> index != -1 }?.let { index -> DeleteSurroundingTextCommand(0, index - it.selection.end) } },
            KeyCommand.DELETE_PREV_WORD to { it -> it.getPreviousWordOffset()?.let { offset -> DeleteSurroundingTextCommand(it.selection.end - offset, 0) } },
            KeyCommand.DELETE_NEXT_WORD to { it -> it.getNextWordOffset()?.let { offset -> DeleteSurroundingTextCommand(0, offset - it.selection.end) } },
            KeyCommand.DELETE_FROM_LINE_START to { it -> it.getLineStartByOffset()?.let { offset -> DeleteSurroundingTextCommand(it.selection.end - offset, 0) } },
            KeyCommand.DELETE_TO_LINE_END to { it -> it.getLineEndByOffset()?.let { offset -> DeleteSurroundingTextCommand(0, offset - it.selection.end) } },
        )
    }
}

/** The state's recording options. */
private val HeapState.b get() = options
