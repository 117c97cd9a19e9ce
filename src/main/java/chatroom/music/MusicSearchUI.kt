/*
 * Hosts the music search screen: a search header, a results fragment added once at start-up, and a
 * history fragment created on first need and shown or hidden over it in the same container. If the
 * launching intent carries a keyword, that search runs straight away. Otherwise, once the header
 * is laid out, the soft keyboard opens and the history appears. Searches from the header store the
 * typed text in the view model, log it, start the search and hide the history. `viewBinding` must
 * be assigned in `onInflateContentView` before `onInitView` or `onInitData` touch it.
 */
package chatroom.music

import analytics.LogHelper2
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import app.chatroom.ChatRoomManager
import chatroom.music.manager.MusicSearchViewModel
import cn.velmeria.lmkit.ui.ActivityHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.UiMusicSearchBinding
import common.ui.BaseActivity
import com.farshidabz.vita.VitaOwner
import com.farshidabz.vita.vita

/**
 * Function:
 * 音乐搜索
 */
class MusicSearchUI : BaseActivity() {

    // Resolves the view model through the provider matching the owner's scope
    private val viewModel: MusicSearchViewModel by lazy {
        // Wraps this activity as a Multiple owner and then branches on the owner type it gets
        // back. Because of `lazy`, the view model is resolved only on first access.
        val viewModelOwner = vita.with(VitaOwner.Multiple(this))
        when (val owner = viewModelOwner.owner) {
            is VitaOwner.Single -> owner.vita.createSingleProvider(owner.owner, null).get(MusicSearchViewModel::class.java)
            is VitaOwner.Multiple -> owner.vita.createMultipleProvider(MusicSearchViewModel::class.java, owner.owner, null)
                    .get(MusicSearchViewModel::class.java)
            is VitaOwner.Global -> owner.vita.createGlobalProvider(null).get(MusicSearchViewModel::class.java)
        }
    }

    /**
     * Accessing this before `onInflateContentView` assigns it throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var viewBinding: UiMusicSearchBinding

    private lateinit var musicSearchFragment: MusicSearchFragment
    /**
     * Stays null until `showSearchHistory` first needs it, and is then reused so later calls show
     * the same instance.
     */
    private var musicSearchHistoryFragment: MusicSearchHistoryFragment? = null

    /**
     * Read from the intent extra and cleared after the first search in `onInitView`, so later view
     * setup does not search again.
     */
    private var keyword: String? = null

    private fun addMainFragment() {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        musicSearchFragment = MusicSearchFragment()
        fragmentTransaction.add(cn.velmeria.lmkit.R.id.container, musicSearchFragment)
        fragmentTransaction.show(musicSearchFragment)
        // Commits even if instance state was already saved, accepting that the change may be lost
        // on restore.
        fragmentTransaction.commitAllowingStateLoss()
    }

    private fun hideSearchHistory() {
        // Goes on only when the fragment exists, is added and is visible. A null or hidden
        // fragment skips straight to hiding the keyboard.
        musicSearchHistoryFragment?.takeUnless { !it.isAdded || !it.isVisible }?.let {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.hide(musicSearchHistoryFragment!!)
            if (!this.isFinishing) {
                // Runs synchronously so the history is gone before the caller continues. It is
                // skipped while the activity is finishing.
                fragmentTransaction.commitNowAllowingStateLoss()
            }
        }
        // Runs whether or not the history was hidden.
        hideSoftKeyBoard()
    }

    override fun handleMessage(msg: Message?): Boolean {

        when (msg?.what) {
            40330011 -> {
                hideSearchHistory()
            }

            40120016 -> {
                finish()
            }
        }

        // Returns false for every message, including the two it handles.
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the keyword before the layout is set, so it is ready when view setup decides
        // between searching and showing history.
        getLocalData()
        setContentView(R.layout.ui_music_search)
    }

    override fun onInflateContentView(contentView: View) {
        viewBinding = UiMusicSearchBinding.bind(contentView)
    }

