/*
 * Stands in for the view: each interface method wraps its call in a command, lets the command's
 * strategy place it in the queue, passes the call to every attached view, and then lets the
 * strategy react after it is applied. When a view attaches, the queued commands are replayed
 * through their apply methods. attachData, attachAdapter and onItemClickListener use
 * AddToEndStrategy and keep every call, while startintents uses OneExecutionStateStrategy.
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

/**
 * Queues every ViewSharedLocationView call so a view attached later receives the same calls in
 * order; startintents is delivered once.
 */
public class ViewSharedLocationView$$State extends MvpViewState<ViewSharedLocationView> implements ViewSharedLocationView {

    @Override
    public void attachData(List<IconModel> mData) {
        AttachDataCommand command = new AttachDataCommand(mData);
        // The command is queued before the views are checked, so it is kept even when no view is
        // attached.
        mViewCommands.beforeApply(command);

        // With no view attached, the call waits in the queue and runs when a view attaches.
        if (hasNotView()) return;

        for (ViewSharedLocationView view : mViews) {
            view.attachData(mData);
        }

        // afterApply lets the strategy change the queue once the attached views have run the call.
        // For this command's strategy the call stays queued.
        mViewCommands.afterApply(command);
    }

    public class AttachDataCommand extends ViewCommand<ViewSharedLocationView> {
        public final List<IconModel> mData;

        AttachDataCommand(List<IconModel> mData) {
            // With AddToEndStrategy, two attachData calls both stay queued, and a newly attached
            // view receives both in order.
            super("attachData", AddToEndStrategy.class);
            this.mData = mData;
        }

        @Override
        public void apply(ViewSharedLocationView mvpView) {
            // Replay calls the same method with the data captured when the call was made.
            mvpView.attachData(mData);
        }
    }

    @Override
    public void attachAdapter(RecyclerViewAdapter recyclerViewAdapter) {
        AttachAdapterCommand command = new AttachAdapterCommand(recyclerViewAdapter);
        mViewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ViewSharedLocationView view : mViews) {
            view.attachAdapter(recyclerViewAdapter);
        }

        mViewCommands.afterApply(command);
    }

    public class AttachAdapterCommand extends ViewCommand<ViewSharedLocationView> {
        public final RecyclerViewAdapter recyclerViewAdapter;

        AttachAdapterCommand(RecyclerViewAdapter recyclerViewAdapter) {
            super("attachAdapter", AddToEndStrategy.class);
            this.recyclerViewAdapter = recyclerViewAdapter;
        }

        @Override
        public void apply(ViewSharedLocationView mvpView) {
            mvpView.attachAdapter(recyclerViewAdapter);
        }
    }

    @Override
    public void onItemClickListener(BaseQuickAdapter.OnItemClickListener onItemClickListener, int position) {
        OnItemClickListenerCommand command = new OnItemClickListenerCommand(onItemClickListener, position);
        mViewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ViewSharedLocationView view : mViews) {
            view.onItemClickListener(onItemClickListener, position);
        }

        mViewCommands.afterApply(command);
    }

    public class OnItemClickListenerCommand extends ViewCommand<ViewSharedLocationView> {
        public final BaseQuickAdapter.OnItemClickListener onItemClickListener;
        public final int position;

        OnItemClickListenerCommand(BaseQuickAdapter.OnItemClickListener onItemClickListener, int position) {
            super("onItemClickListener", AddToEndStrategy.class);
            this.onItemClickListener = onItemClickListener;
            this.position = position;
        }

        @Override
        public void apply(ViewSharedLocationView mvpView) {
            mvpView.onItemClickListener(onItemClickListener, position);
        }
    }

    @Override
    public void startintents(int position) {
        StartintentsCommand command = new StartintentsCommand(position);
        mViewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ViewSharedLocationView view : mViews) {
            view.startintents(position);
        }

        mViewCommands.afterApply(command);
    }

    public class StartintentsCommand extends ViewCommand<ViewSharedLocationView> {
        public final int position;

        StartintentsCommand(int position) {
            // With OneExecutionStateStrategy, a call made while a view is attached is dropped from
            // the queue after running. A call made with no view waits and is dropped after its
            // first replay, so a position is opened once.
            super("startintents", OneExecutionStateStrategy.class);
            this.position = position;
        }

        @Override
        public void apply(ViewSharedLocationView mvpView) {
            mvpView.startintents(position);
        }
    }
}
