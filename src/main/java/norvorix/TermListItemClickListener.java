/*
 * Opens a plan screen for a tapped row. It looks up the adapter's title at that position and
 * matches it against two fixed strings; any other title is ignored.
 */
package norvorix;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenviro.bimadeep.AJ_822;
import com.fenviro.bimadeep.Sp_823;
import com.fenviro.bimadeep.TermListActivity;

public final class TermListItemClickListener implements AdapterView.OnItemClickListener {
   final TermListActivity owner;

   public TermListItemClickListener(TermListActivity activity) {
      this.owner = activity;
   }

   @Override
   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      String planName = TermListActivity.getAdapter(this.owner).getTitle(position);
      String anmolJeevan = "822 \n(Anmol Jeevan -II)";
      // The match is exact, newline and spaces included, so only these two titles open AJ_822 or
      // Sp_823.
      if(planName.equals(anmolJeevan)) {
         Intent intent = new Intent(this.owner.getBaseContext(), AJ_822.class);
         this.owner.startActivity(intent);
      } else {
         String amulyaJeevan = "823 \n(Amulya Jeevan -II)";
         if(planName.equals(amulyaJeevan)) {
            Intent intent = new Intent(this.owner.getBaseContext(), Sp_823.class);
            this.owner.startActivity(intent);
         }
      }

   }
}
