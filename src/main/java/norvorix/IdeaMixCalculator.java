/*
 * Runs the projection for each preview-selected plan in list order, choosing a calculator by plan
 * number that adds into the shared map of year rows. It then fills tax saved and net premium on
 * every row. Progress goes to 90 across the plan list and from 90 to 100 across the rows. The
 * public static counters and pendingCount let a running calculator place its own progress within
 * its plan's share, and stopCalculation reaches that calculator through imc.
 */
package norvorix;

import android.content.Context;

import com.ixtalix.tab_bimadeep.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import util.CustomMath;

public class IdeaMixCalculator {

	private Context context;
	private String dbPath;
	private ArrayList bimDataList;
	private BIMData bimData;
	private Map linkedMap;

	private IMC imc;
	private boolean isStopped;
	/**
	 * Reset by the constructor and by calculate; counts each selected plan handled, including plan
	 * numbers that have no calculator.
	 */
	public static int calculatedPlans=0;
	/**
	 * Progress share per plan, 90 / total plans; for example, 3 plans get 30 each.
	 */
	public static double incrementPlan;
	public static int currentPlan;
	double progress=0;
	
	public IdeaMixCalculator(Context context,String dbPath,ArrayList bimDataList,IdeaMixModel ideaMixModel){
		this.context=context;
		this.dbPath=dbPath;
		this.bimDataList=bimDataList;
		this.linkedMap=ideaMixModel.getLinkedMap();
		calculatedPlans=0;
	}
	
