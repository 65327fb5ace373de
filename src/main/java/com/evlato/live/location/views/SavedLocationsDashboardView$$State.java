/*
 * Sits in front of SavedLocationsDashboardView: each presenter call becomes a ViewCommand that is
 * queued in mViewCommands and, when views are attached, run on every one of them. The icon list,
 * the adapter, and the click and long-click listeners are queued with AddToEndStrategy, so a view
 * that attaches later is handed all of them again in call order. startintents is queued with
 * OneExecutionStateStrategy instead. Each method keeps the same order: beforeApply, then the
 * hasNotView check, then the loop over mViews, then afterApply.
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

public class SavedLocationsDashboardView$$State extends MvpViewState<SavedLocationsDashboardView> implements SavedLocationsDashboardView {

    @Override
    public void attachData(List<IconModel> mData) {
        AttachDataCommand command = new AttachDataCommand(mData);
        // Recording the command first means an attachData made before any view is attached is not
        // lost.
        mViewCommands.beforeApply(command);

        // hasNotView is true when no view is attached, and returning here leaves the command
        // queued for the next view that attaches.
        if (hasNotView()) return;

        // Every attached view receives the same list instance, so with two views attached, both
        // get it.
        for (SavedLocationsDashboardView view : mViews) {
            view.attachData(mData);
        }

        mViewCommands.afterApply(command);
    }

    public class AttachDataCommand extends ViewCommand<SavedLocationsDashboardView> {
        public final List<IconModel> mData;

        AttachDataCommand(List<IconModel> mData) {
            // The string is the command's tag, and the strategy class decides how the queue treats
            // the command on beforeApply and afterApply.
            super("attachData", AddToEndStrategy.class);
            this.mData = mData;
        }

        @Override
        public void apply(SavedLocationsDashboardView mvpView) {
            mvpView.attachData(mData);
        }
    }

    @Override
    public void attachAdapter(RecyclerViewAdapter recyclerViewAdapter) {
        AttachAdapterCommand command = new AttachAdapterCommand(recyclerViewAdapter);
        mViewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (SavedLocationsDashboardView view : mViews) {
            view.attachAdapter(recyclerViewAdapter);
        }

        mViewCommands.afterApply(command);
    }

    public class AttachAdapterCommand extends ViewCommand<SavedLocationsDashboardView> {
        public final RecyclerViewAdapter adapter;

        AttachAdapterCommand(RecyclerViewAdapter adapter) {
            super("attachAdapter", AddToEndStrategy.class);
            this.adapter = adapter;
        }

        @Override
        public void apply(SavedLocationsDashboardView mvpView) {
            mvpView.attachAdapter(adapter);
        }
    }

    @Override
    public void onItemClickListener(BaseQuickAdapter.OnItemClickListener onItemClickListener) {
        OnItemClickListenerCommand command = new OnItemClickListenerCommand(onItemClickListener);
        mViewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (SavedLocationsDashboardView view : mViews) {
            view.onItemClickListener(onItemClickListener);
        }

        mViewCommands.afterApply(command);
    }

    public class OnItemClickListenerCommand extends ViewCommand<SavedLocationsDashboardView> {
        public final BaseQuickAdapter.OnItemClickListener onItemClickListener;

        OnItemClickListenerCommand(BaseQuickAdapter.OnItemClickListener onItemClickListener) {
            super("onItemClickListener", AddToEndStrategy.class);
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public void apply(SavedLocationsDashboardView mvpView) {
            mvpView.onItemClickListener(onItemClickListener);
        }
    }

    @Override
    public void onItemLongClickListener(BaseQuickAdapter.OnItemLongClickListener onItemLongClickListener) {
        OnItemLongClickListenerCommand command = new OnItemLongClickListenerCommand(onItemLongClickListener);
        mViewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (SavedLocationsDashboardView view : mViews) {
            view.onItemLongClickListener(onItemLongClickListener);
        }

        mViewCommands.afterApply(command);
    }

    public class OnItemLongClickListenerCommand extends ViewCommand<SavedLocationsDashboardView> {
        public final BaseQuickAdapter.OnItemLongClickListener onItemLongClickListener;

        OnItemLongClickListenerCommand(BaseQuickAdapter.OnItemLongClickListener onItemLongClickListener) {
            // With AddToEndStrategy, calling onItemLongClickListener twice leaves both commands
            // queued, and a re-attached view receives the first listener and then the second,
            // ending with the second.
            super("onItemLongClickListener", AddToEndStrategy.class);
            this.onItemLongClickListener = onItemLongClickListener;
        }

        @Override
        public void apply(SavedLocationsDashboardView mvpView) {
            mvpView.onItemLongClickListener(onItemLongClickListener);
        }
    }

    @Override
    public void startintents(int position) {
        StartintentsCommand command = new StartintentsCommand(position);
        mViewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (SavedLocationsDashboardView view : mViews) {
            view.startintents(position);
        }

        // afterApply runs only after the views were called, and that is when the one-time command
        // leaves the queue.
        mViewCommands.afterApply(command);
    }

    /**
     * A startintents call stays queued only until a view has received it, so a view that
     * re-attaches does not open the screen again.
     */
    public class StartintentsCommand extends ViewCommand<SavedLocationsDashboardView> {
        public final int position;

        StartintentsCommand(int position) {
            // Under OneExecutionStateStrategy, a startintents(2) made while no view is attached
            // waits in the queue and is run on the next view that attaches.
            super("startintents", OneExecutionStateStrategy.class);
            this.position = position;
        }

        @Override
        public void apply(SavedLocationsDashboardView mvpView) {
            mvpView.startintents(position);
        }
    }
}
