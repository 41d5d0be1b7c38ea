/*
 * Acts as a multi-purpose object whose integer type decides what payload holds and how calls
 * behave. Type 5 wraps an EventSubject that post and subscribe feed and drain. Type 6 keeps a
 * concurrent map whose keys are subscribers, which post, postError and addListener work through.
 * Other types forward post and addListener to a payload that is itself an EventBusBase. The same
 * instance also acts as a logger that formats messages and hands them to write, a state-list view
 * over a List payload, and a set of key hooks that throw until overridden, so callers must pair
 * each method with the type whose payload shape it casts to.
 */
package app.events2

import actions.DispatchAction
import callbacks.BusAction
import android.support.v4.media.StringUtils
import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.google.crypto.tink.shaded.protobuf.MessageLite
import app.brilaro.Logger2 as CoreLog
import disposables.EventDisposable
import entries.StateEntry
import errors.ErrorReporter
import factory.ObjectFactory
import functions.EventConsumer
import holders.ValueHolder
import java.lang.ref.WeakReference
import java.security.GeneralSecurityException
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import loggers.Logger
import loggers.Severity
import observers.ConsumerObserver
import publishers.EventPublisher
import settings.SettingsDefaults
import states.StateList
import subjects.EventSubject
import subscribers.ErrorSubscriber
import subscribers.SubscribeAction
import subscribers.Subscriber
import subscribers.SubscriberHandle

/**
 * Shared base whose behaviour is selected by [type]; [payload] holds the
 * object that the selected behaviour works on.
 */
open class EventBusBase : StateList, Logger {

    /**
     * Selects the behaviour of post, addListener and toString; a constructor sets it, but the
     * field stays public and mutable.
     */
    @JvmField
    var type: Int = 0

    /**
     * Its runtime class must match type: EventSubject for 5, ConcurrentHashMap for 6, another
     * EventBusBase for forwarding, and a List for the state and toString methods; a mismatch
     * surfaces as a ClassCastException at the cast.
     */
    @JvmField
    var payload: Any? = null

    constructor() : this(SettingsDefaults.DEFAULT, 11)

    constructor(payload: Any?, type: Int) {
        this.type = type
        this.payload = payload
    }

    /**
     * Only 6 and 7 are kept as given; every other value is rewritten to 5 with a fresh
     * EventSubject, so type 3, for example, ends up as a subject-backed bus. The second parameter
     * is ignored.
     */
    constructor(type: Int, unused: Int) {
        this.type = type
        when (type) {
            6 -> {
                payload = ConcurrentHashMap<Any, Any>()
            }
            7 -> {
                payload = ValueHolder(6, 0)
            }
            else -> {
                this.type = 5
                payload = EventSubject()
            }
        }
    }

    constructor(publisher: EventPublisher) {
        type = 8
        // A WeakReference lets the publisher be garbage collected while this object still exists.
        payload = WeakReference(publisher)
    }

    constructor(unused: Int) {
        type = 10
        payload = ObjectFactory.create(66)
    }

    /**
     * Every severity goes to the same core log call, and a null message is logged as an empty
     * string.
     */
    open fun write(severity: Severity, message: String?) {
        CoreLog.log("IBG-Core", message ?: "")
    }

    /**
     * Always true, so every log method here formats and writes regardless of severity.
     */
    override fun isLoggable(severity: Severity): Boolean = true

    /**
     * The returned ConsumerObserver doubles as the disposable that lets the caller stop receiving
     * events, and errors reach a BusAction bound to this bus. Requires a type 5 payload.
     */
    fun subscribe(consumer: EventConsumer): EventDisposable {
        val subject = payload as EventSubject
        val onError = BusAction(this, 28)
        val observer = ConsumerObserver(consumer, onError)
        subject.subscribe(observer)
        return observer
    }

    /**
     * Registers [subscriber] and returns the handle stored for it.
     */
    open fun addListener(subscriber: Subscriber): SubscriberHandle = when (type) {
        // The handle is read back from the map after SubscribeAction runs, so that action has to
        // store an entry keyed by subscriber; a failure inside it is reported rather than thrown.
        6 -> {
            val action = SubscribeAction(this, subscriber, 1)
            try {
                action.invoke()
            } catch (error: Exception) {
                ErrorReporter.report(error.message ?: "", "IBG-Core", error)
            }
            (payload as ConcurrentHashMap<Any, Any>)[subscriber]!! as SubscriberHandle
        }
        else -> {
            (payload as EventBusBase).addListener(subscriber)
        }
    }

    /**
     * The base versions of the key hooks always throw, and a subclass must override them for
     * validation, transformation or parsing to succeed.
     */
    @Throws(GeneralSecurityException::class)
    open fun validateKey(key: MessageLite): Unit = throw GeneralSecurityException("no key manager")

    @Throws(GeneralSecurityException::class)
    open fun transform(key: MessageLite): MessageLite = throw GeneralSecurityException("no key manager")

    open fun fallback(): Boolean = false

