/*
 * Records every call a presenter makes on ParkingsView as a ViewCommand and forwards it to each
 * attached view, so that a view attaching later can be brought up to date from the queue in
 * mViewCommands. Each interface method runs the same steps in order: build the command, queue it
 * with beforeApply, stop if no view is attached, call every view, then run afterApply. The data
 * list, adapter and child-click listener commands use AddToEndStrategy and accumulate, while
 * startintents uses OneExecutionStateStrategy.
 */
package com.evlato.live.location.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlato.live.location.adapters.ParkingAdapter;
import com.evlato.live.location.models.Parkings;

import java.util.List;

public class ParkingsView$$State extends MvpViewState<ParkingsView> implements ParkingsView {

    @Override
    public void attachData(List<Parkings> mData) {
        AttachDataCommand command = new AttachDataCommand(mData);
        // Queueing happens before the view check, so a call made while no view is attached is
        // still kept and applied once a view attaches.
        mViewCommands.beforeApply(command);

        // With no view attached the method returns here and skips afterApply, and the queued
        // command waits for the next view.
        if (hasNotView()) return;

        for (ParkingsView view : mViews) {
            view.attachData(mData);
        }

        mViewCommands.afterApply(command);
    }

    public class AttachDataCommand extends ViewCommand<ParkingsView> {
        /**
         * This field holds the caller's list by reference, so changes made to that list after the
         * call also show when the command is replayed.
         */
        public final List<Parkings> mData;

        AttachDataCommand(List<Parkings> mData) {
            // With AddToEndStrategy every attachData call is appended; after three calls, a newly
            // attached view receives all three in the order they were made.
            super("attachData", AddToEndStrategy.class);
            this.mData = mData;
        }

        @Override
        public void apply(ParkingsView mvpView) {
            mvpView.attachData(mData);
        }
    }

    @Override
    public void attachAdapter(ParkingAdapter parkingAdapter) {
        AttachAdapterCommand command = new AttachAdapterCommand(parkingAdapter);
        mViewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ParkingsView view : mViews) {
            view.attachAdapter(parkingAdapter);
        }

        mViewCommands.afterApply(command);
    }

    public class AttachAdapterCommand extends ViewCommand<ParkingsView> {
        public final ParkingAdapter adapter;

        AttachAdapterCommand(ParkingAdapter adapter) {
            super("attachAdapter", AddToEndStrategy.class);
            this.adapter = adapter;
        }

        @Override
        public void apply(ParkingsView mvpView) {
            mvpView.attachAdapter(adapter);
        }
    }

    @Override
    public void onItemClickListener(BaseQuickAdapter.OnItemChildClickListener onItemClickListener) {
        OnItemClickListenerCommand command = new OnItemClickListenerCommand(onItemClickListener);
        mViewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ParkingsView view : mViews) {
            view.onItemClickListener(onItemClickListener);
        }

        mViewCommands.afterApply(command);
    }

    public class OnItemClickListenerCommand extends ViewCommand<ParkingsView> {
        /**
         * This screen takes a child-click listener, not the item-click listener that the other
         * views in this package take.
         */
        public final BaseQuickAdapter.OnItemChildClickListener onItemClickListener;

        OnItemClickListenerCommand(BaseQuickAdapter.OnItemChildClickListener onItemClickListener) {
            super("onItemClickListener", AddToEndStrategy.class);
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public void apply(ParkingsView mvpView) {
            mvpView.onItemClickListener(onItemClickListener);
        }
    }

    @Override
    public void startintents(int position) {
        StartintentsCommand command = new StartintentsCommand(position);
        mViewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ParkingsView view : mViews) {
            view.startintents(position);
        }

        // This afterApply is the step where the one-time strategy takes startintents off the
        // queue, and the early return above never reaches it.
        mViewCommands.afterApply(command);
    }

    /**
     * startintents is queued only until a view has received it, so no screen opens twice.
     */
    public class StartintentsCommand extends ViewCommand<ParkingsView> {
        public final int position;

        StartintentsCommand(int position) {
            super("startintents", OneExecutionStateStrategy.class);
            this.position = position;
        }

        @Override
        public void apply(ParkingsView mvpView) {
            mvpView.startintents(position);
        }
    }
}
