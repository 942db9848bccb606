/*
 * Click handler on Main that opens Login with both upbackacitvicy and backacitvicy set to main,
 * then finishes Main with a fade transition.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class OpenLoginListener implements View.OnClickListener {
    final Main main;

    OpenLoginListener(Main main) {
        this.main = main;
    }

    @Override
    public void onClick(View v) {
        // Both extras hold the same value, so Login receives main under whichever key it reads.
        Intent intent = new Intent();
        Bundle data = new Bundle();
        data.putString("upbackacitvicy", "main");// 主页面跳转时主页面的位置
        data.putString("backacitvicy", "main");// 登录页面返回主页面的位置
        intent.setClass(main, Login.class);
        intent.putExtras(data);
        main.startActivity(intent);
        main.finish();// 销毁此Activity
        main.overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
    }
}
