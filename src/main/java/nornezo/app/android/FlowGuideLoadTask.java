/*
 * Fetches the selectable plans on a worker thread and stores the reply's Remark and Message on the
 * activity. It parses Remark as a JSON array into three parallel label arrays and the products
 * list. Only a reply that parses fully sends loadHandler a message carrying Remark and Count;
 * sentinel replies and parse failures post nothing.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONObject;

import nornezo.android.data.InsurancePlan;
import nornezo.android.data.WebServiceClient;
import nornezo.android.utils.Utils;

/**
 * 加载可选的保险计划列表
 */
class FlowGuideLoadTask implements Runnable {
	final Compensation activity;
	FlowGuideLoadTask(Compensation compensation){
		activity = compensation;
	}
	@Override
	public void run() {  
		Utils utils = new Utils();
		Utils.JM(utils.GetLocalMemberInfo(activity.getApplicationContext()).memberId);
		WebServiceClient client = new WebServiceClient(activity.getApplicationContext());
		String status = "0";
		String type = "3";
		String resultData = client.GetFlowGuideStatusByMemberId(status, type);
		if(resultData.equals("neterror")){
		}else if(resultData.equals("servererror")){
		}else{
			try { 
				JSONObject imageJSONObject = new JSONObject(resultData);
				activity.flowGuideRemark = imageJSONObject.getString("Remark");
				activity.flowGuideCount = imageJSONObject.getString("Message");
				JSONArray jsonS = new JSONArray(activity.flowGuideRemark);				
				// The arrays are sized to the plan count; for an empty array they have length zero
				// and the loop is skipped.
				activity.optionCount = jsonS.length();
				activity.labelsA = new String[activity.optionCount];
				activity.labelsB = new String[activity.optionCount];
				activity.labelsC = new String[activity.optionCount];
				if(activity.optionCount >0){
					for(int i =0;i< activity.optionCount;i++){
						JSONObject planJob = jsonS.getJSONObject(i);
						activity.labelsA[i] = planJob.getString("PRODUCTNAME");
						activity.labelsB[i] = planJob.getString("PLANCODE");
						activity.labelsC[i] = planJob.getString("DESCRIPTION");
						// products is appended to, not cleared, so running the task twice lists
						// each plan twice.
						activity.products.add(new InsurancePlan(activity.labelsA[i],activity.labelsB[i],activity.labelsC[i])); 
					}
				}
				Message msg = new Message();
				Bundle reviewBundle = new Bundle();
				reviewBundle.putString("Remark", activity.flowGuideRemark);
				reviewBundle.putString("Count", activity.flowGuideCount);
				msg.setData(reviewBundle);
				activity.loadHandler.sendMessage(msg);
			}catch(Exception e){
			}
		
		}
	} 
}
