package sellaren;

import android.content.Context;

import welsarel.DBAdapter;

public class MedicalReq {
	private String dbPath = "/data/data/com.bliss.bliss_pre_ad/databases/";
	private Context context;
	private DBAdapter myAdapter;
	String MedicalReq;
	
	public MedicalReq(){
		
	}
	
	public MedicalReq(Context context,String dbPath){
		this.context = context;
		this.dbPath  = dbPath;
	}
	
	/**
	 * SumAssure must parse as an int. A non-numeric value, or one above 2147483647, throws and is
	 * caught. In that case the value MedicalReq last held is returned, which is null on first use.
	 */
	public String MedicalRequirements(String PlanNo,String SumAssure,String Age,String Gender){
		try{
		myAdapter = DBAdapter.getAdapter(context, dbPath);
		// From 5000001 up, the lookup passes "0" in place of the sum.
		if(Integer.parseInt(SumAssure) >= 5000001){
			MedicalReq = myAdapter.getMedicalReq(PlanNo,"0", Age,Gender);
		}else
		    MedicalReq = myAdapter.getMedicalReq(PlanNo,SumAssure, Age,Gender);
			
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return MedicalReq;
	}
}
