/*
 * Adapts a list of MatchGameTheme items into rows that each show one theme image. getView reuses
 * rows through a ThemeViewHolder stored as the row's tag and records the theme id on it. It then
 * loads the image through UserAvatarLoader, using the theme id as the key.
 */
package call.matchgame.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.emoji.image.UserAvatarLoader;

import app.matchgame.MatchGameTheme;

import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;

import image.view.WebImageProxyView;

import java.util.List;

public class MatchGameThemeAdapter extends BaseListAdapter<MatchGameTheme> {

    public MatchGameThemeAdapter(Context context, List<MatchGameTheme> items) {
        super(context, items);
    }

    /**
     * Holds the looked-up image view so recycled rows skip findViewById. themeId records which
     * theme the row was last bound to.
     */
    public static class ThemeViewHolder {
        public long themeId;
        public WebImageProxyView image;

        public ThemeViewHolder(View root) {
            image = root.findViewById(R.id.match_game_theme_image);
        }
    }

    @Override
    public View getView(MatchGameTheme item, int position, View convertView, ViewGroup parent) {
        ThemeViewHolder holder;

        // A new row is inflated without attaching to the parent and tagged with its holder. A
        // recycled row must carry that tag, because the else branch casts it back.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_match_game_theme_list, null, false);
            holder = new ThemeViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ThemeViewHolder) convertView.getTag();
        }

        // The id is stored before binding so the holder always names the theme it is showing.
        holder.themeId = item.getId();
        bindThemeImage(holder, item);
        // updateTheme goes through bindThemeImage as well, so each bind requests the image twice.
        updateTheme(holder, item);

        return convertView;
    }

    /**
     * Bind theme image.
     *
     * @param holder {@link ThemeViewHolder}
     * @param theme  Contains theme information.
     */
    private void bindThemeImage(ThemeViewHolder holder, MatchGameTheme theme) {
        // Visibility is set every time because a recycled row may come back in any state.
        holder.image.setVisibility(View.VISIBLE);
        // The theme id is passed where the loader expects a user id, so theme images are fetched
        // by the same path as avatars.
        new UserAvatarLoader().displayUserAvatar(theme.getId(), holder.image);
    }

    /**
     * Update theme
     *
     * @param holder {@link ThemeViewHolder}
     * @param theme  Contains theme information.
     */
    private void updateTheme(ThemeViewHolder holder, MatchGameTheme theme) {
        bindThemeImage(holder, theme);
    }
}
