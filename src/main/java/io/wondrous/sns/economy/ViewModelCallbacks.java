/*
 * Forwards economy broadcasts to a menu view model: an update raises its close event, and a reset
 * re-reads the balance.
 */
package io.wondrous.sns.economy;

class ViewModelCallbacks extends EconomyListener {

    final BaseProductMenuViewModel viewModel;

    ViewModelCallbacks(BaseProductMenuViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onUpdate() {
        viewModel.closeEvents.call();
    }

    @Override
    public void onReset() {
        viewModel.refreshBalance();
    }
}
