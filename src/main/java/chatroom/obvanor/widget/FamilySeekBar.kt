/*
 * A two-sided battle bar that shows each family's avatar, name and score, with a guideline placed
 * by the share of the total score. The constructor inflates the layout, keeps its child views and
 * gives each avatar a round border in its own color. The other methods each refresh one part and
 * can be called in any order after construction. updateScores uses cl, which the constructor looks
 * up.
 */
package chatroom.obvanor.widget

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.core.net.toUri
import app.api.FamilyUploadApi
import app.battle.SeatRole
import app.context.AppContext
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams
import cn.velmeria.lmkit.extend.dimensPo
import cn.velmeria.lmkit.extend.setOnSingleClickListener
import cn.velmeria.pengpeng.R
import family.FamilyActivity
import app.image2.ImageLoaderHolder.WebImageLoader
import image.view.WebImageProxyView

class FamilySeekBar : RelativeLayout {
    private var score1Tv: TextView? = null
    private var score2Tv: TextView? = null
    private var redMark: View? = null
    private var blueMark: View? = null
    private var avatar1: WebImageProxyView? = null
    private var avatar2: WebImageProxyView? = null
    var guideline: Guideline? = null

    var cl: ConstraintLayout? = null

    /**
     * The inflated layout is added as the only child, so the findViewById calls below search
     * within it. A missing id leaves its field null, and the later code skips that view through
     * the ?. calls.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        val view = View.inflate(context, R.layout.seekbar_family_war_layout, null)
        addView(view,LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        score1Tv = findViewById(R.id.tv_score_1)
        score2Tv = findViewById(R.id.tv_score_2)
        redMark = findViewById(R.id.family_war_dialog_mark_red)
        blueMark = findViewById(R.id.family_war_dialog_mark_blue)
        avatar1 = findViewById(R.id.family_war_dialog_avatar_1)
        avatar2 = findViewById(R.id.family_war_dialog_avatar_2)
        cl = findViewById(R.id.cl)

        val side1Params = RoundParams(true)
        side1Params.borderColor = Color.parseColor("#47B0E3")
        side1Params.borderWidth = AppContext.getContext().dimensPo(R.dimen.dp_1).toFloat()
        avatar1?.roundParams = side1Params

        val side2Params = RoundParams(true)
        side2Params.borderColor = Color.parseColor("#E23C72")
        side2Params.borderWidth = AppContext.getContext().dimensPo(R.dimen.dp_1).toFloat()
        avatar2?.roundParams = side2Params
    }

    /**
     * Tapping an avatar opens FamilyActivity for the family id on that side. Calling this again
     * replaces both listeners with the new ids.
     */
    fun bindClickIds(familyId1: Int, familyId2: Int) {

        avatar1?.setOnSingleClickListener({
            context.let {
                FamilyActivity.start(it, familyId1)
            }
        })
        avatar2?.setOnSingleClickListener({
            context.let {
                FamilyActivity.start(it, familyId2)
            }
        })
    }

    fun updateAvatars(
        avatar1: String,
        avatar2: String,
        userState: SeatRole
    ) {
        // Both marks are hidden first so that a mark from an earlier call does not stay. ATTACK
        // then shows the blue mark, DEFENSE shows the red mark, and any other role shows neither.
        blueMark?.visibility = View.GONE
        redMark?.visibility = View.GONE

        when (userState) {
            SeatRole.ATTACK -> blueMark?.visibility = View.VISIBLE
            SeatRole.DEFENSE -> redMark?.visibility = View.VISIBLE
            else -> {}
        }

        // FamilyUploadApi turns each raw avatar string into a URL before it is parsed to a Uri.
        // These locals shadow the fields, so this. is needed below to reach the views.
        val avatar1 = FamilyUploadApi.getAvatarUrl(avatar1)
        val avatar2 = FamilyUploadApi.getAvatarUrl(avatar2)
        val uriA = avatar1.toUri()
        val uriB = avatar2.toUri()

        // Both avatars share one options object, which uses the same drawable while loading and on
        // failure.
        val options = DisplayOptions()
        options.placeholderImageResID = R.drawable.default_avatar_failed
        options.failureImageResID = R.drawable.default_avatar_failed
        this.avatar1?.let {
            WebImageLoader.getPresenter().display(uriA, it, options)
        }

        this.avatar2?.let {
            WebImageLoader.getPresenter().display(uriB, it, options)
        }
    }

    /**
     * The name views are looked up on each call instead of being cached like the score views.
     */
    fun setNames(name1: String, name2: String) {
        findViewById<TextView>(R.id.family_war_dialog_name_1).text = name1
        findViewById<TextView>(R.id.family_war_dialog_name_2).text = name2
    }

    fun updateScores(score1: Float, score2: Float) {
        // toInt truncates, so 12.9 is shown as "12".
        score1Tv?.text = score1.toInt().toString() + ""
        score2Tv?.text = score2.toInt().toString() + ""

        // The constraints of cl are cloned, only the guideline percent is changed, and then they
        // are applied back.
        guideline = findViewById<Guideline>(R.id.Guideline)
        val constraintSet = ConstraintSet()
        constraintSet.clone(cl)
        guideline?.let {
            val id = it.id
            val percent: Float
            // Two zero scores put the guideline in the middle, because 0/0 would give NaN.
            // Otherwise side 1 gets its share of the total: scores of 30 and 10 give 0.75.
            if (score1 == 0f && score2 == 0f) {
                percent = 0.5f
            } else {
                percent = score1 / (score2 + score1)
            }
            constraintSet.setGuidelinePercent(id, percent);
        }
        constraintSet.applyTo(cl)
    }
}
