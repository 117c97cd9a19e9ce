/*
 * Ties the shared top-three ranking layout to GradientTheme.ColorStop items, adding only a context
 * constructor.
 */
package profile.widget;

import android.content.Context;

import common.widget.RankTopThreeLayout;

import app.profile.intimate.GradientTheme;

public class EulogyRankTopThreeLayout extends RankTopThreeLayout<GradientTheme.ColorStop> {
    public EulogyRankTopThreeLayout(Context context) {
        super(context);
    }
}
