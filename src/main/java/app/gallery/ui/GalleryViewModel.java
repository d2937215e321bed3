/*
 * Holds the gallery's media list and selection state. loadMedia fetches all media through the
 * repository on the provider's schedulers, replaces mediaItems, publishes it through
 * mediasLiveData and sets status 4. A failure shows a message and also sets 4. selectItem toggles
 * an item in selection mode, or otherwise reports a pick with status 5. refreshSelectionCount
 * recounts the selected items, or clears every flag when selection mode is off.
 */
package app.gallery.ui;

import android.content.ContentResolver;

import app.base.BaseViewModel;
import app.media.MediaModel;
import app.util.SchedulerTransformer;
import app.util.SchedulerProvider;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

import java.util.ArrayList;
import java.util.List;

public final class GalleryViewModel extends BaseViewModel {
   /**
    * Receives the mediaItems list itself, so observers see the same list object that later loads
    * clear and refill.
    */
   public final MutableLiveData<List<MediaModel>> mediasLiveData = new MutableLiveData<>();
   public final ArrayList<MediaModel> mediaItems = new ArrayList<>();
   public final ObservableBoolean selectionMode = new ObservableBoolean(false);
   public final ObservableInt selectionCount = new ObservableInt();
   /**
    * Last in-range index given to selectItem, recorded in both modes.
    */
   public int selectedIndex;
   /**
    * When set, each successful load picks the first item through selectItem(0).
    */
   public boolean pendingSelect;

   public final void loadMedia(ContentResolver contentResolver) {
      setLoading(true);
      // The subscription goes into disposables so it can be disposed along with the view model's
      // other work.
      CompositeDisposable compositeDisposable = disposables;
      Observable mediaStream = getAppWorkHelper().loadAllMedia(contentResolver);
      SchedulerProvider schedulerProvider = getSchedulerProvider();
      Observable composedStream = mediaStream.compose(new SchedulerTransformer<>(schedulerProvider));

      final class LoadSuccessRef extends FunctionReferenceImpl implements Function1 {
         @Override
         public Object invoke(Object list) {
            return invoke((List<? extends MediaModel>) list);
         }

         public Unit invoke(List<? extends MediaModel> list) {
            GalleryViewModel viewModel = (GalleryViewModel) this.receiver;
            viewModel.setLoading(false);
            // Clearing before addAll replaces the previous load instead of appending to it. An
            // empty result leaves mediaItems empty.
            viewModel.mediaItems.clear();
            viewModel.mediaItems.addAll(list);
            viewModel.mediasLiveData.setValue(viewModel.mediaItems);
            // Status 4 is set after the list and LiveData are updated, so observers read the new
            // items.
            viewModel.status.setValue(4);
            // With an empty list, selectItem(0) fails its bounds check and nothing is picked.
            if (viewModel.pendingSelect) {
               viewModel.selectItem(0);
            }

            return Unit.INSTANCE;
         }

         public LoadSuccessRef(GalleryViewModel viewModel) {
            super(1, viewModel, GalleryViewModel.class, "onLoadSuccess", "onLoadSuccess(Ljava/util/List;)V", 0);
         }
      }
      LoadSuccessRef onSuccess = new LoadSuccessRef(this);
      ConsumerAdapter successConsumer = new ConsumerAdapter(onSuccess);

      final class LoadFailedRef extends FunctionReferenceImpl implements Function1 {
         @Override
         public Object invoke(Object error) {
            return invoke((Throwable) error);
         }

         public Unit invoke(Throwable error) {
            BaseViewModel viewModel = (GalleryViewModel) this.receiver;
            viewModel.setLoading(false);
            viewModel.showError(viewModel.mapErrorToMessage(error));
            // Failure sets the same status 4 as success, and mediaItems keeps its contents from
            // before the load.
            viewModel.status.setValue(4);
            return Unit.INSTANCE;
         }

         public LoadFailedRef(GalleryViewModel viewModel) {
            super(1, viewModel, GalleryViewModel.class, "onLoadFailed", "onLoadFailed(Ljava/lang/Throwable;)V", 0);
         }
      }
      LoadFailedRef onFailure = new LoadFailedRef(this);
      // Completion and subscribe callbacks are empty actions, so only the success and error
      // consumers do work.
      compositeDisposable.add(composedStream.subscribe(successConsumer, new ConsumerAdapter(onFailure), Functions.EMPTY_ACTION, Functions.emptyConsumer()));
   }

   public final void selectItem(int index) {
      // An index at or past the end does nothing. For example, with 3 items, selectItem(3) leaves
      // selectedIndex and status untouched.
      if (index < this.mediaItems.size()) {
         this.selectedIndex = index;
         if (this.selectionMode.get()) {
            MediaModel item = this.mediaItems.get(index);
            // The flag is flipped on the item's observable, then the count is rebuilt from the
            // whole list rather than adjusted by one.
            this.mediaItems.get(index).isSelected.set(!item.isSelected.get());
            this.refreshSelectionCount();
         } else {
            // Outside selection mode, the pick is reported as status 5, with selectedIndex already
            // set to the chosen item.
            this.status.setValue(5);
         }
      }
   }

   public final void refreshSelectionCount() {
      int count = 0;

      // In selection mode, this counts flagged items: flags true, false, true give 2. Outside it,
      // it clears every flag, and the count stays 0.
      for (MediaModel item : this.mediaItems) {
         if (this.selectionMode.get()) {
            if (item.isSelected.get()) {
               count++;
            }
            continue;
         }
         item.isSelected.set(false);
      }

      this.selectionCount.set(count);
   }

   public final MediaModel getItem(int index) {
      // Unlike selectItem, this checks both bounds, so -1 or size() returns null instead of
      // throwing.
      if (index >= 0 && index < this.mediaItems.size()) {
         return this.mediaItems.get(index);
      }
      return null;
   }
}
