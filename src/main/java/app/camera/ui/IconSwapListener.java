/*
 * Swaps an ImageView's icon when an animation ends: the close icon when showClose is true,
 * otherwise the tools icon. Start, repeat and cancel do nothing.
 */
package app.camera.ui;

import android.animation.Animator;
import android.widget.ImageView;

import com.taltator.camcorder.plus.R;

public final class IconSwapListener implements Animator.AnimatorListener {
    public final ImageView imageView;
    public final boolean showClose;

    public IconSwapListener(boolean showClose, ImageView imageView) {
        this.showClose = showClose;
        this.imageView = imageView;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The choice is fixed at construction, so each animation needs a listener built with the
        // icon it should end on.
        if (this.showClose) {
            this.imageView.setImageResource(R.drawable.ic_close);
        } else {
            this.imageView.setImageResource(R.drawable.ic_tools);
        }
    }
}
