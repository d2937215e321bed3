/*
 * Item decoration that gives each item with a layout position a fixed right and bottom gap, and no
 * top or left gap.
 */
package app.ui.titledialog;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltator.camcorder.plus.R;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

  public int spacingRight;
  public int spacingBottom;

  @Override public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
      @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
    // The cast requires a GridLayoutManager; a view with no layout position gets no spacing.
    if (((GridLayoutManager.LayoutParams) view.getLayoutParams()).getViewLayoutPosition() == RecyclerView.NO_POSITION) {
      outRect.set(0, 0, 0, 0);
    } else {
      outRect.top = 0;
      outRect.left = 0;
      // Putting gaps only on the right and bottom separates neighbouring items by one gap rather
      // than two.
      outRect.right = spacingRight;
      outRect.bottom = spacingBottom;
    }
  }

  public SpacingItemDecoration(Context context, int spanCount) {
    // Both gaps come from the dp3 dimension, read once here and converted to whole pixels by
    // getDimensionPixelSize.
    spacingRight = context.getResources().getDimensionPixelSize(R.dimen.dp3);
    spacingBottom = context.getResources().getDimensionPixelSize(R.dimen.dp3);
  }
}
