/*
 * Like FriendViewHolder with one more view: plain fields filled when a row is inflated and reused
 * each time the row is rebound.
 */
package nornezo.android.tools.headlistview;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one row of IndexedFriendAdapter, stored as the row's tag. secretFriendShow is the mark of
 * a friend who shares policies.
 */
class SecretFriendViewHolder {
    TextView groupTitle;
    TextView nickname;
    ImageView headImage;
    TextView secretFriendShow;
}
