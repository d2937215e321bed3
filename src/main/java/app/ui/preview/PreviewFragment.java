/*
 * Shows the gallery's media items in a swipeable pager and acts on the item in view. getViewModel
 * builds a fragment-scoped PreviewViewModel and, when an activity is attached, the activity-scoped
 * GalleryViewModel whose mediaItems and selectedIndex feed the pager. setupData wires the loading
 * and status observers, fills the pager and sets currentItem, which pageChangeListener then keeps
 * in step with the visible page. Status 3 shares currentItem and status 2 opens a delete dialog.
 * When a delete is blocked by a recoverable security exception, the user is asked for access and
 * the dialog is reopened from onActivityResult.
 */
package app.ui.preview;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.RecoverableSecurityException;
import android.app.RemoteAction;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.viewpager2.widget.ViewPager2;

import app.base.BaseBindingFragment;
import app.base.BaseViewModel;
import app.base.SingleLiveEvent;
import app.ui.databinding.PreviewLayoutBinding;
import app.di.ViewModelFactory;
import app.media.MediaModel;
import app.gallery.ui.GalleryViewModel;
import app.ui.pagepreview.PagePreviewAdapter;

import com.taltator.camcorder.plus.R;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

public final class PreviewFragment extends BaseBindingFragment {

    /**
     * Fragment-scoped; its currentItem is what the share and delete actions act on.
     */
    public PreviewViewModel previewViewModel;
    /**
     * Activity-scoped, so this is the same GalleryViewModel instance that the same factory returns
     * for that activity. It stays null when getViewModel ran without an activity.
     */
    public GalleryViewModel activityViewModel;
    public ViewModelFactory viewModelFactory;

