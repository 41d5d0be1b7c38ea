package kn;

import app.bridge.MultiRoleHandler;

/** Where the crash reporter's breadcrumb events are handed (to the analytics handler given). */
public interface LogSink {
    void registerBreadcrumbHandler(MultiRoleHandler handler);
}
