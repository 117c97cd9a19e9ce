/*
 * Turns music callbacks, each an int result code plus a JSON string, into typed values and passes
 * them to one PlaylistListener held in a static field. Most handlers parse the string with
 * org.json, read named keys and call the listener method of the same name. onMemberAlnoMex,
 * onNotifyMusic and onNotifyShareMcsMusic decode with the shared Gson instead, and the last of
 * these goes to PlaylistManager. Three private helpers turn list entries into RecordInfo or
 * ListItemInfo, or drop a name from MediaNameCache. In handlers that parse, errors are caught and
 * printed, so a bad payload produces no listener call, and no handler returns anything.
 */
package api.cpp.response;

import app.player.AlnoMexManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.room.playlist.PlaylistListener;
import app.room.playlist.PlaylistManager;
import app.room.playlist.MusicRoomEventHandler;

import app.name.MediaNameCache;

import app.music.comment.ListItemInfo;
import app.music.comment.MusicShareList;
import app.music.comment.MusicShare;
import app.music.comment.GameInfo;

import api.sync.GsonHolder;
import app.comment.AlnoMexNotifyResult;
import app.comment.MusicMatchInfoResult;
import app.music.comment.McMusicResult;
import app.music.comment.RecordInfo;

public class ChatRoomMusicResponse {
   /**
    * Private and assigned only by this initializer, so every handler reaches the same
    * MusicRoomEventHandler instance. The Gson-based handlers call it with no null check.
    */
   private static PlaylistListener sIChatRoomMusicResponse = new MusicRoomEventHandler();

