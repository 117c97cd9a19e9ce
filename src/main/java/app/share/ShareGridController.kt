/*
 * Builds a two-column share grid in the given activity as soon as the controller is constructed.
 * The init block has a SharePresenter prepare its share content, fills a lazily created adapter
 * with that presenter's items and binds it to the listShare RecyclerView. Each tapped item goes
 * back to the same presenter, which decides how the share proceeds.
 */
package app.share

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import common.ui.BaseActivity
import share.ShareRecycleViewAdapter
import app.share2.ShareItem
import app.sharepanel.ShareButtonBuilder

/**
 * 分享面板Grid形式视图控制器
 */
class ShareGridController(val activity: BaseActivity) {
    private val adapter: Lazy<ShareRecycleViewAdapter> = lazy {
        ShareRecycleViewAdapter(activity, ViewHelper.dp2px(120F))
    }

    init {
        val listView = activity.findViewById<RecyclerView>(R.id.listShare)
        val sharePresenter = SharePresenter(activity)
        sharePresenter.onBeforeShare()
        listView.layoutManager = GridLayoutManager(activity, 2)
        // A non-null builder is passed, so the presenter returns the line and Facebook items
        // rather than an empty list.
        adapter.value.addItems(sharePresenter.createShareItems(ShareButtonBuilder(activity, null)))
        adapter.value.setupRecyclerView(listView)
        adapter.value.setOnItemClickListener { position, item -> onItemClick(sharePresenter, position, item) }

    }

    private fun onItemClick(shareModelPresenter: SharePresenter, position: Int, item: ShareItem?) {
        shareModelPresenter.onItemSelected(item)
    }
}
