/*
 * Carries the List<LinkFriend> generic type so that fastjson can parse linkFriendJson into that
 * list inside FriendLoadTask.
 */
package nornezo.app.android;

import com.alibaba.fastjson.TypeReference;

import java.util.List;

import nornezo.android.entities.LinkFriend;

class LinkFriendTypeReference extends TypeReference<List<LinkFriend>>{
	final FriendLoadTask task;
	
	LinkFriendTypeReference(FriendLoadTask task){
		this.task = task;
	}
}
