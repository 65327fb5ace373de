// Stand-in for Moxy: one @InjectPresenter field of a view, as the generated $$PresentersBinder describes
// it (the 3-argument form those sources call).
package com.arellomobile.mvp.presenter;

import com.arellomobile.mvp.MvpPresenter;

public abstract class PresenterField<PresentersContainer> {
    protected final String tag;
    protected final Class<? extends MvpPresenter<?>> presenterClass;

    public PresenterField(String tag, String presenterId, Class<? extends MvpPresenter<?>> presenterClass) {
        this.tag = tag;
        this.presenterClass = presenterClass;
    }

    public abstract void bind(PresentersContainer container, MvpPresenter presenter);

    public abstract MvpPresenter<?> providePresenter(PresentersContainer delegated);
}
