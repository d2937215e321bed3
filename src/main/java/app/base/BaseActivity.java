package app.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.taltator.camcorder.plus.R;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

/**
 * Base activity: injects itself, sets its data-binding layout, binds the view model from
 * createViewModel() to getBindingVariable(), then hands over to setupViews(). Its injector serves the
 * fragments it hosts.
 */
public abstract class BaseActivity<B extends ViewDataBinding, V extends BaseViewModel> extends AppCompatActivity
        implements HasAndroidInjector {

    public DispatchingAndroidInjector<Object> androidInjector;
    public B binding;
    public AlertDialog loading;

    public abstract int getLayoutId();

    public abstract int getBindingVariable();

    public abstract V createViewModel();

    public abstract void setupViews(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so fragments restored there find the injector.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        V viewModel = createViewModel();
        binding.setVariable(getBindingVariable(), viewModel);
        binding.setLifecycleOwner(this);
        loading = new AlertDialog.Builder(this, R.style.CustomDialog)
                .setCancelable(false)
                .setView(R.layout.layout_loading_dialog_default)
                .create();
        setupViews(savedInstanceState);
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }

    public B getBinding() {
        return binding;
    }

    public void showLoading() {
        if (!loading.isShowing()) {
            loading.show();
        }
    }

    public void hideLoading() {
        if (loading.isShowing()) {
            loading.dismiss();
        }
    }

    /**
     * Asks before an action: the positive button runs the listener, Cancel only closes.
     */
    public void showConfirmDialog(String title, String message, String positiveLabel,
                                  DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveLabel, listener)
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    public void showMessage(String title, String message) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * The message is a string resource id (boxed, as BaseViewModel.mapErrorToMessage gives it) or
     * the text itself.
     */
    public void showErrorDialog(String title, Object message) {
        showMessage(title, message instanceof Integer ? getString((Integer) message) : String.valueOf(message));
    }

    /**
     * Adds a new fragment of the given class into the container, with the four animations.
     */
    public void showFragment(int containerId, Class<? extends Fragment> fragmentClass, Bundle args,
                             boolean addToBackStack, int enter, int exit, int popEnter, int popExit) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(enter, exit, popEnter, popExit);
        transaction.add(containerId, fragmentClass, args, fragmentClass.getName());
        if (addToBackStack) {
            transaction.addToBackStack(fragmentClass.getName());
        }
        transaction.commit();
    }

    /**
     * Starts the activity with the two animations, and finishes this one when asked.
     */
    public void startActivityTo(Class<?> activityClass, boolean finishSelf, int enterAnim, int exitAnim) {
        startActivity(new Intent(this, activityClass));
        overridePendingTransition(enterAnim, exitAnim);
        if (finishSelf) {
            finish();
        }
    }
}
