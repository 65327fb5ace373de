/*
 * Buffers presenter calls to TrackingDashboardView as ViewCommands in mViewCommands and relays
 * each one to every view in mViews. Each of the four methods runs the same sequence: create the
 * command, call beforeApply, return if hasNotView, call each view, then call afterApply. The icon
 * list, adapter and item-click listener are kept with AddToEndStrategy, so a view that attaches
 * later gets them in call order, while startintents uses OneExecutionStateStrategy.
 */
package com.evlato.live.location.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlato.live.location.adapters.RecyclerViewAdapter;
import com.evlato.live.location.models.IconModel;

import java.util.List;

public class TrackingDashboardView$$State extends MvpViewState<TrackingDashboardView> implements TrackingDashboardView {

    @Override
    public void attachData(List<IconModel> mData) {
        AttachDataCommand command = new AttachDataCommand(mData);
        // beforeApply has to come before the hasNotView check; if it came after, a list sent while
        // no view is attached would never reach a view.
        mViewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (TrackingDashboardView view : mViews) {
            view.attachData(mData);
        }

        mViewCommands.afterApply(command);
    }

    public class AttachDataCommand extends ViewCommand<TrackingDashboardView> {
        /**
         * The list is kept by reference, so a view that replays the command sees the list's
         * contents at replay time, not at call time.
         */
        public final List<IconModel> mData;

        AttachDataCommand(List<IconModel> mData) {
            super("attachData", AddToEndStrategy.class);
            // If attachData is called twice, say with lists of 5 and then 7 icons, both commands
            // stay queued, and a view that attaches later receives the 5-icon list first and the
            // 7-icon list last.
            this.mData = mData;
        }

        @Override
        public void apply(TrackingDashboardView mvpView) {
            mvpView.attachData(mData);
        }
    }

    @Override
    public void attachAdapter(RecyclerViewAdapter recyclerViewAdapter) {
        AttachAdapterCommand command = new AttachAdapterCommand(recyclerViewAdapter);
        mViewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (TrackingDashboardView view : mViews) {
            view.attachAdapter(recyclerViewAdapter);
        }

        mViewCommands.afterApply(command);
    }

    public class AttachAdapterCommand extends ViewCommand<TrackingDashboardView> {
        public final RecyclerViewAdapter adapter;

        AttachAdapterCommand(RecyclerViewAdapter adapter) {
            super("attachAdapter", AddToEndStrategy.class);
            this.adapter = adapter;
        }

        @Override
        public void apply(TrackingDashboardView mvpView) {
            mvpView.attachAdapter(adapter);
        }
    }

    @Override
    public void onItemClickListener(BaseQuickAdapter.OnItemClickListener onItemClickListener) {
        OnItemClickListenerCommand command = new OnItemClickListenerCommand(onItemClickListener);
        mViewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (TrackingDashboardView view : mViews) {
            view.onItemClickListener(onItemClickListener);
        }

        mViewCommands.afterApply(command);
    }

    public class OnItemClickListenerCommand extends ViewCommand<TrackingDashboardView> {
        public final BaseQuickAdapter.OnItemClickListener onItemClickListener;

        OnItemClickListenerCommand(BaseQuickAdapter.OnItemClickListener onItemClickListener) {
            super("onItemClickListener", AddToEndStrategy.class);
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public void apply(TrackingDashboardView mvpView) {
            mvpView.onItemClickListener(onItemClickListener);
        }
    }

    @Override
    public void startintents(int position) {
        StartintentsCommand command = new StartintentsCommand(position);
        // The one-time command is also recorded first, so a startintents(0) sent with no view
        // attached runs on the next view instead of being dropped.
        mViewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (TrackingDashboardView view : mViews) {
            view.startintents(position);
        }

        // The one-time command is removed in this afterApply, which is reached only after the loop
        // has delivered it.
        mViewCommands.afterApply(command);
    }

    /**
     * startintents stays queued only until a view has received it, so a re-attached view does not
     * open the screen again.
     */
    public class StartintentsCommand extends ViewCommand<TrackingDashboardView> {
        public final int position;

        StartintentsCommand(int position) {
            super("startintents", OneExecutionStateStrategy.class);
            this.position = position;
        }

        @Override
        public void apply(TrackingDashboardView mvpView) {
            mvpView.startintents(position);
        }
    }
}
