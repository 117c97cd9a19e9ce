package moment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import cn.velmeria.pengpeng.R;

import common.ui.UIFragment;
import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;

import java.util.List;

/**
 * Fragment for the local music list. All logic lives in a LocalMusicController presenter, and
 * activity results go straight to that presenter.
 */
public class LocalMusicFragment extends UIFragment<LocalMusicPresenter> {

    protected int mCollectId;
    protected String mCollectName;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first, then the presenter gets the same request code, result code and data to
        // act on.
        presenter.handleActivityResult(requestCode, resultCode, data);
    }

    @NonNull
    @Override
    protected LocalMusicPresenter providePresenter() {
        // The controller gets this fragment so it can call back into the view.
        return new LocalMusicController(this);
    }

    public static LocalMusicFragment newInstance() {
        return new LocalMusicFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated here directly, not through provideLayout, which returns 0.
        return inflater.inflate(R.layout.fragment_record_local_music, container, false);
    }

    @Override
    public int provideLayout() {
        return 0;
    }

    @Override
    protected List<Pair<Integer, ObjectCallback>> provideMessages(MessageBindingBuilder builder) {
        // Adds no bindings of its own and returns whatever the builder already holds.
        return builder.getBindings();
    }


}
