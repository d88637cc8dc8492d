package norvorix;

/**
 * Posted by postUpdateLayout; it runs on the view's thread and discards the result of
 * isOverflowMenuShowing.
 */
final class ActionBarRelayoutTask implements Runnable {
	
    final AbstractActionBarView owner;

    ActionBarRelayoutTask(AbstractActionBarView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
    	this.owner.isOverflowMenuShowing();
    }
}
