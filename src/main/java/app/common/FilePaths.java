/*
 * Builds path strings for the app's stored files from a few roots: the external files directory
 * (falling back to internal files), the external cache directory (falling back to internal cache),
 * the internal files directory, and shared media roots. Per-user paths put the numeric id of the
 * current master user from MasterManager as a directory under the files root, so they follow that
 * id on every call. Most directory getters pass their result through FileUtils.ensureDir and
 * return its string, while file getters append a name to such a directory. No fields are held, so
 * each call recomputes from AppContext.getAppContext().
 */
package app.common;

import android.os.Build;
import android.text.TextUtils;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.debug.DebugConfig;

import java.io.File;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

import app.context.AppContext;
import app.context.FileUtils;

import app.localization.LocalizedLanguageManager;

import emoji.DownloadTask;

import app.message.data.PairKey;

/**
 * Static path builders only; there is nothing to construct or initialize.
 */
public class FilePaths {

    /**
     * Large variant of a group picture: the same name as getGroupPicFilePath plus "_L", e.g. group
     * 7 and "abc" give <user>/group/pics/7_abc_L next to 7_abc.
     */
    public static String getGroupPicPath(int groupID, String groupPicPath) {
        return getGroupPicsPath() + "/" + groupID + "_" + groupPicPath + "_L";
    }

    public static String getGroupPicFilePath(int groupID, String groupPicPath) {
        return getGroupPicsPath() + "/" + groupID + "_" + groupPicPath;
    }

    public static String getGroupVideoThumbLPath(int groupID, String groupPicPath) {
        // Locale.ENGLISH keeps %2$d in ASCII digits whatever the device locale, so names stay
        // stable; group 7 and "v1" give <user>/group/video/7_thumb_v1_L.
        return String.format(Locale.ENGLISH, "%1$s/%2$d_thumb_%3$s_L", getUserSubDirPath("/group/video"), groupID, groupPicPath);
    }

    public static String getGroupVideoPath(int groupID, String groupPicPath) {
        return String.format(Locale.ENGLISH, "%1$s/%2$d_%3$s", getUserSubDirPath("/group/video"), groupID, groupPicPath);
    }

    /**
     * The "_thumb_" infix keeps the video 7_v1 and its thumb 7_thumb_v1 apart in the one shared
     * directory.
     */
    public static String getGroupVideoThumbPath(int groupID, String groupPicPath) {
        return String.format(Locale.ENGLISH, "%1$s/%2$d_thumb_%3$s", getUserSubDirPath("/group/video"), groupID, groupPicPath);
    }

    /**
     * Shared base for both group picture names, resolved against the current master id at call
     * time.
     */
    private static String getGroupPicsPath() {
        return getUserSubDirPath("/group/pics");
    }

    /**
     * getEmojiItemDirPath ends in a slash, so "logo/" is appended without a separator, giving
     * <files>/emoji/<id>/logo/.
     */
    public static String getEmojiLogoPath(int id) {
        return FileUtils.ensureDir(getEmojiItemDirPath(id) + "logo/");
    }

    /**
     * Built from getUserDirPath directly rather than getUserSubDirPath, but yields the same
     * <files>/<masterId>/chatroom/daodao/... shape.
     */
    public static String getDaodaoPicsPath() {
        return FileUtils.ensureDir(getUserDirPath(MasterManager.getMasterId()) + "/chatroom/daodao/pics");
    }

    public static String getDaodaoTextPath() {
        return FileUtils.ensureDir(getUserDirPath(MasterManager.getMasterId()) + "/chatroom/daodao/text");
    }

    /**
     * Chat pictures are keyed by albumId, e.g. 3 and "p.jpg" give <user>/chat/pics/3_p.jpg;
     * getChatPicThumbLPath adds "_L" to that name.
     */
    public static String getChatPicFilePath(int albumId, String fileName) {
        return getChatsPicsPath() + "/" + albumId + "_" + fileName;
    }

