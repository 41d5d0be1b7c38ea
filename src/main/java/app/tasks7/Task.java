package app.tasks7;

/** A unit of work run by dispatching it. */
public interface Task {
    void dispatch();
}