	public int calculate(){
		int planCount=BIMData.getTotalPlans();
		currentPlan=0;
		calculatedPlans=0;
		incrementPlan=90d/planCount;
		progress=0;
		MainActivity.postPlanProgress("0","1/"+String.valueOf(planCount));
		// Progress uses the list index, so unselected entries still take up their share of the 90.
		// The stop flag ends only this loop; the tax pass below still runs.
		for(int i=0;i<bimDataList.size() && isStopped==false;i++){
			bimData=(BIMData) bimDataList.get(i);
			int plan=bimData.getPlan();
			if(bimData.isPreviewSelected()){
				calculatedPlans++;
				currentPlan=plan;
				MainActivity.postStatus(bimData.getPlanName());
				MainActivity.addSelectedId(currentPlan);
				// A selected plan number not matched below is counted but computes nothing; 822
				// and 823 use the same calculator.
				if(plan == 814){
					imc=new IMC_1(context, dbPath, bimData, linkedMap);
					imc.calculatePlan();
				}else if(plan == 818){
					imc=new IMC_818(context, dbPath, bimData, linkedMap);
					imc.calculatePlan();
				}else if(plan == 904){
					imc=new PlanProjector(context, dbPath, bimData, linkedMap);
					imc.calculatePlan();
				}else if(plan == 815){
					imc=new IMC_D(context, dbPath, bimData, linkedMap);
					imc.calculatePlan();
				}else if(plan == 816){
					imc=new DabPlanProjector(context, dbPath, bimData, linkedMap);
					imc.calculatePlan();
				}else if(plan == 817){
					imc=new PremiumPlanCalculator(context, dbPath, bimData, linkedMap);
					imc.calculatePlan();
				}else if(plan == 820){
					imc=new IMC_820(context, dbPath, bimData, linkedMap);
					imc.calculatePlan();
				}else if(plan == 821){
					imc=new IMC_821(context, dbPath, bimData, linkedMap);
					imc.calculatePlan();
				}else if(plan == 189){
					imc=new IMC_189(context, dbPath, bimData, linkedMap);
					imc.calculatePlan();
				}else if(plan == 823){
					imc=new IMC_823(context, dbPath, bimData, linkedMap);
					imc.calculatePlan();
				}else if(plan == 822){
					imc=new IMC_823(context, dbPath, bimData, linkedMap);
					imc.calculatePlan();
				}else if(plan == 827){
					imc=new IMC_L(context, dbPath, bimData, linkedMap);
					imc.calculatePlan();
				}else if(plan == 828){
					imc=new IMC_828(context, dbPath, bimData, linkedMap);
					imc.calculatePlan();
				}else if(plan == 826){
					imc=new IMC_826(context, dbPath, bimData, linkedMap);
					imc.calculatePlan();
				}else if(plan == 830){
					imc=new IMC_830(context, dbPath, bimData, linkedMap);
					imc.calculatePlan();
				}else if(plan == 832){
					imc=new IMC_832(context, dbPath, bimData, linkedMap);
					imc.calculatePlan();
				}else if(plan == 831){
					imc=new IMC_831(context, dbPath, bimData, linkedMap);
					imc.calculatePlan();
				}else if(plan == 833){
					imc=new IMC_833(context, dbPath, bimData, linkedMap);
					imc.calculatePlan();
				}else if(plan == 834){
					imc=new IMC34(context, dbPath, bimData, linkedMap);
					imc.calculatePlan();
				}else if(plan == 835){
					imc=new PlanCalculator4(context, dbPath, bimData, linkedMap);
					imc.calculatePlan();
				}else if(plan == 836){
					imc=new IMC_836(context, dbPath, bimData, linkedMap);
					imc.calculatePlan();
				}else if(plan == 837){
					imc=new IMC_837(context, dbPath, bimData, linkedMap);
					imc.calculatePlan();
				}else if(plan == 838){
					imc=new IMC_838(context, dbPath, bimData, linkedMap);
					imc.calculatePlan();
				}else if(plan == 841){
					imc=new IMC_841(context, dbPath, bimData, linkedMap);
					imc.calculatePlan();
				}
				progress=(incrementPlan*(i+1));
				MainActivity.uiHandler.post(new Runnable() {
					
					@Override
					public void run() {
						MainActivity.planProgressBar.setProgress((int)progress);
					}
				});
				MainActivity.postPlanProgress(String.valueOf((int)progress), calculatedPlans+"/"+String.valueOf(planCount));
				// Calculators read pendingCount as the progress already reached when they start.
				MainActivity.pendingCount=(int)progress;
			}
		}
		
		@SuppressWarnings("rawtypes")
		Iterator iterator=linkedMap.keySet().iterator();
		PreviewModel preview;
		
		// An empty map makes this infinite, but the loop body then never runs.
		double prgIncr=10d/linkedMap.size();
		int count=1;
		
		while(iterator.hasNext()){
			preview=(PreviewModel) linkedMap.get(iterator.next());
			progress=(count * prgIncr)+90f;
			count++;
			long annPremium=preview.getNormalAnnualPremium();
			// The deduction is the tax percent of the normal annual premium, capped at the limit
			// and rounded. Example: premium 50000, tax 30, limit 10000: 15000 exceeds the cap, so
			// 10000 is saved and the net premium is 40000.
			long deduction = (int)CustomMath.round((((double)annPremium*BIMData.getTax())/100d)<=BIMData.getTaxLimit() ? (((double)annPremium*BIMData.getTax())/100d):BIMData.getTaxLimit(), 0);
			preview.setTaxSaved((int)deduction);
			preview.setNetPremium((int)(annPremium-deduction));
			MainActivity.uiHandler.post(new Runnable() {
				
				@Override
				public void run() {
					MainActivity.planProgressBar.setProgress((int)progress);
				}
			});
			MainActivity.postPlanProgress(String.valueOf((int)progress), calculatedPlans+"/"+String.valueOf(planCount));
			MainActivity.pendingCount=(int)progress;
		}
		MainActivity.uiHandler.post(new Runnable() {
			
			@Override
			public void run() {
				MainActivity.planProgressBar.setProgress(100);
			}
		});
		MainActivity.postPlanProgress(String.valueOf(100), calculatedPlans+"/"+String.valueOf(planCount));
		return calculatedPlans;
	}
	
		
	/**
	 * Stops the running calculator first so its year loop ends; the flag then keeps further plans
	 * from starting.
	 */
	public void stopCalculation(){
		if(imc!=null){
			imc.stopCalculating();
		}
		isStopped=true;
	}
}