    public static String getChatPicThumbLPath(int albumId, String fileName) {
        return getChatsPicsPath() + "/" + albumId + "_" + fileName + "_L";
    }

    private static String getChatsPicsPath() {
        return getUserSubDirPath("/chat/pics");
    }

    public static String getChatVoiceFilePath(int pairId, String voicePath) {
        return getUserSubDirPath("/chat/voice") + "/" + pairId + "_" + voicePath;
    }

    /**
     * Takes a complete file name, so no pairId prefix is added as in getChatVoiceFilePath.
     */
    public static String getChatVoiceFilePathByName(String audioName) {
        return getUserSubDirPath("/chat/voice") + "/" + audioName;
    }

    public static String getChatVideoFilePath(int pairId, String videoPath) {
        return getUserSubDirPath("/chat/video") + "/" + pairId + "_" + videoPath;
    }

    /**
     * The thumb uses the video's pairId and name with "_thumb_" between them; the _L variant below
     * appends "_L" to that.
     */
    public static String getChatVideoThumbPath(int pairId, String videoPath) {
        return getUserSubDirPath("/chat/video") + "/" + pairId + "_thumb_" + videoPath;
    }

    public static String getChatVideoThumbLPath(int pairId, String videoPath) {
        return getUserSubDirPath("/chat/video") + "/" + pairId + "_thumb_" + videoPath + "_L";
    }

    public static String getChatTextFilePath(int pairId, String textFile) {
        return getUserSubDirPath("/chat/text") + "/" + pairId + "_" + textFile;
    }

    /**
     * Per-user background directory with a trailing slash; getChatBackgroundBaseDirPath is a
     * separate, user-independent directory under the files root.
     */
    public static String getChatBackgroundPath() {
        return getUserSubDirPath("/chat/background") + "/";
    }

    /**
     * Only the directory goes through ensureDir; the file name is appended after it.
     */
    public static String getZalviRaTextFilePath(String fileName) {
        return FileUtils.ensureDir(getUserDirPath(MasterManager.getMasterId()) + "/zalvira/text") + "/" + fileName;
    }

    public static String getZalviRaVoiceFilePath(String fileName) {
        return FileUtils.ensureDir(getUserDirPath(MasterManager.getMasterId()) + "/zalvira/voice") + "/" + fileName;
    }

    /**
     * Prefers the external cache dir and falls back to the internal cache dir when the external
     * one is null.
     */
    public static File getCacheRootDir() {
        File externalCacheRootDir = AppContext.getAppContext().getExternalCacheDir();
        if (externalCacheRootDir == null) {
            externalCacheRootDir = AppContext.getAppContext().getCacheDir();
        }
        return new File(FileUtils.ensureDir(externalCacheRootDir));
    }

    /**
     * Same fallback as getCacheRootDir, returning the ensured absolute path string that the
     * cache-based getters below build on.
     */
    public static String getCacheRootPath() {
        File externalCacheRootDir = AppContext.getAppContext().getExternalCacheDir();
        if (externalCacheRootDir == null) {
            externalCacheRootDir = AppContext.getAppContext().getCacheDir();
        }
        return FileUtils.ensureDir(externalCacheRootDir.getAbsolutePath());
    }

    /**
     * getExternalFilesDir(null) asks for the top-level external files dir; unlike the cache root,
     * this result is not run through ensureDir here, and callers wrap their own subpaths instead.
     */
    public static String getFilesRootPath() {
        File externalFilesRootDir = AppContext.getAppContext().getExternalFilesDir(null);
        if (externalFilesRootDir == null) {
            externalFilesRootDir = AppContext.getAppContext().getFilesDir();
        }
        return externalFilesRootDir.getAbsolutePath();
    }

    public static String getLocalizedDirPath() {
        return FileUtils.ensureDir(getFilesRootPath() + "/localized");
    }

    /**
     * A name such as "strings" becomes <files>/localized/strings.json.
     */
    public static String getLocalizedJsonPath(String fileName) {
        return getLocalizedDirPath() + "/" + fileName + ".json";
    }


