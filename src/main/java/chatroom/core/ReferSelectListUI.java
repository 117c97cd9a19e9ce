/*
 * Hosts an AudienceListUI fragment under a transparent header with a minimize icon and a white
 * title. The FROM_TYPE extra is passed to the fragment, and the left header icon closes the
 * screen.
 */
package chatroom.core;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;

public class ReferSelectListUI extends BaseActivity implements View.OnClickListener{

    /**
     * The array is empty, so registerMessages subscribes to nothing and handleMessage only returns
     * false.
     */
    private final int[] mMessage = {
    };
    public static final int FROM_REFER_MEMBER = 1;
    public static final String FROM_TYPE = "from_type";

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerMessages(mMessage);
        setContentView(R.layout.refer_select_list);
        initView();
    }


    private void initView(){
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE);
        getHeader().getHeaderLayout().setBackgroundResource(android.R.color.transparent);
        getHeader().getLeftIconButton().setImageResource(R.drawable.chat_room_icon_minimize_automirrored);
        getHeader().getTitleView().setTextColor(getResources().getColor(R.color.white));
        getHeader().getTitleView().setText(getString(R.string.vst_string_alt_list_title));
        getHeader().getLeftIconButton().setOnClickListener(this);

        // Intent extras that are missing or lack FROM_TYPE both give type 0.
        int fromType = getIntent().getExtras() == null ? 0 : getIntent().getExtras().getInt(FROM_TYPE, 0);

        AudienceListUI audienceListUI = new AudienceListUI();
        audienceListUI.setFromType(fromType);
        // commitAllowingStateLoss lets the fragment swap go ahead even if the activity's state has
        // already been saved.
        getSupportFragmentManager().beginTransaction().replace(cn.velmeria.lmkit.R.id.container , audienceListUI).commitAllowingStateLoss();
    }


    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if(viewId == R.id.common_header_left_icon_btn) {
            finish();
        }
    }
}
