/*
 * Sits between a presenter and its ParkingDashboardView views. Its six view methods follow one
 * pattern: wrap the arguments in a command, queue it, return early if no view is attached,
 * otherwise call each attached view and confirm with afterApply. The queue later replays its
 * commands in order to views that attach. attachData, attachSingleDataFile, attachAdapter and both
 * listener methods stay queued after delivery; startintents is dropped once a view has received
 * it. Each inner command class stores its arguments and repeats the call on one view.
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
 * mViewCommands and mViews are inherited from MvpViewState; this class adds no fields of its own.
 */
public class ParkingDashboardView$$State extends MvpViewState<ParkingDashboardView> implements ParkingDashboardView
{
    @Override
    public void attachData(List<IconModel> mData)
    {
        AttachDataCommand attachDataCommand = new AttachDataCommand(mData);
        // Queued before the hasNotView check, so the list is not lost when no view is attached.
        mViewCommands.beforeApply(attachDataCommand);

        // Returning here skips afterApply, which is harmless for AddToEndStrategy because the
        // command stays queued either way.
        if (hasNotView()) {
            return;
        }

        for (ParkingDashboardView view : mViews) {
            view.attachData(mData);
        }

        // Each attachData call adds one more command; after two calls a new view receives both
        // lists, oldest first, and ends on the second.
        mViewCommands.afterApply(attachDataCommand);
    }

    @Override
    public void attachSingleDataFile(int mSingleDataFile)
    {
        AttachSingleDataFileCommand attachSingleDataFileCommand = new AttachSingleDataFileCommand(mSingleDataFile);
        // If this is called with 2 and then 7, both commands stay queued, and a new view receives
        // 2 and then 7.
        mViewCommands.beforeApply(attachSingleDataFileCommand);

        if (hasNotView()) {
            return;
        }

        for (ParkingDashboardView view : mViews) {
            view.attachSingleDataFile(mSingleDataFile);
        }

        mViewCommands.afterApply(attachSingleDataFileCommand);
    }

    @Override
    public void attachAdapter(RecyclerViewAdapter adapter)
    {
        AttachAdapterCommand attachAdapterCommand = new AttachAdapterCommand(adapter);
        // The command keeps this adapter object, so replay gives a new view the same instance
        // rather than a new one.
        mViewCommands.beforeApply(attachAdapterCommand);

        if (hasNotView()) {
            return;
        }

        for (ParkingDashboardView view : mViews) {
            view.attachAdapter(adapter);
        }

        mViewCommands.afterApply(attachAdapterCommand);
    }

    @Override
    public void onItemClickListener(BaseQuickAdapter.OnItemClickListener onItemClickListener, int position)
    {
        OnItemClickListenerCommand onItemClickListenerCommand = new OnItemClickListenerCommand(onItemClickListener, position);
        // The position is captured with the listener, so replay repeats the position from this
        // call.
        mViewCommands.beforeApply(onItemClickListenerCommand);

        if (hasNotView()) {
            return;
        }

        for (ParkingDashboardView view : mViews) {
            view.onItemClickListener(onItemClickListener, position);
        }

        mViewCommands.afterApply(onItemClickListenerCommand);
    }

    @Override
    public void onItemLongClickListener(BaseQuickAdapter.OnItemLongClickListener onItemLongClickListener)
    {
        OnItemLongClickListenerCommand onItemLongClickListenerCommand = new OnItemLongClickListenerCommand(onItemLongClickListener);
        // The long-click listener stays queued, so every reattached view is given it again.
        mViewCommands.beforeApply(onItemLongClickListenerCommand);

        if (hasNotView()) {
            return;
        }

        for (ParkingDashboardView view : mViews) {
            view.onItemLongClickListener(onItemLongClickListener);
        }

        mViewCommands.afterApply(onItemLongClickListenerCommand);
    }

    @Override
    public void startintents(int position)
    {
        StartintentsCommand startintentsCommand = new StartintentsCommand(position);
        // A startintents call is delivered once: made with no view attached, it waits for the
        // next attach, and it is not replayed after that.
        mViewCommands.beforeApply(startintentsCommand);

        if (hasNotView()) {
            return;
        }

        for (ParkingDashboardView view : mViews) {
            view.startintents(position);
        }

        // For OneExecutionStateStrategy, afterApply removes the command, so a view that attaches
        // afterwards does not receive it.
        mViewCommands.afterApply(startintentsCommand);
    }

    public class AttachDataCommand extends ViewCommand<ParkingDashboardView>
    {
        public final List<IconModel> mData;

        AttachDataCommand(List<IconModel> mData)
        {
            // The tag is the method name, and AddToEndStrategy decides how the queue treats this
            // command.
            super("attachData", AddToEndStrategy.class);
            this.mData = mData;
        }

        @Override
        public void apply(ParkingDashboardView mvpView)
        {
            // Runs during replay for one view at a time.
            mvpView.attachData(mData);
        }
    }

    public class AttachSingleDataFileCommand extends ViewCommand<ParkingDashboardView>
    {
        public final int mSingleDataFile;

        AttachSingleDataFileCommand(int mSingleDataFile)
        {
            super("attachSingleDataFile", AddToEndStrategy.class);
            this.mSingleDataFile = mSingleDataFile;
        }

        @Override
        public void apply(ParkingDashboardView mvpView)
        {
            mvpView.attachSingleDataFile(mSingleDataFile);
        }
    }

    public class AttachAdapterCommand extends ViewCommand<ParkingDashboardView>
    {
        public final RecyclerViewAdapter adapter;

        AttachAdapterCommand(RecyclerViewAdapter adapter)
        {
            super("attachAdapter", AddToEndStrategy.class);
            this.adapter = adapter;
        }

        @Override
        public void apply(ParkingDashboardView mvpView)
        {
            mvpView.attachAdapter(adapter);
        }
    }

    public class OnItemClickListenerCommand extends ViewCommand<ParkingDashboardView>
    {
        public final BaseQuickAdapter.OnItemClickListener onItemClickListener;
        /**
         * Stored next to the listener so that both are replayed together as one call.
         */
        public final int position;

        OnItemClickListenerCommand(BaseQuickAdapter.OnItemClickListener onItemClickListener, int position)
        {
            super("onItemClickListener", AddToEndStrategy.class);
            this.onItemClickListener = onItemClickListener;
            this.position = position;
        }

        @Override
        public void apply(ParkingDashboardView mvpView)
        {
            mvpView.onItemClickListener(onItemClickListener, position);
        }
    }

    public class OnItemLongClickListenerCommand extends ViewCommand<ParkingDashboardView>
    {
        public final BaseQuickAdapter.OnItemLongClickListener onItemLongClickListener;

        OnItemLongClickListenerCommand(BaseQuickAdapter.OnItemLongClickListener onItemLongClickListener)
        {
            super("onItemLongClickListener", AddToEndStrategy.class);
            this.onItemLongClickListener = onItemLongClickListener;
        }

        @Override
        public void apply(ParkingDashboardView mvpView)
        {
            mvpView.onItemLongClickListener(onItemLongClickListener);
        }
    }

    public class StartintentsCommand extends ViewCommand<ParkingDashboardView>
    {
        public final int position;

        StartintentsCommand(int position)
        {
            // This strategy makes startintents a one-time call; with AddToEndStrategy it would be
            // replayed on every attach.
            super("startintents", OneExecutionStateStrategy.class);
            this.position = position;
        }

        @Override
        public void apply(ParkingDashboardView mvpView)
        {
            mvpView.startintents(position);
        }
    }
}
