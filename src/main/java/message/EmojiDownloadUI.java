/*
 * Lists the downloadable emoticon sets. onInitView builds the list with an empty placeholder, then
 * fetches the sets asynchronously and fills the adapter on success. The broadcasts registered in
 * onPreInitView only redraw existing rows, so the items change only through that one fetch.
 */
package message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import cn.velmeria.pengpeng.R;

import app.emoticon.EmoticonManager;

import app.settings.SettingsStore;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;
import common.widget.EmptyViewHelper;

import message.adapter.EmojiDownLoadAdapter;

public class EmojiDownloadUI extends BaseActivity{
	
	private ListView mListView;
	private EmojiDownLoadAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_emoji_download);
	}
	
	public static void startActivity(Activity activity){
		activity.startActivity(new Intent(activity, EmojiDownloadUI.class));
	}

	@Override
	protected void onPreInitView() {
		// emoticon group refreshed, download state refreshed
		registerMessages(40210001, 40210004);
	}
	
	@Override
	protected void onInitView() {
		initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE);
		getHeader().getTitleView().setText(R.string.message_emoji_download);

		mListView = (ListView)findViewById(R.id.list_kind);
		// The placeholder image depends on the master gender setting.
		View emptyView = EmptyViewHelper.createEmptyViewOptionalImage(this, R.string.message_emoji_empty, SettingsStore.isMasterGender());
		EmptyViewHelper.setEmptyView(mListView, emptyView);
		mAdapter = new EmojiDownLoadAdapter(this);
		mListView.setAdapter(mAdapter);

		// On failure the adapter stays empty and the placeholder remains visible.
		EmoticonManager.requestOrders(result->{
			if (result.isSuccess()) {
				mAdapter.setItems(result.getObject());
				mAdapter.notifyDataSetChanged();
			}
		});
	}
	
	@Override
	protected boolean handleMessage(Message msg) {
		switch (msg.what) {
		// Both codes share a single redraw of the current items.
		case 40210001:
		case 40210004:
			mAdapter.notifyDataSetChanged();
		}
		return false;
	}
}
