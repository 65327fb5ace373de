// Stand-in for Moxy: the generated list of a view's presenter fields.
package com.arellomobile.mvp;

import com.arellomobile.mvp.presenter.PresenterField;

import java.util.List;

public abstract class PresenterBinder<PresentersContainer> {
    public abstract List<PresenterField<PresentersContainer>> getPresenterFields();
}
