package app.home.library;

import android.content.ContentResolver;

import app.base.BaseViewModel;
import app.media.FolderModel;
import app.media.MediaModel;
import app.util.rx.SchedulerProvider;
import app.util.rx.SchedulerTransformer;

import c.l.ObservableBoolean;
import c.q.n;

import h.i_2;
import h.n.b.l;
import h.n.c.h_2;

import java.util.ArrayList;
import java.util.List;

public final class MediaLibraryViewModel extends BaseViewModel {
    public MediaModel selectedMedia;
    public FolderModel selectedFolder;
    public final n<List<MediaModel>> medias = new n<>();
    public final n<List<FolderModel>> folders = new n<>();
    public final ArrayList<MediaModel> mediaList = new ArrayList<>();
    public final ArrayList<FolderModel> folderList = new ArrayList<>();
    public final ObservableBoolean folderListVisible = new ObservableBoolean();

    /**
     * Failure also sends status 4, so the fragment stops its refresh spinner just as it does on
     * success.
     */
    public static final void onLoadFailed(MediaLibraryViewModel viewModel, Throwable error) {
        viewModel.setLoading(false);
        viewModel.showError(viewModel.mapErrorToMessage(error));
        viewModel.status.i(4);
    }

    public final void loadMedia(ContentResolver contentResolver, String bucketId) {
        // Loading is set here, and each callback clears it, so every outcome ends the loading
        // state.
        setLoading(true);
        f.a.h.a disposables = this.disposables;
        f.a.b source = getAppWorkHelper().loadMediaByFolder(contentResolver, bucketId);
        SchedulerProvider schedulerProvider = getSchedulerProvider();
        f.a.b scheduled = source.b(new SchedulerTransformer<>(schedulerProvider));
        final class OnLoadSuccessReference extends h_2 implements l<List<? extends MediaModel>, i_2> {
            @Override
            public i_2 c(List<? extends MediaModel> list) {
                MediaLibraryViewModel viewModel = (MediaLibraryViewModel) this.e;
                viewModel.setLoading(false);
                // The same ArrayList is cleared, refilled and posted each time, so observers hold
                // a list that the next load mutates.
                viewModel.mediaList.clear();
                viewModel.mediaList.addAll(list);
                viewModel.medias.i(viewModel.mediaList);
                viewModel.status.i(4);
                return i_2.a;
            }

            public OnLoadSuccessReference(MediaLibraryViewModel viewModel) {
                super(1, viewModel, MediaLibraryViewModel.class, "onLoadSuccess", "onLoadSuccess(Ljava/util/List;)V", 0);
            }
        }
        OnLoadSuccessReference onSuccess = new OnLoadSuccessReference(this);
        LambdaConsumer successConsumer = new LambdaConsumer(onSuccess);
        // Both callbacks end with status 4, so there is one completion signal whether the load
        // succeeds or fails.
        final class OnLoadFailedReference extends h_2 implements l<Throwable, i_2> {
            @Override
            public i_2 c(Throwable error) {
                MediaLibraryViewModel.onLoadFailed((MediaLibraryViewModel) this.e, error);
                return i_2.a;
            }

            public OnLoadFailedReference(MediaLibraryViewModel viewModel) {
                super(1, viewModel, MediaLibraryViewModel.class, "onLoadFailed", "onLoadFailed(Ljava/lang/Throwable;)V", 0);
            }
        }
        OnLoadFailedReference onFailure = new OnLoadFailedReference(this);
        disposables.c(scheduled.d(successConsumer, new LambdaConsumer(onFailure), f.a.k.b.a.b, f.a.k.b.a.c));
    }
}
