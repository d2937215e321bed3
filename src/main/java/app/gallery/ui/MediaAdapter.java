/*
 * Recycler adapter for the gallery grid. It shows the items list through data-bound
 * MediaItemBinding views. It forwards taps and long presses, by adapter position, to an optional
 * SelectionListener. Each bound MediaModel gets its holder as callback, so clicks the item handles
 * reach onClicked.
 */
package app.gallery.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseViewHolder;
import app.base.SelectionListener;
import app.media.MediaModel;
import app.ui.databinding.MediaItemBinding;

import java.util.ArrayList;

public final class MediaAdapter extends RecyclerView.Adapter {
   /**
    * Count and binding read this list directly, so code that changes it has to notify the adapter
    * for RecyclerView to redraw.
    */
   public final ArrayList<MediaModel> items = new ArrayList<>();
   public SelectionListener selectionListener;

   /**
    * The cast holds because onCreateViewHolder only ever creates MediaViewHolder instances.
    */
   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      ((BaseViewHolder)holder).bind(position);
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      MediaItemBinding binding = MediaItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
      return new MediaAdapter.MediaViewHolder(binding);
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   public final class MediaViewHolder extends BaseViewHolder implements MediaModel.MediaCallback {
      public final MediaItemBinding binding;

      @Override
      public void onClicked() {
         // With no selectionListener set, clicks are dropped.
         SelectionListener listener = MediaAdapter.this.selectionListener;
         if (listener != null) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) for a holder whose item was
            // removed, and it is passed on unchanged.
            listener.onItemClick(getAdapterPosition());
         }
      }

      @Override
      public void bind(int position) {
         MediaModel item = MediaAdapter.this.items.get(position);
         // When a holder is recycled, rebinding points the new item's callback at it. The previous
         // item still holds this holder as its callback.
         item.callback = this;
         this.binding.setItem(item);
         // Applies the new item to the views at once, so a recycled row doesn't briefly show its
         // old item.
         this.binding.executePendingBindings();
         View itemView = this.binding.itemContainer;
         // Reads the position at press time rather than capturing position, so it stays correct
         // after items move.
         View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View view) {
               SelectionListener listener = MediaAdapter.this.selectionListener;
               if (listener != null) {
                  listener.onItemLongClick(MediaViewHolder.this.getAdapterPosition());
               }

               // Returning true consumes the long press even when no listener is set.
               return true;
            }
         };
         itemView.setOnLongClickListener(longClickListener);
      }

      public MediaViewHolder(MediaItemBinding binding) {
         super(binding.getRoot());
         this.binding = binding;
      }
   }
}