    @Throws(InvalidProtocolBufferException::class)
    open fun parse(bytes: ByteString): MessageLite = throw InvalidProtocolBufferException("no parser")

    /**
     * Classifies [key]; state 0 means true, state 1 means false and anything
     * else, or no classifier, falls back to [fallback].
     */
    fun matches(key: CharSequence?, result: Int): Boolean {
        // For key "abc" (length 3), result 3 passes but 4 fails because 3 - 4 is negative; a null
        // key and any negative result also fail.
        if (key == null || result < 0 || key.length - result < 0) {
            throw IllegalArgumentException()
        }

        // A null payload skips classification and returns fallback(), which is false unless
        // overridden.
        val classifier = payload as SequenceClassifier? ?: return fallback()
        val state = classifier.classify(key, result)
        return if (state != 0) (if (state != 1) fallback() else false) else true
    }

    open fun getEmptyMap(): Map<Any?, Any?> {
        return Collections.emptyMap()
    }

    open fun post(event: Any?) {
        when (type) {
            5 -> {
                try {
                    (payload as EventSubject).onNext(event)
                } catch (e: Throwable) {
                    CoreLog.error("IBG-Core", "Error while posting event: " + e.message, e)
                }
            }
            6 -> {
                // The key view of a ConcurrentHashMap does not throw
                // ConcurrentModificationException when subscribers change during the loop. Each
                // dispatch is wrapped on its own, so one failing subscriber doesn't stop the rest.
                val subscribers = (payload as ConcurrentHashMap<Any, Any>).keys
                for (subscriber in subscribers) {
                    val action = DispatchAction(26, subscriber as Subscriber, event)
                    try {
                        action.invoke()
                    } catch (error: Exception) {
                        ErrorReporter.report(error.message ?: "", "IBG-Core", error)
                    }
                }
            }
            else -> {
                (payload as EventBusBase).post(event)
            }
        }
    }

    fun postError(throwable: Throwable) {
        // Requires a type 6 payload. Only keys that implement ErrorSubscriber receive the
        // throwable, each through its own DispatchAction, so a failure is reported and the loop
        // continues.
        val subscribers = (payload as ConcurrentHashMap<Any, Any>).keys
        for (subscriber in subscribers.filterIsInstance(ErrorSubscriber::class.java)) {
            java.util.Objects.requireNonNull(subscriber)
            val action = DispatchAction(27, subscriber, throwable)
            try {
                action.invoke()
            } catch (error: Exception) {
                ErrorReporter.report(error.message ?: "", "IBG-Core", error)
            }
        }
    }

    final override fun logFormatted(severity: Severity, format: String, arg: Any?) {
        if (isLoggable(severity)) {
            val builder = StringBuilder()
            // The value appendArgument returns is the format position to resume from, and the rest
            // of format after it is appended as the tail.
            write(severity, builder.append(format.substring(StringUtils.appendArgument(builder, 0, format, arg))).toString())
        }
    }

    final override fun logObject(severity: Severity, message: Any?) {
        if (isLoggable(severity)) {
            write(severity, message?.toString())
        }
    }

    final override fun logVarargs(severity: Severity, format: String, vararg args: Any?) {
        if (isLoggable(severity)) {
            val builder = StringBuilder()
            var startIndex = 0
            // Each argument's scan starts where the previous one stopped, so arguments fill the
            // format left to right.
            for (arg in args) {
                startIndex = StringUtils.appendArgument(builder, startIndex, format, arg)
            }
            write(severity, builder.append(format.substring(startIndex)).toString())
        }
    }

    final override fun logTwo(severity: Severity, format: String, arg1: Any?, arg2: Any?) {
        if (isLoggable(severity)) {
            val builder = StringBuilder()
            // Uses the same scheme as logVarargs with two arguments: the inner call handles arg1
            // and the outer call handles arg2.
            write(
                severity,
                builder.append(
                    format.substring(
                        StringUtils.appendArgument(
                            builder,
                            StringUtils.appendArgument(builder, 0, format, arg1),
                            format,
                            arg2
                        )
                    )
                ).toString()
            )
        }
    }

    final override fun isEmptyOrSingleDisabled(): Boolean {
        val disabledStates = payload as List<*>
        // True for an empty list or for a single disabled entry; a list of two disabled entries
        // gives false, and the first element must be a StateEntry.
        return disabledStates.isEmpty() ||
                disabledStates.size == 1
                && (disabledStates[0] as StateEntry).isDisabled()
    }

    final override fun getDisabledStates(): List<*> {
        return payload as List<*>
    }

    final override fun toString(): String = when (type) {
        // Type 3 prints values=[a, b] for a list [a, b] and an empty string for an empty list;
        // every other type uses Object.toString.
        3 -> {
            val result = StringBuilder()
            val values = payload as List<*>
            if (values.isNotEmpty()) {
                result.append("values=")
                result.append(Arrays.toString(values.toTypedArray()))
            }
            result.toString()
        }
        else -> {
            super.toString()
        }
    }
}