    /**
     * Directory and file name are fixed, so every caller gets the same video_log.txt.
     */
    public static String getVideoLogFilePath() {
        return FileUtils.ensureDir(getFilesRootPath() + "/video_log") + "/video_log.txt";
    }


    /**
     * logs and runlogs differ only by subpath and both follow the split in getLogDirPath.
     */
    public static String getLogsPath() {
        return getLogDirPath("/logs");
    }

    public static String getRunLogsPath() {
        return getLogDirPath("/runlogs");
    }

    // Debug builds keep logs under the external files dir, release builds under the internal one
    private static String getLogDirPath(String subPath) {
        if (DebugConfig.isEnabled()) {
            return FileUtils.ensureDir(getFilesRootPath() + subPath);
        }
        return FileUtils.ensureDir(getInternalFilesPath() + subPath);
    }

    /**
     * Checks both the context and its files dir for null and returns an empty string instead of
     * throwing when either is missing.
     */
    public static String getInternalFilesPath() {
        if (AppContext.getAppContext() != null && AppContext.getAppContext().getFilesDir() != null) {
            return AppContext.getAppContext().getFilesDir().getAbsolutePath();
        } else {
            return "";
        }
    }

    /**
     * Always under the internal files dir, independent of external storage and of the debug flag.
     */
    public static String getMmkvDirPath() {
        return FileUtils.ensureDir(getInternalFilesPath() + "/mmkv");
    }

    public static String getOomPath() {
        return FileUtils.ensureDir(getFilesRootPath() + "/oom");
    }

    public static String getEnvPath() {
        return FileUtils.ensureDir(getFilesRootPath() + "/env");
    }

    public static String getLogCachePath() {
        return FileUtils.ensureDir(getFilesRootPath() + "/logcache");
    }

    /**
     * The trailing slash lets callers append child names directly, e.g. id 4 gives
     * <files>/emoji/4/ and then static/, sample/ or logo/.
     */
    public static String getEmojiItemDirPath(int id) {
        return FileUtils.ensureDir(getEmojiDirPath() + File.separator + id + "/");
    }

    public static String getEmojiDirPath() {
        return FileUtils.ensureDir(getFilesRootPath() + "/emoji");
    }

    /**
     * All per-user chat and group paths funnel through here; the user directory is taken from
     * MasterManager.getMasterId() at call time.
     */
    public static String getUserSubDirPath(String subPath) {
        return FileUtils.ensureDir(getUserDirPath(MasterManager.getMasterId()) + subPath);
    }

    public static String getUserDirPath(int userId) {
        return FileUtils.ensureDir(getFilesRootPath() + "/" + userId);
    }

    /**
     * Uses MasterManager.getMaster().getUserId() rather than getMasterId(), and wraps the already
     * ensured user dir in ensureDir again.
     */
    public static String getCurrentUserDirPath() {
        return FileUtils.ensureDir(getUserDirPath(MasterManager.getMaster().getUserId()));
    }

    public static String getConfigTablePath() {
        return FileUtils.ensureDir(getFilesRootPath() + "/configtable");
    }

    public static String getConfigTableFilePath(String fileName) {
        return getConfigTablePath() + "/" + fileName;
    }



    /**
     * The base dir ends in a slash, so the name is appended directly.
     */
    public static String getChatBackgroundFilePath(String name) {
        return getChatBackgroundBaseDirPath() + name;
    }

    public static String getChatBackgroundBaseDirPath() {
        return FileUtils.ensureDir(getFilesRootPath() + "/chat_background/");
    }

    /**
     * The task's URL string itself becomes the file name, with ".png" added, inside that emoji's
     * logo directory.
     */
    public static String getEmojiPicPath(DownloadTask downloadTask) {
        return getEmojiLogoPath(downloadTask.getId()) + downloadTask.getUrl() + ".png";
    }

