/*
 * Task whose kind selects its action: kind 0 treats the payload as a collection of tasks and
 * dispatches each in order, and any other kind recursively deletes the directory the payload
 * holds.
 */
package app.tasks7;

import app.util.AppUtils;

import java.util.Collection;

public final class CompositeTask implements Task {

  public final int kind;

  public final Object payload;

  public CompositeTask(Object payload, int kind) {
    this.kind = kind;
    this.payload = payload;
  }

  @Override
  public void dispatch() {
    switch (this.kind) {
      case 0:
        for (Task task : (Collection<Task>) this.payload) {
          ((CompositeTask) task).dispatch();
        }
        return;
      default:
        AppUtils.deleteRecursively(((av.DirectoryHolder) this.payload).directory);
    }
  }
}
