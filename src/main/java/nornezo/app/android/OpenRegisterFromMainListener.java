/*
 * Click handler on Main that opens Register with upbackacitvicy and backacitvicy both set to main,
 * then finishes Main and fades between the screens.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class OpenRegisterFromMainListener implements View.OnClickListener {
    final Main main;

    OpenRegisterFromMainListener(Main main) {
        this.main = main;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        Bundle data = new Bundle();
        data.putString("upbackacitvicy", "main");// 主页面跳转时主页面的位置
        // This is the same pair of extras that OpenLoginListener sends to Login, so Register gets
        // main under both keys.
        data.putString("backacitvicy", "main");
        intent.setClass(main, Register.class);
        intent.putExtras(data);
        main.startActivity(intent);
        main.finish();// 销毁此Activity
        main.overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
    }
}