   /**
    * Removes the cached name for the entry's music_id. A null entry, or a music_id that cannot be
    * read as a long, leaves the cache untouched. The exception is printed and not rethrown, so the
    * caller's loop goes on to the next entry.
    */
   private static void jsonToDemandDeletePlayMusic(JSONObject json) {
      if(json == null) {
        return;
      }

      try {
        MediaNameCache.removeName(json.getLong("music_id"));
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Maps play_id to level, music_id to userId and music_name to name. The caller passes its loop
    * index as power, which becomes type, and passes topMusicId as the timestamp of every entry.
    * For example, the third entry of a list with _topMusicID 900 gets type 2 and timestamp 900. If
    * any key is missing, the result is null.
    */
   private static RecordInfo jsonToDemandGetMusicList(JSONObject json, long topMusicId, int power) {
      if(json == null) {
         return null;
      } else {
         RecordInfo musicInfo = null;

         try {
            RecordInfo info = new RecordInfo();
            info.setLevel(json.getInt("play_id"));
            info.setUserId(json.getLong("music_id"));
            info.setType(power);
            info.setName(json.getString("music_name"));
            info.setTimestamp(topMusicId);
            // Assigned only after every setter has succeeded, so a half-filled RecordInfo is never
            // returned.
            musicInfo = info;
         } catch (Exception e) {
            e.printStackTrace();
         }

         return musicInfo;
      }
   }

   /**
    * Maps _userID to position and _musicID to viewType, both read as ints, and the name and artist
    * to title and subtitle. If any of the four keys is missing or has the wrong type, the result
    * is null and the entry is dropped by the caller.
    */
   private static ListItemInfo jsonToDemandMusicInfo(JSONObject json) {
      if(json == null) {
         return null;
      } else {
         ListItemInfo musicInfo = null;

         try {
            ListItemInfo info = new ListItemInfo();
            info.setPosition(json.getInt("_userID"));
            info.setViewType(json.getInt("_musicID"));
            info.setTitle(json.getString("_musicName"));
            info.setSubtitle(json.getString("_musicArtist"));
            musicInfo = info;
         } catch (Exception e) {
            e.printStackTrace();
         }

         return musicInfo;
      }
   }

   /**
    * Keeps each entry's order before and after the change, in rank and count. All five keys are
    * required, otherwise the result is null.
    */
   private static RecordInfo jsonToMemberMusicListChange(JSONObject json) {
      if(json == null) {
         return null;
      } else {
         RecordInfo musicInfo = null;

         try {
            RecordInfo info = new RecordInfo();
            info.setLevel(json.getInt("play_id"));
            info.setUserId(json.getLong("music_id"));
            info.setName(json.getString("music_name"));
            info.setRank(json.getInt("before_order"));
            info.setCount(json.getInt("after_order"));
            musicInfo = info;
         } catch (Exception e) {
            e.printStackTrace();
         }

         return musicInfo;
      }
   }

   /**
    * Header keys are read with optInt and optLong, so missing ones become 0; the _list array is
    * required. _lasterSeqID becomes the last update time and _lasterRoomID the total count, and
    * _isEnd equal to 1 sets loading to true. Every MusicShare is built with the flag true and a
    * trailing 0L, and missing string keys become empty strings. An element of _list that is not an
    * object throws, and the whole list is then dropped.
    */
   public static void onGetMusicShareList(int result, String data) {
      try {
         JSONObject json = new JSONObject(data);
         int seqId = json.optInt("_seqID");
         int type = json.optInt("_listType");
         long updateTime = json.optLong("_lasterSeqID");
         int totalCount = json.optInt("_lasterRoomID");
         int isEnd = json.optInt("_isEnd");
         MusicShareList musicList = new MusicShareList(type);
         musicList.setLastUpdateTime(updateTime);
         musicList.setTotalCount(totalCount);
         // Only the exact value 1 counts. Any other _isEnd value, including a missing one read as
         // 0, sets loading to false.
         musicList.setLoading(isEnd == 1);
         JSONArray jsonArray = json.getJSONArray("_list");
         ArrayList shareList = new ArrayList();

         for(int i = 0; i < jsonArray.length(); ++i) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            MusicShare shareInfo = new MusicShare(jsonObject.optInt("_roomID"), jsonObject.optString("_roomName"), jsonObject.optString("_masterName"), jsonObject.optString("_musicName", ""), jsonObject.optInt("_playerID"), jsonObject.optString("_playerName"), true, jsonObject.optInt("_shareMusicCnt"), 0L);
            shareList.add(shareInfo);
         }

         musicList.getMembers().addAll(shareList);
         PlaylistListener listener = sIChatRoomMusicResponse;
         if(listener != null) {
            listener.onGetMusicShareList(result, seqId, musicList);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * All eight keys are required, the music ids stay strings, and result is not passed on. It
    * carries both the song now playing and the next one in a single call.
    */
   public static void onMemberMusicBegin(int result, String data) {
      try {
         JSONObject json = new JSONObject(data);
         int userId = json.getInt("_userID");
         String musicIdStr = json.getString("_musicID");
         String musicName = json.getString("_musicName");
         String musicArtist = json.getString("_musicArtist");
         int nextUserId = json.getInt("_nextUserID");
         String nextMusicIdStr = json.getString("_nextMusicID");
         String nextMusicName = json.getString("_nextMusicName");
         String nextMusicArtist = json.getString("_nextMusicArtist");
         PlaylistListener listener = sIChatRoomMusicResponse;
         if(listener != null) {
            listener.onMemberMusicBegin(userId, musicIdStr, musicName, musicArtist, nextUserId, nextMusicIdStr, nextMusicName, nextMusicArtist);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * The overseas check comes before the result check, so in that region nothing is decoded even
    * on success. Only result 0 is decoded, and any other code is dropped with no call.
    */
   public static void onMemberAlnoMex(int result, String data) {
      if(AlnoMexManager.INSTANCE.isOverseasRegion()) {
         return;
      }
      if(result == 0) {
         try {
            MusicMatchInfoResult info = GsonHolder.instance.getGson().fromJson(data, MusicMatchInfoResult.class);
            sIChatRoomMusicResponse.onMemberAlnoMex(info);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

   /**
    * Both keys are required, and result is not passed on.
    */
   public static void onMemberMusicEnd(int result, String data) {
      try {
         JSONObject json = new JSONObject(data);
         int userId = json.getInt("_userID");
         String musicIdStr = json.getString("_musicID");
         PlaylistListener listener = sIChatRoomMusicResponse;
         if(listener != null) {
            listener.onMemberMusicEnd(userId, musicIdStr);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * _isDelAll and _list are both required. If either is missing, the handler ends without a
    * listener call.
    */
   public static void onMemberMusicListChange(int result, String data) {
      try {
         JSONObject json = new JSONObject(data);
         int isDelAll = json.getInt("_isDelAll");
         ArrayList musicList = new ArrayList();
         JSONArray array = json.getJSONArray("_list");
         if(array != null) {
            int i = 0;

            for(int max = array.length(); i < max; ++i) {
               // An element that is not an object makes getJSONObject throw, which aborts the
               // whole handler. A bad field inside an object only drops that one entry through the
               // helper's null return.
               RecordInfo musicInfo = jsonToMemberMusicListChange(array.getJSONObject(i));
               if(musicInfo != null) {
                  musicList.add(musicInfo);
               }
            }
         }

         PlaylistListener listener = sIChatRoomMusicResponse;
         if(listener != null) {
            listener.onMemberMusicListChange(result, isDelAll, musicList);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * _order is required, and a missing one means no call.
    */
   public static void onMemberMusicOrderChg(int result, String data) {
      try {
         JSONObject json = new JSONObject(data);
         int order = json.getInt("_order");
         PlaylistListener listener = sIChatRoomMusicResponse;
         if(listener != null) {
            listener.onMemberMusicOrderChg(result, order);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * data is not read at all. Only result is passed on.
    */
   public static void onMemberMusicPause(int result, String data) {
      try {
         PlaylistListener listener = sIChatRoomMusicResponse;
         if(listener != null) {
            listener.onMemberMusicPause(result);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * _power is required, and a missing one means no call.
    */
   public static void onMemberMusicPowerChg(int result, String data) {
      try {
         JSONObject json = new JSONObject(data);
         int power = json.getInt("_power");
         PlaylistListener listener = sIChatRoomMusicResponse;
         if(listener != null) {
            listener.onMemberMusicPowerChg(result, power);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * data is not read. Only result is passed on, as with pause.
    */
   public static void onMemberMusicResume(int result, String data) {
      try {
         PlaylistListener listener = sIChatRoomMusicResponse;
         if(listener != null) {
            listener.onMemberMusicResume(result);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Keys land in GameInfo setters with other names: _musicID goes to roomId, _playID to
    * seatCount, _musicPlayState to started, _shareRoomCnt to maxLevel, _duration to playerCount,
    * _roomID to minLevel, _volume to status and _playerName to description. A reader must use the
    * matching getters. _musicID, _musicName, _playID and _playerName are required. The others
    * default to 0, and _isReconnect defaults to false.
    */
   public static void onMemberMusicStart(int result, String data) {
      try {
         JSONObject json = new JSONObject(data);
         boolean isReconnect = json.optBoolean("_isReconnect", false);
         GameInfo musicInfo = new GameInfo();
         musicInfo.setRoomId(json.getLong("_musicID"));
         musicInfo.setTitle(json.getString("_musicName"));
         musicInfo.setSeatCount(json.getInt("_playID"));
         musicInfo.setStarted(json.optInt("_musicPlayState"));
         musicInfo.setMaxLevel(json.optInt("_shareRoomCnt"));
         musicInfo.setPlayerCount(json.optInt("_duration"));
         musicInfo.setMinLevel(json.optInt("_roomID"));
         musicInfo.setStatus(json.optInt("_volume"));
         musicInfo.setDescription(json.getString("_playerName"));
         PlaylistListener listener = sIChatRoomMusicResponse;
         if(listener != null) {
            listener.onMemberMusicStart(result, isReconnect, musicInfo);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * _volume is optional and defaults to 0. Only JSONException is caught here, so any other
    * exception thrown by the listener reaches the caller.
    */
   public static void onMemberMusicVoiceChg(int result, String data) {
      try {
         JSONObject json = new JSONObject(data);
         int volume = json.optInt("_volume");
         PlaylistListener listener = sIChatRoomMusicResponse;
         if(listener != null) {
            listener.onMemberMusicVoiceChg(result, volume);
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }

   }

   /**
    * _musicID is required and read as a long.
    */
   public static void onMemberPauseMusic(int result, String data) {
      try {
         JSONObject json = new JSONObject(data);
         long musicId = json.getLong("_musicID");
         PlaylistListener listener = sIChatRoomMusicResponse;
         if(listener != null) {
            listener.onMemberPauseMusic(result, musicId);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * _musicID is required and read as a long, the same as for pause.
    */
   public static void onMemberResumeMusic(int result, String data) {
      try {
         JSONObject json = new JSONObject(data);
         long musicId = json.getLong("_musicID");
         PlaylistListener listener = sIChatRoomMusicResponse;
         if(listener != null) {
            listener.onMemberResumeMusic(result, musicId);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * _shareRoomCnt is required, and result is not passed on.
    */
   public static void onMemberShareMusicCnt(int result, String data) {
      try {
         JSONObject json = new JSONObject(data);
         int shareRoomCnt = json.getInt("_shareRoomCnt");
         PlaylistListener listener = sIChatRoomMusicResponse;
         if(listener != null) {
            listener.onMemberShareMusicCnt(shareRoomCnt);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * _musicID is required and read as a long.
    */
   public static void onMemberStartMusic(int result, String data) {
      try {
         JSONObject json = new JSONObject(data);
         long musicId = json.getLong("_musicID");
         PlaylistListener listener = sIChatRoomMusicResponse;
         if(listener != null) {
            listener.onMemberStartMusic(result, musicId);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Only _musicID is required. A missing _musicName becomes an empty string, and a missing
    * _channelOrder gives channelId 0.
    */
   public static void onMemberStartShareMusic(int result, String data) {
      try {
         JSONObject json = new JSONObject(data);
         long musicId = json.getLong("_musicID");
         String musicName = json.optString("_musicName");
         int channelId = json.optInt("_channelOrder");
         PlaylistListener listener = sIChatRoomMusicResponse;
         if(listener != null) {
            listener.onMemberStartShareMusic(result, musicId, musicName, channelId);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * All four keys are required, the music id stays a string, and result is not passed on.
    */
   public static void onMusicDemand(int result, String data) {
      try {
         JSONObject json = new JSONObject(data);
         int userId = json.getInt("_userID");
         String musicIdStr = json.getString("_musicID");
         String musicName = json.getString("_musicName");
         String musicArtist = json.getString("_musicArtist");
         PlaylistListener listener = sIChatRoomMusicResponse;
         if(listener != null) {
            listener.onMusicDemand(userId, musicIdStr, musicName, musicArtist);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Only _reason is passed on, and result is dropped.
    */
   public static void onMusicEnd(int result, String data) {
      try {
         JSONObject json = new JSONObject(data);
         int reason = json.getInt("_reason");
         PlaylistListener listener = sIChatRoomMusicResponse;
         if(listener != null) {
            listener.onMusicEnd(reason);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Both keys are required, and result is not passed on.
    */
   public static void onMusicModeChanged(int result, String data) {
      try {
         JSONObject json = new JSONObject(data);
         int modeType = json.getInt("_modeType");
         int optType = json.getInt("_optType");
         PlaylistListener listener = sIChatRoomMusicResponse;
         if(listener != null) {
            listener.onMusicModeChanged(modeType, optType);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * _musicID is read as an int here, where the pause, resume and start handlers read it as a
    * long.
    */
   public static void onMusicPrepare(int result, String data) {
      try {
         JSONObject json = new JSONObject(data);
         int musicId = json.getInt("_musicID");
         PlaylistListener listener = sIChatRoomMusicResponse;
         if(listener != null) {
            listener.onMusicPrepare(musicId);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Only result 0 is decoded. There is no overseas-region check here, unlike onMemberAlnoMex.
    */
   public static void onNotifyMusic(int result, String data) {
      if(result == 0) {
         try {
            AlnoMexNotifyResult info = GsonHolder.instance.getGson().fromJson(data, AlnoMexNotifyResult.class);
            sIChatRoomMusicResponse.onNotifyMusic(info);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

   /**
    * The decoded result goes to the static PlaylistManager.notifyCurrentPlayed, not to the
    * listener. Non-zero results are dropped.
    */
   public static void onNotifyShareMcsMusic(int result, String data) {
      if(result == 0) {
         try {
            McMusicResult info = GsonHolder.instance.getGson().fromJson(data, McMusicResult.class);
            PlaylistManager.notifyCurrentPlayed(info);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

   /**
    * The whole _list array goes to AlnoMexManager before the listener is told. The count passed on
    * is the raw array length, since no entry is checked here.
    */
   public static void onSelfAddMusic(int result, String data) {
      try {
         JSONObject json = new JSONObject(data);
         JSONArray array = json.getJSONArray("_list");
         int count = 0;
         if(array != null) {
            count = array.length();
            AlnoMexManager.INSTANCE.updateMusicNames(array);
         }

         PlaylistListener listener = sIChatRoomMusicResponse;
         if(listener != null) {
            listener.onSelfAddMusic(result, count);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * data is never parsed, so the listener is always called whatever the string holds.
    */
   public static void onSelfCloseMusicMode(int result, String data) {
      PlaylistListener listener = sIChatRoomMusicResponse;
      if(listener != null) {
         listener.onSelfCloseMusicMode(result);
      }

   }

   /**
    * Each entry's cached name is removed before the listener is called. musicCount is the array
    * length, including entries whose removal failed. For example, three entries with one missing
    * music_id remove two names and still report 3.
    */
   public static void onSelfDelMusic(int result, String data) {
      try {
         JSONObject json = new JSONObject(data);
         int opType = json.getInt("_opType");
         int musicCount = 0;
         JSONArray array = json.getJSONArray("_list");
         if(array != null) {
            int i = 0;

            for(int max = array.length(); i < max; ++i) {
               JSONObject obj = array.getJSONObject(i);
               jsonToDemandDeletePlayMusic(obj);
            }

            musicCount = array.length();
         }

         PlaylistListener listener = sIChatRoomMusicResponse;
         if(listener != null) {
            listener.onSelfDelMusic(result, opType, musicCount);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * _musicID is passed on as a string, not a number.
    */
   public static void onSelfDemandMusic(int result, String data) {
      try {
         JSONObject json = new JSONObject(data);
         String musicId = json.getString("_musicID");
         PlaylistListener listener = sIChatRoomMusicResponse;
         if(listener != null) {
            listener.onSelfDemandMusic(result, musicId);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * The list is read from _demandList, not _list, and entries that fail conversion are skipped.
    * The listener may therefore get fewer items than the array holds.
    */
   public static void onSelfGetDemandList(int result, String data) {
      try {
         JSONObject json = new JSONObject(data);
         ArrayList demandList = new ArrayList();
         JSONArray array = json.getJSONArray("_demandList");
         if(array != null) {
            for(int i = 0; i < array.length(); ++i) {
               ListItemInfo musicInfo = jsonToDemandMusicInfo(array.getJSONObject(i));
               if(musicInfo != null) {
                  demandList.add(musicInfo);
               }
            }
         }

         PlaylistListener listener = sIChatRoomMusicResponse;
         if(listener != null) {
            listener.onSelfGetDemandList(result, demandList);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * All six header keys and _list are required. The room id is read as an int, and the top music
    * id as a long.
    */
   public static void onSelfGetMusicList(int result, String data) {
      try {
         JSONObject json = new JSONObject(data);
         ArrayList musicList = new ArrayList();
         int order = json.getInt("_order");
         int power = json.getInt("_power");
         int roomId = json.getInt("_roomID");
         long topMusicId = json.getLong("_topMusicID");
         int memberMusicMax = json.getInt("_memberMusicMax");
         int masterMusicMax = json.getInt("_masterMusicMax");
         JSONArray array = json.getJSONArray("_list");
         if(array != null) {
            for(int i = 0; i < array.length(); ++i) {
               // The loop index goes into the helper's power parameter and becomes each entry's
               // type. It is the position in the array as received.
               RecordInfo musicInfo = jsonToDemandGetMusicList(array.getJSONObject(i), topMusicId, i);
               if(musicInfo != null) {
                  musicList.add(musicInfo);
               }
            }
         }

         PlaylistListener listener = sIChatRoomMusicResponse;
         if(listener != null) {
            listener.onSelfGetMusicList(result, order, power, memberMusicMax, masterMusicMax, roomId, musicList);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Both lyric lines are required, and result is not passed on.
    */
   public static void onSelfMusicLyric(int result, String data) {
      try {
         JSONObject json = new JSONObject(data);
         String firstLyric = json.getString("_firstLyric");
         String secondLyric = json.getString("_secondLyric");
         PlaylistListener listener = sIChatRoomMusicResponse;
         if(listener != null) {
            listener.onSelfMusicLyric(firstLyric, secondLyric);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Both times are required and are passed on as they are, without result.
    */
   public static void onSelfMusicTime(int result, String data) {
      try {
         JSONObject json = new JSONObject(data);
         int curTime = json.getInt("_curTime");
         int totalTime = json.getInt("_totalTime");
         PlaylistListener listener = sIChatRoomMusicResponse;
         if(listener != null) {
            listener.onSelfMusicTime(curTime, totalTime);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * data is ignored, so the listener is always called.
    */
   public static void onSelfNextMusic(int result, String data) {
      PlaylistListener listener = sIChatRoomMusicResponse;
      if(listener != null) {
         listener.onSelfNextMusic(result);
      }

   }

   /**
    * _mode is required.
    */
   public static void onSelfOpenMusicMode(int result, String data) {
      try {
         JSONObject json = new JSONObject(data);
         int mode = json.getInt("_mode");
         PlaylistListener listener = sIChatRoomMusicResponse;
         if(listener != null) {
            listener.onSelfOpenMusicMode(result, mode);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * data is ignored, so the listener is always called.
    */
   public static void onSelfPauseMusic(int result, String data) {
      PlaylistListener listener = sIChatRoomMusicResponse;
      if(listener != null) {
         listener.onSelfPauseMusic(result);
      }

   }

   /**
    * _musicID is read as an int.
    */
   public static void onSelfPlayMusic(int result, String data) {
      try {
         JSONObject json = new JSONObject(data);
         int musicId = json.getInt("_musicID");
         PlaylistListener listener = sIChatRoomMusicResponse;
         if(listener != null) {
            listener.onSelfPlayMusic(result, musicId);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Both ids are required and read as ints.
    */
   public static void onSelfPlayShareMusic(int result, String data) {
      try {
         JSONObject json = new JSONObject(data);
         int shareRoomId = json.getInt("_shareRoomID");
         int musicId = json.getInt("_musicID");
         PlaylistListener listener = sIChatRoomMusicResponse;
         if(listener != null) {
            listener.onSelfPlayShareMusic(result, shareRoomId, musicId);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * _order is required.
    */
   public static void onSelfSaveMusicPlayOrder(int result, String data) {
      try {
         JSONObject json = new JSONObject(data);
         int order = json.getInt("_order");
         PlaylistListener listener = sIChatRoomMusicResponse;
         if(listener != null) {
            listener.onSelfSaveMusicPlayOrder(result, order);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public static void onSelfSeekMusic(int result, String data) {
      try {
         // parsed only to reject malformed data before notifying
         new JSONObject(data);
         PlaylistListener listener = sIChatRoomMusicResponse;
         if(listener != null) {
            listener.onSelfSeekMusic(result);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * _power is required.
    */
   public static void onSelfSetMusicPower(int result, String data) {
      try {
         JSONObject json = new JSONObject(data);
         int power = json.getInt("_power");
         PlaylistListener listener = sIChatRoomMusicResponse;
         if(listener != null) {
            listener.onSelfSetMusicPower(result, power);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * _musicTime becomes duration, and _channelOrder becomes startTime, defaulting to 0. The music
    * id stays a string.
    */
   public static void onSelfStartLocalMusic(int result, String data) {
      try {
         JSONObject json = new JSONObject(data);
         String musicIdStr = json.getString("_musicID");
         int duration = json.getInt("_musicTime");
         int startTime = json.optInt("_channelOrder");
         PlaylistListener listener = sIChatRoomMusicResponse;
         if(listener != null) {
            listener.onSelfStartLocalMusic(result, musicIdStr, duration, startTime);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Does nothing with either argument and calls no listener.
    */
   public static void onSelfStartMusic(int result, String data) {}

   /**
    * data is ignored, so the listener is always called.
    */
   public static void onSelfStopLocalMusic(int result, String data) {
      PlaylistListener listener = sIChatRoomMusicResponse;
      if(listener != null) {
         listener.onSelfStopLocalMusic(result);
      }

   }

   /**
    * data is ignored, so the listener is always called.
    */
   public static void onSelfStopMusic(int result, String data) {
      PlaylistListener listener = sIChatRoomMusicResponse;
      if(listener != null) {
         listener.onSelfStopMusic(result);
      }

   }

   /**
    * _musicID is required and read as a long.
    */
   public static void onSelfTopMusic(int result, String data) {
      try {
         JSONObject json = new JSONObject(data);
         long musicId = json.getLong("_musicID");
         PlaylistListener listener = sIChatRoomMusicResponse;
         if(listener != null) {
            listener.onSelfTopMusic(result, musicId);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
