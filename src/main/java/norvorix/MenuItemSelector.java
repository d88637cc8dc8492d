/*
 * Relays menu events to an OverflowMenuPresenter: a changed SubMenuWrapper gets expandItem(false)
 * on its wrapped item, and a non-null selection, which must be a SubMenuWrapper, has its item id
 * stored on the presenter.
 */
package norvorix;

final class MenuItemSelector implements ItemEventListener
{
   final OverflowMenuPresenter host;
   
   private MenuItemSelector(OverflowMenuPresenter param)
   {
     this.host = param;
   }
   
   MenuItemSelector(OverflowMenuPresenter param, byte paramByte)
   {
     this(param);
   }
   
   @Override
   public final void onItemChanged(MenuBuilder param, boolean paramBoolean)
   {
     if ((param instanceof SubMenuWrapper)) {
       ((SubMenuWrapper)param).getWrapped().expandItem(false);
     }
   }
   
   @Override
   public final boolean onItemSelected(MenuBuilder param)
   {
     if (param != null) {
    	 host.lastItemId = ((SubMenuWrapper)param).getItem().getItemId();
     }
     return false;
   }
}
