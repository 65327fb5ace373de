// Stand-in for Moxy: records what the presenter tells its view, hands it to the attached views, and
// replays to an attaching view the commands it has not received yet.
package com.arellomobile.mvp.viewstate;

import com.arellomobile.mvp.MvpView;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class MvpViewState<View extends MvpView> {
    protected ViewCommands<View> mViewCommands = new ViewCommands<>();
    protected Set<View> mViews = new LinkedHashSet<>();
    /** For each detached view, the commands it had received when it detached. */
    private final Map<View, Set<ViewCommand<View>>> mViewStates = new WeakHashMap<>();

    protected boolean hasNotView() {
        return mViews.isEmpty();
    }

    public void attachView(View view) {
        if (!mViews.add(view)) return;
        Set<ViewCommand<View>> received = mViewStates.remove(view);
        mViewCommands.reapply(view, received == null ? new HashSet<ViewCommand<View>>() : received);
    }

    public void detachView(View view) {
        if (mViews.remove(view)) {
            mViewStates.put(view, new HashSet<>(mViewCommands.getCurrentState()));
        }
    }
}
