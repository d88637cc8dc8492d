package norvorix;

/**
 * Posted by postUpdateLayout; it runs on the view's thread, shows the overflow menu and discards
 * the result.
 */
final class ActionBarRelayoutTask implements Runnable {
	
    final AbstractActionBarView owner;

    ActionBarRelayoutTask(AbstractActionBarView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
    	this.owner.showOverflowMenu();
    }
}
