/*
 * Turns a sticker key into an ImageSource2 and loads it into a view through one NetImageWorker
 * created lazily on first use.
 */
package app.imagecache;

import android.widget.ImageView;

import app.emoticon.EmoticonManager;

import app.message.data.PairKey;

import cn.velmeria.lmkit.graphics.ImageOptions;

import app.common.FilePaths;

public class ImageLoader2 {
    private static NetImageWorker worker;
    public static void loadImage2(PairKey stickerKey,ImageView imageView,ImageOptions imageOptions){
        ImageSource2 imageSource=new ImageSource2();
        // Logo keys get a pack URL and a local emoji file; other keys get only a web path, so the
        // disk cache names their file by its hashCode.
        if (stickerKey.getName().equals("logo")){
            imageSource.setWebPath(EmoticonManager.buildPackUrl(stickerKey, 1));
            imageSource.setLocalPath(FilePaths.getEmojiDirPath()+"/"+stickerKey.toString());
        }else {
            imageSource.setWebPath(FilePaths.getStickerFilePath(stickerKey));
        }

        getImageWorker().loadImage(imageSource,imageView,imageOptions);
    }
    public static NetImageWorker getImageWorker() {
        if (worker == null) {
            worker = new NetImageWorker();
        }

        return worker;
    }
}
