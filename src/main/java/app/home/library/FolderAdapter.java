/*
 * Shows FolderModel items in a RecyclerView through data binding. When a holder is bound, it makes
 * itself the model's FolderCallback, so its onClicked turns a folder tap into a call to listener
 * with the holder's adapter position. getItemCount and bind both read list directly, so callers
 * fill list and the item count follows its size.
 */
package app.home.library;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseViewHolder;
import app.base.OnClickListener;
import app.ui.databinding.FolderItemBinding;
import app.media.FolderModel;

import java.util.ArrayList;

public final class FolderAdapter extends RecyclerView.Adapter {
    public final ArrayList<FolderModel> list = new ArrayList<>();
    public OnClickListener listener;

    public final class FolderViewHolder extends BaseViewHolder implements FolderModel.FolderCallback {
        public final FolderItemBinding binding;

        public FolderViewHolder(FolderItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Passes getAdapterPosition() to listener. Nothing happens while no listener is set.
         */
        @Override
        public void onClicked() {
            OnClickListener listener = FolderAdapter.this.listener;
            if (listener != null) {
                listener.onClick(getAdapterPosition());
            }
        }

        @Override
        public void bind(int position) {
            FolderModel folderModel = FolderAdapter.this.list.get(position);
            // Reassigned on every bind, so after a holder is recycled for another position, the
            // newly bound model points at this holder, and a tap reaches the holder that bound
            // that model last.
            folderModel.callback = this;
            this.binding.setFolder(folderModel);
            // Applies the binding at once instead of on the next frame, so the row is measured
            // with this folder's data.
            this.binding.executePendingBindings();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates FolderViewHolder.
        BaseViewHolder holder = (BaseViewHolder) viewHolder;
        holder.bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row to the parent itself.
        FolderItemBinding binding = FolderItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new FolderViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }
}
