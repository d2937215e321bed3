/*
 * Loads the media of one folder, or the folders and all media together, from MediaRepository on
 * the scheduler provider's threads, and publishes the results. Each load sets loading to true,
 * replaces the contents of folderList or mediaList in place, and pushes that same list to folders
 * or mediaItems. Each load ends with status 4, either on success or through onLoadFailed on error.
 * The fragment's tap listeners write selectedFolder and selectedMedia, and the fragment reads them
 * when it reloads or opens the editor.
 */
package app.home.library;

import android.content.ContentResolver;

import app.base.BaseViewModel;
import app.gallery.ui.ConsumerAdapter;
import app.media.FolderModel;
import app.media.MediaModel;
import app.media.MediaRepository;
import app.util.SchedulerProvider;
import app.util.SchedulerTransformer;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

import java.util.ArrayList;
import java.util.List;

public final class MediaLibraryViewModel extends BaseViewModel {
    /**
     * Both selected fields stay null until a tap sets them; nothing in this class clears them.
     */
    public MediaModel selectedMedia;
    public FolderModel selectedFolder;
    public final MutableLiveData<List<MediaModel>> mediaItems = new MutableLiveData<>();
    public final MutableLiveData<List<FolderModel>> folders = new MutableLiveData<>();
    /**
     * Each backing list stays one object: loads clear and refill it, and the fragment indexes it
     * by adapter position.
     */
    public final ArrayList<MediaModel> mediaList = new ArrayList<>();
    public final ArrayList<FolderModel> folderList = new ArrayList<>();
    public final ObservableBoolean folderListVisible = new ObservableBoolean();

    /**
     * Called with the receiver of either function reference. On failure the lists keep their
     * previous contents, and status 4 still reaches the fragment.
     */
    public static final void onLoadFailed(MediaLibraryViewModel viewModel, Throwable error) {
        viewModel.setLoading(false);
        viewModel.showError(viewModel.mapErrorToMessage(error));
        viewModel.status.setValue(4);
    }

    public final void loadMedia(ContentResolver contentResolver, String bucketId) {
        setLoading(true);
        CompositeDisposable disposables = this.disposables;
        // bucketId selects the folder; the fragment passes null when no folder is selected.
        Observable source = getAppWorkHelper().loadMediaByFolder(contentResolver, bucketId);
        SchedulerProvider schedulerProvider = getSchedulerProvider();
        // The callbacks below call setValue on LiveData, which must happen on the main thread, so
        // the transformer must deliver results there.
        Observable scheduled = source.compose(new SchedulerTransformer<>(schedulerProvider));
        // A bound function reference of arity 1 whose receiver is this view model; the name and
        // signature strings only describe it.
        final class OnLoadSuccessReference extends FunctionReferenceImpl implements Function1 {
            @Override
            public Object invoke(Object list) {
                return invoke((List<? extends MediaModel>) list);
            }

            public Unit invoke(List<? extends MediaModel> list) {
                MediaLibraryViewModel viewModel = (MediaLibraryViewModel) this.receiver;
                viewModel.setLoading(false);
                // Clearing and then refilling keeps the same list object, so mediaItems receives
                // the reference the fragment's media listener already indexes.
                viewModel.mediaList.clear();
                viewModel.mediaList.addAll(list);
                viewModel.mediaItems.setValue(viewModel.mediaList);
                viewModel.status.setValue(4);
                return Unit.INSTANCE;
            }

            public OnLoadSuccessReference(MediaLibraryViewModel viewModel) {
                super(1, viewModel, MediaLibraryViewModel.class, "onLoadSuccess", "onLoadSuccess(Ljava/util/List;)V", 0);
            }
        }
        OnLoadSuccessReference onSuccess = new OnLoadSuccessReference(this);
        ConsumerAdapter successConsumer = new ConsumerAdapter(onSuccess);
        final class OnLoadFailedReference extends FunctionReferenceImpl implements Function1 {
            @Override
            public Object invoke(Object error) {
                return invoke((Throwable) error);
            }

            public Unit invoke(Throwable error) {
                MediaLibraryViewModel.onLoadFailed((MediaLibraryViewModel) this.receiver, error);
                return Unit.INSTANCE;
            }

            public OnLoadFailedReference(MediaLibraryViewModel viewModel) {
                super(1, viewModel, MediaLibraryViewModel.class, "onLoadFailed", "onLoadFailed(Ljava/lang/Throwable;)V", 0);
            }
        }
        OnLoadFailedReference onFailure = new OnLoadFailedReference(this);
        // onComplete and onSubscribe do nothing; the Disposable is added to disposables so it is
        // held with the other subscriptions.
        disposables.add(scheduled.subscribe(successConsumer, new ConsumerAdapter(onFailure), Functions.EMPTY_ACTION, Functions.emptyConsumer()));
    }

    /**
     * The first load: the folders (buckets) and all media together, zipped into [folders, medias]
     * by BucketMediaZipper. Both lists are replaced and posted (folderList to folders, mediaList to
     * mediaItems, the names the binding reads), then status 4; errors go to onLoadFailed.
     */
    public final void loadFoldersAndMedia(ContentResolver contentResolver) {
        setLoading(true);
        MediaRepository repository = getAppWorkHelper();
        // zip pairs the nth folder list with the nth media list, emits nothing until both sources
        // have emitted, and sends an error from either source to the error consumer.
        Observable zipped = Observable.zip(repository.loadFolders(contentResolver), repository.loadAllMedia(contentResolver), new BucketMediaZipper(this));
        this.disposables.add(zipped.compose(new SchedulerTransformer<>(getSchedulerProvider())).subscribe(new Consumer() {
            @Override
            public void accept(Object value) {
                List result = (List) value;
                setLoading(false);
                folderList.clear();
                // Index 0 holds folders and index 1 media, the order in which BucketMediaZipper
                // builds the list.
                folderList.addAll((List<FolderModel>) result.get(0));
                folders.setValue(folderList);
                mediaList.clear();
                mediaList.addAll((List<MediaModel>) result.get(1));
                mediaItems.setValue(mediaList);
                status.setValue(4);
            }
        }, new ConsumerAdapter(new LoadFailedFunction(this))));
    }
}