    /**
     * Registered in setupData before the adapter is set, and removed in onDestroyView. Each
     * selected position is looked up in the gallery model, so currentItem follows swipes.
     */
    public final ViewPager2.OnPageChangeCallback pageChangeListener= new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int pos) {
            PreviewViewModel viewModel = previewViewModel;
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("previewViewModel");
                throw null;
            }
            // activityViewModel is null when getViewModel found no activity, but this callback is
            // only registered when it was set.
            GalleryViewModel galleryViewModel = activityViewModel;
            if (galleryViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("activityViewModel");
                throw null;
            }
            viewModel.currentItem=
            galleryViewModel.getItem(pos);
        }
    };

    public int getLayoutId() {
        return R.layout.fragment_preview;
    }

    public int getVariableId() {
        return 9;
    }

    public void setupData(Bundle savedInstanceState) {
        BaseViewModel baseViewModel = previewViewModel;

        final PreviewFragment fragment = this;

        if (baseViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("previewViewModel");
            throw null;
        }
        SingleLiveEvent<Boolean> loading = baseViewModel.loading;

        // When the loading event is null, no loading indicator is ever shown on this screen.
        if (loading != null) {
            // Observing with the view lifecycle owner stops delivery once the view is destroyed.
            LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
            loading.observe(lifecycleOwner, new Observer() {
                @Override
                public void onChanged(Object value) {
                    Boolean isLoading = (Boolean) value;
                    if (Intrinsics.areEqual(isLoading, Boolean.TRUE)) {
                        showLoading();
                        return;
                    } else {
                        if (Intrinsics.areEqual(isLoading, Boolean.FALSE)) {
                            dismissLoading();
                            return;
                        }

                    }
                }

            });
        }

        baseViewModel = fragment.previewViewModel;
        if (baseViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("previewViewModel");
            throw null;
        }
        SingleLiveEvent<Integer> status = baseViewModel.status;
        LifecycleOwner statusOwner = getViewLifecycleOwner();
        status.observe(statusOwner, new Observer() {
            @Override
            public void onChanged(Object value) {
                Integer code = (Integer) value;
                // Status 0 hides the keyboard and goes back, 2 asks to confirm deletion and 3
                // shares the current item. Null or any other value does nothing.
                if (code == null || code != 0) {
                    if (code == null || code != 2) {
                        if (code != null && code == 3) {
                            // share the current item
                            String type;
                            MediaModel mediaModel;

                            PreviewViewModel viewModel = previewViewModel;
                            if (viewModel == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("previewViewModel");
                                throw null;
                            }

                            // Nothing is shared while no item is current, for example when the
                            // gallery model was never set.
                            if ((mediaModel = viewModel.currentItem) != null) {

                                // The MIME type is a wildcard for each kind, so receivers are
                                // matched on video or image, not on the exact format.
                                if (mediaModel.isVideo.get()) {
                                    type = "video/*";
                                } else {
                                    type = "image/*";
                                }

                                Intent shareIntent = new Intent("android.intent.action.SEND");
                                shareIntent.setType(type);
                                Activity activity = getActivity();
                                if (activity != null) {

                                    // The read grant lets the chosen app open the content uri
                                    // passed as the stream extra.
                                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).putExtra("android.intent.extra.STREAM", mediaModel.uri);

                                    // The chooser lets the user pick a target app each time
                                    // instead of going straight to a default app.
                                    startActivity(Intent.createChooser(shareIntent, "Share to"));
                                }

                            }
                        }
                        return;
                    } else {
                        showDeleteConfirmation();
                    }
                } else {
                    hideKeyboardAndGoBack();
                }
            }
        });

        // Without the gallery model or an activity, the pager gets no adapter.
        if (activityViewModel != null) {

            FragmentActivity activity = getActivity();
            if (activity != null) {
                GalleryViewModel galleryViewModel = activityViewModel;
                if (galleryViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("activityViewModel");
                    throw null;
                }
                ArrayList<MediaModel> items = galleryViewModel.mediaItems;
                // The activity hosts the page fragments, and the adapter reads the gallery's
                // mediaItems list by reference.
                PagePreviewAdapter adapter = new PagePreviewAdapter(activity, items);

                PreviewLayoutBinding previewBinding = (PreviewLayoutBinding) binding;
                if (previewBinding != null) {
                    ViewPager2 vpPreview = previewBinding.vpPreview;
                    if (vpPreview != null) {
                        // Registered before the adapter and start position are set, so page
                        // selections caused by those steps reach the callback.
                        vpPreview.registerOnPageChangeCallback(pageChangeListener);
                    }
                }
                previewBinding = (PreviewLayoutBinding) binding;
                if (previewBinding != null) {
                    ViewPager2 vpPreview = previewBinding.vpPreview;
                    if (vpPreview != null) {
                        vpPreview.setAdapter(adapter);
                    }
                }
                previewBinding = (PreviewLayoutBinding) binding;
                if (previewBinding != null) {
                    ViewPager2 vpPreview = previewBinding.vpPreview;
                    if (vpPreview != null) {
                        GalleryViewModel selectedVm = activityViewModel;
                        if (selectedVm == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("activityViewModel");
                            throw null;
                        }
                        // false jumps without a smooth scroll, so the pager opens directly on the
                        // gallery's selected item.
                        vpPreview.setCurrentItem(selectedVm.selectedIndex, false);
                    }
                }
            }
        }

        // currentItem is set directly because moving to selectedIndex may not fire onPageSelected,
        // for example when selectedIndex is 0 and the pager already shows page 0.
        GalleryViewModel galleryViewModel;
        galleryViewModel = activityViewModel;
        if (galleryViewModel != null) {

            BaseViewModel baseVm = previewViewModel;
            if (baseVm == null) {
                Intrinsics.throwUninitializedPropertyAccessException("previewViewModel");
                throw null;
            }

            ((PreviewViewModel) baseVm).currentItem=
            galleryViewModel.getItem(galleryViewModel.selectedIndex);
        }
    }

    public final void showDeleteConfirmation() {
        FragmentActivity activity = getActivity();
        // Throws when the fragment is detached, since the dialog needs the activity as its
        // context.
        Intrinsics.checkNotNull(activity);
        Context context = activity;
        CharSequence title = getString(R.string.title_confirm);
        CharSequence message = getString(R.string.message_delete_item);
        CharSequence positiveAction = getString(R.string.action_delete);
        DialogInterface.OnClickListener positiveListener;
        positiveListener = new DialogInterface.OnClickListener() {

            // Runs on the positive button. It reads currentItem at click time, so it deletes
            // whichever page is visible at that moment.
            public final void onClick(DialogInterface dialog, int which) {
                PreviewViewModel viewModel = previewViewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("previewViewModel");
                    throw null;
                }
                MediaModel mediaModel = viewModel.currentItem;
                if (mediaModel != null) {
                    // On success the item is deleted, the gallery media is reloaded from the
                    // content resolver, and the keyboard is hidden before going back.
                    try {

                        Uri uri = mediaModel.uri;

                        Activity activity = getActivity();
                        Intrinsics.checkNotNull(activity);
                        // Deletes by uri through the content resolver. On newer Android versions,
                        // an item this app does not own can raise a SecurityException, which is
                        // handled below.
                        activity.getContentResolver().delete(uri, null, null);

                        GalleryViewModel activityVm = activityViewModel;
                        if (activityVm != null) {
                            Activity currentActivity = getActivity();
                            Intrinsics.checkNotNull(currentActivity);
                            ContentResolver contentResolver = currentActivity.getContentResolver();

                            activityVm.loadMedia(contentResolver);
                        }
                        hideKeyboardAndGoBack();
                    } catch (SecurityException e) {
                        // Before Android Q there is no recoverable form, so any security failure
                        // is rethrown unchecked and ends the click with an exception.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            throw new RuntimeException(e.getMessage(), e);
                        } else {
                            RecoverableSecurityException rse = e instanceof RecoverableSecurityException
                                    ? (RecoverableSecurityException) e : null;
                            // A plain SecurityException offers no user action, so it is rethrown
                            // as well.
                            if (rse == null) {
                                throw new RuntimeException(e.getMessage(), e);
                            } else {
                                // The user action carries the system's consent prompt as a pending
                                // intent.
                                RemoteAction userAction = rse.getUserAction();
                                PendingIntent actionIntent = userAction.getActionIntent();

                                // Ask the user for access; the result comes back in onActivityResult with request code 1002.
                                IntentSender intentSender = actionIntent.getIntentSender();

                                Intent fillInIntent = null;
                                if (intentSender != null) {
                                    try {
                                        // No fill-in intent, flags or options are added, so the
                                        // pending intent is launched as built.
                                        startIntentSenderForResult(intentSender, 1002, fillInIntent, 0, 0, 0, null);
                                    } catch (IntentSender.SendIntentException sendException) {
                                        throw new RuntimeException(sendException);
                                    }
                                }
                                return;
                            }
                        }
                    }
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        if((Object) message instanceof Integer) {
            builder.setMessage(((Number) (Object) message).intValue());
        } else {
            builder.setMessage(message);
        }

        // Only the positive button runs the delete. The cancel button, or dismissing a cancelable
        // dialog, leaves the item in place.
        builder.setPositiveButton(positiveAction, positiveListener);
        builder.setNegativeButton(android.R.string.cancel, null);

        builder.setCancelable(true);
        builder.show();
    }

    public void setupViews() {
    }

    public void onStart() {
        super.onStart();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1002) {
            // The dialog is shown again, so the user confirms once more before the retried delete
            // on the same currentItem.
            if (resultCode == Activity.RESULT_OK) {
                showDeleteConfirmation();
            } else {
                Context context = getActivity();
                Intrinsics.checkNotNull(context);
                String message = getString(R.string.message_permission_denied);

                if((Object) message instanceof Integer) {
                    message = context.getString(((Number) (Object) message).intValue());
                    Intrinsics.checkNotNullExpressionValue(message, "it.getString(message)");
                }
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        }

    }

    @NotNull
    public BaseViewModel getViewModel() {

        ViewModelFactory vmFactory;
        vmFactory = viewModelFactory;
        if (vmFactory == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vmFactory");
            throw null;
        }

        // Scoped to this fragment, so it lives as long as the fragment's view model store, not the
        // activity's.
        PreviewViewModel viewModel = new ViewModelProvider(this, vmFactory).get(PreviewViewModel.class);
        previewViewModel = viewModel;

        // Scoped to the activity, so this fragment sees whatever mediaItems and selectedIndex were
        // set on that activity-level instance.
        ViewModelStoreOwner owner = getActivity();
        if (owner != null) {
            ViewModelFactory factory = viewModelFactory;
            if (factory == null) {
                Intrinsics.throwUninitializedPropertyAccessException("vmFactory");
                throw null;
            }

            GalleryViewModel galleryViewModel = new ViewModelProvider(owner, factory).get(GalleryViewModel.class);
            activityViewModel = galleryViewModel;
        }

        PreviewViewModel result = previewViewModel;
        if(result == null) {
            Intrinsics.throwUninitializedPropertyAccessException("previewViewModel");
            throw null;
        }
        return result;
    }

    public void onDestroyView() {
        super.onDestroyView();
        PreviewLayoutBinding previewBinding;
        ViewPager2 vpPreview;
        if ((previewBinding = (PreviewLayoutBinding) binding) != null &&
           (vpPreview = previewBinding.vpPreview) != null) {

            // Removes the callback registered in setupData, so the pager no longer holds this
            // fragment's listener once its view is gone.
            vpPreview.unregisterOnPageChangeCallback(pageChangeListener);
        }
    }
}
