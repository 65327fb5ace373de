// Stand-in for Moxy's MvpAppCompatActivity on androidx: creates the @InjectPresenter fields through the
// generated <Activity>$$PresentersBinder, attaches the activity to them on start and detaches it on stop.
package com.arellomobile.mvp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.arellomobile.mvp.presenter.PresenterField;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Moxy, which keeps presenters across configuration changes and destroys them when the
 * activity finishes, this stub makes new presenters on each onCreate and never destroys them.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class MvpAppCompatActivity extends AppCompatActivity {
    private final List<MvpPresenter> mPresenters = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PresenterBinder binder;
        try {
            binder = (PresenterBinder) Class.forName(getClass().getName() + "$$PresentersBinder")
                    .getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            return;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        for (Object field : binder.getPresenterFields()) {
            PresenterField presenterField = (PresenterField) field;
            MvpPresenter presenter = presenterField.providePresenter(this);
            presenterField.bind(this, presenter);
            mPresenters.add(presenter);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (MvpPresenter presenter : mPresenters) {
            presenter.attachView((MvpView) this);
        }
    }

    @Override
    protected void onStop() {
        for (MvpPresenter presenter : mPresenters) {
            presenter.detachView((MvpView) this);
        }
        super.onStop();
    }
}
