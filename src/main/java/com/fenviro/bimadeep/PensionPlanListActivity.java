/*
 * Shows a grid of three pension plans, each a label paired with a picture, and closes the screen
 * from its exit button. The label list and the image list are built in the same order, so the
 * adapter can pair entries by position. Item taps go to a separate listener that receives this
 * activity, and that listener can reach the adapter through the static getter.
 */
package com.fenviro.bimadeep;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.widget.Button;
import android.widget.GridView;

import com.ixtalix.tab_bimadeep.R;

import norvorix.GridMenuAdapter;
import norvorix.FinishActivityClickListener;
import norvorix.PlanItemClickListener;

import java.util.ArrayList;

public class PensionPlanListActivity extends Activity {

    /**
     * Plan labels; each embeds a newline so the number and the plan name show on two lines in a
     * grid cell.
     */
    private ArrayList planNames;
    /**
     * Drawable ids aligned by index with planNames, so a third label needs a third id here.
     */
    private ArrayList planImages;
    private GridView gridView;
    private GridMenuAdapter adapter;

    /**
     * Static accessor so helper classes given only the activity can reach its adapter.
     */
    public static GridMenuAdapter getAdapter(PensionPlanListActivity activity) {
        return activity.adapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plan_group);

        ((Button) findViewById(R.id.btnExit)).setOnClickListener(new FinishActivityClickListener(this));

        planNames = new ArrayList();
        planNames.add("189 \n(Jeevan Akshay-VI)");
        planNames.add("818 \n(New Jeevan Nidhi)");
        planNames.add("828 \n(Varishtha Pension Bima Yojana)");

        planImages = new ArrayList();
        planImages.add(R.drawable.c103);
        planImages.add(R.drawable.c185);
        planImages.add(R.drawable.c103);

        // Both lists must already be filled, since the adapter receives them at this point.
        adapter = new GridMenuAdapter(this, planNames, planImages);

        gridView = (GridView) findViewById(R.id.gridView1);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new PlanItemClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items.
        return true;
    }

}
