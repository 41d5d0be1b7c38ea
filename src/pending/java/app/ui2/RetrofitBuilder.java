/*
 * Serves two uses through the same untyped fields, whose runtime types depend on which path set
 * them. As a client builder, the no-argument constructor creates the lists, and build copies them
 * into a RetrofitImpl with defaults for a missing call factory and executor. In queue use,
 * loadTopicQueue stores a persisted string queue together with its preferences, key, separator and
 * executor, and removeTopic edits that queue under its lock.
 */
package app.ui2;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import app.http.CallAdapterFactories;
import app.http.CallFactory;
import app.http.HttpClient;
import app.http.HttpUrl;
import app.json.ConverterFactory;
import app.network2.BuiltInFactory;
import app.network2.Platform;
import app.network2.RetrofitImpl;

import com.google.firebase.messaging.x_2;
import com.gallevo.sdk.core.d5_2;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

public final class RetrofitBuilder {
    /**
     * Passed to RetrofitImpl by build; in queue use, true stops removeTopic from submitting its
     * executor task.
     */
    public boolean validateEagerly;
    public Object callFactory;
    public Object baseUrl;
    public Object callbackExecutor;
    public Object converterFactories;
    public Object adapterFactories;

    /**
     * Always throws, and the code decides how. Codes 4 to 7 report a method that returned null and
     * throw IllegalStateException. Any other code reports a null constructor argument and throws
     * IllegalArgumentException. For example, 2 names parameter typeParameters of the
     * PropagatedSignature class with method <init>, and 6 says that class's getTypeParameters must
     * not return null.
     */
    public static void $$$throwNullViolation(int i2) {
        String template = (i2 != 4 && i2 != 5 && i2 != 6 && i2 != 7)
                ? "Argument for @NotNull parameter '%s' of %s.%s must not be null"
                : "@NotNull method %s.%s must not return null";
        Object[] objArr = new Object[(i2 == 4 || i2 == 5 || i2 == 6 || i2 == 7) ? 2 : 3];
        switch (i2) {
            case 1:
                objArr[0] = "valueParameters";
                break;
            case 2:
                objArr[0] = "typeParameters";
                break;
            case 3:
                objArr[0] = "signatureErrors";
                break;
            case 4:
            case 5:
            case 6:
            case 7:
                objArr[0] = "kotlin/reflect/jvm/internal/impl/load/java/components/SignaturePropagator$PropagatedSignature";
                break;
            default:
                objArr[0] = "returnType";
                break;
        }
        if (i2 != 4) {
            if (i2 == 5) {
                objArr[1] = "getValueParameters";
            } else if (i2 != 6) {
                if (i2 != 7) {
                    objArr[1] = "kotlin/reflect/jvm/internal/impl/load/java/components/SignaturePropagator$PropagatedSignature";
                } else {
                    objArr[1] = "getErrors";
                }
            } else {
                objArr[1] = "getTypeParameters";
            }
        } else {
            objArr[1] = "getReturnType";
        }
        if (i2 != 4 && i2 != 5 && i2 != 6 && i2 != 7) {
            objArr[2] = "<init>";
        }
        String format = String.format(template, objArr);
        if (i2 != 4) {
            if (i2 != 5) {
                if (i2 != 6) {
                    if (i2 != 7) {
                        throw new IllegalArgumentException(format);
                    }
                }
            }
        }
        throw new IllegalStateException(format);
    }

    /**
     * Reloads the queue only when the stored string contains the separator, so text without any
     * comma loads as an empty queue. For example, "a,,b," splits with limit -1 into a, empty, b
     * and empty; dropping the empty pieces leaves a then b.
     */
    public static RetrofitBuilder loadTopicQueue(SharedPreferences sharedPreferences, Executor executor) {
        // The builder's fields here hold the queue, preferences, queue key, separator and executor.
        RetrofitBuilder builder = new RetrofitBuilder(0);
        ArrayDeque deque = new ArrayDeque();
        builder.adapterFactories = deque;
        builder.validateEagerly = false;
        builder.callFactory = sharedPreferences;
        builder.baseUrl = "topic_operation_queue";
        builder.converterFactories = ",";
        builder.callbackExecutor = executor;
        // Clearing and refilling hold the deque's monitor, the same lock that removeTopic takes.
        synchronized (deque) {
            ((ArrayDeque) builder.adapterFactories).clear();
            String string = ((SharedPreferences) builder.callFactory).getString((String) builder.baseUrl, "");
            if (!TextUtils.isEmpty(string) && string.contains((String) builder.converterFactories)) {
                String[] strArrSplit = string.split((String) builder.converterFactories, -1);
                if (strArrSplit.length == 0) {
                    Log.e("FirebaseMessaging",
                            "Corrupted queue. Please check the queue contents and item separator provided");
                }
                for (String str : strArrSplit) {
                    if (!TextUtils.isEmpty(str)) {
                        ((ArrayDeque) builder.adapterFactories).add(str);
                    }
                }
            }
        }
        return builder;
    }

