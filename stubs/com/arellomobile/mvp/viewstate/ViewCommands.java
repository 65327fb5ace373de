// Stand-in for Moxy: the queue of recorded view commands, kept or dropped by each command's strategy.
package com.arellomobile.mvp.viewstate;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.StateStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ViewCommands<View extends MvpView> {
    private final List<ViewCommand<View>> mState = new ArrayList<>();
    private final Map<Class<? extends StateStrategy>, StateStrategy> mStrategies = new HashMap<>();

    public void beforeApply(ViewCommand<View> command) {
        strategyOf(command).beforeApply(mState, command);
    }

    public void afterApply(ViewCommand<View> command) {
        strategyOf(command).afterApply(mState, command);
    }

    /** Applies, in order, every queued command that the view has not received yet. */
    public void reapply(View view, Set<ViewCommand<View>> received) {
        for (ViewCommand<View> command : new ArrayList<>(mState)) {
            if (received.contains(command)) continue;
            command.apply(view);
            afterApply(command);
        }
    }

    public List<ViewCommand<View>> getCurrentState() {
        return new ArrayList<>(mState);
    }

    private StateStrategy strategyOf(ViewCommand<View> command) {
        StateStrategy strategy = mStrategies.get(command.getStrategyType());
        if (strategy == null) {
            try {
                strategy = command.getStrategyType().getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Cannot create " + command.getStrategyType(), e);
            }
            mStrategies.put(command.getStrategyType(), strategy);
        }
        return strategy;
    }
}