    override fun onInitView() {

        registerMessages(40330011, 40120016)

        viewBinding.searchHeader.configureWithHintRes(false, R.string.vst_string_share_music_search_music, true)
        viewBinding.searchHeader.apply {
            setOnSearchListener {
                // The stored keyword comes from the edit text, while the search itself uses the
                // text passed to the listener.
                viewModel.keyword =
                        viewBinding.searchHeader.editText.text.toString()
                LogHelper2.logSearchClick(5, viewModel.keyword)
                viewModel.isLoading = false
                viewModel.search(it, false)
                hideSearchHistory()
            }
        }

        addMainFragment()
        viewModel.loadHistory()

        viewBinding.searchHeader.setEditClickListener { v -> showSearchHistory() }
        viewBinding.searchHeader.setCancelClickListener { finish() }

        // For example, if started with keyword "abc", the header shows "abc", a search runs with
        // `isLoading` true and the keyword is cleared. With no keyword, the keyboard and history
        // wait until the header has been posted past layout.
        keyword?.run {
            viewBinding.searchHeader.setText(this)
            viewModel.isLoading = true
            viewModel.search(this, false)
            keyword = null
        } ?: run {
            viewBinding.searchHeader.post {
                ActivityHelper.showSoftInput(context, viewBinding.searchHeader.editText)
                showSearchHistory()
            }
        }
    }

    override fun setStatusBar() {
        getStatusBar()?.run {
            barParams?.run {
                keyboardEnable(
                        false,
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING or
                                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                )
                        .init()
            }
        }
        setStatusBarDarkFont(true)
    }

    fun showSearchHistory() {
        // Shows history only when the field is blank after trimming, so "  " passes while "a"
        // returns here.
        if (!TextUtils.isEmpty(viewBinding.searchHeader.editText.text.toString().trim())) return
        // Without history, any history already shown is hidden as well.
        if (!viewModel.hasHistory) {
            hideSearchHistory()
            return
        }
        val isNewFragment = musicSearchHistoryFragment == null
        if (isNewFragment) {
            musicSearchHistoryFragment = MusicSearchHistoryFragment()
        }
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        val fragmentTag = MusicSearchHistoryFragment::class.simpleName
        musicSearchHistoryFragment?.run {
            // Adds the fragment with its class-name tag only when it was just created and none
            // with that tag exists. In every other case it just shows the existing one.
            if (isNewFragment && !isAdded && supportFragmentManager.findFragmentByTag(fragmentTag) == null) {
                fragmentTransaction.add(cn.velmeria.lmkit.R.id.container, this, fragmentTag)
            } else {
                fragmentTransaction.show(this)
            }
            // The commit is skipped while finishing, which leaves the transaction unapplied.
            if (!isFinishing) {
                fragmentTransaction.commitAllowingStateLoss()
            }
        }

    }

    private fun getLocalData() {
        //获取关键字
        keyword = intent.getStringExtra(PARAMS_SEARCH_MUSIC_KEYWORD)
    }

    override fun onInitData() {

        // Copies non-empty keyword content into the header. Null or empty content leaves the
        // current text as it is.
        viewModel.keywordLiveData.observe(this) {
            val newKeyword = it?.content
            if (!TextUtils.isEmpty(newKeyword)) {
                viewBinding.searchHeader.setText(newKeyword)
            }
        }
    }

    override fun onPreInitView() {
        // Hardware volume keys adjust the music stream in a managed room and the voice-call stream
        // otherwise.
        volumeControlStream =
                if (ChatRoomManager.isManagedRoom()) AudioManager.STREAM_MUSIC else AudioManager.STREAM_VOICE_CALL
    }

    companion object {
        private const val PARAMS_SEARCH_MUSIC_KEYWORD = "params_search_music_keyword"

        @JvmStatic
        fun startActivity(context: Context?) {
            // With a null context nothing starts. This overload passes no keyword, so the screen
            // opens with the keyboard and history.
            context?.run {
                startActivity(Intent(this, MusicSearchUI::class.java))
            }
        }

        @JvmStatic
        fun startActivity(context: Context?, keyword: String) {
            context?.run {
                val intent = Intent(this, MusicSearchUI::class.java).apply {
                    putExtra(PARAMS_SEARCH_MUSIC_KEYWORD, keyword)
                }
                startActivity(intent)
            }
        }
    }
}
