// Stand-in for Moxy: a command replaces the queued one with the same tag, so only the latest call of
// that method is kept and replayed.
package com.arellomobile.mvp.viewstate.strategy;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.ViewCommand;

import java.util.Iterator;
import java.util.List;

public class AddToEndSingleStrategy implements StateStrategy {
    @Override
    public <View extends MvpView> void beforeApply(List<ViewCommand<View>> currentState, ViewCommand<View> incomingCommand) {
        for (Iterator<ViewCommand<View>> queued = currentState.iterator(); queued.hasNext(); ) {
            if (queued.next().getTag().equals(incomingCommand.getTag())) queued.remove();
        }
        currentState.add(incomingCommand);
    }

    @Override
    public <View extends MvpView> void afterApply(List<ViewCommand<View>> currentState, ViewCommand<View> incomingCommand) {
    }
}
