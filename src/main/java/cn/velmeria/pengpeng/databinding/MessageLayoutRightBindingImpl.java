/*
 * Implements the right-side message binding by turning the bound message's media type and
 * observable state into visibilities for the image upload bar, the video play button and the video
 * upload bar. setMessage and changes to the state observable only set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes a snapshot of those bits, works out extra bits
 * that record which branches apply, and writes the three visibilities. The state observable is
 * registered as local field 0, so its changes come back through onFieldChange. The other views are
 * only looked up, never written.
 */
package cn.velmeria.pengpeng.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

import app.message.data.Message2;


import common.widget.DurationTextView;

import image.view.WebImageProxyView;

import message.widget.ImageBubbleView;
import message.widget.UploadPicProgressBar;
import message.widget.UploadVideoProgressBar;

public class MessageLayoutRightBindingImpl extends MessageLayoutRightBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps view ids to their slots in the bindings array built by mapBindings; slots 1 to 3
        // are absent because those views carry binding expressions and are located through their
        // layout tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.message_layout_text, 4);
        sViewsWithIds.put(R.id.message_layout_image_container, 5);
        sViewsWithIds.put(R.id.message_layout_image, 6);
        sViewsWithIds.put(R.id.message_layout_video_duration, 7);
        sViewsWithIds.put(R.id.message_layout_voice_text, 8);
        sViewsWithIds.put(R.id.message_layout_voice_line, 9);
        sViewsWithIds.put(R.id.message_layout_voice, 10);
        sViewsWithIds.put(R.id.message_layout_gif, 11);
    }

    /**
     * The layout's root, taken from slot 0 of the bindings array.
     */
    @NonNull
    private final RelativeLayout mboundView0;

    // 0x1: sms state changed, 0x2: message set, 0x4: full rebind
    private long mDirtyFlags = -1L;

    public MessageLayoutRightBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the size of the bindings array, slots 0 to 11, matching the indexes read in the
        // constructor below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private MessageLayoutRightBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 passed on is the count of observed local fields, which is the message's state
        // observable.
        super(bindingComponent, root, 1
                , (WebImageProxyView) bindings[11]
                , (WebImageProxyView) bindings[6]
                , (ImageBubbleView) bindings[5]
                , (UploadPicProgressBar) bindings[1]
                , (TextView) bindings[4]
                , (TextView) bindings[7]
                , (ImageView) bindings[3]
                , (UploadVideoProgressBar) bindings[2]
                , (DurationTextView) bindings[10]
                , (View) bindings[9]
                , (TextView) bindings[8]
        );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the tags that mapBindings used to locate these views, once they are held in
        // fields.
        this.mboundView0.setTag(null);
        this.messageLayoutImageUploadProgress.setTag(null);
        this.messageLayoutVideoPlayBtn.setTag(null);
        this.messageLayoutVideoUploadProgress.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit, so the first pending bind writes every visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than ORing into them; 0x4 alone falls inside the 0x7 mask
            // that each branch of executeBindings checks, so the whole computation runs.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 29 is the variable id that setMessage also passes to notifyPropertyChanged; any other id
        // is reported back as not set.
        if (29 == variableId) {
            setMessage((Message2) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMessage(@Nullable Message2 Message) {
        // No equality check is made, so setting the same message again still schedules a rebind.
        this.mMessage = Message;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the state observable registered by updateRegistration(0, ...)
                // in executeBindings; a true return tells the framework to rebind.
                return onChangeMessageSmsState((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }

    private boolean onChangeMessageSmsState(androidx.databinding.ObservableInt MessageSmsState, int fieldId) {
        // 0 means the whole observable changed
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so changes that arrive while bindings run
        // set fresh bits and trigger another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Message2 message = mMessage;
        int imageUploadProgressVisibility = View.VISIBLE;
        int messageSmsType = 0;
        boolean messageSmsTypeInt6 = false;
        boolean messageSmsTypeInt2 = false;
        boolean messageSmsTypeInt2OrInt27 = false;
        ObservableInt MessageSmsState = null;
        int MessageSmsStateGet = 0;
        boolean messageSmsStateGetInt2 = false;
        boolean messageSmsStateGetInt5 = false;
        boolean videoPlayBtnVisible = false;
        int videoPlayBtnVisibility = View.VISIBLE;
        boolean uploadProgressVisible = false;
        boolean videoUploadProgressBarVisible = false;
        int videoUploadProgressVisibility = View.VISIBLE;

        if ((dirtyFlags & 0x7L) != 0) {
            if (message != null) {
                // A null message leaves the type at 0, so none of the type branches below match
                // and all three views end up GONE.
                messageSmsType = message.getMediaType();
            }
            messageSmsTypeInt6 = messageSmsType == 6;
            messageSmsTypeInt2 = messageSmsType == 2;
            if ((dirtyFlags & 0x7L) != 0) {
                // Type 6 adds 0x40 and 0x10000, which gate the play button and video upload paths
                // below.
                if (messageSmsTypeInt6) {
                    dirtyFlags |= 0x40L | 0x10000L;
                } else {
                    dirtyFlags |= 0x20L | 0x8000L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (messageSmsTypeInt2) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
        }
        // At this point the flag is true only for type 27, because 0x8 means the type is not 2; a
        // later check widens it to type 2 as well.
        messageSmsTypeInt2OrInt27 = (dirtyFlags & 0x8L) != 0 && messageSmsType == 27;

        // Runs only for type 6: reads the state once and records whether it is 2 (0x100000 or
        // 0x80000) and whether it is 5 (0x400 or 0x200).
        if ((dirtyFlags & 0x10040L) != 0) {
            if (message != null) {
                MessageSmsState = message.getStateObservable();
            }
            // Registering at index 0 makes later set calls on this observable reach onFieldChange.
            updateRegistration(0, MessageSmsState);
            if (MessageSmsState != null) {
                MessageSmsStateGet = MessageSmsState.get();
            }
            if ((dirtyFlags & 0x40L) != 0) {
                messageSmsStateGetInt2 = MessageSmsStateGet == 2;
                if ((dirtyFlags & 0x40L) != 0) {
                    if (messageSmsStateGetInt2) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
            }
            if ((dirtyFlags & 0x10000L) != 0) {
                messageSmsStateGetInt5 = MessageSmsStateGet == 5;
                if ((dirtyFlags & 0x50000L) != 0) {
                    if (messageSmsStateGetInt5) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            if (messageSmsTypeInt2) {
                messageSmsTypeInt2OrInt27 = true;
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (messageSmsTypeInt2OrInt27) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
        } else {
            messageSmsTypeInt2OrInt27 = false;
        }
        // Reached for types 2 and 27, or for type 6 with a state other than 2; the observable is
        // fetched and registered here because the earlier fetch only happens for type 6.
        if ((dirtyFlags & 0xc0000L) != 0) {
            if (message != null) {
                MessageSmsState = message.getStateObservable();
            }
            updateRegistration(0, MessageSmsState);
            if (MessageSmsState != null) {
                MessageSmsStateGet = MessageSmsState.get();
            }
            if ((dirtyFlags & 0x40000L) != 0) {
                messageSmsStateGetInt5 = MessageSmsStateGet == 5;
                if ((dirtyFlags & 0x50000L) != 0) {
                    if (messageSmsStateGetInt5) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
            }
            // For type 6, the play button shows for state 3 here and, just below, for state 2;
            // example: type 6 with state 3 has 0x80000 set, so this becomes true.
            videoPlayBtnVisible = (dirtyFlags & 0x80000L) != 0 && MessageSmsStateGet == 3;
        }
        if ((dirtyFlags & 0x40L) != 0) {
            if (messageSmsStateGetInt2) {
                videoPlayBtnVisible = true;
            }
        } else {
            // Without 0x40 the type is not 6, so the play button stays hidden.
            videoPlayBtnVisible = false;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            if (!messageSmsTypeInt6) {
                videoPlayBtnVisible = false;
            }
            if ((dirtyFlags & 0x7L) != 0) {
                dirtyFlags |= videoPlayBtnVisible ? 0x100L : 0x80L;
            }
            videoPlayBtnVisibility = videoPlayBtnVisible ? View.VISIBLE : View.GONE;
        }
        // 0x200 means the state is not 5, so this is true for state 1; the next check adds state
        // 5. Together they give a visible bar for states 1 and 5 of types 6, 2 or 27.
        uploadProgressVisible = (dirtyFlags & 0x200L) != 0 && MessageSmsStateGet == 1;
        if ((dirtyFlags & 0x50000L) != 0) {
            if (messageSmsStateGetInt5) {
                uploadProgressVisible = true;
            }
        } else {
            uploadProgressVisible = false;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The video bar takes that result only for type 6, while the image bar keeps it only
            // for types 2 and 27; example: type 2 with state 1 shows the image bar and hides the
            // video bar and the play button.
            videoUploadProgressBarVisible = messageSmsTypeInt6 ? uploadProgressVisible : false;
            if (!messageSmsTypeInt2OrInt27) {
                uploadProgressVisible = false;
            }
            if ((dirtyFlags & 0x7L) != 0) {
                dirtyFlags |= videoUploadProgressBarVisible ? 0x1000L : 0x800L;
            }
            if ((dirtyFlags & 0x7L) != 0) {
                dirtyFlags |= uploadProgressVisible ? 0x4000L : 0x2000L;
            }
            videoUploadProgressVisibility = videoUploadProgressBarVisible ? View.VISIBLE : View.GONE;
            if (!uploadProgressVisible) {
                imageUploadProgressVisibility = View.GONE;
            }
        }
        // Only these three views are written here; every other view keeps whatever the layout or
        // other code set.
        if ((dirtyFlags & 0x7L) != 0) {
            this.messageLayoutImageUploadProgress.setVisibility(imageUploadProgressVisibility);
            this.messageLayoutVideoPlayBtn.setVisibility(videoPlayBtnVisibility);
            this.messageLayoutVideoUploadProgress.setVisibility(videoUploadProgressVisibility);
        }
    }
}
