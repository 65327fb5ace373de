/*
 * Sits between a presenter and its DashboardHome views. Each of the six view methods wraps its
 * arguments in a command, hands it to the shared command queue, calls every attached view, and
 * then reports delivery back to the queue. When a view attaches later, the queue replays its
 * commands in order so that view catches up. Five methods use AddToEndStrategy, so each of their
 * calls stays queued; startintents uses OneExecutionStateStrategy, so it leaves the queue once
 * delivered. The inner command classes hold the arguments and the strategy, and their apply
 * methods repeat the call on a single view.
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
 * The class declares no fields of its own. Every method works on mViewCommands, the queue, and
 * mViews, the attached views, both inherited from MvpViewState.
 */
public class DashboardHome$$State extends MvpViewState<DashboardHome> implements DashboardHome
{
    @Override
    public void attachData(List<IconModel> mData)
    {
        AttachDataCommand attachDataCommand = new AttachDataCommand(mData);
        // beforeApply runs before the hasNotView check, so a call made while no view is attached
        // is still queued and reaches the next view that attaches.
        mViewCommands.beforeApply(attachDataCommand);

        // With no view attached the method returns here and skips afterApply, but the command is
        // already queued.
        if (hasNotView()) {
            return;
        }

        // The same mData reference goes to each view and stays in the command, so later changes to
        // that list also show up when it is replayed.
        for (DashboardHome view : mViews) {
            view.attachData(mData);
        }

        // AddToEndStrategy leaves the command in the queue after delivery, so every call is kept:
        // two attachData calls replay twice on reattachment.
        mViewCommands.afterApply(attachDataCommand);
    }

    @Override
    public void attachSingleDataFile(int mSingleDataFile)
    {
        AttachSingleDataFileCommand attachSingleDataFileCommand = new AttachSingleDataFileCommand(mSingleDataFile);
        // With AddToEndStrategy, calling this with 3 and then 5 keeps both commands. A newly
        // attached view receives 3 and then 5, so it ends on 5.
        mViewCommands.beforeApply(attachSingleDataFileCommand);

        if (hasNotView()) {
            return;
        }

        for (DashboardHome view : mViews) {
            view.attachSingleDataFile(mSingleDataFile);
        }

        mViewCommands.afterApply(attachSingleDataFileCommand);
    }

    @Override
    public void attachAdapter(RecyclerViewAdapter adapter)
    {
        // The queued command keeps this adapter object, so a view that attaches later is given the
        // same instance.
        AttachAdapterCommand attachAdapterCommand = new AttachAdapterCommand(adapter);
        mViewCommands.beforeApply(attachAdapterCommand);

        if (hasNotView()) {
            return;
        }

        for (DashboardHome view : mViews) {
            view.attachAdapter(adapter);
        }

        mViewCommands.afterApply(attachAdapterCommand);
    }

    @Override
    public void onItemClickListener(BaseQuickAdapter.OnItemClickListener onItemClickListener, int position)
    {
        // Both the listener and the position are captured, so a replay passes the position from
        // this call, not a newer one.
        OnItemClickListenerCommand onItemClickListenerCommand = new OnItemClickListenerCommand(onItemClickListener, position);
        mViewCommands.beforeApply(onItemClickListenerCommand);

        if (hasNotView()) {
            return;
        }

        for (DashboardHome view : mViews) {
            view.onItemClickListener(onItemClickListener, position);
        }

        mViewCommands.afterApply(onItemClickListenerCommand);
    }

    @Override
    public void onItemLongClickListener(BaseQuickAdapter.OnItemLongClickListener onItemLongClickListener)
    {
        OnItemLongClickListenerCommand onItemLongClickListenerCommand = new OnItemLongClickListenerCommand(onItemLongClickListener);
        mViewCommands.beforeApply(onItemLongClickListenerCommand);

        if (hasNotView()) {
            return;
        }

        for (DashboardHome view : mViews) {
            view.onItemLongClickListener(onItemLongClickListener);
        }

        mViewCommands.afterApply(onItemLongClickListenerCommand);
    }

