/*
 * Lets the user pick a country calling code from a searchable list and returns the choice to the
 * caller through setResult. On a background thread, country rules are copied from
 * CountryRepository into mCountryRulesList, and the repository is reloaded first if the default
 * locale tag changed. Typing filters a snapshot of that list on another thread. refreshList turns
 * the countries into tree nodes and applies them to the adapter through DiffListManager on the UI
 * thread. A sticky header container above the list shows the message text of the item at the
 * position it reports.
 */
package login;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.AreaCodeChooseListener;
import app.config.model.Country;
import app.config4.ContactItem;
import app.config4.ContactTreeNode;
import app.data.DiffListManager;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;

import country.CountryRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import login.adapter.AreaCodeAdapter;

import ui.stickyitemdecoration.StickyHeaderListener;
import ui.stickyitemdecoration.StickyHeadContainer;
import ui.stickyitemdecoration.StickyItemDecoration;

public class AreaCodeUI extends BaseActivity implements AreaCodeChooseListener {

    /**
     * The locale tag the country rules are assumed to match. It starts at the tag current when the
     * activity object is built, so onInitData reloads only if the locale changed after that.
     */
    private String localeLanguage = Locale.getDefault().toLanguageTag();
    /**
     * Guarded by synchronizing on the list itself. It is refilled on the common thread and read by
     * filterBy, either on the calling thread or in its snapshot copy.
     */
    private final List<Country> mCountryRulesList = new ArrayList<>();

    private DiffListManager<ContactTreeNode> mDataSource;
    private AreaCodeAdapter mAdapter;

    private StickyHeadContainer mStickyHeadContainer;
    private TextView mStickTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_area_code);
    }

    @Override
    protected void onInitView() {
        // The recycler view id comes from the lmkit resource class, not this app's R.
        RecyclerView mRecyclerView = $(cn.velmeria.lmkit.R.id.recycler_view);
        EditText mSearchView = $(R.id.area_code_search);
        mStickyHeadContainer = $(R.id.stick_header);
        mStickTv = $(R.id.stick_view_tv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mDataSource = new DiffListManager<>();
        mAdapter = new AreaCodeAdapter(this, this);
        mRecyclerView.setAdapter(mAdapter);

        // Fills the sticky header with the message of the adapter item at the position the
        // container passes in.
        mStickyHeadContainer.setDataCallback(position -> {
            String groupName = mAdapter.getItems().get(position).getMessage();
            mStickTv.setText(groupName);
        });

        StickyItemDecoration decoration =
                new StickyItemDecoration(mStickyHeadContainer, 2);
        decoration.setStickyHeaderListener(new StickyHeaderListener() {
            @Override
            public void onHeaderHidden() {
                // 没有了header
                mStickyHeadContainer.reset();
                mStickyHeadContainer.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onHeaderShown(int groupId) {
                // Scrolls the container to the group before making it visible.
                mStickyHeadContainer.scrollChild(groupId);
                mStickyHeadContainer.setVisibility(View.VISIBLE);
            }
        });
        mRecyclerView.addItemDecoration(decoration);

        mSearchView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Every text change triggers a new filter pass.
                filterBy(s.toString());
            }
        });
    }

    @Override
    protected void onInitData() {
        // 初始化头部信息
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE);
        getHeader().getTitleView().setText(R.string.vst_string_area_code_title);

        // Reloads the repository only when the tag differs, ignoring case. Either way the list is
        // refilled from getCountryRules and shown, even when nothing was reloaded.
        Dispatcher.runOnCommonThread(() -> {
            String languageTag = Locale.getDefault().toLanguageTag();
            if (languageTag != null && !languageTag.equalsIgnoreCase(localeLanguage)) {
                localeLanguage = languageTag;
                CountryRepository.loadCountryRules();
            }
            synchronized (mCountryRulesList) {
                mCountryRulesList.clear();
                mCountryRulesList.addAll(CountryRepository.getCountryRules());
                // refreshList builds its node list synchronously, so the iteration over
                // mCountryRulesList happens under this lock; the posted UI task uses only that
                // copy.
                refreshList(mCountryRulesList);
            }
        });
    }

    private void filterBy(String key) {
        // An empty key restores the full list, building the nodes on the calling thread under the
        // lock; a non-empty key is filtered off the UI thread.
        if (TextUtils.isEmpty(key)) {
            synchronized (mCountryRulesList) {
                refreshList(mCountryRulesList);
            }
        } else {
            // Uppercased with the default locale, while the contains checks are case-sensitive.
            // For example, typing "chi" searches for "CHI", which matches a name containing "CHI"
            // but not "Chi". Digits in calling codes are unaffected.
            String k = key.toUpperCase();
            Dispatcher.runOnSingleThread(() -> {
                List<Country> list = new ArrayList<>();
                List<Country> source;
                synchronized (mCountryRulesList) {
                    // Filters a copy, so the lock is not held while matching, and a concurrent
                    // refill cannot change the list mid-iteration.
                    source = new ArrayList<>(mCountryRulesList);
                }
                // Both branches keep the source order and give the same result; the stream form
                // needs API 24.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    list = source.stream()
                            .filter(country -> country.getCountryPinyin().contains(k)
                                    || country.getCallingCode().contains(k)
                                    || country.getCountryName().contains(k))
                            .collect(Collectors.toList());
                } else {
                    for (Country country : source) {
                        if (country.getCountryPinyin().contains(k)
                                || country.getCallingCode().contains(k)
                                || country.getCountryName().contains(k)) {
                            list.add(country);
                        }
                    }
                }
                refreshList(list);
            });
        }
    }

    /**
     * Each country is wrapped in a ContactItem inside a ContactTreeNode. The UI task clears and
     * refills mDataSource, and refresh(mAdapter) pushes the new list to the adapter.
     */
    private void refreshList(@NonNull List<Country> countries) {
        List<ContactTreeNode> items = new ArrayList<>();
        for (Country country : countries) {
            items.add(new ContactTreeNode(new ContactItem(country), 1, null));
        }
        // 刷新列表
        Dispatcher.runOnUiThread(() -> {
            mDataSource.clear();
            mDataSource.addAll(items);
            mDataSource.refresh(mAdapter);
        });
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AreaCodeUI.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // For the message whose what is 40000049, the list is refreshed only when the locale tag
        // actually changed, unlike onInitData. Every message returns false.
        if (msg.what == 40000049) {
            Dispatcher.runOnCommonThread(() -> {
                String languageTag = Locale.getDefault().toLanguageTag();
                if (languageTag != null && !languageTag.equalsIgnoreCase(localeLanguage)) {
                    localeLanguage = languageTag;
                    CountryRepository.loadCountryRules();
                    synchronized (mCountryRulesList) {
                        mCountryRulesList.clear();
                        mCountryRulesList.addAll(CountryRepository.getCountryRules());
                        refreshList(mCountryRulesList);
                    }
                }
            });
        }
        return false;
    }

    /**
     * 条目点击回调
     */
    @Override
    public void onAreaCodeChoose(@NonNull ContactItem item) {
        Intent data = new Intent();
        // Extras carry the calling code, local name and ISO code of the chosen country.
        data.putExtra("extra_country_code", item.getContact().getCallingCode());
        data.putExtra("extra_country_code_express", item.getContact().getLocalName());
        data.putExtra("extra_iso_country_code", item.getContact().getIsoCountryCode());
        // Result code 0 equals Activity.RESULT_CANCELED, so a caller has to check for these extras
        // rather than for RESULT_OK.
        setResult(0, data);
        finish();
    }
}
