/*
 * Binds files and directories from the music explorer into list rows, each with a checkbox that
 * adds the entry to MusicFileSelector's pending set or removes it. Directories show an icon and
 * arrow, and their checkbox is disabled once they have been scanned. Files already in the
 * explorer's old-selected list are disabled and marked. Every bind resets visibility, enablement
 * and state because rows are recycled, and the final checked and icon-selected state always comes
 * from the pending set.
 */
package music.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.name.MusicFileSelector;

import cn.velmeria.pengpeng.R;

import common.music.MusicExplorerUI;
import common.ui.BaseListAdapter;

import java.io.File;
import java.util.ArrayList;

/**
 * Describe:所有文件列表适配器
 */
public class MusicFileAdapter extends BaseListAdapter<File> {
    private MusicExplorerUI explorer;

    public MusicFileAdapter(MusicExplorerUI musicExplorerUI){
        super(musicExplorerUI,new ArrayList<>());

         this.explorer = musicExplorerUI;
    }

    private static class FileViewHolder {
        TextView name;
        ImageView icon;
        CheckBox checkBox;
        View checkLayout;
        View arrow;
        View oldSelect;
    }

    /**
     * Does nothing while the checkbox is disabled; otherwise flips the checkbox and icon together
     * and mirrors the change in the pending set, keeping the row and the selector in step.
     */
    private static void onCheckClicked(FileViewHolder holder, File file,View view){
        if (!holder.checkBox.isEnabled()) {
            return;
        }
        if (holder.checkBox.isChecked()) {
            holder.checkBox.setChecked(false);
            holder.icon.setSelected(false);
            MusicFileSelector.removePendingDir(file);
        } else {
            holder.checkBox.setChecked(true);
            holder.icon.setSelected(true);
            MusicFileSelector.addPendingDir(file);
        }
    }

    @Override
    public View getView(File item, int position, View convertView, ViewGroup parent) {
        FileViewHolder holder;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_music_all_file, null);
            holder = new FileViewHolder();
            holder.name = convertView.findViewById(R.id.file_name);
            holder.icon = convertView.findViewById(R.id.file_icon);
            holder.checkBox = convertView.findViewById(R.id.file_checkbox);
            holder.checkLayout = convertView.findViewById(R.id.file_checkbox_layout);
            holder.arrow = convertView.findViewById(R.id.file_arrow);
            holder.oldSelect = convertView.findViewById(R.id.file_oldselect);
            convertView.setTag(holder);
        } else {
            holder = (FileViewHolder) convertView.getTag();
        }
        // A recycled row may have shown the other kind of entry, so both branches set the icon and
        // arrow visibility.
        if (item.isDirectory()) {
            holder.icon.setVisibility(View.VISIBLE);
            holder.name.setText(item.getName());
            holder.arrow.setVisibility(View.VISIBLE);
            holder.oldSelect.setVisibility(View.GONE);
        } else {
            holder.name.setText(item.getName());
            holder.icon.setVisibility(View.GONE);
            holder.arrow.setVisibility(View.GONE);
        }

        if(item.isFile()){
            // Previously chosen files get a disabled checkbox and a visible marker; the icon
            // selection set here is later replaced by the pending-set check.
            if(explorer.getOldSelectedMusics().contains(item.getPath())){
                holder.checkBox.setEnabled(false);
                holder.icon.setSelected(false);
                holder.oldSelect.setVisibility(View.VISIBLE);
            }else{
                holder.oldSelect.setVisibility(View.GONE);
                holder.checkBox.setEnabled(true);
                holder.icon.setSelected(true);
            }
        }else {
            // A directory already in the scanned set cannot be checked again.
            boolean isEnable = !MusicFileSelector.isInScanned(item);
            holder.checkBox.setEnabled(isEnable);
        }

        holder.checkBox.setChecked(MusicFileSelector.isInPending(item));
        holder.icon.setSelected(MusicFileSelector.isInPending(item));
        // The listener is reassigned on every bind so a recycled row acts on its current item and
        // holder.
        FileViewHolder finalHolder = holder;
        holder.checkLayout.setOnClickListener(v->onCheckClicked(finalHolder,item,v));
        return convertView;
    }
}
