/*
 * Holds the default face set as three parallel arrays that are indexed alike, with 60 entries in
 * each, one for each face. The getters return the arrays themselves, not copies, so a caller that
 * writes into one changes it for every other caller and can shift the pairing by index. A new face
 * has to go in at the same position in all three arrays; otherwise every later index pairs a name
 * with another face's images. The class has only static members and cannot be made into an object.
 */
package cn.velmeria.lmkit.model;

import cn.velmeria.lmkit.R;

/**
 * 【默认表情表】 the default face set. Entry i of each array belongs to the same face: its name as
 * typed in text ("/" and two letters, so always three characters), its small image (inline in
 * text) and its big image (the face picker). The picker shows them 20 to a page, three pages.
 */
public final class FaceList {

    /**
     * The array order defines the face's index. Each name is matched as typed text, so a change to
     * a string changes what users must type. For example, index 20 is "/tx", which pairs with
     * THUMB_IDS[20] (R.drawable.face_s_touxiao) and B_THUMB_IDS[20].
     */
    private static final String[] FACE_NAMES = {
            "/wx", "/pz", "/se", "/fd", "/dy", "/ll", "/hx", "/bz", "/sj", "/dk",
            "/gg", "/fn", "/tp", "/cy", "/jy", "/ng", "/ku", "/lh", "/zk", "/tu",
            "/tx", "/ka", "/by", "/am", "/je", "/kn", "/jk", "/hh", "/yx", "/zm",
            "/yw", "/xu", "/yn", "/zh", "/sh", "/kl", "/qd", "/zj", "/ch", "/kb",
            "/gz", "/qu", "/hu", "/zu", "/yo", "/hq", "/bs", "/wq", "/kk", "/yi",
            "/qq", "/xa", "/ke", "/cd", "/xg", "/pj", "/lq", "/pp", "/kf", "/fa",
    };

    /**
     * Small images, one per name, written four to a row. Element i is the inline image for
     * FACE_NAMES[i], so both arrays must stay 60 long.
     */
    private static final Integer[] THUMB_IDS = {
            R.drawable.face_s_weixiao, R.drawable.face_s_piezui, R.drawable.face_s_se, R.drawable.face_s_fadai,
            R.drawable.face_s_deyi, R.drawable.face_s_liulei, R.drawable.face_s_haixiu, R.drawable.face_s_bizui,
            R.drawable.face_s_shuijiao, R.drawable.face_s_daku, R.drawable.face_s_ganga, R.drawable.face_s_fanu,
            R.drawable.face_s_tiaopi, R.drawable.face_s_ciya, R.drawable.face_s_jingya, R.drawable.face_s_nanguo,
            R.drawable.face_s_ku, R.drawable.face_s_lenghan, R.drawable.face_s_zhuakuang, R.drawable.face_s_tu,
            R.drawable.face_s_touxiao, R.drawable.face_s_keai, R.drawable.face_s_baiyan, R.drawable.face_s_aoman,
            R.drawable.face_s_jie, R.drawable.face_s_kun, R.drawable.face_s_jingkong, R.drawable.face_s_hanxiao,
            R.drawable.face_s_youxian, R.drawable.face_s_zhouma, R.drawable.face_s_yiwen, R.drawable.face_s_xu,
            R.drawable.face_s_yun, R.drawable.face_s_zhemo, R.drawable.face_s_shuai, R.drawable.face_s_kulou,
            R.drawable.face_s_qiaoda, R.drawable.face_s_zaijian, R.drawable.face_s_cahan, R.drawable.face_s_koubi,
            R.drawable.face_s_guzhang, R.drawable.face_s_qiudale, R.drawable.face_s_huaixiao, R.drawable.face_s_zuohengheng,
            R.drawable.face_s_youhengheng, R.drawable.face_s_haqian, R.drawable.face_s_bishi, R.drawable.face_s_weiqu,
            R.drawable.face_s_kuaikule, R.drawable.face_s_yinxian, R.drawable.face_s_qinqin, R.drawable.face_s_xia,
            R.drawable.face_s_kelian, R.drawable.face_s_caidao, R.drawable.face_s_xigua, R.drawable.face_s_pijiu,
            R.drawable.face_s_lanqiu, R.drawable.face_s_pingpang, R.drawable.face_s_kafei, R.drawable.face_s_fan,
    };

    /**
     * Big images in the same order as THUMB_IDS, the face_b_ resource for each face_s_ one. The
     * last entry, index 59, pairs "/fa" with R.drawable.face_b_fan.
     */
    private static final Integer[] B_THUMB_IDS = {
            R.drawable.face_b_weixiao, R.drawable.face_b_piezui, R.drawable.face_b_se, R.drawable.face_b_fadai,
            R.drawable.face_b_deyi, R.drawable.face_b_liulei, R.drawable.face_b_haixiu, R.drawable.face_b_bizui,
            R.drawable.face_b_shuijiao, R.drawable.face_b_daku, R.drawable.face_b_ganga, R.drawable.face_b_fanu,
            R.drawable.face_b_tiaopi, R.drawable.face_b_ciya, R.drawable.face_b_jingya, R.drawable.face_b_nanguo,
            R.drawable.face_b_ku, R.drawable.face_b_lenghan, R.drawable.face_b_zhuakuang, R.drawable.face_b_tu,
            R.drawable.face_b_touxiao, R.drawable.face_b_keai, R.drawable.face_b_baiyan, R.drawable.face_b_aoman,
            R.drawable.face_b_jie, R.drawable.face_b_kun, R.drawable.face_b_jingkong, R.drawable.face_b_hanxiao,
            R.drawable.face_b_youxian, R.drawable.face_b_zhouma, R.drawable.face_b_yiwen, R.drawable.face_b_xu,
            R.drawable.face_b_yun, R.drawable.face_b_zhemo, R.drawable.face_b_shuai, R.drawable.face_b_kulou,
            R.drawable.face_b_qiaoda, R.drawable.face_b_zaijian, R.drawable.face_b_cahan, R.drawable.face_b_koubi,
            R.drawable.face_b_guzhang, R.drawable.face_b_qiudale, R.drawable.face_b_huaixiao, R.drawable.face_b_zuohengheng,
            R.drawable.face_b_youhengheng, R.drawable.face_b_haqian, R.drawable.face_b_bishi, R.drawable.face_b_weiqu,
            R.drawable.face_b_kuaikule, R.drawable.face_b_yinxian, R.drawable.face_b_qinqin, R.drawable.face_b_xia,
            R.drawable.face_b_kelian, R.drawable.face_b_caidao, R.drawable.face_b_xigua, R.drawable.face_b_pijiu,
            R.drawable.face_b_lanqiu, R.drawable.face_b_pingpang, R.drawable.face_b_kafei, R.drawable.face_b_fan,
    };

    /**
     * Private, so the class is used only through its static getters.
     */
    private FaceList() {
    }

    /**
     * Returns the shared array itself. Reordering it or writing into it changes the face set for
     * the whole process.
     */
    public static String[] getFacenameStr() {
        return FACE_NAMES;
    }

    public static Integer[] getThumbIds() {
        return THUMB_IDS;
    }

    public static Integer[] getBThumbIds() {
        return B_THUMB_IDS;
    }
}
