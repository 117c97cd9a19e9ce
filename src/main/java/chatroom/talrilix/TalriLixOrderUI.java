/*
 * Lets the user choose how room rankings are ordered: default (0), the user's own city (2) or a
 * picked city (1). The stored level and city key are read from TalriLixManager when the layout is
 * built. Any click writes the choice back and closes the screen. On finish, a changed level or key
 * is broadcast as message 40120248, and TalriLixFragment answers it with a refresh.
 */
package chatroom.talrilix;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.ui.RegionPickerDialog;

import home.widget.OrderUI;

import app.location.LocationCenter;

import app.brivario.TalriLixManager;

public class TalriLixOrderUI extends OrderUI implements View.OnClickListener {

    private TextView mDefault;
    private TextView mSameCity;
    private TextView mDefineCity;
    private TextView mNoneLocation;
    private int mOrderType;
    private String mCityName;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, TalriLixOrderUI.class));
    }

    /**
     * Both city options are disabled and the no-location notice shown whenever LocationCenter has
     * no current city. The picker button shows the chosen city name, or a placeholder when none is
     * set.
     */
    private void updateUI() {
        mDefault.setSelected(mOrderType == 0);
        mSameCity.setSelected(mOrderType == 2);
        mDefineCity.setSelected(mOrderType == 1);
        mDefineCity.setText(!TextUtils.isEmpty(mCityName) ? mCityName : "城市");
        boolean isLocation = !TextUtils.isEmpty(LocationCenter.getInstance().getCurrentCity());
        mSameCity.setEnabled(isLocation);
        mDefineCity.setEnabled(isLocation);
        mNoneLocation.setVisibility(isLocation ? View.GONE : View.VISIBLE);
    }

    @Override
    public void finish() {
        super.finish();
        // The compound |= evaluates updateKey even when the level already changed, so both values
        // are always saved. Only a real change sends the refresh message.
        boolean isModify = TalriLixManager.updateLevel(mOrderType);
        isModify |= TalriLixManager.updateKey(mCityName);
        if (isModify) {
            MessageProxy.sendEmptyMessage(40120248);
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected View getOrderLayout() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ui_renlalia_rank_order, null);
        mDefault = view.findViewById(R.id.room_order_default);
        mDefineCity = view.findViewById(R.id.room_order_city_define);
        mSameCity = view.findViewById(R.id.room_order_city);
        mNoneLocation = view.findViewById(R.id.room_order_none_location);
        mDefault.setOnClickListener(this);
        mDefineCity.setOnClickListener(this);
        mSameCity.setOnClickListener(this);
        // The fields are loaded before updateUI(), which reads them to set the selected state.
        mOrderType = TalriLixManager.getLevel();
        mCityName = TalriLixManager.getKey();
        updateUI();
        return view;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.room_order_default) {
            mOrderType = 0;
        } else if (id == R.id.room_order_city) {
            mOrderType = 2;
        } else if (id == R.id.room_order_city_define) {
            // The picker closes the screen itself, only after both levels are chosen. It uses the
            // second-level name as the city, so the shared updateUI/finish below is skipped by the
            // return.
            new RegionPickerDialog(this, mCityName, (level1, level2) -> {
                if (level1 == null | level2 == null) return;
                mCityName = level2.getName();
                mOrderType = 1;
                updateUI();
                finish();
            }).show();
            return;
        }
        updateUI();
        finish();
    }
}
