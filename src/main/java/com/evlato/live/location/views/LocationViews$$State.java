/*
 * Sits between a presenter and its LocationViews views, for a list of saved locations. Each of the
 * four methods builds a command with its arguments, queues it, forwards the call to every attached
 * view, and then reports delivery. A view that attaches later is given the queued commands in call
 * order. attachData, attachAdapter and onItemClickListener stay queued after delivery, while
 * startintents is removed once a view has received it.
 */
package com.evlato.live.location.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlato.live.location.adapters.LocationAdapter;
import com.evlato.live.location.models.SavedLocationsModel;

import java.util.List;

/**
 * No fields are declared here; the queue mViewCommands and the view set mViews come from
 * MvpViewState and are shared by all four methods.
 */
public class LocationViews$$State extends MvpViewState<LocationViews> implements LocationViews
{
    @Override
    public void attachData(List<SavedLocationsModel> mData)
    {
        AttachDataCommand attachDataCommand = new AttachDataCommand(mData);
        // Queued before the view check, so a list passed while no view is attached reaches the
        // next view that attaches.
        mViewCommands.beforeApply(attachDataCommand);

        if (hasNotView()) {
            return;
        }

        for (LocationViews view : mViews) {
            view.attachData(mData);
        }

        // AddToEndStrategy keeps this command, so each call adds one more attachData that is
        // replayed, oldest first.
        mViewCommands.afterApply(attachDataCommand);
    }

    @Override
    public void attachAdapter(LocationAdapter adapter)
    {
        AttachAdapterCommand attachAdapterCommand = new AttachAdapterCommand(adapter);
        mViewCommands.beforeApply(attachAdapterCommand);

        if (hasNotView()) {
            return;
        }

        for (LocationViews view : mViews) {
            view.attachAdapter(adapter);
        }

        mViewCommands.afterApply(attachAdapterCommand);
    }

    @Override
    public void onItemClickListener(BaseQuickAdapter.OnItemChildClickListener onItemClickListener)
    {
        OnItemClickListenerCommand onItemClickListenerCommand = new OnItemClickListenerCommand(onItemClickListener);
        mViewCommands.beforeApply(onItemClickListenerCommand);

        if (hasNotView()) {
            return;
        }

        for (LocationViews view : mViews) {
            view.onItemClickListener(onItemClickListener);
        }

        mViewCommands.afterApply(onItemClickListenerCommand);
    }

    @Override
    public void startintents(int position)
    {
        StartintentsCommand startintentsCommand = new StartintentsCommand(position);
        // A startintents call made with no view attached stays queued until a view attaches.
        mViewCommands.beforeApply(startintentsCommand);

        if (hasNotView()) {
            return;
        }

        for (LocationViews view : mViews) {
            view.startintents(position);
        }

        // This removes the delivered command, so a later attach does not repeat startintents.
        mViewCommands.afterApply(startintentsCommand);
    }

    public class AttachDataCommand extends ViewCommand<LocationViews>
    {
        /**
         * Holds the list reference given to attachData, so replay shows the list as it is at
         * replay time.
         */
        public final List<SavedLocationsModel> mData;

        AttachDataCommand(List<SavedLocationsModel> mData)
        {
            super("attachData", AddToEndStrategy.class);
            this.mData = mData;
        }

        @Override
        public void apply(LocationViews mvpView)
        {
            // Runs during replay for a single view, while the outer method reaches every attached
            // view.
            mvpView.attachData(mData);
        }
    }

    public class AttachAdapterCommand extends ViewCommand<LocationViews>
    {
        public final LocationAdapter adapter;

        AttachAdapterCommand(LocationAdapter adapter)
        {
            super("attachAdapter", AddToEndStrategy.class);
            this.adapter = adapter;
        }

        @Override
        public void apply(LocationViews mvpView)
        {
            mvpView.attachAdapter(adapter);
        }
    }

    public class OnItemClickListenerCommand extends ViewCommand<LocationViews>
    {
        public final BaseQuickAdapter.OnItemChildClickListener onItemClickListener;

        OnItemClickListenerCommand(BaseQuickAdapter.OnItemChildClickListener onItemClickListener)
        {
            super("onItemClickListener", AddToEndStrategy.class);
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public void apply(LocationViews mvpView)
        {
            mvpView.onItemClickListener(onItemClickListener);
        }
    }

    public class StartintentsCommand extends ViewCommand<LocationViews>
    {
        public final int position;

        StartintentsCommand(int position)
        {
            // The tag is the method name and the strategy is OneExecutionStateStrategy, matching
            // the interface.
            super("startintents", OneExecutionStateStrategy.class);
            this.position = position;
        }

        @Override
        public void apply(LocationViews mvpView)
        {
            mvpView.startintents(position);
        }
    }
}