    public static String getEnterRoomSePicsPath() {
        return FileUtils.ensureDir(getFilesRootPath() + "/enter_room_se/pics");
    }

    /**
     * Cache-based upload paths are plain concatenations with no ensureDir call on the final
     * segment.
     */
    public static String getUploadTopicAvatarPath() {
        return getCacheRootPath() + "/upload_topic_avatar";
    }

    public static String getUploadBackgroundPath() {
        return getCacheRootPath() + "/upload_background";
    }

    public static String getChatroomExpressionDirPath() {
        return FileUtils.ensureDir(getFilesRootPath() + "/chatroom_expression");
    }

    /**
     * One directory per expression id; the preview and config JSON getters further down reuse it
     * keyed by albumId.
     */
    public static String getChatroomExpressionItemPath(int id) {
        return FileUtils.ensureDir(getChatroomExpressionDirPath() + "/" + id);
    }

    public static String getStickersPath() {
        return FileUtils.ensureDir(getFilesRootPath() + "/stickers");
    }

    public static String getChatroomSnapshotPath() {
        return FileUtils.ensureDir(getCacheRootPath() + "/snapshot/chatroom");
    }

    public static String getGalvaDorSnapshotPath() {
        return FileUtils.ensureDir(getCacheRootPath() + "/snapshot/cp_house");
    }

    /**
     * Resolving the item dir runs ensureDir on it first; only the existence of the file decides
     * the result.
     */
    public static boolean isChatroomExpressionFileExists(int expressionId, String fileName) {
        return new File(getChatroomExpressionItemPath(expressionId) + "/" + fileName).exists();
    }

    public static String getAccompanyRoomSvgaPath() {
        return FileUtils.ensureDir(getFilesRootPath() + "/accompanny_room_svga");
    }

    public static String getGiftSvgaDirPath() {
        return FileUtils.ensureDir(getFilesRootPath() + "/gift_svga");
    }

    public static String getRoomBgSvgaDirPath() {
        return FileUtils.ensureDir(getFilesRootPath() + "/room_bg_svga");
    }

    public static String getGalvaDorOrnamentDirPath() {
        return FileUtils.ensureDir(getFilesRootPath() + "/cp_house_ornament_svga");
    }

    public static String getGameBoxVideoPath() {
        return FileUtils.ensureDir(getFilesRootPath() + "/game_box_video");
    }

    public static String getImageDirPath() {
         return FileUtils.ensureDir(getFilesRootPath()+"/image/");
    }

    public static String getGiftSoundDirPath() {
        return FileUtils.ensureDir(getFilesRootPath() + "/gift_sound");
    }

    public static String getOrnamentAvatarDirPath() {
        return FileUtils.ensureDir(getFilesRootPath() + "/ornament_avatar_svga");
    }

    public static String getOrnamentFlyPath() {
        return FileUtils.ensureDir(getFilesRootPath() + "/ornament_fly");
    }

    public static String getAccompanyRoomSvgaFilePath(String svga) {
        return getAccompanyRoomSvgaPath() + "/" + svga;
    }

    /**
     * themeId is inserted as a directory name, with a trailing slash so files can be appended.
     */
    public static String getChatroomSkinPath(String themeId) {
        return FileUtils.ensureDir(getFilesRootPath() + "/skin/chatroom/" + themeId + "/");
    }

    public static String getOrnamentAvatarSvgaFilePath(String svga) {
        return getOrnamentAvatarDirPath() + "/" + svga;
    }

    public static String getPetResourcePath() {
        return FileUtils.ensureDir(getFilesRootPath() + "/pet_resource");
    }

    /**
     * Gift 9 and "bg" give <files>/room_bg_svga/9_bg.svga.
     */
    public static String getRoomBgSvgaPath(int giftId, String svgaFileName) {
        return getRoomBgSvgaDirPath() + "/" + giftId + "_" + svgaFileName + ".svga";
    }

    public static String getCommonResourcePath() {
        return FileUtils.ensureDir(getFilesRootPath() + "/common_resource");
    }

