/*
 * Shows a list of user ids for one moment and a title picked by a power type. startActivity puts
 * both into the intent. onPreInitView reads them back, and onInitView gives the list to
 * MomentPowerUserAdapter. Tapping a row opens that user's FriendHomeUI page.
 */
package moment.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;

import app.log.Log2;

import friend.FriendHomeUI;

import java.util.ArrayList;
import java.util.List;

import moment.adapter.MomentPowerUserAdapter;

public class MomentPowerUserUI extends BaseActivity implements MomentPowerUserAdapter.OnItemClickListener2{
    private static final String ARGS_POWER_FRIENDS = "args_power_friends";
    private static final String ARGS_POWER_TYPE = "args_power_type";

    private MomentPowerUserAdapter mAdapter;
    private ArrayList<Integer> mPowerUsers = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private int mPowerType;

    /**
     * The cast requires callers to pass an ArrayList; any other List type throws
     * ClassCastException.
     */
    public static void startActivity(Context context,List<Integer> usersId, int power_type){
        Intent intent = new Intent();
        intent.setClass(context, MomentPowerUserUI.class);
        intent.putIntegerArrayListExtra(ARGS_POWER_FRIENDS, (ArrayList<Integer>) usersId);
        intent.putExtra(ARGS_POWER_TYPE, power_type);
        context.startActivity(intent);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_comment_power_user);
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE);
        // Power type 3 picks the first title, and every other value picks the second.
        getHeader().getTitleView().setText(mPowerType == 3?"该动态可见好友":"该动态不可见好友");
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        mRecyclerView = findViewById(R.id.list_friend);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new MomentPowerUserAdapter(this, mPowerUsers);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void onPreInitView() {
        super.onPreInitView();
        // Must run before onInitView builds the adapter, which keeps whatever list this field
        // holds at that time. A missing type extra defaults to 3.
        mPowerUsers = getIntent().getIntegerArrayListExtra(ARGS_POWER_FRIENDS);
        mPowerType = getIntent().getIntExtra(ARGS_POWER_TYPE, 3);
        Log2.debug(mPowerUsers.toString());
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes the same list the adapter shows. This class's simple name is passed
        // along with the fixed arguments 6 and 2.
        FriendHomeUI.startActivity(getContext(), mPowerUsers.get(position), 6, 2, MomentPowerUserUI.class.getSimpleName());

    }
}
