/*
 * TimerTask that, each time the timer runs it, launches a NurseLineRetryJob carrying this task's
 * id and owning HomeViewModel on that view model's coroutine scope.
 */
package app.home;

import app.brilaro.CoroutineLauncher;

import java.util.TimerTask;

public final class ScheduledStateTask extends TimerTask {
    public final HomeViewModel owner;
    public final int id;

    public ScheduledStateTask(HomeViewModel owner, int id) {
        super();
        this.owner = owner;
        this.id = id;
    }

    @Override
    public final void run() {
        HomeViewModel homeViewModel = this.owner;
        CoroutineLauncher.launch(homeViewModel.getScope(), null, null,
                new NurseLineRetryJob(this.id, homeViewModel, null), 3);
    }
}