    /**
     * Doll animations share the gift svga directory and are told apart by the "doll_" prefix, e.g.
     * doll_9_bg.svga.
     */
    public static String getDollSvgaPath(int giftId, String svgaFileName) {
        return getGiftSvgaDirPath() + "/doll_" + giftId + "_" + svgaFileName + ".svga";
    }

    /**
     * The cover name gets ".jpg" appended inside the current user's room_covers directory.
     */
    public static String getRoomCoverPath(String coverName) {
        return FileUtils.ensureDir(getCurrentUserDirPath() + "/room_covers/") + coverName + ".jpg";
    }

    public static String getMomentDirPath() {
        return FileUtils.ensureDir(getCurrentUserDirPath() + "/moment");
    }

    public static String getMomentRecordPath() {
        return FileUtils.ensureDir(getMomentDirPath() + "/record");
    }

    public static String getMomentImagePath() {
        return getCacheRootPath() + "/moment_image";
    }

    public static String getUploadAvatarPath() {
        return getCacheRootPath() + "/upload_avatar";
    }

    public static String getUploadFamilyBackgroundPath() {
        return getCacheRootPath() + "/upload_family_background";
    }

    public static String getUploadFamilyAvatarPath() {
        return getCacheRootPath() + "/upload_family_avatar";
    }

    public static String getCoupleDetailsBgPath() {
        return getCacheRootPath() + "/couple_details_bg";
    }

    /**
     * Returns a file path named default_avatar inside <currentUser>/moment/avatar, not a
     * directory.
     */
    public static String getDefaultAvatarPath() {
        return FileUtils.ensureDir(getCurrentUserDirPath() + "/moment/avatar") + "/default_avatar";
    }

    /**
     * html directory
     */
    public static String getHtmlDirPath() {
        // Plain concatenation onto the ensured cache root; the html segment itself is not passed
        // to ensureDir.
        return getCacheRootPath() + "/html";
    }


    public static String getStartPageAdDirPath() {
        return FileUtils.ensureDir(getFilesRootPath() + "/start_page_ad");
    }

    public static String getStartPageAdFilePath(String fileName) {
        return getStartPageAdDirPath() + "/" + fileName;
    }

    public static String getSplashDirPath() {
        return FileUtils.ensureDir(getFilesRootPath() + "/splash");
    }

    public static String getSplashFilePath(String fileName) {
        return getSplashDirPath() + "/" + fileName;
    }

    public static String getGroupVoiceDirPath() {
        return FileUtils.ensureDir(getUserDirPath(MasterManager.getMasterId()) + "/group/voice");
    }

    public static String getGroupVoiceFilePath(String fileName) {
        return getGroupVoiceDirPath() + "/" + fileName;
    }

    /**
     * The whole result goes through ensureDir, so fileName is treated as a directory under the
     * cache root.
     */
    public static String getBaseFilePath(String fileName) {
        return FileUtils.ensureDir(getCacheRootPath() + "/" + fileName);
    }


    public static String getMomentImageDirPath() {
        return FileUtils.ensureDir(getCacheRootPath() + "/moment/image/");
    }


    /**
     * Named by id with ".mp3", e.g. 11 gives <files>/gift_sound/11.mp3.
     */
    public static String getGiftSoundPath(int soundId) {
        return getGiftSoundDirPath() + "/" + soundId + ".mp3";
    }

    public static String getGiftMp4DirPath() {
        return FileUtils.ensureDir(getFilesRootPath() + File.separator + "gift_mp4");
    }

    public static String getOperationActivityDirPath() {
        return FileUtils.ensureDir(getFilesRootPath() + "/operation_activity");
    }

    public static String getOperationActivityItemPath(int id) {
        return FileUtils.ensureDir(getOperationActivityDirPath() + "/" + id);
    }

    public static String getRoomOwnerVoicePath() {
        return FileUtils.ensureDir(getFilesRootPath() + "/room_owner_voice");
    }