    @Override
    public void startintents(int position)
    {
        // OneExecutionStateStrategy drops the command once a view has received it, so a view that
        // attaches later does not open the screen again.
        StartintentsCommand startintentsCommand = new StartintentsCommand(position);
        // If no view is attached, the command waits in the queue, and the first view to attach
        // receives it.
        mViewCommands.beforeApply(startintentsCommand);

        if (hasNotView()) {
            return;
        }

        for (DashboardHome view : mViews) {
            view.startintents(position);
        }

        // For OneExecutionStateStrategy this is where the command is dropped. Without this call,
        // every reattaching view would receive startintents again.
        mViewCommands.afterApply(startintentsCommand);
    }

    public class AttachDataCommand extends ViewCommand<DashboardHome>
    {
        public final List<IconModel> mData;

        AttachDataCommand(List<IconModel> mData)
        {
            // The tag is the method name, and the strategy class passed here controls how
            // beforeApply and afterApply treat this command.
            super("attachData", AddToEndStrategy.class);
            this.mData = mData;
        }

        @Override
        public void apply(DashboardHome mvpView)
        {
            // The queue calls apply for one view at a time during replay, while the outer method
            // loops over all current views.
            mvpView.attachData(mData);
        }
    }

    public class AttachSingleDataFileCommand extends ViewCommand<DashboardHome>
    {
        public final int mSingleDataFile;

        AttachSingleDataFileCommand(int mSingleDataFile)
        {
            super("attachSingleDataFile", AddToEndStrategy.class);
            this.mSingleDataFile = mSingleDataFile;
        }

        @Override
        public void apply(DashboardHome mvpView)
        {
            mvpView.attachSingleDataFile(mSingleDataFile);
        }
    }

    public class AttachAdapterCommand extends ViewCommand<DashboardHome>
    {
        public final RecyclerViewAdapter adapter;

        AttachAdapterCommand(RecyclerViewAdapter adapter)
        {
            super("attachAdapter", AddToEndStrategy.class);
            this.adapter = adapter;
        }

        @Override
        public void apply(DashboardHome mvpView)
        {
            mvpView.attachAdapter(adapter);
        }
    }

    public class OnItemClickListenerCommand extends ViewCommand<DashboardHome>
    {
        public final BaseQuickAdapter.OnItemClickListener onItemClickListener;
        /**
         * The position is stored next to the listener, so both are replayed as one call.
         */
        public final int position;

        OnItemClickListenerCommand(BaseQuickAdapter.OnItemClickListener onItemClickListener, int position)
        {
            super("onItemClickListener", AddToEndStrategy.class);
            this.onItemClickListener = onItemClickListener;
            this.position = position;
        }

        @Override
        public void apply(DashboardHome mvpView)
        {
            mvpView.onItemClickListener(onItemClickListener, position);
        }
    }

    public class OnItemLongClickListenerCommand extends ViewCommand<DashboardHome>
    {
        public final BaseQuickAdapter.OnItemLongClickListener onItemLongClickListener;

        OnItemLongClickListenerCommand(BaseQuickAdapter.OnItemLongClickListener onItemLongClickListener)
        {
            super("onItemLongClickListener", AddToEndStrategy.class);
            this.onItemLongClickListener = onItemLongClickListener;
        }

        @Override
        public void apply(DashboardHome mvpView)
        {
            mvpView.onItemLongClickListener(onItemLongClickListener);
        }
    }

    public class StartintentsCommand extends ViewCommand<DashboardHome>
    {
        public final int position;

        StartintentsCommand(int position)
        {
            // This strategy is what makes startintents a one-time call. AddToEndStrategy here
            // would replay it to every view that attaches.
            super("startintents", OneExecutionStateStrategy.class);
            this.position = position;
        }

        @Override
        public void apply(DashboardHome mvpView)
        {
            mvpView.startintents(position);
        }
    }
}
