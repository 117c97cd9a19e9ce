/*
 * Activity that dumps the stack traces of all threads found when the header's right button is
 * pressed. The click disables the button, clears the text box and collects the threads on the UI
 * thread. A new thread then builds one ThreadStackInfo per thread and posts each as PRINT_STACK,
 * followed by a single PRINT_OVER. handleMessage appends each block to the EditText as it arrives.
 * On PRINT_OVER it re-enables the button and shows a toast.
 */
package common.debug.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.debug.DebugUtil;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;

public class ThreadStackUI extends BaseActivity {
    /**
     * Local message codes; they reach handleMessage only because onCreate registers them through
     * the messages array.
     */
    private final int PRINT_STACK = 242;

    private final int PRINT_OVER = 243;

    private EditText mStackContentView;

    private int[] messages = { PRINT_STACK, PRINT_OVER };

    /**
     * Payload of each PRINT_STACK message: one thread's name and its formatted frames.
     */
    private static class ThreadStackInfo {
        String threadName;
        String stackTrace;
    }

    /**
     * Builds a block with the name in brackets on its own line, followed by the frames. It appends
     * the block after a newline unless the box is empty, so main then worker gives "[main]\n..."
     * and then "\n[worker]\n...".
     */
    private void handleResult(ThreadStackInfo info) {
        StringBuilder builder = new StringBuilder("[");
        builder.append(info.threadName + "]\n");
        builder.append(info.stackTrace);

        String content = mStackContentView.getText().toString();
        // Empty text means this is the first block of the run, so no leading newline is added.
        if (content != null && !content.equals("")) {
            content += "\n" + builder.toString();
            mStackContentView.setText(content);
        } else {
            mStackContentView.setText(builder.toString());
        }
    }

    @Override
    protected boolean handleMessage(Message message) {
        switch (message.what) {
        case PRINT_STACK: {
            ThreadStackInfo info = (ThreadStackInfo) message.obj;
            handleResult(info);
            break;
        }
        case PRINT_OVER: {
            // Re-enables the button that was disabled when the dump started, allowing another run.
            getHeader().getRightTextButton().setEnabled(true);
            showToast(R.string.dump_ok);
            break;
        }
        }

        // Returns false in both cases.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_thread_stack);
        // Registered before any click can start a dump, so no PRINT_STACK is missed.
        registerMessages(messages);
    }

    @Override
    public void onHeaderRightButtonClick(View v) {
        // Disabled so a second dump cannot start before this run's PRINT_OVER.
        getHeader().getRightTextButton().setEnabled(false);
        mStackContentView.setVisibility(View.VISIBLE);
        mStackContentView.setText("");
        // The thread list is taken on the UI thread before the worker starts, so threads created
        // afterwards are not included.
        final Thread[] threads = DebugUtil.findAllThreads();
        Dispatcher.runOnNewThread(() -> {
            // A null or empty list skips straight to PRINT_OVER, so the button still comes back.
            if (threads != null && threads.length > 0) {
                for (Thread thread : threads) {
                    ThreadStackInfo info = new ThreadStackInfo();
                    info.threadName = thread.getName();

                    StringBuffer stringBuffer = new StringBuffer();
                    // A thread that has ended by now gives an empty array, which leaves only its
                    // name in the block.
                    StackTraceElement[] elements = thread.getStackTrace();
                    for (int i = 0; i < elements.length; i++) {
                        StackTraceElement element = elements[i];
                        stringBuffer.append(element.toString() + "\n");
                    }
                    info.stackTrace = stringBuffer.toString();

                    // Each thread is sent separately, so the text grows message by message rather
                    // than all at once.
                    MessageProxy.sendMessage(PRINT_STACK, info);
                }
            }
            // Sent after the loop, behind every PRINT_STACK of this run.
            MessageProxy.sendEmptyMessage(PRINT_OVER);
        });
    }

    @Override
    protected void onInitView() {
        // The header gets an icon and two text buttons, and the right text button starts the dump.
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.TEXT);
        getHeader().getTitleView().setText(R.string.debug_thread_stack);
        getHeader().getRightTextButton().setText(R.string.debug_thread_stack_dump);
        mStackContentView = (EditText) findViewById(R.id.stack_content_view);
        // Hidden until the first dump makes it visible.
        mStackContentView.setVisibility(View.GONE);
    }
}
