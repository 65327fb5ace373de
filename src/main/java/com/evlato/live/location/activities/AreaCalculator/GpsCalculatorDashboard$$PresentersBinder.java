/*
 * Moxy presenter binder for GpsCalculatorDashboard: it exposes a single PresenterField for the
 * gpsCalculatorPresenter field, whose providePresenter creates a fresh GpsCalculatorPresenter and
 * whose bind casts and assigns it to that field.
 */
package com.evlato.live.location.activities.AreaCalculator;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.evlato.live.location.presenter.GpsCalculatorPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds the injected presenter to GpsCalculatorDashboard's gpsCalculatorPresenter field.
 */
public class GpsCalculatorDashboard$$PresentersBinder extends PresenterBinder<GpsCalculatorDashboard> {

    public class gpsCalculatorPresenterBinder extends PresenterField<GpsCalculatorDashboard> {
        public gpsCalculatorPresenterBinder() {
            super("gpsCalculatorPresenter", null, GpsCalculatorPresenter.class);
        }

        @Override
        public void bind(GpsCalculatorDashboard target, MvpPresenter presenter) {
            // Direct field assignment is why the target field must not be private; the cast holds
            // because providePresenter only creates this type.
            target.gpsCalculatorPresenter = (GpsCalculatorPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(GpsCalculatorDashboard target) {
            return new GpsCalculatorPresenter();
        }
    }

    @Override
    public List<PresenterField<GpsCalculatorDashboard>> getPresenterFields() {
        // Sized for exactly one field, matching the single injected presenter.
        List<PresenterField<GpsCalculatorDashboard>> presenters = new ArrayList<>(1);
        presenters.add(new gpsCalculatorPresenterBinder());
        return presenters;
    }
}
