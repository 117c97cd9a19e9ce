/*
 * Holds shared constants: JSON field names and values for HTTP requests and replies, config table
 * resource paths, and an action string for user online state changes.
 */
package cn.velmeria.common.torvedor;

import java.util.Locale;

public class Constants {

    public static class HttpJson {
        public static final String RESULT_CODE = "code";
        public static final String USER_ID = "user_id";
        public static final String TASK_ID = "task_id";
        public static final String C_TYPE = "c_type";
        public static final String OP_TYPE = "op_type";
        public static final String SESSION_ID = "session_id";
        public static final String LOGIN_AUTH_KEY = "authen_key";

        public static final int VALUE_C_TYPE = 1;

        public static final int RET_SUCCESS = 0;
    }

    public static class Dir {
        public static final String CONFIG_TABLE_DIR = "/configtable";
        /**
         * Computed once when Dir is loaded, from the default locale, so a US English locale gives
         * "/configtables_en-US.xml" and later locale changes do not alter it.
         */
        public static final String CONFIG_TABLE_FILE = "/configtables_" + Locale.getDefault().toLanguageTag() + ".xml";
    }

    public static class Action {
        public static final String USER_ONLINE_STATE = "ACTION_USER_ONLINE_CHANGED";
    }
}
