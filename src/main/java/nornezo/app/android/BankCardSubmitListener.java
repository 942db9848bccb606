/*
 * Validates the bank-card form of a RegisterBank screen and, if it passes, saves the card and
 * returns its details to the caller. The checks run in order: bank selection, card number, holder,
 * a numeric card number, a length of at least eight, then a duplicate check against bank.bankList.
 * The first check that fails shows a toast and stops.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.utils.Utils;
import nornezo.android.utils.Utils.ToastImage;

/*-------提交绑定银行卡---*/
class BankCardSubmitListener implements View.OnClickListener
{
	final RegisterBank bank;

BankCardSubmitListener(RegisterBank registerBank)
{
	this.bank = registerBank;
}

public void onClick(View v)
{
    bank.bankAddress = bank.bankSelectorText.getText().toString().trim();
    bank.bankCode = bank.cashNumberInput.getText().toString().trim();
    bank.bankBranchCode = bank.holderNameText.getText().toString().trim();
   
    if (bank.bankAddress.equals(""))
    {
      Utils.GetToastView(bank, "请选择银行!");
    } 
    else if ((bank.bankCode.equals("")) && (!bank.bankAddress.equals("")))
    {
      Utils.GetToastView(bank, "请填写银行卡号!");
    }
    else if ((bank.bankBranchCode.equals("")) && (!bank.bankAddress.equals("")) && (!bank.bankCode.equals("")))
    {
      Utils.GetToastView(bank, "请填写持卡人!");
    }
    else if(nornezo.android.utils.StringUtils.isNumeric(bank.bankCode)){
    	
    	// Example: "1234567" has seven digits and is rejected here, while "12345678" passes on to
    	// the duplicate check.
    	if(bank.bankCode.length() < 8){
    		Utils.GetToastView(bank, "请核对银行卡号!");
    	} else {
    	
    		// isFirstLoad serves as the go-ahead flag: any match clears it, and the loop does not
    		// stop there, so two matches show two toasts.
    		if (bank.bankList != null)
    	    {
    	    	int count = bank.bankList.size();
    	    	for(int i = 0; i < count; i ++)
    	    	{
    	    		if(bank.bankCode.equals(bank.bankList.get(i).getCard()))
        	    	{
        	    		bank.isFirstLoad = false;
        	    		Utils.GetToastView(bank, "该银行卡已绑定!");
        	    	}
    	    	}
    	    }
    		if(bank.isFirstLoad)
    		{
    			bank.submitBankCard();
    			
    			bank.toast = new Utils().GetToastViewByImage(bank, "银行卡绑定成功!", ToastImage.success);

    			Intent intent = new Intent();
    			Bundle b = new Bundle();

    			b.putString("user", bank.bankBranchCode);
    			b.putString("card", bank.bankCode);
    			b.putString("bank", bank.bankName);
    			b.putString("bankAddress", bank.bankAddress);
    			b.putString("province", bank.province);
    			b.putString("city", bank.city);
    			b.putString("Remark", bank.remark);

    			intent.putExtras(b);
    			// The caller receives result code 1 with these extras, and finish() then closes
    			// the screen.
    			bank.setResult(1, intent);
    			bank.finish();
    		}
    	    // Reset so that the next click starts with the go-ahead flag set, whether or not this
    	    // one found a duplicate.
    	    bank.isFirstLoad = true;
    	}
      
    }
    else
    	Utils.GetToastView(bank, "银行卡号不正确!");
 }
}
