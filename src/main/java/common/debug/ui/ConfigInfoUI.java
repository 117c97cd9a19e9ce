package common.debug.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.utils.MD5Util;
import cn.velmeria.pengpeng.R;

import app.config.base.ConfigTableManager;
import common.audio.mode.AudioModeManager;
import common.debug.widget.DebugItemView;
import common.ui.BaseFragment;
import common.ui.BrowserUI;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.common.FilePaths;
import app.common.UserCardManager;
import app.common.VersionUtils;

import app.context.FileUtils;

/**
 * 调试页面-配置文件
 */
public class ConfigInfoUI extends BaseFragment implements View.OnClickListener {

    /**
     * 浏览XML配置文件数据
     *
     * @param file 文件名称
     */
    private void browseXml(Context context, String file) {
        // Builds a file URL from the config-table path for the given file name, so the browser
        // reads the stored XML directly without copying it.
        BrowserUI.startActivity(context,
                "file://" + FilePaths.getConfigTableFilePath(file),
                false,
                false,
                VersionUtils.getServerVersion(),
                MasterManager.getMasterId(),
                UserCardManager.isLargeUserId(MasterManager.getMasterId()));
    }

    /**
     * 获取AudioMode文件内容
     */
    private String getAudioModeXml() {
        // Declared outside the try so that both the catch and the finally blocks can close the
        // stream whatever step fails.
        FileInputStream inputStream = null;
        // Stays empty if any step throws, because the exception is caught here. onClick treats an
        // empty result as "nothing to show".
        String audioModeString = "";
        try {
            String oldPath = FilePaths.getConfigTableFilePath("audiomode.xml");
            inputStream = new FileInputStream(new File(oldPath));
            ByteArrayOutputStream swapStream = new java.io.ByteArrayOutputStream();

            byte[] buff = new byte[1024];
            int rc;
            // Copies the whole file into memory in 1024-byte chunks. The cipher needs the complete
            // ciphertext for doFinal.
            while ((rc = inputStream.read(buff)) != -1) {
                swapStream.write(buff, 0, rc);
            }
            byte[] in2b = swapStream.toByteArray();

            // Decoded with the platform default charset, so the key bytes depend on that charset
            // for non-ASCII auth keys.
            byte[] authKey = MasterManager.getMaster().getAuthKey().getBytes();
            // AES-128 needs exactly 16 key bytes. A new Java byte array starts filled with zeros.
            byte[] key = new byte[16];
            // Copies at most 16 bytes of the auth key. A 10-byte auth key leaves bytes 10 to 15 as
            // 0, and a 24-byte one is cut after byte 15.
            for (int i = 0; i < authKey.length && i < key.length; i++) {
                key[i] = authKey[i];
            }

            IvParameterSpec zeroIv = new IvParameterSpec("0102030405060708".getBytes());
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // CBC decryption must use the same key and IV that encrypted the file. With a
            // different auth key, doFinal normally fails on the padding check and the method
            // returns an empty string.
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, zeroIv);
            byte[] decryptedBytes = cipher.doFinal(in2b);
            // Decodes the plaintext as UTF-8 explicitly, unlike the key bytes above.
            audioModeString = new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
            }
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return audioModeString;
    }

    /**
     * 查看应用Pref数据
     */
    private void viewAppPref() {
        // The formatted resource string, filled with the package name, is passed where the other
        // helpers pass a file URL, so what it opens depends on that resource's format.
        String title = String.format(getString(R.string.debug_shared_prefs_app), getActivity().getPackageName());
        BrowserUI.startActivity(getActivity(),
                title,
                false,
                false,
                VersionUtils.getServerVersion(),
                MasterManager.getMasterId(),
                UserCardManager.isLargeUserId(MasterManager.getMasterId()));
    }

    /**
     * 使用浏览器打开audioXML页面
     */
    private void viewAudioXmlData(String data) {
        // Creates the HTML directory first so the write below has a parent directory to write
        // into.
        FileUtils.ensureDir(FilePaths.getHtmlDirPath());
        // Uses the same fixed file name on every call, so each tap writes to one file rather than
        // creating new ones.
        String path = FilePaths.getHtmlDirPath() + "/" + "audioxml.xml";
        ByteArrayInputStream stream = new ByteArrayInputStream(data.getBytes());
        FileUtils.writeStreamToFile(path, stream);
        BrowserUI.startActivity(getActivity(),
                "file://" + path,
                false,
                false,
                VersionUtils.getServerVersion(),
                MasterManager.getMasterId(),
                UserCardManager.isLargeUserId(MasterManager.getMasterId()));
    }

    /**
     * 查看普通Pref数据
     */
    private void viewCommonPref() {
        String title = String.format(getString(R.string.debug_shared_prefs_common), getActivity().getPackageName());
        BrowserUI.startActivity(getActivity(),
                title,
                false,
                false,
                VersionUtils.getServerVersion(),
                MasterManager.getMasterId(),
                UserCardManager.isLargeUserId(MasterManager.getMasterId()));
    }

    /**
     * 查看服务器Pref数据
     */
    private void viewServerPref() {
        String title = String.format(getString(R.string.debug_shared_prefs_server), getActivity().getPackageName());
        BrowserUI.startActivity(getActivity(),
                title,
                false,
                false,
                VersionUtils.getServerVersion(),
                MasterManager.getMasterId(),
                UserCardManager.isLargeUserId(MasterManager.getMasterId()));
    }

    /**
     * 查看用户Pref数据
     */
    private void viewUserPref() {
        // User preferences are stored per master id, so a non-positive id is treated as "not
        // logged in" and only a toast is shown.
        if (MasterManager.getMasterId() > 0) {
            // This resource format takes two arguments, the package name and the master id, unlike
            // the other three preference titles.
            String title = String.format(getString(R.string.debug_shared_prefs_user), getActivity().getPackageName(),
                    MasterManager.getMasterId());
            BrowserUI.startActivity(getActivity(),
                    title,
                    false,
                    false,
                    VersionUtils.getServerVersion(),
                    MasterManager.getMasterId(),
                    UserCardManager.isLargeUserId(MasterManager.getMasterId()));
        } else {
            showToast("login first");
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.debug_server_pref) {
            viewServerPref();
        } else if (id == R.id.debug_common_pref) {
            viewCommonPref();
        } else if (id == R.id.debug_app_pref) {
            viewAppPref();
        } else if (id == R.id.debug_user_pref) {
            viewUserPref();
        } else if (id == R.id.debug_config_tables) {
            // The file name depends on the current locale's language tag. With a default locale of
            // en_US, the name is "configtables_en-US.xml".
            browseXml(getActivity(), "configtables_" + Locale.getDefault().toLanguageTag() + ".xml");
        } else if (id == R.id.debug_regions) {
            browseXml(getActivity(), "regions.xml");
        } else if (id == R.id.debug_country_rules) {
            browseXml(getActivity(), "countryrules.xml");
        } else if (id == R.id.debug_audio_mode) {
            // The decrypted XML is produced on the click thread, and the browser opens only when
            // decryption returned some text.
            String audioModeXml = getAudioModeXml();
            if (!TextUtils.isEmpty(audioModeXml)) {
                viewAudioXmlData(audioModeXml);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ui_debug_config_info, container, false);

        rootView.findViewById(R.id.debug_server_pref).setOnClickListener(this);
        rootView.findViewById(R.id.debug_common_pref).setOnClickListener(this);
        rootView.findViewById(R.id.debug_app_pref).setOnClickListener(this);
        rootView.findViewById(R.id.debug_user_pref).setOnClickListener(this);
        rootView.findViewById(R.id.debug_config_tables).setOnClickListener(this);
        rootView.findViewById(R.id.debug_regions).setOnClickListener(this);
        rootView.findViewById(R.id.debug_country_rules).setOnClickListener(this);
        rootView.findViewById(R.id.debug_audio_mode).setOnClickListener(this);
        DebugItemView debugItemView = rootView.findViewById(R.id.debug_config_tables);
        // Hashes the file at ConfigTableManager's table path and shows the hash on the
        // config-tables row, so the stored table version can be checked at a glance.
        String md5String = MD5Util.getFileMD5String(new File(ConfigTableManager.INSTANCE.getTableFilePath()));
        debugItemView.setContent(md5String);

        DebugItemView audioMode = (DebugItemView) $(R.id.debug_audio_mode);
        // Reading the alarm type goes through the audio adapter and its config. Any exception is
        // caught, so the view is still returned when the audio mode is unavailable.
        try {
            audioMode.setContent(AudioModeManager.getAdapter().getConfig().getAlarmType() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }
}
