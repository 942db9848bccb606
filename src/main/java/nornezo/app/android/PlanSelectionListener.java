/*
 * Updates the activity's selectedProductName and selectedPlanCode when the plan radio group
 * changes, mapping the checked button to an entry in products.
 */
package nornezo.app.android;

import android.widget.RadioGroup;

import nornezo.android.data.RadioSelection;

class PlanSelectionListener implements RadioGroup.OnCheckedChangeListener{
	final Compensation activity;
	PlanSelectionListener(Compensation compensation){
		activity = compensation;
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	 
		activity.rg.getCheckedRadioButtonId();
		// When selectedOptions is present, the entry whose radio id matches the checked id is
		// used, by its position in that list.
		if(activity.selectedOptions !=null && activity.selectedOptions.size() >0){
			int index = 0;
			for(RadioSelection selection : activity.selectedOptions){
				if(selection.getRadioid() == activity.rg.getCheckedRadioButtonId()){ 
					activity.selectedProductName = activity.products.get(index).getProductName();
					activity.selectedPlanCode = activity.products.get(index).getPlanCode();
				}
				index++;
			}
		}else{ 
			if(activity.products !=null){
				// Otherwise button ids are treated as 1-based positions: checkedId 3 selects
				// products.get(2).
				activity.selectedProductName = activity.products.get(checkedId - 1).getProductName(); 
				activity.selectedPlanCode = activity.products.get(checkedId - 1).getPlanCode();
			}
		}
	}
}
