/*
 * Queues each presenter call on ShareLiveLocationView in mViewCommands and passes it on to every
 * attached view. Each method builds a command, records it with beforeApply, returns early if
 * hasNotView reports no view, calls each view, and then calls afterApply. The adapter and
 * item-click listener use AddToEndStrategy and are replayed to views that attach later, while
 * startintents uses OneExecutionStateStrategy. No data list passes through this view state, only
 * the adapter.
 */
package com.evlato.live.location.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlato.live.location.adapters.RecyclerViewAdapter;

public class ShareLiveLocationView$$State extends MvpViewState<ShareLiveLocationView> implements ShareLiveLocationView {

    @Override
    public void attachAdapter(RecyclerViewAdapter recyclerViewAdapter) {
        AttachAdapterCommand command = new AttachAdapterCommand(recyclerViewAdapter);
        // The command is recorded before the view check, so an adapter given while no view is
        // attached is applied when one attaches.
        mViewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ShareLiveLocationView view : mViews) {
            view.attachAdapter(recyclerViewAdapter);
        }

        mViewCommands.afterApply(command);
    }

    public class AttachAdapterCommand extends ViewCommand<ShareLiveLocationView> {
        /**
         * The same adapter instance is stored and replayed, so every view that attaches receives
         * that one object.
         */
        public final RecyclerViewAdapter adapter;

        AttachAdapterCommand(RecyclerViewAdapter adapter) {
            super("attachAdapter", AddToEndStrategy.class);
            this.adapter = adapter;
        }

        @Override
        public void apply(ShareLiveLocationView mvpView) {
            mvpView.attachAdapter(adapter);
        }
    }

    @Override
    public void onItemClickListener(BaseQuickAdapter.OnItemClickListener onItemClickListener) {
        OnItemClickListenerCommand command = new OnItemClickListenerCommand(onItemClickListener);
        mViewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ShareLiveLocationView view : mViews) {
            view.onItemClickListener(onItemClickListener);
        }

        mViewCommands.afterApply(command);
    }

    public class OnItemClickListenerCommand extends ViewCommand<ShareLiveLocationView> {
        public final BaseQuickAdapter.OnItemClickListener onItemClickListener;

        OnItemClickListenerCommand(BaseQuickAdapter.OnItemClickListener onItemClickListener) {
            // Each call appends, so setting the listener twice queues both, and a re-attached view
            // receives them in that order.
            super("onItemClickListener", AddToEndStrategy.class);
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public void apply(ShareLiveLocationView mvpView) {
            mvpView.onItemClickListener(onItemClickListener);
        }
    }

    @Override
    public void startintents(int position) {
        StartintentsCommand command = new StartintentsCommand(position);
        mViewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ShareLiveLocationView view : mViews) {
            view.startintents(position);
        }

        // afterApply is the step where the one-time startintents command leaves the queue, and it
        // is not reached when hasNotView returned early.
        mViewCommands.afterApply(command);
    }

    /**
     * startintents stays queued only until a view has received it, so no screen opens twice.
     */
    public class StartintentsCommand extends ViewCommand<ShareLiveLocationView> {
        public final int position;

        StartintentsCommand(int position) {
            super("startintents", OneExecutionStateStrategy.class);
            this.position = position;
        }

        @Override
        public void apply(ShareLiveLocationView mvpView) {
            mvpView.startintents(position);
        }
    }
}
