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
	 * SumAssure must parse as a long. A non-numeric value throws and is caught. In that case null
	 * is returned.
	 */
	public String MedicalRequirements(String PlanNo,String SumAssure,String Age,String Gender){
		try{
		myAdapter = DBAdapter.getAdapter(context, dbPath);
		// From 5000001 up, the lookup passes "0" in place of the sum.
		if(Long.parseLong(SumAssure) >= 5000001){
			MedicalReq = myAdapter.getMedicalReq(PlanNo,"0", Age,Gender);
		}else
		    MedicalReq = myAdapter.getMedicalReq(PlanNo,SumAssure, Age,Gender);
			
		}catch(Exception ex){
			ex.printStackTrace();
			MedicalReq = null;
		}
		return MedicalReq;
	}
}
