// Stand-in for Moxy: a presenter talks to its views only through the view state that its generated
// <Presenter>$$ViewStateProvider makes.
package com.arellomobile.mvp;

import com.arellomobile.mvp.viewstate.MvpViewState;

public abstract class MvpPresenter<View extends MvpView> {
    private final MvpViewState<View> mViewState;

    @SuppressWarnings("unchecked")
    public MvpPresenter() {
        MvpViewState<View> viewState = null;
        try {
            Class<?> provider = Class.forName(getClass().getName() + "$$ViewStateProvider");
            viewState = (MvpViewState<View>) ((ViewStateProvider) provider.getDeclaredConstructor().newInstance()).getViewState();
        } catch (ClassNotFoundException e) {
            // A presenter without @InjectViewState has no view state.
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        mViewState = viewState;
    }

    public void attachView(View view) {
        mViewState.attachView(view);
    }

    public void detachView(View view) {
        mViewState.detachView(view);
    }

    @SuppressWarnings("unchecked")
    public View getViewState() {
        return (View) mViewState;
    }
}
