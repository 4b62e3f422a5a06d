/*
 * Base activity that inflates its layout through data binding, registers itself in
 * ActivityRegistry under the name from getPageName, and on destroy releases the binding and
 * disposes every live Disposable in disposables. Subclasses override getLayoutId, getPageName and
 * initStatusBar, add their subscriptions to disposables, and pass views to setClickListeners so
 * taps reach their onClick. Unregistering happens in finish or, if finish never ran, in onDestroy.
 */
package dalralia.jinhe.com;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import app.util.ActivityRegistry;
import app.util.StatusBarUtils;

/**
 * 可绑定的Activity基类。
 */
public class ComBindActivity<V extends ViewDataBinding> extends AppCompatActivity implements View.OnClickListener {

    protected final ArrayList<Disposable> disposables = new ArrayList<>();
    protected V binding;

    private boolean finished = false;

    /**
     * Setting finished stops onDestroy from unregistering the same name again; an empty page name
     * is never registered, so it is skipped here too.
     */
    @Override
    public void finish() {
        super.finish();
        finished = true;
        String pageName = getPageName();
        if (!TextUtils.isEmpty(pageName)) {
            ActivityRegistry.getInstance().unregister(pageName);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate and before any content is set.
        initStatusBar();

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        super.onCreate(savedInstanceState);
        // getLayoutId returns 0 here, so a subclass has to return a real layout id for this to
        // inflate anything.
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        //如果视图绑定了具有输入数据绑定表达式的回调，则重新执行的数据会在下一帧提交。如果需要立即运行挂起的绑定，则可以调用executePendingBindings()方法。
        binding.executePendingBindings();

        String pageName = getPageName();
        if (!TextUtils.isEmpty(pageName)) {
            ActivityRegistry.getInstance().register(pageName, this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (binding != null) {
            binding.unbind();
            binding = null;
        }

        for (Disposable disposable : disposables) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }

        if (!finished) {
            String pageName = getPageName();
            if (!TextUtils.isEmpty(pageName)) {
                ActivityRegistry.getInstance().unregister(pageName);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While a view holds focus, a touch that reaches the activity closes the soft keyboard and
        // returns that call's result instead of passing the event on.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            return inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Every menu item, the toolbar's home arrow included, acts as back.
        onBackPressed();
        return true;
    }

    @Override
    public void onClick(View view) {
    }

    public void setupToolbar(int toolbarId, boolean enableHome) {
        Toolbar toolbar = findViewById(toolbarId);
        if (toolbar != null) {
            toolbar.setTitle("");
            // setSupportActionBar makes getSupportActionBar non-null for the two calls that
            // follow.
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(enableHome);
            getSupportActionBar().setHomeButtonEnabled(enableHome);
        }
    }

    public void setClickListeners(View... views) {
        if (views.length > 0) {
            for (View v : views) {
                // Null views are skipped, so callers may pass optional views.
                if (v != null) v.setOnClickListener(this);
            }
        }
    }

    public String getPageName() {
        return "";
    }

    public void initStatusBar() {
        StatusBarUtils.setStatusBarColor2(this, -1);
    }

    public int getLayoutId() {
        return 0;
    }
}
