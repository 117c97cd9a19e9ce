/*
 * Turns an XML animation-group description into an XmlAnimModel. parse walks the pull events once:
 * an animation tag sets the group's repeat count and mode, each image tag appends an ImageModel,
 * and every other start tag goes to parseBaseAnim, which builds alpha, scale, rotate or translate
 * step models whose shared timing is filled by getBaseAnimModel. Tags are recognized by name
 * alone, wherever they sit, and end tags only log. Numbers pass through small helpers that turn
 * missing or malformed text into 0, so bad attribute values never abort parsing.
 */
package cn.velmeria.lmkit.animgroup.utils;

import android.util.Xml;

import cn.velmeria.lmkit.animgroup.model.AlphaAnimModel;
import cn.velmeria.lmkit.animgroup.model.AnimationGroupModel;
import cn.velmeria.lmkit.animgroup.model.BaseAnimModel;
import cn.velmeria.lmkit.animgroup.model.ImageModel;
import cn.velmeria.lmkit.animgroup.model.RotateAnimModel;
import cn.velmeria.lmkit.animgroup.model.ScaleAnimModel;
import cn.velmeria.lmkit.animgroup.model.TranslateAnimModel;
import cn.velmeria.lmkit.animgroup.model.XmlAnimModel;

import app.log.Log2;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AnimGroupXmlParser {
    private static final String TAG = "AnimGroupXmlParser";

    /**
     * Reads the timing attributes common to alpha, scale, rotate and translate steps from the
     * current start tag and stores them on the given model, so it must run while the parser still
     * sits on that tag.
     */
    private static void getBaseAnimModel(XmlPullParser xmlPullParser, BaseAnimModel baseAnimModel) {
        String mDuration = xmlPullParser.getAttributeValue(null, "duration");
        String mFillMode = xmlPullParser.getAttributeValue(null, "fillMode");
        String mRepeatCount = xmlPullParser.getAttributeValue(null, "repeatCount");
        String mRepeatMode = xmlPullParser.getAttributeValue(null, "repeatMode");
        String mEasingFunction = xmlPullParser.getAttributeValue(null, "easingFunction");
        String mStartOffset = xmlPullParser.getAttributeValue(null, "beginTime");

        // Duration and beginTime are parsed as long, and missing or malformed values give 0; for
        // example duration "300" gives 300 while "0.3s" gives 0.
        long duration = parseLong(mDuration);
        // fill mode: 1 = forwards, 2 = backwards, -1 = unknown
        int fillMode;
        // An absent fillMode counts as forwards, but an unrecognized word such as "both" gets -1.
        if (mFillMode == null || mFillMode.equals("forwards")) {
            fillMode = 1;
        } else if (mFillMode.equals("backwards")) {
            fillMode = 2;
        } else {
            fillMode = -1;
        }

        // No minus-one adjustment here, unlike the group repeat count in parse; a missing value
        // gives 0.
        int repeatCount = parseInt(mRepeatCount);

        // repeat mode: 1 = restart, 2 = reverse
        int repeatMode;
        // Every value other than reverse, including a missing one, ends up as restart.
        if (mRepeatMode != null) {
            if (mRepeatMode.equals("reverse")) {
                repeatMode = 2;
            } else if (mRepeatMode.equals("restart")) {
                repeatMode = 1;
            } else {
                repeatMode = 1;
            }
        } else {
            repeatMode = 1;
        }

        // easing: 0 = default, 1 = easeIn, 2 = easeOut, 3 = easeInOut
        int easingFunction;
        // Unknown or missing names fall back to the same code as an explicit default.
        if (mEasingFunction != null) {
            if (mEasingFunction.equals("default")) {
                easingFunction = 0;
            } else if (mEasingFunction.equals("easeIn")) {
                easingFunction = 1;
            } else if (mEasingFunction.equals("easeOut")) {
                easingFunction = 2;
            } else if (mEasingFunction.equals("easeInOut")) {
                easingFunction = 3;
            } else {
                easingFunction = 0;
            }
        } else {
            easingFunction = 0;
        }

        // The beginTime attribute feeds the start offset.
        long startOffset = parseLong(mStartOffset);

        baseAnimModel.setDuration(duration);
        baseAnimModel.setFillMode(fillMode);
        baseAnimModel.setRepeatCount(repeatCount);
        baseAnimModel.setRepeatMode(repeatMode);
        baseAnimModel.setEasingFunction(easingFunction);
        baseAnimModel.setStartOffset(startOffset);
    }

    /**
     * Builds the whole model in one pass over the stream; it throws on malformed XML or a read
     * failure but not on bad attribute values. Nothing here closes the stream, so the caller keeps
     * ownership of it.
     */
    public static XmlAnimModel parse(InputStream xmlInputStream) throws IOException, XmlPullParserException {
        XmlPullParser xmlPullParser = Xml.newPullParser();
        xmlPullParser.setInput(xmlInputStream, "UTF-8");
        // After setInput the first event is START_DOCUMENT, so the containers are created before
        // any tag is seen.
        int eventType = xmlPullParser.getEventType();
        List<BaseAnimModel> mAnimModelList = null;
        XmlAnimModel mXmlAnimModel = null;
        AnimationGroupModel mAnimationGroupModel = null;
        List<ImageModel> mImageModelList = null;

        while (eventType != XmlPullParser.END_DOCUMENT){
            switch (eventType){
                // Creates the containers that the tag branches and the code after the loop rely
                // on; until this event they are null.
                case XmlPullParser.START_DOCUMENT:
                    mAnimModelList = new ArrayList<>();
                    mXmlAnimModel = new XmlAnimModel();
                    mImageModelList = new ArrayList<>();
                    mAnimationGroupModel = new AnimationGroupModel();
                    break;
                case XmlPullParser.START_TAG:
                    // Logs on every start tag, including ones that end up ignored.
                    Log2.info(TAG, " 开始解析");
                    if (xmlPullParser.getName().equals("animation")) {
                        String mRepeatCount = xmlPullParser.getAttributeValue(null, "repeatCount");
                        String mRepeatMode = xmlPullParser.getAttributeValue(null, "repeatMode");

                        int repeatCount;
                        // A missing repeatCount gives 0, and a malformed one also gives 0 through
                        // parseInt.
                        if (mRepeatCount != null) {
                            repeatCount = parseInt(mRepeatCount);
                        } else {
                            repeatCount = 0;
                        }

                        int repeatModel;

                        if (mRepeatMode != null) {
                            if (mRepeatMode.equals("reverse")) {
                                repeatModel = 2;
                            } else if (mRepeatMode.equals("restart")) {
                                repeatModel = 1;
                            } else {
                                repeatModel = 1;
                            }
                        } else {
                            repeatModel = 1;
                        }

                        // The XML count is reduced by one before storing, e.g. repeatCount="3"
                        // stores 2 and "1" stores 0, while 0 or a negative value is stored
                        // unchanged; the same number seeds both the repeat count and
                        // repeatTempCount.
                        if (repeatCount >= 1) {
                            repeatCount = repeatCount - 1;
                            mAnimationGroupModel.setRepeatCount(repeatCount);
                            mAnimationGroupModel.setRepeatTempCount(repeatCount);
                        } else {
                            mAnimationGroupModel.setRepeatCount(repeatCount);
                            mAnimationGroupModel.setRepeatTempCount(repeatCount);
                        }

                        mAnimationGroupModel.setRepeatModel(repeatModel);
                    } else if (xmlPullParser.getName().equals("image")) {
                        // Each image tag adds one frame in document order; its duration is read as
                        // int here rather than long, and src is stored as given, possibly null.
                        ImageModel mImageModel = new ImageModel();

                        String mDuration = xmlPullParser.getAttributeValue(null, "duration");
                        String mSrc = xmlPullParser.getAttributeValue(null, "src");

                        int duration = parseInt(mDuration);

                        mImageModel.setDuration(duration);

                        mImageModel.setImgName(mSrc);

                        mImageModelList.add(mImageModel);
                    } else {
                        // Any other tag name, including a root or unknown element, is handed on,
                        // and parseBaseAnim ignores names it does not know. Matching is by name
                        // only, so steps need not be nested inside animation.
                        parseBaseAnim(xmlPullParser, mAnimModelList);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    Log2.info(TAG, " 结束解析");
                    break;
                default:

                    break;
            }
            // next() skips attribute parsing details; text events fall to the default branch and
            // are ignored.
            eventType = xmlPullParser.next();
        }

        // Assembles the result; if the document has no animation tag, the group keeps
        // AnimationGroupModel's initial repeat settings.
        mAnimationGroupModel.setAnimModelList(mAnimModelList);
        mXmlAnimModel.setAnimationGroupModel(mAnimationGroupModel);
        mXmlAnimModel.setImageModelList(mImageModelList);

        return mXmlAnimModel;
    }

    /**
     * Builds one step model for an alpha, scale, rotate or translate tag, fills its shared timing
     * via getBaseAnimModel, logs it and appends it to animModelList in document order; any other
     * name adds nothing.
     */
    private static void parseBaseAnim(XmlPullParser xmlPullParser, List<BaseAnimModel> animModelList) {
        if (xmlPullParser.getName().equals("alpha")) {
            String alphaFrom = xmlPullParser.getAttributeValue(null, "fromAlpha");
            String alphaTo = xmlPullParser.getAttributeValue(null, "toAlpha");

            float fromAlpha = parseFloat(alphaFrom);
            float toAlpha = parseFloat(alphaTo);

            AlphaAnimModel alphaAnimModel = new AlphaAnimModel();

            getBaseAnimModel(xmlPullParser, alphaAnimModel);

            alphaAnimModel.setFromAlpha(fromAlpha);
            alphaAnimModel.setToAlpha(toAlpha);

            Log2.info("AnimGroupXmlParser", alphaAnimModel.toString());

            animModelList.add(alphaAnimModel);
        } else if (xmlPullParser.getName().equals("scale")) {
            String mFromXScale = xmlPullParser.getAttributeValue(null, "fromXScale");
            String mFromYScale = xmlPullParser.getAttributeValue(null, "fromYScale");
            String mToXScale = xmlPullParser.getAttributeValue(null, "toXScale");
            String mToYScale = xmlPullParser.getAttributeValue(null, "toYScale");

            float fromXScale = parseFloat(mFromXScale);
            float fromYScale = parseFloat(mFromYScale);
            float toXScale = parseFloat(mToXScale);
            float toYScale = parseFloat(mToYScale);
            ScaleAnimModel scaleAnimModel = new ScaleAnimModel();

            getBaseAnimModel(xmlPullParser, scaleAnimModel);

            scaleAnimModel.setFromXScale(fromXScale);
            scaleAnimModel.setFromYScale(fromYScale);
            scaleAnimModel.setToXScale(toXScale);
            scaleAnimModel.setToYScale(toYScale);

            Log2.info("AnimGroupXmlParser",scaleAnimModel.toString());
            animModelList.add(scaleAnimModel);

        } else if (xmlPullParser.getName().equals("rotate")) {
            String mFromDegrees = xmlPullParser.getAttributeValue(null, "fromDegrees");
            String mToDegrees = xmlPullParser.getAttributeValue(null, "toDegrees");
            String mPivotX = xmlPullParser.getAttributeValue(null, "pivotX");
            String mPivotY = xmlPullParser.getAttributeValue(null, "pivotY");

            // Each of the four attributes is parsed on its own, so one bad value becomes 0 without
            // affecting the rest.
            float formDegrees = parseFloat(mFromDegrees);
            float toDegrees = parseFloat(mToDegrees);
            float pivotX = parseFloat(mPivotX);
            float pivotY = parseFloat(mPivotY);

            RotateAnimModel rotateAnimModel = new RotateAnimModel();

            getBaseAnimModel(xmlPullParser, rotateAnimModel);


            rotateAnimModel.setFromDegrees(formDegrees);
            rotateAnimModel.setToDegrees(toDegrees);
            rotateAnimModel.setPivotX(pivotX);
            rotateAnimModel.setPivotY(pivotY);

            Log2.info(TAG, rotateAnimModel.toString());
            animModelList.add(rotateAnimModel);
        } else if (xmlPullParser.getName().equals("translate")) {
            String mFromXDelta = xmlPullParser.getAttributeValue(null, "fromXDelta");
            String mFromYDelta = xmlPullParser.getAttributeValue(null, "fromYDelta");

            String mToXDelta = xmlPullParser.getAttributeValue(null, "toXDelta");
            String mToYDelta = xmlPullParser.getAttributeValue(null, "toYDelta");

            float fromXDelta = parseFloat(mFromXDelta);
            float fromYDelta = parseFloat(mFromYDelta);

            float toXDelta = parseFloat(mToXDelta);
            float toYDelta = parseFloat(mToYDelta);

            TranslateAnimModel rotateAnimModel = new TranslateAnimModel();

            getBaseAnimModel(xmlPullParser, rotateAnimModel);

            rotateAnimModel.setFromXDelta(fromXDelta);
            rotateAnimModel.setFromYDelta(fromYDelta);

            rotateAnimModel.setToXDelta(toXDelta);
            rotateAnimModel.setToYDelta(toYDelta);

            Log2.info(TAG, rotateAnimModel.toString());
            animModelList.add(rotateAnimModel);
        }
    }

    private static boolean parseBoolean(String value) {
        if (value == null) {
            return false;
        }
        try {
            if (!value.isEmpty()) {
                return Boolean.parseBoolean(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns 0 for null, empty or unparsable text, and a parse failure prints its stack trace
     * instead of throwing; for example "1.5" gives 1.5 and "abc" gives 0.
     */
    private static float parseFloat(String value) {
        if (value == null) {
            return 0;
        }
        try {
            if (!value.isEmpty()) {
                return Float.parseFloat(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Same fallback as parseFloat; decimals are rejected, so "2.5" gives 0.
     */
    private static int parseInt(String value) {
        if (value == null) {
            return 0;
        }
        try {
            if (!value.isEmpty()) {
                return Integer.parseInt(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Same fallback for long values such as duration and beginTime.
     */
    private static long parseLong(String value) {
        if (value == null) {
            return 0;
        }
        try {
            if (!value.isEmpty()) {
                return Long.parseLong(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
