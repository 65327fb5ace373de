/*
 * Sits between a presenter and its GpsCalculatorView views. Each method wraps its arguments in a
 * command, queues it with beforeApply, calls every attached view, and confirms delivery with
 * afterApply. A call made while no view is attached is only queued. The three inner command
 * classes hold the arguments, and through apply they repeat one call on a single view during
 * replay.
 */
package com.evlato.live.location.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlato.live.location.adapters.RecyclerViewAdapter;

/**
 * Queues every call as a command and replays the queue, in call order, to each view that attaches;
 * startintents stays queued only until a view has received it.
 */
public class GpsCalculatorView$$State extends MvpViewState<GpsCalculatorView> implements GpsCalculatorView
{
    @Override
    public void attachAdapter(RecyclerViewAdapter adapter)
    {
        AttachAdapterCommand attachAdapterCommand = new AttachAdapterCommand(adapter);
        // beforeApply comes before the hasNotView check, so the adapter is queued even with no
        // view attached and is handed to the next view.
        mViewCommands.beforeApply(attachAdapterCommand);

        if (hasNotView()) {
            return;
        }

        for (GpsCalculatorView view : mViews) {
            view.attachAdapter(adapter);
        }

        // Under AddToEndStrategy, afterApply leaves the command queued, so two attachAdapter calls
        // are replayed as two, in the same order.
        mViewCommands.afterApply(attachAdapterCommand);
    }

    @Override
    public void onItemClickListener(BaseQuickAdapter.OnItemClickListener onItemClickListener)
    {
        OnItemClickListenerCommand onItemClickListenerCommand = new OnItemClickListenerCommand(onItemClickListener);
        mViewCommands.beforeApply(onItemClickListenerCommand);

        if (hasNotView()) {
            return;
        }

        for (GpsCalculatorView view : mViews) {
            view.onItemClickListener(onItemClickListener);
        }

        // The listener stays queued after delivery, so every reattached view gets it again.
        mViewCommands.afterApply(onItemClickListenerCommand);
    }

    @Override
    public void startintents(int position)
    {
        StartintentsCommand startintentsCommand = new StartintentsCommand(position);
        mViewCommands.beforeApply(startintentsCommand);

        if (hasNotView()) {
            return;
        }

        for (GpsCalculatorView view : mViews) {
            view.startintents(position);
        }

        // With OneExecutionStateStrategy this removes the delivered command, so a view that
        // attaches afterwards does not receive startintents again.
        mViewCommands.afterApply(startintentsCommand);
    }

    public class AttachAdapterCommand extends ViewCommand<GpsCalculatorView>
    {
        public final RecyclerViewAdapter adapter;

        AttachAdapterCommand(RecyclerViewAdapter adapter)
        {
            super("attachAdapter", AddToEndStrategy.class);
            this.adapter = adapter;
        }

        @Override
        public void apply(GpsCalculatorView mvpView)
        {
            mvpView.attachAdapter(adapter);
        }
    }

    /**
     * Keeps a reference to the listener, so a replayed call hands the same listener object to the
     * new view.
     */
    public class OnItemClickListenerCommand extends ViewCommand<GpsCalculatorView>
    {
        public final BaseQuickAdapter.OnItemClickListener onItemClickListener;

        OnItemClickListenerCommand(BaseQuickAdapter.OnItemClickListener onItemClickListener)
        {
            super("onItemClickListener", AddToEndStrategy.class);
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public void apply(GpsCalculatorView mvpView)
        {
            mvpView.onItemClickListener(onItemClickListener);
        }
    }

    public class StartintentsCommand extends ViewCommand<GpsCalculatorView>
    {
        public final int position;

        StartintentsCommand(int position)
        {
            // The queue acts on the strategy class given here, which matches the interface
            // annotation.
            super("startintents", OneExecutionStateStrategy.class);
            this.position = position;
        }

        @Override
        public void apply(GpsCalculatorView mvpView)
        {
            mvpView.startintents(position);
        }
    }
}
