package app.ui;

import publishers.EventPublisher;

/**
 * The view side of the bug SDK's screens (fragments, dialogs, activities) that a presenter holds;
 * each screen narrows it to its own type.
 */
public interface BaseView extends EventPublisher {
}
