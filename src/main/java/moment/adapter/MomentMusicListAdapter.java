/*
 * Renders a list of named sound items, each row showing its name, its subtitle, an optional
 * section header letter, a playing marker and a red dot. Rows are recycled through a
 * MusicViewHolder kept in the row's tag. The section map passed to setSectionIndexMap maps each
 * header label to the position where that label is shown. RecordController's selected sound
 * decides which row gets the playing marker and the tinted background.
 */
package moment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import app.model.entry.NamedItem;

import app.session.RecordController;

import common.ui.BaseListAdapter;
import common.widget.RedDotView;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class MomentMusicListAdapter extends BaseListAdapter<NamedItem> {
    private Map<String, Integer> sectionIndexMap;
    /**
     * Item IDs checked by getView: when the set is non-null, items whose ID is missing from it get
     * the red dot.
     */
    private Set<String> newTagIds;

    public MomentMusicListAdapter(Context context) {
        super(context, new ArrayList<>());
    }

    @Override
    public View getView(NamedItem data, int position, View convertView, ViewGroup parent) {
        MusicViewHolder viewHolder;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_moment_record_music_list, null, false);
            viewHolder = new MusicViewHolder();
            viewHolder.playingTag = convertView.findViewById(R.id.item_music_playlist_playing_tag);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.item_music_playlist_name);
            viewHolder.artistText = (TextView) convertView.findViewById(R.id.item_music_playlist_artist);
            viewHolder.newTagView = (RedDotView) convertView.findViewById(R.id.item_music_playlist_new_tag);
            viewHolder.sectionLetter = (TextView) convertView.findViewById(R.id.alpha);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MusicViewHolder) convertView.getTag();
        }

        // Headers are drawn only after setSectionIndexMap has supplied a map; with a null map the
        // header view keeps whatever state the recycled row had.
        if (sectionIndexMap != null) {
            String section = "★";
            // "★" wins only when the map puts "★" at exactly this position. Otherwise the label is
            // the first character of the sort name if it is a letter, else "#". For example,
            // "beat" gives "b", while "3am" or an empty sort name gives "#".
            if (!sectionIndexMap.containsKey(section) || sectionIndexMap.get(section) != position) {
                section = "#";
                if (!TextUtils.isEmpty(data.getSortName())) {
                    char c = data.getSortName().charAt(0);
                    if (Character.isLetter(c)) {
                        section = String.valueOf(c);
                    }
                }
            }

            // Reset first, because a recycled row may still show the header from its previous
            // position.
            viewHolder.sectionLetter.setVisibility(View.GONE);
            // The header shows only on the row the map names for this label. With {"#":0, "b":4},
            // row 4 sorting as "beat" shows "b", and row 5 sorting as "bass" shows nothing.
            if (sectionIndexMap.containsKey(section) && sectionIndexMap.get(section) == position) {
                viewHolder.sectionLetter.setVisibility(View.VISIBLE);
                viewHolder.sectionLetter.setText(section);
            }
        }

        viewHolder.nameText.setText(data.getName());
        viewHolder.artistText.setText(data.getSubtitle());

        NamedItem selected = RecordController.getSelectedSound();
        // Uses equals, so a selected item counts as playing even when it is a different instance
        // with equal state.
        if (selected != null && selected.equals(data)) {
            viewHolder.playingTag.setVisibility(View.VISIBLE);
            convertView.setBackgroundColor(Color.parseColor("#FFF9FA"));
        } else {
            viewHolder.playingTag.setVisibility(View.GONE);
            convertView.setBackgroundResource(R.drawable.common_list_item_background);
        }

        viewHolder.newTagView.setVisibility(data.isSelected() ? View.VISIBLE : View.GONE);
        // This decides the final dot state. With a null set the dot is hidden regardless of
        // isSelected.
        if (newTagIds != null && !newTagIds.contains(data.getId())) {
            viewHolder.newTagView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.newTagView.setVisibility(View.GONE);
        }

        return convertView;
    }

    public void setSectionIndexMap(Map<String, Integer> sectionIndexMap) {
        this.sectionIndexMap = sectionIndexMap;
    }

    protected static class MusicViewHolder {
        public TextView sectionLetter;
        private View playingTag;
        private TextView nameText;
        private TextView artistText;
        private RedDotView newTagView;
    }
}