    public static String getBubblePicsPath() {
        return FileUtils.ensureDir(getFilesRootPath() + "/bubble/pics");
    }

    /**
     * The record_screen directory is ensured first; name is appended afterwards.
     */
    public static String getRecordScreenPath(String name) {
        return FileUtils.ensureDir(getCacheRootPath() + "/record_screen") + "/" + name;
    }

    public static String getMomentVideoPath() {
        return FileUtils.ensureDir(getMomentDirPath() + "/video");
    }

    public static String getMomentMusicPath() {
        return FileUtils.ensureDir(getFilesRootPath() + "/moment_music");
    }

    public static String getMatchGameResPath() {
        return FileUtils.ensureDir(getFilesRootPath() + "/match_game_res");
    }

    public static String getVoiceFriendApplyPath() {
        return FileUtils.ensureDir(getCurrentUserDirPath() + "/voice_friend_apply");
    }

    /**
     * The default locale's language tag names the file, e.g. en-US gives sticker_info_en-US.json
     * in the emoji item dir, so each locale keeps its own copy.
     */
    public static String getStickerInfoPath(int id) {
        return getEmojiItemDirPath(id) + "sticker_info_" + Locale.getDefault().toLanguageTag() + ".json";
    }

    public static String getStickerStaticDirPath(int id) {
        return FileUtils.ensureDir(getEmojiItemDirPath(id) + "static/");
    }

    /**
     * The key's id picks the emoji item directory and its name is the file inside static/.
     */
    public static String getStickerFilePath(PairKey key) {
        return getStickerStaticDirPath(key.getId()) + key.getName();
    }

    public static String getChatSceneFilePath(String fileName) {
        return getChatScenePath() + "/" + fileName;
    }

    public static String getChatScenePath() {
        return FileUtils.ensureDir(getFilesRootPath() + "/chat_scene");
    }

    public static String getAccuseDirPath() {
        return FileUtils.ensureDir(getCurrentUserDirPath() + "/accuse");
    }

    public static String getMagicItemDirPath(int id) {
        return FileUtils.ensureDir(getMagicDirPath() + "/" + id);
    }

    public static String getMagicDirPath() {
        return FileUtils.ensureDir(getFilesRootPath() + "/magic");
    }

    public static boolean isMagicFileExists(int id, String fileName) {
        return new File(getMagicItemDirPath(id) + "/" + fileName).exists();
    }

    public static String getMagicConfigPath(int id) {
        return getMagicItemDirPath(id) + "/config.json";
    }

    public static String getAccompanyBgPath() {
        return getCacheRootPath() + "/accompany_bg";
    }

    public static String getRoomPreviewJsonPath(int albumId) {
        return getChatroomExpressionItemPath(albumId) + "/preview.json";
    }

    public static String getRoomConfigPath(int albumId) {
        return getChatroomExpressionItemPath(albumId) + "/config.json";
    }

    public static String getTransferAnimationDirPath() {
        return FileUtils.ensureDir(getFilesRootPath() + "/transfer_animation_svga");
    }

    public static String getTransferAnimationFilePath(String path) {
        return getTransferAnimationDirPath() + "/" + path;
    }

