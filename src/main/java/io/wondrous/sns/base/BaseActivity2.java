/*
 * A base activity that applies the library theme as the activity is created. It also collects Rx
 * subscriptions so they can be cleared together when the activity is destroyed.
 */
package io.wondrous.sns.base;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.wondrous.sns.util.ThemeUtils;

public class BaseActivity2 extends AppCompatActivity {
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void onDestroy() {
        // clear() disposes every subscription added so far but leaves the container usable,
        // whereas dispose() would reject any later additions.
        this.compositeDisposable.clear();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Runs before super.onCreate so the theme is in place before the framework builds the
        // activity's window and views.
        ThemeUtils.applyLibraryTheme(this);
        super.onCreate(bundle);
    }

    public void addDisposable(@NonNull Disposable... disposableArr) {
        this.compositeDisposable.addAll(disposableArr);
    }
}
