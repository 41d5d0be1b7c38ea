/*
 * Creates threads named with a shared prefix and a running number, and keeps weak references to
 * them so their stacks can be dumped without keeping finished threads reachable. Both methods
 * synchronize on the factory, so the list is never read while a thread is being added.
 */
package com.gallevo.sdk.core;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    public final String namePrefix;
    /**
     * Starts at 1, so with the prefix "io" the threads are named io-1, io-2 and so on.
     * getAndIncrement keeps each number unique.
     */
    public final AtomicInteger threadCount = new AtomicInteger(1);

    public NamedThreadFactory(final String namePrefix) {
        this.namePrefix = namePrefix;
    }

    /**
     * Entries are never removed, so the list grows by one for each thread created, even after that
     * thread has been collected.
     */
    public final ArrayList threads = new ArrayList(1);

    public final synchronized String dumpThreadStacks() {
        final StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < this.threads.size(); ++i) {
            final Thread value = (Thread) ((WeakReference) this.threads.get(i)).get();
            // Collected threads and threads that are no longer alive are skipped. Each remaining
            // thread is written as its name, then one stack frame per line, then a blank line.
            if (value == null) {
                continue;
            }
            if (!value.isAlive()) {
                continue;
            }
            stringBuilder.append("Thread name: ");
            stringBuilder.append(value.getName());
            stringBuilder.append("\n");
            final StackTraceElement[] stackTrace = value.getStackTrace();
            for (int length = stackTrace.length, j = 0; j < length; ++j) {
                stringBuilder.append(stackTrace[j].toString());
                stringBuilder.append("\n");
            }
            stringBuilder.append("\n");
        }
        return stringBuilder.toString();
    }

    @Override
    public final synchronized Thread newThread(final Runnable runnable) {
        final Thread thread = new Thread(runnable, this.namePrefix + "-" + this.threadCount.getAndIncrement());
        this.threads.add(new WeakReference(thread));
        return thread;
    }
}
