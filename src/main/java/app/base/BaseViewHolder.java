/*
 * Abstract RecyclerView holder that wraps an item view and lets subclasses bind one adapter
 * position.
 */
package app.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

// Base ViewHolder
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {


    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(int position);
}
