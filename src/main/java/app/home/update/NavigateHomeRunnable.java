/*
 * When run, emits status 2 on the given HomeViewModel; finishWithMessage posts it after one
 * second.
 */
package app.home.update;

public final class NavigateHomeRunnable implements Runnable {
    public final HomeViewModel viewModel;

    public NavigateHomeRunnable(HomeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void run() {
        this.viewModel.status.setValue(2);
    }
}