    // Ready when the scene dir holds 12 avatars, 36 role images and 2 scene images
    public static boolean isSceneResourceReady(int settingId) {
        // The outer check runs on the ensured scene dir; avatar, role and scene subdirs are then
        // checked in that order, and any mismatch falls through to false.
        if (new File(getMatchGameSceneDirPath(settingId)).exists()) {
            File avatarDir = new File(getAvatarDirPath(settingId));
            File roleDir = new File(getSceneRoleDirPath(settingId));
            File sceneDir = new File(getSceneDirPath(settingId));
            if (avatarDir.exists()) {
                File[] avatarFiles = avatarDir.listFiles();
                // Counts must match exactly, so 11 or 13 avatar entries both give false; listFiles
                // counts subdirectories as entries too.
                if (avatarFiles != null && avatarFiles.length == 12) {
                    if (roleDir.exists() && roleDir.listFiles().length == 36) {
                        return sceneDir.exists() && sceneDir.listFiles().length == 2;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The config sits beside the scene dirs in match_game_res, e.g. id 3 gives
     * <res>/config_3.json, not inside scene_3.
     */
    public static boolean isMatchGameConfigExists(int settingId) {
        return new File(getMatchGameConfigPath(settingId)).exists();
    }

    public static String getMatchGameSpacePath(int settingId) {
        // Id 3 gives <res>/scene_3/scene/match_game_space.png; the background getter below uses
        // the same scene subdirectory.
        return String.format(Locale.ENGLISH, "%s%s%s", getMatchGameSceneDirPath(settingId), "/scene/", "match_game_space.png");
    }

    public static String getSceneDirPath(int settingId) {
        return String.format(Locale.ENGLISH, "%s%s", getMatchGameSceneDirPath(settingId), "/scene");
    }

    public static String getMatchGameBackgroundPath(int settingId) {
        return String.format(Locale.ENGLISH, "%s%s%s", getMatchGameSceneDirPath(settingId), "/scene/", "match_game_background.jpg");
    }

    /**
     * Only this scene root and match_game_res go through ensureDir; the avatar, role and scene
     * subpaths built from it are plain strings.
     */
    public static String getMatchGameSceneDirPath(int settingId) {
        return FileUtils.ensureDir(getMatchGameResPath() + "/scene_" + settingId);
    }

    public static String getSceneRoleDirPath(int settingId) {
        return String.format(Locale.ENGLISH, "%s%s", getMatchGameSceneDirPath(settingId), "/role");
    }

    public static String getAvatarDirPath(int settingId) {
        return String.format(Locale.ENGLISH, "%s%s", getMatchGameSceneDirPath(settingId), "/avatar");
    }

    public static String getMatchGameConfigPath(int settingId) {
        return String.format(Locale.ENGLISH, "%s%s%d%s", getMatchGameResPath(), "/config_", settingId, ".json");
    }

    /**
     * The three role getters differ only in the _3, _2 or _1 suffix; settingId 3 and roleId 5 give
     * .../scene_3/role/match_game_role_5_3.png.
     */
    public static String getMatchGameRole3Path(int settingId, int roleId) {
        return String.format(Locale.ENGLISH, "%s%s%s%d%s", getMatchGameSceneDirPath(settingId), "/role/", "match_game_role_", roleId, "_3.png");
    }

    public static String getMatchGameRole2Path(int settingId, int roleId) {
        return String.format(Locale.ENGLISH, "%s%s%s%d%s", getMatchGameSceneDirPath(settingId), "/role/", "match_game_role_", roleId, "_2.png");
    }

    public static String getMatchGameRole1Path(int settingId, int roleId) {
        return String.format(Locale.ENGLISH, "%s%s%s%d%s", getMatchGameSceneDirPath(settingId), "/role/", "match_game_role_", roleId, "_1.png");
    }

    /**
     * settingId 3 and avatarId 2 give .../scene_3/avatar/match_game_avatar_2.png.
     */
    public static String getMatchGameAvatarPath(int settingId, int avatarId) {
        return String.format(Locale.ENGLISH, "%s%s%s%d%s", getMatchGameSceneDirPath(settingId), "/avatar/", "match_game_avatar_", avatarId, ".png");
    }

    public static String getSamplePath(int id) {
        return FileUtils.ensureDir(getEmojiItemDirPath(id) + "sample/");
    }

    public static String getSamplePicPath(DownloadTask downloadTask) {
        return getSamplePath(downloadTask.getId()) + downloadTask.getUrl() + ".png";
    }

    /**
     * TextUtils.isEmpty covers null and "", so a missing language becomes "en"; "fr" gives
     * .../scene_3/config_fr.json and no language gives config_en.json.
     */
    public static String getMatchGameLocalizedConfigPath(int settingId) {
        String language = LocalizedLanguageManager.getInstance().getLanguage();
        if (TextUtils.isEmpty(language)) {
            language = "en";
        }
        return String.format(Locale.ENGLISH, "%s%s%s%s%s", getMatchGameSceneDirPath(settingId), "/", "config_", language, ".json");
    }

    @NotNull
    public static String getGiftVideoFilePath(int giftId, String giftMp4Url) {
        // Gift 8 and "x" give <files>/gift_mp4/8_x.mp4.
        return getGiftMp4DirPath() + File.separator + giftId + "_" + giftMp4Url + ".mp4";
    }

    /**
     * A timestamp of 0 means no suffix: gift 12 gives 12.svga, while timestamp 5 gives 12_5.svga,
     * so each version keeps its own file.
     */
    public static String getGiftSvgaPath(int giftId, long timestamp) {
        if (timestamp == 0) {
            return FilePaths.getGiftSvgaDirPath() + "/" + giftId + ".svga";
        } else {
            return FilePaths.getGiftSvgaDirPath() + "/" + giftId + "_" + timestamp + ".svga";
        }
    }

    /**
     * Same naming as getGiftSvgaPath, in the mp4 directory and joined with File.separator.
     */
    public static String getGiftVideoPath(int giftId, long timestamp) {
        if (timestamp == 0) {
            return FilePaths.getGiftMp4DirPath() + File.separator + giftId + ".mp4";
        } else {
            return FilePaths.getGiftMp4DirPath() + File.separator + giftId + "_" + timestamp + ".mp4";
        }
    }

    public static String getGalvaDorOrnamentFilePath(String name) {
        return getGalvaDorOrnamentDirPath() + "/" + name;
    }

    public static String getChatRoomMountVideoDirPath() {
        return FileUtils.ensureDir(getFilesRootPath() + "/chat_room_monuts_mp4");
    }

    /**
     * Null and empty timestamps both map to <id>.mp4; otherwise the timestamp string follows an
     * underscore.
     */
    public static String getChatRoomMountVideoPath(int id, String timestamp) {
        if (TextUtils.isEmpty(timestamp)) {
            return getChatRoomMountVideoDirPath() + File.separator + id + ".mp4";
        } else {
            return getChatRoomMountVideoDirPath() + File.separator + id + "_" + timestamp + ".mp4";
        }
    }

    public static String getChatRoomMountSvgaDirPath() {
        return FileUtils.ensureDir(getFilesRootPath() + "/chat_room_monuts_svga");
    }

    /**
     * No extension is added; the id alone names the entry.
     */
    public static String getRoomMountSvgaPath(int id) {
        return getChatRoomMountSvgaDirPath() + "/" + id;
    }

    /**
     * Parts are joined without separators, e.g. "a" and "en" give
     * <start_page_ad>/afirstchargeruleen.jpg.
     */
    public static String getFirstChargeRulePath(String fileName, String langName) {
        return getStartPageAdDirPath() + '/' + fileName + "firstchargerule" + langName + ".jpg";
    }

    public static String getVideosFilePath(String fileName) {
        return getVideosDirPath() + "/" + fileName;
    }

    public static String getVideosDirPath() {
        // From Android 11 (VERSION_CODES.R) the public media root is used, on earlier releases the
        // external storage root; both go through ensureDir.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return FileUtils.ensureDir(FileUtils.getPublicMediaRoot() + "/Lemo_Videos");
        }
        return FileUtils.ensureDir(FileUtils.getExternalStorageRoot() + "/Lemo_Videos");
    }

    /**
     * Mirrors getVideosDirPath with the photos folder name.
     */
    public static String getPhotosDirPath() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return FileUtils.ensureDir(FileUtils.getPublicMediaRoot() + "/Lemo_Photos");
        }
        return FileUtils.ensureDir(FileUtils.getExternalStorageRoot() + "/Lemo_Photos");
    }


}