    public final void addConverterFactory(ConverterFactory converterFactory) {
        ((List) this.converterFactories).add(converterFactory);
    }

    /**
     * Requires the parsed URL's last path segment to be empty, which the error message calls
     * ending in /; only a URL that passes this check is stored.
     */
    public final void baseUrl(String url) {
        Objects.requireNonNull(url, "baseUrl == null");
        char[] digits = HttpUrl.DIGITS;
        HttpUrl httpUrl = d5_2.h(url);
        List pathSegments = httpUrl.pathSegments;
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + httpUrl);
        }
        this.baseUrl = httpUrl;
    }

    /**
     * Requires a base URL. A missing call factory becomes a new HttpClient, and a missing executor
     * becomes Platform.defaultExecutor. Adapters are the builder's own, followed by the platform
     * defaults made for the chosen executor. Converters are BuiltInFactory, then the builder's
     * own, then the defaults. Both lists are fresh copies wrapped as unmodifiable, so later
     * builder calls leave the built instance unchanged.
     */
    public final RetrofitImpl build() {
        if ((HttpUrl) this.baseUrl == null) {
            throw new IllegalStateException("Base URL required.");
        }
        CallFactory callFactory = (CallFactory) this.callFactory;
        CallFactory callFactory2 = callFactory;
        if (callFactory == null) {
            HttpClient okHttpClient = new HttpClient();
            callFactory2 = okHttpClient;
        }
        Executor executor = (Executor) this.callbackExecutor;
        Executor executor2 = executor;
        if (executor == null) {
            executor2 = Platform.defaultExecutor;
        }
        CallAdapterFactories defaultCallAdapterFactories = Platform.defaults;
        ArrayList arrayList = new ArrayList((List) this.adapterFactories);
        List defaultAdapters = defaultCallAdapterFactories.adapterFactories(executor2);
        arrayList.addAll(defaultAdapters);
        List listH = defaultCallAdapterFactories.converterFactories();
        int size = listH.size();
        // Capacity matches the three parts exactly: two added converters and one default give 2 +
        // 1 + 1 = 4.
        ArrayList arrayList2 = new ArrayList(((List) this.converterFactories).size() + 1 + size);
        arrayList2.add(new BuiltInFactory(0));
        arrayList2.addAll((List) this.converterFactories);
        arrayList2.addAll(listH);
        HttpUrl httpUrl = (HttpUrl) this.baseUrl;
        List listUnmodifiableList = Collections.unmodifiableList(arrayList2);
        List listUnmodifiableList2 = Collections.unmodifiableList(arrayList);
        defaultAdapters.size();
        boolean z = this.validateEagerly;
        return new RetrofitImpl(callFactory2, httpUrl, listUnmodifiableList, listUnmodifiableList2, z);
    }

    /**
     * ArrayDeque.remove drops only the first equal entry, so a duplicated topic stays queued once.
     * The executor task is submitted while the lock is still held, and only when something was
     * removed and validateEagerly is false.
     */
    public final boolean removeTopic(String str) {
        boolean zRemove;
        synchronized ((ArrayDeque) this.adapterFactories) {
            zRemove = ((ArrayDeque) this.adapterFactories).remove(str);
            if (zRemove && !this.validateEagerly) {
                ((Executor) this.callbackExecutor).execute(new x_2(this, 0));
            }
        }
        return zRemove;
    }

    /**
     * Client-builder constructor; it creates the lists that addConverterFactory and build expect.
     */
    public RetrofitBuilder() {
        this.converterFactories = new ArrayList();
        this.adapterFactories = new ArrayList();
    }

    /**
     * Leaves every field unset for the caller to fill, as loadTopicQueue does;
     * VideoRenderCoordinator's constructor reads the same fields as context, clock factory, stream
     * controller and graph factory.
     */
    public RetrofitBuilder(int i) {
    }
}
