/*
 * Inflates a data-binding layout chosen by the subclass, binds the subclass's view model into it,
 * and keeps the inflated root so a later onCreateView can hand back the same view after detaching
 * it from its old parent. Subclasses supply the layout id, the binding variable id and the view
 * model. setupData runs only when a fresh view is inflated, while setupViews runs on every
 * onStart. A non-cancelable loading dialog is built during inflation and is shown and hidden
 * through showLoading and dismissLoading.
 */
package app.base

import android.content.Context
import android.os.Bundle
import android.view.InflateException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.taltator.camcorder.plus.R
import dagger.android.support.AndroidSupportInjection

abstract class BaseBindingFragment<T : ViewDataBinding, V : BaseViewModel>
    : Fragment(), ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Stays null until the first inflation in onCreateView.
     */
    @JvmField var binding: T? = null
    private lateinit var loading: AlertDialog
    private var rootView: View? = null

    override fun onCreate(bundle: Bundle?) {
        // Injection comes before super.onCreate, so injected fields are set before any later
        // lifecycle callback uses them.
        AndroidSupportInjection.inject(this)
        super.onCreate(bundle)
        setHasOptionsMenu(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layoutId = getLayoutId()
        // The cached root is reused only while it still has a parent. A cached root with no parent
        // falls through to a fresh inflation.
        if (rootView != null) {
            val parent = rootView?.parent
            if (parent != null) {
                // Reuse the view created earlier
                (parent as ViewGroup).removeView(rootView)
                return rootView
            }
        }
        try {
            binding = DataBindingUtil.inflate(
                inflater, layoutId, container, false
                , DataBindingUtil.getDefaultComponent()
            )
            rootView = binding?.root ?: inflater.inflate(layoutId, container, false)
            rootView!!.viewTreeObserver.addOnGlobalLayoutListener(this)

            // The variable and lifecycle owner are set before executePendingBindings, so the first
            // binding pass already sees the view model. setupData runs after that pass.
            binding!!.setVariable(getVariableId(), getViewModel())
            binding!!.lifecycleOwner = viewLifecycleOwner
            binding!!.executePendingBindings()

            setupData(savedInstanceState)

            // The dialog is created only on the fresh-inflation path, and it needs the fragment to
            // be attached to an activity.
            val builder = AlertDialog.Builder(activity!!, R.style.CustomDialog)
            builder.setCancelable(false)
            builder.setView(R.layout.layout_loading_dialog_default)
            loading = builder.create()
        } catch (e: InflateException) {
            e.printStackTrace()
        }
        return rootView
    }

    override fun onStart() {
        super.onStart()
        setupViews()
    }

    /**
     * Hides the keyboard, then pops the back stack.
     */
    protected open fun hideKeyboardAndGoBack() {
        activity?.let {
            val inputManager = it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (inputManager.isAcceptingText && it.currentFocus != null) {
                inputManager.hideSoftInputFromWindow(it.currentFocus!!.windowToken, 0)
            }
        }
        // popBackStack is asynchronous, so the pop happens after this method returns.
        parentFragmentManager.popBackStack()
    }

    protected abstract fun setupViews()

    protected abstract fun getVariableId(): Int

    protected abstract fun getLayoutId(): Int

    protected abstract fun getViewModel(): V

    /**
     * Depends on the dialog that onCreateView builds. A second call while the dialog is already
     * hidden does nothing.
     */
    protected open fun dismissLoading() {
        if (loading.isShowing) {
            loading.dismiss()
        }
    }

    /**
     * Depends on the dialog that onCreateView builds. A second call while the dialog is already
     * showing does nothing.
     */
    protected open fun showLoading() {
        if (!loading.isShowing) {
            loading.show()
        }
    }

    protected abstract fun setupData(savedInstanceState: Bundle?)

    /**
     * Listens only for the first layout pass.
     */
    override fun onGlobalLayout() {
        rootView!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
